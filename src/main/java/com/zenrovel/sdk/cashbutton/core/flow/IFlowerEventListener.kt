/*
 * Declares a listener of event callbacks. Each callback has an empty default body returning Unit,
 * so an implementation overrides only the events it handles and silently ignores the rest.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.flow.define.LifeCycleData

/**
 * Because every method has a default, adding a new callback here leaves existing implementations
 * compiling; they inherit the no-op.
 */
interface IFlowerEventListener {
    fun onActivityLifecycle(lifecycleData: LifeCycleData) = Unit
    fun onSignUp() = Unit
    fun onUserWithdraw() = Unit
    fun onCashUpdate(cash: Int, coin: Int) = Unit
    fun landing(landingType: AppLandingType, landingDetail: String) = Unit
    fun screenState(screenOn: Boolean) = Unit
    fun inspection() = Unit
    fun forbidden() = Unit
    fun unAuthenticated() = Unit
    /** 휴대폰 본인인증 페이지로 이동 알림 */
    fun needPhoneVerification() = Unit
    fun updateConfig() = Unit
    fun updateProfile() = Unit
    fun landingCheck() = Unit
    /**
     * The callbacks that take a Context receive it from whoever raises the event; the others give
     * the implementer no context to work with.
     */
    fun landingFromService(context: Context, action: String) = Unit
    fun notifyTips() = Unit
    fun updateMenuOnNewMark() = Unit
    fun landingCashPop(context: Context) = Unit
    fun updateOfferwallList() = Unit
    fun updateTime(context: Context) = Unit
    fun onCoinUpdate(coin: Int) = Unit
    fun updateCashPopTotalReward(context: Context) = Unit
    fun landingCashbox(context: Context) = Unit
    fun showCashBoxTips() = Unit
    fun updateServiceNotification() = Unit
    fun updateCashButtonDismiss() = Unit
    fun onCashBoxUpdate(isAvailable: Boolean) = Unit
    fun updateHaruNotificationSetting() = Unit
    fun showAttendanceBoxTips() = Unit
    fun updateAttendanceGuideDismiss() = Unit
    fun onAttendanceBoxUpdate(isAvailable: Boolean) = Unit
    /**
     * The three counts arrive in a single call, so an implementation sees them together rather
     * than as separate updates.
     */
    fun onTicketUpdate(receivableCount: Int, receivableRvCount: Int, quantity: Int) = Unit
    fun landingDashboard(context: Context) = Unit
    fun onPopPopBoxUpdate(isAvailable: Boolean) = Unit
    fun showPopPopBoxTips() = Unit
    fun landingTicket(context: Context) = Unit
    /**
     * errorMessage has a default, so a caller may report an outcome without a message and the
     * implementer receives the default.
     */
    fun onCompleteExchanged(success: Boolean, errorMessage: String = "") = Unit
}
