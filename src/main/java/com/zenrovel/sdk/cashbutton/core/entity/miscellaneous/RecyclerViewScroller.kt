/*
 * Keeps three pieces of state across scroll events: the last page asked for, the item count seen
 * when that page arrived, and whether a page is pending. Each onScrolled call does three things in
 * order. It first checks whether the list has shrunk, then ends a pending load once the count has
 * grown, and finally asks for the next page when the user is near the end.
 */
package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Paging for a list: when the user scrolls to within visibleThreshold rows of the end of a list
 * that has grown since the last call, onLoadMore asks for the next page. A list that shrinks
 * (a reload) starts again from the first page.
 */
abstract class RecyclerViewScroller(
    private val layoutManager: RecyclerView.LayoutManager?,
    private val visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starts as true, so no page is asked for until the first items arrive.
     */
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

    /**
     * A staggered grid reports one position per span, so the largest is used; any other kind of
     * manager gives 0.
     */
    private fun lastVisibleItemPosition(): Int = when (val manager = this.layoutManager) {
        is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: 0
        is GridLayoutManager -> manager.findLastVisibleItemPosition()
        is LinearLayoutManager -> manager.findLastVisibleItemPosition()
        else -> 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = this.layoutManager ?: return
        val totalItemCount = manager.itemCount
        // A smaller count means the list was reloaded, so paging restarts; it keeps waiting only
        // if the list is now empty.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // Example: with 20 items, a threshold of 5 and last visible position 15, 15 + 5 = 20 is
        // not above 20, so nothing happens. At position 16, 21 > 20, so page 1 is requested.
        if (!loading && lastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            loading = true
        }
    }

    /**
     * Call this when the data is replaced by hand, so the next items to arrive count as a fresh
     * first page.
     */
    fun resetState() {
        currentPage = 0
        previousTotalItemCount = 0
        loading = true
    }
}
