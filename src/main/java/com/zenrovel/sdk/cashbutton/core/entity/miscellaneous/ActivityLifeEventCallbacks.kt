/*
 * Mirrors Android's activity lifecycle callbacks, with the activity passed as appActivity. A
 * receiver therefore sees each host activity's create, start, resume, pause, stop, state save and
 * destroy events.
 */
package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import android.app.Activity
import android.os.Bundle

/**
 * Activity events CashButtonLifecycleStore forwards to the cash button layout (see
 * CashButtonLifecycleStore.updateActivityEventCallbacks).
 */
interface ActivityLifeEventCallbacks {
    fun onActivityCreated(appActivity: Activity, bundle: Bundle?)
    fun onActivityStarted(appActivity: Activity)
    fun onActivityResumed(appActivity: Activity)
    fun onActivityPaused(appActivity: Activity)
    fun onActivityStopped(appActivity: Activity)
    fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle)
    fun onActivityDestroyed(appActivity: Activity)
}
