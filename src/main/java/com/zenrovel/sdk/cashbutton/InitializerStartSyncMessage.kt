/*
 * Returns a fixed log message that is written when app start synchronization completes.
 */
package com.zenrovel.sdk.cashbutton

internal object InitializerStartSyncMessage : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> initializer -> Zenvitec# appStartSynchronization"
    }
}
