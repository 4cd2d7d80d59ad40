/*
 * A no-argument callback that does nothing, for when app start needs no follow-up action.
 */
package com.zenrovel.sdk.cashbutton.core

internal object AppStartNoop : () -> Unit {
    override fun invoke() = Unit
}
