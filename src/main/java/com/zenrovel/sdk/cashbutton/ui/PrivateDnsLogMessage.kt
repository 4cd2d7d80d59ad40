/*
 * Builds a log block showing the private DNS advertising setting from AppConstants, read each time
 * the message is invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppConstants

internal object PrivateDnsLogMessage : () -> String {
    override fun invoke(): String {
        return """
            CashButtonLayout@actionCashAcquire -> 'check private DNS'
            |   AppDataStore.Advertise.usePrivateDns: ${AppConstants.Setting.Advertise.usePrivateDns}
            }
            """.trimIndent()
    }
}
