/*
 * Converts gender between the server's one-letter code and the label shown on screen. The code is
 * parsed ignoring case, so "m" gives MALE; anything else gives NONE, whose label is empty.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * A user's gender as the server stores it.
 */
enum class UserGenderType(val value: String) {
    NONE(""),
    MALE("M"),
    FEMALE("F");

    /** The name shown for the gender on the profile screen; NONE shows nothing. */
    fun toNameValue(): String = when (this) {
        NONE -> ""
        MALE -> "남성"
        FEMALE -> "여성"
    }

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): UserGenderType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
