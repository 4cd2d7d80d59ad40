/*
 * Adapts a Kotlin lambda to the exchange listener interface and passes each requested transaction
 * ID through unchanged.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig

class ExchangeListener(
    private val listener: (transactionID: String) -> Unit
) : CashButtonExchangeConfig.IExchangeListener {
    override fun onRequestExchange(transactionID: String) {
        listener(transactionID)
    }
}
