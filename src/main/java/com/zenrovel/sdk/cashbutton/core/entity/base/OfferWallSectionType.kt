/*
 * NONE marks a row outside both the participating and completed sections.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Sections of the offer wall list.
 */
enum class OfferWallSectionType {
    NONE, PARTICIPATE, COMPLETED
}
