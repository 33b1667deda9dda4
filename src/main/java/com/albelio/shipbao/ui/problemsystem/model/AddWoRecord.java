/*
 * Carries one reply to an existing ticket: its reference number, the reply text and any
 * attachments. The constructor is the only place they are set, and this class never reads them
 * back.
 */
package com.albelio.shipbao.ui.problemsystem.model;

import java.util.List;

/**
 * 工单回覆: sent as the data of ticket_reply_save.
 */
public class AddWoRecord {
    private String refference_no;
    private String content;
    private List<Attachment> attachments;

    public AddWoRecord(String refference_no, String content, List<Attachment> attachments) {
        this.refference_no = refference_no;
        this.content = content;
        this.attachments = attachments;
    }
}
