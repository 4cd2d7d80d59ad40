/*
 * Wraps one SSP native ad view behind AdvertiseLoader. The view is inflated and configured when
 * the loader is built, requestAD loads it through network initialization, and the SSP listener's
 * load results are forwarded to callback. onPause and onResume pass straight to the view. After
 * release, the view and the context are gone: onPause and onResume do nothing, and requestAD
 * reports failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import android.view.LayoutInflater
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

/**
 * The popup placement's native fallback (PopupADCoordinator tries it when the SSP banner fails):
 * one native ad in the interstitial native layout, reported to callback with its network.
 */
class PopupADNativeLoader(
    context: Context,
    private val adID: String,
    private val callback: IPopupADCallback
) : INativeAdEventCallbackListener, AdvertiseLoader {

    companion object {
        const val NAME = "PopupADNativeLoader"
    }

    /**
     * Once release clears it or the context is collected, requestAD reports failure instead of
     * loading.
     */
    private val weakContext: WeakReference<Context> = WeakReference(context)

    /**
     * The view is inflated without a parent; if the layout lacks igawNativeAd, nativeAD stays null
     * and every request fails.
     */
    private var nativeAD: AdPopcornSSPNativeAd? = LayoutInflater.from(context)
        .inflate(R.layout.avtcb_ly_component_ad_interstitial_native, null)
        .findViewById<AdPopcornSSPNativeAd>(R.id.igawNativeAd)
        ?.apply {
            setAdPopcornSSPViewBinder(
                AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                    .iconImageViewId(R.id.iv_native_ad_icon)
                    .titleViewId(R.id.tv_native_ad_title)
                    .descViewId(R.id.tv_native_ad_description)
                    .mainImageViewId(R.id.iv_native_ad_content)
                    .callToActionId(R.id.tv_native_ad_cta)
                    .build()
            )
            setPlacementId(adID)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setNativeAdEventCallbackListener(this@PopupADNativeLoader)
        }

    override fun onNativeAdLoadSuccess() {
        // After release nativeAD is null, so a late success is dropped.
        val ad = this.nativeAD ?: return
        LogTracer.i { "$NAME -> onNativeAdLoadSuccess { network: ${ad.currentNetwork} }" }
        callback.onLoadSuccess(ad = ad, network = ad.currentNetwork)
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
        LogTracer.e { "$NAME -> onNativeAdLoadFailed { pid: $adID, code: ${errorCode?.errorCode} }" }
        // isBlocked comes from SSPNetworkHelper, which receives the code as given, null included.
        callback.onLoadFailed(isBlocked = SSPNetworkHelper.isBlocked(errorCode))
    }

    override fun onImpression() = Unit

    override fun onClicked() = Unit

    override fun requestAD() {
        val context = weakContext.get()
        val ad = this.nativeAD
        if (context == null || ad == null) {
            callback.onLoadFailed(isBlocked = false)
            return
        }
        // loadAd is passed to ADNetworkInitializer.initialize as its completion block instead of
        // being called directly.
        ADNetworkInitializer.initialize(context) { ad.loadAd() }
    }

    override fun onPause() {
        this.nativeAD?.onPause()
    }

    override fun onResume() {
        this.nativeAD?.onResume()
    }

    override fun release() {
        // The listener is detached before destroy, so no SSP callback reaches callback during or
        // after teardown.
        this.nativeAD?.setNativeAdEventCallbackListener(null)
        this.nativeAD?.destroy()
        this.nativeAD = null
        this.weakContext.clear()
    }
}
