/*
 * Shows a banner page in a WebView, with a bundled image as the fallback. load clears the fallback
 * image and loads a URL made from a fixed base plus a placement id. If the main page fails to
 * load, the WebViewClient puts backfillRes into the image and blanks the WebView. The page calls
 * back through the script object named "Android", whose onClick parses a landing type and detail
 * and runs the landing on the UI thread.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerHouseBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity

@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
class HouseBannerView(
    context: Context,
    attr: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBannerHouseBinding>(context, attr) {

    /**
     * Adds the host context's class and this instance's identity hash, so log lines from several
     * banners can be told apart.
     */
    internal val TAG: String =
        "${NAME}:${context.javaClass.simpleName}:${System.identityHashCode(this)}"

    private val baseBannerUrl = "https://banner.adhost.example?id="

    /**
     * Shown after a main-frame load error. load switches it to the 100 variant for any non-CPC
     * placement other than INAPP_50.
     */
    private var backfillRes: Int = R.drawable.avt_cm_house_banner
    init {
        binding?.let {
            // Tapping the fallback opens the roulette list, but only when the view sits in an
            // Activity context.
            it.avtCpCbhlBackfillBanner.setOnClickListener {
                if (context is Activity) {
                    RouletteListActivity.start(activity = context)
                }
            }
            binding?.avtCpCbhlHouseBanner?.settings?.javaScriptEnabled = true
            binding?.avtCpCbhlHouseBanner?.addJavascriptInterface(WebAppInterface(), "Android")
            binding?.avtCpCbhlHouseBanner?.webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // On a load error of the page itself (not of one of its resources), the
                    // backfill image is shown and the WebView is blanked so its error page is not
                    // visible.
                    if (request?.isForMainFrame == false) {
                        return
                    }
                    binding?.avtCpCbhlBackfillBanner?.setImageResource(backfillRes)
                    view?.loadUrl("about:blank")
                }
            }
        }
    }

    fun dismiss() {
        ViewExtension.toVisible(target = this, visible = false)
    }

    fun load(
        placementType: LinearADCoordinator.PlacementType = LinearADCoordinator.PlacementType.INAPP_50,
        isCpc: Boolean = false
    ) {
        // Resource id 0 clears the image, so a fallback left by an earlier failed load is hidden
        // while the new page loads.
        binding?.avtCpCbhlBackfillBanner?.setImageResource(0)
        var bannerUrl: String = baseBannerUrl
        // CPC takes the CPC id whatever placementType is. Otherwise INAPP_50 takes the 50 id, and
        // every other placement takes the 100 id.
        bannerUrl += if (isCpc) {
            AppConstants.Setting.Advertise.placement.houseBanner.cpc
        } else {
            when (placementType) {
                LinearADCoordinator.PlacementType.INAPP_50 -> {
                    val uri = AppConstants.Setting.Advertise.placement.houseBanner.linear50
                    uri
                }
                else -> {
                    val uri = AppConstants.Setting.Advertise.placement.houseBanner.linear100
                    backfillRes = R.drawable.avt_cm_house_banner_100
                    uri
                }
            }
        }
        binding?.avtCpCbhlHouseBanner?.loadUrl(bannerUrl)
    }

    fun show() {
        ViewExtension.toVisible(target = this, visible = true)
    }

    fun release() {
        try {
            // Any Throwable from recycling is caught and logged, and onClearView is then skipped.
            AppConstants.Recycle.recursiveRecycle(view = binding?.root)
            onClearView()
        } catch (e: Throwable) {
            LogTracer.i(tag = "LinearBanner#View") { "release::recursiveRecycle" }
        }
    }

    /**
     * Page script reaches these methods as window.Android.onLoad and window.Android.onClick.
     */
    inner class WebAppInterface {
        @JavascriptInterface
        fun onLoad() {
            LogTracer.i { "$TAG -> WebAppInterface -> onLoad" }
        }

        // payload is "landingType:landingDetail", the detail part being optional
        @JavascriptInterface
        fun onClick(url: String?) {
            if (url != null) {
                try {
                    // limit = 2 splits only at the first colon, so "a:b:c" gives type "a" and
                    // detail "b:c". A payload with no colon gives an empty detail.
                    val tokens = url.split(":", limit = 2)
                    val type = AppLandingType.from(value = tokens[0])
                    val value: String = if (tokens.size == 2) {
                        tokens[1]
                    } else {
                        ""
                    }
                    // JavaScript interface methods run on a WebView background thread, so the
                    // landing is posted to the UI thread. It is dropped when the context is not an
                    // Activity.
                    this@HouseBannerView.post {
                        val activity = this@HouseBannerView.context as? Activity ?: return@post
                        LandingHelper.executeLanding(
                            activity = activity,
                            appLandingType = type,
                            landingDetail = value
                        )
                    }
                } catch (e: Exception) {
                    LogTracer.e { "$TAG -> WebAppInterface -> onClick -> Exception { ${e.message} }" }
                }
            }
        }
    }

    companion object {
        /**
         * Also forms the first part of TAG.
         */
        const val NAME = "HouseBannerView"
    }
}
