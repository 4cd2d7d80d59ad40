/*
 * Logs every load failure a WebView reports and turns it into one callback, failAction, unless
 * isErrorSkip is set. Resource and HTTP errors run failAction only for the main frame. SSL errors
 * run it for any request. Subclasses must supply their own URL-loading decision.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * name only labels the log lines. When isErrorSkip is true, every error path just logs and
 * returns.
 */
internal abstract class RewardCpcWebViewClient(private val name: String, private val isErrorSkip: Boolean = false, private val failAction: () -> Unit) : WebViewClient() {

    /**
     * view is ignored. A null request gives the text "null", because Kotlin's toString on a null
     * receiver returns "null".
     */
    protected fun getUrl(view: WebView?, request: WebResourceRequest?): String = request?.url.toString()

    override fun onPageFinished(view: WebView?, url: String?) = super.onPageFinished(view, url)

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        LogTracer.i { "$name -> WebViewClient -> onReceivedError -> ${getUrl(view, request)}" }

        // WebView reports errors for subresources too, not only the main page, so only main-frame
        // errors run failAction.
        super.onReceivedError(view, request, error)

        // A null request passes this check (null == false is false), so it still runs failAction.
        if (isErrorSkip || request?.isForMainFrame == false) {
            return
        }

        failAction.invoke()
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        LogTracer.i { "$name -> WebViewClient -> onReceivedHttpError -> ${getUrl(view, request)}" }

        super.onReceivedHttpError(view, request, response)

        // Same rule as onReceivedError, so a failing image or script response does not fail the
        // whole board.
        if (isErrorSkip || request?.isForMainFrame == false) {
            return
        }

        failAction.invoke()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        LogTracer.i { "$name -> WebViewClient -> onReceivedSslError -> ${error?.url}" }

        // There is no main-frame check here, so a certificate error on any subresource also
        // triggers failAction.
        if (isErrorSkip) {
            return
        }

        failAction.invoke()
    }

    /**
     * Left abstract so each concrete client must decide which URLs it handles itself.
     */
    abstract override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
}
