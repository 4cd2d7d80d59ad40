/*
 * Log text reporting the stored first advertising ID check flag, which is read from preferences on
 * each invocation.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object FirstAdidCheckLog : () -> String {
    override fun invoke() =
        "CashButtonLayout -> deviceInfoAgreementToast -> firstADIDCheck:${PrefRepository.CashButtonAdvertise.isFirstAdidCheck}"
}
