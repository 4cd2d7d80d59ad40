/*
 * Keeps app-wide activity lifecycle state for the cash button. It counts activities that are
 * started but not yet stopped, passes every callback on to one optional listener, and sends
 * create, resume, pause and destroy events to Flower. The counter's setter is what switches the
 * flow dispatcher on and off. Both the counter and the listener live in the companion object, so
 * every instance shares them.
 */
package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class CashButtonLifecycleStore : Application.ActivityLifecycleCallbacks {

    companion object {
        private const val sourceName = "CashButtonLifecycleStore"

        /**
         * Shared by all instances; while it is null, callbacks are only logged and sent to Flower.
         */
        private var activityEventCallbacks: ActivityLifeEventCallbacks? = null
        internal var foregroundCount = 0
        // starts the flow dispatcher while any activity is in the foreground and stops it otherwise
        private set(value) {
            // When cashButtonStatus is false the count still changes but the dispatcher is left
            // alone, so turning the status on later has no effect until the next start or stop.
            if (CashButtonSetting.cashButtonStatus) {
                // This runs on every change: with two activities, the starts give 1 and 2 (start
                // called twice), then the stops give 1 (start again) and 0 (stop).
                if (value > 0) {
                    FlowEventDispatcher.start()
                } else {
                    FlowEventDispatcher.stop()
                }
            }
            field = value
        }

        /**
         * Calling this with no argument clears the listener.
         */
        fun updateActivityEventCallbacks(callbacks: ActivityLifeEventCallbacks? = null) {
            activityEventCallbacks = callbacks
        }
    }

    override fun onActivityCreated(appActivity: Activity, bundle: Bundle?) {
        LogTracer.i { "$sourceName -> onActivityCreated::${appActivity.javaClass.simpleName}" }
        CashButtonLifecycleStore.activityEventCallbacks?.onActivityCreated(appActivity, bundle)
        Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_CREATE)
    }

    override fun onActivityStarted(appActivity: Activity) {
        LogTracer.i {
            "$sourceName -> onActivityStarted::${appActivity.javaClass.simpleName} { foregroundCount: ${CashButtonLifecycleStore.foregroundCount + 1} }"
        }
        // The count goes up before forwarding, so the listener already sees the new value.
        CashButtonLifecycleStore.foregroundCount += 1
        CashButtonLifecycleStore.activityEventCallbacks?.onActivityStarted(appActivity)
    }

    override fun onActivityResumed(appActivity: Activity) {
        LogTracer.i { "$sourceName -> onActivityResumed::${appActivity.javaClass.simpleName}" }
        CashButtonLifecycleStore.activityEventCallbacks?.onActivityResumed(appActivity)
        Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_RESUME)
    }

    override fun onActivityPaused(appActivity: Activity) {
        LogTracer.i { "$sourceName -> onActivityPaused::${appActivity.javaClass.simpleName}" }
        CashButtonLifecycleStore.activityEventCallbacks?.onActivityPaused(appActivity)
        Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_PAUSE)
    }

    override fun onActivityStopped(appActivity: Activity) {
        LogTracer.i { "$sourceName -> onActivityStopped::${appActivity.javaClass.simpleName}" }
        // Start and stop only move the counter; they are not sent to Flower.
        CashButtonLifecycleStore.foregroundCount -= 1
        CashButtonLifecycleStore.activityEventCallbacks?.onActivityStopped(appActivity)
    }

    override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) {
        LogTracer.i { "$sourceName -> onActivitySaveInstanceState::${appActivity.javaClass.simpleName}" }
        CashButtonLifecycleStore.activityEventCallbacks?.onActivitySaveInstanceState(appActivity, outState)
    }

    override fun onActivityDestroyed(appActivity: Activity) {
        LogTracer.i { "$sourceName -> onActivityDestroyed::${appActivity.javaClass.simpleName}" }
        CashButtonLifecycleStore.activityEventCallbacks?.onActivityDestroyed(appActivity)
        Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_DESTROY)
    }
}
