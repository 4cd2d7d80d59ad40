/*
 * Data row for the offer-wall list. Most fields are fixed at construction. journeyState,
 * sectionCode, viewType, the two positions, isLast and sectionOfferwallCount are var so a builder
 * can set them after the row exists. Because these fields sit in the primary constructor, they
 * take part in equals, hashCode and copy. Changing one therefore changes the row's equality and
 * hash.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallSectionType

/**
 * One row of the offer wall list (ResOfferWallList): an ad (viewType 0 in a section, 2 in a
 * category) or a section/category header (3/1). The list builder sets the position fields and
 * moves completed ads to the completed section.
 */
data class OfferWallItemEntity(
    val advertiseID: String = "",
    val productID: String = "",
    val badgeIconUrl: String = "",
    val title: String = "",
    val displayTitle: String = "",
    val iconUrl: String = "",
    val joinCheckStatus: Int = 0,
    val userGuide: String = "",
    val actionName: String = "",
    val reward: Int = 0,
    val packageName: String = "",
    var journeyState: OfferWallJourneyType = OfferWallJourneyType.NONE,
    val bgColorHex: String = "",
    val additionalDescription: String = "",
    val sectionID: String = "",
    val sectionName: String = "",
    var sectionCode: OfferWallSectionType = OfferWallSectionType.NONE,
    var viewType: Int = 0,
    var sectionPos: Int = -1,
    var categoryPos: Int = -1,
    var isLast: Boolean = false,
    var sectionOfferwallCount: Int = 0
) {
    /**
     * Read-only alias of bgColorHex, computed on each read, so the two always agree.
     */
    val actionBGColor: String
        get() = bgColorHex
}
