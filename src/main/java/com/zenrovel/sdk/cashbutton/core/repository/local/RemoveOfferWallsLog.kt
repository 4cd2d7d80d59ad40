/*
 * Builds the log text naming the offer walls being removed.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

private class RemoveOfferWallsLog(private val name: String) : () -> String {
    override fun invoke(): String = "DashboardView -> removeOfferWalls $name"
}
