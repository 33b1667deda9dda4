/*
 * Holds the account and password for login. It has no getters, so the fields leave the object by
 * serialization.
 */
package com.albelio.shipbao.model.httpentity;

/**
 * member_login 的 data
 */
public class LoginPost {
    private String account;
    private String password;

    public LoginPost(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
