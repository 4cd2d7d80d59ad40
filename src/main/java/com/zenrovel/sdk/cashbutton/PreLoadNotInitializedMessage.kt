/*
 * Fixed log text used when PreLoadAction finds the SDK uninitialized.
 */
package com.zenrovel.sdk.cashbutton

internal object PreLoadNotInitializedMessage : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> !ZenrovelSDK.isInitialized"
    }
}
