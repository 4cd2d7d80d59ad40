/*
 * Builds a log line for an activity start, naming the activity's class and giving
 * ZenrovelSDK.foregroundCount as read when invoke runs.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity

internal class ActivityStartedMessage(private val appActivity: Activity) : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> registerActivityLifecycleCallbacks -> " +
            "${appActivity.javaClass.simpleName} " +
            "-> onActivityStarted ${ZenrovelSDK.foregroundCount} "
    }
}
