/*
 * Turns a dashboard response body, parsed as a JSON array, into dashboard item entities; the list
 * stays empty until makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONArray

class ResDashboard : EnvelopeSuccess() {
    private val _dashboardItems = arrayListOf<DashboardItemEntity>()
    /**
     * Exposes the mutable backing list under a read-only type, so callers cannot add to it yet see
     * later additions.
     */
    val dashboardItems: List<DashboardItemEntity>
        get() = _dashboardItems

    override fun makeBody(responseValue: String) {
        // Each element yields one entity whose raw type string is also mapped through
        // DashboardItemType.from; nothing clears the list, so repeated calls append.
        JSONArray(responseValue).until { dashboardItem ->
            _dashboardItems.add(
                DashboardItemEntity(
                    dashboardItem.toStringValue("type"),
                    dashboardItem.toStringValue("id"),
                    dashboardItem.toStringValue("name"),
                    dashboardItem.toStringValue("imageUrl"),
                    dashboardItem.toIntValue("cash"),
                    itemType = DashboardItemType.from(dashboardItem.toStringValue("type"))
                )
            )
        }
    }
}
