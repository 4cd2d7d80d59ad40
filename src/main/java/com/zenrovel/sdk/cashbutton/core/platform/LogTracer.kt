/*
 * Gates Android Log output behind the SDK's developer and logging flags. It offers one wrapper per
 * log level, and all of them share the same tag fallback and lazy message building.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.util.Log
import com.zenrovel.sdk.cashbutton.ZenrovelSDK

object LogTracer {

    /**
     * Read on every call rather than cached, so toggling either flag affects the next log; either
     * flag being true enables output.
     */
    internal val logWritable: Boolean
        get() = (ZenrovelSDK.appDeveloper || ZenrovelSDK.appLogging)

    /**
     * The trace lambda runs only when logging is enabled, and a null tag falls back to
     * "ZenrovelSDK".
     */
    internal fun v(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.v(tag ?: "ZenrovelSDK", trace())
    }

    internal fun i(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.i(tag ?: "ZenrovelSDK", trace())
    }

    internal fun d(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.d(tag ?: "ZenrovelSDK", trace())
    }

    internal fun w(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.w(tag ?: "ZenrovelSDK", trace())
    }

    internal fun e(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.e(tag ?: "ZenrovelSDK", trace())
    }

}
