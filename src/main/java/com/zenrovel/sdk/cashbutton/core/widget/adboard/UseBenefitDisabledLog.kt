/*
 * Log message supplier for requestAD stopping because the benefit feature is disabled.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object UseBenefitDisabledLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S -> requestAD -> break { reason: 'useBenefit is false' }"
}
