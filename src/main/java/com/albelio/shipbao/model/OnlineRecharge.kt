/*
 * Online recharge data: an id plus an optional payment URL, QR code and timeout.
 */
package com.albelio.shipbao.model

data class OnlineRecharge(
    val id: String,
    val payment_url: String?,
    val qrcode: String?,
    val timeout: Int?
)
