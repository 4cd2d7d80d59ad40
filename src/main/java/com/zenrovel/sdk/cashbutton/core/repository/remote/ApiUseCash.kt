/*
 * Fetches the pick items of one ItemPickType with a single BASIC-authorized Envelope. It sends
 * appID and the type's value.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.base.ItemPickType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Where cash is used: the items bought with cash are the pick items of the given type.
 */
internal object ApiUseCash {
    /**
     * The trailing comma after callback is allowed by Kotlin and changes nothing.
     */
    fun getPickItems(
        type: ItemPickType,
        callback: IEnvelopeCallback<ResPickItems>,
    ) {
        // type.value is sent under "type", not the enum itself.
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/itempick/pickitems",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            data = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "type" to type.value
            )
        ).enqueue(ResPickItems::class.java, callback)
    }
}
