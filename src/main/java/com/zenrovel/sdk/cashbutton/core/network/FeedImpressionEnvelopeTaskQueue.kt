/*
 * Runs a list of impression URL requests one at a time. Each FeedImpressionEnvelopeTask is queued
 * at construction, and each task's success or failure callback polls the next one, so a request
 * starts only after the previous one reports. When the queue is empty or has been disposed, poll
 * calls onComplete. Every task is built up front, so a non-https URL makes this constructor throw.
 */
package com.zenrovel.sdk.cashbutton.core.network

import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.util.LinkedList
import java.util.Queue

class FeedImpressionEnvelopeTaskQueue(private val reqUrlList: List<String>, private val callback: IQueueCallback) {
    interface IQueueCallback {
        fun onComplete()
    }

    /**
     * Nullable so dispose can drop it; after that, poll sees null and goes straight to onComplete.
     */
    private var loaderQueue: Queue<FeedImpressionEnvelopeTask>? = LinkedList<FeedImpressionEnvelopeTask>().apply {
        reqUrlList.forEach { reqUrl ->
            this.add(FeedImpressionEnvelopeTask(reqUrl, object : FeedImpressionEnvelopeTask.ITaskCallback {
                override fun onSuccess() {
                    LogTracer.i("FeedImpressionEnvelopeTaskQueue") {
                        """
                            TASK {
                            |   url: $reqUrl,
                            |   success: true
                            }   
                            """.trimIndent()
                    }
                    // Success and failure both advance the queue, so one failed request does not
                    // stop the rest.
                    this@FeedImpressionEnvelopeTaskQueue.poll()
                }
                override fun onFailure() {
                    LogTracer.i("FeedImpressionEnvelopeTaskQueue") {
                        """
                            TASK {
                            |   url: $reqUrl,
                            |   success: false
                            }   
                            """.trimIndent()
                    }
                    this@FeedImpressionEnvelopeTaskQueue.poll()
                }
            }))
        }
    }

    private fun poll() {
        // runCatching swallows anything thrown here, including exceptions from execute or
        // onComplete.
        runCatching {
            // apply returns the polled task, so the elvis branch, and with it onComplete, runs
            // only when poll yields null; for URLs [a, b], onComplete fires on the third poll.
            this.loaderQueue?.poll()?.apply {
                this.execute()
            } ?: LogTracer.i("FeedImpressionEnvelopeTaskQueue") {
                "poll -> queue empty"
            }.also {
                callback.onComplete()
            }
        }
    }

    fun dispose() {
        runCatching {
            // Tasks not yet started are discarded, while a task already running still reports and
            // triggers a poll.
            this.loaderQueue?.clear()
            this.loaderQueue = null
        }
    }

    fun execute() {
        // Starts the chain with the first URL; for an empty list, onComplete is called right away.
        this.poll()
    }
}
