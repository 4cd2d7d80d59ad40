/*
 * Tries a list of ad loaders one at a time until one reports an event, and relays that loader's
 * load, open, close and failure events to an IADQueueCallback. Entries are queued by add, and
 * requestAD starts poll, which takes the head entry, builds its loader through loadFactory and
 * arms a main-thread timeout. A failure, a timeout, or a load report with no active loader moves
 * poll to the next entry, and an empty queue ends in callback.onFailed(). Every loader gets a
 * callback wrapper tied to loaderGeneration, so events from abandoned loaders are dropped.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialBackfillLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialNativeLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial.InterstitialVideoLoader
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.rewardvideo.RewardVideoLoader
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.util.LinkedList
import java.util.Queue

internal class ADQueue(
    private val activity: Activity,
    private val callback: IADQueueCallback
) : IADLoaderCallback {

    companion object {
        const val NAME = "ADQueue"
    }

    /**
     * Pending (loader type, placement ID) entries in FIFO order. The order they are added is the
     * fallback order, and poll removes each entry as it is tried, so an entry is attempted at most
     * once.
     */
    private val loaderQueue: Queue<Pair<ADLoaderType, String>> = LinkedList()
    /**
     * Posts the per-loader timeouts on the main thread; release clears every message posted on it.
     */
    private val leakHandler = Handler(Looper.getMainLooper())

    /**
     * Set by any of the four loader events and not cleared by poll; a timeout acts only while it
     * is still false.
     */
    private var isEvent = false
    /**
     * Cleared when poll starts a loader and set when a timeout abandons one. While it is true,
     * onClosed, onLoaded, onOpened and the 9999 failure are not passed on to callback.
     */
    private var isEventCanceled = false
    private var currentADQueue: ADLoaderBase? = null
    /**
     * Counts the loaders started by poll. The timeout lambda and the loader's callback wrapper
     * both capture the value current at start, and each acts only while that value is unchanged.
     */
    private var loaderGeneration = 0

    fun requestAD() {
        poll()
    }

    internal fun add(item: Pair<ADLoaderType, String>) {
        LogTracer.i { "ADQueue -> add -> { loaderType: ${item.first.name}, placementID: ${item.second} }" }
        loaderQueue.add(item)
    }

    internal fun add(items: List<Pair<ADLoaderType, String>>) {
        items.forEach {
            LogTracer.i { "ADQueue -> add(list) -> { loaderType: ${it.first.name}, placementID: ${it.second} }" }
            loaderQueue.add(it)
        }
    }

    private fun poll() {
        val currentItem = loaderQueue.poll()
        if (currentItem != null) {
            isEventCanceled = false
            // Must be incremented before loadFactory, because currentLoaderCallback reads
            // loaderGeneration when the loader is built. Example: the first loader gets 1; if it
            // times out, the next poll sets 2, so a late onLoaded from the first loader fails the
            // 1 == 2 check and is dropped.
            val id = ++loaderGeneration
            val currentLoader = loadFactory(currentItem).also { currentADQueue = it }
            currentLoader.requestAD()
            // if no loader event arrives in time, drop the current loader and try the next one
            leakHandler.postDelayed(
                {
                    // The id check stops a timer left over from an earlier loader, already
                    // replaced after a failure, from abandoning the current one.
                    if (!isEvent && id == loaderGeneration) {
                        LogTracer.e { "ADQueue -> poll -> requestAD -> fail(time over: ${AppConstants.Setting.Advertise.interstitialADTimeout / 1000}sec) // ADLoaderType: ${currentItem.first.name}" }
                        isEventCanceled = true
                        currentADQueue?.release()
                        currentADQueue = null
                        // Recursing into poll tries the next entry. With the queue empty, it
                        // reports onFailed to the callback while isEventCanceled stays true.
                        poll()
                    }
                },
                AppConstants.Setting.Advertise.interstitialADTimeout
            )
        } else {
            LogTracer.i { "ADQueue -> poll -> queue empty" }
            callback.onFailed()
        }
    }

    /**
     * Maps each ADLoaderType to its loader, built with the entry's placement ID. The when is
     * exhaustive, so a new type needs a branch here.
     */
    private fun loadFactory(item: Pair<ADLoaderType, String>): ADLoaderBase =
        when (item.first) {
            ADLoaderType.INTERSTITIAL_VIDEO -> createInterstitialVideo(placementID = item.second)
            ADLoaderType.INTERSTITIAL -> createInterstitial(placementID = item.second)
            ADLoaderType.INTERSTITIAL_NATIVE -> createInterstitialNative(placementID = item.second)
            ADLoaderType.INTERSTITIAL_BACKFILL -> createBackfillBanner(placementID = item.second)
            ADLoaderType.REWARD_VIDEO -> createRewardVideo(placementID = item.second)
        }

    override fun onClosed(rewarded: Boolean) {
        isEvent = true
        LogTracer.i { "ADQueue -> IADLoaderCallback -> onClosed" }
        // A close event is recorded, but it is forwarded only while the
        // current attempt has not been canceled.
        if (isEventCanceled.not()) {
            callback.onComplete(rewarded)
        }
    }

    override fun onFailed(errorCode: Int) {
        LogTracer.e { "ADQueue -> IADLoaderCallback -> onFailed($errorCode)" }
        when (errorCode) {
            // this error code aborts the remaining queue
            9999 -> {
                currentADQueue?.release()
                currentADQueue = null

                // Clearing the queue stops any further loaders from being tried. The pending
                // timeout stays posted but does nothing, because isEvent is set next.
                loaderQueue.clear()

                isEvent = true
                if (isEventCanceled.not()) {
                    callback.onFailed(errorCode = errorCode)
                }
            }
            else -> {
                // Any other code abandons only this loader and moves on to the next entry. The old
                // timeout is left posted, but poll raises loaderGeneration, so it no longer
                // matches.
                currentADQueue?.release()
                currentADQueue = null
                poll()
            }
        }
    }

    override fun onLoaded() {
        // Hands the active loader to the callback so it can be shown; with no active loader, it
        // moves on to the next queue entry instead.
        currentADQueue
            ?.also {
                LogTracer.i { "ADQueue -> IADLoaderCallback -> onLoaded" }
                isEvent = true
                if (isEventCanceled.not()) {
                    callback.onLoaded(adLoader = it)
                }
            }
            ?: run {
                poll()
            }
    }

    override fun onOpened() {
        isEvent = true
        LogTracer.i { "ADQueue -> IADLoaderCallback -> onOpened" }
        if (isEventCanceled.not()) {
            callback.onOpened()
        }
    }

    private fun createBackfillBanner(placementID: String) = InterstitialBackfillLoader(activity = activity, placementID = placementID, callback = currentLoaderCallback())

    private fun createInterstitial(placementID: String) = InterstitialLoader(activity = activity, placementID = placementID, callback = currentLoaderCallback())

    private fun createInterstitialNative(placementID: String) = InterstitialNativeLoader(activity = activity, placementID = placementID, callback = currentLoaderCallback())

    private fun createInterstitialVideo(placementID: String) = InterstitialVideoLoader(activity = activity, placementID = placementID, callback = currentLoaderCallback())

    private fun createRewardVideo(placementID: String) = RewardVideoLoader(activity = activity, placementID = placementID, callback = currentLoaderCallback())

    /**
     * Captures loaderGeneration at build time; once poll starts another loader, every event coming
     * through this wrapper is ignored.
     */
    private fun currentLoaderCallback(): IADLoaderCallback {
        val id = loaderGeneration
        return object : IADLoaderCallback {
            override fun onClosed(rewarded: Boolean) { if (id == loaderGeneration) this@ADQueue.onClosed(rewarded) }
            override fun onFailed(errorCode: Int) { if (id == loaderGeneration) this@ADQueue.onFailed(errorCode) }
            override fun onLoaded() { if (id == loaderGeneration) this@ADQueue.onLoaded() }
            override fun onOpened() { if (id == loaderGeneration) this@ADQueue.onOpened() }
        }
    }

    /**
     * Only the active loader and its pending timeout are released here. Entries still waiting in
     * the queue keep their place.
     */
    fun release() = leakHandler.removeCallbacksAndMessages(null).let { this.currentADQueue?.release() }

    /**
     * Lifecycle calls reach only the active loader and do nothing when none is set.
     */
    fun onResume() = this.currentADQueue?.onResume()

    fun onPause() = this.currentADQueue?.onPause()
}
