/*
 * Wraps an AdPopcorn SSP 320x50 banner in an inflated backfill layout and shows that layout as a
 * full-screen overlay in place of an interstitial. The constructor configures the banner and
 * registers this loader as its event listener. requestAD starts loading, and the SDK's receive
 * callbacks report the result to the IADLoaderCallback. On success the banner is placed into the
 * layout's content frame. show then attaches the layout to the activity's content root, and the
 * close button hides it and reports onClosed(true). release detaches the listener, stops the ad
 * and drops both references, after which requestAD reports failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialBackfillLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback,
) : ADLoaderBase(), IBannerEventCallbackListener {

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_BACKFILL

    /**
     * Inflated with no parent, so the view has no layout params until show adds it to the content
     * root.
     */
    private val layout: View = LayoutInflater.from(activity).inflate(R.layout.avtcb_ly_component_banner_backfill_ad, null)
    /**
     * show reads the activity through this reference, and release clears it, so a later show
     * reports false.
     */
    private val weakContext = WeakReference<Activity>(activity)

    private var popupAD: AdPopcornSSPBannerAd? = null
    /**
     * Once release has cleared the banner, 0 is passed to ADNetworkType.from, so log lines after
     * release still compute a name.
     */
    private val networkName: String
        get() = ADNetworkType.from(popupAD?.currentNetwork ?: 0).name

    init {
        popupAD = AdPopcornSSPBannerAd(weakContext.get()).apply {
            this.setAutoBgColor(false)
            this.setPlacementId(placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            this.adSize = AdSize.BANNER_320x50
            this.setBannerAnimType(BannerAnimType.NONE)
            this.setRefreshTime(-1)
            this.networkScheduleTimeout = 8
            this.setBannerEventCallbackListener(this@InterstitialBackfillLoader)
        }
        // Closing only hides the layout; it stays attached to the root until the owner removes it
        // or calls release.
        layout.findViewById<View>(R.id.avt_cp_cbba_backfill_banner_close)?.setOnClickListener {
            layout.visibility = View.GONE
            callback.onClosed(true)
        }
    }

    //region [IBannerEventCallbackListener]
    override fun OnBannerAdClicked() {
        popupAD?.run {
            LogTracer.i { "$TAG -> $NAME -> OnBannerAdClicked { networkName: $networkName }" }
        } ?: LogTracer.e { "$TAG -> $NAME -> OnBannerAdClicked { popupAD is null }" }
    }

    override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode?) {
        if (popupAD != null) {
            // A null error code is reported as 0.
            callback.onFailed(sspErrorCode?.errorCode ?: 0)
            LogTracer.e { "$TAG -> $NAME -> OnBannerAdReceiveFailed -> { pid: $placementID, code: ${sspErrorCode?.errorCode}, message: ${sspErrorCode?.errorMessage}, networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> $NAME -> OnBannerAdReceiveFailed { popupAD is null }" }
        }
    }

    override fun OnBannerAdReceiveSuccess() {
        val adView = popupAD
        if (adView != null) {
            val content = layout.findViewById<FrameLayout>(R.id.avt_cp_cbba_backfill_banner_content)
            // The banner only becomes visible after show attaches the layout that contains this
            // frame.
            content?.addView(adView)
            callback.onLoaded()
            LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveSuccess { networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> $NAME -> OnBannerAdReceiveSuccess { popupAD is null }" }
        }
    }
    //endregion

    //region [ActivityLifecycle]
    override fun onPause() {
        LogTracer.i { "$TAG -> $NAME -> onPause { networkName: $networkName }" }
    }

    override fun onResume() {
        LogTracer.i { "$TAG -> $NAME -> onResume { networkName: $networkName }" }
    }
    //endregion

    override fun release() {
        LogTracer.i { "$TAG -> $NAME -> release { networkName: $networkName }" }
        // Any Exception is logged and swallowed, so release never throws one, but the steps after
        // the failing call are skipped.
        try {
            popupAD?.setBannerEventCallbackListener(null)
            popupAD?.removeAllViews()
            popupAD?.stopAd()
            popupAD = null
            weakContext.clear()
        } catch (exception: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> Exception(${exception.message})" }
        }
    }

    override fun requestAD() {
        // Both failure branches call onFailed() without an error code, unlike the receive-failure
        // callback.
        if (AppConstants.Device.allowAdsApiLevel) {
            popupAD?.run {
                LogTracer.i { "$TAG -> $NAME --> requestAD -> success { networkName: $networkName } " }
                this.loadAd()
            } ?: run {
                LogTracer.e { "$TAG -> $NAME --> requestAD -> fail { loader: null, networkName: $networkName } " }
                callback.onFailed()
            }
        } else {
            LogTracer.e { "$TAG -> $NAME --> requestAD -> apiLevelLimited" }
            callback.onFailed()
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // Exceptions here are discarded, and if one is thrown before action runs, action is never
        // invoked.
        runCatching {
            // If the activity has been collected or cleared, no views are touched and action
            // receives false.
            weakContext.get()?.run {
                val rootGroup = findViewById<View>(android.R.id.content) as ViewGroup
                // keep the first child, remove the rest
                for (index in 0 until rootGroup.childCount) {
                    if (index > 0) rootGroup.removeViewAt(rootGroup.childCount - 1)
                }
                rootGroup.addView(layout)
                // Posting delays onOpened until after the current frame's work, so action(true)
                // below runs first.
                rootGroup.post { callback.onOpened() }
                action.invoke(true)
            } ?: run { action.invoke(false) }
        }
    }

    companion object {
        const val NAME = "InterstitialBackfillLoader"
    }
}
