/*
 * Builds a multi-line init log block from the constructor's overlay flag and start coordinates,
 * plus CashButtonSetting's initialization flag, which is read at invocation time.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.CashButtonSetting

internal class InitLogMessage(
    private val useOverlayButton: Boolean,
    private val startPositionX: Float,
    private val startPositionY: Float,
) : () -> String {
    override fun invoke(): String {
        // trimIndent strips the shared indent, and the version fields are fixed literal text
        // rather than values read at runtime.
        return """
                CashButtonLayout@init {
                |   versionName: 3.0.4.304,
                |   versionCode: 304,
                |   CashButtonConfig.isInitialized: ${CashButtonSetting.isInitialized},
                |   init.useOverlayButton: $useOverlayButton,
                |   init.startPositionX: $startPositionX,
                |   init.startPositionY: $startPositionY
                }
                """.trimIndent()
    }
}
