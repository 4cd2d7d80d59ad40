/*
 * Fetches the ad feed and reports participation in an ad, both against the same path at version
 * 1.1.0 and told apart only by GET versus POST. The list call drops empty parameters before
 * building its request, while the participate call sends all four fields exactly as given.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedParticipate
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiFeed {
    /**
     * Only deviceAdid, placementID and response lack defaults; with just those, the request holds
     * deviceADID, targetFill 10, placementID and gender (unless its value is empty), since the
     * other defaults are empty strings and are dropped. Note the mixed key styles such as
     * device_name and user_agent, which go out as written.
     */
    fun getList(
        deviceAdid: String,
        targetFill: Int = 10,
        cursor: String = "",
        placementID: String,
        birthday: String="",
        gender: String= UserGenderType.MALE.value,
        ifv : String="",
        carrier : String="",
        deviceName : String="",
        latitude : String ="",
        longitude : String = "",
        userAgent : String = "",
        response: IEnvelopeCallback<ResFeedListEntity>
    ) {
        // empty values are left out of the request
        val map = hashMapOf(
            "deviceADID" to deviceAdid,
            "targetFill" to targetFill,
            "cursor" to cursor,
            "placementID" to placementID,
            "birthday" to birthday,
            "gender" to gender,
            "ifv" to ifv,
            "carrier" to carrier,
            "device_name" to deviceName,
            "latitude" to latitude,
            "longitude" to longitude,
            "user_agent" to userAgent
        ).filterValues { it != "" }

        // filterValues yields a read-only Map, so it is copied into a HashMap for data; targetFill
        // is an Int, can never equal "", and so is always sent.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/advertising/feed/zenvitec",
            version = "1.1.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = HashMap(map)
        ).enqueue(ResFeedListEntity::class.java, response)
    }

    fun postParticipate(
        adId: String,
        deviceAdid: String,
        payload: String,
        placementID: String,
        response: IEnvelopeCallback<ResFeedParticipate>
    ) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/advertising/feed/zenvitec",
            version = "1.1.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "id" to adId,
                "deviceADID" to deviceAdid,
                "payload" to payload,
                "placementID" to placementID
            )
        ).enqueue(ResFeedParticipate::class.java, response)
    }
}
