/*
 * Drives the visuals of a reward box image: a WaveDrawable whose level (0 to 10000) fills the box,
 * squash-and-bounce scaling on touch, a drain of the fill when loading completes, and a
 * per-character fade that swaps a TextView's text. The box type picks the closed and open images
 * and which stored first-visit flag controls the welcome-message fade. A text swap runs as two
 * passes: hideAnimation fades each character out, and on its last frame it flips isShow and starts
 * showAnimation, which sets the new text and fades it in. The spannable string, its per-character
 * spans and random alpha offsets are shared state. resetSpannable rebuilds them, and
 * resetSpannableString reads them on every frame.
 */
package com.zenrovel.sdk.cashbutton.ui.common.boxAnimator

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class BoxAnimator(
    private val context: Context,
    private val boxViewType: BoxViewType,
    private val boxView: ImageView,

    private val welcomeMessageView: ImageView? = null
    ) {
    companion object {
        const val NAME = "BoxAnimator"
        /**
         * Full level of the wave drawable. boxWaveDown and waveUp move the level by a tenth of
         * this (1000) per call.
         */
        const val MaxAnimationLevel = 10000
    }

    /**
     * Replaced each time a new drawable is built, and each replacement is set on boxView as it is
     * built.
     */
    private var mWaveDrawable: WaveDrawable

    private val boxImageResId: Int
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> R.drawable.avtcb_ic_cashbox
                BoxViewType.POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox
                BoxViewType.ATTENDANCE_BOX -> R.drawable.avtcb_ic_attendance_box
            }
        }

    private val boxOpenImageResId: Int
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> R.drawable.avtcb_ic_cashbox_anim_max
                BoxViewType.POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox_anim_max
                BoxViewType.ATTENDANCE_BOX -> R.drawable.avtcb_ic_atttendance_box_anim_max
            }
        }

    private lateinit var spannableString: SpannableString
    private lateinit var alphas: DoubleArray
    private lateinit var spans: MutableList<SpanColor>
    /**
     * Direction of the text fade: false while the old text fades out, true once the new text fades
     * in.
     */
    private var isShow: Boolean = false
    /**
     * Set for the length of a color pass. resetSpannable returns early while it is set, so the
     * spans are not rebuilt in the middle of a pass.
     */
    private var isTextInitializing = false
    /**
     * Only the hide pass is kept. A new text change cancels it before it can start its show pass.
     */
    private var hideAnimator: ValueAnimator? = null

    init {
        this.mWaveDrawable = getWaveDrawable(this.boxImageResId)
    }

    fun boxWaveDown() {
        this.setBoxWaveLevel(this.getBoxWaveLevel() - 1000)
    }

    fun waveUp() {
        this.setBoxWaveLevel(this.getBoxWaveLevel() + 1000)
    }

    fun clear() {
        this.mWaveDrawable.clear()
    }

    fun setBoxWaveLevel(value: Int) {
        this@BoxAnimator.mWaveDrawable.setLevel(value)
    }

    fun getBoxWaveLevel(): Int {
        return this@BoxAnimator.mWaveDrawable.getLevel()
    }

    fun setBoxAnimationDrawable(resourceId: Int) {
        // Swaps the image but carries over the current wave level, so the fill height does not
        // jump.
        this.mWaveDrawable = this.getWaveDrawable(resourceId, this.getBoxWaveLevel()).also { waveDrawable ->
            this.boxView.setImageDrawable(waveDrawable)
        }
    }

    private fun setBoxMaxAnimationLevelDrawable(isMaxLevel: Boolean) {
        val resourceId = if (isMaxLevel) this.boxOpenImageResId else this.boxImageResId
        // Either image is drawn at full level 10000. With isMaxLevel false, the closed box is
        // shown full just before loadingCompletedAnimation drains it.
        this.mWaveDrawable = this.getWaveDrawable(resourceId, MaxAnimationLevel).also { waveDrawable ->
            this.boxView.setImageDrawable(waveDrawable)
        }
    }

    private fun getWaveDrawable(resourceId: Int, value: Int = 0): WaveDrawable {
        // Sets the drawable on boxView as soon as it is built, so init already shows the closed
        // box at level 0.
        return WaveDrawable(context, resourceId).also { waveDrawable ->
            waveDrawable.isIndeterminate = false
            this.boxView.setImageDrawable(waveDrawable)
            waveDrawable.waveAmplitude = 4
            waveDrawable.waveLength = 150
            waveDrawable.waveSpeed = 1
            waveDrawable.setLevel(value)
        }
    }

    private var downAnimatorSet: AnimatorSet? = null

    fun animationBoxTouchDown() {
        downAnimatorSet = AnimatorSet()
        downAnimatorSet?.duration = 100L
        downAnimatorSet?.playTogether(
            ObjectAnimator.ofFloat(this.boxView, "scaleX", 1f, 1.2f),
            ObjectAnimator.ofFloat(this.boxView, "scaleY", 1f, 1.1f)
        )
        downAnimatorSet?.interpolator = BounceInterpolator()
        downAnimatorSet?.start()
    }

    fun animationBoxTouchUp() {
        // Cancelling the press animation keeps the two from fighting. The release then scales both
        // axes 1.2 to 0.8 to 1.0 in 100 ms.
        this.downAnimatorSet?.cancel()

        val animatorSet = AnimatorSet()
        animatorSet.duration = 100L
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(this.boxView, "scaleX", 1.2f, 0.8f, 1.0f),
            ObjectAnimator.ofFloat(this.boxView, "scaleY", 1.2f, 0.8f, 1.0f)
        )
        animatorSet.interpolator = BounceInterpolator()
        animatorSet.start()
    }

    fun loadingCompletedAnimation(callback: AnimatorEventCallback) {
        setBoxMaxAnimationLevelDrawable(false)
        // Drains the fill from 10000 to 0 over 600 ms after a 1000 ms delay. The callback runs on
        // the frame whose value is 0, just before that level is applied.
        ValueAnimator.ofInt(MaxAnimationLevel, 0).also { valueAnimator ->
            valueAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                if (value == 0) {
                    callback.onAnimationEnd(animation)
                }
                this@BoxAnimator.mWaveDrawable.setLevel(value)
            }
            valueAnimator.startDelay = 1000
            valueAnimator.duration = 600
            valueAnimator.start()
        }

        // Starts at once, without the drain's delay, so the welcome message shrinks and fades
        // while the box is still full.
        this.animationWelcomeMessage()
    }

    private fun animationWelcomeMessage() {
        if (!this.isFirst()) return

        AnimatorSet().also {
            it.duration = 600L

            it.playTogether(
                ObjectAnimator.ofFloat(this.welcomeMessageView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(this.welcomeMessageView, View.SCALE_X, 1f, 0.4f),
                ObjectAnimator.ofFloat(this.welcomeMessageView, View.SCALE_Y, 1f, 0.4f),
                ObjectAnimator.ofFloat(this.welcomeMessageView, View.TRANSLATION_Y, 1f, 0f)
            )
            it.interpolator = OvershootInterpolator()
            it.start()
        }
    }

    private fun isFirst(): Boolean {
        val isFirst = when (this.boxViewType) {
            BoxViewType.CASH_BOX -> AppDataStore.CashBox.isFirst
            BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.isFirst
            // The attendance box never runs the welcome-message fade.
            BoxViewType.ATTENDANCE_BOX -> false
        }

        return isFirst
    }

    fun textChangeAnimation(tv: TextView, text: String, clickCount: Int = 0) {
        this.isShow = false
        this.hideAnimation(tv, text, clickCount)
    }

    private fun hideAnimation(view: TextView, text: String, clickCount: Int = 0) {
        resetSpannable(view, view.text.toString())
        LogTracer.i { "\$BoxAnimator (${boxViewType.name})  Hide-> ${view.text?.toString()}" }

        hideAnimator?.cancel()
        ValueAnimator.ofFloat(0f, 2f).also { va ->
            hideAnimator = va
            va.addUpdateListener {
                val v = it.animatedValue as Float
                // isShow is false during the hide pass, so d runs from 2 down to 0 and the old
                // text fades out.
                val d = if (isShow) {
                    v
                } else {
                    2f - v
                }

                resetSpannableString(
                    view,
                    d.toDouble(),
                    text = text
                )
                // The direction flips and the new text starts fading in only on the frame where v
                // reaches the end value 2.
                if (v == 2f && !isShow) {
                    isShow = true
                    showAnimation(view, text, clickCount)
                }
            }
            va.duration = 250
            va.start()
        }
    }

    private fun showAnimation(view: TextView, text: String, clickCount: Int = 0) {
        // The new text is set first, so the spans and offsets are rebuilt for its length.
        view.text = text
        resetSpannable(view, view.text.toString())
        ValueAnimator.ofFloat(0f, 2f).also { va ->
            va.addUpdateListener {
                val v = it.animatedValue as Float
                val d = if (isShow) v else 2f - v
                resetSpannableString(view, d.toDouble(), text = text, clickCount = clickCount)
            }
            va.duration = 250
            va.start()
        }
    }

    private fun resetSpannable(view: TextView, text: String) {
        if (isTextInitializing) {
            return
        }
        spannableString = SpannableString(text)
        spans = mutableListOf<SpanColor>()
        // One span per character gives each character its own alpha and color.
        for (i in 0 until (view.text?.toString()?.length ?: 0)) {
            val spanColor = SpanColor()
            spannableString.setSpan(spanColor, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spans.add(i, spanColor)
        }
        resetAlphas((view.text?.toString()?.length ?: 0))
        resetSpannableString(view, if (isShow) 2.0 else 0.0, view.text.toString(), 0)
    }

    private fun resetSpannableString(view: TextView, f: Double, text: String, clickCount: Int = 0) {
        isTextInitializing = true
        val length = view.text.length
        for (i in 0 until length) {
            val span = spans[i]

            // Alpha is clamp(offset + f, 0, 1) × 255. Offsets lie in [-1, 0), so f = 2 shows every
            // character and f = 0 hides every one. For offset -0.3 and f = 0.5, the alpha is 0.2 ×
            // 255 = 51, so characters with larger offsets appear first.
            val c = (255 * Math.max(
                (alphas[i] + f),
                0.0
            ).coerceAtMost(1.0)).toInt()
            // The first clickCount characters are bright yellow and the rest white; with
            // clickCount 2 on "ABC", A and B are yellow.
            val color = if (i < clickCount) {
                context.resources.getColor(R.color.avtcb_clr_bright_yellow, null)
            } else {
                context.resources.getColor(R.color.avtcb_clr_white, null)
            }
            span.setColor(Color.argb(c, Color.red(color), Color.green(color), Color.blue(color)))
        }
        view.text = spannableString
        isTextInitializing = false
    }

    private fun resetAlphas(len: Int) {
        // Math.random returns a value in [0, 1), so each offset lies in [-1, 0).
        alphas = DoubleArray(len) {
            -1.0 + Math.random()
        }
    }
}
