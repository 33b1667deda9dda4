/*
 * Event carrying an int login status, a phone string and an area code string, all set once by the
 * constructor with no setters. The areaCode field is declared after its getter, which Java allows.
 */
package com.albelio.shipbao.model.event;

public class LoginEvent {

    private int loginStatus;
    private String phone;

    public String getAreaCode() {
        return areaCode;
    }

    private String areaCode;

    /**
     * No set of loginStatus values is defined here.
     */
    public LoginEvent(int loginStatus, String phone, String areaCode) {
        this.loginStatus = loginStatus;
        this.phone = phone;
        this.areaCode = areaCode;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getPhone() {
        return phone;
    }
}
