/*
 * Records a batch of impression URLs as loaded on the fragment once its impression queue
 * completes, so later loadImpression calls skip those URLs.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.content

import com.zenrovel.sdk.cashbutton.core.network.FeedImpressionEnvelopeTaskQueue
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class ImpressionQueueCallback(private val urls: List<String>, private val fragment: FeedContentListFragment) : FeedImpressionEnvelopeTaskQueue.IQueueCallback {

    override fun onComplete() {
        LogTracer.i { "${FeedContentListFragment.NAME} -> FeedViewHolder::viewBind -> EnvelopeGetTaskQueue::onComplete" }
        urls.forEach {
            // Does nothing when loadedImpressionUrl is null, as after onDestroy.
            fragment.loadedImpressionUrl?.add(it)
        }
    }
}
