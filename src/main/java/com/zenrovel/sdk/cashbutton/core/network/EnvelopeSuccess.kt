/*
 * Base for parsed successful responses: setProperty stores the status code and raw body, then
 * hands the body to the subclass's makeBody to parse.
 */
package com.zenrovel.sdk.cashbutton.core.network

abstract class EnvelopeSuccess {
    protected var responseCode: Int = 0
    /**
     * This is lateinit, so reading rawValue before setProperty throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var responseValue: String

    val rawValue: String
        get() = this.responseValue

    @Throws(Exception::class)
    protected abstract fun makeBody(value: String)

    fun setProperty(responseCode: Int, responseValue: String) {
        this.responseCode = responseCode
        this.responseValue = responseValue
        // makeBody is called last so it can rely on both fields; any exception it throws
        // propagates out of setProperty.
        this.makeBody(responseValue)
    }
}
