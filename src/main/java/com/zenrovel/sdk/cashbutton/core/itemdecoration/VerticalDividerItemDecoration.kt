/*
 * Pairs offsets with drawing. getItemOffsets reserves dividerHeight below each row that hasDivider
 * accepts, and onDraw paints the drawable into that same gap, so both depend on one rule.
 */
package com.zenrovel.sdk.cashbutton.core.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable, dividerHeight pixels high, under each row of a vertical list; under
 * the last row only when drawLastDivider is set.
 */
class VerticalDividerItemDecoration(
    context: Context,
    @DrawableRes dividerResId: Int,
    private val dividerHeight: Int,
    private val drawLastDivider: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * The drawable is resolved once, at construction. When it is null nothing is drawn, but the
     * gap is still reserved.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, dividerResId)

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position get neither a gap nor a divider.
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        // With no adapter the count is 0, so only drawLastDivider can give a row a divider.
        // Otherwise, with 5 rows, positions 0 to 3 get one and position 4 does not.
        return drawLastDivider || position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) dividerHeight else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDivider(child, parent)) continue
            // The divider starts below the child's bottom margin and spans the list's width inside
            // its horizontal padding.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            drawable.setBounds(left, top, right, top + dividerHeight)
            drawable.draw(canvas)
        }
    }
}
