/*
 * Plays a two-stage coin animation: a fly coin view rises, grows and spins while a coin text fades
 * in and climbs, then a second set brings both back down and fades the text out. requestFlyCoin
 * hands off to animateFlyCoin, which builds the first AnimatorSet on the UI thread and, when that
 * set ends, chains startEndAnimationSet; the two sets draw on one pool of sixteen ObjectAnimator
 * fields built at construction. Alongside the animation, a CountDownTimer runs for the configured
 * interval, keeping intervalIsOver false until it fires the caller's callback. cancel and
 * resetCoinPosition share one idle state: the optional base coin is shown and the fly coin is
 * hidden at translationY 0.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import java.lang.ref.WeakReference

/**
 * The animators are bound to coinText and flyCoinView once, with explicit start and end values, so
 * each run replays the same property ranges rather than starting from the views' current values.
 */
internal class CoinFlyAnimator(
    private val activity: Activity,
    private val coinText: View,
    private val flyCoinView: View,
    private val baseCoinView: View? = null
) {
    companion object {
        const val NAME: String = "CoinFlyAnimator"
    }

    /**
     * animateFlyCoin reads the activity only through this weak reference; if it has been cleared,
     * the animation is skipped, yet the timer below still runs and the callback still fires.
     */
    private val weakActivity: WeakReference<Activity?> = WeakReference(activity)

    private val scaleValue = 1f
    private val maxScaleValue = 1.2f
    private val minScaleValue = 0.7f
    /**
     * A negative translationY moves a view up, so the coin rises to yTopValue and settles at
     * yBottomValue, while the text rises to yTextTopValue and drops back to yTextBottomValue.
     */
    private val yTopValue = -(45.toPX)
    private val yBottomValue = -(15.toPX)
    private val yTextTopValue = -(25.toPX)
    private val yTextBottomValue = -(15.toPX)
    private val animDuration = 350L

    private val animatorCoinUpMove = ObjectAnimator.ofFloat(flyCoinView, "translationY", 0f, yTopValue)
    private val animatorCoinDownMove = ObjectAnimator.ofFloat(flyCoinView, "translationY", yTopValue, yBottomValue)
    private val animatorCoinUpScaleX = ObjectAnimator.ofFloat(flyCoinView, "scaleX", scaleValue, maxScaleValue)
    private val animatorCoinDownScaleX = ObjectAnimator.ofFloat(flyCoinView, "scaleX", maxScaleValue, scaleValue)
    private val animatorCoinUpScaleY = ObjectAnimator.ofFloat(flyCoinView, "scaleY", scaleValue, maxScaleValue)
    private val animatorCoinDownScaleY = ObjectAnimator.ofFloat(flyCoinView, "scaleY", maxScaleValue, scaleValue)
    /**
     * The coin spins 800 degrees about the X axis on the way up and unwinds the same 800 degrees
     * on the way down, ending face-on again.
     */
    private val animatorCoinUpRotationX = ObjectAnimator.ofFloat(flyCoinView, "rotationX", 0f, 800f)
    private val animatorCoinDownRotationX = ObjectAnimator.ofFloat(flyCoinView, "rotationX", 800f, 0f)

    private val animatorCoinFlyTextTo = ObjectAnimator.ofFloat(coinText, "alpha", 1f, 0f)
    private val animatorCoinFlyTextFrom = ObjectAnimator.ofFloat(coinText, "alpha", 0f, 1f)
    private val animatorCoinFlyTextUp = ObjectAnimator.ofFloat(coinText, "translationY", 0f, yTextTopValue)
    private val animatorCoinFlyTextDown = ObjectAnimator.ofFloat(coinText, "translationY", yTextTopValue, yTextBottomValue)
    private val animatorCoinFlyTextUpScaleX = ObjectAnimator.ofFloat(coinText, "scaleX", minScaleValue, scaleValue)
    private val animatorCoinFlyTextDownScaleX = ObjectAnimator.ofFloat(coinText, "scaleX", scaleValue, minScaleValue)
    private val animatorCoinFlyTextUpScaleY = ObjectAnimator.ofFloat(coinText, "scaleY", minScaleValue, scaleValue)
    private val animatorCoinFlyTextDownScaleY = ObjectAnimator.ofFloat(coinText, "scaleY", scaleValue, minScaleValue)

    /**
     * Kept so that cancel can stop a set still in flight; startAnimationSet is assigned only after
     * its also block, including start(), has returned.
     */
    private var startAnimationSet: AnimatorSet? = null
    private var endAnimationSet: AnimatorSet? = null

    /**
     * True when no interval countdown is pending; the timer sets it false on each tick and back to
     * true right after the callback runs.
     */
    var intervalIsOver: Boolean = true

    private fun animateFlyCoin(callback: () -> Unit) {
        this.weakActivity.get()?.let { activity ->
            runCatching {
                activity.runOnUiThread {
                    // Stops any previous run and resets the views first, so a repeated request
                    // restarts from translationY 0 instead of from mid-flight.
                    this.cancel()
                    this.baseCoinView?.toVisible(false)
                    this.flyCoinView.translationY = 0f
                    this.flyCoinView.toVisible(true)

                    // Posting onto flyCoinView's queue lets the visibility and translation changes
                    // above be handled before the set is built and started.
                    this.flyCoinView.post {
                        this.startAnimationSet = AnimatorSet().also {
                            // A duration set on an AnimatorSet overrides each child's own, so all
                            // eight start animators run for 350 + 20 = 370 ms under one
                            // decelerating curve.
                            it.duration = this.animDuration + 20
                            it.interpolator = DecelerateInterpolator()
                            it.playTogether(
                                this.animatorCoinUpMove,
                                this.animatorCoinUpScaleX,
                                this.animatorCoinUpScaleY,
                                this.animatorCoinUpRotationX,
                                this.animatorCoinFlyTextUp,
                                this.animatorCoinFlyTextFrom,
                                this.animatorCoinFlyTextDownScaleX,
                                this.animatorCoinFlyTextDownScaleY
                            )

                            it.addListener(object : AnimatorEventCallback() {
                                override fun onAnimationStart(animation: Animator) {
                                    super.onAnimationStart(animation)
                                    // This runs inside it.start(), before the assignment to
                                    // startAnimationSet, so cancel here stops the previous start
                                    // set and any end set, and resetCoinPosition hides the fly
                                    // coin again.
                                    this@CoinFlyAnimator.cancel()
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // Animator.cancel also delivers onAnimationEnd, so a cancelled
                                    // start set still chains into the descent.
                                    this@CoinFlyAnimator.startEndAnimationSet()
                                }
                            })

                            // Because that reset hides flyCoinView and shows baseCoinView, each
                            // frame of the upward move puts them back: fly coin visible, base coin
                            // hidden.
                            this@CoinFlyAnimator
                                .animatorCoinUpMove
                                .addUpdateListener {
                                    if (this.flyCoinView.visibility != View.VISIBLE) {
                                        this.flyCoinView.toVisible(true)
                                    }
                                    if (this.baseCoinView != null && this.baseCoinView.visibility == View.VISIBLE) {
                                        this.baseCoinView.toVisible(false)
                                    }
                                }

                            it.start()
                        }
                    }
                }
            }
        }

        // the interval stays closed until the timer finishes, then the callback fires
        try {
            // Ticks every 10 ms for animationInterval ms. The timer does not depend on the
            // animation sets, so the callback's timing does not wait for them to finish.
            object : CountDownTimer(AppConstants.Setting.App.buttonRefresh.animationInterval, 10) {
                override fun onTick(millisUntilFinished: Long) {
                    this@CoinFlyAnimator.intervalIsOver = false
                }

                override fun onFinish() {
                    callback.invoke()
                    this@CoinFlyAnimator.intervalIsOver = true
                }
            }.start()
        }
        catch (ignored: Exception) {
            // If the timer cannot be created or started, a delayed post on flyCoinView fires the
            // callback after the same interval.
            this.flyCoinView.postDelayed({
                callback.invoke()
                this@CoinFlyAnimator.intervalIsOver = true
            }, AppConstants.Setting.App.buttonRefresh.animationInterval)
        }
    }

    /**
     * For a non-null set, cancels it only if it is running, then resets the position either way,
     * so cancel on finished sets still restores the idle views; a null set does nothing.
     */
    private fun cancelAnimationSet(set: AnimatorSet?) {
        set?.let {
            if (it.isRunning) {
                it.cancel()
                this.endAnimationSet = null
            }
            this.resetCoinPosition()
        }
    }

    fun startEndAnimationSet() {
        this.endAnimationSet = AnimatorSet().also {
            // 350 × 0.8 = 280.0, converted to 280 ms for the descent.
            it.duration = (this.animDuration * 0.8).toLong()
            it.playTogether(
                this.animatorCoinDownMove,
                this.animatorCoinDownScaleX,
                this.animatorCoinDownScaleY,
                this.animatorCoinDownRotationX,
                this.animatorCoinFlyTextTo,
                this.animatorCoinFlyTextDown,
                this.animatorCoinFlyTextDownScaleX,
                this.animatorCoinFlyTextDownScaleY
            )

            it.addListener(object : AnimatorEventCallback() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                // Both cancel and normal end return the views to the idle state.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    this@CoinFlyAnimator.resetCoinPosition()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@CoinFlyAnimator.resetCoinPosition()
                }
            })

            it.start()
            this@CoinFlyAnimator
                .animatorCoinDownMove
                .addListener(object : AnimatorEventCallback() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        this@CoinFlyAnimator.resetCoinPosition()
                    }
                })
        }
    }

    fun cancel() {
        this.cancelAnimationSet(this.startAnimationSet)
        this.cancelAnimationSet(this.endAnimationSet)
    }

    /**
     * True if any of the sixteen animators is running, whichever set started it.
     */
    fun isRunning(): Boolean {
        return this.animatorCoinUpMove.isRunning ||
            this.animatorCoinDownMove.isRunning ||
            this.animatorCoinUpScaleX.isRunning ||
            this.animatorCoinDownScaleX.isRunning ||
            this.animatorCoinUpScaleY.isRunning ||
            this.animatorCoinDownScaleY.isRunning ||
            this.animatorCoinUpRotationX.isRunning ||
            this.animatorCoinDownRotationX.isRunning ||
            this.animatorCoinFlyTextUp.isRunning ||
            this.animatorCoinFlyTextDown.isRunning ||
            this.animatorCoinFlyTextTo.isRunning ||
            this.animatorCoinFlyTextFrom.isRunning ||
            this.animatorCoinFlyTextUpScaleX.isRunning ||
            this.animatorCoinFlyTextDownScaleX.isRunning ||
            this.animatorCoinFlyTextUpScaleY.isRunning ||
            this.animatorCoinFlyTextDownScaleY.isRunning
    }

    /**
     * Each request runs one animation and fires its callback once, after AppConstants'
     * animationInterval.
     */
    fun requestFlyCoin(callback: () -> Unit) {
        this.animateFlyCoin(callback)
    }

    /**
     * Restores the idle state: the fly coin goes back to translationY 0 and is hidden, and the
     * optional base coin is shown; scale, rotation and text values stay where the last animator
     * left them.
     */
    fun resetCoinPosition() {
        this.flyCoinView.translationY = 0f
        this.baseCoinView?.toVisible(true)
        this.flyCoinView.toVisible(false)
    }
}
