/*
 * Customises the feed's opt-in button: its text comes from a formatted string resource, and its
 * click runs a notification permission check before calling the default handler.
 * getOptInAndShowPopButtonText stores the context as parentActivity when it is an
 * AvtDashBoardMainActivity, so a click has an effect only after a text request from that activity.
 * A click is ignored when no activity is stored or the stored one is finishing.
 * CashButtonSetting.isHaruWeatherApp chooses which check runs and which flag gates the default
 * handling.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler

class CustomOptInAndShowPopButtonHandler : DefaultOptInAndShowPopButtonHandler() {

    /**
     * Reassigned on every text request, so a request from any other context sets it back to null.
     */
    var parentActivity: Activity? = null
    override fun getOptInAndShowPopButtonText(context: Context): String {
        LogTracer.i { "CustomOptInAndShowPopButtonHandler -> getOptInAndShowPopButtonText -> context: ${context}" }
        parentActivity = if (context is AvtDashBoardMainActivity) {
            context
        } else {
            null
        }
        val messageFormat = context.getString(R.string.zenrovel_string_cashpop_turn_on)

        // The resource's placeholder is filled with a fixed label literal, not with anything taken
        // from the context.
        return String.format(messageFormat, "캐시버튼")
    }

    override fun onOptInAndShowPopButtonClick(view: View) {
        // Check notification permission first; only proceed to the default handling once it is allowed
        parentActivity?.let { activity ->
            if (activity.isFinishing) return
            if (CashButtonSetting.isHaruWeatherApp) {
                // The callback gates the default handling on the useHaruNotification setting;
                // before super runs, the activity is marked with isLandingCheckPermission, and the
                // cast holds because parentActivity only ever holds an AvtDashBoardMainActivity.
                NotifyHelper.checkHaruAllowNotificationToCashPop(parentActivity = activity) {
                    if(AppConstants.Setting.NotificationBar.useHaruNotification){
                        parentActivity?.let {
                            (it as AvtDashBoardMainActivity).isLandingCheckPermission = true
                        }
                        super.onOptInAndShowPopButtonClick(view)
                    }
                }
            } else {
                // Same flow for other apps, but gated by the stored allowNotificationBar
                // preference instead of the setting flag.
                NotifyHelper.checkAllowNotificationToCashPop(parentActivity = activity) {
                    if (PrefRepository.Account.allowNotificationBar) {
                        parentActivity?.let {
                            (it as AvtDashBoardMainActivity).isLandingCheckPermission = true
                        }
                        super.onOptInAndShowPopButtonClick(view)
                    }
                }
            }
        }

    }
}
