/*
 * Handles the offerwall tab response: success copies the returned tab list into
 * AppDataStore.OfferwallTab.tabList, while failure leaves the existing list untouched.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallTab
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class OfferwallTabSynchronizationCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResOfferwallTab> {

    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { "AppDataStore#OfferwallTab -> synchronization -> getOfferwallTabs -> onFailure -> ${failure.rawValue}" }
        // The callback runs on both outcomes and carries no result, so callers must read tabList
        // themselves to see whether anything changed.
        callback()
    }

    override fun onSuccess(success: ResOfferwallTab) {
        LogTracer.i { "AppDataStore#OfferwallTab -> synchronization -> getOfferwallTabs -> onSuccess -> ${success.rawValue}" }
        with(AppDataStore.OfferwallTab) {
            tabList = success.tabList
        }
        callback()
    }
}
