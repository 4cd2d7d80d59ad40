/*
 * Keeps one extra header view on top of the normal rows of a vertical list. Before every layout
 * pass and every scroll the pinned view is detached, so the base LinearLayoutManager lays out only
 * real rows. Afterwards updateStickyHeader finds the header for the first visible row and creates
 * and binds a holder only when that header's position changes. It then adds the view back as an
 * ignored child, at the top or pushed up by the next header. Pinning is on only while the current
 * adapter implements StickyHeaders.
 */
package com.zenrovel.sdk.cashbutton.core.widget.stickylayout

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager that pins the section header of the rows on screen to the top of
 * the list. The adapter says which rows are headers (StickyHeaders); the pinned header is its own
 * view holder, bound like the row, and the next header pushes it up as it arrives. An adapter that
 * also implements StickyHeaders.ViewSetup gets to adjust the pinned view.
 */
open class StickyHeadersLinearLayoutManager<T>(context: Context) :
    LinearLayoutManager(context, VERTICAL, false) where T : RecyclerView.Adapter<*>, T : StickyHeaders {

    /**
     * Non-null only while the current adapter implements StickyHeaders; null turns pinning off.
     */
    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The pinned header's own holder, with stickyPosition the adapter position bound into it;
     * removeStickyHeader always resets both together.
     */
    private var stickyHolder: RecyclerView.ViewHolder? = null
    private var stickyPosition: Int = RecyclerView.NO_POSITION

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        setAdapter(view.adapter)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        // The pinned view is removed and torn down before the list leaves the window, so a later
        // attach starts with no held holder.
        removeStickyHeader()
        recyclerView = null
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        setAdapter(newAdapter)
    }

    @Suppress("UNCHECKED_CAST")
    private fun setAdapter(newAdapter: RecyclerView.Adapter<*>?) {
        // Any adapter change drops the held holder, because its view was created and bound by the
        // previous adapter.
        removeStickyHeader()
        adapter = if (newAdapter is StickyHeaders) newAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder> else null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Detached first so the base layout works on real rows only; updateStickyHeader adds it
        // back afterwards.
        detachStickyHeader()
        super.onLayoutChildren(recycler, state)
        // Pre-layout is the predictive-animation pass, so the header is placed only in the real
        // pass.
        if (!state.isPreLayout) {
            updateStickyHeader()
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        detachStickyHeader()
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        // Updating when nothing scrolled but a header is held puts the detached view back; with no
        // movement and no held header there is nothing to restore.
        if (scrolled != 0 || stickyHolder != null) {
            updateStickyHeader()
        }
        return scrolled
    }

    /**
     * Walks back from firstVisible to 0 and returns the nearest header at or above it; headers at
     * 0 and 5 with firstVisible 8 give 5. This costs up to firstVisible + 1 calls to
     * isStickyHeader per update.
     */
    private fun headerPositionFor(firstVisible: Int): Int {
        val headers = adapter as? StickyHeaders ?: return RecyclerView.NO_POSITION
        for (position in firstVisible downTo 0) {
            if (headers.isStickyHeader(position)) return position
        }
        return RecyclerView.NO_POSITION
    }

    private fun updateStickyHeader() {
        val adapter = adapter ?: return
        val parent = recyclerView ?: return
        val firstVisible = findFirstVisibleItemPosition()
        // An empty list, or a first position past the adapter's end after a data change, clears
        // the pin.
        if (firstVisible == RecyclerView.NO_POSITION || firstVisible >= adapter.itemCount) {
            removeStickyHeader()
            return
        }
        val headerPosition = headerPositionFor(firstVisible)
        // No header above the first row, or the header row itself still sits at the top: nothing
        // is pinned.
        val firstView = findViewByPosition(firstVisible)
        // The pin is also dropped when the section's own header row is still fully below the top
        // padding, because the real row already shows there.
        if (headerPosition == RecyclerView.NO_POSITION ||
            (headerPosition == firstVisible && firstView != null && getDecoratedTop(firstView) >= paddingTop)
        ) {
            removeStickyHeader()
            return
        }
        // A new holder is created and bound only when the section changes; scrolling within one
        // section reuses the bound view.
        if (headerPosition != stickyPosition || stickyHolder == null) {
            removeStickyHeader()
            // Created straight from the adapter rather than the Recycler, so the Recycler does not
            // hand this view to other rows; removeStickyHeader is where it is let go.
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(headerPosition))
            adapter.bindViewHolder(holder, headerPosition)
            (adapter as? StickyHeaders.ViewSetup)?.setupStickyHeaderView(holder.itemView)
            stickyHolder = holder
            stickyPosition = headerPosition
        }
        val header = stickyHolder?.itemView ?: return
        addView(header)
        measureChildWithMargins(header, 0, 0)
        // Ignored so recycling and scrap passes leave it alone until detachStickyHeader or
        // removeStickyHeader stops ignoring it.
        ignoreView(header)
        val height = getDecoratedMeasuredHeight(header)
        // The next header pushes the pinned one up as it reaches it.
        var top = paddingTop
        // The first child whose position is a later header counts as the next header, and the
        // search stops there.
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            if (child === header) continue
            val position = getPosition(child)
            if (position > headerPosition && (adapter as StickyHeaders).isStickyHeader(position)) {
                val childTop = getDecoratedTop(child)
                // With top padding 0, header height 40 and the next header's top at 25, top
                // becomes -15 and the pinned view slides up 15 px; at 40 or lower it stays at 0.
                if (childTop < paddingTop + height) top = minOf(top, childTop - height)
                break
            }
        }
        // Laid out from the left padding at its measured width; bringToFront keeps it drawn over
        // the rows.
        layoutDecorated(header, paddingLeft, top, paddingLeft + getDecoratedMeasuredWidth(header), top + height)
        header.bringToFront()
    }

    private fun detachStickyHeader() {
        val header = stickyHolder?.itemView ?: return
        // Only a view that is still attached is detached; removeDetachedView takes it out of the
        // list, while the holder stays held for the next update.
        if (header.parent != null) {
            stopIgnoringView(header)
            detachView(header)
            removeDetachedView(header)
        }
    }

    private fun removeStickyHeader() {
        val header: View? = stickyHolder?.itemView
        if (header != null) {
            if (header.parent != null) {
                stopIgnoringView(header)
                removeView(header)
            }
            (adapter as? StickyHeaders.ViewSetup)?.teardownStickyHeaderView(header)
        }
        stickyHolder = null
        stickyPosition = RecyclerView.NO_POSITION
    }
}
