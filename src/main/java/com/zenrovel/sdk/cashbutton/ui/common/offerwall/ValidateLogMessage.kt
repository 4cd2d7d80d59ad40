/*
 * Builds the debug log line naming the impression's package, which the validate button logs before
 * checking it.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

internal class ValidateLogMessage(private val listener: ValidateClickListener) : () -> String {
    override fun invoke(): String {
        return "OfferWallViewActivity -> bindView -> button_validate -> getLaunchIntentForPackage -> install package name -> ${listener.impression.packageName}"
    }
}
