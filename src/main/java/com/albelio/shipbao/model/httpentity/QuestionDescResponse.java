package com.albelio.shipbao.model.httpentity;

/**
 * layout_faq_list with an id: the answer as HTML.
 */
public class QuestionDescResponse {
    private String html;

    public String getHtml() {
        return html;
    }
}
