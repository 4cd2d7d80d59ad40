/*
 * Chooses what follows a cash acquire. App popups are requested when the ad id toast has not been
 * shown and popups exist. Otherwise popup ads are requested with the count as the cash value.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.common.PopupDialogHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class PopupAdsRequestAction(private val layout: CashButtonLayout) : (Int) -> Unit {
    override fun invoke(requestCount: Int) {
        if (!PrefRepository.Account.hasShowGoogleAdidToast && PopupDialogHelper.hasAppPopups) {
            PopupDialogHelper.requestPopups(layout.activity)
        } else {
            layout.binding?.avtCpBasePopupAdsView?.requestPopupAds(cash = requestCount)
        }
    }
}
