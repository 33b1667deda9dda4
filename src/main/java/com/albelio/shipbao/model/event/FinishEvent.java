/*
 * Event holding an isAll flag and a raw Class; neither value is checked or combined here.
 */
package com.albelio.shipbao.model.event;

/**
 * 关闭activity
 */

public class FinishEvent {
    private boolean isAll;
    private Class activity;

    public FinishEvent(boolean isAll, Class activity) {
        this.isAll = isAll;
        this.activity = activity;
    }

    public Class getActivity() {
        return activity;
    }

    public boolean isAll() {
        return isAll;
    }
}
