/*
 * Event wrapping a single OrderPayMsg, stored as given and returned by reference.
 */
package com.albelio.shipbao.model.event;

import com.albelio.shipbao.model.OrderPayMsg;

public class OrderEvent {

    private OrderPayMsg mOrderPayMsg;

    public OrderEvent(OrderPayMsg orderPayMsg) {
        this.mOrderPayMsg = orderPayMsg;
    }

    public OrderPayMsg getOrderPayMsg() {
        return mOrderPayMsg;
    }
}
