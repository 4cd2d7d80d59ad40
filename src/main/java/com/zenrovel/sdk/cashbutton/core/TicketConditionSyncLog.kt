/*
 * Formats a multi-line log of the dispatcher-triggered sync check, showing whether the current and
 * stored condition times differ; for example, 5 and 3 give synchronization: true.
 */
package com.zenrovel.sdk.cashbutton.core

internal class TicketConditionSyncLog(
    private val currentTime: Long,
    private val conditionTime: Long,
) : () -> String {
    override fun invoke(): String {
        return """
                AppDataStore#TicketCondition -> synchronizationFromDispatcher {
                |   synchronization: ${currentTime != conditionTime},
                |   currentTime:$currentTime,
                |   conditionTime:$conditionTime
                }
                """.trimIndent()
    }
}
