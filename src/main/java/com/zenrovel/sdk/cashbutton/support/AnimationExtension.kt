/*
 * Extension functions on View that run short entrance, exit and resize animations. animationHeight
 * and bottomIn post a ValueAnimator inside an AnimatorSet to the view's queue, so they read its
 * laid-out height and y, and they change real view properties on each frame. The fade, scale and
 * slide helpers use the view Animation classes, which only change how the view is drawn. Each of
 * these makes the view VISIBLE before starting and forwards events to a callback. Durations
 * default to 300 ms, or 600 ms for slides.
 */
package com.zenrovel.sdk.cashbutton.support

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

/**
 * View animation helpers
 */
object AnimationExtension {

    /**
     * Animates the layout height from the current height to _height, e.g. 0 to 240 px over 300 ms,
     * and calls callback from the update listener.
     */
    fun View.animationHeight(
        _height: Int,
        duration: Long = 300L,
        callback: () -> Unit = {},
    ) {
        // Posting defers reading this.height until after layout; a read before layout can give 0.
        this.post {
            val valueAnimator = ValueAnimator.ofInt(this.height, _height).setDuration(duration)
            valueAnimator.addUpdateListener {
                val animatedValue = it.animatedValue as Int
                // Writing layoutParams.height and requesting layout makes the parent re-measure,
                // so siblings move along with the view on each frame.
                this.layoutParams.height = animatedValue
                this.requestLayout()
                // The end is detected by value equality, not an end listener, so callback runs on
                // each update whose value equals _height.
                if (_height == animatedValue) {
                    callback.invoke()
                }
            }

            val animatorSet = AnimatorSet()
            // The set's interpolator is applied to the animator it plays, easing the change at
            // both ends.
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.play(valueAnimator)
            animatorSet.start()
        }
    }

    /**
     * Slides the view up 100 px into its current y: a view at y = 400 starts at 500 and moves to
     * 400.
     */
    fun View.bottomIn(duration: Long = 300L) {
        this.post {
            // The values are truncated to Int, so a y of 400.6 animates from 500 to 400 and ends
            // at 400, not 400.6.
            val from = (this.y + 100).toInt()
            val to = this.y.toInt()
            val valueAnimator = ValueAnimator.ofInt(from, to).setDuration(duration)
            valueAnimator.addUpdateListener {
                val animatedValue = it.animatedValue
                // Setting y adjusts translationY, so the view's layout position is not changed.
                this.y = (animatedValue as Int).toFloat()
                this.requestLayout()
            }

            val animatorSet = AnimatorSet()
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.play(valueAnimator)
            animatorSet.start()
        }
    }

    /**
     * Fades from fromAlpha to fully opaque and forwards start, repeat and end events to
     * eventCallback when one is given.
     */
    fun View.fadeIn(
        duration: Long = 300L,
        fromAlpha: Float = 0F,
        eventCallback: AnimationEventCallback? = null,
        interpolator: Interpolator = LinearInterpolator(),
    ) {
        this.visibility = View.VISIBLE
        val fadeInAnimation = AlphaAnimation(fromAlpha, 1f).apply {
            this.duration = duration
            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    eventCallback?.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    eventCallback?.onAnimationRepeat(animation)
                }

                override fun onAnimationStart(animation: Animation?) {
                    eventCallback?.onAnimationStart(animation)
                }
            })
        }
        this.startAnimation(fadeInAnimation)
    }

    /**
     * Without fillAfter, the view is drawn at full alpha again once the fade ends and stays
     * VISIBLE, so any hiding is left to eventCallback.
     */
    fun View.fadeOut(
        duration: Long = 300L,
        eventCallback: AnimationEventCallback? = null,
    ) {
        this.visibility = View.VISIBLE
        val fadeOutAnimation = AlphaAnimation(1f, 0F).apply {
            this.duration = duration
            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    eventCallback?.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    eventCallback?.onAnimationRepeat(animation)
                }

                override fun onAnimationStart(animation: Animation?) {
                    eventCallback?.onAnimationStart(animation)
                }
            })
        }
        this.startAnimation(fadeOutAnimation)
    }

    /**
     * Grows and fades the view in around its center; with the defaults, scale and alpha both go
     * from 0 to 1 together over 300 ms, then callback runs.
     */
    fun View.scaleIn(
        fromX: Float = 0f,
        toX: Float = 1f,
        fromY: Float = 0f,
        toY: Float = 1f,
        fromAlpha: Float = 0f,
        toAlpha: Float = 1f,
        interpolator: Interpolator = LinearInterpolator(),
        duration: Long = 300L,
        callback: () -> Unit = {},
    ) {
        // Passing true makes the children share the set's interpolator; fillAfter keeps the final
        // scale and alpha after the set ends.
        val aniSet = AnimationSet(true).apply {
            fillAfter = true
            this.interpolator = interpolator
            this.setAnimationListener(object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation?) {
                    callback.invoke()
                }
            })
        }

        // A RELATIVE_TO_SELF pivot of 0.5f is the view's center, so a view 200 px wide scales
        // around x = 100.
        val scalAni = ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            this.duration = duration
        }
        val alphaAni = AlphaAnimation(fromAlpha, toAlpha).apply {
            this.duration = duration
        }
        this.visibility = View.VISIBLE
        aniSet.addAnimation(scalAni)
        aniSet.addAnimation(alphaAni)
        this.startAnimation(aniSet)
    }

    /**
     * Moves the drawn view down by its own height, e.g. 0 to 120 px for a view 120 px tall, then
     * calls callback.
     */
    fun View.slideDown(
        duration: Int = 600,
        callback: () -> Unit = {},
    ) {
        this.visibility = View.VISIBLE
        // Height is read at call time, so a view that has not been laid out has height 0 and does
        // not move.
        val animate = TranslateAnimation(0F, 0F, 0F, this.height.toFloat()).apply {
            this.duration = duration.toLong()
            // fillAfter keeps the view drawn at the end offset, while its layout bounds and touch
            // area stay in place.
            this.fillAfter = true
            this.setAnimationListener(object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation?) {
                    callback.invoke()
                }
            })
        }
        this.startAnimation(animate)
    }

    /**
     * Mirrors slideDown: starts one height below the layout position and moves back up to it.
     */
    fun View.slideUp(
        duration: Int = 600,
        callback: () -> Unit = {},
    ) {
        this.visibility = View.VISIBLE
        val animate = TranslateAnimation(0F, 0F, this.height.toFloat(), 0F).apply {
            this.duration = duration.toLong()
            this.fillAfter = true
            this.setAnimationListener(object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation?) {
                    callback.invoke()
                }
            })
        }
        this.startAnimation(animate)
    }
}
