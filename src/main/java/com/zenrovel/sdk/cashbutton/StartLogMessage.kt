/*
 * Builds the start log line from ZenrovelSDK's current sdkType and isCashButton values.
 */
package com.zenrovel.sdk.cashbutton

/**
 * [StartLogMessage]
 * Zenrovel Internal Use
 */
internal object StartLogMessage : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> start sdkType : ${ZenrovelSDK.sdkType} isCashButton : ${ZenrovelSDK.isCashButton}"
    }
}
