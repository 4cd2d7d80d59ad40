/*
 * Turns a view into a draggable floating button inside a holder view. Touch events are sorted into
 * a click, a long-press start (350 ms), or a drag. A drag moves the button and fires drop over and
 * drop exit as it crosses the exit view; releasing over that view fires drop enter. Otherwise the
 * button flings with its tracked velocity, then each axis docks with an overshoot, and a finished
 * callback fires once both axes settle. The touch listener is attached only after the holder has
 * been laid out, and every callback except click is gated by useOverlayButton.
 */
package com.zenrovel.sdk.cashbutton.core.common.floating

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Owns all drag state: flags, start positions, the velocity tracker and the running animators.
 * Touch events, animation end listeners and posted runnables all read and write this shared state
 * on the main thread.
 */
@SuppressLint("ClickableViewAccessibility")
class FloatingViewHolder(
    private val activity: Activity,
    private val buttonView: View,
    private val buttonViewSize: PointF,
    private val holderView: View,
    private val exitView: View,
    private val actionCallback: IFloatingViewCallback,
) {

    /**
     * Adds the activity's simple name to the class name, so log lines from holders in different
     * activities can be told apart.
     */
    private val TAG = "$NAME:${activity.javaClass.simpleName}"

    companion object {
        private val NAME: String = FloatingViewHolder::class.java.simpleName
    }

    // options
    private val flingFriction: Float = 1.7f
    /**
     * Fraction of the button's size pushed past the holder edge when docking. For example, a 100
     * px wide button docked at the start ends at x = -7.
     */
    private val dockingBasePercent: Float = 0.07f

    /**
     * Hit rect of the exit view, refreshed on every drag move and tested for intersection with the
     * button.
     */
    private val rectViewExit: Rect = Rect()
    /**
     * Hit rect of the holder, used as the lower and upper bounds for both fling animations.
     */
    private val rectViewHolder: Rect = Rect()
    /**
     * Holder bounds inset by 12% on each side and 6% top and bottom. A button whose edge reaches
     * past this inset rect docks to that edge.
     */
    private val rectStickHolder: Rect = Rect()

    // event status
    private var currentViewPosition: PointF = PointF()
    private var originalViewPosition: PointF = PointF()
    private val originalTouchPosition: PointF = PointF()

    /**
     * This field and the next stay equal during a single-finger gesture. A secondary pointer going
     * down or up sets the second one to 1, so they differ, and the next event ends any drag in
     * progress.
     */
    private var actionFirstEventMillis = 0L
    private var actionSecondEventMillis = 0L
    private var isActionStart: Boolean = false
    private var isActionMoving: Boolean = false
    private var isActionIntersects: Boolean = false
    private var velocityTracker: VelocityTracker = VelocityTracker.obtain()
    /**
     * Fling start velocities are clamped to plus or minus one eighth of the platform's maximum
     * fling velocity.
     */
    private val velocityMax = ViewConfiguration.get(activity).scaledMaximumFlingVelocity / 8f
    private val scaledTouchSlop = ViewConfiguration.get(activity).scaledTouchSlop

    private var animationFlingX: FlingAnimation? = null
    private var animationFlingY: FlingAnimation? = null

    private var animationDockingX: ObjectAnimator? = null
    private var animationDockingY: ObjectAnimator? = null

    private var useOverlayButton: Boolean = true

    /**
     * Setup is posted to the holder so that measuredWidth and measuredHeight are known. For
     * example, a 1000x2000 holder gives a stick rect of left 120, right 880, top 120, bottom 1880.
     */
    init {
        holderView.post {
            // init
            rectStickHolder.left = (holderView.measuredWidth * 0.12f).toInt()
            rectStickHolder.top = (holderView.measuredHeight * 0.06f).toInt()
            rectStickHolder.right = (holderView.measuredWidth - (holderView.measuredWidth * 0.12f)).toInt()
            rectStickHolder.bottom = (holderView.measuredHeight - (holderView.measuredHeight * 0.06f)).toInt()
            exitView.getHitRect(rectViewExit)
            holderView.getHitRect(rectViewHolder)

            // touch handler
            buttonView.setOnTouchListener { _, event ->
                animationFlingX?.let { if (it.isRunning) it.cancel() }
                animationFlingY?.let { if (it.isRunning) it.cancel() }
                animationDockingX?.let { if (it.isRunning) it.cancel() }
                animationDockingY?.let { if (it.isRunning) it.cancel() }

                if (event.action == MotionEvent.ACTION_DOWN) {
                    actionFirstEventMillis = System.currentTimeMillis()
                    actionSecondEventMillis = actionFirstEventMillis
                }
                // event.action is compared raw, not masked. Pointer events for pointer indices
                // above zero carry the index bits and do not equal these constants.
                if (event.action == MotionEvent.ACTION_POINTER_DOWN || event.action == MotionEvent.ACTION_POINTER_UP) {
                    // 1 can never equal a System.currentTimeMillis() timestamp, so this marks the
                    // gesture as multi-touch.
                    actionSecondEventMillis = 1
                }
                // A drag interrupted by a second pointer is finished as if the finger had lifted:
                // release callbacks fire and the fling and docking run.
                if (actionFirstEventMillis != actionSecondEventMillis && isActionMoving) {
                    isActionMoving = false
                    motionEventActionUp(event)
                }

                // The listener's result is the handler's result. Unhandled actions return false,
                // and the three handlers always return true.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> motionEventActionDown(event)
                    MotionEvent.ACTION_MOVE -> motionEventActionMove(event)
                    MotionEvent.ACTION_UP -> motionEventActionUp(event)
                    else -> false
                }
            }
        }
    }

    /**
     * Fades and scales the button to zero over 100 ms, then sets it GONE before running the
     * callback. If the button is not visible, the callback runs at once with no animation.
     */
    fun hide(hideCallback: () -> Unit = {}) {
        if (buttonView.visibility == View.VISIBLE) {
            buttonView.animate().alpha(0f).scaleX(0f).scaleY(0f)
                .setDuration(100)
                .withEndAction {
                    buttonView.visibility = View.GONE
                    hideCallback()
                }.start()
        } else {
            hideCallback()
        }
    }

    /**
     * Only VISIBLE counts as shown. Both INVISIBLE and GONE return false.
     */
    fun isShow() = buttonView.visibility == View.VISIBLE

    fun setAllowOverlayButton(useOverlayButton: Boolean) {
        this.useOverlayButton = useOverlayButton
    }

    // 0 ~ 1
    fun setButtonAlpha(alpha: Float) {
        // Runs 50 ms later and only if the button is visible at that moment, so a hide that
        // finishes first is not undone.
        buttonView.postDelayed({
            if (isShow()) {
                buttonView.animate().setDuration(200).alpha(alpha).start()
            }
        }, 50)
    }

    /**
     * Posted to the holder so the position clamp can use measured sizes. Scale is reset to 1
     * because hide leaves the button at scale 0.
     */
    fun show(
        alpha: Float = 1f,
        position: PointF? = null,
        useAnimation: Boolean = true,
        showCallback: () -> Unit = {},
    ) {
        holderView.post {
            if (position != null) {
                // With a position, alpha starts at 0 before the button becomes visible, so the
                // later animation fades it in at the new spot instead of showing it first at the
                // old one.
                buttonView.alpha = 0f
                buttonView.visibility = View.VISIBLE
                setButtonPosition(position)
            }

            if (useAnimation) {
                buttonView.visibility = View.VISIBLE
                // Any Throwable from starting the animation is swallowed. In that case
                // showCallback does not run, because it was only attached as the end action.
                try {
                    buttonView.animate().alpha(alpha).scaleX(1f).scaleY(1f)
                        .setDuration(125).withEndAction(showCallback).start()
                } catch (e: Throwable) {
                    // animation failures are ignored
                }
            } else {
                buttonView.scaleX = 1f
                buttonView.scaleY = 1f
                buttonView.alpha = alpha
                buttonView.visibility = View.VISIBLE
                showCallback()
            }
        }
    }

    /**
     * Copies the event and shifts it into raw screen coordinates. The tracker then measures finger
     * speed on screen, unaffected by the button moving under the finger.
     */
    private fun addMovement(event: MotionEvent) {
        if (useOverlayButton) {
            val fakeEvent = MotionEvent.obtain(event).apply {
                offsetLocation(rawX - x, rawY - y)
            }
            computeCurrentVelocity(event = fakeEvent, unit = 500, max = 10000f)
        }
    }

    /**
     * A fling runs only if the button's x lies within the holder bounds. Otherwise it docks at
     * once. When the fling ends, it docks from wherever it stopped.
     */
    private fun animateFlingX(returnPoint: PointF) {
        val minX = rectViewHolder.left.toFloat()
        val maxX = rectViewHolder.right.toFloat() - buttonView.width
        val startX = buttonView.x
        if (minX <= startX && startX <= maxX) {
            // FlingAnimation drives a detached FloatValueHolder. The update listener copies each
            // value to the view's x, rounded to whole pixels.
            val fling = FlingAnimation(FloatValueHolder().apply { }).apply {
                setStartVelocity(min(max(velocityTracker.xVelocity, -velocityMax), velocityMax))
                setMinValue(minX)
                setMaxValue(maxX)
                setStartValue(startX)
                setFriction(flingFriction)
                setMinimumVisibleChange(1f)
            }
            fling.addUpdateListener { _, x, _ -> buttonView.x = x.roundToInt().toFloat() }
            fling.addEndListener { _, _, _, _ -> dockingX(PointF(buttonView.x, returnPoint.y)) }
            animationFlingX = fling
            fling.start()
        } else {
            dockingX(PointF(buttonView.x, returnPoint.y))
        }
    }

    /**
     * Same as animateFlingX but along y, bounded by the holder's top and bottom minus the button's
     * height.
     */
    private fun animateFlingY(returnPoint: PointF) {
        val minY = rectViewHolder.top.toFloat()
        val maxY = rectViewHolder.bottom.toFloat() - buttonView.height
        val startY = buttonView.y
        if (minY <= startY && startY <= maxY) {
            val fling = FlingAnimation(FloatValueHolder().apply { }).apply {
                setStartVelocity(min(max(velocityTracker.yVelocity, -velocityMax), velocityMax))
                setMinValue(minY)
                setMaxValue(maxY)
                setStartValue(startY)
                setFriction(flingFriction)
                setMinimumVisibleChange(1f)
            }
            fling.addUpdateListener { _, y, _ -> buttonView.y = y.roundToInt().toFloat() }
            fling.addEndListener { _, _, _, _ -> dockingY(PointF(returnPoint.x, buttonView.y)) }
            animationFlingY = fling
            fling.start()
        } else {
            dockingY(PointF(returnPoint.x, buttonView.y))
        }
    }

    /**
     * Computes velocity only when overlay mode is on. If event is null, it recomputes from the
     * movements already added. If max is null, the platform default limit applies.
     */
    private fun computeCurrentVelocity(event: MotionEvent? = null, unit: Int, max: Float? = null) {
        if (useOverlayButton) {
            event?.let { velocityTracker.addMovement(it) }
            if (max != null) velocityTracker.computeCurrentVelocity(unit, max) else velocityTracker.computeCurrentVelocity(unit)
        }
    }

    /**
     * Converts a center point to a top-left corner using the fixed buttonViewSize. For example,
     * center (300,400) with a 100x100 button gives (250,350).
     */
    private fun convertCenterToCorner(point: PointF): PointF =
        PointF(point.x - (buttonViewSize.x / 2f), point.y - (buttonViewSize.y / 2f))

    private fun convertCornerToCenter(point: PointF): PointF =
        PointF(point.x + (buttonViewSize.x / 2f), point.y + (buttonViewSize.y / 2f))

    /**
     * Animates x to its docked value over 250 ms with an overshoot, then marks the x axis as done.
     * The docking mode is judged from the button's current position, not from endPoint.
     */
    private fun dockingX(endPoint: PointF) {
        val endPointX = makeDockedPosition(endPoint).x
        val animator = ObjectAnimator.ofFloat(buttonView, "x", endPointX).apply {
            duration = 250
            interpolator = OvershootInterpolator()
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    setDockingCompleted(Pair(true, dockingCompleted.second))
                }
            })
        }
        animationDockingX = animator
        animator.start()
    }

    /**
     * The y counterpart of dockingX. It marks only the y half of dockingCompleted, keeping the x
     * half unchanged.
     */
    private fun dockingY(endPoint: PointF) {
        val endPointY = makeDockedPosition(endPoint).y
        val animator = ObjectAnimator.ofFloat(buttonView, "y", endPointY).apply {
            duration = 250
            interpolator = OvershootInterpolator()
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    setDockingCompleted(Pair(dockingCompleted.first, true))
                }
            })
        }
        animationDockingY = animator
        animator.start()
    }

    /**
     * Uses straight-line distance, unlike the per-axis slop check in motionEventActionMove. For
     * example, deltas of 3 and 4 give 5, which is compared against the slop.
     */
    private fun isTouchWithinSlopOfOriginalTouch(deltaX: Float, deltaY: Float): Boolean {
        val distanceMoved = sqrt(deltaX.toDouble().pow(2.0) + deltaY.toDouble().pow(2.0))
        return distanceMoved < scaledTouchSlop
    }

    /**
     * Each axis is chosen independently. START or TOP goes just past zero, END or BOTTOM goes just
     * past the far edge, and NONE keeps the given coordinate. For example, a holder 1000 wide with
     * a button 100 wide gives END x = 1000 - 100 + 7 = 907.
     */
    private fun makeDockedPosition(dockedPosition: PointF): PointF {
        val stickHorizontalMode = makeStickHorizontalMode()
        val animatingX: Float = when (stickHorizontalMode) {
            StickHorizontalMode.START -> {
                0f - (buttonView.width * dockingBasePercent)
            }
            StickHorizontalMode.END -> {
                holderView.width - (buttonView.width) + (buttonView.width * dockingBasePercent)
            }
            else -> dockedPosition.x
        }
        val stickVerticalMode = makeStickVerticalMode()
        val animatingY: Float = when (stickVerticalMode) {
            StickVerticalMode.TOP -> {
                0f - (buttonView.height * dockingBasePercent)
            }
            StickVerticalMode.BOTTOM -> {
                holderView.height - (buttonView.height) + (buttonView.height * dockingBasePercent)
            }
            else -> dockedPosition.y
        }
        return PointF(animatingX, animatingY)
    }

    /**
     * START is tested first, so it wins if the button spans both inset edges. For example, with an
     * inset left of 120, a button at x = 100 docks to the start.
     */
    private fun makeStickHorizontalMode(): StickHorizontalMode {
        return when {
            rectStickHolder.left >= buttonView.x -> StickHorizontalMode.START
            rectStickHolder.right <= (buttonView.x + buttonViewSize.x) -> StickHorizontalMode.END
            else -> StickHorizontalMode.NONE
        }
    }

    /**
     * TOP is tested before BOTTOM, using the same inset-rect logic as the horizontal check.
     */
    private fun makeStickVerticalMode(): StickVerticalMode {
        return when {
            rectStickHolder.top >= buttonView.y -> StickVerticalMode.TOP
            rectStickHolder.bottom <= (buttonView.y + buttonViewSize.y) -> StickVerticalMode.BOTTOM
            else -> StickVerticalMode.NONE
        }
    }

    /**
     * Resets the gesture flags and records the button's center and the raw touch point as the
     * origin for all deltas. It also schedules the long-press start, which fires after 350 ms
     * unless a move or an up removes it.
     */
    private fun motionEventActionDown(event: MotionEvent): Boolean {
        isActionStart = false
        isActionMoving = false
        isActionIntersects = false
        originalViewPosition = convertCornerToCenter(PointF(buttonView.x, buttonView.y))
        currentViewPosition = PointF(originalViewPosition.x, originalViewPosition.y)
        originalTouchPosition.set(event.rawX, event.rawY)
        // setActionStartHandler
        onActionStartExecuteHandler.postDelayed(onActionStartExecuteRunnable, onActionStartTimeTick)
        return true
    }

    private fun motionEventActionMove(event: MotionEvent): Boolean {
        val deltaX = event.rawX - originalTouchPosition.x
        val deltaY = event.rawY - originalTouchPosition.y

        // Before the gesture starts, a move counts only once either axis reaches the slop. The
        // first such move cancels the long-press timer and sends start. Smaller moves are consumed
        // and ignored.
        if (!isActionStart) {
            if ((abs(deltaX) >= scaledTouchSlop) || (abs(deltaY) >= scaledTouchSlop)) {
                onActionStartExecuteHandler.removeCallbacks(onActionStartExecuteRunnable)
                sendActionStart(currentViewPosition)
                isActionStart = true
            } else {
                return true
            }
        }

        currentViewPosition = PointF(originalViewPosition.x + deltaX, originalViewPosition.y + deltaY)

        // The first move past the slop distance only clears the tracker, adds the first sample and
        // sends actionMove. The button itself starts following on the next move.
        if (!isTouchWithinSlopOfOriginalTouch(deltaX, deltaY)) {
            if (isActionMoving) {
                addMovement(event)
                moveFloatingButton(currentViewPosition)
            } else {
                isActionMoving = true
                // initialize velocityTracker
                velocityTracker.clear()
                // add movement
                addMovement(event)
                sendActionMove(currentViewPosition)
            }
        }
        return true
    }

    /**
     * Exactly one branch runs: over the exit view, a drop enter; after a drag, release and then
     * fling and dock; after a start without a drag, release only; otherwise the pending long-press
     * is cancelled and it counts as a click.
     */
    private fun motionEventActionUp(event: MotionEvent): Boolean {
        if (isActionIntersects) {
            sendActionDropEnter()
        } else if (isActionMoving) {
            // Recomputes velocity in pixels per second from the samples collected during the drag.
            // The fling then clamps the result to velocityMax.
            computeCurrentVelocity(unit = 1000)
            sendActionRelease(currentViewPosition)
            returnPosition(currentViewPosition)
        } else {
            if (isActionStart) {
                sendActionRelease(currentViewPosition)
            } else {
                onActionStartExecuteHandler.removeCallbacks(onActionStartExecuteRunnable)
                sendActionClick()
            }
        }
        return true
    }

    /**
     * Builds the button's rect from the requested center, then positions the view and tests it
     * against the exit view's current hit rect in a post. Drop over and drop exit fire only when
     * the intersection state changes, not on every move.
     */
    private fun moveFloatingButton(moveToPoint: PointF) {
        if (useOverlayButton) {
            val cornerPoint = convertCenterToCorner(moveToPoint)
            val buttonRect = Rect(
                cornerPoint.x.toInt(), cornerPoint.y.toInt(),
                (cornerPoint.x + buttonView.width).toInt(), (cornerPoint.y + buttonView.height).toInt()
            )
            buttonView.post {
                buttonView.x = buttonRect.left.toFloat()
                buttonView.y = buttonRect.top.toFloat()

                exitView.getHitRect(rectViewExit)
                if (Rect.intersects(rectViewExit, buttonRect)) {
                    if (!isActionIntersects) {
                        isActionIntersects = true
                        sendActionDropOver()
                    }
                } else {
                    if (isActionIntersects) {
                        isActionIntersects = false
                        sendActionDropExit()
                    }
                }
            }
        }
    }

    /**
     * The x and y flings run independently. Each one ends in its own docking, and finished fires
     * only after both have docked.
     */
    private fun returnPosition(returnPoint: PointF) {
        if (useOverlayButton) {
            animateFlingX(returnPoint)
            animateFlingY(returnPoint)
        }
    }

    /**
     * Click is the only callback not gated by useOverlayButton, so taps still reach actionCallback
     * when overlay mode is off.
     */
    private fun sendActionClick() {
        LogTracer.i { "$TAG -> sendActionClick" }
        actionCallback.actionClick()
    }

    private fun sendActionDropEnter() {
        if (useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionDropEnter" }
            actionCallback.actionDropEnter()
        }
    }

    private fun sendActionDropExit() {
        if (useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionDropExit" }
            actionCallback.actionDropExit()
        }
    }

    private fun sendActionDropOver() {
        if (useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionDropOver" }
            actionCallback.actionDropOver()
        }
    }

    private fun sendActionFinished(buttonPoint: PointF) {
        if (useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionFinished -> $buttonPoint" }
            actionCallback.actionFinished(buttonPoint)
        }
    }

    private fun sendActionMove(buttonPoint: PointF) {
        if (useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionMove -> $buttonPoint" }
            actionCallback.actionMove(buttonPoint)
        }
    }

    private fun sendActionRelease(buttonPoint: PointF) {
        if (useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionRelease -> $buttonPoint" }
            actionCallback.actionRelease(buttonPoint)
        }
    }

    private fun sendActionStart(buttonPoint: PointF) {
        if (useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionStart -> $buttonPoint" }
            actionCallback.actionStart(buttonPoint)
        }
    }

    /**
     * Long-press delay in milliseconds. If the finger stays within slop this long, the gesture
     * counts as started without a drag.
     */
    private val onActionStartTimeTick: Long = 350
    private val onActionStartExecuteHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper. It marks the gesture as started and reports the position last
     * recorded for the button's center.
     */
    private val onActionStartExecuteRunnable: Runnable = Runnable {
        isActionStart = true
        sendActionStart(currentViewPosition)
    }

    /**
     * If either coordinate equals -999, the position is left unchanged.
     */
    private fun setButtonPosition(position: PointF) {
        if (position.x == -999f) {
            return
        }
        if (position.y == -999f) {
            return
        }

        holderView.post {
            val deviceWidth = holderView.measuredWidth
            val deviceHeight = holderView.measuredHeight
            LogTracer.i {
                """
                $TAG -> setButtonPosition { 
                    deviceWidth: $deviceWidth,
                    deviceHeight: $deviceHeight,
                    buttonViewSize: $buttonViewSize,
                    position: $position
                }
                """.trimIndent()
            }

            // Clamps each coordinate against half the button size and the holder's measured size.
            // For example, with a holder 1000 wide and a button 100 wide: x = 30 becomes 0, x =
            // 980 becomes 900, and x = 500 stays 500.
            val newX: Float = when {
                (position.x < buttonViewSize.x / 2) -> 0f
                (position.x + buttonViewSize.x / 2) > deviceWidth -> {
                    (deviceWidth - buttonViewSize.x).toFloat()
                }
                else -> position.x
            }
            val newY: Float = when {
                (position.y < buttonViewSize.y / 2) -> 0f
                (position.y + buttonViewSize.y / 2) > deviceHeight -> {
                    (deviceHeight - buttonViewSize.y).toFloat()
                }
                else -> position.y
            }
            buttonView.x = newX
            buttonView.y = newY
            LogTracer.i {
                """
                $TAG -> setButtonPosition { 
                newX: $newX,
                newY: $newY,
                }
                """.trimIndent()
            }
        }
    }

    // region [docking event]
    private enum class StickHorizontalMode {
        /**
         * NONE means the button is clear of both inset edges on this axis and keeps its own
         * coordinate when docking.
         */
        NONE, START, END
    }

    private enum class StickVerticalMode {
        NONE, TOP, BOTTOM
    }

    // Pair<isDockingCompleted-X, isDockingCompleted-Y>
    private var dockingCompleted = Pair(false, false)

    /**
     * Acts only on a real change. Once both axes are done, it reports the button's top-left
     * position and resets both flags, so the next release starts fresh.
     */
    private fun setDockingCompleted(change: Pair<Boolean, Boolean>) {
        if (this.dockingCompleted != change) {
            this.dockingCompleted = change
            if (this.dockingCompleted.first && this.dockingCompleted.second) {
                sendActionFinished(PointF(buttonView.x, buttonView.y))
                this.dockingCompleted = Pair(false, false)
            }
        }
    }
    // endregion
}
