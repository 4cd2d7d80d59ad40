/*
 * Wraps a view's clicks in a short pulse animation and runs the given action once the pulse
 * finishes.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.zenrovel.sdk.cashbutton.support.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

object ButtonAnimationHelper {
    /**
     * With the defaults the view scales about its centre from 1.0 to 1.2 over 50 ms. One REVERSE
     * repeat then plays it back, so the view grows and shrinks in about 100 ms in total.
     */
    private fun buttonAnimation(
        fromX: Float = 1.0f,
        toX: Float = 1.2f,
        fromY: Float = 1.0f,
        toY: Float = 1.2f,
        pivotXType: Int = Animation.RELATIVE_TO_SELF,
        pivotX: Float = 0.5f,
        pivotYType: Int = Animation.RELATIVE_TO_SELF,
        pivotY: Float = 0.5f
    ): ScaleAnimation {
        return ScaleAnimation(
            fromX, toX, fromY, toY,
            pivotXType, pivotX,
            pivotYType, pivotY
        ).apply {
            duration = 50L
            repeatCount = 1
            repeatMode = Animation.REVERSE
        }
    }

    fun onClickAnimation(view: View?, callback: () -> Unit) {
        when (view) {
            // With no view there is nothing to animate or bind, so the action runs at once rather
            // than on a click.
            null -> {
                callback.invoke()
                LogTracer.e { "BoxButtonAnimationHelper --> onClickAnimation --> view: null" }
            }
            else -> {
                with(ViewExtension) {
                    view.setOnClickWithDebounce {
                        // Clearing any running pulse lets a new tap restart it from normal size.
                        // The action runs in onAnimationEnd, so it only fires after the pulse
                        // completes.
                        view.clearAnimation()
                        view.requestLayout()
                        view.animation = buttonAnimation()
                        view.animation.setAnimationListener(object : AnimationEventCallback() {
                            override fun onAnimationEnd(animation: Animation?) {
                                callback.invoke()
                            }
                        })
                        view.animation.start()
                    }
                }
            }
        }
    }
}
