/*
 * Describes a user whose userID is required; every other field has a default value.
 */
package com.zenrovel.sdk.cashbutton.launcher.entity

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType

/**
 * Gender defaults to UserGenderType.NONE and the string fields to empty strings.
 */
data class ChannelingUser(
    val userID: String,
    val phoneNumber: String = String(),
    val nickname: String = String(),
    val email: String = String(),
    val gender: UserGenderType = UserGenderType.NONE,
    val birthYear: String = String()
)
