/*
 * Builds a drag shadow from a drawable resource. createResource loads the drawable and bounds it
 * to its minimum size. The builder then reports that size, plus a touch point clamped at zero, as
 * its metrics, and paints the drawable at the canvas origin.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.max

class DrawableDragShadowBuilder(private val movePointer: Point) : View.DragShadowBuilder() {
    private var shadow: Drawable? = null

    override fun onDrawShadow(canvas: Canvas) {
        shadow?.draw(canvas)
    }

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        // shadow must be non-null here or the !! throws; createResource sets it before the builder
        // is used.
        outShadowSize?.x = shadow?.minimumWidth!!
        outShadowSize?.y = shadow?.minimumHeight!!
        // Negative coordinates clamp to 0, so a pointer at (-5, 12) gives a touch point of (0,
        // 12).
        outShadowTouchPoint?.x = max(this.movePointer.x, 0)
        outShadowTouchPoint?.y = max(this.movePointer.y, 0)
    }

    companion object {
        @SuppressLint("UseCompatLoadingForDrawables")
        fun createResource(context: Context, resId: Int, movePointer: Point): View.DragShadowBuilder {
            return DrawableDragShadowBuilder(movePointer).apply {
                this.shadow = context.resources.getDrawable(resId, null)
                // Matching the bounds to the reported metrics makes draw fill exactly the shadow
                // area.
                this.shadow?.let { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
            }
        }
    }
}
