/*
 * One static slot shared across the process: it is null until something assigns it, and the last
 * write wins.
 */
package com.albelio.shipbao.Utils;

import com.albelio.shipbao.model.OrderPayMsg;

/**
 * 提交订单到支付订单集合的中间媒介
 */
public class OrderUtil {
    public static OrderPayMsg mOrderPayMsg;//订单支付信息

}
