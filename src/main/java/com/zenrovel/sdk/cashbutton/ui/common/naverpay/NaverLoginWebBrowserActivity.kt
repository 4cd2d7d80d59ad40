/*
 * Hosts a login page in a WebView and, when that page redirects to a known callback address, posts
 * a point transaction for the exchange item. The caller passes the login URL and exchange item ID
 * through an intent extra. A WebViewClient watches each page load and shows a progress overlay
 * while the callback is in flight. The first finished callback page triggers one transaction call,
 * whose callback opens the completion screen or shows an error dialog. callbackUrl is shared state
 * that, once set, blocks further transfers and back navigation.
 */
package com.zenrovel.sdk.cashbutton.ui.common.naverpay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NaverWebBrowserParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNaverPay
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNaverLoginWebBrowserActivityBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setGone
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

@SuppressLint("SetJavaScriptEnabled")
internal class NaverLoginWebBrowserActivity : AppBaseActivity<AvtcbLyNaverLoginWebBrowserActivityBinding>() {
    companion object {
        const val CODE = "00000"
        val NAME: String = "${NaverLoginWebBrowserActivity::class.java.simpleName}"
        /**
         * FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result on to whoever started the
         * calling activity. The extra key must match the one read in onCreate.
         */
        fun start(activity: Activity, parcel: NaverWebBrowserParcel, finishParent: Boolean) {
            val intent = Intent(activity, NaverLoginWebBrowserActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            intent.putExtra("parcel:naver-web-browser", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, finishParent)
        }
    }

    private val apiName = CashButtonSetting.appApiName
    /**
     * Host prefix for the callback check: a null or empty setting gives "cashmore", otherwise
     * every "api" substring is replaced, so "api-dev" becomes "cashmore-dev".
     */
    private val cashMoreApiName = if (apiName.isNullOrEmpty()) "cashmore" else apiName.replace("api", "cashmore")
    private var loginUrl: String = ""
    private var exchangeItemId: String = ""
    /**
     * Empty until the callback page has finished loading; after that it holds that URL and marks
     * the transfer as started.
     */
    private var callbackUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The overlay stays up until the first non-callback page finishes loading.
        binding?.avtCpNlwbaProgressLayout?.setVisible()
        binding?.avtCpNlwbaErrorConfirmButton?.setOnClickListener {
            finish()
        }
        val parcel = extraParcel<NaverWebBrowserParcel>("parcel:naver-web-browser")
        if (parcel != null) {
            loginUrl = parcel.loginUrl
            exchangeItemId = parcel.exchangeItemId
            loadUrl(parcel.loginUrl)
        } else {
            // Without a parcel there is no URL to load, so the user sees the common error and the
            // screen closes when the snackbar callback runs.
            onFailureFinish()
        }
    }

    private fun loadUrl(url: String) {
        // The client is installed before loadUrl so that the very first navigation already passes
        // through the callback checks.
        binding?.avtCpNlwbaWebView?.settings?.javaScriptEnabled = true
        binding?.avtCpNlwbaWebView?.webViewClient = naverWebClient
        binding?.avtCpNlwbaWebView?.loadUrl(url)
    }

    /**
     * action is only written to the log; it does not change the behaviour.
     */
    private fun onFailureFinish(action: Int = 1) {
        LogTracer.e { "${activityName} -> onFailureFinish(${action})" }
        showSnackBar(R.string.zenrovel_string_message_error_common) {
            finish()
        }
    }

    override fun onBackPressed() {
        LogTracer.i { "${activityName} -> onBackPressed" }
        // Back is ignored while the overlay is shown, which covers page loading and a running
        // transfer.
        if (binding?.avtCpNlwbaProgressLayout?.visibility == View.VISIBLE) {
            LogTracer.i { "${activityName} -> onBackPressed -> isShowing" }
            return
        }

        // Once the callback has been reached, the transaction result decides how the screen
        // closes, so back stays disabled.
        if (callbackUrl.isNotEmpty()) {
            LogTracer.i { "${activityName} -> onBackPressed -> callbackUrl is Not Empty" }
            return
        }

        if (binding?.avtCpNlwbaWebView?.canGoBack() == true) {
            LogTracer.i { "${activityName} -> onBackPressed -> canGoBack:true" }
            binding?.avtCpNlwbaWebView?.goBack()
        } else {
            LogTracer.i { "${activityName} -> onBackPressed -> canGoBack:false" }
            // At the first page, the exchange item ID is returned so the receiving screen can
            // identify the item. REQUEST_CODE_EXECUTE_CONFIRM is passed here as the result code.
            val intent = Intent()
            intent.putExtra("exchangeItemID", exchangeItemId)
            setResult(NaverPayMainActivity.REQUEST_CODE_EXECUTE_CONFIRM, intent)
            super.onBackPressed()
        }
    }

    private val naverWebClient = object : WebViewClient() {
        private fun checkCallbackUrl(url: String?): Boolean {
            // Both schemes are accepted, and the test is a prefix match, so any path or query
            // after the callback path still counts.
            return url != null && (url.startsWith("http://$cashMoreApiName.rewards.example/callback/naverpay") || url.startsWith("https://$cashMoreApiName.rewards.example/callback/naverpay"))
        }

        // view is not used. If the request is null, the string "null" is returned, and that never
        // matches the callback prefix.
        private fun compatUrl(view: WebView?, webResourceRequest: WebResourceRequest?): String {
            return webResourceRequest?.url.toString()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
            val url = compatUrl(view, webResourceRequest)
            LogTracer.i { "${activityName} -> naverWebClient -> shouldOverrideUrlLoading -> url: ${url}" }
            // The overlay is only shown here. Navigation is not blocked, because super returns
            // false and the WebView still loads the callback page.
            if (checkCallbackUrl(url)) {
                binding?.avtCpNlwbaProgressLayout?.setVisible()
            }
            return super.shouldOverrideUrlLoading(view, webResourceRequest)
        }

        // Logging only; the request is never replaced.
        override fun shouldInterceptRequest(view: WebView?, webResourceRequest: WebResourceRequest?): WebResourceResponse? {
            val url = compatUrl(view, webResourceRequest)
            LogTracer.i { "${activityName} -> naverWebClient -> shouldInterceptRequest -> url: ${url}" }
            return super.shouldInterceptRequest(view, webResourceRequest)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            webResourceRequest: WebResourceRequest?,
            webResourceResponse: WebResourceResponse?,
        ) {
            // Logging only; the overlay is not hidden here.
            val url = compatUrl(view, webResourceRequest)
            LogTracer.i { "${activityName} -> naverWebClient -> onReceivedHttpError -> url: ${url}" }
            super.onReceivedHttpError(view, webResourceRequest, webResourceResponse)
        }

        override fun onReceivedError(
            view: WebView?,
            webResourceRequest: WebResourceRequest?,
            webResourceError: WebResourceError?,
        ) {
            val url = compatUrl(view, webResourceRequest)
            LogTracer.i { "${activityName} -> naverWebClient -> onReceivedError -> url: ${url}" }
            super.onReceivedError(view, webResourceRequest, webResourceError)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            LogTracer.i { "${activityName} -> naverWebClient -> onPageFinished -> url: ${url}" }
            // Guard that makes the transfer run at most once, even if the callback page finishes
            // loading again.
            if (callbackUrl.isEmpty()) {
                LogTracer.i { "${activityName} -> naverWebClient -> onPageFinished -> callBack isEmpty -> apiName : ${apiName}, cashMoreApiName : ${cashMoreApiName}" }
                if (url != null && checkCallbackUrl(url)) {
                    // This local exchangeItemId comes from the callback URL's query and shadows
                    // the field taken from the parcel. Missing parameters become empty strings and
                    // are still sent.
                    val getUrl = Uri.parse(url)
                    val sessionKey = getUrl.getQueryParameter("session_key") ?: ""
                    val exchangeItemId = getUrl.getQueryParameter("exchangeItemID") ?: ""
                    // the session key is a credential, so only its presence is logged
                    LogTracer.i { "${activityName} -> naverWebClient -> onPageFinished -> check callbackUrl -> session_key : ${if (sessionKey.isEmpty()) "" else "***"}, exchangeItemID : ${exchangeItemId}" }
                    transferNaverPoint(sessionKey, exchangeItemId)
                    // Set right after the asynchronous call starts, so later page finishes take
                    // the else branch. The overlay stays visible.
                    callbackUrl = url
                } else {
                    LogTracer.i { "${activityName} -> naverWebClient -> onPageFinished -> check callbackUrl: false" }
                    // An ordinary page has finished loading, so the overlay is removed and back
                    // navigation works again.
                    binding?.avtCpNlwbaProgressLayout?.setGone()
                    super.onPageFinished(view, url)
                }
            } else {
                super.onPageFinished(view, url)
            }
        }
    }

    private fun transferNaverPoint(sessionKey: String, exchangeItemId: String) {
        // Both callbacks act only when available is true and the activity obtained through
        // weakActivity is still alive. This keeps results that arrive after the screen has closed
        // from touching it.
        ApiNaverPay.postTransaction(sessionKey, exchangeItemId, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                if (available) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            LogTracer.i { "${activityName} -> transferNaverPoint -> postTransaction -> success : ${success.rawValue}" }
                            NaverPayCompleteActivity.start(activity, true)
                            // Cash data is synchronised after the completion screen is started, so
                            // the new balance can be picked up.
                            AppDataStore.Cash.synchronization()
                        }
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    LogTracer.i { "${activityName} -> transferNaverPoint -> postTransaction -> failure" }
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            // The result carries the exchange item ID parsed from the URL, and the
                            // screen finishes only after the error dialog has been dismissed.
                            setResult(NaverPayMainActivity.REQUEST_CODE_EXECUTE_CONFIRM, Intent().apply { putExtra("exchangeItemID", exchangeItemId) })
                            failure.showDialog(activity) {
                                finish()
                            }
                        }
                    }
                }
            }
        })
    }
}
