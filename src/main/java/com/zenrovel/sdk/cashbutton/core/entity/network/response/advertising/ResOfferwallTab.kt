/*
 * Builds the offer-wall tab list from the tabs array. Each entry becomes an OfferWallTabEntity
 * with its section strings, its list type matched to an OfferWallListType by name, and its sort
 * key. Tabs are collected in a local ArrayList and published to tabList only after sorting, so
 * tabList never holds an unsorted list.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallListType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * Tabs of the offer wall (GET /advertising/offerwall/tabs), sorted by sortOrder. An unknown list
 * type reads as MIX.
 */
class ResOfferwallTab : EnvelopeSuccess() {
    var tabList: List<OfferWallTabEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        val tabs = arrayListOf<OfferWallTabEntity>()
        // A missing tabs array skips the block and leaves tabList empty.
        JSONObject(value).toJSONArrayValue("tabs")?.until { tab ->
            val sections = arrayListOf<String>()
            // optString gives each item as text, so a number in the array becomes its text form. A
            // missing sectionList gives that tab an empty list.
            tab.toJSONArrayValue("sectionList")?.let { list ->
                for (index in 0 until list.length()) sections.add(list.optString(index))
            }
            tabs.add(
                OfferWallTabEntity(
                    tabID = tab.toStringValue("tabID"),
                    tabName = tab.toStringValue("tabName"),
                    listType = OfferWallListType.values().firstOrNull {
                        // Case is ignored, so "mix", "Mix" and "MIX" all match MIX.
                        it.name.equals(tab.toStringValue("listType"), ignoreCase = true)
                    } ?: OfferWallListType.MIX,
                    sortOrder = tab.toIntValue("sortOrder"),
                    sectionList = sections
                )
            )
        }
        // sortedBy is stable. For example, sortOrder values 2, 1, 2 give the tab with 1 first,
        // then the two tabs with 2 in the order the server sent them.
        tabList = tabs.sortedBy { it.sortOrder }
    }
}
