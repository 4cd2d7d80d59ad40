/*
 * Fixed log message for a click on the consent dialog's Deny button.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

internal object DenyClickLog : () -> String {
    override fun invoke(): String = "DialogUserInfoProvideConsent::actionDeny"
}
