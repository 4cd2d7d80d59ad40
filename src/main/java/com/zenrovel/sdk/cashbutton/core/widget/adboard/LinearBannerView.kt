/*
 * Holds at most one LinearADCoordinator at a time. load releases the old coordinator, builds a new
 * INAPP one and requests an ad; the coordinator's callback either swaps the banner in or hides the
 * strip. loaded follows the last outcome, and release clears it.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.ILinearADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * The linear banner strip of the SDK's screens: load() asks a LinearADCoordinator for a banner
 * and shows the view it gives; the screen forwards its pause, resume and release.
 */
class LinearBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val NAME = "LinearBannerView"
    }

    private var coordinator: LinearADCoordinator? = null
    private var loaded = false

    fun isLoaded(): Boolean = this.loaded

    fun load() {
        LogTracer.i { "$NAME -> load" }
        // Releasing first means repeated loads never leave two coordinators held by this view.
        this.coordinator?.release()
        this.coordinator = LinearADCoordinator(
            context,
            LinearADCoordinator.PlacementType.INAPP,
            object : ILinearADCoordinatorCallback {
                override fun oSuccess(view: View) {
                    this@LinearBannerView.loaded = true
                    (view.parent as? ViewGroup)?.removeView(view)
                    // Clearing first keeps a single banner in the strip when a later load
                    // succeeds.
                    this@LinearBannerView.removeAllViews()
                    this@LinearBannerView.addView(view)
                    this@LinearBannerView.visibility = View.VISIBLE
                }

                override fun onFailure(isBlocked: Boolean) {
                    LogTracer.i { "$NAME -> onFailure { isBlocked: $isBlocked }" }
                    this@LinearBannerView.loaded = false
                    this@LinearBannerView.visibility = View.GONE
                }
            }
        ).also { it.requestAD() }
    }

    fun onPause() {
        this.coordinator?.onPause()
    }

    fun onResume() {
        this.coordinator?.onResume()
    }

    fun release() {
        // Nulling the coordinator makes later onPause and onResume calls do nothing until load
        // runs again; visibility is left as it was.
        this.coordinator?.release()
        this.coordinator = null
        this.loaded = false
        removeAllViews()
    }
}
