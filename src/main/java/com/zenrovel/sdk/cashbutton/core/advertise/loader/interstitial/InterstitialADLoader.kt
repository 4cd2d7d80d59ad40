/*
 * Wraps an SSP InterstitialAd for one placement and forwards its events to an
 * IInterstitialADCallback. The init block builds and configures the ad and registers this object
 * as its event listener. requestAD starts a load, and the On* callbacks report the outcome as
 * onLoaded, onOpened, onClosed or ondFailed. show displays the ad only after it reports loaded.
 * release destroys the ad and clears the reference, after which requestAD reports "loader is null"
 * and show reports false.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.loader.interstitial

import android.app.Activity
import android.graphics.Color
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.InterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialADLoader(private val activity: Activity,
                                    private val placementID: String,
                                    private val callback: IInterstitialADCallback) : IInterstitialEventCallbackListener, AdvertiseLoader {
    internal companion object {
        const val NAME = "InterstitialADLoader"
    }

    /**
     * Read in init both to build the ad and to set its currentActivity.
     */
    private val weakActivity: WeakReference<Activity> = WeakReference(activity)
    /**
     * Nullable so release can drop the ad; once null, isLoaded and show report false.
     */
    private var interstitialAD: InterstitialAd? = null

    init {
        interstitialAD = InterstitialAd(this.weakActivity.get()).apply {
            setPlacementId(this@InterstitialADLoader.placementID)
            currentActivity = this@InterstitialADLoader.weakActivity.get()
            setCustomExtras(mapOf("cancelableTimeMillis" to 1500, "isEndingAd" to false, "backgroundColor" to Color.parseColor("#4C000000")))
            // Registering this object is what routes the SDK's On* events to the overrides below.
            setInterstitialEventCallbackListener(this@InterstitialADLoader)
        }
    }

    val isLoaded: Boolean get() = (this.interstitialAD?.isLoaded == true)

    override val TAG: String get() = super.TAG

    override fun requestAD() {
        // The API-level gate is checked first; when it fails, nothing is loaded and ondFailed
        // receives "apiLevelLimited".
        if (AppConstants.Device.allowAdsApiLevel) {
            if (this.interstitialAD != null) {
                // The "success" log only means a load was started; the result arrives later
                // through OnInterstitialLoaded or OnInterstitialReceiveFailed.
                this.interstitialAD?.loadAd()
                LogTracer.i { "${TAG} -> $NAME -> requestAD -> success" }
            } else {
                this.callback.ondFailed("loader is null")
                LogTracer.i { "${TAG} -> $NAME -> requestAD -> fail(loader is null)" }
            }
        } else {
            this.callback.ondFailed("apiLevelLimited")
            LogTracer.e { "${TAG} -> $NAME -> requestAD -> apiLevelLimited" }
        }
    }

    override fun release() {
        // If destroy throws, the exception is logged and swallowed, and the reference stays set
        // because the nulling comes after destroy.
        try {
            this.interstitialAD?.destroy()
            this.interstitialAD = null
        } catch (e: Exception) {
            LogTracer.e { "${TAG} -> $NAME -> release -> Exception(${e.message})" }
        }
    }

    /**
     * action gets true as soon as showAd is called, before OnInterstitialOpened or
     * OnInterstitialOpenFailed arrives; it gets false when the ad is not loaded or was released.
     */
    fun show(action: (isShow: Boolean) -> Unit = {}) {
        if (this.interstitialAD?.isLoaded == true) {
            this.interstitialAD?.showAd()
            action.invoke(true)
        } else {
            action.invoke(false)
        }
    }

    override fun onResume() {
        this.interstitialAD?.onResume()
    }

    override fun onPause() {

    }

    override fun OnInterstitialClosed(closeEvent: Int) {
        this.callback.onClosed()
        LogTracer.i { "${TAG} -> $NAME -> OnInterstitialClosed -> { reason:$closeEvent }" }
    }

    override fun OnInterstitialLoaded() {
        this.callback.onLoaded()
        LogTracer.i { "${TAG} -> $NAME -> OnInterstitialLoaded" }
    }

    /**
     * Open and receive failures both go to ondFailed with the SDK message or "unknown", so the
     * callback can tell them apart only by message.
     */
    override fun OnInterstitialOpenFailed(sspErrorCode: SSPErrorCode?) {
        this.callback.ondFailed(sspErrorCode?.errorMessage ?: "unknown")
        LogTracer.e { "${TAG} -> $NAME -> OnInterstitialOpenFailed -> { pid:$placementID, code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage} }" }
    }

    override fun OnInterstitialOpened() {
        this.callback.onOpened()
        LogTracer.i { "${TAG} -> $NAME -> OnInterstitialOpened" }
    }

    override fun OnInterstitialReceiveFailed(sspErrorCode: SSPErrorCode?) {
        this.callback.ondFailed(sspErrorCode?.errorMessage ?: "unknown")
        LogTracer.e { "${TAG} -> $NAME -> OnInterstitialReceiveFailed -> { pid:$placementID, code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage} }" }
    }
}
