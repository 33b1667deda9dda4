/*
 * Models one page of the ticket list response as a list of entries. Each entry has a reference
 * number, title, status and time, all kept as strings and exposed only through getters, with no
 * setters.
 */
package com.albelio.shipbao.ui.problemsystem.model;

import java.util.List;

/**
 * 工单列表的一頁.
 */
public class WoQueryRespon {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String refference_no;
        private String title;
        private String status;
        private String time;

        public String getRefference_no() {
            return refference_no;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
