package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * A user's gender as the server stores it.
 */
enum class UserGenderType(val value: String) {
    NONE(""),
    MALE("M"),
    FEMALE("F");

    companion object {
        /** Unknown values map to NONE. */
        fun from(value: String?): UserGenderType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
