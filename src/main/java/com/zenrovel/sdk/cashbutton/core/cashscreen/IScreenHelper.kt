/*
 * Gives screen helpers default behavior backed by PrefRepository.CashScreen. The on flag is read
 * only when screenAvailable is true, and the lifecycle methods do nothing by default.
 */
package com.zenrovel.sdk.cashbutton.core.cashscreen

import android.app.Activity
import android.app.Application
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

interface IScreenHelper {

    fun setOn(value: Boolean) = PrefRepository.CashScreen.isOn = value

    /**
     * When screenAvailable is false this reports off whatever the stored flag holds, so
     * setOn(true) alone does not make it return true.
     */
    fun isOn(): Boolean = if (screenAvailable) {
        PrefRepository.CashScreen.isOn
    } else {
        false
    }

    val screenAvailable: Boolean

    /**
     * 저장된 unit_id를 우선 사용하고, 비어 있으면 CashScreenConfig의 unit_id를 사용
     */
    fun getScreenUnitID(): String {
        return PrefRepository.CashScreen.unitID.takeIf { it.isNotEmpty() } ?: CashScreenConfig.screenUnitID
    }

    fun initialize(callback: () -> Unit = {}) {}
    fun launch(activity: Activity) {}
    fun initWithApplication(application: Application, unitID: String) {}
    fun updateScreenProfile() {}
    fun startScreen() {}
    fun stopScreen() {}
    fun logoutScreen() {}

}
