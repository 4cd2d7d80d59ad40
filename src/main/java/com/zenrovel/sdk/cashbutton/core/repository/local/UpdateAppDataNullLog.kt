package com.zenrovel.sdk.cashbutton.core.repository.local

/**
 * Returns a fixed log text recording that buzzAdsMID was null.
 */
private object UpdateAppDataNullLog : () -> String {
    override fun invoke(): String = "PrefRepository -> App:updateAppData { buzzAdsMID is null }"
}
