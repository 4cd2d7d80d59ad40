/*
 * Log text giving ZenrovelSDK.isInitialized and the sdkType of the given owner instance.
 */
package com.zenrovel.sdk.cashbutton

internal class PreLoadInitStateMessage(private val owner: ZenrovelSDK) : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> isInitialized -> ${ZenrovelSDK.isInitialized} ${owner.sdkType}"
    }
}
