/*
 * Shows one reward-CPC banner whose ad markup comes from the server as a script and runs in a
 * WebView inside this view. The flow runs requestAD, then requestWebCpc, then initWebView. Once
 * the page loads, its script reports back through the JavaScript bridge, and that result decides
 * whether the listener shows the banner, with or without a reward, or moves to the next CPC
 * source. A click that leaves the WebView first posts a click verification and then, after the
 * ad's delay, a reward claim. Any failure along the way hands control back to the listener through
 * requestNextCpc, and release tears the WebView and context down.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpcClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardInternalCpc
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.support.ContextExtension.showToast
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint(
    "ViewConstructor, SetJavaScriptEnabled, AddJavascriptInterface"
)
internal class CpcApiDoYouAdView : BannerView {

    companion object {
        private val NAME = CpcApiDoYouAdView::class.java.simpleName
    }

    /**
     * The client-side rewardAble flag. It is combined with the server's rewardAble flag when the
     * script reports success.
     */
    override val setting: RewardCPCSetting

    /**
     * Stays null until a fetch returns a non-empty script. It is set back to null by release.
     */
    private var webView: WebView? = null
    override var cpcListener: RewardCpcListener?

    constructor(
        context: Context,
        setting: RewardCPCSetting,
        cpcListener: RewardCpcListener?
    ) : super(context) {
        this.setting = setting
        this.cpcListener = cpcListener
    }

    /**
     * Builds the WebView for one fetched ad, wires the click, error and JavaScript callbacks,
     * injects the date into the script and attaches the view.
     */
    private fun initWebView(rewardCpc: ResRewardInternalCpc) {
        // The server's width and height are in dp. The listener receives those dp values, while
        // the WebView itself is sized in pixels.
        val webSize = rewardCpc.width to rewardCpc.height
        val size = getDpToPx(webSize.first) to getDpToPx(webSize.second)

        cpcListener?.setSize(webSize.first, webSize.second)

        // getWebView can return null, so the client is assigned through a safe call.
        this.webView = getWebView(size.first, size.second).apply {
            // A click goes to onWebViewClick, and its Boolean result is returned as the client's
            // decision. A load error skips straight to the next CPC.
            this?.webViewClient = this@CpcApiDoYouAdView.getWebViewClient(
                click = { url -> this@CpcApiDoYouAdView.onWebViewClick(rewardCpc, url) },
                error = { this@CpcApiDoYouAdView.cpcListener?.requestNextCpc() }
            )
        }

        this.webView?.addJavascriptInterface(
            AceEnterJavaScriptInterface { success ->
                Handler(Looper.getMainLooper()).postDelayed({
                    LogTracer.i {
                        "$NAME -> AceEnterJavaScriptInterface -> " +
                                "success: $success, client: ${setting.rewardAble}, server: ${rewardCpc.rewardAble}"
                    }
                    isAvailable(weakContext) {
                        if (success) {
                            // When both flags are true, the banner shows with its reward. When
                            // only the client flag is true, the server refused the reward and the
                            // next CPC is requested. When the client flag is false, the banner
                            // shows with reward 0 and is hidden.
                            when {
                                (setting.rewardAble && rewardCpc.rewardAble) -> {
                                    LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> onSuccess -> setting.rewardAble && rewardCpc.rewardAble" }
                                    // With both flags true but a reward of 0, isShow is still
                                    // false.
                                    cpcListener?.isShow = rewardCpc.reward > 0
                                    cpcListener?.setRewardText(rewardCpc.reward)
                                    cpcListener?.onSuccess(this@CpcApiDoYouAdView)
                                }
                                (setting.rewardAble) -> {
                                    LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> onSuccess -> setting.rewardAble" }
                                    cpcListener?.requestNextCpc()
                                }
                                else -> {
                                    LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> onSuccess -> else" }
                                    cpcListener?.isShow = false
                                    cpcListener?.setRewardText(0)
                                    cpcListener?.onSuccess(this@CpcApiDoYouAdView)
                                }
                            }
                        } else {
                            LogTracer.i { "$NAME -> AceEnterJavaScriptInterface -> onFail" }
                            cpcListener?.requestNextCpc()
                        }
                    }
                }, 0)
            },
            "CpcAceEnter2"
        )

        // The script's $TIME$ placeholder is replaced by today's date as eight digits: year,
        // month, day, formatted in the Korean locale.
        val format = "yyyyMMdd"
        val sdf = SimpleDateFormat(format, Locale.KOREA)
        val timeStamp = sdf.format(Calendar.getInstance().time)

        // The dollar signs are escaped so that the literal token $TIME$ is matched, not a Kotlin
        // template. A null script skips the load.
        rewardCpc.script?.replace("\$TIME\$", timeStamp)?.let { script ->
            this.webView?.loadDataWithBaseURL(null, script, "text/html", "UTF-8", null)
        }
        addView(this.webView)
    }

    /**
     * The result tells the WebView whether the URL was handled outside it. True keeps the WebView
     * from navigating.
     */
    private fun onWebViewClick(rewardCpc: ResRewardInternalCpc, url: String): Boolean {
        return when {
            // The "http" prefix test also matches every "https" URL, so any web URL takes this
            // branch.
            url.startsWith("https") || url.startsWith("http") -> {
                LogTracer.i { "$NAME -> onWebViewClick -> startWith -> https" }
                // If startActivity throws, the catch logs it, so no click verification is sent,
                // and true is still returned.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    isAvailable(weakContext) {
                        it.startActivity(intent)
                        // Verification is posted only for a rewardable ad with a positive reward,
                        // so a 0-point ad opens the browser without any server call.
                        if (rewardCpc.rewardAble && rewardCpc.reward > 0) {
                            requestBannerCPCVerify(rewardCpc)
                        }
                    }
                } catch (e: Throwable) {
                    LogTracer.e { "$NAME -> onWebViewClick -> startWith -> Exception { ${e.message}}" }
                }
                true
            }
            else -> {
                // Any other scheme goes to openDeepLinkBrowserActivity. Its result is both the
                // verification gate and the value returned, so a deep link that could not be
                // opened is left to the WebView.
                val isUsingBrowserIntent = openDeepLinkBrowserActivity(url)

                LogTracer.i { "$NAME -> webViewClient -> startWith -> https -> isUsingBrowserIntent: $isUsingBrowserIntent" }

                if (isUsingBrowserIntent && rewardCpc.rewardAble && rewardCpc.reward > 0) {
                    LogTracer.i { "$NAME -> webViewClient -> startWith -> https -> requestBannerCpc" }
                    requestBannerCPCVerify(rewardCpc)
                }
                isUsingBrowserIntent
            }
        }
    }

    /**
     * Registers the click using the ad's cpcID and the device ADID. Only a successful response
     * yields the clickID that requestReward needs.
     */
    private fun requestBannerCPCVerify(rewardCpc: ResRewardInternalCpc) {
        ApiAdvertising.postInternalRewardCpc(
            rewardCpc.cpcID,
            this@CpcApiDoYouAdView.deviceAdid,
            object : IEnvelopeCallback<ResRewardCpcClick> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i {
                        "$NAME -> requestBannerCPCVerify -> postInternalRewardCpc -> onFailure"
                    }
                    isAvailable(weakContext) {
                        // A failed verification abandons this ad for the next CPC and shows the
                        // failure message.
                        cpcListener?.requestNextCpc()
                        failure.showToast(it)
                    }
                }

                override fun onSuccess(success: ResRewardCpcClick) {
                    LogTracer.i {
                        "$NAME -> requestBannerCPCVerify -> postInternalRewardCpc -> onSuccess -> landingUrl : ${success.landingUrl}"
                    }
                    isAvailable(weakContext) {
                        it.showToast(R.string.zenrovel_string_cpc_reward_click_message,
                            1
                        )
                        // The reward claim waits rewardDelay milliseconds. Availability is checked
                        // again because the view may have been released during the wait.
                        Handler(Looper.getMainLooper()).postDelayed({
                            isAvailable(weakContext) {
                                requestReward(success.clickID)
                            }
                        }, rewardCpc.rewardDelay)
                    }
                }

            }
        )
    }

    /**
     * Claims the reward for a verified click. On success the cash balance is resynchronized
     * through AppDataStore.Cash so the new reward is picked up.
     */
    private fun requestReward(clickID: String) {
        LogTracer.i { "$NAME -> requestReward" }
        ApiAdvertising.putInternalRewardCpc(clickID, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> requestReward -> putInternalRewardCpc -> onFailure : ${failure.toMessage}" }
                isAvailable(weakContext) {
                    failure.showToast(it)
                }
            }

            override fun onSuccess(success: ResVoid) {
                LogTracer.i { "$NAME -> requestReward -> putInternalRewardCpc -> onSuccess" }
                isAvailable(weakContext) {
                    it.showToast(R.string.zenrovel_string_reward_cpc_complete_message
                    )
                    AppDataStore.Cash.synchronization()
                }
            }
        })
    }

    /**
     * Fetches the ad under the fixed type "aceenter2_cpc". A failure, or a response whose script
     * is null or empty, passes control to the next CPC instead of building a WebView.
     */
    private fun requestWebCpc() {
        ApiAdvertising.getInternalRewardCpc(
            this@CpcApiDoYouAdView.deviceAdid,
            "aceenter2_cpc",
            object : IEnvelopeCallback<ResRewardInternalCpc> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onFailure" }
                    isAvailable(weakContext) {
                        cpcListener?.requestNextCpc()
                    }
                }

                override fun onSuccess(success: ResRewardInternalCpc) {
                    LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> ${success.rawValue}" }
                    isAvailable(weakContext) {
                        if (success.script.isNullOrEmpty()) {
                            LogTracer.i { "$NAME -> requestWebCpc -> getInternalRewardCpc -> onSuccess -> { Script is Null or Empty }" }
                            cpcListener?.requestNextCpc()
                        } else {
                            initWebView(rewardCpc = success)
                        }
                    }
                }
            }
        )
    }

    /**
     * Pause and resume only log. The WebView is not paused or resumed here.
     */
    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
    }

    /**
     * Clearing the listener first means callbacks that arrive late cannot reach it. The page is
     * blanked and the cache cleared before destroy, and then the field is reset so the WebView is
     * not reused.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        try {
            cpcListener = null
            webView.let { webView ->
                webView?.loadUrl("about:blank")

                webView?.clearCache(true)

                webView?.removeAllViews()
                webView?.destroy()
                this@CpcApiDoYouAdView.webView = null
            }
            // weakContext is the value later callbacks pass to isAvailable, and it is cleared
            // here.
            weakContext?.clear()
            weakContext = null

            removeAllViews()
        } catch (e: Throwable) {
            LogTracer.e { "$NAME -> release() -> message { ${e.message} }" }
        }
    }

    /**
     * Entry point called by the listener. Without a device ADID, no request can be made and this
     * source is skipped.
     */
    override fun requestAD() {
        try {
            LogTracer.i { "$NAME -> requestAD()" }
            when {
                this.deviceAdid.isNotEmpty() -> {
                    LogTracer.i { "$NAME -> requestAD() -> deviceAdid not empty" }
                    requestWebCpc()
                }
                else -> {
                    LogTracer.i { "$NAME -> requestAD() -> deviceAdid empty" }
                    cpcListener?.requestNextCpc()
                }
            }
        } catch (e: Exception) {
            cpcListener?.requestNextCpc()
        }
    }

    /**
     * An inner class so it can reach weakContext. It receives the page script's result calls
     * through the name "CpcAceEnter2".
     */
    internal inner class AceEnterJavaScriptInterface(
        private val adResultAction: (result: Boolean) -> Unit
    ) {
        @JavascriptInterface
        fun result(result: String?, msg: String?) {
            LogTracer.i { "$NAME -> CpcJavaScriptInterface -> result: $result, msg: $msg" }
            isAvailable(weakContext) {
                // Only the exact string "success" counts as success. A null value or any other
                // value is treated as a failure.
                when (result) {
                    "success" -> adResultAction(true)
                    else -> adResultAction(false)
                }
            }
        }
    }
}
