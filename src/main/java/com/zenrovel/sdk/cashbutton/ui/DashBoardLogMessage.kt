/*
 * Supplies a log line stating whether the custom cash button setting is on, read each time it is
 * invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.CashButtonSetting

internal object DashBoardLogMessage : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout@showDashBoard { useCustomButton: ${CashButtonSetting.useCustomCashButton} }"
    }
}
