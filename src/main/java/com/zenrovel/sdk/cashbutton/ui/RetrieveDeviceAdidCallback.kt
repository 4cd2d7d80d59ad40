/*
 * Handles a retrieved advertising ID. A valid, trackable ID that has changed is sent for a device
 * update, and that update's callback finishes the flow. An unchanged ID finishes at once. An
 * invalid or limited ID shows a warning dialog at most once per cool time window, whose start time
 * is kept in preferences.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.platform.AndroidAdvertiseId
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class RetrieveDeviceAdidCallback(
    private val coolTime: Int,
    private val onComplete: () -> Unit,
    private val layout: CashButtonLayout,
) : (AndroidAdvertiseId) -> Unit {

    override fun invoke(advertisingInfo: AndroidAdvertiseId) {
        LogTracer.i(message = RetrieveAdidLog(advertisingInfo))
        // Both conditions must hold to take the update path. An invalid ID, or one with limited ad
        // tracking, falls through to the cool-time branch.
        if (advertisingInfo.isValid() && advertisingInfo.isLimitAdTrackingEnabled.not()) {
            if (advertisingInfo.isUpdate) {
                LogTracer.i(message = AdidUpdateLog)
                if (layout.activity.isAlive()) {
                    PlatformDeviceManager.updateDeviceADID(
                        activity = layout.activity,
                        adid = advertisingInfo.adid,
                        callback = UpdateDeviceAdidCallback(advertisingInfo, layout, onComplete)
                    )
                }
            } else {
                onComplete()
            }
        } else {
            val now = System.currentTimeMillis()
            val last = PrefRepository.CashButtonAdvertise.lastAdidCoolTime
            // The elapsed time is in milliseconds. With coolTime 60000 and the last dialog 30000
            // ms ago, 30000 < 60000, so no dialog is shown and the stored time stays unchanged.
            if (now - last < coolTime) {
                LogTracer.i(message = RetrieveAdidReturnLog)
                onComplete()
                return
            }
            LogTracer.i(message = LimitAdTrackingLog)
            if (layout.activity.isAlive()) {
                PlatformDeviceManager.showLimitAdTrackingDialog(layout.activity)
            }
            onComplete()
            PrefRepository.CashButtonAdvertise.lastAdidCoolTime = now
        }
    }
}
