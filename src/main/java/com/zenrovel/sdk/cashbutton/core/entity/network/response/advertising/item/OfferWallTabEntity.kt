/*
 * Holds one offer-wall tab's settings; every field has a default, so it can be built without
 * arguments.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallListType

data class OfferWallTabEntity(
    val tabID: String = "",
    val tabName: String = "",
    val listType: OfferWallListType = OfferWallListType.MIX,
    val sortOrder: Int = 0,
    val sectionList: List<String> = listOf()
)
