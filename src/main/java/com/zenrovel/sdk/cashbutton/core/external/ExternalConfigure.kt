/*
 * Static entry points that a host app calls into the SDK. They forward landing codes and the
 * notification change request to FlowerBroadcast, open the notice list, and store notification-bar
 * preferences. The referrer and invite requests go through ApiApp or ApiInvite with an
 * IEnvelopeCallback, and each envelope result is turned into a plain Kotlin callback.
 * requestCampaign chains two requests: first a referrer check, then a post that is sent only when
 * the server asks for it.
 */
package com.zenrovel.sdk.cashbutton.core.external

import android.app.Activity
import android.content.Context

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeListActivity

import org.json.JSONObject

object ExternalConfigure {
    /**
     * NAME is used here only as the log prefix.
     */
    const val NAME = "external:broad-cast"

    const val PAGE_EXTERNAL_CASH_BUTTON_CLICK = "page_external_refresh_cash_button_click"

    const val PAGE_EXTERNAL_INVITE_FRIEND = "page_external_invite_friend"
    const val PAGE_EXTERNAL_INVITE_REWARD = "page_external_invite_reward"

    const val PAGE_EXTERNAL_NOTIFICATION_ON = "page_external_notification_on"
    const val PAGE_EXTERNAL_OFFERWALL = "page_external_offerwall"

    @JvmStatic
    fun landingCode(actionName: String) {
        // The action name is passed on unchanged as the landing data.
        FlowerBroadcast.landingFromNotification(appLandingData = actionName)
    }

    @JvmStatic
    fun landingNotice(activity: Activity){
        NoticeListActivity.start(activity)
    }

    @JvmStatic
    fun migrationStatusBarSetting(
        useCash: Boolean = true,
        useCashNotify: Boolean = true,
    ) {
        // Both preferences are written before the log runs, so the log shows each argument next to
        // the value read back from PrefRepository.
        PrefRepository.NotificationBar.useCash = useCash
        PrefRepository.NotificationBar.useCashNotify = useCashNotify

        LogTracer.i {
            """
            $NAME -> migrationStatusBarSetting {
            |   useCash: $useCash && pref{ ${PrefRepository.NotificationBar.useCash} },
            |   useCashNotify: $useCashNotify && pref { ${PrefRepository.NotificationBar.useCashNotify} },
            } 
            """.trimIndent()
        }

    }

    /**
     * A failure message is prefixed with "postReferrer : " so the caller can tell it apart from a
     * "getReferrerCheck : " failure, and a success always passes the text "success".
     */
    private fun postReferrer(
        referrerJson: JSONObject,
        successCallback: (String) -> Unit = {},
        failureCallback: (String) -> Unit = {},
    ) {
        ApiApp.postReferrer(referrerJson.toString(), object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                failureCallback("postReferrer : " + failure.toMessage)
            }

            override fun onSuccess(success: ResVoid) {
                successCallback("success")
            }
        })
    }

    @JvmStatic
    fun requestCampaign(
        referrerJson: JSONObject,
        successCallback: (String) -> Unit = {},
        failure: (String) -> Unit = {},
    ) {
        ApiApp.getReferrerCheck(object : IEnvelopeCallback<ResReferrer> {
            override fun onSuccess(success: ResReferrer) {
                // When needUpdate is false, neither successCallback nor failure is ever called, so
                // the caller gets no completion signal.
                if (success.needUpdate) {
                    postReferrer(referrerJson, successCallback, failure)
                }
            }

            override fun onFailure(error: EnvelopeFailure) {
                failure("getReferrerCheck : " + error.toMessage)
            }
        })
    }

    /**
     * Callers learn only success or failure, with no detail.
     */
    @JvmStatic
    fun requestInviting(
        appID: String,
        userID: String,
        success: () -> Unit = {},
        failure: () -> Unit = {},
    ) {
        // The appID and userID are passed in that order, and the EnvelopeFailure detail is dropped
        // before the failure callback runs.
        ApiInvite.getInviting(appID, userID, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(result: ResVoid) {
                success()
            }

            override fun onFailure(error: EnvelopeFailure) {
                failure()
            }
        })
    }

    @JvmStatic
    fun requestNotifyAction() {
        FlowEventDispatcher.requestNotifyAction()
    }

    @JvmStatic
    fun useNotification(context: Context, enabled: Boolean) {
        LogTracer.i { "$NAME -> useNotification : $enabled" }
        // The flag is set first, and then FlowerBroadcast is asked to apply the change, so the
        // broadcast sees the new value.
        AppConstants.Setting.NotificationBar.useHaruNotification = enabled
        FlowerBroadcast.requestNotificationChange()
    }


    /**
     * The initializer reads the preference only once, when the object is first used. Later writes
     * through migrationStatusBarSetting do not change it, and assigning this property does not
     * write the preference.
     */
    var useCash: Boolean = PrefRepository.NotificationBar.useCashNotify
}
