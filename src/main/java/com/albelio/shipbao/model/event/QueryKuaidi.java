/*
 * Event holding one url string, set only by the constructor.
 */
package com.albelio.shipbao.model.event;

public class QueryKuaidi {

    private String url;

    public QueryKuaidi(String url){
        this.url=url;
    }


    public String getUrl() {
        return url;
    }
}
