/*
 * Holds app credentials and an access token; isNotEmpty is true only when all four strings are
 * non-empty, so the default empty token makes it false.
 */
package com.zenrovel.sdk.cashbutton.core.entity.cashmore

internal data class ZenrovelAccountData(
    val appName: String,
    val appID: String,
    val appSecret: String,
    val accessToken: String = ""
) {
    fun isNotEmpty() = appName.isNotEmpty() && appID.isNotEmpty() && appSecret.isNotEmpty() && accessToken.isNotEmpty()
}
