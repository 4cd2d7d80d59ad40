/*
 * Makes the support calls, each one Envelope answered on its callback. getPopups alone uses BASIC
 * authorization, and the rest use the bearer token. Notices are listed and then read one by
 * noticeID. A reward inquiry is posted from a ReqContactReward, and the earlier ones are listed
 * with getContactRewards.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.request.support.ReqContactReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNoticeList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Support content: the notice popups shown at start, the notices, and the reward inquiries.
 */
internal object ApiSupport {
    /**
     * BASIC authorization, unlike the other calls here; only appID is sent.
     */
    fun getPopups(callback: IEnvelopeCallback<ResPopup>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/support/popups",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResPopup::class.java, callback)
    }
    /**
     * Lists the notices.
     */
    fun getNotices(callback: IEnvelopeCallback<ResNoticeList>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/support/notices",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResNoticeList::class.java, callback)
    }

    /**
     * Reads one notice by noticeID.
     */
    fun getNotice(noticeID: String, callback: IEnvelopeCallback<ResNotice>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/support/notice",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID, "noticeID" to noticeID)
        ).enqueue(ResNotice::class.java, callback)
    }

    /**
     * Lists the user's reward inquiries; only appID is sent.
     */
    fun getContactRewards(callback: IEnvelopeCallback<ResContactRewardList>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/support/contact/rewards",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResContactRewardList::class.java, callback)
    }

    /**
     * appID is put into the map returned by toMap, so it replaces any appID the request carried.
     */
    fun postContactReward(contact: ReqContactReward, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/support/contact/reward",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = contact.toMap().apply { put("appID", CashButtonSetting.appID) }
        ).enqueue(ResVoid::class.java, callback)
    }
}
