package com.albelio.shipbao.model;

/**
 * layout_information with a type: the page as HTML.
 */
public class UserItemdesc {
    private String html;

    public String getHtml() {
        return html;
    }
}
