/*
 * The holder calls this listener as a touch starts, moves, is released and finishes; the three
 * drop calls report a drag entering, leaving or hovering over the drop area.
 */
package com.zenrovel.sdk.cashbutton.core.common.floating

import android.graphics.PointF

/**
 * Touch and drag events of a floating button, reported by FloatingViewHolder with the button's
 * position where it has one.
 */
interface IFloatingViewCallback {
    fun actionClick()
    fun actionDropEnter()
    fun actionDropExit()
    fun actionDropOver()
    fun actionFinished(position: PointF)
    fun actionMove(position: PointF)
    fun actionRelease(position: PointF)
    fun actionStart(position: PointF)
}
