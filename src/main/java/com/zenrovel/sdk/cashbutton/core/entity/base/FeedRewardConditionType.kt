/*
 * Only "action", in any letter case, gives ACTION; every other value, and null, gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * When a feed ad pays its reward.
 */
enum class FeedRewardConditionType(val value: String) {
    NONE("none"),
    ACTION("action");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): FeedRewardConditionType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
