/*
 * Recharge result data: a required id with an optional transfer id, amount and payment time.
 */
package com.albelio.shipbao.model

data class RechargeResult(
    val id: String,
    val transfer_id: String?,
    val amount: String?,
    val payment_time: String?
)
