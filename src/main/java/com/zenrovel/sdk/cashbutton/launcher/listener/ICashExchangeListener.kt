/*
 * Callback through which the SDK hands an exchange transaction ID to the host app.
 */
package com.zenrovel.sdk.cashbutton.launcher.listener

/**
 * The host app converts an exchanged SDK amount into its own points; it answers through
 * CashButtonExchangeConfig.onCompleted.
 */
interface ICashExchangeListener {
    fun onRequestExchange(transactionID: String)
}
