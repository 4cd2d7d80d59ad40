/*
 * Invoking it writes one info log line and changes no state; the sync itself is started elsewhere.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * Callback of the day-change attendance box sync started by the event dispatcher; it only
 * records that the sync finished.
 */
internal object AttendanceBoxSyncStarter : () -> Unit {
    override fun invoke() {
        LogTracer.i { "AppDataStore#AttendanceBox -> synchronizationFromDispatcher -> completed" }
    }
}
