package com.zenrovel.sdk.cashbutton.core.entity

/**
 * The host app's package name and version, read at init and sent with requests and logs.
 */
data class PartnerAppInfo(
    val appPackageName: String = "",
    val appVersionName: String = "",
    val appVersionCode: String = ""
)
