/*
 * Base layout for reward CPC banners that builds preconfigured WebViews, wraps their page events
 * in a RewardCpcWebViewClient, and sends clicked URLs to external apps or the store. Subclasses
 * supply the setting, ad loading, lifecycle handling and listener, and use getWebView and
 * getWebViewClient to host the page. Their click callback can hand a URL to
 * openDeepLinkBrowserActivity. init should run first so weakContext holds the view's context;
 * until it does, isAvailable falls back to the view's own context.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcWebViewClient
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

internal abstract class BannerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : RelativeLayout(context, attrs, defStyleAttr) {

    abstract val setting: RewardCPCSetting?

    abstract fun requestAD()

    abstract fun onPause()

    abstract fun onResume()

    abstract var cpcListener: RewardCpcListener?

    abstract fun release()

    /**
     * Only init assigns this. The context is held weakly, so a pending launch does not keep it
     * reachable, and the field stays null until init runs.
     */
    var weakContext: WeakReference<Context>? = null
        protected set

    /**
     * Read from PrefRepository on every access, so a newly stored ad id is seen without rebuilding
     * the view.
     */
    protected val deviceAdid: String
        get() = PrefRepository.Account.adid

    /**
     * Multiplies by the screen density and rounds to the nearest pixel; for example, 50 dp at
     * density 2.75 is 137.5, which rounds to 138.
     */
    protected fun getDpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /**
     * Returns a new, unattached WebView whose layout params carry the given size, so the caller
     * must add it to a parent. Zoom and scroll bars are off, while JavaScript, DOM storage and
     * script-opened windows are on. Compatibility mode lets an HTTPS page load some HTTP content.
     */
    protected fun getWebView(width: Int, height: Int): WebView {
        return WebView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(width, height)
            this.isVerticalScrollBarEnabled = false
            this.isHorizontalScrollBarEnabled = false
            with(this.settings) {
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                loadWithOverviewMode = true
                setGeolocationEnabled(true)
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    /**
     * Builds an anonymous client tagged with this class's name. autoResize and error go to the
     * superclass, finish runs after every page load, and click decides whether a navigation is
     * taken over.
     */
    protected fun getWebViewClient(
        autoResize: Boolean = false,
        finish: (() -> Unit)? = null,
        click: ((String) -> Boolean)? = null,
        error: () -> Unit,
    ): RewardCpcWebViewClient =
        object : RewardCpcWebViewClient(NAME, autoResize, error) {
            override fun onPageFinished(view: WebView?, url: String?) {
                LogTracer.i { "$NAME -> getWebViewClient -> onPageFinished -> $url" }
                // The superclass handling runs before finish, so finish sees a page the superclass
                // has already processed.
                super.onPageFinished(view, url)
                finish?.invoke()
            }

            // Older overload that receives a plain URL. It returns false, letting the WebView load
            // the page itself, when the view is missing, the URL is empty or no click callback was
            // given; otherwise click's answer is returned.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogTracer.i { "$NAME -> getWebViewClient -> shouldOverrideUrlLoading (low version) -> url: $url" }
                return if (view == null || url.isNullOrEmpty()) false else {
                    click?.invoke(url) ?: false
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // getUrl comes from RewardCpcWebViewClient. The same rule applies as in the
                // overload above: an empty URL or missing callback leaves loading to the WebView.
                val url = getUrl(view, request)
                LogTracer.i { "$NAME -> getWebViewClient -> shouldOverrideUrlLoading -> url: $url" }
                return if (view == null || url.isEmpty()) false else {
                    click?.invoke(url) ?: false
                }
            }
        }

    fun init() {
        weakContext = WeakReference(context)
    }

    /**
     * Uses the referenced context if it is still alive and returns at once. Otherwise it falls
     * back to the view's own context. Only that fallback runs inside runCatching, so an exception
     * there is logged, while an exception from action in the first branch propagates.
     */
    fun isAvailable(reference: WeakReference<Context>?, action: (Context) -> Unit) {
        if (reference != null) {
            val ctx = reference.get()
            if (ctx != null) {
                action.invoke(ctx)
                return
            }
        }
        runCatching {
            if (context != null) {
                action.invoke(context!!)
            } else {
                LogTracer.i { "$NAME -> isAvailable -> context is null" }
            }
        }.exceptionOrNull()?.let {
            LogTracer.e { "$NAME -> isAvailable Exception -> message { ${it.message} }" }
        }
    }

    protected fun openDeepLinkBrowserActivity(url: String): Boolean {
        val uri = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: Exception) {
            LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> parseUri error -> ${e.message}" }
            return false
        }.apply {
            // Adding BROWSABLE, clearing component and selector, and masking out the URI-grant
            // flags restricts the parsed intent to activities that accept browsable links. It also
            // stops the intent from passing URI permissions.
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
            flags = flags and (
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                ).inv()
        }
        LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> url -> : $url, scheme : ${uri.scheme}" }
        if (url.startsWith("intent://")) {
            LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> intent" }
            try {
                val pack = uri.`package`
                if (pack != null) {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> intent -> getPackage: $pack" }
                    isAvailable(weakContext) {
                        if (it.packageManager.getLaunchIntentForPackage(pack) != null) {
                            it.startActivity(uri)
                        } else {
                            it.startActivity(Intent("android.intent.action.VIEW").apply {
                                data = Uri.parse("market://details?id=$pack")
                            })
                        }
                    }
                    // True is returned as soon as the work is handed to isAvailable, even if no
                    // context turns out to be available.
                    return true
                } else {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> intent getPackage null" }
                }
            } catch (e: Exception) {
                LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> intent error -> ${e.message}" }
            }
            return false
        } else if (url.startsWith("market://")) {
            LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> market" }
            try {
                if (uri != null) {
                    isAvailable(weakContext) { it.startActivity(uri) }
                    return true
                } else {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> market intent null" }
                }
            } catch (e: Exception) {
                LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> market error -> ${e.message}" }
            }
            return false
        } else {
            LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else" }
            try {
                val pack = uri.`package`
                val intent = if (pack != null) {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> scheme -> getPackage: $pack" }
                    val pm = context?.packageManager
                    val existPackage = pm?.getLaunchIntentForPackage(pack)
                    if (existPackage != null) {
                        LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> existPackage true" }
                        uri
                    } else {
                        LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> existPackage false" }
                        Intent("android.intent.action.VIEW").apply {
                            data = Uri.parse("market://details?id=$pack")
                        }
                    }
                } else {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> getPackage null" }
                    Intent("android.intent.action.VIEW", Uri.parse(url)).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                    }
                }
                // The handler is resolved against the view's context, but the launch itself goes
                // through weakContext via isAvailable.
                return if (context != null && intent.resolveActivity(context.packageManager) != null) {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> resolveActivity -> true" }
                    isAvailable(weakContext) { it.startActivity(intent) }
                    true
                } else {
                    LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else -> resolveActivity -> false" }
                    // unresolvable coupang links fall back to the store page of the coupang app
                    if (uri.scheme == "coupang") {
                        isAvailable(weakContext) {
                            it.startActivity(Intent("android.intent.action.VIEW").apply {
                                data = Uri.parse("market://details?id=com.coupang.mobile")
                            })
                        }
                        true
                    } else {
                        false
                    }
                }
            } catch (e: Exception) {
                LogTracer.i { "$NAME -> openDeepLinkBrowserActivity -> startWith -> else error -> ${e.message}" }
                return false
            }
        }
    }

    companion object {
        /**
         * Used as the log tag. Because it is taken from BannerView::class, subclasses log under
         * the base class name as well.
         */
        private val NAME: String = BannerView::class.java.simpleName
    }
}
