/*
 * Parses the account origin ignoring case; an unknown value or null gives GUEST, so an
 * unrecognised provider is treated as a guest account.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * How a user account was made.
 */
enum class UserProviderType(val value: String) {
    GUEST("guest"),
    DIRECT("direct"),
    KAKAO("kakao"),
    RECOVERY("recovery");

    companion object {
        /** Unknown values map to GUEST. */
        fun from(value: String?): UserProviderType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: GUEST
    }
}
