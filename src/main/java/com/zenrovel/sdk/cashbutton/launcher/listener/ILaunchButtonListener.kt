package com.zenrovel.sdk.cashbutton.launcher.listener

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

/**
 * Implementers must supply onSuccess and onFailure; state-change handling is optional.
 */
interface ILaunchButtonListener {
    /**
     * 입장 성공
     */
    fun onSuccess(cashButtonLayout: CashButtonLayout?)

    /**
     * 입장 실패.
     */
    fun onFailure(error: String)

    /**
     * 대시보드 상태 변경
     */
    fun onDashBoardStateChange(state: CashButtonLayout.State) {
        // Nothing happens
    }
}
