package com.albelio.shipbao.ui.problemsystem.model;

import java.util.List;

/**
 * 工单的一條記錄: the ticket's own text first, then each reply of the member or the staff.
 */
public class WoRecord {
    private String name;
    private String content;
    private String time;
    private List<Attachment> attachments;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
