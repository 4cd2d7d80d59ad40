/*
 * Builds the log line recorded when a cash-update action arrives.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object CashUpdateLogMessage : () -> String {
    override fun invoke(): String = "${MoreMainFragment.NAME} -> receiveFlowerObserver::ACTION_NAME_CASH_UPDATE"
}
