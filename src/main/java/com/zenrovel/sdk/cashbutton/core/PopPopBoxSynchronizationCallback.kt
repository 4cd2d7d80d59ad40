/*
 * Handles the PopPopBox user response: success copies the popup, availability, first-time and
 * interstitial flags into AppDataStore.PopPopBox and updates the age verification flag, then calls
 * the callback and setTimeChecker. Failure only calls the callback and logs.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class PopPopBoxSynchronizationCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResPopPopBoxUser> {

    override fun onFailure(failure: EnvelopeFailure) {
        callback()
        LogTracer.e { "AppDataStore#PopPopBox -> synchronization -> getPopPopBoxUser -> onFailure -> ${failure.rawValue}" }
    }

    override fun onSuccess(success: ResPopPopBoxUser) {
        LogTracer.e { "AppDataStore --> PopPopBox --> synchronization --> ${success.isAvailable}" }

        with(AppDataStore.PopPopBox) {
            showPopAD = success.showPopAD
            isAvailable = success.isAvailable
            isFirst = success.isFirst
            showInterstitial = success.showInterstitial
            AppConstants.Account.needAgeVerification = success.needAgeVerification
            // The callback runs before setTimeChecker, so the caller already sees the new flags
            // before the time checker is called.
            callback()

            setTimeChecker()

            LogTracer.i { "AppDataStore#PopPopBox -> synchronization -> getPopPopBoxUser -> onSuccess -> ${success.rawValue}" }
        }
    }
}
