/*
 * Formats a log line with the ADID update result and the popup setting; the setting is read at
 * invoke time, not at construction.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import com.zenrovel.sdk.cashbutton.core.AppConstants

internal class UpdateAdidResultLog(
    private val isSuccess: Boolean
) : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> updateDeviceADID -> isSuccess: $isSuccess, isPopup: ${AppConstants.Setting.AppInfo.useAdidChangePopup}"
    }

}
