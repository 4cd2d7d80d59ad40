/*
 * Builds a log block recording whether a button action is needed, echoing the same flag in the
 * named next callback so both lines always agree.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class SynchronizationLogMessage(private val needButtonAction: Boolean) : () -> String {

    override fun invoke(): String {
        return """
                    CashButtonLayout@init -> CashButtonInspectionBottomView -> onSynchronization {
                    |   needButtonAction: $needButtonAction,
                    |   nextCallback: 'synchronization($needButtonAction)'
                    }
                    """.trimIndent()
    }
}
