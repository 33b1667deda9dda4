/*
 * Holds a new ticket's title, detail text, contact mobile and email, related order number, numeric
 * type, member code and attachments. The constructor sets all of them once, and this class has no
 * accessors to read them back.
 */
package com.albelio.shipbao.ui.problemsystem.model;

import java.util.List;

/**
 * 新工单: sent as the data of ticket_save; the field names are the JSON keys.
 */
public class WoAddEntity {
    private String title;
    private String detail;
    private String mobile;
    private String email;
    private String order_num;
    private int type;
    private String member_code;
    private List<Attachment> attachments;

    public WoAddEntity(String title, String detail, String mobile, String email, String order_num, int type,
                       String member_code, List<Attachment> attachments) {
        this.title = title;
        this.detail = detail;
        this.mobile = mobile;
        this.email = email;
        this.order_num = order_num;
        this.type = type;
        this.member_code = member_code;
        this.attachments = attachments;
    }
}
