/*
 * Receives the participation check result requested in NativeBannerViewS2S.onResume. It logs the
 * result and resynchronizes the cash data only when participation is confirmed.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal object ParticipatedCallback : (Boolean) -> Unit {
    override fun invoke(isParticipated: Boolean)
    {
        LogTracer.i { "${NativeBannerViewS2S.NAME} -> onResume -> checkParticipated::callback { isParticipated: $isParticipated } " }
        if (isParticipated) AppDataStore.Cash.synchronization()
    }
}
