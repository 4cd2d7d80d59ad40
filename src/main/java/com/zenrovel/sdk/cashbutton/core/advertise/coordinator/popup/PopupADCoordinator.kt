/*
 * Shows a popup ad for one of three placements by trying an SSP loader first and falling back to a
 * native loader when the SSP load fails. The placement type selects both placement IDs from the
 * advertise settings in AppConstants. requestAD builds a new SSP loader and starts it.
 * CallbackSSPAD turns an SSP failure into a native request, and CallbackNativeAD either hands over
 * the loaded view or reports failure to the coordinator's callback. Pause, resume and release are
 * passed on to whichever loaders are currently held.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.popup

import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.AdvertiseCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.loader.popup.IPopupADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.loader.popup.PopupADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.loader.popup.PopupADNativeLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class PopupADCoordinator(
    private val context: Context,
    private val placementType: PlacementType,
    private val callback: IPopupADCoordinatorCallback
) : AdvertiseCoordinator() {

    /**
     * Each request replaces these fields with a new loader, so they hold the latest instance of
     * each kind, and that instance is what onPause, onResume and release act on.
     */
    private var sspLoader: PopupADLoader?
    private var nativeLoader: PopupADNativeLoader?

    init {
        // These loaders are created without requesting anything; requestAD later swaps in new
        // instances before loading.
        sspLoader = PopupADLoader(context, getSspID(), CallbackSSPAD())
        nativeLoader = PopupADNativeLoader(context, getNativeID(), CallbackNativeAD())
    }

    enum class PlacementType {
        CASHBUTTON, TICKET, CASH_BOX
    }

    private fun getNativeID(): String {
        return when (placementType) {
            PlacementType.CASHBUTTON -> AppConstants.Setting.Advertise.placement.cashButton.popupNative
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.popupNative
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.popupNative
        }
    }

    private fun getSspID(): String {
        return when (placementType) {
            PlacementType.CASHBUTTON -> AppConstants.Setting.Advertise.placement.cashButton.popupSSP
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.popupSSP
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.popupSSP
        }
    }

    /**
     * Uses the native ID for the current placement, so a CASH_BOX coordinator asks for the cashBox
     * popupNative placement; the result comes back through CallbackNativeAD.
     */
    private fun requestNative() {
        this.nativeLoader = PopupADNativeLoader(this.context, getNativeID(), CallbackNativeAD()).also {
            if (it != null) {
                it.requestAD()
            } else {
                this.callback.onFailure()
            }
        }
    }

    /**
     * This is the first step of every ad request, and its outcome arrives through CallbackSSPAD.
     */
    private fun requestSSP() {
        this.sspLoader = PopupADLoader(this.context, getSspID(), CallbackSSPAD()).also {
            if (it != null) {
                it.requestAD()
            } else {
                this.requestNative()
            }
        }
    }

    override fun onPause() {
        sspLoader?.onPause()
        nativeLoader?.onPause()
    }

    override fun onResume() {
        sspLoader?.onResume()
        nativeLoader?.onResume()
    }

    /**
     * Setting both fields to null turns later onPause and onResume calls into no-ops through the
     * safe calls. An Exception thrown by either release is caught and logged instead of reaching
     * the caller.
     */
    override fun release() {
        try {
            sspLoader?.release()
            sspLoader = null

            nativeLoader?.release()
            nativeLoader = null

            LogTracer.e { "$TAG -> $NAME -> release -> success" }
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> exception(${e.message})" }
        }
    }

    override fun requestAD() {
        this.requestSSP()
    }

    inner class CallbackSSPAD : IPopupADCallback {
        override fun onLoadSuccess(view: View) {
            callback.oSuccess(view)
            LogTracer.i { "$TAG -> $NAME -> $placementType -> SSP -> onLoadSuccess" }
        }

        /**
         * All three placements take the same action here, so none of them reports failure until
         * the native loader has also failed.
         */
        override fun onLoadFailed() {
            // SSP failed: fall back to the native ad
            when (placementType) {
                PlacementType.CASHBUTTON -> {
                    requestNative()
                    LogTracer.i { "$TAG -> $NAME -> $placementType -> SSP -> onLoadFailed -> Native -> requestLoad" }
                }
                PlacementType.TICKET -> {
                    requestNative()
                    LogTracer.i { "$TAG -> $NAME -> $placementType -> SSP -> onLoadFailed -> Native -> requestLoad" }
                }
                PlacementType.CASH_BOX -> {
                    requestNative()
                    LogTracer.i { "$TAG -> $NAME -> $placementType -> SSP -> onLoadFailed -> Native -> requestLoad" }
                }
            }
        }
    }

    inner class CallbackNativeAD : IPopupADCallback {
        override fun onLoadSuccess(view: View) {
            callback.oSuccess(view)
            LogTracer.i { "$TAG -> $NAME -> $placementType -> Native -> onLoadSuccess" }
        }

        /**
         * The native loader is the last step in the chain, so its failure is the only place where
         * the coordinator's callback gets onFailure.
         */
        override fun onLoadFailed() {
            callback.onFailure()
            LogTracer.i { "$TAG -> $NAME -> $placementType -> Native -> onLoadFailed" }
        }
    }

    companion object {
        /**
         * Used together with TAG as the prefix of every log line from this coordinator.
         */
        const val NAME = "PopupADCoordinator"
    }
}
