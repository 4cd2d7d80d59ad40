/*
 * Handles the dashboard offer wall response: success saves the raw offer wall data and today's
 * date in PrefRepository.DashBoard, then removes each wall whose id is in the participated list,
 * and reports true to the callback.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

import org.joda.time.DateTime

internal class DashBoardSynchronizationCallback(
    private val callback: (isSucceed: Boolean) -> Unit
) : IEnvelopeCallback<ResDashboardOfferWall> {

    /**
     * Failure reports false; the stored offer walls and show day stay unchanged.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { "AppDataStore -> DashBoard.synchronization:getDashboardOfferWall::onFailure # $failure #" }
        callback(false)
    }

    override fun onSuccess(success: ResDashboardOfferWall) {
        with(PrefRepository.DashBoard) {
            offerWalls = success.rawValue
            // Stored as a yyyyMMdd string taken from the device clock when the response arrives.
            offerWallShowDay = DateTime().toString("yyyyMMdd")

            // Removal runs after offerWalls is replaced, so walls already participated in are
            // dropped from the fresh list rather than from the old one.
            val participateIds = participateOfferWalls
            for (idx in 0 until participateIds.length()) {
                PrefRepository.DashBoard.removeOfferWalls(participateIds[idx].toString())
            }
        }
        callback(true)
    }

}
