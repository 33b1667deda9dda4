/*
 * The id is an int while price stays a string. wechat is a nested object whose fields are all
 * strings, timestamp included.
 */
package com.albelio.shipbao.model.httpentity;

import com.google.gson.annotations.SerializedName;

/**
 * order_create / order_confirm 的回應：訂單id、應付金額，微信支付時附帶預支付參數
 */
public class OrderConfirm {
    private int id;
    private String price;
    /**
     * Stays null when the response carries no wechat object.
     */
    private Wechat wechat;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public Wechat getWechat() {
        return wechat;
    }

    public static class Wechat {
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and cannot name a field, so the JSON key package is mapped
         * onto packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
