/*
 * Builds the body that links an account: userID and the provider are always sent, and the other
 * fields only when set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType

/**
 * Link of the guest account to a user of the partner app (POST /user/link); null fields are not
 * sent.
 */
data class ReqUserLink(
    val userID: String,
    val phoneNumber: String? = null,
    val phoneNumberVerified: Boolean? = null,
    val email: String? = null,
    val deviceLang: String? = null,
    val nickname: String? = null,
    val gender: UserGenderType? = null,
    val birthyear: String? = null,
    val userProviderType: UserProviderType = UserProviderType.DIRECT
) {
    /**
     * userID is placed in the map first, so it is present even when every optional field is null.
     */
    fun toMap(): HashMap<String, Any> = hashMapOf<String, Any>("userID" to userID).apply {
        phoneNumber?.let { put("phoneNumber", it) }
        phoneNumberVerified?.let { put("phoneNumberVerified", it) }
        email?.let { put("email", it) }
        deviceLang?.let { put("deviceLang", it) }
        nickname?.let { put("nickname", it) }
        gender?.let { put("gender", it.value) }
        // The property is spelled birthyear but is sent under the key birthYear, the same key
        // ReqUser uses.
        birthyear?.let { put("birthYear", it) }
        // providerType defaults to the text value of DIRECT, so a caller linking another kind of
        // account must pass userProviderType.
        put("providerType", userProviderType.value)
    }
}
