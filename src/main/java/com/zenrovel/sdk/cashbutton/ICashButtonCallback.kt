/*
 * Reports a created cash button layout; dashboard state changes are optional and default to a
 * no-op.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

interface ICashButtonCallback {
    fun onSuccess(cashButtonLayout: CashButtonLayout?)
    fun onDashBoardStateChange(stateEntity: CashButtonLayout.State) {}
}
