/*
 * Every level reads LoggerSettings on each call, so a change to the meta flag or the verifier
 * takes effect at once. While logging is off, the message lambda is never built, so it costs
 * nothing.
 */
package com.zenrovel.sdk.cashbutton.support.logger

import android.util.Log

/**
 * The SDK's trace log. The message lambda runs only when logging is allowed (LoggerSettings); a
 * null tag falls back to "CashButton". print always writes.
 */
object LogTracer {
    private const val DEFAULT_TAG = "CashButton"

    /**
     * Internal so SDK code reads the switch directly; available exposes the same value publicly.
     */
    internal val logWritable: Boolean
        get() = LoggerSettings.allowLogging

    /** Whether the trace log is written at all. */
    val available: Boolean
        get() = logWritable

    fun v(tag: String? = null, message: () -> String) {
        if (logWritable) Log.v(tag ?: DEFAULT_TAG, message())
    }

    fun d(tag: String? = null, message: () -> String) {
        if (logWritable) Log.d(tag ?: DEFAULT_TAG, message())
    }

    fun i(tag: String? = null, message: () -> String) {
        if (logWritable) Log.i(tag ?: DEFAULT_TAG, message())
    }

    fun w(tag: String? = null, message: () -> String) {
        if (logWritable) Log.w(tag ?: DEFAULT_TAG, message())
    }

    fun e(tag: String? = null, message: () -> String) {
        if (logWritable) Log.e(tag ?: DEFAULT_TAG, message())
    }

    /**
     * Writes at info level and builds the message even while logging is off.
     */
    fun print(tag: String? = null, message: () -> String) {
        Log.i(tag ?: DEFAULT_TAG, message())
    }
}
