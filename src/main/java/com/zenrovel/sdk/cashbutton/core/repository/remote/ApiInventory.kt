/*
 * Covers the inventory endpoints: fetching one item or all items, fetching, counting and granting
 * tickets, and marking an item used and then completed. Each method builds one Envelope with
 * bearer authorization at version 1.0.0 and queues it with its response class and the caller's
 * callback. Most calls add CashButtonSetting.appID and AppConstants.Account.userID as read at call
 * time; the ticket-ads call sends only giveType.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTouchTicketUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiInventory {
    fun getItem(
        storeID: String,
        response: IEnvelopeCallback<ResInventoryItem>
    ) {
        // The item is keyed by storeID rather than itemID; the same key is used by putItemUse and
        // putItemUseComplete.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/item",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID
            )
        ).enqueue(ResInventoryItem::class.java, response)
    }

    fun getItems(
        response: IEnvelopeCallback<ResInventoryItems>
    ) {
        // type is sent as the string "1", while giveType in the ticket calls is an Int, so the two
        // reach Envelope as different value types.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/items",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "type" to "1"
            ),
        ).enqueue(ResInventoryItems::class.java, response)
    }

    /**
     * giveType defaults to 1, the same value getTouchTicketUser hard-codes and postTicket defaults
     * to.
     */
    fun getTicket(
        itemID: String,
        giveType: Int = 1,
        response: IEnvelopeCallback<ResTicket>
    ) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/item/ticket",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "itemID" to itemID,
                "giveType" to giveType
            )
        ).enqueue(ResTicket::class.java, response)
    }

    fun getTicketCount(
        itemID: Array<String>,
        response: IEnvelopeCallback<ResTicketCount>
    ) {
        // The IDs are joined with commas into one parameter: ["a", "b", "c"] becomes "a,b,c", a
        // single ID is sent alone, and an empty array sends an empty string.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/item/ticket/count",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "itemIDs" to itemID.joinToString(separator = ",")
            )
        ).enqueue(ResTicketCount::class.java, response)
    }

    fun getTouchTicketUser(
        response: IEnvelopeCallback<ResTouchTicketUser>
    ) {
        // Sends no app or user ID, only giveType fixed at 1, so callers cannot choose another give
        // type here.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/item/ticket/ads",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "giveType" to 1
            )
        ).enqueue(ResTouchTicketUser::class.java, response)
    }

    fun postTicket(itemID: String, giveType: Int = 1, response: IEnvelopeCallback<ResVoid>) {
        // Same parameters as getTicket, including the giveType default of 1, but as a POST whose
        // reply is read as ResVoid.
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/inventory/item/ticket",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "itemID" to itemID,
                "giveType" to giveType
            )
        ).enqueue(ResVoid::class.java, response)
    }

    fun putItemUse(
        storeID: String,
        response: IEnvelopeCallback<ResVoid>
    ) {
        // Same data as putItemUseComplete on a sibling path; nothing here ties the two calls
        // together or orders them, so the caller decides the sequence.
        Envelope(
            method = Envelope.MethodType.PUT,
            path = "/inventory/item/use",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID
            )
        ).enqueue(ResVoid::class.java, response)
    }

    fun putItemUseComplete(
        storeID: String,
        response: IEnvelopeCallback<ResVoid>
    ) {
        // Differs from putItemUse only in the /complete suffix of the path.
        Envelope(
            method = Envelope.MethodType.PUT,
            path = "/inventory/item/use/complete",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID
            )
        ).enqueue(ResVoid::class.java, response)
    }
}
