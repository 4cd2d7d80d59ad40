/*
 * Performs a single HTTPS GET to the URL given at construction and hands the response text to an
 * ITaskCallback. execute() starts a RequestCoroutineTask, whose doInBackground opens a connection
 * through makeURLConnection, reads the whole body, and packs the code, body and headers, or the
 * error text, into a TaskResult. onPostExecute then calls onSuccess for any 2xx code and onFailure
 * for everything else.
 */
package com.zenrovel.sdk.cashbutton.core.network

import com.zenrovel.sdk.cashbutton.core.common.CoroutineTask
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal class FeedParticipatedEnvelopeTask(
    private val reqUrl: String,
    private val callback: ITaskCallback
) {

    interface ITaskCallback {
        fun onFailure(failureMessage: String?)
        fun onSuccess(responseBody: String)
    }

    /**
     * This block is declared before requestURL, so the check runs first and a non-https string
     * throws before any URL is built; the prefix test is case-sensitive.
     */
    init {
        if (!reqUrl.startsWith("https")) {
            throw Exception("support only https protocol")
        }
    }

    private val contentTypeValue = "application/json; charset=utf-8"
    private val requestURL = URL(this.reqUrl)

    /**
     * Any exception while opening or configuring the connection is logged and turned into null,
     * which doInBackground maps to an ERROR result.
     */
    private fun makeURLConnection(): HttpsURLConnection? = try {
        val connection = requestURL.openConnection() as HttpsURLConnection
        connection.apply {
            useCaches = false
            // Both limits are 30000 ms, that is 30 seconds for connecting and 30 for reading.
            connectTimeout = 30000
            readTimeout = 30000
            requestMethod = "GET"
            setRequestProperty("Content-type", contentTypeValue)
            doInput = true
        }
    } catch (e: Exception) {
        LogTracer.e { "FeedParticipatedEnvelopeTask -> makeURLConnection -> Exception : ${e.message}" }
        null
    }

    /**
     * If the task fails to start, the error is recorded in innerCrashLog and logged rather than
     * rethrown, and the callback is never invoked.
     */
    fun execute() {
        try {
            RequestCoroutineTask().execute()
        } catch (e: Exception) {
            PrefRepository.Platform.innerCrashLog = "${e.message}"
            LogTracer.e { "FeedParticipatedEnvelopeTask -> execute -> executeOnExecutor { ${e.message}" }
        }
    }

    inner class RequestCoroutineTask : CoroutineTask<Void, RequestCoroutineTask.TaskResult>() {

        inner class TaskResult {
            var responseCode = 0
            var responseBody = ""
            var responseHeaders: Map<String, List<String>>? = null
            var failureType: Envelope.FailureType = Envelope.FailureType.ERROR
            var failureMessage: String? = null
        }

        override fun doInBackground(vararg params: Void?): TaskResult {
            return makeURLConnection()?.let { connection ->
                try {
                    val responseCode = connection.responseCode
                    // For a non-2xx code such as 404 the error stream is read instead, so the body
                    // is still captured.
                    val bufferedReader =
                        if (responseCode in 200..299) BufferedReader(InputStreamReader(connection.inputStream))
                        else BufferedReader(InputStreamReader(connection.errorStream))
                    val stringBuffer = StringBuffer()
                    // Lines are appended without separators, so line breaks in the response are
                    // dropped.
                    var inputLine = bufferedReader.readLine()
                    while (inputLine != null) {
                        stringBuffer.append(inputLine)
                        inputLine = bufferedReader.readLine()
                    }
                    bufferedReader.close()
                    TaskResult().also {
                        it.responseCode = responseCode
                        it.responseBody = "$stringBuffer"
                        it.responseHeaders = connection.headerFields
                    }
                } catch (e: Throwable) {
                    TaskResult().also {
                        it.failureType = Envelope.FailureType.ERROR
                        it.failureMessage = "Error: ${e.message}"
                    }
                } finally {
                    connection.disconnect()
                }
            } ?: TaskResult().also {
                it.failureType = Envelope.FailureType.ERROR
                it.failureMessage = "envelope-failure:unknown: connection is null"
            }
        }

        override fun onPostExecute(result: TaskResult) {
            LogTracer.e { "FeedParticipatedEnvelopeTask -> checkParticipated - > result.responseBody -> ${result.responseBody}" }
            // A server reply outside 200..299 also goes to onFailure, with failureMessage null
            // because only the exception paths set it.
            if (result.responseCode in 200..299) {
                callback.onSuccess(result.responseBody)
            } else {
                callback.onFailure(result.failureMessage)
            }
        }

    }
}
