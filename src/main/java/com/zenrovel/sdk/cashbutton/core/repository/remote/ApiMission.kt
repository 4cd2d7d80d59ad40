/*
 * Drives the attendance mission: reading its popup state and user state, recording an action, and
 * giving a reward. Every request carries the app ID, the current user ID and
 * AppConstants.Setting.Mission.attendance as missionID, is sent with bearer authorization, and is
 * read back as ResMission through the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiMission {
    fun getMissionUserPopup(response: IEnvelopeCallback<ResMission>) {
        // The only mission call at version 1.0.0; the other three use 1.1.0.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/mission/user/popup",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "missionID" to AppConstants.Setting.Mission.attendance
            )
        ).enqueue(ResMission::class.java, response)
    }

    fun getUser(response: IEnvelopeCallback<ResMission>) {
        // Same parameters as getMissionUserPopup, but on /mission/user at version 1.1.0.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/mission/user",
            version = "1.1.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "missionID" to AppConstants.Setting.Mission.attendance
            )
        ).enqueue(ResMission::class.java, response)
    }

    fun postAction(response: IEnvelopeCallback<ResMission>) {
        // A POST carrying only the three shared fields; its reply is read as ResMission just like
        // the reads.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/mission/action",
            version = "1.1.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "missionID" to AppConstants.Setting.Mission.attendance
            )
        ).enqueue(ResMission::class.java, response)
    }

    fun postGive(giveID: String, response: IEnvelopeCallback<ResMission>) {
        // Adds giveID to the shared fields; it is passed through unchanged, and the reply comes
        // back as ResMission rather than ResVoid.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/mission/reward/give",
            version = "1.1.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "giveID" to giveID,
                "missionID" to AppConstants.Setting.Mission.attendance
            )
        ).enqueue(ResMission::class.java, response)
    }
}
