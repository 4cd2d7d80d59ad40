/*
 * Draws a single dashed line through the centre of the view, horizontally or vertically. The
 * constructor reads the colour, thickness and dash pattern once from XML attributes and sets them
 * on the Paint. onDraw then only picks the direction and stretches the line across the full width
 * or height.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R

internal class DividerView : View {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val dashGap: Int
    private val dashLength: Int
    private val dashThickness: Int
    private val color: Int
    private val orientation: Int

    /**
     * These are plain instance properties rather than constants. They are already set when the
     * constructor body runs, so the orientation attribute defaults to 0.
     */
    var ORIENTATION_HORIZONTAL = 0
    var ORIENTATION_VERTICAL = 1

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val attributesSelected = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DividerView, 0, 0
        )
        try {
            dashGap =
                attributesSelected.getDimensionPixelSize(R.styleable.DividerView_ldv_dashGap, 5)
            dashLength =
                attributesSelected.getDimensionPixelSize(R.styleable.DividerView_ldv_dashLength, 5)
            dashThickness =
                attributesSelected.getDimensionPixelSize(
                    R.styleable.DividerView_ldv_dashThickness,
                    3
                )
            color = attributesSelected.getColor(R.styleable.DividerView_ldv_color, Color.BLACK)
            orientation =
                attributesSelected.getInt(
                    R.styleable.DividerView_ldv_orientation,
                    ORIENTATION_HORIZONTAL
                )

            paint.color = color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dashThickness.toFloat()
            // The dash pattern has one drawn segment and one gap. With the defaults of 5 px each,
            // the line repeats 5 px drawn and 5 px blank, starting at phase 0.
            paint.pathEffect = DashPathEffect(
                floatArrayOf(
                    dashLength.toFloat(),
                    dashGap.toFloat()
                ), 0f
            )
        } finally {
            attributesSelected.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Only the value 0 draws horizontally. Any other orientation value, not just 1, takes the
        // vertical branch.
        when (orientation) {
            ORIENTATION_HORIZONTAL -> {
                val startY = height * 0.5f
                canvas.drawLine(0f, startY, width.toFloat(), startY, paint)
            }
            else -> {
                val startX = width * 0.5f
                canvas.drawLine(startX, 0f, startX, height.toFloat(), paint)
            }
        }
    }
}
