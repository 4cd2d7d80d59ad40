/*
 * Turns a profile request into a (success, failure) callback: failures pass straight through,
 * while a success first writes the profile to the account store.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class ProfileCallback(
    private val callback: (isSuccess: Boolean, errorCode: EnvelopeFailure?) -> Unit
) : IEnvelopeCallback<ResUserMe> {

    override fun onFailure(failure: EnvelopeFailure) {
        callback(false, failure)
    }

    override fun onSuccess(success: ResUserMe) {
        // The caller hears of success only when the store invokes this wrapper.
        AppDataStore.Account.updateProfilePrefRepository(
            entity = success,
            callback = ProfileSuccessCallback(callback = callback)
        )
    }
}
