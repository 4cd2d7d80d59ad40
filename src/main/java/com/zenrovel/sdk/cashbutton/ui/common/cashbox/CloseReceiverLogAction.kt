/*
 * Builds the close receiver's log line from the activity name and the received action, or null
 * when there is no intent.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cashbox

import android.content.Intent

internal class CloseReceiverLogAction(
        private val activity: CashBoxViewActivity,
        private val intent: Intent?,
) : () -> String {
    override fun invoke(): String {
        return "${activity.activityName} -> closeActionReceiver(${intent?.action})::finish()"
    }
}
