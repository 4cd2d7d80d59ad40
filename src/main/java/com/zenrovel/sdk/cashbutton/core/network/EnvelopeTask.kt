/*
 * Sends one HTTPS request built from a method, URL, headers and a key/value body, and turns the
 * reply into either a typed success object or an EnvelopeFailure handed to a callback. The
 * constructor checks the scheme and fixes the final URL. execute stores the callback and runs an
 * inner RequestCoroutineTask: its doInBackground opens the connection, writes the body and reads
 * the reply into a TaskResult, and its onPostExecute routes that result by status code. Every
 * route also updates CashButtonSetting's inspecting status, and the forbidden, unauthenticated and
 * phone-verification routes notify Flower once the callback has run.
 */
package com.zenrovel.sdk.cashbutton.core.network

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.common.CoroutineTask
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.extension.urlEncode
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.json.JSONObject
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException

/**
 * responseClass must have a public no-argument constructor, because processSuccess creates the
 * success object through getConstructor().newInstance() and then fills it from the reply.
 */
internal class EnvelopeTask<T>(
    private val reqType: Envelope.MethodType,
    private val reqUrl: String,
    private val reqHeader: HashMap<String, String>? = null,
    private val reqBody: HashMap<String, Any>? = null,
    private val responseClass: Class<T>
) where T : EnvelopeSuccess {
    /**
     * Stays null until execute sets it. With a null callback, replies are still logged and the
     * status and Flower side effects still happen, but nobody receives the outcome.
     */
    private var envelopeCallback: IEnvelopeCallback<in T>? = null
    /**
     * Sent for every method, including GET and DELETE, which carry their data in the query string
     * rather than in a body.
     */
    private val contentTypeValue: String = "application/json; charset=utf-8"
    private val requestURL: URL

    init {
        if (reqUrl.startsWith("https").not()) {
            throw Exception("support only https protocol")
        }
        this.requestURL = when (this.reqType) {
            Envelope.MethodType.POST,
            Envelope.MethodType.PUT -> URL(this.reqUrl)
            Envelope.MethodType.GET,
            Envelope.MethodType.DELETE -> {
                val queryBodyString = makeQueryBodyString()
                // An empty query, from a null body or a failed encoding, leaves the URL without a
                // trailing "?".
                when (queryBodyString.isNotEmpty()) {
                    true -> URL("$reqUrl?$queryBodyString")
                    else -> URL(this.reqUrl)
                }
            }
        }
    }

    /**
     * Logs a reply whose success object could not be filled. The three log helpers share one
     * layout and differ only in the title line and the exception text. Their own try/catch keeps a
     * logging error from escaping into result handling.
     */
    private fun logException(responseCode: Int, responseBody: String, exception: Exception) = try {
        LogTracer.i {
            StringBuilder()
                .appendLine("-->")
                .appendLine("----------------------------------------------------------------------------------------------------")
                .appendLine("EnvelopeTask -> onPostExecute -> Exception {")
                .appendLine("\trequestUrl: ${reqType.value}#$reqUrl")
                .appendLine("\t, requestHeader: ${reqHeader?.toString()}")
                .appendLine("\t, requestBody: ${reqBody?.toString()}")
                .appendLine("\t, responseCode: $responseCode")
                .appendLine("\t, responseBody: $responseBody")
                .appendLine("\t, exception: ${exception.message}")
                .appendLine("}")
                .append("----------------------------------------------------------------------------------------------------")
                .toString()
        }
    } catch (e: Exception) {
        LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${e.message}" }
    }

    /**
     * Used by every non-success route, and by processSuccess when the reply could not be parsed.
     */
    private fun logFailure(responseCode: Int, responseBody: String) = try {
        LogTracer.i {
            StringBuilder()
                .appendLine("-->")
                .appendLine("----------------------------------------------------------------------------------------------------")
                .appendLine("EnvelopeTask -> onPostExecute -> Failure {")
                .appendLine("\trequestUrl: ${reqType.value}#$reqUrl")
                .appendLine("\t, requestHeader: ${reqHeader?.toString()}")
                .appendLine("\t, requestBody: ${reqBody?.toString()}")
                .appendLine("\t, responseCode: $responseCode")
                .appendLine("\t, responseBody: $responseBody")
                .appendLine("}")
                .append("----------------------------------------------------------------------------------------------------")
                .toString()
        }
    } catch (e: Exception) {
        LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${e.message}" }
    }

    private fun logSuccess(responseCode: Int, responseBody: String) = try {
        LogTracer.i {
            StringBuilder()
                .appendLine("-->")
                .appendLine("----------------------------------------------------------------------------------------------------")
                .appendLine("EnvelopeTask -> onPostExecute -> Success {")
                .appendLine("\trequestUrl: ${reqType.value}#$reqUrl")
                .appendLine("\t, requestHeader: ${reqHeader?.toString()}")
                .appendLine("\t, requestBody: ${reqBody?.toString()}")
                .appendLine("\t, responseCode: $responseCode")
                .appendLine("\t, responseBody: $responseBody")
                .appendLine("}")
                .append("----------------------------------------------------------------------------------------------------")
                .toString()
        }
    } catch (e: Exception) {
        LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${e.message}" }
    }

    /**
     * Returns the first value stored for a header field, or null when there is no map or no entry
     * for that key.
     */
    private fun headerValue(headers: Map<String, List<String>>?, field: String): String? {
        return headers?.get(field)?.get(0)
    }

    /**
     * A null body still produces "{}", so POST and PUT always send a JSON object. Each value is
     * put into the JSONObject as it is; for example {id=5} yields {"id":5}.
     */
    private fun makeJSONBodyString(): String {
        return when (reqBody) {
            null -> "{}"
            else -> {
                val jsonObject = JSONObject()
                for ((key, value) in reqBody.entries) {
                    jsonObject.put(key, value)
                }
                jsonObject.toString()
            }
        }
    }

    /**
     * Joins the encoded key=value pairs with "&", in the HashMap's iteration order, which is
     * unspecified. Values pass through toString before encoding; for example {a=1, b=2} gives
     * "a=1&b=2" or "b=2&a=1". Any exception during encoding drops the whole query and returns "".
     */
    private fun makeQueryBodyString(): String {
        return try {
            when (reqBody) {
                null -> ""
                else -> {
                    val stringBuilder = StringBuilder()
                    for ((key, value) in reqBody.entries) {
                        if (stringBuilder.isNotEmpty()) {
                            stringBuilder.append("&")
                        }
                        stringBuilder.append(key.urlEncode())
                        stringBuilder.append("=")
                        stringBuilder.append(value.toString().urlEncode())
                    }
                    stringBuilder.toString()
                }
            }
        } catch (ignore: Exception) {
            ""
        }
    }

    /**
     * Configures the connection but does not read the reply. For POST and PUT, writing the body
     * happens here. Any exception, such as the cast failing or the body write failing, is logged
     * and turned into null, which doInBackground reports as "connection is null".
     */
    private fun makeURLConnection(): HttpsURLConnection? {
        return try {
            val httpsConnection = requestURL.openConnection() as HttpsURLConnection
            httpsConnection.useCaches = false
            // Both timeouts are 30 seconds. Running past either one raises SocketTimeoutException,
            // which doInBackground maps to a socket-timeout failure.
            httpsConnection.connectTimeout = 30_000
            httpsConnection.readTimeout = 30_000
            httpsConnection.requestMethod = reqType.value
            // Caller headers are applied before Content-type, so the fixed Content-type is written
            // after them.
            reqHeader?.let {
                for ((key, value) in it.entries) {
                    httpsConnection.setRequestProperty(key, value)
                }
            }
            when (reqType) {
                Envelope.MethodType.POST, Envelope.MethodType.PUT -> {
                    httpsConnection.setRequestProperty("Content-type", contentTypeValue)
                    httpsConnection.doInput = true
                    httpsConnection.doOutput = true

                    // makeJSONBodyString never returns an empty string, so this write always
                    // happens for POST and PUT. Getting the output stream starts the request, so
                    // every request property must be set before this point.
                    makeJSONBodyString()
                        .takeIf(String::isNotEmpty)
                        ?.let {
                            OutputStreamWriter(httpsConnection.outputStream).apply {
                                write(it)
                                flush()
                                close()
                            }
                        }
                }
                Envelope.MethodType.GET, Envelope.MethodType.DELETE -> {
                    httpsConnection.setRequestProperty("Content-type", contentTypeValue)
                    httpsConnection.doInput = true
                }
            }
            httpsConnection
        } catch (e: Exception) {
            LogTracer.e { "makeURLConnection -> Exception : ${e.message}" }
            null
        }
    }

    /**
     * Forwards the failure only when a callback was given to execute.
     */
    private fun onHandleFailure(failure: EnvelopeFailure) {
        envelopeCallback?.onFailure(failure)
    }

    private fun onHandleResponse(success: T) {
        envelopeCallback?.onSuccess(success = success)
    }

    /**
     * Stores the callback first, because the result handlers read it when the reply arrives. An
     * exception while starting the task is saved to PrefRepository.Platform.innerCrashLog and
     * logged, not rethrown, and in that case no callback runs. Calling execute again replaces the
     * stored callback.
     */
    fun execute(envelopeCallback: IEnvelopeCallback<in T>? = null) {
        this.envelopeCallback = envelopeCallback
        try {
            RequestCoroutineTask().apply {
                execute()
            }
        } catch (e: Exception) {
            PrefRepository.Platform.innerCrashLog = e.message.toString()
            LogTracer.e { "EnvelopeTask -> execute -> executeOnExecutor { ${e.message}" }
        }
    }

    /**
     * Inner, so it reads the outer task's request fields and callback, and calls its helpers,
     * directly.
     */
    inner class RequestCoroutineTask() : CoroutineTask<Void, RequestCoroutineTask.TaskResult>() {
        /**
         * Returns null for any body that is not a JSON object, including an empty one. Callers
         * then fall back to an empty message.
         */
        private fun parseJSONError(responseBody: String): JSONObject? {
            try {
                return JSONObject(responseBody)
            } catch (e: Exception) {
                LogTracer.e { "EnvelopeTask -> parseJSONError { exception: ${e.message} }" }
            }
            return null
        }

        /**
         * Handles every status not routed elsewhere, including code 0, which transport failures
         * leave in TaskResult. Those have an empty body, so they reach the last branch with status
         * 0. Example: a 400 with {"code":"err_need_phone_verification","message":"m"} gives
         * ERROR("m", 400, that code) and then Flower.needPhoneVerification(). When the body has no
         * "status" field, the HTTP code is used instead.
         */
        private fun processFailure(result: TaskResult) {
            CashButtonSetting.updateInspectingStatus(inspecting = false, inspectionSetting = null)
            logFailure(result.responseCode, result.responseBody)
            if (result.responseBody.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(result.responseBody)
                    val status = jsonObject.toIntValue(key = "status", default = result.responseCode)
                    val code: String? = jsonObject.toStringValue(key = "code")
                    val message: String? = jsonObject.toStringValue(key = "message")
                    onHandleFailure(EnvelopeFailure(Envelope.FailureType.ERROR, message, status, code))
                    // equals with ignoreCase on a nullable String returns false for null, so a
                    // body with no "code" field skips this branch.
                    if (code.equals("err_need_phone_verification", true)) {
                        Flower.needPhoneVerification()
                    }
                } catch (e: Exception) {
                    onHandleFailure(EnvelopeFailure(Envelope.FailureType.ERROR, null, result.responseCode, ""))
                }
            } else {
                onHandleFailure(EnvelopeFailure(Envelope.FailureType.ERROR, null, result.responseCode, ""))
            }
        }

        /**
         * Clears the inspecting state, reports FORBIDDEN with the body's message or "", and only
         * then notifies Flower.
         */
        private fun processForbidden(result: TaskResult) {
            CashButtonSetting.updateInspectingStatus(inspecting = false, inspectionSetting = null)
            logFailure(result.responseCode, result.responseBody)
            val errorMessage = parseJSONError(result.responseBody)?.toStringValue(key = "message") ?: ""
            onHandleFailure(EnvelopeFailure(Envelope.FailureType.FORBIDDEN, errorMessage, result.responseCode, "envelope-failure:forbidden"))
            Flower.forbidden()
        }

        /**
         * A 503 or 504 reply marks the service as inspecting even when the body cannot be parsed;
         * in that case the setting is null. The callback always receives INSPECTION with a null
         * message, after the status is updated.
         */
        private fun processInspection(result: TaskResult) {
            try {
                val jsonObject = JSONObject(result.responseBody)
                val inspectionSetting = InspectionSetting(
                    startDateTime = jsonObject.toDateTimeValue(key = "startDateTime"),
                    endDateTime = jsonObject.toDateTimeValue(key = "endDateTime"),
                    message = jsonObject.toStringValue(key = "message"),
                    link = jsonObject.toStringValue(key = "link")
                )
                CashButtonSetting.updateInspectingStatus(inspecting = true, inspectionSetting = inspectionSetting)
            } catch (e: Exception) {
                LogTracer.e {
                    "EnvelopeTask -> onPostExecute -> processInspection -> Exception -> ${e.message}"
                }
                CashButtonSetting.updateInspectingStatus(inspecting = true, inspectionSetting = null)
            }
            logFailure(result.responseCode, result.responseBody)
            onHandleFailure(EnvelopeFailure(Envelope.FailureType.INSPECTION, null, result.responseCode, ""))
        }

        /**
         * Clears the inspecting state before parsing. setProperty fills the success object from
         * the code and body, and responseCreated records whether that worked: 1 leads to the
         * success callback, 0 to an ERROR failure with a null message.
         */
        private fun processSuccess(result: TaskResult) {
            CashButtonSetting.updateInspectingStatus(inspecting = false, inspectionSetting = null)
            val responseObject = responseClass.getConstructor().newInstance() as EnvelopeSuccess
            var responseCreated = 0
            try {
                responseObject.setProperty(result.responseCode, result.responseBody)
                responseCreated = 1
            } catch (e: Exception) {
                logException(result.responseCode, result.responseBody, e)
            }
            when (responseCreated) {
                1 -> {
                    logSuccess(result.responseCode, result.responseBody)
                    onHandleResponse(success = responseObject as T)
                }
                0 -> {
                    logFailure(result.responseCode, result.responseBody)
                    /** Response Callback (failure json parsing error )  ***/
                    onHandleFailure(EnvelopeFailure(Envelope.FailureType.ERROR, null, result.responseCode, ""))
                }
                else -> {
                }
            }
        }

        /**
         * Same shape as processForbidden, but reports UNAUTHENTICATED and then calls
         * Flower.unauthorized().
         */
        private fun processUnAuthenticated(result: TaskResult) {
            CashButtonSetting.updateInspectingStatus(inspecting = false, inspectionSetting = null)
            logFailure(result.responseCode, result.responseBody)
            val errorMessage = parseJSONError(result.responseBody)?.toStringValue(key = "message") ?: ""
            onHandleFailure(EnvelopeFailure(Envelope.FailureType.UNAUTHENTICATED, errorMessage, result.responseCode, "envelope-failure:unauthenticated"))
            Flower.unauthorized()
        }

        /**
         * Reads the whole reply, or turns a transport error into a TaskResult whose responseCode
         * stays 0. A 2xx status reads the input stream. Any other status reads the error stream,
         * or an empty stream when none exists. The catch order matters: SSLHandshakeException,
         * MalformedURLException and SocketTimeoutException are all IOException subclasses, so they
         * must come before the IOException clause to keep their own labels.
         */
        override fun doInBackground(vararg params: Void?): TaskResult {
            val connection = makeURLConnection()
            return when {
                connection != null -> try {
                    // Reading the status code sends the request if it has not already gone, so
                    // connect and send errors surface here and in the catch clauses below.
                    val responseCode = connection.responseCode
                    val bufferedReader = when (responseCode) {
                        in 200..299 -> {
                            BufferedReader(InputStreamReader(connection.inputStream))
                        }
                        else -> BufferedReader(InputStreamReader(connection.errorStream ?: ByteArrayInputStream(ByteArray(0))))
                    }
                    val response = StringBuffer()
                    var inputLine: String?
                    while (bufferedReader.readLine().also { inputLine = it } != null) {
                        response.append(inputLine)
                    }
                    bufferedReader.close()
                    TaskResult().apply {
                        this.responseCode = responseCode
                        this.responseBody = response.toString()
                        this.responseHeaders = connection.headerFields
                    }
                } catch (e: SSLHandshakeException) {
                    TaskResult().apply {
                        this.failureType = Envelope.FailureType.ERROR
                        this.failureMessage = "envelope-failure:ssl-handshake: ${e.message}"
                    }
                } catch (e: MalformedURLException) {
                    TaskResult().apply {
                        this.failureType = Envelope.FailureType.ERROR
                        this.failureMessage = "envelope-failure:malformed-url: ${e.message}"
                    }
                } catch (e: SocketTimeoutException) {
                    TaskResult().apply {
                        this.failureType = Envelope.FailureType.ERROR
                        this.failureMessage = "envelope-failure:socket-timeout: ${e.message}"
                    }
                } catch (e: IOException) {
                    TaskResult().apply {
                        this.failureType = Envelope.FailureType.ERROR
                        this.failureMessage = "envelope-failure:io: ${e.message}"
                    }
                } catch (e: Exception) {
                    TaskResult().apply {
                        this.failureType = Envelope.FailureType.ERROR
                        this.failureMessage = "envelope-failure:unknown: ${e.message}"
                    }
                } finally {
                    // Runs on every path once a connection exists, after the reply has been read
                    // into the TaskResult.
                    connection.disconnect()
                }
                else -> {
                    TaskResult().apply {
                        this.failureType = Envelope.FailureType.ERROR
                        this.failureMessage = "envelope-failure:unknown: connection is null"
                    }
                }
            }
        }

        /**
         * Routes a TaskResult by HTTP status. 2xx means success, 403 forbidden, 503 and 504
         * inspection, and 401 unauthenticated. Every other code, including the 0 left by transport
         * errors, goes to processFailure.
         */
        override fun onPostExecute(result: TaskResult) {
            when (result.responseCode) {
                in 200..299 -> processSuccess(result) /** Response Callback (success) **/
                403 -> processForbidden(result)
                503, 504 -> processInspection(result)
                401 -> processUnAuthenticated(result)
                else -> processFailure(result)
            }
        }

        /**
         * Holds the outcome of one request. Only transport errors set failureMessage, and they
         * leave responseCode at 0 and responseBody empty. responseHeaders holds the connection's
         * header map after a reply has been read.
         */
        inner class TaskResult {
            var failureType: Envelope.FailureType = Envelope.FailureType.ERROR
            var failureMessage: String? = null
            var responseCode: Int = 0
            var responseBody: String = ""
            var responseHeaders: Map<String, List<String>>? = null
        }
    }
}
