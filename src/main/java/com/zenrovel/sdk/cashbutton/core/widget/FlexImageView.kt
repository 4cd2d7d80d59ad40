/*
 * Image view that takes the width offered by its parent and sets its height from the drawable's
 * aspect ratio, so the image fits at full width. Without a drawable it measures normally.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.ceil

@Suppress("MemberVisibilityCanBePrivate")
internal class FlexImageView : AppCompatImageView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        drawable?.let {
            val maxWidth: Int = View.MeasureSpec.getSize(widthMeasureSpec)
            // For example, an offered width of 1080 and a 400 x 300 drawable give 1080 * 300 / 400
            // = 810, and ceil rounds any fraction up.
            val maxHeight: Double = (maxWidth.toFloat() * it.intrinsicHeight / it.intrinsicWidth).toDouble()
            setMeasuredDimension(maxWidth, ceil(maxHeight).toInt())
        } ?: run {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
