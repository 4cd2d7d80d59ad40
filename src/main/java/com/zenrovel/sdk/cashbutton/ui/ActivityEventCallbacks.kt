/*
 * Passes lifecycle events of one activity to an optional popup ad view, an optional mediation
 * banner view and then to caller-supplied callbacks. Resume and pause are forwarded, destroy
 * releases both views, and the other events do nothing.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.widget.adboard.MediationBannerView
import com.zenrovel.sdk.cashbutton.core.widget.popup.PopupADView

/**
 * Views default to null and callbacks to no-ops, so a caller supplies only what it needs.
 */
internal class ActivityEventCallbacks(
    private val ownerActivity: Activity,
    private val popupAdsView: PopupADView? = null,
    private val mediationBannerView: MediationBannerView? = null,
    private val onResumed: () -> Unit = {},
    private val onPaused: () -> Unit = {},
    private val onDestroyed: () -> Unit = {}
) : ActivityLifeEventCallbacks {

    override fun onActivityCreated(appActivity: Activity, bundle: Bundle?) = Unit

    override fun onActivityStarted(appActivity: Activity) = Unit

    override fun onActivityResumed(appActivity: Activity) {
        // Events for any activity other than ownerActivity return early, so another screen never
        // pauses or resumes these views.
        if (this.ownerActivity != appActivity) return
        this.popupAdsView?.onResume()
        this.mediationBannerView?.onResume()
        this.onResumed()
    }

    override fun onActivityPaused(appActivity: Activity) {
        if (this.ownerActivity != appActivity) return
        this.popupAdsView?.onPause()
        this.mediationBannerView?.onPause()
        this.onPaused()
    }

    override fun onActivityStopped(appActivity: Activity) = Unit

    override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(appActivity: Activity) {
        if (this.ownerActivity != appActivity) return
        // Both views are released before onDestroyed runs, so the callback sees them already
        // released.
        this.popupAdsView?.release()
        this.mediationBannerView?.release()
        this.onDestroyed()
    }
}
