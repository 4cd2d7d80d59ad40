/*
 * No-op base listener for view animations; overridden members stay open, so a subclass or
 * anonymous object replaces only the callbacks it needs.
 */
package com.zenrovel.sdk.cashbutton.support

import android.view.animation.Animation

/**
 * Empty defaults let subclasses override only the events they need (view animations; see
 * AnimatorEventCallback for property animators).
 */
open class AnimationEventCallback : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
}
