/*
 * Passed to popup synchronization on the already verified login path. When invoked, it builds a
 * new layout carrying the visibility start flag and delivers it through onSuccess.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import com.zenrovel.sdk.cashbutton.ICashButtonCallback

internal class LoginVerifiedSuccessAction(
    private val callback: ICashButtonCallback,
    private val activity: Activity,
    private val withInVisibleStart: Boolean,
) : () -> Unit {
    override fun invoke() {
        callback.onSuccess(cashButtonLayout = CashButtonLayout(activity = activity, withInVisibleStart = withInVisibleStart, cashButtonCallback = callback))
    }
}
