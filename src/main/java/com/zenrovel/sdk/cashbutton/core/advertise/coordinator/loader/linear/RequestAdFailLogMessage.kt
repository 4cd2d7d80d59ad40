/*
 * Builds, when invoked, the requestAD failure log; the network name is read from the loader only
 * then.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

internal class RequestAdFailLogMessage(private val loader: LinearADNativeLoader) : () -> String {
    override fun invoke(): String {
        return "LinearADNativeLoader -> requestAD::fail { loader: null, networkName: ${this.loader.getNetworkName()} }"
    }
}
