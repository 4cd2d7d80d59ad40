/*
 * Builds the log text giving how many dashboardOfferWallItems the given ResDashboardOfferWall
 * holds.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall

private class ShowOfferWallItemLog(private val wall: ResDashboardOfferWall) : () -> String {
    override fun invoke(): String = "DashboardView -> showOfferWallItem -> ${wall.dashboardOfferWallItems.size}"
}
