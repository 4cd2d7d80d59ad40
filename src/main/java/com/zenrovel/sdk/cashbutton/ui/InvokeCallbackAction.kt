/*
 * Binds a fixed request count to an Int callback, giving a no-argument action.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class InvokeCallbackAction(private val callback: (Int) -> Unit, private val requestCount: Int) : () -> Unit {
    override fun invoke() = callback.invoke(requestCount)
}
