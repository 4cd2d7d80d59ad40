/*
 * Runs one popup ad request per placement: it tries an SSP ad first, falls back to a native ad,
 * and reports one outcome to the owner's callback. requestAD starts the SSP loader only for
 * age-verified accounts or the ENDING placement. Both the SSP and native paths arm a main-thread
 * timeout on the shared handler. The loaders answer through the inner callback classes, which read
 * the shared flags isEvent, isEventCanceled and isNativeRequested to decide whether a late answer
 * is forwarded or dropped. onPause and onResume are passed to whichever loaders exist, and release
 * clears pending timeouts before releasing both loaders.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.IPopupADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADNativeLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * The placement type chooses both ad IDs and is passed to SSPNetworkHelper to decide the isCaching
 * flag of every success report.
 */
class PopupADCoordinator(
    private val context: Context,
    val placementType: PlacementType,
    private val callback: IPopupADCoordinatorCallback
) : BaseCoordinator() {
    enum class PlacementType {
        CASHBUTTON, ENDING, TICKET, CASH_BOX, POP_POP_BOX, ATTENDANCE_BOX
    }

    /**
     * Becomes true once a loader answers with a success, a blocked SSP failure or any native
     * failure. Nothing in this class sets it back, so any later timeout sees it and stays silent.
     */
    private var isEvent: Boolean = false
    /**
     * Set by a timeout that has given up on the current loader, so that loader's late answer is
     * ignored. Each new SSP or native request resets it to false.
     */
    internal var isEventCanceled: Boolean = false
    private var sspLoader: PopupADLoader? = null
    private var nativeLoader: PopupADNativeLoader? = null
    // Set once this request has fallen back to the native ad; the SSP attempt is then abandoned.
    private var isNativeRequested: Boolean = false

    /**
     * Looked up in AppConstants on every access, one ID per placement; sspID below does the same
     * for the SSP loader.
     */
    private val nativeID: String
        get() = when (placementType) {
            PlacementType.CASHBUTTON -> AppConstants.Setting.Advertise.placement.cashButton.popupNative
            PlacementType.ENDING -> AppConstants.Setting.Advertise.placement.inApp.endingNative
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.popupNative
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.popupNative
            PlacementType.POP_POP_BOX -> AppConstants.Setting.Advertise.placement.poppopBox.popupNative
            PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.attendanceBox.popupNative
        }

    private val sspID: String
        get() = when (placementType) {
            PlacementType.CASHBUTTON -> AppConstants.Setting.Advertise.placement.cashButton.popupSSP
            PlacementType.ENDING -> AppConstants.Setting.Advertise.placement.inApp.endingSSP
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.popupSSP
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.popupSSP
            PlacementType.POP_POP_BOX -> AppConstants.Setting.Advertise.placement.poppopBox.popupSSP
            PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.attendanceBox.popupSSP
        }

    /**
     * Read from preferences on each access, so a change in verification takes effect at the next
     * requestAD.
     */
    private val isVerified: Boolean
        get() = PrefRepository.Account.ageVerified

    // Main-thread handler used for the ad load timeouts
    private val leakHandler: Handler = Handler(Looper.getMainLooper())

    override fun onPause() {
        sspLoader?.onPause()
        nativeLoader?.onPause()
    }

    override fun onResume() {
        sspLoader?.onResume()
        nativeLoader?.onResume()
    }

    override fun release() {
        try {
            // Dropping the pending timeouts first keeps a fallback or failure report from firing
            // after the loaders are gone.
            leakHandler.removeCallbacksAndMessages(null)
            sspLoader?.release()
            sspLoader = null

            nativeLoader?.release()
            nativeLoader = null

            LogTracer.i { "$TAG -> PopupADCoordinator -> release -> success" }
        } catch (ex: Exception) {
            LogTracer.e { "$TAG -> PopupADCoordinator -> release -> exception(${ex.message})" }
        }
    }

    override fun requestAD() {
        LogTracer.i { "PopupADCoordinator -> requestAD -> { isVerified: $isVerified, placementType: $placementType } " }
        // Unverified accounts get no request and no callback at all, except on the ENDING
        // placement.
        if (isVerified || placementType == PlacementType.ENDING) {
            requestSSP()
        }
    }

    private fun requestNative() {
        // Clearing the cancel flag undoes the one just set by the SSP timeout, so the native
        // answer can still be delivered.
        this.isEventCanceled = false
        this.isNativeRequested = true
        nativeLoader = PopupADNativeLoader(
            context = context,
            adID = nativeID,
            callback = CallbackNativeAD()
        ).apply {
            requestAD()
        }
        // Give up on the native ad when nothing has answered before the timeout
        leakHandler.postDelayed({
            // On this path only a native answer sets isEvent, so a native loader that stays silent
            // ends with onFailure(false) once the timeout runs.
            if (!isEvent) {
                LogTracer.e { "PopupADCoordinator -> requestNative -> fail(time over: ${AppConstants.Setting.Advertise.popupADTimeout / 1000}sec) // POPUP_NATIVE" }
                isEventCanceled = true
                nativeLoader?.release()
                callback.onFailure(false)
            }
        }, AppConstants.Setting.Advertise.popupADTimeout)
    }

    private fun requestSSP() {
        this.isEventCanceled = false
        // A fresh SSP attempt starts out not yet replaced by a native fallback.
        this.isNativeRequested = false
        sspLoader = PopupADLoader(
            context = context,
            placementID = sspID,
            callback = CallbackSSPAD()
        ).apply {
            requestAD()
        }
        // Fall back to the native ad when the SSP ad does not answer before the timeout
        leakHandler.postDelayed({
            // The isNativeRequested check stops a second fallback when an unblocked SSP failure
            // has already started the native request before the timeout.
            if (!isEvent && !isNativeRequested) {
                LogTracer.e { "PopupADCoordinator -> requestSSP -> fail(time over: ${AppConstants.Setting.Advertise.popupADTimeout / 1000}sec) // POPUP" }
                this.isEventCanceled = true
                sspLoader?.release()
                requestNative()
            }
        }, AppConstants.Setting.Advertise.popupADTimeout)
    }

    inner class CallbackSSPAD : IPopupADCallback {
        override fun onLoadSuccess(view: View, network: Int) {
            LogTracer.i { "$TAG -> PopupADCoordinator -> $placementType -> SSP -> onLoadSuccess { isEventCanceled: $isEventCanceled }" }
            // Drops an SSP ad that arrives after the timeout or after the native fallback began;
            // isEvent then stays false.
            if (!isEventCanceled && !isNativeRequested) {
                isEvent = true
                callback.onSuccess(
                    view = view,
                    isCaching = SSPNetworkHelper.isExcludedNetwork(network, placementType)
                )
            }
        }

        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.e { "$TAG -> PopupADCoordinator -> $placementType -> SSP -> onLoadFailed { isBlocked: $isBlocked, isEventCanceled: $isEventCanceled }" }
            // A blocked result is final: no native fallback is tried, and the failure is forwarded
            // with isBlocked true unless a timeout already cancelled the attempt.
            if (isBlocked) {
                isEvent = true
                if (!isEventCanceled) {
                    callback.onFailure(isBlocked = true)
                }
            } else {
                // Any other SSP failure moves on to the native ad, which arms its own timeout.
                requestNative()
            }
        }
    }

    inner class CallbackNativeAD : IPopupADCallback {
        override fun onLoadSuccess(view: View, network: Int) {
            LogTracer.i { "$TAG -> PopupADCoordinator -> $placementType -> Native -> onLoadSuccess { isEventCanceled: $isEventCanceled }" }
            // Unlike the SSP path, isEvent is set even for a cancelled answer; in that case the
            // native timeout has already reported failure.
            isEvent = true
            if (!isEventCanceled) {
                callback.onSuccess(
                    view = view,
                    isCaching = SSPNetworkHelper.isExcludedNetwork(network, placementType)
                )
            }
        }

        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.e { "$TAG -> PopupADCoordinator -> $placementType -> Native -> onLoadFailed { isBlocked: $isBlocked, isEventCanceled: $isEventCanceled }" }
            // The native ad is the last option, so its failure, blocked or not, is forwarded as it
            // is unless the timeout already reported one.
            isEvent = true
            if (!isEventCanceled) {
                callback.onFailure(isBlocked)
            }
        }
    }

    companion object {
        const val NAME = "PopupADCoordinator"
    }
}
