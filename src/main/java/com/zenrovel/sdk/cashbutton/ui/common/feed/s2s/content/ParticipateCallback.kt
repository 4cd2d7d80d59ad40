/*
 * Handles the server's reply to a feed participation request made with the in-app browser off. On
 * success it opens the landing URL in an external app and stores the row's position, participation
 * URL and reward condition on the fragment, together with isOpendOutBrowser, so onResume can check
 * participation and broadcast the result. Both paths do nothing once the fragment is no longer
 * available.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedParticipate
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedItemsData
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.ContextExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class ParticipateCallback(
    private val fragment: FeedContentListFragment,
    private val position: Int,
    private val entity: FeedItemsData,
    private val wActivity: Activity
) : IEnvelopeCallback<ResFeedParticipate> {

    override fun onFailure(envelopeFailure: EnvelopeFailure) {
        if (fragment.available) {
            LogTracer.e { "${FeedContentListFragment.NAME} -> requestParticipateFeed(outBrowser) -> onFailure{ ${envelopeFailure.rawValue} }" }
            // Only ERROR failures show the server message, posted through the fragment's
            // leakHandler; other failure types are only logged.
            if (envelopeFailure.failureType == Envelope.FailureType.ERROR) {
                fragment.leakHandler.post {
                    with(ContextExtension) {
                        wActivity.showToast(envelopeFailure.serverMessage, 0)
                    }
                }
            }
        }
    }

    override fun onSuccess(success: ResFeedParticipate) {
        if (fragment.available) {
            LogTracer.i { "${FeedContentListFragment.NAME} -> requestParticipateFeed(outBrowser) -> onSuccess { landingURL : ${success.feedParticipateEntity.landingUrl} }" }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(success.feedParticipateEntity.landingUrl)
            fragment.startActivity(intent)
            // Set after startActivity so the stored state describes the row just opened; onResume
            // clears isOpendOutBrowser after a single check.
            fragment.isOpendOutBrowser = true
            fragment.position = position
            fragment.participationUrl = entity.checkParticipationUrl
            fragment.rewardCondition = entity.rewardCondition
        }
    }
}
