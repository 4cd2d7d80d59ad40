/*
 * Forwards the hash code to the popup ads view, and does nothing when the binding or the view is
 * null.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class RequestPopupAdsAction(
    private val layout: CashButtonLayout,
) : (Int) -> Unit {

    override fun invoke(hashCode: Int) {
        layout.binding?.avtCpBasePopupAdsView?.requestPopupAds(hashCode)
    }
}
