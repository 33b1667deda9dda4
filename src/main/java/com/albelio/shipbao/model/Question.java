package com.albelio.shipbao.model;

/**
 * 常见问题 (layout_faq_list): one question of the list.
 */
public class Question {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
