/*
 * Handles invitations: reading invite data for the app, registering an invitation for a given app
 * and user, and redeeming an invite code for the current user, each queued through Envelope with
 * the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.invite.ResInvite
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiInvite {
    fun getInvite(
        response: IEnvelopeCallback<ResInvite>
    ) {
        // Uses BASIC authorization and sends only the app ID.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/invite",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID
            )
        ).enqueue(ResInvite::class.java, response)
    }

    fun getInviting(
        appID: String,
        userID: String,
        response: IEnvelopeCallback<ResVoid>
    ) {
        // This sends a POST, and it uses the appID and userID passed in rather than the configured
        // CashButtonSetting and AppConstants values.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/invite/inviting",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to appID,
                "userID" to userID
            )
        ).enqueue(ResVoid::class.java, response)
    }

    // 초대 코드 입력
    fun postInviteUser(
        inviteCode: String,
        response: IEnvelopeCallback<ResVoid>
    ) {
        // The code is upper-cased with the default locale before sending, so "ab12c" goes out as
        // "AB12C".
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/invite/user",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "inviteCode" to inviteCode.toUpperCase()
            )
        ).enqueue(ResVoid::class.java, response)
    }
}
