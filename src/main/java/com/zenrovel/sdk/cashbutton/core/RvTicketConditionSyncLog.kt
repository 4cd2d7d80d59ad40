/*
 * Builds the multi-line ticket condition sync log lazily; synchronization shows true when the two
 * times differ, and trimIndent strips the shared indentation.
 */
package com.zenrovel.sdk.cashbutton.core

internal class RvTicketConditionSyncLog(
    private val currentTime: Long,
    private val conditionTime: Long
) : () -> String {
    override fun invoke(): String = """
                AppDataStore#RvTicketCondition -> synchronizationFromDispatcher {
                |   synchronization: ${currentTime != conditionTime},
                |   currentTime: $currentTime,
                |   conditionTime:$conditionTime
                }
                """.trimIndent()
}
