package com.albelio.shipbao.model.event;

public class LoginEvent {

    private int loginStatus;
    private String phone;

    public String getAreaCode() {
        return areaCode;
    }

    private String areaCode;

    /**
     * loginStatus is an int taken from the isLogin argument. No set of values is defined here.
     */
    public LoginEvent(int isLogin, String phone, String areaCode) {
        this.loginStatus = isLogin;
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
