/*
 * Shows a message bubble with a rotated pointer arrow next to a target view, and hides it again on
 * dismiss or a tap on the close icon. show waits showDelay and checks that the target is visible.
 * It then posts onto the target's queue twice before placing the bubble from the target's x, y and
 * size and the screen's display metrics. The show callback fires whenever placement is attempted
 * on a laid-out target, even if the bubble stays hidden. dismiss clears the text, hides the bubble
 * and fires the dismiss callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashButtonToolTipsBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class CashButtonOverlayBubbleTips(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentCashButtonToolTipsBinding>(context, attrs) {

    enum class BubbleTipPosition { AUTO, DEFAULT, TOP, BOTTOM }
    enum class BubbleTargetPosition { START, END }

    /**
     * The bubble starts hidden, and the close icon routes through dismiss so both paths fire the
     * same callback.
     */
    init {
        toVisible(false)
        visibility = View.GONE
        binding?.avtCpBaseIvBubbleTipsClose?.setOnClickListener { dismiss() }
    }

    /**
     * Both callbacks default to no-ops so show and dismiss can call them unconditionally; each
     * setter replaces the previous one.
     */
    private var onDismissCallback: () -> Unit = {}
    private var onShowCallback: () -> Unit = {}

    fun setOnDismissCallback(function: () -> Unit) {
        onDismissCallback = function
    }

    fun setOnShowCallback(function: () -> Unit) {
        onShowCallback = function
    }

    fun dismiss(callback: () -> Unit = {}) {
        LogTracer.i { "CashButtonToolTips -> dismiss" }

        // Clearing and the dismiss callback run only for a visible bubble, and runCatching
        // swallows any exception they throw. The caller's callback is posted either way, so it
        // still runs when the bubble was already hidden.
        if (isVisible) {
            runCatching {
                binding?.avtCpBaseIvBubbleTipsMessage?.text = ""
                toVisible(false)
                onDismissCallback()
            }
        }
        post { callback() }
    }

    fun show(
        targetView: View?,
        message: String,
        position: BubbleTipPosition = BubbleTipPosition.AUTO,
        showDelay: Long = 0
    ) {
        // A null target does nothing, and no show callback fires.
        targetView?.let {
            postDelayed({
                if (it.isVisible) {
                    it.post { showPostAction(it, message, position) }
                } else {
                    LogTracer.i { "CashButtonToolTips -> show return !targetView.isVisible " }
                }
            }, showDelay)
        }
    }

    private fun showPostAction(
        targetView: View,
        message: String,
        position: BubbleTipPosition = BubbleTipPosition.AUTO
    ) {
        // Posting again lets the target finish layout. A target that still has zero width or
        // height gets the show callback without the bubble appearing.
        targetView.post {
            if (targetView.width <= 0 || targetView.height <= 0) {
                onShowCallback()
                return@post
            }

            binding?.avtCpBaseIvBubbleTipsMessage?.text = message
            // The bubble is measured here because its measured sizes are read below.
            binding?.avtCpBaseLyBubbleTips?.measure(WRAP_CONTENT, WRAP_CONTENT)

            val metrics = context.resources.displayMetrics
            val screenWidth = metrics.widthPixels
            val screenHeight = metrics.heightPixels
            val screenThirdWidth = screenWidth / 3
            // Only the target's left edge is compared with the screen midpoint. On a 1080 px
            // screen, x = 400 gives START.
            val viewPosition = if (targetView.x < screenWidth / 2) {
                BubbleTargetPosition.START
            } else {
                BubbleTargetPosition.END
            }

            var bubbleTipPosition = position
            if (position == BubbleTipPosition.AUTO) {
                val positionX = targetView.x + (targetView.width / 2)
                bubbleTipPosition = when {
                    // With a 1080 px width the third is 360. A target at x = 100 and 80 wide has
                    // centre 140, which is below 360, so it gets DEFAULT side placement. A centred
                    // target at or below a quarter of the screen height gets BOTTOM.
                    positionX < screenThirdWidth || positionX > (screenWidth - screenThirdWidth) -> BubbleTipPosition.DEFAULT
                    targetView.y >= screenHeight / 4 -> BubbleTipPosition.BOTTOM
                    else -> BubbleTipPosition.TOP
                }
            }

            val tipsWidth = binding?.avtCpBaseLyBubbleTips?.measuredWidth ?: 0
            val tipsHeight = binding?.avtCpBaseLyBubbleTips?.measuredHeight ?: 0
            val pointerWidth = binding?.avtCpBaseTooltipsPointer?.measuredWidth ?: 0
            val pointerHeight = binding?.avtCpBaseTooltipsPointer?.measuredHeight ?: 0
            // If any size is zero, the bubble is not positioned but the show callback still fires.
            if (
                screenWidth > 0 && screenHeight > 0 &&
                tipsWidth > 0 && tipsHeight > 0 &&
                pointerWidth > 0 && pointerHeight > 0
            ) {
                var rotation: Float
                var startXPosition: Float
                var startYPosition: Float
                var tipsPointerX: Float
                var tipsPointerY: Float
                when (bubbleTipPosition) {
                    // TOP puts the bubble below the target, centred on it. The flipped pointer
                    // sits on its top edge and overlaps by a fraction of its height.
                    BubbleTipPosition.TOP -> {
                        rotation = 180f
                        startXPosition = targetView.x - (tipsWidth / 2) + (targetView.measuredWidth / 2)
                        startYPosition = targetView.y + targetView.measuredHeight
                        tipsPointerX = (tipsWidth / 2 - pointerWidth / 2).toFloat()
                        tipsPointerY = (-(pointerHeight / 2.2f))
                    }
                    // BOTTOM puts the bubble above the target, with the pointer near its bottom
                    // edge.
                    BubbleTipPosition.BOTTOM -> {
                        rotation = 0f
                        startXPosition = targetView.x - (tipsWidth / 2) + (targetView.measuredWidth / 2)
                        startYPosition = targetView.y - tipsHeight
                        tipsPointerX = (tipsWidth / 2 - pointerWidth / 2).toFloat()
                        tipsPointerY = (tipsHeight - pointerHeight / 2) * 0.97f
                    }
                    // AUTO was already resolved above. It appears here only so the when is
                    // exhaustive.
                    BubbleTipPosition.DEFAULT, BubbleTipPosition.AUTO -> {
                        rotation = if (viewPosition == BubbleTargetPosition.START) 90f else 270f
                        startYPosition = targetView.y + (targetView.measuredHeight / 2 - tipsHeight / 2)
                        // START places the bubble to the target's right with the pointer on its
                        // left edge; END mirrors this to the left.
                        startXPosition = when (viewPosition) {
                            BubbleTargetPosition.START -> targetView.x + targetView.measuredWidth
                            BubbleTargetPosition.END -> targetView.x - tipsWidth
                        }
                        tipsPointerX = if (viewPosition == BubbleTargetPosition.START) {
                            (-(pointerWidth / 2.2f))
                        } else {
                            (tipsWidth - pointerWidth / 2) * 0.99f
                        }
                        tipsPointerY = pointerHeight.toFloat()
                    }
                }
                LogTracer.i { "CashButtonToolTips ->${startXPosition} ${tipsPointerX}" }
                // These pointer coordinates are relative to the bubble itself.
                with(binding?.avtCpBaseTooltipsPointer) {
                    this?.x = tipsPointerX
                    this?.y = tipsPointerY
                    this?.rotation = rotation
                }
                // The target's x and y are relative to its own parent, so the bubble lines up only
                // if it shares that coordinate origin.
                x = startXPosition
                y = startYPosition

                toVisible(true)
                onShowCallback()
            } else {
                onShowCallback()
            }
        }
    }

    companion object {
        const val NAME = "CashButtonToolTips"
    }
}
