/*
 * Builds, when invoked, the log line for a started ad request, reading the loader's network name
 * at that moment.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

internal class RequestAdSuccessLogMessage(private val loader: LinearADNativeLoader) : () -> String {
    override fun invoke(): String = "LinearADNativeLoader -> requestAD::success { networkName: ${this.loader.getNetworkName()} }"
}
