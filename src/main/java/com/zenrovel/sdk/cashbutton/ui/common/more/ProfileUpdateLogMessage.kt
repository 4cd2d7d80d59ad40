/*
 * Builds the log line written when a sign-up or profile-update action arrives.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object ProfileUpdateLogMessage : () -> String {
    override fun invoke(): String = "${MoreMainFragment.NAME} -> receiveFlowerObserver::ACTION_NAME_SIGN_UP & ACTION_NAME_PROFILE_UPDATE"
}
