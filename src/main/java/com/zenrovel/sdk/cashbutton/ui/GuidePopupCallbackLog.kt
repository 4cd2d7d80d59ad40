/*
 * Builds the guide popup callback log text, with the needAction value inside it.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class GuidePopupCallbackLog(private val needAction: Boolean) : () -> String {
    override fun invoke() = "B-2 'showGuidePopup@callback needAction:$needAction"
}
