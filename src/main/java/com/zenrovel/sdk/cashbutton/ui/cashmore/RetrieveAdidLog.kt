/*
 * Formats a log line with the advertising ID value from the retrieved info, read each time the
 * message is invoked.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import com.zenrovel.sdk.cashbutton.core.platform.AndroidAdvertiseId

internal class RetrieveAdidLog(
    private val advertisingInfo: AndroidAdvertiseId
) : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> deviceInfoAgreementToast -> retrieveDeviceADID: ${advertisingInfo.adid}"
    }
}
