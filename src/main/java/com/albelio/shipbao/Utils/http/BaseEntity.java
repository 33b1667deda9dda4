package com.albelio.shipbao.Utils.http;

/**
 * 接口返回的统一外层: {status, msg, token, data}
 */
public class BaseEntity<T> {
    /** The one status the server sends for success; any other status is a failure. */
    public static final int SUCCESS = 1;

    private int status;
    private String msg;
    private String token;
    private T data;

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public T getData() {
        return data;
    }
}
