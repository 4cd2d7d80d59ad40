/*
 * A shared no-op action for call sites that require a callback.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
