/*
 * Describes the signed-in user, and @JvmOverloads lets Java callers omit trailing fields.
 * isNotEmpty depends on the global CashButtonSetting.sdkLinkType.
 */
package com.zenrovel.sdk.cashbutton.core.entity.cashmore

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType

data class ZenrovelUserData @JvmOverloads constructor(
    val userID: String,
    val phoneNumber: String = "",
    val nickname: String = "",
    val email: String = "",
    val gender: UserGenderType = UserGenderType.NONE,
    val birthYear: String = ""
) {
    internal val loginType: LoginType = LoginType.LOGIN_TYPE3

    fun isNotEmpty(): Boolean {
        // Under CHANNELING_DIRECT2 only userID counts.
        if (CashButtonSetting.sdkLinkType == SDKType.CHANNELING_DIRECT2) {
            return userID.isNotEmpty()
        }

        // Otherwise any one of userID, phoneNumber or nickname is enough. email, gender and
        // birthYear never count.
        return (userID.isNotEmpty() || phoneNumber.isNotEmpty() || nickname.isNotEmpty())
    }

}
