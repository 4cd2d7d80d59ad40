/*
 * Logs CashButtonSetting's initialization flag and button status as a block, reading both at
 * invocation so the text shows the current state.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.CashButtonSetting

internal object InitStatusLogMessage : () -> String {
    override fun invoke(): String {
        return """
                    CashButtonLayout@init {
                    |   isInitialized: ${CashButtonSetting.isInitialized}, 
                    |   cashButtonStatus: ${CashButtonSetting.cashButtonStatus}
                    }
                    """.trimIndent()
    }
}
