/*
 * Presents an ad SDK native ad as an interstitial overlay. Construction inflates a layout, binds
 * view IDs for the default, FAN and Pangle renderers, and registers the loader as the ad's event
 * listener. requestAD initializes the ad network, then starts the load. The SDK's load, failure
 * and impression events are forwarded to IADLoaderCallback. show attaches the inflated layout
 * above the activity's content once the ad reports loaded, and release detaches and destroys the
 * ad, after which the event handlers only log errors.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

/**
 * The activity is held strongly as a constructor property and used by requestAD, while show and
 * inflation go through weakContext, which release clears.
 */
internal class InterstitialNativeLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback,
) : ADLoaderBase(), INativeAdEventCallbackListener {

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_NATIVE

    private val weakContext = WeakReference(activity)
    /**
     * Inflated with a null parent, so it stays detached until show adds it to the content view;
     * the same view instance is reused on every show.
     */
    private val layout: View = LayoutInflater.from(weakContext.get())
        .inflate(R.layout.avtcb_ly_component_ad_interstitial_native, null)
    /**
     * Falls back to network code 0 when igawNativeAd is null, for example after release, so
     * logging after release still yields a name instead of throwing.
     */
    val networkName: String
        get() = ADNetworkType.from(igawNativeAd?.currentNetwork ?: 0).name
    private var igawNativeAd: AdPopcornSSPNativeAd? = null

    init {
        // Closing only hides the layout and reports onClosed(true); the view stays attached to the
        // content view until a later show removes it.
        layout.findViewById<View>(R.id.iv_native_ad_close)?.setOnClickListener {
            layout.visibility = View.GONE
            this@InterstitialNativeLoader.callback.onClosed(true)
        }

        // If the layout lacks this ID, igawNativeAd stays null, none of the binders or the
        // listener below are set, and requestAD reports onFailed.
        igawNativeAd = layout.findViewById(R.id.igawNativeAd)
        igawNativeAd?.apply {
            setAdPopcornSSPViewBinder(
                AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                    .mainImageViewId(R.id.iv_native_ad_content)  // 메인 이미지 뷰 ID
                    .iconImageViewId(R.id.iv_native_ad_icon)     // 앱 아이콘 이미지 뷰 ID
                    .titleViewId(R.id.tv_native_ad_title)        // 타이틀 텍스트뷰 ID
                    .descViewId(R.id.tv_native_ad_description)   // 디스크립션 텍스트 뷰 ID
                    .callToActionId(R.id.tv_native_ad_cta)       // CTA 텍스트 뷰 ID
                    .build()
            )

            // FAN Native AD 를 위한 ID 설정
            setFacebookAudienceViewBinder(
                FacebookViewBinder.Builder(
                    R.id.fan_native_ad_view,
                    R.layout.avtcb_ly_component_ad_popup_fan_native // FAN Native AD layout XML의 Resource ID
                )
                    .adIconViewId(R.id.fan_native_ad_icon)
                    .adChoicesLayoutId(R.id.fan_ad_choices_container)
                    .callToActionId(R.id.fan_native_ad_call_to_action)          // CTA 버튼 텍스트 뷰 ID
                    .adBodyViewId(R.id.fan_native_ad_body)                      // 광고설명 텍스트 뷰 ID
                    .mediaViewId(R.id.fan_native_ad_media)                      // 메인 이미지 뷰 ID
                    .sponsoredViewId(R.id.fan_native_ad_sponsored_label)        // 광고 문구 텍스트 뷰 ID
                    .titleViewId(R.id.fan_native_ad_title)                      // 광고 타이틀 텍스트 뷰 ID
                    .socialContextId(R.id.fan_native_ad_social_context)         // Social context 텍스트 뷰 ID
                    .build()
            )

            // PANGLE Native AD 를 위한 ID 설정
            setPangleViewBinder(
                PangleViewBinder.Builder(
                    R.id.avt_pangle_native_ad_view,
                    R.layout.avtcb_ly_component_ad_pangle_ad_popup_native // PANGLE Native AD layout XML의 Resource ID
                )
                    .titleViewId(R.id.avt_papn_pangle_native_title)               // 타이틀 텍스트뷰 ID
                    .descriptionViewId(R.id.avt_papn_pangle_native_text)          // 디스크립션 텍스트 뷰 ID
                    .iconViewId(R.id.avt_papn_pangle_native_icon_image)           // 앱 아이콘 이미지 뷰 ID
                    .mediaViewId(R.id.avt_papn_pangle_native_main_image)          // 메인 이미지 뷰 ID
                    .creativeButtonViewId(R.id.avt_papn_pangle_native_cta)        // CTA 텍스트 뷰 ID
                    .build()
            )

            // Placement ID and app key are set here, before any loadAd call from requestAD.
            setPlacementId(placementID)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)

            // Routes the SDK callbacks below to this loader; release sets it back to null.
            setNativeAdEventCallbackListener(this@InterstitialNativeLoader)
        }
    }

    override fun onAdHidden() {
        //nothing to do
    }

    /**
     * Clicks are only logged; nothing is forwarded to callback.
     */
    override fun onClicked() {
        if (igawNativeAd != null) {
            LogTracer.i { "InterstitialNativeLoader -> onClicked::success { networkName: '$networkName' }" }
        } else {
            LogTracer.e { "InterstitialNativeLoader -> onClicked::fail { reason: 'loader is null' }" }
        }
    }

    /**
     * The impression event, not show, is what triggers callback.onOpened.
     */
    override fun onImpression() {
        if (igawNativeAd != null) {
            callback.onOpened()
            LogTracer.i { "InterstitialNativeLoader -> onImpression::success { networkName: '$networkName' }" }
        } else {
            LogTracer.e { "InterstitialNativeLoader -> onImpression::fail { reason: 'loader is null' }" }
        }
    }

    override fun onNativeAdLoadFailed(sspErrorCode: SSPErrorCode?) {
        if (igawNativeAd != null) {
            // A null error from the SDK is reported as code 0.
            callback.onFailed(sspErrorCode?.errorCode ?: 0)
            LogTracer.e { """
                InterstitialNativeLoader -> onNativeAdLoadFailed {
                |   pid: $placementID,
                |   code: ${sspErrorCode?.errorCode},
                |   message: ${sspErrorCode?.errorMessage},
                |   networkName: '$networkName'
                }
                """.trimIndent()
            }
        } else {
            LogTracer.e { "InterstitialNativeLoader -> onNativeAdLoadFailed { reason: 'loader is null' }" }
        }
    }

    override fun onNativeAdLoadSuccess() {
        if (igawNativeAd != null) {
            callback.onLoaded()
            LogTracer.i { "InterstitialNativeLoader -> onNativeAdLoadSuccess::success { networkName: '$networkName' }" }
        } else {
            LogTracer.e { "InterstitialNativeLoader -> onNativeAdLoadSuccess::fail { reason: 'loader is null'  }" }
        }
    }

    override fun onPause() {
        //nothing to do
    }

    override fun onResume() {
        //nothing to do
    }

    /**
     * The listener is detached before destroy, then the reference is nulled. After that, requestAD
     * reports onFailed and show reports false. Any exception here is logged and swallowed.
     */
    override fun release() {
        try {
            igawNativeAd?.setNativeAdEventCallbackListener(null)
            igawNativeAd?.destroy()
            igawNativeAd = null

            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "InterstitialNativeLoader -> release::exception # ${e.message} #" }
        }
    }

    override fun requestAD() {
        // Loading only starts inside the initializer's completion block, so callers must not
        // expect loadAd to have run when requestAD returns.
        ADNetworkInitializer.initialize(activity) {
            if (igawNativeAd != null) {
                igawNativeAd?.loadAd()
                LogTracer.i { "InterstitialNativeLoader -> requestAD::success { networkName: '$networkName' }" }
            } else {
                // Uses onFailed's no-argument form, unlike onNativeAdLoadFailed, which passes the
                // SDK error code.
                callback.onFailed()
                LogTracer.i { "InterstitialNativeLoader -> requestAD::fail{ loader: null, networkName: '$networkName' }" }
            }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // runCatching swallows any exception, for example from the ViewGroup cast, and action is
        // then not called at all.
        runCatching {
            // action(true) is reported only when the SDK says the ad is loaded and the activity
            // has not been cleared by release or garbage collection.
            if (igawNativeAd?.isLoaded == true && weakContext.get() != null) {
                weakContext.get()?.let {
                    val contentBase = it.findViewById<View>(android.R.id.content) as ViewGroup
                    // keep the first child of the content view, drop the ones above it
                    for (index in 0 until contentBase.childCount) {
                        // The range is fixed at the starting childCount, so with 3 children, index
                        // 1 and index 2 each remove the current last child, leaving only child 0.
                        // The layout then becomes the second child.
                        if (index > 0) {
                            contentBase.removeViewAt(contentBase.childCount - 1)
                        }
                    }
                    contentBase.addView(layout)
                    action(true)
                }
            } else {
                action(false)
            }
        }
    }

    internal companion object {
        internal const val NAME: String = "InterstitialNativeLoader"
    }
}
