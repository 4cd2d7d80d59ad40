/*
 * Handles paging and impression sending for FeedContentListFragment's list. The load-more hook
 * sets the fragment to append, shows its loading dialog, and requests the next page after a
 * one-second delay. Each time scrolling stops, the rows on screen have their impression URLs
 * passed to loadImpression. The fragment's isAppend flag, loadingDialog and feedListAdapter are
 * the shared state.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.content

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.RecyclerViewScroller
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class InfiniteScrollListener(
    layoutManager: LinearLayoutManager,
    private val fragment: FeedContentListFragment,
    private val listView: ComplexListView
) : RecyclerViewScroller(layoutManager) {

    /**
     * Override of RecyclerViewScroller's load-more hook; the page number, item count and view are
     * not used here.
     */
    override fun onLoadMore(current_page: Int, totalItemCount: Int, view: RecyclerView?) {
        // 페이징 처리
        LogTracer.i { "${FeedContentListFragment.NAME} -> { onLoadMore }" }
        // Set before the request, so updateData adds the new page to feedList instead of replacing
        // it.
        fragment.isAppend = true
        fragment.loadingDialog?.show(false)
        // The request is skipped if the activity is gone when the delay ends.
        Handler(Looper.getMainLooper()).postDelayed({
            val activity = fragment.weakActivity?.get() ?: return@postDelayed
            if (activity.isAlive) {
                fragment.requestFeed(true)
                // The dialog closes right after requestFeed returns; the response itself is
                // handled later in requestApi's callback.
                fragment.loadingDialog?.dismiss()
            }
        }, 1000)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        try {
            // Only the idle state counts, so impressions go out for rows that have settled on
            // screen, not for rows passed during a fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager =
                    (listView.getListLayoutManager() as? LinearLayoutManager)
                if (layoutManager != null) {
                    val firstVisiblePos =
                        layoutManager.findFirstVisibleItemPosition()
                    val lastVisiblePos =
                        layoutManager.findLastVisibleItemPosition()

                    LogTracer.i { "${FeedContentListFragment.NAME} -> { firstVisiblePos: $firstVisiblePos, lastVisiblePos: $lastVisiblePos }" }

                    // Example: if rows 4 to 7 are visible, four items are passed; when both
                    // positions are -1, getItem(-1) returns null and nothing is sent.
                    if (firstVisiblePos <= lastVisiblePos) {
                        (firstVisiblePos..lastVisiblePos).forEach {
                            fragment.feedListAdapter.getItem(it)?.apply {
                                fragment.loadImpression(this.impressionUrls)
                            }
                        }
                    }
                } else {
                    LogTracer.e { "${FeedContentListFragment.NAME} -> FeedViewHolder::onScrollStateChanged -> :: layoutManager is null" }
                }
            }
        } catch (throwable: Throwable) {
            LogTracer.i {
                (throwable as java.lang.Throwable).printStackTrace()
                "${FeedContentListFragment.NAME} -> FeedViewHolder::onScrollStateChanged -> ::${Unit}"
            }
        }
    }
}
