/*
 * Builds, when invoked, the multi-line log for a failed native load: the SDK error code and
 * message (printed as null when absent) and the loader's current network name.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import com.igaworks.ssp.SSPErrorCode

internal class LoadFailedLogMessage(private val code: SSPErrorCode?, private val loader: LinearADNativeLoader) : () -> String {
    override fun invoke(): String = """
        LinearADNativeLoader -> onNativeAdLoadFailed {
        |   code: ${this.code?.errorCode},
        |   message: ${this.code?.errorMessage},
        |   networkName: ${this.loader.getNetworkName()}
        }
        """.trimIndent()
}
