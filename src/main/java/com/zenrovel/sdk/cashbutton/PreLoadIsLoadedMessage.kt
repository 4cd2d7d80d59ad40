/*
 * Fixed log text used when a verified preload is reused.
 */
package com.zenrovel.sdk.cashbutton

internal object PreLoadIsLoadedMessage : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> preLoad : isLoaded "
    }
}
