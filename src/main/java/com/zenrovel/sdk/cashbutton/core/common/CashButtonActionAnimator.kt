/*
 * Scales a view from full size down to nothing while fading it out, or the reverse, and runs a
 * caller's callback when the animation ends. Each method builds a fresh AnimatorSet of three
 * property animators played together, starts it at once, and keeps no state between calls.
 * Visibility and layout are never changed here; only scale and alpha move.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback

internal object CashButtonActionAnimator {
    /**
     * Set on the whole AnimatorSet, so each of the three animators runs for these 125
     * milliseconds.
     */
    private const val DURATION = 125L

    fun dismissAnimation(targetView: View, onAnimationEnd: () -> Unit = {}) {
        AnimatorSet().apply {
            duration = DURATION
            // All three properties end at 0, so the view stays laid out but can't be seen.
            playTogether(
                ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 0f),
                ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f),
            )
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    targetView.clearAnimation()
                    // Android also calls onAnimationEnd after a cancel, so the callback runs in
                    // that case too.
                    onAnimationEnd()
                }
            })
        }.start()
    }

    fun showAnimation(targetView: View, onAnimationEnd: () -> Unit = {}) {
        AnimatorSet().apply {
            duration = DURATION
            // Values always start from 0 rather than the current ones, so a half-scaled view jumps
            // to 0 first.
            playTogether(
                ObjectAnimator.ofFloat(targetView, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(targetView, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f),
            )
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    targetView.clearAnimation()
                    onAnimationEnd()
                }
            })
        }.start()
    }
}
