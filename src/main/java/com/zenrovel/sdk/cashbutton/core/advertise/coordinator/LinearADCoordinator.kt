/*
 * Loads one linear banner ad for a placement, trying an SSP banner first and falling back to a
 * native banner. requestAD checks account age verification, then requestSSP builds a fresh
 * LinearADLoader; its SspCallback either forwards the view, reports a blocked failure or starts
 * requestNative. NativeCallback reports the native outcome, so the caller's callback ends each
 * chain with oSuccess or onFailure. onPause, onResume, release and isLoaded act on whichever
 * loader instances are current.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.content.Context
import android.view.View

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.ILinearADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.LinearADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.LinearADNativeLoader
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.AdSize

/**
 * placementType selects the banner size, the SSP ID and the native ID; callback receives the final
 * view or failure flag.
 */
class LinearADCoordinator(
    private val context: Context,
    internal val placementType: PlacementType,
    private val callback: ILinearADCoordinatorCallback
) : BaseCoordinator() {

    companion object {
        const val NAME = "LinearBanner#ADCoordinator"
    }

    /**
     * Every value except INAPP_50 maps to BANNER_320x100 and the shared linearNative100 ID;
     * INAPP_50 maps to BANNER_320x50 and linearNative.
     */
    enum class PlacementType {
        INAPP_50,
        TICKET,
        INAPP,
        CASH_BOX,
        RV_TICKET,
        POP_POP_BOX,
        ATTENDANCE_BOX
    }

    private fun getAdSize(): AdSize = when (this.placementType) {
        PlacementType.INAPP_50 -> AdSize.BANNER_320x50
        else -> AdSize.BANNER_320x100
    }

    private fun getNativeID(): String = when (this.placementType) {
        PlacementType.INAPP,
        PlacementType.TICKET,
        PlacementType.CASH_BOX,
        PlacementType.RV_TICKET,
        PlacementType.POP_POP_BOX,
        PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.inApp.linearNative100

        PlacementType.INAPP_50 -> AppConstants.Setting.Advertise.placement.inApp.linearNative
    }

    private fun getSspAppKey(): String = AppConstants.Setting.Advertise.network.igaWorks.appKey

    /**
     * Unlike native IDs, where six types share one, each placement type here gets its own SSP ID.
     */
    private fun getSspID(): String = when (this.placementType) {
        PlacementType.INAPP -> AppConstants.Setting.Advertise.placement.inApp.linearSSP100
        PlacementType.INAPP_50 -> AppConstants.Setting.Advertise.placement.inApp.linearSSP

        PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.linearSSP100
        PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.linearSSP100
        PlacementType.RV_TICKET -> AppConstants.Setting.Advertise.placement.rvTicket.linearSSP100
        PlacementType.POP_POP_BOX -> AppConstants.Setting.Advertise.placement.poppopBox.linearSSP100
        PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.attendanceBox.linearSSP100
    }

    private fun isVerified(): Boolean = PrefRepository.Account.ageVerified

    private var sspLoader: LinearADLoader? = null
    private var nativeLoader: LinearADNativeLoader? = null
    /**
     * Both loaders exist from construction, so isLoaded, onPause and release have targets before
     * any request.
     */
    init {
        this.sspLoader = LinearADLoader(
            this.context,
            getSspAppKey(),
            getSspID(),
            this.placementType,
            SspCallback(),
            getAdSize()
        )
        this.nativeLoader = LinearADNativeLoader(
            this.context,
            getNativeID(),
            NativeCallback()
        )
    }

    private fun requestSSP() {
        LogTracer.i {
            "$NAME -> ${this.placementType}" +
                " -> requestSSP : ( appKey : ${getSspAppKey()} placementID:${getSspID()} adsize : ${getAdSize()})"
        }
        // Each SSP request replaces the loader from init or from an earlier call.
        this.sspLoader = LinearADLoader(
            context,
            getSspAppKey(),
            getSspID(),
            placementType,
            SspCallback(),
            getAdSize()
        )
        // The native path starts here only when the SSP call yields null; otherwise fallback
        // arrives through SspCallback.onLoadFailed.
        this.sspLoader?.requestAD() ?: this.requestNative()
    }

    private fun requestNative() {
        this.nativeLoader = LinearADNativeLoader(context, getNativeID(), NativeCallback())
        // If the native request yields null, the caller gets a not-blocked failure.
        this.nativeLoader?.requestAD() ?: this.callback.onFailure(false)
    }

    /**
     * Elvis binds tighter than ||, so this is true when either current loader reports loaded; a
     * null loader counts as false.
     */
    val isLoaded: Boolean
        get() = this.sspLoader?.isLoaded() ?: false || this.nativeLoader?.isLoaded() ?: false

    override fun onPause() {
        LogTracer.i { "$NAME -> ${this.placementType} -> onPause() " }
        this.sspLoader?.onPause()
        this.nativeLoader?.onPause()
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> ${this.placementType} -> onResume()" }
        this.sspLoader?.onResume()
        this.nativeLoader?.onResume()
    }

    /**
     * Exceptions are logged, not rethrown; if the SSP release throws, the native release is not
     * reached.
     */
    override fun release() {
        try {
            this.sspLoader?.release()
            this.nativeLoader?.release()
            LogTracer.i { "$NAME -> ${this.placementType} -> release -> success" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> ${this.placementType} -> release -> exception(${e.message})" }
        }
    }

    /**
     * Without age verification nothing is requested and the callback is never called.
     */
    override fun requestAD() {
        if (this.isVerified()) {
            this.requestSSP()
        }
    }

    private inner class SspCallback : ILinearADCallback {
        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i {
                "$NAME -> ${this@LinearADCoordinator.placementType} -> ${placementType.name} -> SSP" +
                    " -> onLoadFailed -> Native -> requestLoad { isBlocked: $isBlocked }"
            }
            // A blocked SSP result ends the chain; only a non-blocked failure tries the native
            // banner.
            if (isBlocked) {
                this@LinearADCoordinator.callback.onFailure(isBlocked)
            } else {
                this@LinearADCoordinator.requestNative()
            }
        }

        override fun onLoadSuccess(view: View) {
            LogTracer.i { "$NAME -> ${this@LinearADCoordinator.placementType} -> ${placementType.name} -> SSP -> onLoadSuccess" }
            this@LinearADCoordinator.callback.oSuccess(view)
        }
    }

    private inner class NativeCallback : ILinearADCallback {
        /**
         * Native is the last fallback, so its failure goes straight to the caller with its own
         * blocked flag.
         */
        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$NAME -> ${this@LinearADCoordinator.placementType}  -> Native -> onLoadFailed { isBlocked: $isBlocked }" }
            this@LinearADCoordinator.callback.onFailure(isBlocked)
        }

        override fun onLoadSuccess(view: View) {
            LogTracer.i { "$NAME -> ${this@LinearADCoordinator.placementType} -> Native -> onLoadSuccess" }
            this@LinearADCoordinator.callback.oSuccess(view)
        }
    }
}
