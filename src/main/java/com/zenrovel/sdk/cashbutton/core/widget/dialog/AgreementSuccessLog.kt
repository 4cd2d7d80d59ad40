/*
 * Builds the log message for a successful consent-terms request, including the response's raw
 * value.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResPostUserConsentTerms

internal class AgreementSuccessLog(private val terms: ResPostUserConsentTerms) : () -> String {
    override fun invoke(): String = "requestAgreement -> postUserConsentTerms:onSuccess ${terms.rawValue}"
}
