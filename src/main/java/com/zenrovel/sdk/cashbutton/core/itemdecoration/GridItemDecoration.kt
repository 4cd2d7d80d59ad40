/*
 * Computes offsets for each cell so the gaps between columns all equal spacing, while every cell
 * gives up the same total width and keeps the same size.
 */
package com.zenrovel.sdk.cashbutton.core.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the cells of a grid of spanCount columns, with the outer edges spaced too
 * when includeEdge is set. The first headerNum rows (full-width headers) get no spacing.
 */
class GridItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val headerNum: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) - headerNum
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // With spanCount 3, spacing 30 and includeEdge, the columns get left/right offsets of
        // 30/10, 20/20 and 10/30, so every gap and edge is 30 and each cell gives up 40. Without
        // edges they get 0/20, 10/10 and 20/0. spanCount must be above zero because it is used as
        // a modulus and divisor.
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
