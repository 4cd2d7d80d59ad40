package com.zenrovel.sdk.cashbutton

internal object PreLoadDefaultCallback : (Boolean) -> Unit {

    /**
     * Used when the caller gives no callback. The preload result is dropped.
     */
    override fun invoke(success: Boolean) {
        // default callback, ignores the result
    }
}
