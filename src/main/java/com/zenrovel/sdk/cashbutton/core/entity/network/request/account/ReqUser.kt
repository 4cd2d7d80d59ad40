/*
 * Holds a partial profile update; the map that toMap returns forms the request body.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType

/**
 * Profile fields to change (PUT /user/me); null fields are not sent.
 */
data class ReqUser(
    val phoneNumber: String? = null,
    val phoneNumberVerified: Boolean? = null,
    val email: String? = null,
    val nickname: String? = null,
    val gender: UserGenderType? = null,
    val birthYear: String? = null,
    val termsAgreed: Boolean? = null
) {
    /**
     * Adds only the fields that are set, so an update with just a nickname gives a one-entry map.
     * gender is sent as its server letter through value, and a Boolean false is still sent,
     * because only null is skipped.
     */
    fun toMap(): HashMap<String, Any> = hashMapOf<String, Any>().apply {
        phoneNumber?.let { put("phoneNumber", it) }
        phoneNumberVerified?.let { put("phoneNumberVerified", it) }
        email?.let { put("email", it) }
        nickname?.let { put("nickname", it) }
        gender?.let { put("gender", it.value) }
        birthYear?.let { put("birthYear", it) }
        termsAgreed?.let { put("termsAgreed", it) }
    }
}
