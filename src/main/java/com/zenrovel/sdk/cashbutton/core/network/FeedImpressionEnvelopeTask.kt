/*
 * Sends one HTTPS GET to a fixed URL off the main thread and reports only whether the status code
 * was 2xx. execute starts a RequestCoroutineTask, whose doInBackground builds the connection and
 * reads the whole success or error stream into a TaskResult. onPostExecute then maps the stored
 * code to the callback. A failure to connect or read leaves the code at 0, so it is reported
 * through onFailure.
 */
package com.zenrovel.sdk.cashbutton.core.network

import com.zenrovel.sdk.cashbutton.core.common.CoroutineTask
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class FeedImpressionEnvelopeTask(private val reqUrl: String, private val callback: ITaskCallback) {
    interface ITaskCallback {
        fun onSuccess()
        fun onFailure()
    }

    init {
        // This check runs before requestURL is built, so a non-https URL fails in the constructor;
        // the prefix test is case-sensitive.
        if (reqUrl.startsWith("https").not()) throw Exception("support only https protocol")
    }

    private val contentTypeValue = "application/json; charset=utf-8"
    private val requestURL: URL = URL(this.reqUrl)

    /**
     * Returns null instead of throwing when opening or configuring the connection fails;
     * doInBackground turns that null into a failed result.
     */
    private fun makeURLConnection(): HttpsURLConnection? {
        return try {
            (this.requestURL.openConnection() as HttpsURLConnection).apply {
                this.useCaches = false
                this.connectTimeout = 30_000
                this.readTimeout = 30_000
                this.requestMethod = "GET"
                this.setRequestProperty("Content-type", contentTypeValue)
                this.doInput = true
            }
        } catch (e: Exception) {
            LogTracer.e { "makeURLConnection -> Exception : ${e.message}" }
            null
        }
    }

    fun execute() {
        // If starting the task throws, the message is stored in
        // PrefRepository.Platform.innerCrashLog and neither callback method is called.
        try { RequestCoroutineTask().execute(*emptyArray<Void>()) } catch (e: Exception) { PrefRepository.Platform.innerCrashLog = e.message.toString(); LogTracer.e { "FeedImpressionEnvelopeTask -> execute -> executeOnExecutor { ${e.message}" } }
    }

    inner class RequestCoroutineTask : CoroutineTask<Void, RequestCoroutineTask.TaskResult>() {
        inner class TaskResult {
            var responseCode: Int = 0
            var responseBody: String = ""
            var responseHeaders: Map<String, MutableList<String>>? = null
            var failureType: Envelope.FailureType = Envelope.FailureType.ERROR
            var failureMessage: String? = null
        }

        override fun doInBackground(vararg params: Void?): TaskResult {
            val result = TaskResult()
            // A null connection returns a result whose responseCode is still 0, which
            // onPostExecute reports as a failure.
            val connection = makeURLConnection() ?: return result.apply {
                failureType = Envelope.FailureType.ERROR
                failureMessage = "envelope-failure:unknown: connection is null"
            }
            try {
                val responseCode = connection.responseCode
                // Non-2xx codes read errorStream, so a body is captured for a 404 as well as for a
                // 200.
                val reader: BufferedReader = when (responseCode) {
                    in 200..299 -> BufferedReader(InputStreamReader(connection.inputStream))
                    else -> BufferedReader(InputStreamReader(connection.errorStream))
                }

                val buffer = StringBuffer()
                // Lines are concatenated without separators, so newlines in the body are dropped.
                while (true) {
                    val line = reader.readLine() ?: break
                    buffer.append(line)
                }
                reader.close()

                return result.apply {
                    this.responseCode = responseCode
                    this.responseBody = buffer.toString()
                    this.responseHeaders = connection.headerFields
                }
            } catch (e: Throwable) {
                // A fresh TaskResult keeps responseCode at 0, so any exception here ends in
                // onFailure.
                return TaskResult().apply {
                    failureType = Envelope.FailureType.ERROR
                    failureMessage = "Error: ${e.message}"
                }
            } finally {
                // Runs on every path once the try block is entered, including both returns and
                // thrown exceptions.
                connection.disconnect()
            }
        }

        override fun onPostExecute(result: TaskResult) {

            // Only the code decides the outcome: 204 calls onSuccess, while 404, 500 and the 0
            // left by failures call onFailure.
            when (result.responseCode) {
                in 200..299 -> callback.onSuccess()
                else -> callback.onFailure()
            }
        }
    }
}
