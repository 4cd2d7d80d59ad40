/*
 * A shared no-op callback, used as the store-review dialog's cancel action.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

internal object CancelCallback : () -> Unit {
    override fun invoke() {}
}
