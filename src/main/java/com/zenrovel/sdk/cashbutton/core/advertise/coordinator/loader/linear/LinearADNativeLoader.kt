/*
 * Wraps one AdPopcorn SSP native ad view as an AdvertiseLoader. The constructor inflates a layout,
 * takes the native ad view from it and sets the binders for the default, Facebook and Pangle
 * renderings, along with the placement ID, app key and this object as event listener. requestAD
 * runs network initialization and then starts loadAd. The SDK's load events are passed on to the
 * ILinearADCallback, and on success the ad view itself is handed over. release tears the view down
 * and should be the last call: afterwards requestAD reports failure through the callback and
 * isLoaded returns false.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.content.Context
import android.view.LayoutInflater
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

class LinearADNativeLoader(
    private val context: Context,
    private val placementID: String,
    private val callback: ILinearADCallback
) : INativeAdEventCallbackListener, AdvertiseLoader {

    /**
     * Read by init and requestAD; clearing it in release makes any later requestAD fail straight
     * away instead of loading.
     */
    private val weakContext: WeakReference<Context> = WeakReference(context)
    /**
     * The ad view taken from the inflated layout; null if the lookup finds nothing or after
     * release, which turns the safe calls below into no-ops or failure reports.
     */
    private var nativeAD: AdPopcornSSPNativeAd? = null

    init {
        // The layout is inflated with no parent; if the igawNativeAd lookup returns null, nativeAD
        // stays null and the whole configuration block after the safe call is skipped.
        LayoutInflater.from(this.weakContext.get())
            .inflate(R.layout.avtcb_ly_component_ad_linear_native, null)
            .findViewById<AdPopcornSSPNativeAd>(R.id.igawNativeAd).also { native ->
                this.nativeAD = native
            }?.apply {
                // Default rendering: maps icon, title, description and call-to-action ids inside
                // ly_native_ad_view.
                setAdPopcornSSPViewBinder(
                    AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                        .iconImageViewId(R.id.iv_native_ad_icon)
                        .titleViewId(R.id.tv_native_ad_title)
                        .descViewId(R.id.tv_native_ad_description)
                        .callToActionId(R.id.tv_native_ad_cta)
                        .build()
                )
                // Facebook Audience Network ads render into their own layout, with separate ids
                // for icon, AdChoices container, CTA, sponsored label, title and social context.
                setFacebookAudienceViewBinder(
                    FacebookViewBinder.Builder(R.id.fan_native_banner_ad_view, R.layout.avtcb_ly_component_ad_linear_banner_fan_native)
                        .adIconViewId(R.id.avt_fan_native_icon_view)
                        .adChoicesLayoutId(R.id.avt_fan_ad_choices_container)
                        .callToActionId(R.id.avt_fan_native_ad_call_to_action)
                        .sponsoredViewId(R.id.avt_fan_native_ad_sponsored_label)
                        .titleViewId(R.id.avt_fan_native_ad_title)
                        .socialContextId(R.id.avt_fan_native_ad_social_context)
                        .build()
                )
                // Pangle ads likewise use their own layout, and add a media view for the main
                // image.
                setPangleViewBinder(
                    PangleViewBinder.Builder(R.id.avt_pangle_native_banner, R.layout.avtcb_ly_component_ad_pangle_banner_native)
                        .titleViewId(R.id.avt_papn_pangle_native_banner_title)
                        .descriptionViewId(R.id.avt_papn_pangle_native_banner_body_text)
                        .iconViewId(R.id.avt_papn_pangle_native_banner_icon_image)
                        .mediaViewId(R.id.avt_papn_pangle_native_banner_main_image)
                        .creativeButtonViewId(R.id.avt_papn_pangle_native_banner_cta)
                        .build()
                )
                // Placement ID and app key select what gets loaded; both are set here, before any
                // loadAd call in requestAD.
                setPlacementId(this@LinearADNativeLoader.placementID)
                setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
                // Registering this loader is what routes load, impression and click events to the
                // overrides below.
                setNativeAdEventCallbackListener(this@LinearADNativeLoader)
            }
    }

    /**
     * Uses network code 0 when nativeAD is null, for example after release, so logging never needs
     * the view to exist.
     */
    fun getNetworkName(): String = ADNetworkType.from(this.nativeAD?.currentNetwork ?: 0).name
    fun isLoaded() = this.nativeAD?.isLoaded ?: false
    override fun onAdHidden() = Unit
    override fun onClicked() {
        LogTracer.i { "LinearADNativeLoader -> onClicked { networkName: ${this.getNetworkName()} }" }
    }

    override fun onImpression() {
        LogTracer.i { "LinearADNativeLoader -> onImpression { networkName: ${this.getNetworkName()} }" }
    }

    /**
     * The callback receives whatever SSPNetworkHelper.isBlocked reports for this error code, and a
     * null code is passed through to it unchanged.
     */
    override fun onNativeAdLoadFailed(code: SSPErrorCode?) {
        this@LinearADNativeLoader.callback.onLoadFailed(SSPNetworkHelper.isBlocked(code))
        LogTracer.e(message = LoadFailedLogMessage(code, this))
    }

    /**
     * On success the ad view itself is handed to the callback as the loaded ad; if nativeAD was
     * released before the event arrived, the success is reported as onLoadFailed(false).
     */
    override fun onNativeAdLoadSuccess() {
        this.nativeAD?.let { loader ->
            this@LinearADNativeLoader.callback.onLoadSuccess(loader)
            LogTracer.i { "LinearADNativeLoader -> onNativeAdLoadSuccess::success { networkName: ${this.getNetworkName()} }" }
        } ?: run {
            this@LinearADNativeLoader.callback.onLoadFailed(false)
            LogTracer.i { "LinearADNativeLoader -> onNativeAdLoadSuccess::fail { loader: null, networkName: ${this.getNetworkName()} }" }
        }
    }

    override fun onPause() = Unit
    override fun onResume() = Unit

    /**
     * Recycles children, detaches the listener, empties and destroys the view, then drops the
     * references. Any Exception is only logged, but the steps after the one that threw, including
     * nulling nativeAD, are skipped.
     */
    override fun release() {
        try {
            AppConstants.Recycle.recursiveRecycle(this.nativeAD)
            this.nativeAD?.setNativeAdEventCallbackListener(null)
            this.nativeAD?.removeAllViews()
            this.nativeAD?.destroy()
            this.nativeAD = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e(message = ReleaseErrorLogMessage(e))
        }
    }

    /**
     * Loading waits for ADNetworkInitializer.initialize to call back, so loadAd runs only after
     * network setup.
     */
    override fun requestAD() {
        this.weakContext.get()?.let {
            ADNetworkInitializer.initialize(it) {
                // When nativeAD is null the chain yields null and the request is reported as
                // failed; otherwise this only starts loading, and the result arrives later through
                // onNativeAdLoadSuccess or onNativeAdLoadFailed.
                this.nativeAD?.loadAd()?.also {
                    LogTracer.i(message = RequestAdSuccessLogMessage(this))
                } ?: run {
                    this@LinearADNativeLoader.callback.onLoadFailed(false)
                    LogTracer.i(message = RequestAdFailLogMessage(this))
                }
            }
        } ?: run {
            // With the context already collected or cleared by release, the request fails at once
            // without any initialization.
            this.callback.onLoadFailed(false)
        }
    }

    companion object {
        const val NAME = "LinearADNativeLoader"
    }
}
