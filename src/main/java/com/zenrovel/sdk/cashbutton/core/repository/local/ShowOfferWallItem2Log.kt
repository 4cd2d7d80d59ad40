/*
 * Builds the log text giving how many items a list of any type holds.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

private class ShowOfferWallItem2Log(private val items: List<*>) : () -> String {
    override fun invoke(): String = "DashboardView -> showOfferWallItem2 -> ${items.size}"
}
