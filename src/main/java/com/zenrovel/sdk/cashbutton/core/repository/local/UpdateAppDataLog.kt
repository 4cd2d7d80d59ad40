/*
 * Builds a multi-line log text listing the three PIDs held by a BuzzAdsPID.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.launcher.entity.BuzzAdsPID

private class UpdateAppDataLog(private val pid: BuzzAdsPID) : () -> String {
    /**
     * trimIndent removes only the shared leading whitespace, so the | characters stay at the start
     * of each line of the message.
     */
    override fun invoke(): String = """
                    PrefRepository -> App:updateAppData {
                    |   mainPID: ${pid.mainPID},
                    |   feedContentPID: ${pid.feedContentPID},
                    |   feedShoppingPID: ${pid.feedShoppingPID},                   
                    """.trimIndent()
}
