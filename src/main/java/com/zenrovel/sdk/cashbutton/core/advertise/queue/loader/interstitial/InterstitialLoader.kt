/*
 * Adapts the SSP SDK's interstitial ad to the loader contract. requestAD waits for the ad network
 * to initialize and then asks the SDK to load. The SDK calls this class's listener methods, which
 * pass load, failure, open and close on to callback. The SDK ad object is built at construction
 * with the placement, app key and timeout, and this class registers itself as its listener. Each
 * forwarding method first checks that the ad object still exists, so once release has nulled it,
 * later SDK events reach neither the callback nor the log, except clicks.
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
import com.igaworks.ssp.part.interstitial.InterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import java.lang.ref.WeakReference

/**
 * Wraps one interstitial (image) placement, like InterstitialVideoLoader does for video, and
 * forwards the SDK's events to callback until release() is called.
 */
internal class InterstitialLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IInterstitialEventCallbackListener {

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL

    /**
     * Used to build the SDK ad and cleared in release.
     */
    private val weakContext: WeakReference<Activity> = WeakReference(activity)

    /**
     * Nullable so that release can drop it; the null checks in every event method rely on this.
     * The listener call inside apply needs the this@InterstitialLoader label, because a plain this
     * there would be the InterstitialAd.
     */
    private var interstitialAd: InterstitialAd? = InterstitialAd(weakContext.get())
        .apply {
            this.setPlacementId(placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            this.setNetworkScheduleTimeout(AppConstants.Setting.Advertise.networkScheduleTimeout)
            this.setInterstitialEventCallbackListener(this@InterstitialLoader)
        }

    /**
     * Turns the SDK's current network number into a name for logs; with no ad object it uses 0,
     * which ADNetworkType.from turns into NONE.
     */
    private fun getNetworkName(): String = ADNetworkType.from(this.interstitialAd?.currentNetwork ?: 0).name

    /**
     * Forwards only while the ad object exists, that is, before release.
     */
    override fun OnInterstitialLoaded() {
        if (this.interstitialAd != null) {
            callback.onLoaded()
            LogTracer.i { "$NAME -> OnInterstitialLoaded { networkName: '${this.getNetworkName()}' }" }
        }
    }

    override fun OnInterstitialReceiveFailed(errorCode: SSPErrorCode?) {
        if (this.interstitialAd != null) {
            // A null SDK error code is reported as 0.
            callback.onFailed(errorCode?.errorCode ?: 0)
            LogTracer.e { "$NAME -> OnInterstitialReceiveFailed { pid: $placementID, code: ${errorCode?.errorCode}, message: ${errorCode?.errorMessage} }" }
        }
    }

    override fun OnInterstitialOpened() {
        if (this.interstitialAd != null) {
            callback.onOpened()
            LogTracer.i { "$NAME -> OnInterstitialOpened { networkName: '${this.getNetworkName()}' }" }
        }
    }

    /**
     * An open failure reaches the queue as onFailed with the default code 0; requestAD also sends
     * its own failures here, with null.
     */
    override fun OnInterstitialOpenFailed(errorCode: SSPErrorCode?) {
        if (this.interstitialAd != null) {
            callback.onFailed()
            LogTracer.e { "$NAME -> OnInterstitialOpenFailed { code: ${errorCode?.errorCode} }" }
        }
    }

    /**
     * closeEvent is not inspected, so every close is reported as rewarded.
     */
    override fun OnInterstitialClosed(closeEvent: Int) {
        if (this.interstitialAd != null) {
            callback.onClosed(true)
            LogTracer.i { "$NAME -> OnInterstitialClosed { networkName: '${this.getNetworkName()}' }" }
        }
    }

    /**
     * Clicks are only logged, never forwarded, and this is the one event without a null check, so
     * it still logs after release.
     */
    override fun OnInterstitialClicked() {
        LogTracer.i { "$NAME -> OnInterstitialClicked { networkName: '${this.getNetworkName()}' }" }
    }

    override fun onPause() = Unit

    override fun onResume() = Unit

    /**
     * Unregisters the listener before destroying the ad, so the SDK has no path back into a
     * released loader. It then nulls the ad so the null checks ignore any event still on its way.
     * SDK exceptions are logged and swallowed, and a second call does nothing because every step
     * is a safe call.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release { networkName: '${this.getNetworkName()}' }" }
        try {
            this.interstitialAd?.setInterstitialEventCallbackListener(null)
            this.interstitialAd?.destroy()
            this.interstitialAd = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> release::exception # ${e.message} #" }
        }
    }

    /**
     * Loading waits for ADNetworkInitializer to finish before loadAd is called.
     */
    override fun requestAD() {
        if (AppConstants.Device.allowAdsApiLevel) {
            ADNetworkInitializer.initialize(activity) {
                // If the ad was already released, the elvis branch calls OnInterstitialOpenFailed,
                // but that method's null check then forwards nothing.
                this.interstitialAd?.loadAd() ?: this.OnInterstitialOpenFailed(null)
            }
        } else {
            // When AppConstants.Device.allowAdsApiLevel is false, the request fails through the
            // open-failure path, so the queue gets onFailed(0).
            this.OnInterstitialOpenFailed(null)
        }
    }

    /**
     * action(true) means only that showAd was called. Whether the ad actually opened is reported
     * separately, through OnInterstitialOpened or OnInterstitialOpenFailed.
     */
    override fun show(action: (Boolean) -> Unit) {
        if (this.interstitialAd?.isLoaded == true) {
            this.interstitialAd?.showAd()
            action(true)
        } else {
            action(false)
        }
    }

    companion object {
        const val NAME = "InterstitialLoader"
    }
}
