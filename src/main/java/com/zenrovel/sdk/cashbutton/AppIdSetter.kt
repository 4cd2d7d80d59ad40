package com.zenrovel.sdk.cashbutton

internal object AppIdSetter : (String) -> Unit {

    /**
     * Overwrites ZenrovelSDK.appID with the value as given, with no checks.
     */
    override fun invoke(value: String) {
        ZenrovelSDK.appID = value
    }
}
