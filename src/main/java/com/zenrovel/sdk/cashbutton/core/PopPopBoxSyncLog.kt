/*
 * Builds the PopPopBox dispatcher sync log line lazily, reporting synchronization as true whenever
 * the two times differ.
 */
package com.zenrovel.sdk.cashbutton.core

internal class PopPopBoxSyncLog(
    private val currentTime: Long,
    private val syncTime: Long
) : () -> String {
    override fun invoke(): String = "AppDataStore#PopPopBox -> synchronizationFromDispatcher -> { synchronization:${currentTime != syncTime}, currentTime:$currentTime, syncTime:$syncTime }"
}
