/*
 * Wraps a lambda in a named class that forwards each invocation to it.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class InvokeAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action.invoke()
}
