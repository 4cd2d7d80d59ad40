/*
 * Callbacks reporting a CashButtonLayout result, a failure message, and coin updates as text.
 */
package com.zenrovel.sdk.cashbutton.launcher.listener

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

interface ILaunchCustomViewListener {
    fun onSuccess(layout: CashButtonLayout?)
    fun onFailure(error: String)
    fun onCoinUpdate(coin: String)
    /**
     * The empty default body means implementers may leave this unoverridden.
     */
    fun onDashBoardStateChange(state: CashButtonLayout.State) {
        // ignore
    }
}
