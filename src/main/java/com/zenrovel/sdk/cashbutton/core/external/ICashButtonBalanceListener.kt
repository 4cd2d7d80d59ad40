/*
 * Lets the host app mirror the SDK's balances. The coin amount arrives as display text, while cash
 * and tickets arrive as counts.
 */
package com.zenrovel.sdk.cashbutton.core.external

/**
 * Balances pushed to the host app by CashButtonEvent: the coin text, the cash balance and the
 * receivable tickets.
 */
interface ICashButtonBalanceListener {
    fun onBalanceUpdate(coin: String, cash: Int, ticket: Int)
}
