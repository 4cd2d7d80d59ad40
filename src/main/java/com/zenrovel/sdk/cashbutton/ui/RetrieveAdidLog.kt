/*
 * Log text showing the retrieved advertising ID, which is read from the given object when invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.platform.AndroidAdvertiseId

internal class RetrieveAdidLog(
    private val id: AndroidAdvertiseId
) : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout -> deviceInfoAgreementToast -> retrieveDeviceADID: ${id.adid}"
    }
}
