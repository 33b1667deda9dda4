package com.albelio.shipbao.model.event;

/**
 * type is fixed at construction. No set of allowed values is enforced here.
 */
public class NewMessageEvent {

    private String type; //the type of new message


    public NewMessageEvent(String type) {
        this.type = type;
    }


    public String getType() {
        return type;
    }
}
