/*
 * Generic over the order type T; category_count pairs each category id with its count.
 */
package com.albelio.shipbao.model.httpentity;

import java.util.List;

/**
 * order_list 的回應：一頁訂單和各分類的數量
 */
public class OrderListResponse<T> {
    private List<T> list;
    private List<CategoryCount> category_count;

    public List<T> getList() {
        return list;
    }

    public List<CategoryCount> getCategory_count() {
        return category_count;
    }

    public static class CategoryCount {
        private int id;
        /**
         * The count is a string as received; nothing here parses it.
         */
        private String count;

        public int getId() {
            return id;
        }

        public String getCount() {
            return count;
        }
    }
}
