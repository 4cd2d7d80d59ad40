/*
 * Picks and drives interstitial ad loaders for one placement. Each loader's unit ID comes from
 * AppConstants by placement type, and a failed load falls back to the next ad source. requestAD
 * starts the chain. The three inner callback classes forward load, open and close events to the
 * coordinator's callback, and on failure they request the next loader. showAD shows from the
 * highest-priority loader that holds an ad. release nulls the three nullable loaders, and every
 * later request and show check then treats them as absent.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.interstitial

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.AdvertiseCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.loader.interstitial.IInterstitialADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.loader.interstitial.InterstitialADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.loader.interstitial.InterstitialNativeADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.loader.interstitial.InterstitialRewardVideoADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.loader.interstitial.InterstitialVideoADLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

/**
 * One instance serves a single placementType for its whole life, and every loader it builds
 * receives the same activity.
 */
internal class InterstitialADCoordinator(
    private val activity: Activity,
    internal val placementType: PlacementType,
    private val callback: IInterstitialADCoordinatorCallback
) : AdvertiseCoordinator() {

    /**
     * Built eagerly at construction. placementType is a constructor property, so getSspID already
     * sees it here. Nullable so that release can drop it.
     */
    private var sspLoader: InterstitialADLoader? = InterstitialADLoader(activity, getSspID(), CallbackInterstitial())
    /**
     * Native is the last source in each fallback chain, and both the SSP and video failure
     * callbacks may request it.
     */
    private var nativeLoader: InterstitialNativeADLoader? = InterstitialNativeADLoader(activity, getNativeID(), CallbackNative())
    /**
     * Used only by the RV_TICKET_OPEN and CASH_BOX_OPEN branches. It is still constructed for
     * every placement, with whatever getVideoID returns.
     */
    private var videoLoader: InterstitialVideoADLoader? = InterstitialVideoADLoader(activity, getVideoID(), CallbackVideo())
    /**
     * Uses the same video unit ID and a CallbackVideo as videoLoader, so its failures follow the
     * same SSP-then-native fallback. It is a val, so release never clears it. Only the TICKET_OPEN
     * branches and isLoaded read it.
     */
    private val rewardVideoLoader = InterstitialRewardVideoADLoader(activity, getVideoID(), CallbackVideo())

    /**
     * Three surfaces, each with an OPEN and a CLOSE value. A value selects a unit ID in the three
     * getters and a branch in requestAD, showAD and the failure callbacks.
     */
    internal enum class PlacementType {
        TICKET_OPEN,
        TICKET_CLOSE,
        RV_TICKET_OPEN,
        RV_TICKET_CLOSE,
        CASH_BOX_OPEN,
        CASH_BOX_CLOSE
    }

    /**
     * The when is exhaustive over the enum without else, so a new PlacementType value fails to
     * compile until it gets a native ID here and an SSP ID below.
     */
    private fun getNativeID(): String = when (placementType) {
        PlacementType.TICKET_OPEN -> AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenNative
        PlacementType.TICKET_CLOSE -> AppConstants.Setting.Advertise.placement.cashTicket.interstitialCloseNative
        PlacementType.RV_TICKET_OPEN -> AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenNative
        PlacementType.RV_TICKET_CLOSE -> AppConstants.Setting.Advertise.placement.rvTicket.interstitialCloseNative
        PlacementType.CASH_BOX_OPEN -> AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenNative
        PlacementType.CASH_BOX_CLOSE -> AppConstants.Setting.Advertise.placement.cashBox.interstitialCloseNative
    }

    /**
     * Internal rather than private, and also called by CallbackInterstitial to put the SSP unit ID
     * into its log lines.
     */
    internal fun getSspID(): String = when (placementType) {
        PlacementType.TICKET_OPEN -> AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenSSP
        PlacementType.TICKET_CLOSE -> AppConstants.Setting.Advertise.placement.cashTicket.interstitialCloseSSP
        PlacementType.RV_TICKET_OPEN -> AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenSSP
        PlacementType.RV_TICKET_CLOSE -> AppConstants.Setting.Advertise.placement.rvTicket.interstitialCloseSSP
        PlacementType.CASH_BOX_OPEN -> AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenSSP
        PlacementType.CASH_BOX_CLOSE -> AppConstants.Setting.Advertise.placement.cashBox.interstitialCloseSSP
    }

    /**
     * Only the three open placements map to a video unit. Close placements fall to else, and the
     * close branches of requestAD and showAD never use either video loader.
     */
    private fun getVideoID(): String = when (placementType) {
        PlacementType.TICKET_OPEN -> AppConstants.Setting.Advertise.placement.cashTicket.interstitialOpenVideo
        PlacementType.CASH_BOX_OPEN -> AppConstants.Setting.Advertise.placement.cashBox.interstitialOpenVideo
        PlacementType.RV_TICKET_OPEN -> AppConstants.Setting.Advertise.placement.rvTicket.interstitialOpenVideo
        else -> ""
    }

    /**
     * Checks the three nullable loaders and the reward video loader. A released loader counts as not loaded.
     */
    fun isLoaded(): Boolean {
        return this.sspLoader?.isLoaded == true || this.nativeLoader?.isLoaded == true || this.videoLoader?.isLoaded() == true || this.rewardVideoLoader.isLoaded() == true
    }

    /**
     * Forwards only to loaders that are still non-null, so after release these calls do nothing.
     * rewardVideoLoader is not forwarded.
     */
    override fun onPause() {
        this.sspLoader?.onPause()
        this.nativeLoader?.onPause()
        this.videoLoader?.onPause()
    }

    override fun onResume() {
        this.sspLoader?.onResume()
        this.nativeLoader?.onResume()
        this.videoLoader?.onResume()
    }

    /**
     * Each loader is released and then set to null in turn. An exception from one release skips
     * the remaining steps, so later loaders stay non-null. The exception is logged, not rethrown.
     */
    override fun release() {
        try {
            this.sspLoader?.release()
            this.sspLoader = null
            this.nativeLoader?.release()
            this.nativeLoader = null
            this.videoLoader?.release()
            this.videoLoader = null
            LogTracer.i { "${TAG} -> ${NAME}(${this}) -> release -> success" }
        } catch (e: Exception) {
            LogTracer.e { "${TAG} -> ${NAME} -> release -> exception(${e.message})" }
        }
    }

    // Reports a loaded ad if any loader already has one; otherwise requests from the first available loader.
    override fun requestAD() {
        // The branch order here matches the one in showAD, so the source that is requested first
        // is also the first one shown.
        when (placementType) {
            PlacementType.TICKET_OPEN -> {
                // A ready ad in any of the three checked loaders short-circuits with onLoaded, and
                // no new load starts.
                if (this.rewardVideoLoader.isLoaded() == true || this.sspLoader?.isLoaded == true || this.nativeLoader?.isLoaded == true) {
                    callback.onLoaded()
                } else {
                    // Only one loader is asked directly. Moving on to the next source happens
                    // inside that loader's failure callback, not here.
                    when {
                        this.rewardVideoLoader != null -> {
                            this.rewardVideoLoader.requestAD()
                        }

                        this.sspLoader != null -> {
                            this.sspLoader?.requestAD()
                        }

                        this.nativeLoader != null -> {
                            this.nativeLoader?.requestAD()
                        }

                        else -> {
                            callback.ondFailed()
                        }
                    }
                }
            }

            // Worked trace for RV_TICKET_OPEN with nothing loaded: videoLoader is requested. If it
            // fails, CallbackVideo requests SSP. If SSP fails, CallbackInterstitial requests
            // native. If native fails, CallbackNative reports ondFailed once to the coordinator's
            // callback.
            PlacementType.RV_TICKET_OPEN, PlacementType.CASH_BOX_OPEN -> {
                if (this.videoLoader?.isLoaded() == true || this.sspLoader?.isLoaded == true || this.nativeLoader?.isLoaded == true) {
                    callback.onLoaded()
                } else {
                    when {
                        this.videoLoader != null -> {
                            this.videoLoader?.requestAD()
                        }

                        this.sspLoader != null -> {
                            this.sspLoader?.requestAD()
                        }

                        this.nativeLoader != null -> {
                            this.nativeLoader?.requestAD()
                        }

                        else -> {
                            callback.ondFailed()
                        }
                    }
                }
            }

            // Close placements have no video step. SSP is requested here, and
            // CallbackInterstitial.ondFailed moves on to native.
            PlacementType.TICKET_CLOSE, PlacementType.RV_TICKET_CLOSE, PlacementType.CASH_BOX_CLOSE -> {
                if (this.sspLoader?.isLoaded == true || this.nativeLoader?.isLoaded == true) {
                    callback.onLoaded()
                } else {
                    when {
                        // Native is reached only through the SSP failure callback. After release
                        // sspLoader is null, so failure is reported at once, even if a native ad
                        // was never tried.
                        this.sspLoader != null -> {
                            this.sspLoader?.requestAD()
                        }

                        else -> {
                            callback.ondFailed()
                        }
                    }
                }
            }
        }
    }

    /**
     * action only tells whether some show() was called: true right after a show, false when no
     * checked loader had an ad. Opening and closing arrive separately through onOpened and
     * onClosed on the coordinator's callback. The default no-op action lets callers rely on those
     * events alone.
     */
    fun showAD(action: (ShowResult: Boolean) -> Unit = {}) {
        when (placementType) {
            // Reward video takes priority for TICKET_OPEN, then SSP, then native, in the same
            // order requestAD loads them.
            PlacementType.TICKET_OPEN -> {
                if (this.rewardVideoLoader?.isLoaded() == true) {
                    this.rewardVideoLoader?.show()
                    action(true)
                } else {
                    when {
                        this.sspLoader?.isLoaded == true -> {
                            this.sspLoader?.show()
                            action(true)
                        }

                        this.nativeLoader?.isLoaded == true -> {
                            nativeLoader?.show()
                            action(true)
                        }

                        else -> {
                            action(false)
                        }
                    }
                }
            }

            // These placements try the plain video loader first. A released videoLoader is skipped
            // by the null-safe check.
            PlacementType.RV_TICKET_OPEN, PlacementType.CASH_BOX_OPEN -> {
                if (this.videoLoader?.isLoaded() == true) {
                    this.videoLoader?.show()
                    action(true)
                } else {
                    when {
                        this.sspLoader?.isLoaded == true -> {
                            this.sspLoader?.show()
                            action(true)
                        }

                        this.nativeLoader?.isLoaded == true -> {
                            nativeLoader?.show()
                            action(true)
                        }

                        else -> {
                            action(false)
                        }
                    }
                }
            }

            // Close placements never show video, even if a video loader reports loaded, so
            // isLoaded can be true while this branch calls action(false).
            PlacementType.TICKET_CLOSE, PlacementType.RV_TICKET_CLOSE, PlacementType.CASH_BOX_CLOSE -> {
                when {
                    this.sspLoader?.isLoaded == true -> {
                        this.sspLoader?.show()
                        action(true)
                    }

                    this.nativeLoader?.isLoaded == true -> {
                        nativeLoader?.show()
                        action(true)
                    }

                    else -> {
                        action(false)
                    }
                }
            }
        }
    }

    /**
     * Forwards native events unchanged. Native is last in every fallback chain, so its failure
     * ends the chain with ondFailed for all placement types. The two failure branches do the same
     * thing.
     */
    private inner class CallbackNative : IInterstitialADCallback {
        override fun onLoaded() {
            this@InterstitialADCoordinator.callback.onLoaded()
            LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Native -> onLoaded" }
        }

        override fun onOpened() {
            this@InterstitialADCoordinator.callback.onOpened()
            LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Native -> onOpened" }
        }

        override fun onClosed() {
            this@InterstitialADCoordinator.callback.onClosed()
            LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Native -> onClosed" }
        }

        override fun ondFailed(reason: String) {
            when (placementType) {
                PlacementType.TICKET_OPEN, PlacementType.RV_TICKET_OPEN, PlacementType.CASH_BOX_OPEN -> {
                    this@InterstitialADCoordinator.callback.ondFailed()
                    LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Native -> ondFailed(${reason})" }
                }

                PlacementType.TICKET_CLOSE, PlacementType.CASH_BOX_CLOSE, PlacementType.RV_TICKET_CLOSE -> {
                    this@InterstitialADCoordinator.callback.ondFailed()
                    LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Native -> ondFailed(${reason})" }
                }
            }
        }
    }

    /**
     * Receives SSP events. On failure it hands over to the native loader instead of reporting at
     * once.
     */
    private inner class CallbackInterstitial : IInterstitialADCallback {
        override fun onLoaded() {
            this@InterstitialADCoordinator.callback.onLoaded()
            LogTracer.i { "${TAG} -> ${NAME} -> ${getSspID()} -> ${placementType.name} -> SSP -> onLoaded" }
        }

        override fun onOpened() {
            this@InterstitialADCoordinator.callback.onOpened()
            LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> SSP -> onOpened" }
        }

        override fun onClosed() {
            this@InterstitialADCoordinator.callback.onClosed()
            LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> SSP -> onClosed" }
        }

        /**
         * For every placement, a failed SSP load requests native. ondFailed reaches the
         * coordinator's callback here only when nativeLoader has been released.
         */
        override fun ondFailed(reason: String) {
            when (placementType) {
                PlacementType.TICKET_OPEN, PlacementType.RV_TICKET_OPEN, PlacementType.CASH_BOX_OPEN -> {
                    if (nativeLoader != null) {
                        nativeLoader?.requestAD()
                    } else {
                        this@InterstitialADCoordinator.callback.ondFailed()
                    }
                    // This log line claims a native request even on the path that reported failure
                    // because nativeLoader was null.
                    LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} ${getSspID()} -> SSP -> ondFailed(${reason}) -> nativeLoader -> requestLoad" }
                }

                PlacementType.TICKET_CLOSE, PlacementType.CASH_BOX_CLOSE, PlacementType.RV_TICKET_CLOSE -> {
                    if (nativeLoader != null) {
                        nativeLoader?.requestAD()
                    } else {
                        this@InterstitialADCoordinator.callback.ondFailed()
                    }
                    LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} ->${getSspID()} SSP -> ondFailed(${reason}) -> nativeLoader -> requestLoad" }
                }
            }
        }
    }

    /**
     * One class serves both videoLoader and rewardVideoLoader, so failures from either take the
     * same path.
     */
    private inner class CallbackVideo : IInterstitialADCallback {
        override fun onLoaded() {
            this@InterstitialADCoordinator.callback.onLoaded()
            LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Video -> onLoaded" }
        }

        override fun onOpened() {
            this@InterstitialADCoordinator.callback.onOpened()
            LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Video -> onOpened" }
        }

        override fun onClosed() {
            this@InterstitialADCoordinator.callback.onClosed()
            LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Video -> onClosed" }
        }

        /**
         * An open placement falls back to SSP first. If sspLoader is null it skips straight to
         * native, and it reports failure only when both are released.
         */
        override fun ondFailed(reason: String) {
            when (placementType) {
                PlacementType.TICKET_OPEN, PlacementType.CASH_BOX_OPEN, PlacementType.RV_TICKET_OPEN -> {
                    if (sspLoader != null) {
                        sspLoader?.requestAD()
                    } else {
                        if (nativeLoader != null) {
                            nativeLoader?.requestAD()
                        } else {
                            this@InterstitialADCoordinator.callback.ondFailed()
                        }
                    }
                    LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Video -> ondFailed(${reason}) -> SSP -> requestLoad" }
                }

                // Close placements never request a video load in requestAD, and here the failure
                // is only logged. Nothing reaches the coordinator's callback from this branch.
                PlacementType.TICKET_CLOSE, PlacementType.CASH_BOX_CLOSE, PlacementType.RV_TICKET_CLOSE -> {
                    LogTracer.i { "${TAG} -> ${NAME} -> ${placementType.name} -> Video -> ondFailed(${reason})" }
                }
            }
        }
    }

    /**
     * NAME is put into every log line this class writes, next to TAG.
     */
    companion object {
        const val NAME = "InterstitialADCoordinator"
    }
}
