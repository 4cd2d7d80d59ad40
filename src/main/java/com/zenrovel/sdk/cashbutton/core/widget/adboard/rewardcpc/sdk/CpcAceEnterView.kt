/*
 * Requests a 320 by 50 ad into a child container and answers each ad callback in one of two ways:
 * it tells cpcListener to move to the next CPC, or it reports this view as a success along with
 * the reward state. When a rewardable ad is clicked, it shows a toast and, after messageDelay,
 * posts the reward call. hasRewardData, lastClickTime and the shared preference flag
 * cpcAdsAceEnterRewardAllow carry state between the success callback, the click handler and the
 * reward call. requestAD must run first for any callback to arrive, and release drops the
 * listener, ad view and weakContext.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResCheckDirectBanner
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.BannerView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.support.ContextExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.velviria.man.b
import com.velviria.man.view.a_2

@SuppressLint("ViewConstructor")
internal class CpcAceEnterView(
    context: Context,
    override val setting: RewardCPCSetting,
    override var cpcListener: RewardCpcListener?
) : BannerView(context) {

    companion object {
        /**
         * Prefix for every log line written by this view.
         */
        val NAME: String = CpcAceEnterView::class.java.simpleName
    }

    /**
     * Set only from the reward-check result (or cleared when the ad is not rewardable); the click
     * handler acts only while this is true.
     */
    private var hasRewardData = false
    /**
     * Elapsed-realtime stamp of the last click that passed the throttle; starts at 0.
     */
    private var lastClickTime: Long = 0
    private var adManView: a_2? = null
    /**
     * These three codes are parsed with toInt() in requestAD, so a non-numeric value throws there
     * and is handled by that method's catch, which moves on to the next CPC.
     */
    private val publisherCode: String = AppConstants.Setting.Advertise.network.manPlus.publisherCode
    private val mediaCode: String = AppConstants.Setting.Advertise.network.manPlus.mediaCode
    private val sectionCode: String = AppConstants.Setting.Advertise.placement.inApp.cpcReward

    // falls back to 13 seconds when the setting holds a negative delay
    private val messageDelay: Long
        get() = if (setting.messageDelay < 0) AppConstants.Setting.CPC.messageDelay else setting.messageDelay.toLong()

    /**
     * Sends the reward call only while cpcAdsAceEnterRewardAllow is true. Both outcomes reset the
     * flag to false, so at most one call goes out until a later reward check sets the flag again.
     */
    private fun requestRewardDirectBanner() {
        LogTracer.i { "$NAME -> requestRewardDirectBanner()" }
        if (PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow) {
            LogTracer.i { "$NAME -> requestRewardDirectBanner() -> cpcAdsAceEnterRewardAllow: true" }
            try {
                ApiAdvertising.postBannerDirectReward(
                    callback = object : IEnvelopeCallback<ResVoid> {
                        override fun onSuccess(success: ResVoid) {
                            LogTracer.i { "$NAME -> requestRewardDirectBanner -> onSuccess" }
                            // On success the flag is cleared and the completion toast is shown,
                            // using the context handed to the action.
                            isAvailable(
                                weakContext,
                                action = {
                                    LogTracer.i { "$NAME -> requestRewardDirectBanner -> onSuccess -> isAvailable" }
                                    PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow = false
                                    with(ContextExtension) {
                                        it.showToast(com.zenrovel.sdk.cashbutton.R.string.zenrovel_string_reward_cpc_complete_message, Toast.LENGTH_SHORT)
                                    }
                                })
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            LogTracer.i { "$NAME -> requestRewardDirectBanner -> onFailure" }
                            // On failure the flag is also cleared, and the failure is shown as its
                            // own toast.
                            isAvailable(
                                weakContext,
                                action = {
                                    LogTracer.i { "$NAME -> requestRewardDirectBanner -> onFailure -> isAvailable" }
                                    PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow = false
                                    failure.showToast(it)
                                })
                        }
                    })
            } catch (e: Exception) {
                // A throw while starting the call is only logged, and the flag stays as it was.
                LogTracer.e { "$NAME -> requestRewardDirectBanner -> Exception { e:${e.message} }" }
            }
        }
    }

    /**
     * Pause and resume only log; the ad view gets no lifecycle calls here.
     */
    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
    }

    /**
     * Clears the state and references so that later callbacks find no listener and a null
     * weakContext. Any Throwable is caught, so release never throws to its caller.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        try {
            this.hasRewardData = false
            this.cpcListener = null
            // adManView is read before it is set to null on the next line, so the call reaches the
            // current view.
            this.adManView?.z()
            this.adManView = null
            this.weakContext?.clear()
            this.weakContext = null
        } catch (e: Throwable) {
            LogTracer.e { "$NAME -> release() -> message { ${e.message} }" }
        }
    }

    /**
     * Below the allowed API level no ad is built and the listener skips straight to the next CPC.
     */
    override fun requestAD() {
        LogTracer.i { "$NAME -> requestAD() -> messageDelay: $messageDelay" }
        if (AppConstants.Device.allowAdsApiLevel.not()) {
            LogTracer.i { "$NAME -> requestAD() -> allowAdsApiLevel" }
            cpcListener?.requestNextCpc()
            return
        }
        // The listener gets the 320 by 50 size before the request is built, matching the size
        // passed in the request and the container below.
        cpcListener?.setSize(320, 50)
        try {
            val adRequest = com.velviria.man.data.a_2()
            adRequest.n0(
                "RewardCpcBannerView", "1",
                publisherCode.toInt(),
                mediaCode.toInt(),
                sectionCode.toInt(),
                AppConstants.Setting.AppInfo.storeSetting?.url,
                context.packageName,
                AppConstants.Setting.AppInfo.name,
                320, 50
            )
            adRequest.q0(
                when (PrefRepository.Account.gender) {
                    UserGenderType.NONE -> ""
                    UserGenderType.MALE -> "1"
                    UserGenderType.FEMALE -> "2"
                },
                AppConstants.Account.age.toString(),
                AppConstants.Account.userID,
                PrefRepository.Account.email
            )
            // The age-verified preference is passed as an int: true gives 1, false gives 0.
            adRequest.x0(
                if (PrefRepository.Account.ageVerified) 1 else 0
            )
            LogTracer.i { "$NAME -> $adRequest" }

            // The container is sized in pixels from 320 by 50 dp through getDpToPx and added to
            // this view before the ad view is attached to it.
            val adContainer = FrameLayout(context).apply {
                val width = getDpToPx(320)
                val height = getDpToPx(50)
                layoutParams = RelativeLayout.LayoutParams(width, height)
            }
            addView(adContainer)

            val manView = a_2(context)
            // The field is set before the calls below so that release and the "close" event can
            // reach this instance.
            this.adManView = manView
            manView.o(adContainer)
            this.adManView?.E(adRequest, CPCRewardAdsCallback())
            this.adManView?.C(Handler(Looper.getMainLooper()))
        } catch (e: Exception) {
            LogTracer.i { "$NAME -> requestAD error -> ${e.message}" }
            cpcListener?.requestNextCpc()
        }
    }

    private inner class CPCRewardAdsCallback : b {
        override fun onPermissionSetting(source: Any?, value: String?) {

        }

        /**
         * Every branch runs inside isAvailable with weakContext. Only status "200" is handled
         * further; any other status moves to the next CPC.
         */
        override fun onAdSuccessCode(source: Any?, tag: String?, adsFree: String?, status: String, message: String?) {
            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdSuccessCode [ $adsFree ] status : $status  isFree : ${"house" == adsFree}" }
            isAvailable(
                weakContext,
                action = {
                    if (status == "200") {
                        // When rewards are enabled, a "house" result is skipped in favour of the
                        // next CPC.
                        if (setting.rewardAble && adsFree == "house") {
                            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> rewardAble true -> house" }
                            cpcListener?.requestNextCpc()
                        } else if (setting.rewardAble && adsFree == "guarantee") {
                            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> rewardAble true -> guarantee" }

                            ApiAdvertising.getBannerDirectReward("", object : IEnvelopeCallback<ResCheckDirectBanner> {
                                override fun onSuccess(success: ResCheckDirectBanner) {
                                    // The rewardable value drives the preference flag,
                                    // hasRewardData and the listener's visibility together, so a
                                    // later click sees the same decision. Example: rewardable
                                    // false gives flag false, hasRewardData false and isShow
                                    // false, and success is still reported.
                                    LogTracer.i { "$NAME -> CPCRewardAdsCallback -> getBannerDirectReward -> onSuccess(${success.rewardable})" }
                                    isAvailable(
                                        weakContext,
                                        action = {
                                            PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow = success.rewardable
                                            this@CpcAceEnterView.hasRewardData = success.rewardable
                                            cpcListener?.isShow = success.rewardable
                                            cpcListener?.setRewardText(success.reward)
                                            cpcListener?.onSuccess(this@CpcAceEnterView)
                                        }
                                    )
                                }

                                // If the reward check fails, the ad is dropped and the next CPC is
                                // requested.
                                override fun onFailure(failure: EnvelopeFailure) {
                                    LogTracer.i { "$NAME -> CPCRewardAdsCallback -> getBannerDirectReward -> onFailure" }
                                    isAvailable(
                                        weakContext,
                                        action = {
                                            cpcListener?.requestNextCpc()
                                        }
                                    )
                                }
                            })
                        } else {
                            // Reached when rewards are off, or when adsFree is neither "house" nor
                            // "guarantee". The ad is still reported as a success, with no reward,
                            // a zero reward text and the flag cleared.
                            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> rewardAble false -> else" }
                            PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow = false
                            this@CpcAceEnterView.hasRewardData = false
                            cpcListener?.isShow = false
                            cpcListener?.setRewardText(0)
                            cpcListener?.onSuccess(this@CpcAceEnterView)
                        }
                    } else {
                        cpcListener?.requestNextCpc()
                    }
                }
            )
        }

        /**
         * Both the error and the fail callbacks move straight to the next CPC.
         */
        override fun onAdErrorCode(source: Any?, tag: String?, code: String?, errorCode: String?, message: String?) {
            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdErrorCode -> { errorCode:$errorCode $code }" }
            isAvailable(
                weakContext,
                action = {
                    cpcListener?.requestNextCpc()
                }
            )
        }

        override fun onAdFailCode(source: Any?, tag: String?, code: String?, errorCode: String?, message: String?) {
            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdFailCode -> { errorCode:$errorCode $code  $message }" }
            isAvailable(
                weakContext,
                action = {
                    cpcListener?.requestNextCpc()
                }
            )
        }

        override fun onAdEvent(source: Any?, tag: String?, type: String, code: String?, message: String?) {
            // Only "click" and "close" are acted on; other event types are logged and ignored.
            LogTracer.i { "$NAME -> com.mz.common.listener.AdListener -> onAdEvent $type" }
            isAvailable(
                weakContext,
                action = { wContext ->
                    when (type) {
                        "click" -> {
                            LogTracer.i { "$NAME -> com.mz.common.listener.AdListener -> onAdEvent -> hasRewardData: ${this@CpcAceEnterView.hasRewardData}" }
                            // Clicks on an ad without reward data do nothing, and they do not
                            // update lastClickTime.
                            if (this@CpcAceEnterView.hasRewardData) {
                                // Throttles repeated clicks. Example: messageDelay 5000 and
                                // lastClickTime 10000. A click at 13000 gives 3000 < 5000 and
                                // returns without updating lastClickTime; a click at 16000 gives
                                // 6000, which passes.
                                if (SystemClock.elapsedRealtime() - this@CpcAceEnterView.lastClickTime < this@CpcAceEnterView.messageDelay) {
                                    LogTracer.i { "$NAME -> onAdEvent -> messageDelay -> lastClickTime: ${this@CpcAceEnterView.lastClickTime}" }
                                    return@isAvailable
                                }
                                // The flag gates the reward. Once requestRewardDirectBanner has
                                // cleared it, later clicks still update lastClickTime but give no
                                // toast or reward call.
                                if (PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow) {
                                    LogTracer.i { "$NAME -> onAdEvent -> cpcAdsAceEnterRewardAllow: true" }
                                    cpcListener?.let {
                                        LogTracer.i { "$NAME -> onAdEvent -> cpcListener" }
                                        // Hides the reward display and shows the click toast at
                                        // once, then waits messageDelay before sending the reward
                                        // call on the main looper.
                                        it.isShow = false
                                        it.showBannerPointText(false)
                                        with(ContextExtension) {
                                            wContext.showToast(com.zenrovel.sdk.cashbutton.R.string.zenrovel_string_cpc_reward_click_message, Toast.LENGTH_LONG)
                                        }
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            {
                                                LogTracer.i { "$NAME -> onAdEvent -> cpcListener -> postDelayed" }
                                                // The delayed action goes through isAvailable again,
                                                // because release may have cleared weakContext
                                                // during the wait.
                                                isAvailable(
                                                    weakContext,
                                                    action = {
                                                        LogTracer.i { "$NAME -> onAdEvent -> cpcListener -> postDelayed -> isAvailable" }
                                                        requestRewardDirectBanner()
                                                    }
                                                )
                                            },
                                            messageDelay
                                        )
                                    }
                                }
                                // Updated for every click that passes the throttle, even when the
                                // flag is false.
                                this@CpcAceEnterView.lastClickTime = SystemClock.elapsedRealtime()
                            }
                        }

                        "close" -> {
                            // On close, the ad view is handed the z() call, the point text is
                            // hidden and the next CPC is requested.
                            this@CpcAceEnterView.adManView?.z()
                            this@CpcAceEnterView.cpcListener?.showBannerPointText(false)
                            this@CpcAceEnterView.cpcListener?.requestNextCpc()
                        }
                    }
                }
            )
        }
    }
}
