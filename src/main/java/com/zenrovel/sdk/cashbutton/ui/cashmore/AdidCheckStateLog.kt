/*
 * Builds a log message with the stored first-ADID-check flag, read from preferences each time it
 * is invoked.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object AdidCheckStateLog : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> deviceInfoAgreementToast -> firstADIDCheck: ${PrefRepository.CashButtonAdvertise.isFirstAdidCheck}"
    }
}
