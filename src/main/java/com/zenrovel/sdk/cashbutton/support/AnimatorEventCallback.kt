/*
 * Base listener with empty bodies for all four Animator callbacks, so subclasses override only the
 * events they need.
 */
package com.zenrovel.sdk.cashbutton.support

import android.animation.Animator

open class AnimatorEventCallback : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
