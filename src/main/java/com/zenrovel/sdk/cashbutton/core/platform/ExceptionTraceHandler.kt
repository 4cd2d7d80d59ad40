/*
 * Records uncaught exceptions whose stack frames mention the SDK package, saves a text report to
 * preferences, and uploads saved reports later. An instance wraps the default handler that existed
 * when it was built and forwards every exception to that handler after recording, so normal crash
 * handling still runs. A report holds the message, a timestamp, the cause trace and the stack
 * trace, and the frame lines share one character budget, MAX_VALUE. requestExceptionTrace sends
 * the inner and the regular stored logs through ApiLog.postCrash. Each log is cleared only after
 * its own post succeeds, so a failed upload is tried again on the next call.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiLog
import com.zenrovel.sdk.cashbutton.support.ContextExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.joda.time.DateTime

internal class ExceptionTraceHandler : Thread.UncaughtExceptionHandler {

    companion object {
        /**
         * This character budget of 5000 covers the cause and stack trace frame lines together; the
         * message, timestamp, headers and newlines are not counted.
         */
        val MAX_VALUE = 5 * 1000
        private fun fetchCrashLog() {
            try {
                var currentLog = PrefRepository.Platform.crashLog
                if (currentLog.isNotEmpty()) {
                    // uncaughtException puts the exception message on the first line of the
                    // report, so that line becomes the short error message and the whole report is
                    // sent as the body.
                    ApiLog.postCrash(
                        error_message = currentLog.lines().firstOrNull() ?: "unknown error(no message)",
                        error_body = currentLog,
                        callback = object : IEnvelopeCallback<ResVoid> {
                            override fun onFailure(failure: EnvelopeFailure) {
                                // Toasts are shown only when developer mode is on and an
                                // application context is set; otherwise a failure is silent and
                                // the log stays stored.
                                if (CashButtonSetting.allowDeveloper) {
                                    CashButtonSetting.appContext?.let {
                                        with(ContextExtension) {
                                            it.showToast("Send Crash Log Fail !!")
                                        }
                                    }
                                }
                            }

                            override fun onSuccess(success: ResVoid) {
                                PrefRepository.Platform.crashLog = ""
                                if (CashButtonSetting.allowDeveloper) {
                                    CashButtonSetting.appContext?.let {
                                        with(ContextExtension) {
                                            it.showToast("Send Crash Log Complete !!")
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * This is the same upload flow as fetchCrashLog, but for innerCrashLog, which is sent with
         * a fixed error message instead of a line taken from the report.
         */
        private fun fetchInnerCrashLog() {
            try {
                var currentLog = PrefRepository.Platform.innerCrashLog
                if (currentLog.isNotEmpty()) {
                    ApiLog.postCrash(
                        error_message = "!!! Very Important Error !!!",
                        error_body = currentLog,
                        callback = object : IEnvelopeCallback<ResVoid> {
                            override fun onFailure(failure: EnvelopeFailure) {
                                if (CashButtonSetting.allowDeveloper) {
                                    CashButtonSetting.appContext?.let {
                                        with(ContextExtension) {
                                            it.showToast("Send Crash Log Fail !!")
                                        }
                                    }
                                }
                            }

                            override fun onSuccess(success: ResVoid) {
                                PrefRepository.Platform.innerCrashLog = ""
                                if (CashButtonSetting.allowDeveloper) {
                                    CashButtonSetting.appContext?.let {
                                        with(ContextExtension) {
                                            it.showToast("Send Crash Log Complete !!")
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun requestExceptionTrace() {
            LogTracer.e { "ExceptionTraceHandler#requestExceptionTrace -> ${PrefRepository.Platform.crashLog}" }
            // Both posts start one after the other without either waiting for the other's
            // callback.
            fetchInnerCrashLog()
            fetchCrashLog()
        }
    }

    /**
     * This is read when the instance is constructed, so it holds whatever default handler was
     * installed before this instance; when it is null, nothing is chained.
     */
    private val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Frames are matched by their text. The cause's trace is checked first, then the top-level
     * trace, and block runs once for each trace that has a match, so it can run twice.
     */
    private fun checkSdkException(e: Throwable, block: () -> Unit) {
        e.cause?.let {
            for (stackTrace in it.stackTrace) {
                if (stackTrace.toString().contains("com.zenrovel.sdk.cashbutton")) {
                    block()
                    break
                }
            }
        }
        for (stackTrace in e.stackTrace) {
            if (stackTrace.toString().contains("com.zenrovel.sdk.cashbutton")) {
                block()
                break
            }
        }
    }


    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            // Crashes with no SDK frame are not recorded, but they still reach the chained handler
            // in finally.
            checkSdkException(e) {
                //crash log 메시지를 스트링으로 만든다.
                val crashLog = StringBuilder().apply {
                    append(e.message ?: "unknown error")
                    append('\n')
                    append(DateTime().toString("yyyy.MM.dd HH:mm:ss"))
                    append('\n')
                    // the length budget is shared by the cause trace and the stack trace
                    var errorStackLength = 0
                    e.cause?.apply {
                        append("# cause trace ---------")
                        append('\n')
                        append(this.toString())
                        append('\n')
                        this.stackTrace.forEachIndexed { _, stackTraceElement ->
                            val stackTrace = stackTraceElement.toString()
                            errorStackLength += stackTrace.length
                            // For example, if earlier frames total 4,980 characters, a
                            // 40-character frame raises the sum to 5,020 and is dropped.
                            // return@forEachIndexed only ends this iteration, but the sum never
                            // shrinks, so every later frame is dropped too.
                            if (errorStackLength < MAX_VALUE) {
                                append(stackTrace)
                                append('\n')
                            } else {
                                return@forEachIndexed
                            }
                        }
                    }
                    // This header is written even when the cause trace has used up the whole
                    // budget and no frame below fits.
                    append("# stack trace ---------")
                    append('\n')
                    e.stackTrace.forEachIndexed { _, stackTraceElement ->
                        val stackTrace = stackTraceElement.toString()
                        // The counter carries over from the cause trace, so a long cause leaves
                        // less room for the top-level frames.
                        errorStackLength += stackTrace.length
                        if (errorStackLength < MAX_VALUE) {
                            append(stackTrace)
                            append('\n')
                        } else {
                            return@forEachIndexed
                        }
                    }
                }.toString()

                // Only one report is kept, so this overwrites any earlier report that has not yet
                // been uploaded.
                PrefRepository.Platform.crashLog = crashLog
                LogTracer.e { "ExceptionTraceHandler -> $crashLog" }
            }
        } catch (e: Exception) {
            // Any exception thrown while building or saving the report is caught here so that the
            // chained handler below still runs.
            e.printStackTrace()
        } finally {
            this.handler?.uncaughtException(t, e)
        }
    }
}
