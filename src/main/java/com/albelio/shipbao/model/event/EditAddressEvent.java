package com.albelio.shipbao.model.event;

/**
 * Posted by AddressAdapter for the row at position: status 0 delete, 1 edit, 2 set default.
 */
public class EditAddressEvent {
    private int position;
    private int status;

    public EditAddressEvent(int position, int status) {
        this.position = position;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }
}
