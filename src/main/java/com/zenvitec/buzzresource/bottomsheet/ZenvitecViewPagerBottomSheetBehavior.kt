package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * [BottomSheetBehavior] that intercepts vertical drags depending on the scrolling child
 * of the ViewPager's current page.
 */
class ZenvitecViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    companion object {
        const val VIEW_PAGER_TAG = "com.zenvitec.buzzresource.bottomsheet.dialogfragment.ZenvitecBottomSheetBehavior.VIEW_PAGER_TAG"
    }

    constructor()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var viewPagerRef: WeakReference<ViewPager>? = null
    private var scrollChildRef: WeakReference<View>? = null
    private var lastPageIndex: Int? = null
    private var initialized: Boolean = false
    private var movedDown: Boolean = false
    private var movedUp: Boolean = false
    private var touchStartY: Float? = null

    /**
     * False when no scroll child was found, so an expanded sheet then intercepts every downward
     * drag.
     */
    private val isScrollChildScrollableY: Boolean
        get() = scrollChildRef?.get()?.canScrollVertically(-1) ?: false

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        // Makes the next layout pass search for the ViewPager again after reattachment.
        initialized = false
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        // Direction flags are updated before the state checks, so the current MOVE event already
        // counts toward a drag.
        updateTouchDirecton(event)

        val action = event.actionMasked
        when {
            // BottomSheet is collapsed and the touch has moved vertically
            // TouchUp should be handled by BottomSheetBehavior to recognize GestureEnded
            state == STATE_COLLAPSED && (movedDown || movedUp) && action == MotionEvent.ACTION_MOVE -> return true
            // BottomSheet is expanded, touch moves down and the child of ViewPager is not scrollable upward
            state == STATE_EXPANDED && movedDown && action == MotionEvent.ACTION_MOVE && !isScrollChildScrollableY -> return true
        }

        // All other cases fall through to the standard drag handling.
        return super.onInterceptTouchEvent(parent, child, event)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        if (!initialized) {
            initialized = true
            viewPagerRef = WeakReference(findViewPager(child))
        }

        updateScrollChild()

        return super.onLayoutChild(parent, child, layoutDirection)
    }

    private fun updateTouchDirecton(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                movedDown = false
                movedUp = false
                touchStartY = 0f
            }
            MotionEvent.ACTION_DOWN -> {
                movedDown = false
                movedUp = false
                touchStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val newY = event.y
                // A MOVE that arrives before any DOWN has no start point and leaves both flags
                // unchanged.
                val savedY = touchStartY ?: return

                // The 10-pixel threshold ignores jitter: starting at y=100, a move to y=111 sets
                // movedDown, but y=105 sets neither. Both flags can become true in one gesture and
                // stay set until the next DOWN, UP or CANCEL.
                if (newY - savedY > 10f) movedDown = true
                if (savedY - newY > 10f) movedUp = true
            }
        }
    }

    private fun updateScrollChild() {
        viewPagerRef?.get()?.let { viewPager ->
            // Update scroll child(within viewPager) reference
            // when current item is not same with the previous state
            // Skips the search while the same page stays current and its scroll child is still
            // reachable. A collected reference forces a new search.
            if (viewPager.currentItem == lastPageIndex && scrollChildRef?.get() != null) return

            lastPageIndex = viewPager.currentItem
            scrollChildRef = WeakReference<View>(findScrollChildInPager(viewPager))
        }
    }

    /**
     * Finds the current page's view, tagged with [VIEW_PAGER_TAG] followed by the page index,
     * and returns the first matching scroll child within it.
     */
    private fun findScrollChildInPager(viewPager: ViewPager): View? {
        // For page index 2, this matches the tag VIEW_PAGER_TAG + "2".
        val currentView = viewPager.findViewWithTag<View>(VIEW_PAGER_TAG + viewPager.currentItem)
            ?: run {
                BuzzLog.d("BzViewPagerBottomSheetBehavior", "No view found with the VIEW_PAGER_TAG.")
                return null
            }

        return findScrollChild(currentView)
    }

    private fun findViewPager(view: View?): ViewPager? {
        if (view != null && view is ViewPager) return view

        if (view is ViewGroup) {
            // Depth-first search, so the first ViewPager in child order wins.
            view.forEach { child ->
                findViewPager(child)?.let { return it }
            }
        }

        BuzzLog.d("BzViewPagerBottomSheetBehavior", "ViewPager is not found.")
        return null
    }

    private fun findScrollChild(view: View?): View? {
        if (view != null && ViewCompat.isNestedScrollingEnabled(view)) return view

        if (view is ViewGroup) {
            // A matching container is returned before any of its descendants are checked.
            view.forEach { child ->
                findScrollChild(child)?.let { return it }
            }
        }

        BuzzLog.d("BzViewPagerBottomSheetBehavior", "Scrolling Child is not found.")
        return null
    }

    private inline fun ViewGroup.forEach(action: (View?) -> Unit) {
        for (index in 0..childCount) {
            action(getChildAt(index))
        }
    }
}
