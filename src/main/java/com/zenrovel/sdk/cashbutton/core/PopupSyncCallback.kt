/*
 * Handles the popup request result: on success it stores the returned popup items, then calls the
 * completion callback in either case.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class PopupSyncCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResPopup> {
    override fun onFailure(failure: EnvelopeFailure) {
        // Failure details are dropped, so the caller only learns that the request finished.
        callback()
    }

    override fun onSuccess(success: ResPopup) {
        AppDataStore.AppPopups.fillPopupNoticeItems(success.popupItems)
        callback()
    }
}
