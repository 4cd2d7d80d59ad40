/*
 * Parses the popup response into PopupItemEntity rows, one for each element of the "popups" array
 * in array order, copying each string field and resolving the display type. The list is filled
 * locally and assigned only at the end, so if parsing throws, popupItems keeps its previous
 * contents.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import org.json.JSONObject

/**
 * Notice popups to show at start (GET /support/popups), in the server's order. An unknown
 * display type reads as ONETIME.
 */
class ResPopup : EnvelopeSuccess() {
    internal var popupItems: List<PopupItemEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        val items = arrayListOf<PopupItemEntity>()
        JSONObject(value).toJSONArrayValue("popups")?.until {
            // The display type is matched against the PopupNoticeType constant names, ignoring
            // case, so "onetime" and "OneTime" both select ONETIME; a value that matches no
            // constant also falls back to ONETIME.
            items.add(
                PopupItemEntity(
                    popupID = it.toStringValue("popupID"),
                    title = it.toStringValue("title"),
                    imageUrl = it.toStringValue("imageUrl"),
                    landing = it.toStringValue("landing"),
                    landingDetail = it.toStringValue("landingDetail"),
                    displayType = PopupNoticeType.values().firstOrNull { type ->
                        type.name.equals(it.toStringValue("displayType"), ignoreCase = true)
                    } ?: PopupNoticeType.ONETIME
                )
            )
        }
        popupItems = items
    }
}
