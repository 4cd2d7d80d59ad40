package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * Parts of the settings "appInfo" section kept as objects.
 */
object AppInfoSetting {
    /**
     * Store page of the host app (for the review/comment popup).
     */
    data class StoreSetting(val url: String)
}
