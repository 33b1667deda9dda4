package com.albelio.shipbao.model.httpentity;

import java.util.List;

/** parcel_express_list: the courier companies of one warehouse. */
public class CompanyListResponse {
    private List<Company> list;

    public List<Company> getList() {
        return list;
    }

    public static class Company {
        private String id;
        private String name;
        /** 1 when parcels of this company need a pickup password. */
        private int password;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPassword() {
            return password;
        }
    }
}
