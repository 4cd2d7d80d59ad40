/*
 * Gives cash-screen code one instance through which it reads and changes settings and stored
 * preferences that are kept elsewhere. Its read-only properties forward to CashButtonSetting,
 * AppConstants.Account and PrefRepository.CashScreen, and its methods pass writes, coin sync,
 * reward conversion and permission requests on to their owners. Each property is a getter that
 * runs on every access, so it shows the current value rather than a copy taken at construction.
 * The constructor is private and first calls PrefRepository.makeInstance with the context, so the
 * preference-backed members are used only after that call.
 */
package com.zenrovel.sdk.cashbutton.core.proxy

import android.app.Activity
import android.content.Context
import com.zenrovel.sdk.cashbutton.CashButtonBehavior
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.SingletonContextHolder

internal class CashScreenProxy private constructor(private val context: Context) {

    /**
     * Instances are built only through this companion, which receives the private constructor as
     * its factory.
     */
    companion object : SingletonContextHolder<CashScreenProxy>(::CashScreenProxy)

    init {
        /**
         * Runs at construction, so PrefRepository has the context before any CashScreen preference
         * is read or written through this instance.
         */
        PrefRepository.makeInstance(context)
    }

    val buttonAppId: String
        get() = CashButtonSetting.appID

    val buttonUserId: String
        get() = AppConstants.Account.userID

    val isCashButton: Boolean
        get() = CashButtonSetting.isCashButton

    val isCashButtonInitialized: Boolean
        get() = CashButtonSetting.isInitialized

    /**
     * True whenever any channeling profile object is set, whatever its contents.
     */
    val hasChannelingProfile: Boolean
        get() = CashButtonSetting.channelingUserProfile != null

    val allowCashUse: Boolean
        get() = CashButtonSetting.allowCashUse

    /**
     * Reads the same preference that updateAllowScreenTipShow writes.
     */
    val allowScreenTipShow: Boolean
        get() = PrefRepository.CashScreen.isTipShow

    /**
     * Reads the same preference that updateScreenAllow writes.
     */
    val screenAllow: Boolean
        get() = PrefRepository.CashScreen.isOn

    val screenUnitId: String
        get() = PrefRepository.CashScreen.unitID

    /**
     * The default no-op callback lets callers start a sync without handling the Int that
     * AppDataStore passes back.
     */
    fun coinSynchronization(callback: (Int) -> Unit = {}) {
        AppDataStore.Coin.synchronization(callback)
    }

    fun updateUseCustomCashButton(value: Boolean) {
        CashButtonSetting.updateUseCustomCashButton(value)
    }

    fun updateAllowScreenTipShow(value: Boolean) {
        PrefRepository.CashScreen.isTipShow = value
    }

    fun getRewardExchangeCash(rewardCash: Int): Int {
        return BenefitBehavior.getRewardExchangeCash(rewardCash)
    }

    fun getRewardExchangeCashToString(rewardCash: Int): String {
        return BenefitBehavior.getRewardExchangeCashToString(rewardCash)
    }

    fun updateScreenAllow(value: Boolean) {
        PrefRepository.CashScreen.isOn = value
    }

    fun requestPermitAccess(activity: Activity, callback: (Boolean) -> Unit) {
        CashButtonBehavior.Access.requestPermitAccess(activity, callback)
    }
}
