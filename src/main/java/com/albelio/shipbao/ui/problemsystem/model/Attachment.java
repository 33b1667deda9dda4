package com.albelio.shipbao.ui.problemsystem.model;

/**
 * 工单附件: sent with its name and Base64 content; the server answers it back with its url.
 */
public class Attachment {
    private String name;
    private String content;
    private String url;

    public Attachment(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getUrl() {
        return url;
    }
}
