/*
 * Wraps a list of T under a list key, with no total or paging fields.
 */
package com.albelio.shipbao.model.httpentity;

import java.util.List;

public class BaseSimpleListResponse<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
