/*
 * Builds a log line of the touch-ticket ad flags, read from the store at the moment it is invoked.
 */
package com.zenrovel.sdk.cashbutton.core

internal object TouchSyncStateLog : () -> String {
    override fun invoke(): String {
        return "TouchTicket -> synchronization -> onFailure { showPopAD: ${AppDataStore.TouchTicket.showPopAD}, showInterstitial: ${AppDataStore.TouchTicket.showInterstitial} }"
    }
}
