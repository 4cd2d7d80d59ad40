/*
 * Enumerates the sign-in modes; MORE_TYPE3 is listed separately from the three numbered login
 * types.
 */
package com.zenrovel.sdk.cashbutton.core.entity

/**
 * How the host app signs its users in: NONE before init, LOGIN_TYPE1 the SDK's own login dialog,
 * LOGIN_TYPE2 guest, LOGIN_TYPE3 a channeling partner's profile.
 */
enum class LoginType {
    NONE,
    LOGIN_TYPE1, LOGIN_TYPE2, LOGIN_TYPE3,
    MORE_TYPE3
}
