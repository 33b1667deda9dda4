package com.albelio.shipbao.model.event;

/** Asks the parcel list to cancel the pre-alert with this id, shown at this position. */
public class DeletePacketEvent {
    private String id;
    private int position;

    public DeletePacketEvent(String id, int position) {
        this.id = id;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }
}
