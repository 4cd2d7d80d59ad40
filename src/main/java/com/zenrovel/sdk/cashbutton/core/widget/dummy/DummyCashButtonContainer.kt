/*
 * create builds the container and at once attaches one DummyCashButton to the activity's content
 * frame. release later removes that view and reports its position, so the container holds the
 * button only between those two calls. The reported position is the view's own x and y, or the
 * AppConstants floating-button start values when the view has no position.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dummy

import android.app.Activity
import android.graphics.PointF
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.core.AppConstants

/**
 * A placeholder cash button shown to a channeling user who has not yet agreed to share their
 * profile (ChannelingBuilder): it sits where the real button will, and a tap asks for consent.
 * release removes it and hands over its position so the real button starts there.
 */
class DummyCashButtonContainer private constructor(
    private val activity: Activity,
    private val action: IDummyCashButtonAction
) {

    interface IDummyCashButtonAction {
        fun onClicked(dummyContainer: DummyCashButtonContainer)
    }

    companion object {
        fun create(activity: Activity, action: IDummyCashButtonAction): DummyCashButtonContainer =
            DummyCashButtonContainer(activity, action).apply { attach() }
    }

    /**
     * Null when attach found no content frame, and again after release.
     */
    private var button: DummyCashButton? = null

    private fun attach() {
        // With no content frame nothing is added and button stays null, so release reports the
        // start values.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // 56dp in pixels, used for both width and height; at density 2.0 it gives a 112 px square.
        val size = (56 * activity.resources.displayMetrics.density).toInt()
        val startX = AppConstants.Setting.FloatingButton.startPositionX
        val startY = AppConstants.Setting.FloatingButton.startPositionY
        button = DummyCashButton(activity).also { dummy ->
            val params = FrameLayout.LayoutParams(size, size)
            // If either start coordinate still equals the default marker, the button goes to the
            // bottom-end corner instead of being placed at an absolute x and y.
            if (startX == AppConstants.Setting.FloatingButton.DEFAULT_BUTTON_POSITION ||
                startY == AppConstants.Setting.FloatingButton.DEFAULT_BUTTON_POSITION
            ) {
                params.gravity = Gravity.BOTTOM or Gravity.END
            } else {
                dummy.x = startX
                dummy.y = startY
            }
            // Passes the container rather than the view, so the handler can call release on it.
            dummy.setOnClickListener { action.onClicked(this) }
            content.addView(dummy, params)
        }
    }

    /**
     * callback gets the placeholder's last position (the default position when it was never laid
     * out at one).
     */
    fun release(callback: (PointF) -> Unit) {
        val dummy = button
        // x and y both 0, meaning the view is not laid out yet or sits exactly at the origin,
        // count as no position, and the start values are used; a view laid out at 900, 1600
        // reports PointF(900, 1600).
        val position = if (dummy == null || dummy.x == 0f && dummy.y == 0f) {
            PointF(AppConstants.Setting.FloatingButton.startPositionX, AppConstants.Setting.FloatingButton.startPositionY)
        } else {
            PointF(dummy.x, dummy.y)
        }
        (dummy?.parent as? ViewGroup)?.removeView(dummy)
        button = null
        callback(position)
    }
}
