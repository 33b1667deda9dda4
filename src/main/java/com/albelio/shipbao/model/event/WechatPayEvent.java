/*
 * Event reporting a single success flag, fixed at construction.
 */
package com.albelio.shipbao.model.event;

public class WechatPayEvent {

    private boolean success;

    public WechatPayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
