/*
 * Decides whether the battery-optimization exemption prompt should be shown, and records when it
 * may next appear. The checks run in order and the first match wins. Inspecting mode, the user
 * group iron_1 and an unexpired show date each suppress it. When isHaruWeatherApp is set, the
 * result depends on useHaruNotification. Otherwise the prompt is shown only when the app is not
 * yet ignoring battery optimizations.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.joda.time.DateTime

object BatteryOptimizationPopupHelper {

    const val NAME = "BatteryOptimizationPopupHelper"

    fun hasBatteryOptimizationPopup(context: Context): Boolean {
        val result = when {
            (CashButtonSetting.inspecting) -> {
                LogTracer.i { "$NAME -> !hasPopup -> CashButtonConfig.inspecting : ${CashButtonSetting.inspecting}" }
                false
            }
            (PrefRepository.Account.userGroupName.equals("iron_1")) -> {
                LogTracer.i { "$NAME -> !hasPopup -> iron_1 level" }
                false
            }
            (PrefRepository.NotificationBar.isExpireBatteryOptimizationShowDateTime.not()) -> {
                LogTracer.i { "$NAME -> !hasPopup -> ${PrefRepository.NotificationBar.showBatteryIgnorePupupDateTime}" }
                false
            }
            CashButtonSetting.isHaruWeatherApp -> {
                LogTracer.i { "$NAME -> !hasPopup -> CashButtonConfig.isHaruWeatherApp ${AppConstants.Setting.NotificationBar.useHaruNotification}" }
                if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                    (with(PlatformExtension) { context.isIgnoringBatteryOptimizations() }.not())
                } else {
                    false
                }
            }
            else -> {
                (with(PlatformExtension) { context.isIgnoringBatteryOptimizations() }.not())
            }
        }
        return result
    }

    fun setBatteryOptimizationPopupShowDate() {
        // Sets the next allowed show time 14 days ahead of now, in epoch milliseconds. Until that
        // time passes, the show-date branch in hasBatteryOptimizationPopup returns false.
        val nextDateTime = DateTime().plusDays(14)
        PrefRepository.NotificationBar.showBatteryIgnorePupupDateTime = nextDateTime.millis
    }
}
