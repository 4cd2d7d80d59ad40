/*
 * Builds one log line that snapshots ZenrovelSDK.isInitialized and the snooze expiry date and
 * infinity flag from PrefRepository.Snooze.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object CashButtonStatusMessage : () -> String {

    override fun invoke(): String {
        // All three values are read again on each invoke call.
        val cashButtonStatus = ZenrovelSDK.isInitialized
        val snoozeExpire = PrefRepository.Snooze.snoozeExpireDate
        val isSnooze = PrefRepository.Snooze.isInfinityMode
        return "ZenrovelSDK -> cashButtonStatus { " +
            "isInitialized: $cashButtonStatus, " +
            "snoozeExpire: $snoozeExpire " +
            "PrefRepository.Snooze.isInfinityMode = $isSnooze }"
    }
}
