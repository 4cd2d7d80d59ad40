/*
 * Supplies the fixed log message for the boot synchronization step, as a lambda.
 */
package com.zenrovel.sdk.cashbutton.core

internal object BootSyncLog : () -> String {
    override fun invoke(): String {
        return "AppDataStore -> bootSynchronization"
    }
}
