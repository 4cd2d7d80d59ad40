/*
 * Turns the JSON body of the profile reply into read-only fields. makeBody parses the text once
 * and overwrites every field, including the nested AppUser and Terms values. Outside the class the
 * fields can only be read. Until makeBody runs, each field keeps the empty default set here, so a
 * reader sees blanks or false rather than null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The signed-in user's profile (GET /user/me). An unknown provider reads as GUEST.
 */
class ResUserMe : EnvelopeSuccess() {
    /**
     * Profile details kept by the app on top of the login. Each part keeps its empty default when
     * the appUser object is absent from the body.
     */
    data class AppUser(
        val gender: UserGenderType = UserGenderType.NONE,
        val birthDate: String = "",
        val nickname: String = "",
        val inviteCode: String = ""
    )

    /**
     * Terms attached to the user: an integer type and its text, which are 0 and empty when no
     * terms object is sent.
     */
    data class Terms(val type: Int = 0, val content: String = "")

    var userID: String = ""
        private set
    var providerType: UserProviderType = UserProviderType.GUEST
        private set
    var providerUserID: String = ""
        private set
    var email: String = ""
        private set
    var emailVerified: Boolean = false
        private set
    var phone: String = ""
        private set
    var phoneVerified: Boolean = false
        private set
    var appUser: AppUser = AppUser()
        private set
    var terms: Terms = Terms()
        private set
    var userGroupName: String = ""
        private set
    var ageVerified: Boolean = false
        private set

    /**
     * JSONObject(value) throws JSONException when the text is not a JSON object, and then nothing
     * here is assigned. Once the text parses, every field is assigned, so a second call replaces
     * all values from the first.
     */
    override fun makeBody(value: String) {
        JSONObject(value).run {
            userID = toStringValue("userID")
            providerType = UserProviderType.from(toStringValue("providerType"))
            providerUserID = toStringValue("providerUserID")
            email = toStringValue("email")
            emailVerified = toBooleanValue("emailVerified")
            phone = toStringValue("phone")
            phoneVerified = toBooleanValue("phoneVerified")
            // A missing appUser object falls back to a fresh AppUser(), so callers never need a
            // null check. The gender string goes through UserGenderType.from in the same way the
            // provider does.
            appUser = toJSONObjectValue("appUser")?.let {
                AppUser(
                    gender = UserGenderType.from(it.toStringValue("gender")),
                    birthDate = it.toStringValue("birthDate"),
                    nickname = it.toStringValue("nickname"),
                    inviteCode = it.toStringValue("inviteCode")
                )
            } ?: AppUser()
            // Terms use the same fallback: an absent object gives type 0 and empty content.
            terms = toJSONObjectValue("terms")?.let {
                Terms(type = it.toIntValue("type"), content = it.toStringValue("content"))
            } ?: Terms()
            userGroupName = toStringValue("userGroupName")
            ageVerified = toBooleanValue("ageVerified")
        }
    }
}
