/*
 * Converts an activity tag and a lifecycle event name to and from JSON.
 */
package com.zenrovel.sdk.cashbutton.core.flow.define

import org.json.JSONObject

data class LifeCycleData(var activityTag: String = "", var lifeCycleEvent: String = "") {
    fun getJsonObj(): JSONObject = JSONObject().apply {
        put("activityTag", this@LifeCycleData.activityTag)
        put("lifecycleEvent", this@LifeCycleData.lifeCycleEvent)
    }

    fun parsing(jsonObj: String) {
        // Failures are swallowed. If lifecycleEvent is missing, the new activityTag stays set.
        try {
            JSONObject(jsonObj).run {
                this@LifeCycleData.activityTag = getString("activityTag")
                this@LifeCycleData.lifeCycleEvent = getString("lifecycleEvent")
            }
        } catch (exception: Exception) {
        }
    }
}
