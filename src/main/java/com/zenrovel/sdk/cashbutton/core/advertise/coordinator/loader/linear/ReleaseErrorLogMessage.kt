/*
 * Builds, when invoked, the log line for an exception caught during release, using only its
 * message.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

internal class ReleaseErrorLogMessage(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "LinearADNativeLoader -> release::Exception # ${this.e.message} #"
    }
}
