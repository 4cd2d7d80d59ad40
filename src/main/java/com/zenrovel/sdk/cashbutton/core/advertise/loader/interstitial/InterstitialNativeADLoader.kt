/*
 * Shows a native ad as a full-screen overlay added to the activity's content view. The constructor
 * inflates an overlay layout, wires its close button, and binds view ids for the Igaw, AdFit and
 * Facebook renderings of the IgawNativeAd inside it. It also registers this object as the ad's
 * listener. requestAD loads the ad, and show trims the content view down to its first child before
 * adding the overlay. Impression maps to onOpened, load success to onLoaded, and load failure to
 * ondFailed. Closing goes through the close button, which hides the overlay and calls onClosed.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.advertise.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialNativeADLoader(private val activity: Activity,
                                          private val placementID: String,
                                          private val callback: IInterstitialADCallback) : INativeAdEventCallbackListener, AdvertiseLoader {
    internal companion object {
        const val NAME = "InterstitialNativeADLoader"
    }

    private val weakActivity: WeakReference<Activity> = WeakReference(activity)
    /**
     * Inflated once with no parent, so the view is attached only by show, and each show call
     * reuses this same instance.
     */
    private val layout: View = LayoutInflater.from(this.weakActivity.get()).inflate(R.layout.component_ad_interstitial_native_layout, null)
    private var igawNativeAd: IgawNativeAd? = null

    init {
        // The close click only sets the overlay to GONE; it neither removes the view from the
        // container nor destroys the ad.
        this.layout.findViewById<View>(R.id.iv_native_ad_close).setOnClickListener {
            this.layout.visibility = View.GONE
            this.callback.onClosed()
        }
        // The safe call leaves igawNativeAd null if the layout has no such view, which makes
        // requestAD report "loader is null".
        this.igawNativeAd = this.layout.findViewById<IgawNativeAd>(R.id.igawNativeAd)?.apply {
            setIgawViewBinder(IgawViewBinder.Builder(R.id.ly_native_ad_view)
                .mainImageViewId(R.id.iv_native_ad_content)
                .iconImageViewId(R.id.iv_native_ad_icon)
                .titleViewId(R.id.tv_native_ad_title)
                .descViewId(R.id.tv_native_ad_description)
                .callToActionId(R.id.tv_native_ad_cta)
                .build())
            // The AdFit and Facebook binders also take a layout resource for their own rendering,
            // unlike the Igaw binder, which only maps ids inside the overlay.
            setAdFitViewBinder(AdFitViewBinder.Builder(R.id.ly_native_adfit_view, R.layout.component_ad_popup_adfit_native_layout)
                .titleViewId(R.id.adfit_tv_title_view)
                .profileNameViewId(R.id.adfit_tv_body_view)
                .profileIconViewId(R.id.adfit_profile_icon_view)
                .callToActionButtonId(R.id.adfit_bt_call_to_action_button)
                .mediaViewId(R.id.adfit_media_view)
                .build())
            setFacebookAudienceViewBinder(FacebookViewBinder.Builder(R.id.fan_native_ad_view, R.layout.component_ad_popup_fan_native_layout)
                .adIconViewId(R.id.fan_native_ad_icon)
                .adChoicesLayoutId(R.id.fan_ad_choices_container)
                .callToActionId(R.id.fan_native_ad_call_to_action)
                .adBodyViewId(R.id.fan_native_ad_body)
                .mediaViewId(R.id.fan_native_ad_media)
                .sponsoredViewId(R.id.fan_native_ad_sponsored_label)
                .titleViewId(R.id.fan_native_ad_title)
                .socialContextId(R.id.fan_native_ad_social_context)
                .build())
            setPlacementId(this@InterstitialNativeADLoader.placementID)
            setNativeAdEventCallbackListener(this@InterstitialNativeADLoader)
        }
    }

    val isLoaded: Boolean get() = (this.igawNativeAd?.isLoaded == true)

    override val TAG: String get() = super.TAG

    override fun requestAD() {
        // Unlike InterstitialADLoader, there is no API-level check before loading.
        if (this.igawNativeAd != null) {
            this.igawNativeAd?.loadAd()
            LogTracer.i { "${TAG} -> $NAME -> requestAD -> success" }
        } else {
            this.callback.ondFailed("loader is null")
            LogTracer.i { "${TAG} -> $NAME -> requestAD -> fail(loader is null)" }
        }
    }

    /**
     * release destroys the ad but leaves the overlay in whatever container it was added to.
     */
    override fun release() {
        try {
            this.igawNativeAd?.destroy()
            this.igawNativeAd = null
        } catch (e: Exception) {
            LogTracer.e { "${TAG} -> $NAME -> release -> exception(${e.message})" }
        }
    }

    fun show(action: (isShow: Boolean) -> Unit = {}) {
        // Both conditions are needed; if the activity has been collected or the ad is not loaded,
        // action gets false and nothing is added.
        if (this.igawNativeAd?.isLoaded == true && this.weakActivity.get() != null) {
            val container = this.weakActivity.get()!!.findViewById<View>(android.R.id.content) as ViewGroup
            val count = container.childCount
            // keep only the first child of the content view before adding the ad layout
            for (i in 0 until count) {
                if (i > 0) container.removeViewAt(container.childCount - 1)
            }
            // Added as the last child, so the overlay draws above the remaining first child.
            container.addView(this.layout)
            action.invoke(true)
        } else action.invoke(false)
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    /**
     * onOpened fires on the SDK's impression event, not when show adds the view.
     */
    override fun onImpression() {
        this.callback.onOpened()
        LogTracer.i { "${TAG} -> $NAME -> onImpression" }
    }

    /**
     * Clicks are only logged; the callback is not told.
     */
    override fun onClicked() {
        LogTracer.i { "${TAG} -> $NAME -> onClicked" }
    }

    override fun onNativeAdLoadSuccess() {
        this.callback.onLoaded()
    }

    /**
     * The message falls back to "unknown" when the SDK passes no error code.
     */
    override fun onNativeAdLoadFailed(sspErrorCode: SSPErrorCode?) {
        this.callback.ondFailed(sspErrorCode?.errorMessage ?: "unknown")
        LogTracer.e { "InterstitialNativeADLoader -> onNativeAdLoadFailed -> { pid:$placementID, code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage} }" }
    }
}
