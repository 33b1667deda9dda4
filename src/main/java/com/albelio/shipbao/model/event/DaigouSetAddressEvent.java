/*
 * Event pairing an Address with a DaigouDeliveryType. The constructor takes the address first,
 * then the delivery type. Both can be replaced later through setters, so a receiver sees whichever
 * values were set last.
 */
package com.albelio.shipbao.model.event;

import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.DaigouDeliveryType;

public class DaigouSetAddressEvent {

    private DaigouDeliveryType mDeliveryType;
    private Address address;

    public DaigouSetAddressEvent(Address address,DaigouDeliveryType deliveryType) {
        this.address = address;
        this.mDeliveryType = deliveryType;
    }
    public Address getAddress() {
        return address;
    }
    public DaigouDeliveryType getDeliveryType() {
        return mDeliveryType;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDeliveryType(DaigouDeliveryType mDeliveryType) {
        this.mDeliveryType = mDeliveryType;
    }

}
