/*
 * A callable action that does nothing when invoked and holds no state.
 */
package com.zenrovel.sdk.cashbutton

internal object HideAction : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
