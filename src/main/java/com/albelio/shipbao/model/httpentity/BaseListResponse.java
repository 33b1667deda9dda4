package com.albelio.shipbao.model.httpentity;

import java.util.List;

/**
 * 分页列表: one page of items and the total count.
 */
public class BaseListResponse<T> {
    private String total;
    private List<T> list;

    public String getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
