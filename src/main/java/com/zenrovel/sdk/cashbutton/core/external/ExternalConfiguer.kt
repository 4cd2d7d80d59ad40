/*
 * Exposes static entry points for the host side: storing notification-bar flags, forwarding a
 * notify request to FlowEventDispatcher, and wrapping referrer and invite network calls. The
 * referrer flow is two requests in sequence: getReferrerCheck runs first, and postReferrer is sent
 * only from its success handler when the server reports needUpdate. Network results arrive
 * asynchronously through IEnvelopeCallback and are turned into the caller's plain lambdas.
 * Failures are reduced to a message string, or, for invites, to no detail at all.
 */
package com.zenrovel.sdk.cashbutton.core.external

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite

internal object ExternalConfiguer {

    const val NAME = "external:broad-cast"

    const val PAGE_EXTERNAL_OFFERWALL = "page_external_offerwall"
    const val PAGE_EXTERNAL_INVITE_REWARD = "page_external_invite_reward"
    const val PAGE_EXTERNAL_INVITE_FRIEND = "page_external_invite_friend"

    @JvmStatic
    fun migrationStatusBarSetting(
        useCash: Boolean = true,
        useCashNotify: Boolean = true
    ) {
        // Both flags are always written, so leaving out an argument resets that flag to true
        // rather than keeping the stored value.
        PrefRepository.NotificationBar.useCash = useCash
        PrefRepository.NotificationBar.useCashNotify = useCashNotify
        // Logs each argument beside the value read back from PrefRepository, for example
        // useCash:false//false.
        LogTracer.i {
            "$NAME -> migrationStatusBarSetting : " +
                    "useCash:$useCash" + "//" + "${PrefRepository.NotificationBar.useCash}, " +
                    "useCashNotify:$useCashNotify" + "/" + "${PrefRepository.NotificationBar.useCashNotify}"
        }
    }

    // initialised once from the stored notify setting
    var useCash: Boolean = PrefRepository.NotificationBar.useCashNotify

    @JvmStatic
    fun requestNotifyAction() {
        FlowEventDispatcher.requestNotifyAction()
    }

    // referrer
    @JvmStatic
    fun requestCampaign(
        referrerJsonStr: String,
        successCallback: (String) -> Unit = {},
        failure: (String) -> Unit = {},
    ) {
        ApiApp.getReferrerCheck(object : IEnvelopeCallback<ResReferrer> {
            override fun onSuccess(referrer: ResReferrer) {
                // When needUpdate is false nothing else happens, and neither successCallback nor
                // failure is invoked, so callers must not wait on a callback.
                if (referrer.needUpdate) {
                    postReferrer(
                        referrerJsonStr = referrerJsonStr,
                        successCallback = successCallback,
                        failure = failure
                    )
                }
            }

            override fun onFailure(envelopeFailure: EnvelopeFailure) {
                // Messages carry the step name as a prefix, so the caller can tell a failed check
                // from a failed post.
                failure("getReferrerCheck : ${envelopeFailure.toMessage}")
            }
        })
    }

    private fun postReferrer(
        referrerJsonStr: String,
        successCallback: (String) -> Unit = {},
        failure: (String) -> Unit = {},
    ) {
        ApiApp.postReferrer(
            referrerJsonStr = referrerJsonStr,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(rv: ResVoid) {
                    successCallback("success")
                }

                override fun onFailure(envelopeFailure: EnvelopeFailure) {
                    failure("postReferrer : ${envelopeFailure.toMessage}")
                }
            }
        )
    }

    // inviting
    @JvmStatic
    fun requestInviting(
        appID: String,
        userID: String,
        success: () -> Unit = {},
        failure: () -> Unit = {},
    ) {
        ApiInvite.getInviting(appID, userID, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(rv: ResVoid) {
                success()
            }

            override fun onFailure(envelopeFailure: EnvelopeFailure) {
                // Only the fact of failure is passed on, and the EnvelopeFailure details are
                // dropped.
                failure()
            }
        })
    }
}
