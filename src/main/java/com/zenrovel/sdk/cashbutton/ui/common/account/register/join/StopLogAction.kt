/*
 * Supplies the fixed log line recorded after onStop dismisses the loading dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

internal object StopLogAction : () -> String {
    override fun invoke(): String {
        return "JoinPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss"
    }
}
