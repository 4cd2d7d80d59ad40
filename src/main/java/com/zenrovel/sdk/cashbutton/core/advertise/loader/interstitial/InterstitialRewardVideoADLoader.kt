/*
 * Wraps one IgawRewardVideoAd for a single placement and passes its load, open and completion
 * events on to an IInterstitialADCallback. requestAD starts a load and sets a 15-second watchdog
 * on the main looper. Each SDK event handler except the close handler sets isEvent. If the
 * watchdog runs before any event has arrived, it sets isEventSend and reports "time over". From
 * then on the handlers stop forwarding events. show displays the ad only when the SDK says it is
 * ready.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.loader.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.IgawRewardVideoAd
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener

internal class InterstitialRewardVideoADLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IInterstitialADCallback,
) : IRewardVideoAdEventCallbackListener, AdvertiseLoader {

    private var igawInterstitialRewardVideoAd: IgawRewardVideoAd? = null
    /**
     * Set by every SDK event handler except OnRewardVideoAdClosed and read only by the watchdog.
     * Nothing in this class clears it.
     */
    private var isEvent = false
    /**
     * Set only by the watchdog. Once it is true, every handler returns before calling the
     * callback.
     */
    private var isEventSend = false

    /**
     * handleMessage is empty, so this handler is used only to run the postDelayed watchdog on the
     * main thread.
     */
    private class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
        }
    }
    private val leakHandler = LeakHandler()

    init {
        igawInterstitialRewardVideoAd = IgawRewardVideoAd(activity).apply {
            this.setPlacementId(placementID)
            this.networkScheduleTimeout = 3
            // Registers this loader as the listener, so the SDK calls the OnRewardVideo* methods
            // below.
            this.setRewardVideoAdEventCallbackListener(this@InterstitialRewardVideoADLoader)
        }
    }

    /**
     * Only logs. It neither sets isEvent nor calls the callback; callback.onClosed comes from
     * OnRewardVideoPlayCompleted instead.
     */
    override fun OnRewardVideoAdClosed() {
        if (!isEventSend) {
            LogTracer.i {
                "${TAG} -> $NAME -> OnInterstitialRewardVideoAdClosed"
            }
        }
    }

    override fun OnRewardVideoAdLoadFailed(errorCode: SSPErrorCode?) {
        isEvent = true
        if (isEventSend) return
        // A null error code is reported as "unknown".
        callback.ondFailed(errorCode?.errorMessage ?: "unknown")
        LogTracer.e {
            "${TAG} -> $NAME -> OnInterstitialVideoAdLoadFailed -> { pid:${placementID}, code:${errorCode?.errorCode}, message:${errorCode?.errorMessage} }"
        }
    }

    override fun OnRewardVideoAdLoaded() {
        isEvent = true
        if (isEventSend) return
        callback.onLoaded()
        LogTracer.i {
            "${TAG} -> $NAME -> OnInterstitialRewardVideoAdLoaded"
        }
    }

    override fun OnRewardVideoAdOpenFalied() {
        isEvent = true
        if (isEventSend) return
        callback.ondFailed("OnRewardVideoAdOpenFalied")
        LogTracer.e {
            "${TAG} -> $NAME -> OnInterstitialRewardVideoAdOpenFalied"
        }
    }

    override fun OnRewardVideoAdOpened() {
        isEvent = true
        if (isEventSend) return
        callback.onOpened()
        LogTracer.i {
            "${TAG} ->$NAME -> OnInterstitialRewardVideoAdOpened"
        }
    }

    /**
     * action and isSuccess are ignored, so every completion is reported as onClosed.
     */
    override fun OnRewardVideoPlayCompleted(action: Int, isSuccess: Boolean) {
        isEvent = true
        if (isEventSend) return
        callback.onClosed()
        LogTracer.i {
            "${TAG} -> $NAME -> OnInterstitialRewardVideoAdClosed"
        }
    }

    fun isLoaded(): Boolean {
        // Returns false after release, because the field is then null.
        return igawInterstitialRewardVideoAd?.isReady ?: false
    }

    override fun onPause() {
        igawInterstitialRewardVideoAd?.onPause()
    }

    override fun onResume() {
        igawInterstitialRewardVideoAd?.onResume()
    }

    /**
     * If destroy throws, the exception is logged and the field stays non-null.
     */
    override fun release() {
        try {
            igawInterstitialRewardVideoAd?.destroy()
            igawInterstitialRewardVideoAd = null
        } catch (e: Exception) {
            LogTracer.e {
                "${TAG} -> $NAME -> release -> exception(${e.message})"
            }
        }
    }

    override fun requestAD() {
        when (AppConstants.Device.allowAdsApiLevel) {
            true -> {
                if (igawInterstitialRewardVideoAd != null) {
                    igawInterstitialRewardVideoAd?.loadAd()
                    // report a failure when no SDK event arrives within 15 seconds
                    leakHandler.postDelayed({
                        // If any event has already set isEvent, this does nothing.
                        if (!isEvent) {
                            isEventSend = true
                            callback.ondFailed("time over")
                            LogTracer.e {
                                "$NAME -> OnInterstitialRewardVideoAdLoadFailed -> request time over(15sec)"
                            }
                        }
                    }, 15000)
                } else {
                    LogTracer.e {
                        "${TAG} -> $NAME -> requestAD -> fail(loader is null)"
                    }
                    // A null loader, for example after release, goes through the open-failure
                    // handler. That handler also sets isEvent and reports failure unless the
                    // watchdog has already fired.
                    OnRewardVideoAdOpenFalied()
                }
            }

            else -> {
                LogTracer.e { "$NAME -> OnInterstitialRewardVideoAdLoadFailed -> apiLevelLimited" }
                // When the device is not allowed ads, no load is attempted and the failure is
                // reported the same way.
                OnRewardVideoAdOpenFalied()
            }
        }
    }

    /**
     * action gets true right after showAd is called, not when the ad appears. It gets false when
     * the ad is not ready or has been released.
     */
    fun show(action: ((Boolean) -> Unit) = {}) {
        if (igawInterstitialRewardVideoAd?.isReady == true) {
            igawInterstitialRewardVideoAd?.showAd()
            action(true)
        } else {
            action(false)
        }
    }

    companion object {
        const val NAME = "InterstitialRewardVideoADLoader"
    }
}
