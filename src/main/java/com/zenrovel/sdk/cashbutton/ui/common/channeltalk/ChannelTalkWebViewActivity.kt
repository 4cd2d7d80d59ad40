/*
 * Hosts a support messenger page in a WebView, either the bundled asset page with account and app
 * details passed as query parameters, or a URL received through the "url" intent extra. Only the
 * bundled page gets the JavaScript bridge, file access, the loading dialog and the query
 * parameters; its bridge callbacks dismiss that dialog or close the screen. Pop-up windows the
 * page opens are caught in a child WebView whose navigations are sent to the dialer, a mail app or
 * a new instance of this activity. File chooser requests store the page's callback, launch a
 * content picker, and get their answer in onActivityResultCallBack.
 */
package com.zenrovel.sdk.cashbutton.ui.common.channeltalk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyChannelTalkWebViewActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

@SuppressLint("SetJavaScriptEnabled, AddJavascriptInterface")
internal class ChannelTalkWebViewActivity : AppBaseActivity<AvtcbLyChannelTalkWebViewActivityBinding>() {

    /**
     * WebView calls these methods on its own background thread rather than the UI thread, so they
     * never touch the dialog directly and go through dismissDialog instead.
     */
    inner class ChannelTalkJavaScriptInterface {
        @JavascriptInterface
        fun onHideMessenger() {
            LogTracer.i { "$activityName -> ChannelTalkJavaScriptInterface -> onHideMessenger" }
            dismissDialog()
            finish()
        }

        @JavascriptInterface
        fun onShowMessenger() {
            LogTracer.i { "$activityName -> ChannelTalkJavaScriptInterface -> onShowMessenger" }
        }

        @JavascriptInterface
        fun result(result: String?, msg: String?) {
            LogTracer.i { "$activityName -> ChannelTalkJavaScriptInterface -> result: $result, msg: $msg" }
            // Any result other than "success", including null, closes the screen and, while the
            // activity is still available, shows the suggestion dialog. The loading dialog is
            // dismissed in every case.
            when (result) {
                "success" -> {}
                else -> {
                    finish()
                    if (available) {
                        MessageDialogHelper.requestSuggestion(this@ChannelTalkWebViewActivity)
                    }
                }
            }
            dismissDialog()
        }
    }

    companion object {
        val NAME: String = ChannelTalkWebViewActivity::class.java.simpleName

        /**
         * Opens the messenger screen only when the ChannelTalk use flag is on. Otherwise it falls
         * back to the suggestion dialog, since the else-if branch covers every remaining case.
         */
        fun start(activity: Activity) {
            val use = AppConstants.Setting.ChannelTalk.use
            if (use) {
                activity.start(
                    Intent(
                        activity,
                        ChannelTalkWebViewActivity::class.java
                    ), ActivityTransitionType.NONE.value
                )
            } else if (use.not()) {
                MessageDialogHelper.requestSuggestion(activity)
            }
        }
    }

    /**
     * Used both as the fallback when no "url" extra is given and as the marker that decides bridge
     * access, file access, the loading dialog and query parameters.
     */
    private val defaultUrl: String = "file:///android_asset/channel_talk.html"
    private val webViewBridge: String = "ChannelTalkBridge"

    /**
     * Holds the page's pending chooser callback from onShowFileChooser until the picker result
     * arrives. It is reset to null once answered.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * A successful pick with a data URI is delivered as a one-element array. A cancelled or failed
     * pick answers null, which tells the page the chooser returned nothing.
     */
    override val onActivityResultCallBack: (ActivityResult) -> Unit = { activityResult ->
        if (available) {
            LogTracer.i { "$activityName -> registerForActivityResult -> resultCode: ${activityResult.resultCode}" }
            when (activityResult.resultCode) {
                Activity.RESULT_OK -> {
                    activityResult.data?.data?.let {
                        this.filePathCallback?.onReceiveValue(arrayOf(it))
                        this.filePathCallback = null
                    }
                }

                else -> {
                    this.filePathCallback?.onReceiveValue(null)
                    this.filePathCallback = null
                }
            }
        }
    }

    /**
     * Enabled from the start, so it takes over every back press while registered.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            LogTracer.i { "$activityName -> handleOnBackPressed" }

            // A missing binding counts as having no history, so the screen simply finishes.
            val canGoBack = binding?.avtCpCtwvaWebView?.canGoBack() == true
            if (canGoBack) {
                LogTracer.i { "$activityName -> onBackPressed -> canGoBack:true" }
                binding?.avtCpCtwvaWebView?.goBack()
            } else {
                LogTracer.i { "$activityName -> onBackPressed -> canGoBack:false" }
                finish()
            }
        }
    }

    /**
     * Posted rather than run inline because bridge calls arrive off the UI thread. The available
     * check runs when the post executes, and runCatching swallows any error from dismissing a
     * dialog whose window is already gone.
     */
    private fun dismissDialog() {
        leakHandler.post {
            runCatching {
                if (available) {
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    private fun getMimeTypesFromAcceptTypes(acceptTypes: Array<String>): Array<String> {
        return acceptTypes.mapNotNull { mimeType ->
            if (mimeType.startsWith(".")) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType.substring(1))
            } else {
                mimeType
            }
        }.filter { it.isNotBlank() }.ifEmpty { null }
            ?.toTypedArray()
            ?: arrayOf("*/*")
    }

    private fun loadUrl(url: String, showLoading: Boolean) {
        LogTracer.i { "$activityName -> loadUrl" }

        binding?.avtCpCtwvaWebView?.settings?.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation in the main view inside the WebView instead
        // of handing it to an external browser.
        binding?.avtCpCtwvaWebView?.webViewClient = WebViewClient()
        val isBundledPage = url == defaultUrl
        binding?.avtCpCtwvaWebView?.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = isBundledPage
                // Together with automatic window opening, this routes window.open and
                // target=_blank links through onCreateWindow below.
                setSupportMultipleWindows(true)
                javaScriptCanOpenWindowsAutomatically = true
            }
            // only the bundled default page talks to the messenger bridge
            if (isBundledPage) {
                addJavascriptInterface(ChannelTalkJavaScriptInterface(), webViewBridge)
            }
            webChromeClient = object : WebChromeClient() {
                // Called when the page closes its window from script, and it ends the whole
                // screen.
                override fun onCloseWindow(view: WebView?) {
                    super.onCloseWindow(view)
                    LogTracer.i { "$activityName -> WebChromeClient -> onCloseWindow" }
                    finish()
                }

                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    LogTracer.i { "$activityName -> WebChromeClient -> onCreateWindow" }
                    if (available) {
                        // The child WebView is placed in the transport and the message is sent
                        // back, which hands the new window to WebView. Its client then captures
                        // the first navigation the pop-up tries.
                        val transport = resultMsg?.obj as? WebView.WebViewTransport
                        val newWebView = WebView(this@ChannelTalkWebViewActivity)
                        view?.addView(newWebView)
                        transport?.webView = newWebView
                        resultMsg?.sendToTarget()
                        newWebView.webViewClient = object : WebViewClient() {
                            private fun compatUrl(view: WebView?, request: WebResourceRequest?): String {
                                return request?.url.toString()
                            }

                            // Always returns true, so the child WebView never loads a URL itself,
                            // and every pop-up URL is handed off to an intent.
                            private fun executeUrl(view: WebView?, url: String): Boolean {
                                when {
                                    url.startsWith("tel:") -> {
                                        LogTracer.i { "$activityName -> WebChromeClient -> onCreateWindow -> executeUrl -> prefix -> tel: $url" }
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in. If no app can handle it, the exception is logged and
                                        // ignored.
                                        Intent(Intent.ACTION_DIAL, Uri.parse(url)).let {
                                            try {
                                                startActivity(it)
                                            } catch (e: ActivityNotFoundException) {
                                                LogTracer.i { "$activityName -> executeUrl -> no activity for: $url" }
                                            }
                                        }
                                    }

                                    url.startsWith("mailto:") -> {
                                        LogTracer.i { "$activityName -> WebChromeClient -> onCreateWindow -> executeUrl -> prefix -> mailto: $url" }
                                        Intent(Intent.ACTION_SENDTO, Uri.parse(url)).let {
                                            try {
                                                startActivity(it)
                                            } catch (e: ActivityNotFoundException) {
                                                LogTracer.i { "$activityName -> executeUrl -> no activity for: $url" }
                                            }
                                        }
                                    }

                                    else -> {
                                        view?.let {
                                            LogTracer.i { "$activityName -> WebChromeClient -> onCreateWindow -> executeUrl -> prefix -> else: $url" }
                                            // The new instance receives this URL as a non-default
                                            // target, so it loads without the loading dialog, the
                                            // bridge, file access or the query parameters.
                                            Intent(it.context, ChannelTalkWebViewActivity::class.java).apply {
                                                putExtra("url", url)
                                            }.let {
                                                startActivity(it)
                                            }
                                        }
                                    }
                                }
                                return true
                            }

                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                val url: String = compatUrl(view, request)
                                return executeUrl(view, url)
                            }
                        }
                    }
                    return true
                }

                // Any earlier pending callback is answered with null before the new one is stored,
                // so that no callback is left unanswered.
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    LogTracer.i { "$activityName -> WebChromeClient -> onShowFileChooser" }
                    if (available) {
                        this@ChannelTalkWebViewActivity.filePathCallback?.onReceiveValue(null)
                        this@ChannelTalkWebViewActivity.filePathCallback = null
                        this@ChannelTalkWebViewActivity.filePathCallback = filePathCallback
                        Intent(Intent.ACTION_GET_CONTENT).apply {
                            this@apply.addCategory(Intent.CATEGORY_OPENABLE)
                            this@apply.type = "*/*"
                            val mimeTypes = getMimeTypesFromAcceptTypes(fileChooserParams.acceptTypes)
                            this@apply.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                            activityResultLauncher?.launch(this@apply)
                        }
                    }
                    return true
                }
            }
        }

        // The parameter string is always built but is kept only when showLoading is true, which
        // onCreate sets only for defaultUrl.
        val parameters = StringBuilder()
        parameters.append("?")
        parameters.append("pluginKey=${AppConstants.Setting.ChannelTalk.getPluginKey()}")
        PrefRepository.Account.let { account ->
            parameters.append("&name=${account.nickname}")
            parameters.append("&memberId=${account.userID}")
            parameters.append("&email=${account.email}")
            parameters.append("&appName=${baseContext.partnerAppName()}_CB")
            parameters.append("&appID=${CashButtonSetting.appID}")
            parameters.append("&sdkVersion=3.0.4.304")
            parameters.append("&appVersion=${CashButtonSetting.partnerAppInfo.appVersionName}")
            // The phone number is sent only when getVerifyPhoneNumber accepts it.
            if (with(CommonExtension) { account.phoneNumber.getVerifyPhoneNumber() }) {
                parameters.append("&mobileNumber=${account.phoneNumber}")
            }
        }
        // For the bundled page, the dialog shown here stays up until a bridge callback (result or
        // onHideMessenger) dismisses it. onShowMessenger does not dismiss it.
        if (showLoading) {
            loadingDialog?.show()
        } else {
            // only the bundled default page receives the query parameters
            parameters.clear()
        }
        LogTracer.i { "$activityName -> loadUrl -> url : $url$parameters" }
        // For the bundled page this yields defaultUrl followed by "?pluginKey=...&name=...". For
        // any other URL the cleared builder adds nothing, so the URL loads unchanged.
        binding?.avtCpCtwvaWebView?.loadUrl("$url$parameters")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { "$activityName -> onCreate" }
        // A missing extra means this is the top-level messenger screen. A present extra means it
        // was opened from a pop-up in another instance.
        val targetUrl = intent.getStringExtra("url") ?: defaultUrl
        val showLoading = targetUrl == defaultUrl
        // When the activity is not available, nothing is loaded and the back handler is not
        // registered.
        if (available) {
            loadUrl(targetUrl, showLoading)
            // Registered with this activity as lifecycle owner, so the dispatcher drops it when
            // the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        }
    }
}
