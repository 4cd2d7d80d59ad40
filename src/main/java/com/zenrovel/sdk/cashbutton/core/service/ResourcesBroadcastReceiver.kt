/*
 * Maps the landing's two resource actions to SDK screens and starts the chosen one from the
 * broadcast's context. Every other action, and a null intent or context, starts nothing.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity

/**
 * Opens the screen the landing relays from the host's ResourceConfig intents or the notification:
 * the cash button's main screen for the cash-button action, the roulette list for the roulette
 * action. The receiving context may be no activity, so the screen starts in a new task.
 */
class ResourcesBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogTracer.i { "ResourcesBroadcastReceiver -> onReceive { action: ${intent?.action} }" }
        context ?: return
        // The when also acts as the filter: its else branch returns, so target is built only for
        // the two known actions.
        val target = when (intent?.action) {
            // The main screen is given a default MainParcel under the key parcel:bottom-tab-type.
            LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BUTTON ->
                Intent(context, AvtDashBoardMainActivity::class.java).putExtra("parcel:bottom-tab-type", MainParcel())
            LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_ROULETTE ->
                Intent(context, RouletteListActivity::class.java)
            else -> return
        }
        // Both targets get the same flags, so when a screen is already in the task, the screens
        // above it are cleared.
        context.startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}
