/*
 * Loads a 300x250 AdPopcorn SSP banner for one placement and reports the outcome to an
 * IPopupADCallback. The banner is built when the loader is constructed, and requestAD builds it
 * again if it is null once network initialization completes, then calls loadAd. The SDK answers
 * through the On* listener methods, which forward success or failure to the callback and update
 * the shared AppConstants usePrivateDns flag. After release clears the banner and the weak
 * context, requestAD reports a non-blocked failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

class PopupADLoader(
    private val context: Context,
    private val placementID: String,
    private val callback: IPopupADCallback
) : IBannerEventCallbackListener,
    AdvertiseLoader {
    companion object {
        const val NAME = "PopupADLoader"
    }

    /**
     * Banner creation and requestAD read the context through this reference, and release clears
     * it.
     */
    private val weakContext: WeakReference<Context> = WeakReference(context)

    private var popupAD: AdPopcornSSPBannerAd? = getAdPopcornSSPBannerAd()

    /**
     * Returns null when the weak context is gone. Otherwise it configures the banner with a fixed
     * size, no animation, this loader as the event listener, and a mediation extras map holding
     * one flag.
     */
    private fun getAdPopcornSSPBannerAd(): AdPopcornSSPBannerAd? {
        return this.weakContext.get()?.let {
            return AdPopcornSSPBannerAd(it).apply {
                this.setAutoBgColor(false)
                this.setPlacementId(this@PopupADLoader.placementID)
                this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
                this.adSize = AdSize.BANNER_300x250
                this.setBannerAnimType(BannerAnimType.NONE)
                this.setRefreshTime(-1)
                this.networkScheduleTimeout = 8
                this.setBannerEventCallbackListener(this@PopupADLoader)
                hashMapOf<String, Any>().apply {
                    this["CAULY_ENABLE_LOCK"] = true
                }.also { extras ->
                    this.setMediationExtras(extras)
                }
            }
        }
    }

    /**
     * Uses network code 0 when the banner is null, so this name can still be logged after release.
     */
    private val networkName: String
        get() = ADNetworkType.from(this.popupAD?.currentNetwork ?: 0).name

    override fun OnBannerAdClicked() {
        if (this.popupAD != null) {
            LogTracer.i(message = {
                "$NAME -> OnBannerAdClicked::success { networkName: $networkName }"
            })
        } else {
            LogTracer.e(message = {
                "$NAME -> OnBannerAdClicked::fail { reason: 'popupAD is null' }"
            })
        }
    }

    /**
     * Passes the blocked status to the callback, and copies it into the global usePrivateDns flag
     * only when an error code is present. With a null banner, for example after release, the event
     * is only logged.
     */
    override fun OnBannerAdReceiveFailed(e: SSPErrorCode?) {
        if (this.popupAD != null) {
            this.callback.onLoadFailed(isBlocked = SSPNetworkHelper.isBlocked(e))
            e?.run {
                AppConstants.Setting.Advertise.usePrivateDns = SSPNetworkHelper.isBlocked(this)
            }
            LogTracer.e(message = {
                "$NAME -> OnBannerAdReceiveFailed { code: ${e?.errorCode}, message: '${e?.errorMessage}', networkName: $networkName }"
            })
        } else {
            LogTracer.e(message = {
                "$NAME -> OnBannerAdReceiveFailed { reason: 'popupAD is null' }"
            })
        }
    }

    /**
     * Hands the live banner and its current network to the callback, then sets usePrivateDns back
     * to false because the load succeeded.
     */
    override fun OnBannerAdReceiveSuccess() {
        if (this.popupAD != null) {
            this.callback.onLoadSuccess(ad = this.popupAD!!, network = this.popupAD!!.currentNetwork)
            AppConstants.Setting.Advertise.usePrivateDns = false
            LogTracer.i(message = {
                "$NAME -> OnBannerAdReceiveSuccess -> success { networkName: $networkName }"
            })
        } else {
            LogTracer.e(message = {
                "$NAME -> OnBannerAdReceiveSuccess { reason: 'popupAD is null' }"
            })
        }
    }

    override fun onPause() {
        LogTracer.i(message = {
            "$NAME -> onPause { networkName: $networkName }"
        })
    }

    override fun onResume() {
        LogTracer.i(message = {
            "$NAME -> onResume { networkName: $networkName }"
        })
    }

    /**
     * Detaches the listener before stopping the banner, so later SDK events do not reach this
     * loader. If any step throws, the exception is only logged, and the steps after it, such as
     * clearing the context, are skipped.
     */
    override fun release() {
        LogTracer.i(message = {
            "$NAME -> release { networkName: $networkName }"
        })
        try {
            this.popupAD.let {
                AppConstants.Recycle.recursiveRecycle(it)
                this.popupAD?.setBannerEventCallbackListener(null)
                this.popupAD?.removeAllViews()
                this.popupAD?.stopAd()
                this.popupAD = null
            }
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e(message = {
                "$NAME -> release::Exception # ${e.message} #"
            })
        }
    }

    /**
     * Fails fast without a context or when the API level does not allow ads. Both cases report
     * isBlocked = false, so they never change usePrivateDns.
     */
    override fun requestAD() {
        val context = this.weakContext.get() ?: run {
            this.callback.onLoadFailed(isBlocked = false)
            return
        }
        if (!AppConstants.Device.allowAdsApiLevel) {
            LogTracer.e(message = {
                "$NAME -> requestAD::fail { reason: 'apiLevelLimited' }"
            })
            this@PopupADLoader.callback.onLoadFailed(isBlocked = false)
            return
        }
        // Runs once the ad networks are initialized. If the banner was released it is rebuilt
        // here, and if it is still null because the context is gone, the request fails instead of
        // loading.
        ADNetworkInitializer.initialize(context = context) {
            if (this@PopupADLoader.popupAD == null) {
                this@PopupADLoader.popupAD = this@PopupADLoader.getAdPopcornSSPBannerAd()
            }
            this@PopupADLoader.popupAD?.run {
                LogTracer.i(message = {
                    "$NAME -> requestAD::success { networkName: ${this@PopupADLoader.networkName} }"
                })
                this.loadAd()
            } ?: run {
                LogTracer.i(message = {
                    "$NAME -> requestAD::fail { loader: ${this@PopupADLoader.popupAD}, networkName: ${this@PopupADLoader.networkName} }"
                })
                this@PopupADLoader.callback.onLoadFailed(isBlocked = false)
            }
        }
    }
}
