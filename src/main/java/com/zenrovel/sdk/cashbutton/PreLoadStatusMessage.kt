/*
 * Log text reporting isInitialized and cashButtonStatus, written when preload stops because
 * cashButtonStatus is false.
 */
package com.zenrovel.sdk.cashbutton

internal object PreLoadStatusMessage : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK { " +
            "isInitialized: ${ZenrovelSDK.isInitialized}, " +
            "cashButtonStatus:${ZenrovelSDK.cashButtonStatus} }"
    }
}
