/*
 * Wraps the advertising-ID lookup as a CoroutineTask. doInBackground performs the lookup and
 * converts the outcome to AdInfo, and onPostExecute passes that result to callback.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.common.CoroutineTask
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * Reads the device's advertising ID off the main thread (AdvertisingInfoManager) and hands it to
 * callback on the main thread. When it cannot be read (no Play services), the result is an empty
 * ID with limited tracking, which the callers treat like a user who limited tracking.
 */
class AndroidAdvertiseIdTask(
    context: Context,
    private val callback: (AdInfo) -> Unit
) : CoroutineTask<Void, AndroidAdvertiseIdTask.AdInfo>() {

    class AdInfo(val id: String, val isLimitAdTrackingEnabled: Boolean)

    /**
     * Keeps the application context so the task holds no Activity while it runs, falling back to
     * the given context if that is null.
     */
    private val applicationContext: Context = context.applicationContext ?: context

    override fun doInBackground(vararg params: Void?): AdInfo = try {
        AdvertisingInfoManager.requestAdvertisingInfo(applicationContext).let {
            AdInfo(it.id, it.isLimitAdTrackingEnabled)
        }
    } catch (e: Exception) {
        LogTracer.e { "AndroidAdvertiseIdTask -> doInBackground { ${e.message} }" }
        // No exception escapes the lookup, so callback always receives a result.
        AdInfo("", true)
    }

    override fun onPostExecute(result: AdInfo) {
        callback(result)
    }
}
