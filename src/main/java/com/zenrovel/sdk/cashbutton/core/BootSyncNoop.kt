/*
 * A no-argument callback that does nothing, for when boot sync needs no completion action.
 */
package com.zenrovel.sdk.cashbutton.core

internal object BootSyncNoop : () -> Unit {
    override fun invoke() = Unit
}
