/*
 * Handles the reply to a coin balance request: on success it stores the age verification flag and
 * the returned coin in AppDataStore.Coin.balance, then hands the stored balance to the caller's
 * callback. Both outcomes end by calling FlowerBroadcast.updatedReceivableBalance so listeners can
 * refresh.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class CoinSynchronizationCallback(
    private val callback: (coin: Int) -> Unit
) : IEnvelopeCallback<ResCoinBalance> {

    /**
     * Failure keeps the previously stored balance and skips the callback, but still broadcasts.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { "AppDataStore -> Coin.synchronization -> onFailure # $failure #" }
        FlowerBroadcast.updatedReceivableBalance()
    }

    override fun onSuccess(success: ResCoinBalance) {
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        LogTracer.i { "AppDataStore -> Coin.synchronization -> onSuccess # $success #" }

        AppDataStore.Coin.balance = success.coin
        callback(AppDataStore.Coin.balance)
        FlowerBroadcast.updatedReceivableBalance()
    }
}
