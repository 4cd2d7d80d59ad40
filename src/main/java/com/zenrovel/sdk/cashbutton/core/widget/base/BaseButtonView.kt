/*
 * Gives every binding-backed button visual press feedback by scaling the whole view to 102.5%
 * while a finger is down. It restores the normal size on release or cancel.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewbinding.ViewBinding

@SuppressLint("ClickableViewAccessibility")
abstract class BaseButtonView<B : ViewBinding>(context: Context, attrs: AttributeSet? = null) : BaseFrameLayout<B>(context, attrs) {

    init {
        // slightly enlarge the button while it is pressed
        setOnTouchListener { _, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    scaleY = 1.025f
                    scaleX = 1.025f
                }

                // CANCEL also resets, so a gesture taken over by a parent or scroll does not leave
                // the button enlarged.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    scaleY = 1.0f
                    scaleX = 1.0f
                }

                else -> {
                }
            }
            // Returning false leaves the event unconsumed, so normal click handling still runs
            // after the scale change.
            return@setOnTouchListener false
        }
    }
}
