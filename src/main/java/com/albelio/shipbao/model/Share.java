/*
 * Holds one shared parcel post as the server answers it, read through getters only: title, body
 * text, link, a single photo, a photo list and a click count.
 */
package com.albelio.shipbao.model;

import java.util.List;

/**
 * 分享: one member's parcel share; category is its name as the server answers it.
 */
public class Share {
    private String title;
    private String content;
    private String category;
    private String url;
    private String photo;
    private List<String> photos;
    /**
     * The click count stays a string as received; getClick_times returns it unparsed.
     */
    private String click_times;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public String getPhoto() {
        return photo;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getClick_times() {
        return click_times;
    }
}
