/*
 * Supplies the fixed log message for the app-start synchronization step, as a lambda.
 */
package com.zenrovel.sdk.cashbutton.core

internal object AppStartLog : () -> String {
    override fun invoke(): String {
        return "AppDataStore -> appStartSynchronization"
    }
}
