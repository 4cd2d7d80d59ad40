/*
 * A mutable holder filled in by the exchange screens; both amounts start at zero.
 */
package com.zenrovel.sdk.cashbutton.core.entity.exchange

/**
 * The exchange being confirmed: the amount the product is worth (won) and the cash it costs.
 */
class ExchangeTransferEntity {
    var won: Int = 0
    var cash: Int = 0
}
