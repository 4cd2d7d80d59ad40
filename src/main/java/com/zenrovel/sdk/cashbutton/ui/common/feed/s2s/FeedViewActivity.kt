/*
 * Shows a feed item's landing page in a WebView and reports whether the user earned its reward.
 * start() opens the screen only for action-conditioned items. onCreate reads the parcel from the
 * intent, and bindView prepares the header, progress bar and WebView bridge.
 * requestParticipateFeed then fetches the landing URL, which loadWebView opens. Results come from
 * the page through the bridge or from checkParticipated on exit, and both pass through
 * onResultReceived, which schedules a cash sync and broadcasts the outcome for the item's
 * position.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.s2s

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.content.ContextCompat

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedRewardConditionType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedSectionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedParticipate
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedParticipateData
import com.zenrovel.sdk.cashbutton.core.entity.parcel.FeedViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFeedViewActivityBinding
import com.zenrovel.sdk.cashbutton.support.JSONExtension
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

import org.json.JSONObject

class FeedViewActivity : AppBaseActivity<AvtcbLyFeedViewActivityBinding>() {
    companion object {
        const val CODE = "00000"
        const val NAME = "Feed#FeedViewActivity"
        const val WEBVIEW_BRIDGE = "cashbutton_feed_webview_bridge"

        /**
         * Returns silently unless rewardCondition is ACTION, so other items never open this
         * screen. The extra key must match the one read by the parcel property. With
         * FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing instance in the task are
         * cleared.
         */
        fun start(activity: Activity, parcel: FeedViewParcel, onlyFinish: Boolean = false) {
            if (parcel.rewardCondition != FeedRewardConditionType.ACTION) {
                return
            }
            val intent = Intent(activity, FeedViewActivity::class.java).apply {
                putExtra("parcel:feed-content:view", parcel)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, onlyFinish)
        }
    }

    /**
     * Registered on the WebView under WEBVIEW_BRIDGE, so page scripts can call onResultReceived.
     * checkParticipated also calls it directly. Bridge calls arrive on a WebView thread rather
     * than the main thread, which is why the sync below is posted to the main looper.
     */
    inner class FeedJavaScriptInterface {
        @JavascriptInterface
        fun onResultReceived(response: String?) {
            // A null response counts as false. Otherwise the "result" field is read from the JSON,
            // so a payload of {"result":true} yields true, and a string that is not JSON makes
            // JSONObject throw.
            val result = if (response != null) {
                JSONExtension.run { JSONObject(response).toBooleanValue("result") }
            } else {
                false
            }
            LogTracer.e { "FeedJavaScriptInterface::onResultReceived { result: $result, itemPosition: ${parcel?.itemPosition ?: 0} }" }
            if (result) {
                // The cash balance is synchronized only on a positive result, one second later on
                // the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    AppDataStore.Cash.synchronization()
                }, 1000)
            }
            // CONTENT items get the content reward broadcast, and every other category gets the
            // shopping one. If there is no parcel, nothing is broadcast, though the sync above may
            // still run.
            parcel?.let { parcel ->
                if (parcel.category == FeedSectionType.CONTENT) {
                    FlowerBroadcast.requestFeedContentRewardSend(result, parcel.itemPosition)
                } else {
                    FlowerBroadcast.requestFeedShoppingRewardSend(result, parcel.itemPosition)
                }
            }
        }
    }

    private val parcel: FeedViewParcel? by lazy { extraParcel<FeedViewParcel>("parcel:feed-content:view") }

    /**
     * Maps scroll position onto the progress bar. For example, content 3000 px tall in a 1000 px
     * view gives max 2000, so an offset of 500 shows a quarter filled.
     */
    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(view: WebView?, scrollOffset: Int, contentHeight: Int, viewHeight: Int) {
            view?.let {
                PlatformExtension.run {
                    binding?.avtCpFvaProgressLoader?.max = contentHeight - viewHeight
                    binding?.avtCpFvaProgressLoader?.progress = scrollOffset
                }
            }
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private fun bindView(parcel: FeedViewParcel) {
        // The header back button checks participation before finishing, so leaving this way still
        // reports a result.
        binding?.avtCpFvaHeader?.actionBack {
            checkParticipated()
            finish()
        }
        binding?.avtCpFvaProgressLoader?.progressDrawable =
            ContextCompat.getDrawable(
                this@FeedViewActivity,
                R.drawable.avtcb_shp_webview_progressbar
            )
        // The bridge is attached here, before any URL loads, because loadWebView is reached only
        // after the participate request answers.
        PlatformExtension.run {
            binding?.avtCpFvaWebview?.let {
                it.settings.run {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    allowFileAccess = true
                    allowContentAccess = true
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    mediaPlaybackRequiresUserGesture = false
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                it.addJavascriptInterface(FeedJavaScriptInterface(), WEBVIEW_BRIDGE)
            }
        }
        // Called last so the WebView is fully configured before the network response can trigger
        // loadWebView.
        requestParticipateFeed(parcel = parcel)
    }

    private fun checkParticipated() {
        LogTracer.e { "checkParticipated { checkParticipationUrl: ${parcel?.checkParticipationUrl} }" }
        // Asked by the SDK, not the page: each exit destroys the WebView before a fetch in it could answer.
        BenefitBehavior.checkParticipated(parcel?.checkParticipationUrl) { participated ->
            FeedJavaScriptInterface().onResultReceived(JSONObject().put("result", participated).toString())
        }
    }

    private fun loadWebView(parcel: FeedViewParcel, entity: FeedParticipateData) {
        // The participate response can arrive after the activity is gone, so the activity must
        // still be alive before the views are touched.
        weakActivity?.get()?.takeIf { PlatformExtension.run { it.isAlive } }?.let {
            binding?.avtCpFvaHeader?.updateTitleText(parcel.adName)
            binding?.avtCpFvaWebview?.setScrollCallback(callbackScroll)
            binding?.avtCpFvaWebview?.loadUrl(entity.landingUrl)
            // The external-browser button appears only once the landing URL is known, and it opens
            // that same URL with ACTION_VIEW.
            binding?.openOutBrowser?.let { button ->
                button.visibility = View.VISIBLE
                button.setOnClickListener {
                    LogTracer.i { "$NAME -> openOutBrowser -> setOnClickListener" }
                    startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(entity.landingUrl)
                        }
                    )
                }
            }
        }
    }

    /**
     * Back first walks the WebView's history and leaves the screen only when there is none.
     * checkParticipated runs after either branch, so every back press, including in-page ones,
     * triggers a check.
     */
    private fun onWebViewBackPressed() {
        if (binding?.avtCpFvaWebview?.canGoBack() == true) {
            LogTracer.i { "onWebViewBackPressed::canGoBack" }
            binding?.avtCpFvaWebview?.goBack()
        } else {
            LogTracer.i { "onWebViewBackPressed::onBackPressed" }
            super.onBackPressed()
        }
        checkParticipated()
    }

    private fun requestParticipateFeed(parcel: FeedViewParcel) {
        // Both callbacks re-check that the activity is alive, since the request outlives any
        // single screen state.
        BenefitBehavior.requestParticipateFeed(parcel, object : IEnvelopeCallback<ResFeedParticipate> {
            override fun onSuccess(success: ResFeedParticipate) {
                weakActivity?.get()?.takeIf { PlatformExtension.run { it.isAlive } }?.let {
                    loadWebView(parcel, success.feedParticipateEntity)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                weakActivity?.get()?.takeIf { PlatformExtension.run { it.isAlive } }?.let {
                    failure.showToast(it)
                }
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onWebViewBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a parcel, nothing is bound; the screen shows a generic error toast and closes.
        parcel?.let {
            bindView(parcel = it)
        } ?: run {
            InnerToastView.show(this, R.string.zenrovel_string_message_error_common, false)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Exceptions from the banner's lifecycle calls are swallowed so they cannot break pausing.
        kotlin.runCatching {
            binding?.avtCpFvaLinearBanner?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        kotlin.runCatching {
            binding?.avtCpFvaLinearBanner?.onResume()
        }
    }

    override fun onDestroy() {
        // Both calls share one runCatching, so exceptions are swallowed. One thrown by release()
        // skips the WebView's onDestroy(). Cleanup runs before super.onDestroy().
        kotlin.runCatching {
            binding?.avtCpFvaLinearBanner?.release()
            binding?.avtCpFvaWebview?.onDestroy()
        }
        super.onDestroy()
    }
}
