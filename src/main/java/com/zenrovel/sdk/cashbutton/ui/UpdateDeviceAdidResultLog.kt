/*
 * Log text pairing the update's success flag with the change popup setting, which is read when
 * invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppConstants

internal class UpdateDeviceAdidResultLog(
    private val success: Boolean,
) : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> updateDeviceADID -> isSuccess: $success, isPopup: ${AppConstants.Setting.AppInfo.useAdidChangePopup}"
    }
}
