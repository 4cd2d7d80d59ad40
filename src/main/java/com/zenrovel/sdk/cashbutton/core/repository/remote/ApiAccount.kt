/*
 * Account endpoints. Each function builds one Envelope with a fixed method, path, API version and
 * auth kind, then enqueues it with its response class, so the callback gets either the parsed
 * response or an EnvelopeFailure. BASIC calls carry only the app's ID and secret and serve flows
 * that run without a user token, such as guest, auth-code and recovery login. BEARER calls send
 * the access token that is current at enqueue time. Every call uses API version 1.0.0 except the
 * password comparison. Values such as appID and hashKey are read when the function runs, not when
 * the object loads.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.OAuthProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResGetUserConsentTerms
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResPostUserConsentTerms
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResTokenVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserPasswordCompare
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserSwitchVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Sign-in and profile calls. Guest login identifies the device by the account hash key (the
 * Android ID, or the partner's user ID for channeling apps).
 */
internal object ApiAccount {
    /**
     * Signs in as a guest using the app ID and the device's hashKey under BASIC auth, so no user
     * token is needed beforehand; the response is parsed as a ResUserLogin.
     */
    fun putLoginByGuest(callback: IEnvelopeCallback<ResUserLogin>) {
        Envelope(
            method = Envelope.MethodType.PUT,
            path = "/user/login/guest",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "hashKey" to AppConstants.Account.hashKey
            )
        ).enqueue(ResUserLogin::class.java, callback)
    }

    /**
     * Sends only the bearer token, with no body, and parses the reply as a ResTokenVerify.
     */
    fun getToken(callback: IEnvelopeCallback<ResTokenVerify>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/user/token",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER
        ).enqueue(ResTokenVerify::class.java, callback)
    }

    /**
     * Fetches the signed-in user's profile, passing the app ID as data.
     */
    fun getMe(callback: IEnvelopeCallback<ResUserMe>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/user/me",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResUserMe::class.java, callback)
    }

    /**
     * Sends the fields of reqUser as produced by its toMap; the reply is parsed as ResVoid.
     */
    fun putMe(reqUser: ReqUser, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.PUT,
            path = "/user/me",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = reqUser.toMap()
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Posts the link request's map under BEARER auth and parses the reply as a ResUserLink.
     */
    fun postLink(link: ReqUserLink, callback: IEnvelopeCallback<ResUserLink>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/link",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = link.toMap()
        ).enqueue(ResUserLink::class.java, callback)
    }

    /**
     * Posts the device advertising ID on behalf of the signed-in user.
     */
    fun postDeviceADID(adid: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/device/adid",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("adid" to adid)
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Reads consent terms for the given userID together with the app ID. It uses BASIC auth, so no
     * user token is needed to send it.
     */
    fun getUserConsentTerms(userID: String, responseCallback: IEnvelopeCallback<ResGetUserConsentTerms>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/user/consent/terms",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf("appID" to CashButtonSetting.appID, "userID" to userID)
        ).enqueue(ResGetUserConsentTerms::class.java, responseCallback)
    }

    /**
     * A POST to the same path with the same appID and userID body as the read, parsed as
     * ResPostUserConsentTerms.
     */
    fun postUserConsentTerms(userID: String, callback: IEnvelopeCallback<ResPostUserConsentTerms>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/consent/terms",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf("appID" to CashButtonSetting.appID, "userID" to userID)
        ).enqueue(ResPostUserConsentTerms::class.java, callback)
    }

    /**
     * Posts birthDay exactly as given; its format is left to the caller.
     */
    fun postUserAge(birthDay: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/age",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("birthDay" to birthDay)
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Posts the given user ID under its own key on behalf of the signed-in user.
     */
    fun postUserZenvitec(zenvitecUserID: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/zenvitec",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("zenvitecUserID" to zenvitecUserID)
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Sends the provider as its enum constant name, along with the provider credential, under
     * BASIC auth; the apps come back as ResUserApps.
     */
    fun getAppList(oAuthType: OAuthProviderType, oAuth: String, callback: IEnvelopeCallback<ResUserApps>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/user/apps",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf("oAuthType" to oAuthType.name, "oAuth" to oAuth)
        ).enqueue(ResUserApps::class.java, callback)
    }

    /**
     * Exchanges an auth code for a login under BASIC auth and parses the reply as
     * ResUserLoginAuthCode.
     */
    fun postLoginByAuthCode(authCode: String, callback: IEnvelopeCallback<ResUserLoginAuthCode>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/login/authcode",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf("authCode" to authCode)
        ).enqueue(ResUserLoginAuthCode::class.java, callback)
    }

    /**
     * Sends the same auth-code body as the login, but with BEARER auth, so it runs for a user who
     * is already signed in.
     */
    fun postSwitchVerify(authCode: String, callback: IEnvelopeCallback<ResUserSwitchVerify>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/switch/verify",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("authCode" to authCode)
        ).enqueue(ResUserSwitchVerify::class.java, callback)
    }

    /**
     * A PUT with no body, carrying only the bearer token.
     */
    fun putWithDraw(callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.PUT,
            path = "/user/withdraw",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Sends the nickname as request data on a GET and parses the reply as ResVoid.
     */
    fun getNickname(nickname: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/user/nickname",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("nickname" to nickname)
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * The only call on API version 1.1.0. It sends authCode and password together under BASIC
     * auth.
     */
    fun putPasswordCompareV2(authCode: String, password: String, envelopeCallback: IEnvelopeCallback<ResUserPasswordCompare>) {
        Envelope(
            method = Envelope.MethodType.PUT,
            path = "/user/password/compare",
            version = "1.1.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf("authCode" to authCode, "password" to password)
        ).enqueue(ResUserPasswordCompare::class.java, envelopeCallback)
    }

    /**
     * Posts the phone number together with the app ID under BEARER auth and parses the reply as
     * ResUserRecovery.
     */
    fun postRecovery(phoneNumber: String, callback: IEnvelopeCallback<ResUserRecovery>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/recovery",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID, "phoneNumber" to phoneNumber)
        ).enqueue(ResUserRecovery::class.java, callback)
    }

    /**
     * Logs in with a recovery code plus this device's appID and hashKey under BASIC auth,
     * returning the same ResUserLogin as the guest login.
     */
    fun putLoginByRecovery(recoveryCode: String, callback: IEnvelopeCallback<ResUserLogin>) {
        Envelope(
            method = Envelope.MethodType.PUT,
            path = "/user/login/recovery",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "hashKey" to AppConstants.Account.hashKey,
                "recoveryCode" to recoveryCode
            )
        ).enqueue(ResUserLogin::class.java, callback)
    }

    /**
     * Posts the app ID under BEARER auth and receives the same ResUserApps shape as getAppList.
     */
    fun postSwitchAppList(callback: IEnvelopeCallback<ResUserApps>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/switch/apps",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResUserApps::class.java, callback)
    }
}
