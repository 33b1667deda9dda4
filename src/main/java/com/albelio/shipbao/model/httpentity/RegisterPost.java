/*
 * Collects the registration fields through setters alone. It has no getters, so the values leave
 * the object by serialization, with the field names as keys.
 */
package com.albelio.shipbao.model.httpentity;

/**
 * member_register 的 data
 */
public class RegisterPost {
    /**
     * agree is a string, not a boolean, so the value set is sent as given.
     */
    private String agree;
    private String email;
    private String first_name;
    private String last_name;
    private String phone;
    private String phone_area_code;
    private String password;
    /**
     * Both the password and its confirmation are held and sent; nothing here compares them.
     */
    private String confirm_password;
    private String referral_code;

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_area_code(String phone_area_code) {
        this.phone_area_code = phone_area_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }
}
