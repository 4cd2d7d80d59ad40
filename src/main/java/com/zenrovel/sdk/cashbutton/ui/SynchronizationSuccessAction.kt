/*
 * Passed to popup synchronization after a successful login flow. When invoked, it builds a layout
 * with the visibility start flag and delivers it via onSuccess.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import com.zenrovel.sdk.cashbutton.ICashButtonCallback

internal class SynchronizationSuccessAction(
    private val callback: ICashButtonCallback,
    private val activity: Activity,
    private val withInVisibleStart: Boolean,
) : () -> Unit {
    override fun invoke() {
        callback.onSuccess(cashButtonLayout = CashButtonLayout(activity = activity, withInVisibleStart = withInVisibleStart, cashButtonCallback = callback))
    }
}
