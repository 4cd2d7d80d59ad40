/*
 * Fetches a non-reward CPC ad for the device ADID through ApiAdvertising, renders its HTML script
 * in a WebView and reports the outcome to RewardCpcListener. requestAD is the entry point. An
 * empty ADID, a network failure, an empty script, an exception thrown inside requestAD or a
 * WebView error each hand control back through requestNextCpc. Finishing the page reports success,
 * and link clicks go through onWebViewClick. release clears the listener, WebView and weak
 * context, so callbacks that arrive later reach a null listener.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResNoRewardCpc
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

@SuppressLint("ViewConstructor, SetJavaScriptEnabled")
internal class CpcHouseView(
    context: Context,
    override val setting: RewardCPCSetting,
    override var cpcListener: RewardCpcListener?,
) : BannerView(context) {
    companion object {
        private val NAME: String = CpcHouseView::class.java.simpleName
    }

    private var webView: WebView? = null

    /**
     * The listener gets the size in dp, while the WebView is built with the pixel values from
     * getDpToPx.
     */
    private fun initWebView(cpc: ResNoRewardCpc) {
        val widthPx = getDpToPx(cpc.width)
        val heightPx = getDpToPx(cpc.height)
        cpcListener?.setSize(cpc.width, cpc.height)

        webView = getWebView(widthPx, heightPx)?.apply {
            webViewClient = this@CpcHouseView.getWebViewClient(
                finish = {
                    isAvailable(weakContext) {
                        // Visibility and point text are reset before onSuccess, so the listener
                        // sees this state when it handles success.
                        cpcListener?.isShow = false
                        cpcListener?.showBannerPointText(false)
                        cpcListener?.onSuccess(this@CpcHouseView)
                    }
                },
                click = { url ->
                    onWebViewClick(url)
                },
                error =  {
                    cpcListener?.requestNextCpc()
                }
            )
        }

        // The script is loaded as inline HTML with no base URL rather than fetched from a URL.
        webView?.loadDataWithBaseURL(null, cpc.script, "text/html", "UTF-8", null)
        addView(webView)
    }

    // Opens http(s) links in an external browser; other schemes go to the deep link browser and are not consumed.
    private fun onWebViewClick(url: String): Boolean {
        when {
            url.startsWith("https") || url.startsWith("http") -> {
                LogTracer.i { "$NAME -> webViewClient -> startWith -> https" }
                runCatching {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that may
                        // not be an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    isAvailable(weakContext) {
                        it.startActivity(intent)
                    }
                }.onFailure {
                    LogTracer.e { "$NAME -> onWebViewClick -> startWith -> Exception { ${it.message}}" }
                }
                // True is returned even when launching the intent failed and was only logged.
                return true
            }
            else -> {
                openDeepLinkBrowserActivity(url)
                // False is returned after handing the URL to the deep link browser.
                return false
            }
        }
    }

    private fun requestWebNoRewardCpc() {
        ApiAdvertising.getNoRewardCpc(deviceAdid, object : IEnvelopeCallback<ResNoRewardCpc> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> requestWebScript -> getNoRewardCpc -> onFailure" }
                isAvailable(weakContext) {
                    cpcListener?.requestNextCpc()
                }
            }

            override fun onSuccess(success: ResNoRewardCpc) {
                LogTracer.i { "$NAME -> requestWebScript -> getNoRewardCpc -> onSuccess -> ${success.rawValue}" }
                isAvailable(weakContext) {
                    when {
                        // An empty script is handled the same way as a request failure.
                        success.script.isNotEmpty() -> initWebView(success)
                        else -> cpcListener?.requestNextCpc()
                    }
                }
            }
        })
    }

    override fun requestAD() {
        try {
            LogTracer.i { "$NAME -> requestAD()" }

            when {
                // The network request is sent only when an ADID is present.
                deviceAdid.isNotEmpty() -> {
                    LogTracer.i { "$NAME -> requestAD() -> deviceAdid not empty" }
                    requestWebNoRewardCpc()
                }

                else -> {
                    LogTracer.i { "$NAME -> requestAD() -> deviceAdid empty" }
                    cpcListener?.requestNextCpc()
                }
            }
        } catch (ignored: Exception) {
            // Exceptions thrown synchronously while starting the request also pass control to the
            // next CPC.
            cpcListener?.requestNextCpc()
        }
    }

    /**
     * Pause and resume only log; the WebView is not paused or resumed.
     */
    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
    }

    override fun release() {
        LogTracer.i { "$NAME -> release()" }

        runCatching {
            // The listener is cleared first so that callbacks from the WebView or network arriving
            // during teardown cannot report to it.
            cpcListener = null
            webView?.apply {
                // Loading about:blank before destroy replaces the running ad page.
                this.loadUrl("about:blank")
                this.clearCache(true)
                this.removeAllViews()
                this.destroy()
                webView = null
            }
            weakContext?.clear()
            weakContext = null
            // Every teardown step runs inside runCatching, so a failure is only logged and the
            // steps after it are skipped.
            this.removeAllViews()
        }.onFailure {
            LogTracer.e { "$NAME -> release() -> message { ${it.message} }" }
        }
    }
}
