/*
 * It takes no arguments, so nothing about the popup's result is passed.
 */
package com.zenrovel.sdk.cashbutton

/**
 * Called when the snooze setting popup closes.
 */
interface ICashButtonSnoozeCallback {
    fun onSuccess()
}
