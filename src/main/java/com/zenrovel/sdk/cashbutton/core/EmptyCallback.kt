/*
 * Function object whose invocation does nothing and returns Unit.
 */
package com.zenrovel.sdk.cashbutton.core

internal object EmptyCallback : () -> Unit {
    fun doNothing() = Unit
    override fun invoke() {
        doNothing()
    }
}
