/*
 * Wraps one ad SDK interstitial video placement behind the ADLoaderBase contract. requestAD first
 * runs ADNetworkInitializer, then loads the ad. SDK events come back through the listener methods,
 * which pass them to the IADLoaderCallback only while the ad object is still held. show displays
 * the ad only once the SDK reports it ready. After release nulls the ad, each listener method only
 * logs an error and requestAD reports an open failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialVideoLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IInterstitialVideoAdEventCallbackListener {

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_VIDEO

    private val weakContext: WeakReference<Activity> = WeakReference(activity)

    /**
     * Built eagerly at construction, and it registers this loader as its event listener. The
     * activity is also held strongly by the constructor property, so weakContext.get() returns it
     * at this point.
     */
    private var igawInterstitialVideoAd: AdPopcornSSPInterstitialVideoAd? = AdPopcornSSPInterstitialVideoAd(weakContext.get())
        .apply {
            this.setPlacementId(placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            this.networkScheduleTimeout = 8
            this.setEventCallbackListener(this@InterstitialVideoLoader)
        }

    //region // ------------------------------> [Setup]
    internal fun getNetworkName(): String {
        // Falls back to 0 once the ad is released, so logs after release show whatever
        // ADNetworkType.from(0) names.
        return ADNetworkType.from(this.igawInterstitialVideoAd?.currentNetwork ?: 0).name
    }
    //endregion

    //region // ------------------------------> [IInterstitialVideoAdEventCallbackListener]
    override fun OnInterstitialVideoAdClicked() {
        // Clicks are only logged and are never forwarded to the callback.
        if (this.igawInterstitialVideoAd != null) {
            LogTracer.i { "$NAME -> OnInterstitialVideoAdClicked::success { networkName: '${this.getNetworkName()}' }" }
        } else {
            LogTracer.e { "$NAME -> OnInterstitialVideoAdClicked::fail { reason: 'loader is null' }" }
        }
    }

    override fun OnInterstitialVideoAdClosed() {
        if (this.igawInterstitialVideoAd != null) {
            // Closing always reports true, whatever happened during playback.
            callback.onClosed(true)
            LogTracer.i { "$NAME -> OnInterstitialVideoAdClosed::success { networkName: '${this.getNetworkName()}' }" }
        } else {
            LogTracer.e { "$NAME -> OnInterstitialVideoAdClosed::fail { reason: 'loader is null' }" }
        }
    }

    override fun OnInterstitialVideoAdLoadFailed(errorCode: SSPErrorCode?) {
        if (this.igawInterstitialVideoAd != null) {
            // A null error object is reported as code 0.
            callback.onFailed(errorCode?.errorCode ?: 0)
            LogTracer.e {
                """
                $NAME -> OnInterstitialVideoAdLoadFailed {
                |   pid: $placementID, 
                |   code: ${errorCode?.errorCode}, 
                |   message: ${errorCode?.errorMessage}, 
                |   networkName: '${this.getNetworkName()}'
                }
                """.trimIndent()
            }
        } else {
            LogTracer.e { "$NAME -> OnInterstitialVideoAdLoadFailed { reason: 'loader is null' }" }
        }
    }

    override fun OnInterstitialVideoAdLoaded() {
        if (this.igawInterstitialVideoAd != null) {
            callback.onLoaded()
            LogTracer.i { "$NAME -> OnInterstitialVideoAdLoaded::success { networkName: '${this.getNetworkName()}' }" }
        } else {
            LogTracer.e { "$NAME -> OnInterstitialVideoAdLoaded::fail { reason: 'loader is null' }" }
        }
    }

    override fun OnInterstitialVideoAdOpenFalied() {
        if (this.igawInterstitialVideoAd != null) {
            // An open failure reaches the caller through the same onFailed path as a load failure,
            // but without an error code.
            callback.onFailed()
            LogTracer.e { "$NAME -> OnInterstitialVideoAdOpenFalied { networkName: '${this.getNetworkName()}' }" }
        } else {
            LogTracer.e { "$NAME -> OnInterstitialVideoAdOpenFalied { reason: 'loader is null' }" }
        }
    }

    override fun OnInterstitialVideoAdOpened() {
        if (this.igawInterstitialVideoAd != null) {
            callback.onOpened()
            LogTracer.i { "$NAME -> OnInterstitialVideoAdOpened::success { networkName: '${this.getNetworkName()}' }" }
        } else {
            LogTracer.e { "$NAME -> OnInterstitialVideoAdOpened::fail { reason: 'loader is null' }" }
        }
    }
    //endregion

    override fun onPause() {
        LogTracer.i { "$NAME -> onPause { networkName: '${this.getNetworkName()}' }" }
        // The null-safe call makes lifecycle events after release do nothing except log.
        this.igawInterstitialVideoAd?.onPause()
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume { networkName: '${this.getNetworkName()}' }" }
        this.igawInterstitialVideoAd?.onResume()
    }

    override fun release() {
        LogTracer.i { "$NAME -> release { networkName: '${this.getNetworkName()}' }" }
        // The listener is cleared before destroy, so events raised while destroying should not
        // reach the callback. Exceptions are logged and swallowed. If destroy throws, the field
        // stays non-null and the weak reference is not cleared.
        try {
            this.igawInterstitialVideoAd?.setEventCallbackListener(null)
            this.igawInterstitialVideoAd?.destroy()
            this.igawInterstitialVideoAd = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> release::exception # ${e.message} #" }
        }
    }

    override fun requestAD() {
        if (AppConstants.Device.allowAdsApiLevel) {
            ADNetworkInitializer.initialize(activity) {
                // The ad is re-read inside the initializer callback rather than captured earlier,
                // so a release that runs before initialization finishes is seen here.
                val loader = this.igawInterstitialVideoAd
                if (loader != null) {
                    LogTracer.i { "$NAME -> requestAD::success { networkName: '${this.getNetworkName()}' }" }
                    loader.loadAd()
                } else {
                    // A missing ad is turned into a failure callback so the caller is not left
                    // waiting. Because the field is null at this point, that handler only logs and
                    // never reaches the callback.
                    this.OnInterstitialVideoAdOpenFalied()
                    LogTracer.e { "$NAME -> requestAD::fail { loader: $loader, networkName: '${this.getNetworkName()}' }" }
                }
            }
        } else {
            // On a device not allowed to show ads the ad still exists, so this path does call
            // callback.onFailed.
            this.OnInterstitialVideoAdOpenFalied()
            LogTracer.e { "$NAME -> requestAD::fail { reason: 'allowAdsApiLevel' }" }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // A null ad and an ad that is not ready both give action(false).
        if (this.igawInterstitialVideoAd?.isReady == true) {
            this.igawInterstitialVideoAd?.showAd()
            // true only means showAd was called. Whether the ad actually opened arrives later
            // through OnInterstitialVideoAdOpened or OnInterstitialVideoAdOpenFalied.
            action(true)
        } else {
            action(false)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    companion object {
        /**
         * Prefix for every log line this loader writes.
         */
        const val NAME = "InterstitialVideoLoader"
    }
}
