/*
 * Placeholder no-argument callback that runs no code at all.
 */
package com.zenrovel.sdk.cashbutton.core

internal object PopPopBoxNoOp : () -> Unit {
    override fun invoke() {}
}
