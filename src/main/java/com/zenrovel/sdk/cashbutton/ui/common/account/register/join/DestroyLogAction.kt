/*
 * Supplies the fixed log line recorded after onDestroy dismisses the loading dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

internal object DestroyLogAction : () -> String {
    override fun invoke(): String {
        return "JoinPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss"
    }
}
