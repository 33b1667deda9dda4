/*
 * An immutable result carrying a message and a success flag, both fixed at construction.
 */
package com.albelio.shipbao.model.event;

/**
 * 網頁支付 (PayHtmlActivity) 的結果
 */
public class UnionPayResult {
    private String msg;
    private boolean success;

    public UnionPayResult(String msg, boolean success) {
        this.msg = msg;
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
