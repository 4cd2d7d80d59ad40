/*
 * Selects whether the list shows categories, sections or both mixed.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Layout of the offer wall list.
 */
enum class OfferWallListType {
    MIX, ONLY_CATEGORY, ONLY_SECTION
}
