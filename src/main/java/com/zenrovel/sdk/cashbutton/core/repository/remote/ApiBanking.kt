/*
 * Holds the three steps of a bank payout, each a bearer-authorized Envelope call answered on its
 * callback. The bank list comes first. The holder's name is checked from a ReqRealName, and the
 * transfer is posted from a ReqTransfer. The request objects give the body through toMap.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Cash sent to a bank account: the banks, the account holder's name, the transfer.
 */
internal object ApiBanking {
    /**
     * Lists the banks; the only field is appID.
     */
    fun getBanks(callback: IEnvelopeCallback<ResBanksEntity>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/banking/banks",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID)
        ).enqueue(ResBanksEntity::class.java, callback)
    }

    /**
     * The body is exactly entity.toMap(): no appID is added here, unlike postTransfer. It is sent
     * with GET.
     */
    fun getRealName(entity: ReqRealName, callback: IEnvelopeCallback<ResRealNameEntity>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/banking/realname",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = entity.toMap()
        ).enqueue(ResRealNameEntity::class.java, callback)
    }

    /**
     * appID is put into the map after toMap, so it replaces any appID the entity already had.
     */
    fun postTransfer(entity: ReqTransfer, callback: IEnvelopeCallback<ResTransferEntity>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/banking/transfer",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = entity.toMap().apply { put("appID", CashButtonSetting.appID) }
        ).enqueue(ResTransferEntity::class.java, callback)
    }
}
