package com.zenrovel.sdk.cashbutton

internal object AppSecretSetter : (String) -> Unit {

    /**
     * Overwrites ZenrovelSDK.appSecret with the value as given, with no checks.
     */
    override fun invoke(value: String) {
        ZenrovelSDK.appSecret = value
    }
}
