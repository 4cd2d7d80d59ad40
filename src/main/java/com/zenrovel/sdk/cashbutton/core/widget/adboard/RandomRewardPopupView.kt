/*
 * Shows a random-reward ad popup and reports its show and hide progress to the host instead of
 * moving itself. request() runs a series of gating checks, then fetches the device ad ID, then
 * asks the server for a reward. The reward is shown either as HTML in the WebView or as an image
 * loaded with Glide, and showAnimate() then sends 0→1 values to animationCallback. A tap on the
 * image or a link in the WebView calls the participate API, which launches
 * RandomRewardViewActivity. request() sets activity, deviceAdID, advertiseID and litmitSeconds,
 * and requestParticipate() reads them later.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BounceInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.core.common.BatteryOptimizationPopupHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRandomReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRandomRewardParticipate
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentRandomRewardPopupBinding
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.randomreward.RandomRewardViewActivity
import com.bumptech.glide.Glide
import org.joda.time.DateTime

/**
 * JavaScript is switched on for the ad WebView in init, which is what this lint suppression
 * covers.
 */
@SuppressLint("SetJavaScriptEnabled")
class RandomRewardPopupView
constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentRandomRewardPopupBinding>(context, attrs) {

    val NAME = "RandomReward#PopupView"
    var activity: Activity? = null

    // Set true by showAnimate() and cleared by dismiss(), so the hide animation runs once per
    // shown popup.
    var isLoaded: Boolean = false
    // Starts at 7 and is replaced by the server's limitSeconds on each successful reward response,
    // then passed on to the reward activity.
    var litmitSeconds: Int = 7

    // Both IDs stay empty until request() fills them, and requestParticipate() sends whatever they
    // hold at that moment.
    var deviceAdID: String = ""
    var advertiseID: String = ""

    // Receives progress values, 0→1 when showing and 1→0 when hiding; the default does nothing, so
    // the popup never appears to move unless the host sets this.
    var animationCallback: ((Float) -> Unit) = {}

    init {
        binding?.avtcbCrrWbAdview?.settings?.javaScriptEnabled = true
        binding?.avtcbCrrWbAdview?.webViewClient = object : WebViewClient() {
            // Every navigation inside the ad HTML is caught here, and returning true stops the
            // WebView from loading it. The URL becomes the landing page passed to participate.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                LogTracer.i { "$NAME -> shouldOverrideUrlLoading -> $url" }
                requestParticipate(url)
                return true
            }
        }
        binding?.avtcbCrrIvAdview?.setOnClickListener { requestParticipate() }
        binding?.avtcbCrrBtClose?.setOnClickListener { dismiss() }
        binding?.avtcbCrrBtSnooze?.setOnClickListener { snoozeDismiss() }
    }

    // The default empty url means the image was tapped, so the landing page then comes from the
    // server's response.
    private fun requestParticipate(url: String = "") {
        ApiAdvertising.postRandomRewardParticipate(
            deviceAdID,
            advertiseID,
            object : IEnvelopeCallback<ResRandomRewardParticipate> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> request() -> onFailure -> ${failure.rawValue} " }
                    failure.showToast(context)
                    // A failed participate call shows the error as a toast and closes the popup.
                    dismiss()
                }

                override fun onSuccess(success: ResRandomRewardParticipate) {
                    val landing = when {
                        url.isNotEmpty() -> url
                        success.landingUrl.isNotEmpty() -> success.landingUrl
                        else -> ""
                    }
                    // activity is assigned only in request(), so if request() was never called, a
                    // successful participate launches nothing.
                    activity?.let {
                        RandomRewardViewActivity.start(
                            it,
                            RandomRewardViewActivity.Parcel(landing, success.clickID, litmitSeconds)
                        )
                    }
                }
            }
        )
    }

    private fun showAnimate(displayInterval: Int) {
        isLoaded = true
        // Stores epoch milliseconds for now plus displayInterval minutes; for example, 30 stores a
        // time half an hour ahead.
        PrefRepository.RandomReward.displayInterval = DateTime().plusMinutes(displayInterval).millis
        ValueAnimator.ofFloat(0f, 1f).setDuration(300).apply animator@{
            this.addUpdateListener {
                val animatedValue = (it.animatedValue as Float)
                animationCallback.invoke(animatedValue)
                // Fires on the frame whose value reaches exactly 1f, fading the description in 200
                // ms after the slide finishes.
                if (animatedValue == 1f) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding?.avtcbLyCrrDescription?.fadeIn(duration = 800L, interpolator = BounceInterpolator())
                    }, 200)
                }
            }
            // The single animator is wrapped in a set so the accelerate-decelerate interpolator is
            // applied to it.
            AnimatorSet().apply {
                interpolator = AccelerateDecelerateInterpolator()
                play(this@animator)
                start()
            }
        }
    }

    private fun snoozeDismiss() {
        // hide the popup for 72 hours
        PrefRepository.RandomReward.snoozeDate = DateTime().plusHours(72).millis
        dismiss()
    }

    fun dismiss() {
        // Does nothing when no popup is shown, so a repeated close or snooze tap does not replay
        // the hide animation.
        if (isLoaded) {
            isLoaded = false
            ValueAnimator.ofFloat(1f, 0f).setDuration(300).apply animator@{
                this.addUpdateListener {
                    animationCallback.invoke((it.animatedValue as Float))
                }
                AnimatorSet().apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    play(this@animator)
                    start()
                }
            }
        }
    }

    // The checks run in this order, and the first one that matches returns before any network call
    // or state change.
    fun request(activity: Activity) {
        LogTracer.i { "$NAME -> ${TutorialHelper.hasTutorial} // ${BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(this.context)}" }
        when {
            (!PrefRepository.Account.ageVerified) -> {
                LogTracer.i { "$NAME -> !PrefRepository.Account.ageVerified" }
                return
            }
            TutorialHelper.hasTutorial -> {
                LogTracer.i { "$NAME -> TutorialHelper.hasTutorial" }
                return
            }
            BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(this.context) -> {
                LogTracer.i { "$NAME -> BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)" }
                return
            }
            PrefRepository.RandomReward.isSnoozed -> {
                LogTracer.i { "$NAME -> PrefRepository.RandomReward.isSnoozed" }
                return
            }
            !PrefRepository.RandomReward.isExpireDisplayInterval -> {
                LogTracer.i { "$NAME -> !PrefRepository.RandomReward.isExpireDisplayInterval" }
                return
            }
        }
        // The activity is saved before the asynchronous calls so that requestParticipate() can
        // later launch the reward screen with it.
        this.activity = activity
        // The ad ID is fetched first because the reward request needs it, and it is kept for the
        // participate call.
        PlatformDeviceManager.requestDeviceADID(activity, false) { contextADID ->
            deviceAdID = contextADID
            ApiAdvertising.getRandomReward(
                contextADID,
                object : IEnvelopeCallback<ResRandomReward> {
                    // On failure the error is only logged, so the popup stays hidden and isLoaded
                    // is unchanged.
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i { "$NAME -> request() -> onFailure -> ${failure.rawValue} " }
                    }

                    override fun onSuccess(success: ResRandomReward) {
                        // Both ad views are hidden first so that only the branch chosen below
                        // becomes visible.
                        binding?.avtcbCrrIvAdview?.isVisible = false
                        binding?.avtcbCrrWbAdview?.isVisible = false
                        LogTracer.i { "$NAME -> request() -> onSuccess -> ${success.rawValue} " }
                        advertiseID = success.advertiseID
                        litmitSeconds = success.limitSeconds
                        // A script takes precedence over an image. If both are empty, nothing is
                        // shown, showAnimate() is not called, and no next display time is stored.
                        when {
                            success.script.isNotEmpty() -> {
                                binding?.avtcbCrrWbAdview?.isVisible = true
                                binding?.avtcbCrrWbAdview?.loadDataWithBaseURL(null, success.script, "text/html", "UTF-8", null)
                                showAnimate(success.displayInterval)
                            }
                            success.imageUrl.isNotEmpty() -> {
                                binding?.avtcbCrrIvAdview?.let {
                                    it.isVisible = true
                                    Glide.with(this@RandomRewardPopupView.context).load(success.imageUrl).into(it)
                                }
                                showAnimate(success.displayInterval)
                            }
                        }
                    }
                })
        }
    }
}
