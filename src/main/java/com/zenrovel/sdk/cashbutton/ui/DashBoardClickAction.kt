/*
 * Handles opening the dashboard: it shows the background layer, requests the banner ad, bubble
 * tips and the device-info toast. Only on a HIDDEN to EXPANDED change does it either run cash
 * acquisition or request popups directly.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.view.View
import com.zenrovel.sdk.cashbutton.core.common.PopupDialogHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class DashBoardClickAction(private val layout: CashButtonLayout) : (Boolean) -> Unit {
    override fun invoke(skipCoinAnimation: Boolean) {
        layout.binding?.avtCpBaseViewBackgroundActionLayer?.visibility = View.VISIBLE
        layout.binding?.avtCpBaseMediationBanner?.requestAD()
        layout.showDashBoardBubbleTips()
        layout.deviceInfoAgreementToast(callback = ShowPriorityPopupsAction(layout))
        // Only the HIDDEN state moves to EXPANDED here, so calls made while already expanded skip
        // the acquire and popup steps entirely.
        if (layout.clickState == CashButtonLayout.State.HIDDEN) {
            layout.clickState = CashButtonLayout.State.EXPANDED
            if (!skipCoinAnimation) {
                layout.actionCashAcquire(callback = PopupAdsRequestAction(layout))
            } else {
                if (!PrefRepository.Account.hasShowGoogleAdidToast) PopupDialogHelper.requestPopups(layout.activity)
            }
        }
    }
}
