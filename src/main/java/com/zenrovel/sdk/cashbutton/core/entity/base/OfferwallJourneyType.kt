/*
 * The numbers differ from OfferWallJourneyType: here 3 is COMPLETED_NOT_REWARDED and 4 is
 * COMPLETED_FAILED. A number must therefore be parsed with the enum that produced it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Progress of an offer wall participation (older offer wall screens).
 */
enum class OfferwallJourneyType(val value: Int) {
    NONE(0),
    PARTICIPATE(1),
    COMPLETED_REWARDED(2),
    COMPLETED_NOT_REWARDED(3),
    COMPLETED_FAILED(4);

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: Int?): OfferwallJourneyType = values().firstOrNull { it.value == value } ?: NONE
    }
}
