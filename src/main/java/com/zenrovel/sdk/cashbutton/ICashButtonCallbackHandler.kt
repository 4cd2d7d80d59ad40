/*
 * Both methods are abstract and carry no data about the result.
 */
package com.zenrovel.sdk.cashbutton

/**
 * Channeling host's handler of the SDK button's results.
 */
interface ICashButtonCallbackHandler {
    fun onSuccess()
    fun onFailure()
}
