/*
 * Receives the result of a device advertising ID update. On success of a first check, with the
 * change popup setting on, it shows the new ID dialog if the activity is alive. It then marks the
 * first check as done and finishes through onComplete.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.platform.AndroidAdvertiseId
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class UpdateDeviceAdidCallback(
    private val advertisingInfo: AndroidAdvertiseId,
    private val layout: CashButtonLayout,
    private val onComplete: () -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        LogTracer.i(message = UpdateDeviceAdidResultLog(success))
        if (success) {
            if (advertisingInfo.isFirstCheck && AppConstants.Setting.AppInfo.useAdidChangePopup) {
                if (layout.activity.isAlive()) {
                    LogTracer.i(message = ShowAdidChangeDialogLog)
                    PlatformDeviceManager.showLimitAdTrackingChangeNewADIDDialog(layout.activity)
                }
            }
        }
        // The flag is set and onComplete is called whether or not the update succeeded.
        PrefRepository.CashButtonAdvertise.isFirstAdidCheck = true
        onComplete()
    }
}
