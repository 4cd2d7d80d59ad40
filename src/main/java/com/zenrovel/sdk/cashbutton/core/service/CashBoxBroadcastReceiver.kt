/*
 * Receives a broadcast and, only for the landing's cash-box action, starts CashBoxViewActivity
 * from whatever context the broadcast arrived with.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.cashbox.CashBoxViewActivity

/**
 * Opens the cash box screen when the landing relays the cash-box action (from the host's
 * CashBoxConfig intent or the notification). The receiving context may be no activity, so the
 * screen starts in a new task.
 */
class CashBoxBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogTracer.i { "CashBoxBroadcastReceiver -> onReceive { action: ${intent?.action} }" }
        // A null intent fails the action test too, so any other or missing broadcast is ignored.
        if (context == null || intent?.action != LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX) {
            return
        }
        // CLEAR_TOP closes the screens above a cash box screen already in the task rather than
        // stacking another one on top.
        context.startActivity(
            Intent(context, CashBoxViewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }
}
