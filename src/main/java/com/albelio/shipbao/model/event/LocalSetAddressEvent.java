/*
 * Event bundling a LocalTypeData.ReceiveType, a LocalTypeData and an Address, with no setters. The
 * constructor order is receive type, type data, address, which differs from
 * DaigouSetAddressEvent's address-first order.
 */
package com.albelio.shipbao.model.event;

import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.LocalTypeData;

public class LocalSetAddressEvent {

    private LocalTypeData localTypeData;
    private LocalTypeData.ReceiveType mReceiveType;
    private Address address;
    public LocalSetAddressEvent(LocalTypeData.ReceiveType receiveType, LocalTypeData localTypeData, Address address) {
        this.mReceiveType = receiveType;
        this.localTypeData = localTypeData;
        this.address = address;

    }

    public Address getAddress() {
        return address;
    }

    public LocalTypeData getLocalTypeData() {
        return localTypeData;
    }

    public LocalTypeData.ReceiveType getReceiveType() {
        return mReceiveType;
    }
}
