/*
 * Loads an external reward CPC ad for this device's ad id and shows the returned HTML script in a
 * WebView. The flow starts at requestAD and goes to requestWebCpc, then initWebView, whose WebView
 * client calls back on finish, click and error. A click goes through onWebViewClick to
 * requestBannerCPCVerify, which runs requestReward after a delay. Each asynchronous step runs its
 * work inside isAvailable(weakContext), and release nulls the listener, WebView and weak context.
 * Fetch failures, load errors and missing ad ids all hand control to cpcListener.requestNextCpc so
 * another CPC source can be tried.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardExternalCpc
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.support.ContextExtension.showToast
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

@SuppressLint("ViewConstructor, SetJavaScriptEnabled")
internal class CpcExternalApiView(
    context: Context,
    override val setting: RewardCPCSetting,
    cpcListener: RewardCpcListener?
) : BannerView(context) {

    companion object {
        private val NAME = CpcExternalApiView::class.java.simpleName
    }

    /**
     * The setter only stores the value; release sets it to null, so later callbacks that go
     * through cpcListener?. do nothing.
     */
    override var cpcListener: RewardCpcListener? = cpcListener
        set(value) {
            field = value
        }

    /**
     * Created only by initWebView and destroyed and nulled by release; it stays null until an ad
     * response has been rendered.
     */
    private var webView: WebView? = null

    /**
     * The response width and height are in dp: they are converted to px for the WebView, but the
     * listener receives the raw dp values. The reward flag comes from the branch chosen in
     * requestWebCpc.
     */
    private fun initWebView(reward: Boolean, resExternalCPC: ResRewardExternalCpc) {
        val width = getDpToPx(resExternalCPC.width)
        val height = getDpToPx(resExternalCPC.height)

        cpcListener?.setSize(resExternalCPC.width, resExternalCPC.height)
        webView = getWebView(width, height).also {
            it?.webViewClient = getWebViewClient(
                true,
                finish = {
                    isAvailable(weakContext) {
                        // In reward mode the reward text is shown only for a positive amount, so
                        // reward 0 gives isShow false. Non-reward mode always hides it but still
                        // passes the amount.
                        if (reward) {
                            cpcListener?.isShow = resExternalCPC.reward > 0
                            cpcListener?.setRewardText(resExternalCPC.reward)
                        } else {
                            cpcListener?.isShow = false
                            cpcListener?.setRewardText(resExternalCPC.reward)
                        }
                        cpcListener?.onSuccess(this)
                    }
                },
                click = { url: String ->
                    onWebViewClick(reward, resExternalCPC, url)
                },
                error = { cpcListener?.requestNextCpc() }
            )
        }
        // The script is loaded as inline HTML with no base URL, and the WebView is added to this
        // view only after its client is set.
        webView?.loadDataWithBaseURL(null, resExternalCPC.script, "text/html", "UTF-8", null)
        addView(webView)
    }

    /**
     * Returns whether the click URL was handled by this code. Every http(s) URL returns true, even
     * when starting the activity throws.
     */
    private fun onWebViewClick(reward: Boolean, resExternalCPC: ResRewardExternalCpc, url: String): Boolean {
        return when {
            url.startsWith("https") || url.startsWith("http") -> {
                LogTracer.i { "$NAME -> webViewClient -> startWith -> https" }
                try {
                    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    isAvailable(weakContext) {
                        it.startActivity(viewIntent)
                        // Verification starts only after startActivity returned, and only for a
                        // rewarded ad with a positive reward.
                        if (reward && resExternalCPC.reward > 0) {
                            requestBannerCPCVerify(resExternalCPC)
                        }
                    }
                } catch (e: Throwable) {
                    LogTracer.e { "$NAME -> onWebViewClick -> startWith -> Exception { ${e.message}}" }
                }
                true
            }
            else -> {
                // Other schemes go to openDeepLinkBrowserActivity, and its result decides both
                // whether the reward is verified and what is returned.
                val isUsingBrowserIntent = openDeepLinkBrowserActivity(url)
                LogTracer.i { "$NAME -> webViewClient -> startWith -> https -> isUsingBrowserIntent: $isUsingBrowserIntent" }
                if (isUsingBrowserIntent && reward && resExternalCPC.reward > 0) {
                    LogTracer.i { "$NAME -> webViewClient -> startWith -> https -> requestBannerCpc" }
                    requestBannerCPCVerify(resExternalCPC)
                }
                isUsingBrowserIntent
            }
        }
    }

    /**
     * Availability is checked twice, once before the toast and again when the delayed task runs,
     * because the view may be released during the delay.
     */
    private fun requestBannerCPCVerify(resExternalCpc: ResRewardExternalCpc) {
        LogTracer.i { "$NAME -> requestReward -> requestBannerCPCVerify" }
        isAvailable(weakContext) { context ->
            context.showToast(R.string.zenrovel_string_cpc_reward_click_message, 1)
            // the reward is requested only after the campaign's delay has passed
            Handler(Looper.getMainLooper()).postDelayed({
                // The banner id is sent as the campaign id of the reward request.
                isAvailable(weakContext) { requestReward(resExternalCpc.bannerId) }
            }, resExternalCpc.rewardDelay)
        }
    }

    /**
     * On success the user sees a completion toast and the cash balance is synchronized. On failure
     * the failure's own toast is shown, and no retry is made.
     */
    private fun requestReward(campaignId: String) {
        ApiAdvertising.postExternalRewardCpc(
            campaignId = campaignId,
            deviceAdid = deviceAdid,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestReward -> postExternalRewardCpc -> onFailure" }
                    isAvailable(weakContext) { failure.showToast(it) }
                }

                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "$NAME -> requestReward -> postExternalRewardCpc -> onSuccess" }
                    isAvailable(weakContext) {
                        it.showToast(R.string.zenrovel_string_reward_cpc_complete_message, 0)
                        AppDataStore.Cash.synchronization()
                    }
                }
            })
    }

    private fun requestWebCpc() {
        ApiAdvertising.getExternalRewardCpc(
            deviceAdid = deviceAdid,
            callback = object : IEnvelopeCallback<ResRewardExternalCpc> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onFailure" }
                    isAvailable(weakContext) {
                        cpcListener?.requestNextCpc()
                    }
                }

                // Both the setting and the response rewardable gives reward mode. A rewardable
                // setting with a non-rewardable response skips to the next CPC. A non-rewardable
                // setting shows the ad without reward, whatever the response says.
                override fun onSuccess(success: ResRewardExternalCpc) {
                    LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onSuccess -> ${success.rawValue}" }
                    isAvailable(weakContext) {
                        when {
                            setting.rewardAble && success.rewardAble -> {
                                LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onSuccess -> setting.rewardAble && success.rewardAble" }

                                initWebView(true, success)
                            }
                            setting.rewardAble -> {
                                LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onSuccess -> setting.rewardAble" }
                                cpcListener?.requestNextCpc()
                            }
                            else -> {
                                LogTracer.i { "$NAME -> requestWebCpc -> getExternalRewardCpc -> onSuccess -> else" }
                                initWebView(false, success)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Only logs; the WebView is neither paused nor resumed here.
     */
    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
    }

    /**
     * The listener is cleared first, then the WebView is blanked, its cache cleared and it is
     * destroyed before its reference is dropped. If any step throws, the rest are skipped and the
     * error is only logged.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }

        try {
            cpcListener = null
            webView?.loadUrl("about:blank")
            webView?.clearCache(true)
            webView?.removeAllViews()
            webView?.destroy()
            webView = null
            // Pending callbacks such as the delayed reward pass weakContext to isAvailable, and
            // from here on it is null.
            weakContext?.clear()
            weakContext = null
            removeAllViews()
        } catch (e: Throwable) {
            LogTracer.e { "$NAME -> release() -> message { ${e.message} }" }
        }
    }

    /**
     * A missing ad id means no network call is made and the next CPC is requested at once. Any
     * exception thrown while starting the request falls back the same way.
     */
    override fun requestAD() {
        try {
            LogTracer.i { "$NAME -> requestAD()" }
            val deviceAdid = deviceAdid
            if (deviceAdid.isNotEmpty()) {
                LogTracer.i { "$NAME -> requestAD() -> deviceAdid not empty" }
                requestWebCpc()
            } else {
                LogTracer.i { "$NAME -> requestAD() -> deviceAdid empty" }
                cpcListener?.requestNextCpc()
            }
        } catch (e: Exception) {
            cpcListener?.requestNextCpc()
        }
    }
}
