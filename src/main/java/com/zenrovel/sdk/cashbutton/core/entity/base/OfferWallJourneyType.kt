/*
 * Maps a journey number to a step. Unlike OfferwallJourneyType, 3 here means COMPLETED_FAILED, so
 * the two enums cannot share numbers.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Progress of an offer wall participation.
 */
enum class OfferWallJourneyType(val value: Int) {
    NONE(0),
    PARTICIPATE(1),
    COMPLETED_REWARDED(2),
    COMPLETED_FAILED(3);

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: Int?): OfferWallJourneyType = values().firstOrNull { it.value == value } ?: NONE
    }
}
