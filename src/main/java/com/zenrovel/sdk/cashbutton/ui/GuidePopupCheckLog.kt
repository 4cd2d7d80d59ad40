/*
 * Supplies a fixed log text for the guide popup check step.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object GuidePopupCheckLog : () -> String {
    override fun invoke() = "B-1 'AttendanceMissionHelper.hasGuidePopup'"
}
