/*
 * There is no NONE value: null or an unknown section falls back to CONTENT, so every feed item
 * lands in some section.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Sections of the server-side feed.
 */
enum class FeedSectionType(val value: String) {
    CONTENT("content"),
    SHOPPING("shopping");

    companion object {
        /** Unknown values map to CONTENT. */
        fun from(value: String?): FeedSectionType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: CONTENT
    }
}
