/*
 * Holds host-set cash screen options: the callback, the unit id and two optional landing menu
 * items. It also gates starting the screen. start needs either profile data or cash-button mode.
 * It then needs preLoad to allow the screen and the stored allowNotificationBar flag to be true
 * after the notification check. Only then does it mark the helper on, initialize it and launch it.
 */
package com.zenrovel.sdk.cashbutton.core.cashscreen

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.annotation.DrawableRes
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * [CashScreenConfig]
 */
object CashScreenConfig {

    const val NAME = "CashScreen#Config"

    const val LANDING_EXTRA = "Landing:for_CashScreen"

    internal var callbackHandler: ICashScreenCallback? = null
    internal var screenUnitID: String = ""

    @JvmStatic
    fun setOnCashScreenCallback(callbackHandler: ICashScreenCallback? = null) {
        this.callbackHandler = callbackHandler
    }

    fun isOn(): Boolean = CashScreenHelper.isOn()

    internal var firstMenuItem: ExtraMenuItem? = null
    internal var secondsMenuItem: ExtraMenuItem? = null

    /**
     * Both items are replaced on each call, and omitted arguments clear them to null.
     */
    fun setLandingIntent(firstMenuItem: ExtraMenuItem? = null, secondsMenuItem: ExtraMenuItem? = null) {
        this.firstMenuItem = firstMenuItem
        this.secondsMenuItem = secondsMenuItem
    }

    fun start(activity: Activity) {
        // Either condition is enough, so cash-button mode needs no profile data.
        if (ZenrovelSDK.profileData == null && ZenrovelSDK.isCashButton.not()) {
            Log.e(NAME, "CashButtonChannelingConfig.userData isEmpty()!!!!!!!!!!!!!!")
            return
        }
        ZenrovelSDK.preLoad(activity) { allowCashScreen ->
            if (allowCashScreen) {
                NotifyHelper.checkAllowNotificationToScreen(activity) {
                    if (PrefRepository.Account.allowNotificationBar) {
                        CashScreenHelper.run {
                            // isOn is set before initialize, so the on flag is already stored when
                            // launch runs inside its callback.
                            isOn = true
                            initialize {
                                launch(activity)
                            }
                        }
                    }
                }
            }
        }
    }

    fun stop() {
        CashScreenHelper.stopScreen()
    }

    /**
     * [ExtraMenuItem]
     */
    data class ExtraMenuItem(
        @DrawableRes var menuIconResID: Int,
        var intent: Intent,
        var menuName: String = "",
    )

}
