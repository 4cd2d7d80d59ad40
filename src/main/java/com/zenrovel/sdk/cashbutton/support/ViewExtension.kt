/*
 * Helpers for visibility, compound drawables and debounced clicks. Some are extensions and some
 * are plain functions with @JvmName names, so Java callers can use them too.
 */
package com.zenrovel.sdk.cashbutton.support

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes

object ViewExtension {

    /**
     * VISIBLE for true, GONE for false; with delay the change is posted to the view's queue.
     */
    fun toVisible(view: View?, visible: Boolean = true, delay: Boolean = false) {
        val target = view ?: return
        val change = { target.visibility = if (visible) View.VISIBLE else View.GONE }
        // A posted change runs only after the work already queued on the view's thread, not during
        // this call.
        if (delay) target.post(change) else change()
    }

    @JvmName("toVisibleTarget")
    fun toVisible(target: View?, visible: Boolean) = toVisible(view = target, visible = visible, delay = false)

    fun View.toVisible(visible: Boolean) {
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun View.setVisible() {
        this.visibility = View.VISIBLE
    }

    fun View.setInvisible() {
        this.visibility = View.INVISIBLE
    }

    fun View.setGone() {
        this.visibility = View.GONE
    }

    @JvmName("setGoneView")
    fun setGone(view: View?) {
        view?.visibility = View.GONE
    }

    /**
     * Adds named, defaulted arguments to the platform call; 0 means no drawable on that side.
     */
    fun TextView.compoundDrawablesWithIntrinsicBounds(
        @DrawableRes start: Int = 0,
        @DrawableRes top: Int = 0,
        @DrawableRes end: Int = 0,
        @DrawableRes bottom: Int = 0
    ) {
        this.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
    }

    /**
     * A click within interval milliseconds of the last handled one is ignored.
     */
    fun View.setOnClickWithDebounce(interval: Long = 600L, action: () -> Unit) {
        this.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own time, so every view debounces on its own; the starting
            // value of 0 lets the first click through.
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                // elapsedRealtime is monotonic, so changing the wall clock does not block or
                // release clicks. With interval 600, clicks at 1000 and 1400 run once and a click
                // at 1700 runs again, because ignored clicks do not move lastClickTime.
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime < interval) return
                lastClickTime = now
                action()
            }
        })
    }
}
