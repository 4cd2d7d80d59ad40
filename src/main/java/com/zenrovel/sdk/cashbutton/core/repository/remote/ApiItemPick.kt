/*
 * Builds Envelope requests for the item-pick endpoints and enqueues each one with the response
 * class to parse and the caller's callback, so results arrive only asynchronously. The three GET
 * lookups use BASIC authorization and identify the app by CashButtonSetting.appID. The single POST
 * uses BEARER and also sends the current AppConstants.Account.userID. All calls target version
 * 1.0.0 of their path.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiItemPick {
    fun getPickItem(
        pickItemID: String,
        callback: IEnvelopeCallback<ResPickItem>,
    ) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/itempick/pickitem",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "pickItemID" to pickItemID,
            )
        ).enqueue(ResPickItem::class.java, callback)
    }

    fun getPickItems(
        categoryID: String? = null,
        type: Int? = null,
        callback: IEnvelopeCallback<ResPickItems>,
    ) {
        // The map is typed Any because Int values share it with strings. Optional arguments are
        // added only when non-null, so a null filter leaves the key out instead of sending a null
        // value.
        val queryParams = hashMapOf<String, Any>("appID" to CashButtonSetting.appID)
        type?.let {
            queryParams["type"] = it
        }
        categoryID?.let {
            queryParams["categoryID"] = it
        }
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/itempick/pickitems",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = queryParams,
        ).enqueue(ResPickItems::class.java, callback)
    }

    fun getPickWinners(
        pickItemID: String? = null,
        offset: Int = 0,
        limit: Int = 50,
        callback: IEnvelopeCallback<ResPickWinners>,
    ) {
        // offset and limit are always sent, defaulting to 0 and 50. pickItemID is optional, and
        // when it is null it is left out of the query entirely.
        val queryParams = hashMapOf<String, Any>(
            "appID" to CashButtonSetting.appID,
            "offset" to offset,
            "limit" to limit
        )
        pickItemID?.let {
            queryParams["pickItemID"] = it
        }
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/itempick/pick/winner",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = queryParams,
        ).enqueue(ResPickWinners::class.java, callback)
    }

    fun postPick(
        pickItemID: String,
        callback: IEnvelopeCallback<ResPick>,
    ) {
        // Unlike the lookups, this call sends a user ID and uses BEARER authorization.
        // AppConstants.Account.userID is read when the request is built, so the value current at
        // that moment is the one sent.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/itempick/pick",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "pickItemID" to pickItemID
            )
        ).enqueue(ResPick::class.java, callback)
    }
}
