/*
 * Wraps an AdPopcorn SSP rewarded video ad for one placement and relays its SDK events to an
 * IADLoaderCallback. The constructor builds and configures the SDK ad and registers this object as
 * its listener. requestAD starts a load, show plays the ad only once it reports ready, and release
 * detaches and destroys it. The SDK events become onLoaded, onFailed, onOpened and onClosed calls,
 * and the completion flag recorded during playback is passed on at close. After release,
 * rewardVideoAD is null, so every event handler only logs and forwards nothing.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.rewardvideo

import android.annotation.SuppressLint
import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener
import java.lang.ref.WeakReference

@SuppressLint("LongLogTag")
internal class RewardVideoLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IRewardVideoAdEventCallbackListener {
    // raw values
    override val loaderType = ADLoaderType.REWARD_VIDEO

    // state values
    private var rewardVideoAD: AdPopcornSSPRewardVideoAd? = null

    // cache values
    private val weakContext = WeakReference<Activity>(activity)
    /**
     * Reset to false on each requestAD and set by OnRewardVideoPlayCompleted; a close that arrives
     * without a completion event therefore reports false.
     */
    private var playCompleted: Boolean = false

    // init
    init {
        // The weak reference still resolves here because the activity field holds the same
        // activity strongly.
        rewardVideoAD = AdPopcornSSPRewardVideoAd(weakContext.get()).also {
            it.placementId = this.placementID
            it.setNetworkScheduleTimeout(8)
            it.placementAppKey = AppConstants.Setting.Advertise.network.igaWorks.appKey
            // Registering this routes all SDK events into the overrides below; release removes the
            // registration before destroying the ad.
            it.setRewardVideoAdEventCallbackListener(this)
        }
    }

    // override methods
    override fun requestAD() {
        // When ads are not allowed at this API level, no load is attempted and the failure path
        // runs immediately.
        when (AppConstants.Device.allowAdsApiLevel) {
            true -> {
                // Cleared before each load so a completion from the previous ad cannot leak into
                // the next close.
                this.playCompleted = false
                this.rewardVideoAD.let {
                    if (it != null) {
                        it.loadAd()
                    } else {
                        // rewardVideoAD is null on this branch, so the handler takes its null path
                        // and only logs; callback.onFailed is not reached.
                        OnRewardVideoAdOpenFalied()
                        LogTracer.e { "$NAME -> requestAD::fail { reason: 'loader is null' }" }
                    }
                }
            }

            else -> {
                // Here rewardVideoAD is normally set, so the handler does forward
                // callback.onFailed(), without an error code.
                OnRewardVideoAdOpenFalied()
                LogTracer.e { "$NAME -> requestAD::fail { reason: 'apiLevelLimited' }" }
            }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // False when the ad was released or has not finished loading; the caller is then told
        // false and nothing is shown.
        val isReady = rewardVideoAD.let { it != null && it.isReady }
        when (isReady) {
            true -> {
                rewardVideoAD?.showAd()
                // Reports true as soon as showAd returns, before the SDK's opened event reaches
                // onOpened.
                action(true)
            }

            else -> action(false)
        }
    }

    override fun onPause() {
        this.rewardVideoAD?.onPause()
    }

    override fun onResume() {
        this.rewardVideoAD?.onResume()
    }

    /**
     * The listener is removed before destroy so no late events arrive. Nulling the field turns
     * show and every handler into no-ops. Any Exception is only logged, so release does not throw
     * one.
     */
    override fun release() {
        try {
            this.rewardVideoAD?.setRewardVideoAdEventCallbackListener(null)
            this.rewardVideoAD?.destroy()
            this.rewardVideoAD = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> release::exception # ${e.message} #" }
        }
    }

    // ad-network - IRewardVideoAdEventCallbackListener
    override fun OnRewardVideoAdOpenFalied() {
        this.rewardVideoAD.let {
            when (it) {
                null -> LogTracer.e { "$NAME -> OnRewardVideoAdOpenFalied { reason: 'loader is null' }" }
                else -> {
                    this.callback.onFailed()
                    LogTracer.e { "$NAME -> OnRewardVideoAdOpenFalied { networkName: '${getNetworkName()}' }" }
                }
            }
        }
    }

    override fun OnRewardVideoAdLoaded() {
        this.rewardVideoAD.let {
            when (it) {
                null -> LogTracer.e { "$NAME -> OnRewardVideoAdLoaded::fail { reason: 'loader is null' }" }
                else -> {
                    this.callback.onLoaded()
                    LogTracer.i { "$NAME -> OnRewardVideoAdLoaded::success { networkName: '${getNetworkName()}' }" }
                }
            }
        }
    }

    override fun OnRewardVideoAdLoadFailed(code: SSPErrorCode?) {
        this.rewardVideoAD.let {
            when (it) {
                null -> LogTracer.e { "$NAME -> OnRewardVideoAdLoadFailed { reason: 'loader is null' }" }
                else -> {
                    // A null code is forwarded as 0 rather than dropping the failure.
                    this.callback.onFailed(code?.errorCode ?: 0)
                    LogTracer.e {
                        """
                $NAME -> OnRewardVideoAdLoadFailed {
                |   code: ${code?.errorCode}, 
                |   message: ${code?.errorMessage}, 
                |   networkName: '${getNetworkName()}'
                }
                """.trimIndent()
                    }
                }
            }
        }
    }

    /**
     * Clicks are only logged; the loader callback has no click notification here.
     */
    override fun OnRewardVideoAdClicked() {
        this.rewardVideoAD.let {
            when (it) {
                null -> LogTracer.e { "$NAME -> OnRewardVideoAdClicked::fail { reason: 'loader is null' }" }
                else -> LogTracer.i { "$NAME -> OnRewardVideoAdClicked::success { networkName: '${getNetworkName()}' }" }
            }
        }
    }

    override fun OnRewardVideoAdOpened() {
        this.rewardVideoAD.let {
            when (it) {
                null -> LogTracer.e { "$NAME -> OnRewardVideoAdOpened::fail { reason: 'loader is null' }" }
                else -> {
                    this.callback.onOpened()
                    LogTracer.i {  "$NAME -> OnRewardVideoAdOpened::success { networkName: '${getNetworkName()}' }" }
                }
            }
        }
    }

    override fun OnRewardVideoAdClosed() {
        this.rewardVideoAD.let {
            when (it) {
                null -> LogTracer.e { "$NAME -> OnRewardVideoAdClosed::fail { reason: 'loader is null' }" }
                else -> {
                    // For example, after OnRewardVideoPlayCompleted(n, true) this calls
                    // onClosed(true). If no completion event arrived since requestAD, it calls
                    // onClosed(false).
                    this.callback.onClosed(playCompleted)
                    LogTracer.i { "$NAME -> OnRewardVideoAdClosed::success { networkName: '${getNetworkName()}' }" }
                }
            }
        }
    }

    override fun OnRewardVideoPlayCompleted(adNetworkNo: Int, playCompleted: Boolean) {
        this.rewardVideoAD.let {
            when (it) {
                null -> LogTracer.e { "$NAME -> OnRewardVideoPlayCompleted::fail { reason: 'loader is null' }" }
                else -> {
                    // The parameter shadows the field, so this. is required to store the value for
                    // the later close event.
                    this.playCompleted = playCompleted
                    LogTracer.i {
                        """
                $NAME -> OnRewardVideoPlayCompleted::success { 
                |   adNetworkNo: $adNetworkNo, 
                |   completed: $playCompleted, 
                |   networkName: '${getNetworkName()}' 
                }   
                """.trimIndent()
                    }
                }
            }
        }
    }

    // inner methods
    internal fun getNetworkName(): String {
        // After release, currentNetwork is unavailable and 0 is passed to ADNetworkType.from in
        // its place.
        return ADNetworkType.from(rewardVideoAD?.currentNetwork ?: 0).name
    }

    // static values
    companion object {
        internal const val NAME = "RewardVideoLoader"
    }
}
