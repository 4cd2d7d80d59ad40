/*
 * Shows a reward CPC banner: it fetches an ad from ApiAdvertising, renders the returned HTML
 * script in a WebView, and lays a transparent clickable cover over it. requestAD starts the chain,
 * requestWebCpc picks the reward or non-reward mode, initWebView builds the view, and a cover
 * click after the page has loaded leads to a verify call and then a browser. In reward mode, an
 * external browser launch schedules requestReward after the ad's delay. On any failure, the
 * listener's requestNextCpc hands the slot to another ad source, and release tears everything down
 * and drops the listener.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpcClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardInternalCpc
import com.zenrovel.sdk.cashbutton.core.entity.parcel.CpcInAppBrowserParcel
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.support.ContextExtension.showToast
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.cpc.CpcInAppBrowserActivity

/**
 * Banner view bound to one RewardCPCSetting; the listener is nulled in release, so every callback
 * reaches it through a safe call and does nothing once the view is released.
 */
@SuppressLint("ViewConstructor", "SetJavaScriptEnabled")
internal class CpcApiQuantumbitView(
        context: Context,
        override val setting: RewardCPCSetting,
        override var cpcListener: RewardCpcListener?
) : BannerView(context) {

    // region # NAME ---------------------------------------------------------------------------------------------------
    companion object {
        /**
         * Simple class name, used as the prefix of every log line.
         */
        private val NAME = CpcApiQuantumbitView::class.java.simpleName
    }

    // endregion

    private var webView: WebView? = null

    /**
     * Read once at construction; it chooses between an external browser and
     * CpcInAppBrowserActivity for every click this view handles.
     */
    private val isQuantumbitOutBrowser: Boolean = AppConstants.Setting.CPC.isQuantumbitOutBrowser

    /**
     * Set true only by the WebView finish callback and reset in release; clicks on the cover are
     * ignored while it is false, so a half-loaded ad cannot be opened.
     */
    private var isPageFinished = false
    /**
     * Added after the WebView, so it sits on top of it and takes every tap; its pixel size comes
     * from the same cpc width and height as the WebView, so it covers the ad exactly.
     */
    private fun addBannerClickCoverLayout(
            withReward: Boolean,
            cpc: ResRewardInternalCpc
    ) {
        LogTracer.i(message = LandingUrlLogMessage)
        val coverLayoutWidth = getDpToPx(cpc.width)
        val coverLayoutHeight = getDpToPx(cpc.height)
        val clickableCoverLayout = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(coverLayoutWidth, coverLayoutHeight)
            setOnClickListener {
                LogTracer.i(message = CoverClickLogMessage)
                // Before onPageFinished nothing happens, not even a verify request.
                if (isPageFinished.not()) return@setOnClickListener
                // Errors thrown while starting the verify call or the browser are logged only, so
                // a bad click never crashes the host.
                runCatching {
                    when {
                        withReward -> requestRewardVerify(
                                rewardCpc = cpc,
                                isOutBrowser = isQuantumbitOutBrowser
                        )
                        else -> requestNoneRewardVerify(
                                landingUrl = cpc.landingUrl,
                                isOutBrowser = isQuantumbitOutBrowser
                        )
                    }
                }.onFailure {
                    LogTracer.e(message = { "${NAME} -> clickableCoverLayout -> onClick -> Exception { ${it.message}}" })
                }
            }
        }
        this.addView(clickableCoverLayout)
    }

    /**
     * Must run only after requestWebCpc has accepted a non-empty script; it sizes the listener,
     * builds the WebView, loads the script and then adds the cover.
     */
    internal fun initWebView(
            withReward: Boolean,
            cpc: ResRewardInternalCpc
    ) {
        val webviewWidthPx = getDpToPx(cpc.width)
        val webviewHeightPx = getDpToPx(cpc.height)
        // 베너 사이즈 및 리워드 소거를 위한 별도 처리
        this.cpcListener?.setSize(cpc.width, cpc.height)

        // getWebViewClient takes two callbacks: finish marks the page ready and reports success,
        // and error skips to the next CPC source.
        this.webView = this.getWebView(width = webviewWidthPx, height = webviewHeightPx).apply {
            this.webViewClient = this@CpcApiQuantumbitView.getWebViewClient(
                    finish = {
                        isAvailable(weakContext) {
                            this@CpcApiQuantumbitView.isPageFinished = true
                            // 베너 사이즈 및 리워드 소거를 위한 별도 처리
                            if (withReward) {
                                // Example: reward 10 shows the badge with text 10, while reward 0
                                // hides it even in reward mode.
                                cpcListener?.isShow = (cpc.reward > 0)
                                cpcListener?.setRewardText(cpc.reward)
                            } else {
                                cpcListener?.isShow = false
                                cpcListener?.setRewardText(0)
                            }
                            // Success is reported only after the page has finished loading, not
                            // when the ad response arrives.
                            this@CpcApiQuantumbitView.cpcListener?.onSuccess(this@CpcApiQuantumbitView)
                        }
                    },
                    error = {
                        this@CpcApiQuantumbitView.cpcListener?.requestNextCpc()
                    }
            )
        }

        cpc.script?.run {
            // The script is loaded as inline HTML with a null base URL, which WebView treats as
            // about:blank; a null script loads nothing, though requestWebCpc already filters that
            // case.
            this@CpcApiQuantumbitView.webView?.loadDataWithBaseURL(null, this, "text/html", "UTF-8", null)
        }

        // The order matters: the WebView is added first and the cover second, otherwise the cover
        // would sit underneath and the WebView would take the taps.
        this.addView(this@CpcApiQuantumbitView.webView)
        this.addBannerClickCoverLayout(withReward = withReward, cpc = cpc)
    }

    // region # IN APP BROWSER to Activity ---------------------------------------------------------------------------------------------------
    private fun openInAppBrowserActivity(
            clickId: String = "",
            landingUrl: String,
            rewardDelay: Long = 0,
            reward: Int = 0,
            withReward: Boolean
    ) {
        // Carries the click id, landing URL, delay and reward to the activity, which then handles
        // the reward for in-app clicks.
        val parcel = CpcInAppBrowserParcel(
                clickID = clickId,
                landingUrl = landingUrl,
                rewardDelay = rewardDelay,
                reward = reward,
                withReward = withReward
        )
        // Starts the activity only when the context is an Activity; any other context leaves the
        // click without effect.
        isAvailable(weakContext) {
            (it as? Activity)?.run {
                CpcInAppBrowserActivity.start(this, parcel)
            }
        }
    }

    /**
     * Non-reward callers leave the defaults, so with reward 0 no reward is ever requested.
     */
    private fun openOutBrowser(
            clickId: String = "",
            landingUrl: String,
            rewardDelay: Long = 0,
            reward: Int = 0,
            withReward: Boolean
    ) {
        LogTracer.i(message = OutBrowserLogMessage)
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // NEW_TASK lets the intent start from a context that may not be an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        isAvailable(weakContext) {
            try {
                // If no app can handle the URL, the method returns before any reward is scheduled.
                it.startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                return@isAvailable
            }
            // Example: with reward 5, withReward true and rewardDelay 3000, the banner badge is
            // hidden at once and requestReward runs about 3 s later on the main thread.
            if (reward > 0 && withReward) {
                this@CpcApiQuantumbitView.cpcListener?.let { listener ->
                    listener.isShow = false
                    listener.showBannerPointText(false)
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Rechecked because the view may have been released while the delay was
                        // running.
                        isAvailable(this@CpcApiQuantumbitView.weakContext) {
                            this@CpcApiQuantumbitView.requestReward(clickId = clickId)
                        }
                    }, rewardDelay)
                }
            }
        }
    }

    private fun requestNoneRewardVerify(
            landingUrl: String,
            isOutBrowser: Boolean
    ) {
        when {
            isOutBrowser -> openOutBrowser(landingUrl = landingUrl, withReward = false)
            else -> openInAppBrowserActivity(landingUrl = landingUrl, withReward = false)
        }
    }

    /**
     * Final step of the external-browser reward path: it sends the click id back, shows a
     * completion toast and then calls the cash synchronization on success, or shows the failure as
     * a toast.
     */
    internal fun requestReward(clickId: String) {
        LogTracer.i(message = RequestRewardLogMessage)
        ApiAdvertising.putInternalRewardCpc(
                clickId,
                callback = object : IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i(message = { "${NAME} -> requestReward -> putInternalRewardCpc -> onFailure : ${failure.toMessage}" })
                        isAvailable(weakContext) {
                            failure.showToast(context = it)
                        }
                    }

                    override fun onSuccess(success: ResVoid) {
                        LogTracer.i(message = { "${NAME} -> requestReward -> putInternalRewardCpc -> onSuccess" })
                        isAvailable(weakContext) {
                            it.showToast(R.string.zenrovel_string_reward_cpc_complete_message)
                            AppDataStore.Cash.synchronization()
                        }
                    }
                }
        )
    }

    /**
     * Registers the click for the ad's cpcID and this device's adid. The server replies with the
     * click id and landing URL actually opened, and the ad's own rewardDelay and reward are passed
     * along with them.
     */
    private fun requestRewardVerify(
            rewardCpc: ResRewardInternalCpc,
            isOutBrowser: Boolean
    ) {
        ApiAdvertising.postInternalRewardCpc(
                cpcId = rewardCpc.cpcID,
                adid = this@CpcApiQuantumbitView.deviceAdid,
                callback = object : IEnvelopeCallback<ResRewardCpcClick> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i(message = { "${NAME} -> requestBannerCPCVerify -> postInternalRewardCpc -> onFailure" })
                        isAvailable(weakContext) {
                            // A failed verify gives up this ad and asks the listener for the next
                            // source, as well as showing the error.
                            this@CpcApiQuantumbitView.cpcListener?.requestNextCpc()
                            failure.showToast(context = it)
                        }
                    }

                    override fun onSuccess(success: ResRewardCpcClick) {
                        LogTracer.i(message = { "${NAME} -> requestBannerCPCVerify -> postInternalRewardCpc -> onSuccess -> landingUrl : ${success.landingUrl}" })
                        isAvailable(weakContext) {
                            when {
                                isOutBrowser -> {
                                    // Only the external path shows this long toast first; the
                                    // in-app activity gets the data directly.
                                    it.showToast(R.string.zenrovel_string_cpc_reward_click_message, Toast.LENGTH_LONG)
                                    this@CpcApiQuantumbitView.openOutBrowser(clickId = success.clickID, landingUrl = success.landingUrl, rewardDelay = rewardCpc.rewardDelay, reward = rewardCpc.reward, withReward = true)
                                }
                                else -> {
                                    this@CpcApiQuantumbitView.openInAppBrowserActivity(clickId = success.clickID, landingUrl = success.landingUrl, rewardDelay = rewardCpc.rewardDelay, reward = rewardCpc.reward, withReward = true)
                                }
                            }
                        }
                    }
                }
        )
    }

    // endregion

    // region # Request CPC ---------------------------------------------------------------------------------------------------
    private fun requestWebCpc() {
        // The placement id is fixed, so every instance of this view asks for the same ad slot.
        ApiAdvertising.getInternalRewardCpc(
                adid = this@CpcApiQuantumbitView.deviceAdid,
                placementId = "quantumbit_cpc",
                callback = object : IEnvelopeCallback<ResRewardInternalCpc> {
                    override fun onSuccess(success: ResRewardInternalCpc) {
                        LogTracer.i(message = { "${NAME} -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> ${success.rawValue}" })
                        isAvailable(weakContext) {
                            when {
                                // Checked first, so an ad without a script never reaches
                                // initWebView, whatever its reward flags are.
                                success.script.isNullOrEmpty() -> {
                                    LogTracer.i(message = { "${NAME} -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> { Script is Null or Empty }" })
                                    this@CpcApiQuantumbitView.cpcListener?.requestNextCpc()
                                }
                                // Reward mode needs both the setting and the ad to allow rewards.
                                this@CpcApiQuantumbitView.setting.rewardAble && success.rewardAble -> {
                                    LogTracer.i(message = { "${NAME} -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> setting.rewardAble && success.rewardAble" })
                                    this@CpcApiQuantumbitView.initWebView(
                                            withReward = true,
                                            cpc = success
                                    )
                                }
                                // A reward-only setting with a non-reward ad is skipped rather
                                // than shown without a reward.
                                this@CpcApiQuantumbitView.setting.rewardAble -> {
                                    this@CpcApiQuantumbitView.cpcListener?.requestNextCpc()
                                }
                                else -> {
                                    LogTracer.i(message = { "${NAME} -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> else" })
                                    this@CpcApiQuantumbitView.initWebView(
                                            withReward = false,
                                            cpc = success
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i(message = { "${NAME} -> requestWebCpc -> getInternalRewardCpc -> onFailure" })
                        isAvailable(weakContext) {
                            this@CpcApiQuantumbitView.cpcListener?.requestNextCpc()
                        }
                    }
                }
        )
    }

    /**
     * Pause and resume only log; the WebView is not paused.
     */
    override fun onPause() {
        LogTracer.i(message = PauseLogMessage)
    }

    override fun onResume() {
        LogTracer.i(message = ResumeLogMessage)
    }

    /**
     * The listener is cleared before the WebView is torn down, so late callbacks cannot report on
     * a dead view. The page is blanked before destroy, and the context reference is dropped last,
     * which makes later isAvailable checks in pending callbacks see no context.
     */
    override fun release() {
        LogTracer.i(message = ReleaseLogMessage)
        runCatching {
            this.isPageFinished = false
            this.cpcListener = null
            this.webView?.run {
                this.loadUrl("about:blank")
                this.clearCache(true)
                this.removeAllViews()
                this.destroy()
                this@CpcApiQuantumbitView.webView = null
            }
            this.weakContext?.clear()
            this.weakContext = null
            this.removeAllViews()
        }.onFailure {
            LogTracer.e(message = { "${NAME} -> release() -> message { ${it.message} }" })
        }
    }

    override fun requestAD() {
        try {
            LogTracer.i(message = RequestAdLogMessage)
            // No ad request is made without an adid; the slot passes to the next source instead.
            if (this.deviceAdid.isNotEmpty()) {
                LogTracer.i(message = AdidPresentLogMessage)
                this.requestWebCpc()
            } else {
                LogTracer.i(message = AdidEmptyLogMessage)
                this.cpcListener?.requestNextCpc()
            }
        } catch (exception: Exception) {
            this.cpcListener?.requestNextCpc()
        }
    }

    /**
     * Each log message is a singleton implementing () -> String, passed where the logger takes a
     * message lambda, as the inline lambdas elsewhere in the class are.
     */
    private object LandingUrlLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> addBannerClickCoverLayout -> onPageFinished -> landingUrl not empty"
        }
    }

    private object CoverClickLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> addBannerClickCoverLayout -> onClick"
        }
    }

    private object PauseLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> onPause()"
        }
    }

    private object ResumeLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> onResume()"
        }
    }

    private object OutBrowserLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> openOutBrowser -> startWith -> https"
        }
    }

    private object ReleaseLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> release()"
        }
    }

    private object RequestAdLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> requestAD()"
        }
    }

    private object AdidPresentLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> requestAD() -> deviceAdid not empty"
        }
    }

    private object AdidEmptyLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> requestAD() -> deviceAdid empty"
        }
    }

    private object RequestRewardLogMessage : () -> String {
        override fun invoke(): String {
            return "${NAME} -> requestReward"
        }
    }

    // endregion
}
