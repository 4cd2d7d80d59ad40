/*
 * A single shared object; invoking it returns Unit and changes nothing.
 */
package com.zenrovel.sdk.cashbutton.core

/**
 * Default callback of AppDataStore.AttendanceBox.synchronization; does nothing.
 */
internal object AttendanceBoxNoopAction : () -> Unit {
    override fun invoke() = Unit
}
