/*
 * Lets the user drag a floating button across the activity and handles what happens when the
 * finger lifts. The touch listener sends each down, move, up or cancel to its own handler. During
 * a drag, PositionHandler adds each new finger delta to the view every 10 ms, and a
 * VelocityTracker records the motion in screen coordinates. On release, the button either counts
 * as a tap, hides if it was long-pressed into the close drop zone, or flings or springs into place
 * with DynamicAnimation and then snaps to an edge. initialize, or show, must compute the limit
 * rectangles first, because every clamp reads them.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.truncate

/**
 * landingCloseDropZone is called with true or false on every move past the touch slop.
 * moveAnimationEndCallback receives the view's final x and y whenever a fling, spring or edge snap
 * settles on the drop zone. touchActionUp runs only after a release that ends a drag.
 */
@SuppressLint("ClickableViewAccessibility")
class CashButtonFloaterDragHelper(
    private val activity: Activity,
    private val floaterView: View,
    private val parentView: View,
    private val closeActionDropZone: View,
    private val actionCallback: () -> Unit = {},
    private val longPressActionCallback: () -> Unit = {},
    private val landingCloseDropZone: (isLanding: Boolean) -> Unit = {},
    private val hideCallback: () -> Unit = {},
    private val moveAnimationEndCallback: (x: Float, y: Float) -> Unit = { _, _ -> },
    private val touchActionUp: () -> Unit = {}
) {

    // TYPE_FIRST and TYPE_UPDATE travel in Message.arg1. ANIMATION_IN_TOUCH is the Message.what of
    // every position tick. Because it equals TYPE_FIRST, removeMessages(ANIMATION_IN_TOUCH)
    // cancels the first tick and every rescheduled one alike.
    companion object {
        const val NAME = "OverlayCashButton#DragHelper"
        const val TYPE_FIRST = 1
        const val TYPE_UPDATE = 2
        const val ANIMATION_IN_TOUCH = TYPE_FIRST
        const val ANIMATION_REFRESH_TIME_MILLIS = 10L
        const val FLING_FRICTION = 1.7f
        const val SPRING_DAMPING_RATIO = 0.5f
        const val SPRING_STIFFNESS = 150f
        const val MAX_VELOCITY_SCALE_DOWN_VALUE = 8f
        const val VIBRATOR_DURATION = 35L
        const val LONG_PRESSED = 0
        const val LONG_PRESS_TIMEOUT = 350L
        const val CURRENT_VELOCITY_UNITS = 1000
    }

    // initialize or the constructor sets this. Until then it stays 0, so xMargin is 0 and the
    // limit rectangles lose no room for the button.
    private var floaterWidth = 0
    private var floaterHeight = 0
    // This is the raw screen position of the latest event. onDispatchTouchEvent writes it before
    // any handler runs.
    private var touchEventRawX = 0f
    private var touchEventRawY = 0f
    // Despite its name, this holds the raw position of the last move that was applied. getTouchX
    // subtracts it to get the delta still to be added.
    private var touchEventX = 0f
    private var touchEventY = 0f
    // This is the raw position at touch down. onActionMove measures the touch slop against it.
    private var touchDownEventX = 0f
    private var touchDownEventY = 0f
    // This makes the device vibrate only once each time the button enters the close zone. Leaving
    // the zone resets it.
    private var isCloseVibrated = false
    // onLongClick sets this 350 ms after a down. A release that ended a drag clears it. Hiding on
    // drop requires it.
    private var isLongPressed = false
    // This becomes true once the finger passes the touch slop. onActionUp reads it to choose
    // between a tap and a drop.
    private var isMoving = false
    private var isCanceled = false
    // moveLimitRect covers the usable screen area. positionLimitRect shrinks that area by the
    // button's size, so it bounds the view's top-left corner. setScreenSize fills both.
    private var moveLimitRect: Rect = Rect()
    private var positionLimitRect: Rect = Rect()

    // updateDragPosition sets this after each settle. hide reads it to choose between sliding off
    // an edge and shrinking in place.
    private var dragPosition: DragPosition = DragPosition.CENTER

    enum class DragPosition { LEFT_EDGE, CENTER, RIGHT_EDGE }

    // -999f marks a position that has not been recorded yet
    private var floaterViewPrevX: Float = -999f
    private var floaterViewPrevY: Float = -999f

    private val metrics = activity.resources.displayMetrics

    internal val screenHeight: Int
        get() {
            return metrics.heightPixels
        }

    private val screenWidth
        get() = metrics.widthPixels

    // This is 10% of the button's size, for example 20 px for a 200 px button. It lets an
    // edge-snapped button sit partly off the screen.
    private val xMargin
        get() = (floaterWidth * 0.1).toInt()

    private val yMargin
        get() = (floaterHeight * 0.1).toInt()

    // setScreenSize never sets this. init assigns the system touch slop to it.
    private var threshold: Int

    // Returns true when the view's y plus its width passes the zone's top less xMargin, and the
    // view overlaps the zone horizontally.
    private fun isCloseDropZone(): Boolean {
        return floaterView.y + floaterView.width > closeActionDropZone.y - xMargin &&
            floaterView.x + floaterView.width > closeActionDropZone.x &&
            floaterView.x < closeActionDropZone.x + closeActionDropZone.width
    }

    // Called when a drag ends outside the close zone. It clamps the target into positionLimitRect,
    // starts the physics animation and clears the drag bookkeeping, so the next touch starts
    // fresh.
    private fun moveTo(targetX: Int, targetY: Int) {
        LogTracer.i { "OverlayCashButton#DragHelper -> moveTo -> $targetX // $targetY" }
        // With positionLimitRect.right at 880, a target x of 950 becomes 880, and a target x of
        // -30 becomes left, which is 0.
        val x = max(positionLimitRect.left, targetX).let { min(it, positionLimitRect.right) }
        val y = max(positionLimitRect.top, targetY).let { min(it, positionLimitRect.bottom) }
        // This calls the constructor's hideCallback, not the parameter of hide().
        hideCallback()
        startPhysicsAnimation(x, y)
        touchEventX = 0f
        touchEventY = 0f
        touchDownEventX = 0f
        touchDownEventY = 0f
        isMoving = false
    }

    private fun newMessage(what: Int, type: Int): Message {
        return Message.obtain().also {
            it.what = what
            it.arg1 = type
        }
    }

    private var useOverlayButton = false

    // This is the finger's movement since the last applied move. It is 0 at touch down because
    // both sides hold the same raw position.
    private val getTouchX: Float
        get() {
            return touchEventRawX - touchEventX
        }

    private val getTouchY: Float
        get() {
            return touchEventRawY - touchEventY
        }

    private var maxFlingVelocity: Float = 0f
    // This caps fling and spring velocity at one eighth of the system maximum, for example 8000
    // px/s becomes 1000 px/s.
    private var maxVelocity: Float = 0f
    // This is non-null from touch down until a drag ends. Every animation update listener moves
    // the view only while it is null, so a new touch stops running animations from fighting the
    // finger.
    private var velocityTracker: VelocityTracker? = null

    private lateinit var animationHandler: PositionHandler
    private lateinit var longClickHandler: LongPressHandler

    // Cancels any pending long press and tick chain, enlarges the button to 110%, records the
    // start points, then starts the tick loop and the 350 ms long-press timer.
    private fun onActionDown(event: MotionEvent) {
        longClickHandler.removeMessages(LONG_PRESSED)
        animationHandler.removeMessages(ANIMATION_IN_TOUCH)

        isMoving = false
        isCanceled = false
        isCloseVibrated = false

        floaterView.apply {
            this.scaleX = 1.1f
            this.scaleY = 1.1f
        }

        touchEventX = event.rawX
        touchEventY = event.rawY
        // touchEventRawX already holds this event's rawX, because onDispatchTouchEvent set it just
        // before.
        touchDownEventX = touchEventRawX
        touchDownEventY = touchEventRawY

        // onActionUp restores this position if the touch turns out to be a tap.
        floaterViewPrevX = floaterView.x
        floaterViewPrevY = floaterView.y

        // After a drag the tracker was recycled and set to null, so a new one is obtained here.
        // After a tap the old one is still there and only cleared.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        } else {
            velocityTracker?.clear()
        }

        // This sends a zero delta, so the first tick does not move the button.
        animationHandler.updateTouchPosition(getTouchX, getTouchY)
        animationHandler.sendAnimationMessage(ANIMATION_IN_TOUCH)
        // Moves never remove this message, so holding a drag for 350 ms also counts as a long
        // press and allows a drop into the close zone.
        longClickHandler.sendEmptyMessageDelayed(LONG_PRESSED, LONG_PRESS_TIMEOUT)
        addMovement(event)
    }

    private fun onActionMove(event: MotionEvent) {
        // With a touch slop of 16, a finger 10 px right and 5 px down of the down point is
        // ignored. touchEventX is not updated in that case, so the first move past the slop
        // carries the whole offset from the down point.
        if (!isMoving && (Math.abs(touchEventRawX - touchDownEventX) < threshold) &&
            (Math.abs(touchEventRawY - touchDownEventY) < threshold)
        ) {
            return
        }

        addMovement(event)
        isMoving = true
        // This reports entering or leaving the close zone on every move, and vibrates only on the
        // move that enters it.
        landingCloseDropZone(isCloseDropZone())
        if (isCloseDropZone()) {
            if (!isCloseVibrated) {
                requestVibrate()
                isCloseVibrated = true
            }
        } else {
            isCloseVibrated = false
        }
        // The tick loop reads this delta and then zeroes it. Storing the current raw position here
        // makes the next delta relative to this move.
        animationHandler.updateTouchPosition(getTouchX, getTouchY)
        touchEventX = event.rawX
        touchEventY = event.rawY
    }

    // Also handles ACTION_CANCEL. It restores the button's scale and stops both handlers, then
    // sorts the release into a tap, a drop that hides, or a drop that animates.
    private fun onActionUp() {
        floaterView.apply {
            scaleX = 1f
            scaleY = 1f
        }

        // This replaces the per-500 ms value from addMovement with pixels per second. The fling
        // and spring start velocities are read from this.
        this.velocityTracker?.also {
            it.computeCurrentVelocity(CURRENT_VELOCITY_UNITS)
        }

        animationHandler.removeMessages(ANIMATION_IN_TOUCH)
        longClickHandler.removeMessages(LONG_PRESSED)

        // A touch that never passed the slop puts the view back where it started and counts as a
        // tap.
        if (isMoving.not()) {
            floaterView.x = floaterViewPrevX
            floaterView.y = floaterViewPrevY
            onClick()
        } else {
            // The close zone hides the button only after a long press. Otherwise a drop into the
            // zone animates like any other release.
            if (isCloseDropZone() && isLongPressed) {
                dragPosition = DragPosition.CENTER
                this.hide()
            } else {
                moveTo(floaterView.x.toInt(), floaterView.y.toInt())
            }

            // This must come after moveTo. The animations read the tracker's velocity when they
            // start, but they can move the view only once it is null.
            this.velocityTracker?.also {
                it.recycle()
                velocityTracker = null
            }

            touchActionUp()

            isLongPressed = false
        }
    }

    private fun onClick() {
        touchDownEventX = 0f
        touchDownEventY = 0f
        touchEventX = 0f
        touchEventY = 0f
        actionCallback()
    }

    // Ignores events while the button is hidden or overlay mode is off. Returning false then lets
    // the click listener set in initialize handle taps.
    @SuppressLint("ClickableViewAccessibility")
    private fun onDispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (floaterView.visibility != View.VISIBLE) return false
        if (useOverlayButton.not()) return false

        touchEventRawX = event.rawX
        touchEventRawY = event.rawY

        when (action) {
            MotionEvent.ACTION_MOVE -> {
                onActionMove(event)
            }

            MotionEvent.ACTION_UP -> {
                onActionUp()
            }

            MotionEvent.ACTION_DOWN -> {
                onActionDown(event)
            }

            MotionEvent.ACTION_CANCEL -> {
                onActionUp()
            }
        }
        // Consuming every event keeps the button receiving the rest of the gesture.
        return true
    }

    private fun onLongClick() {
        longPressActionCallback()
        requestVibrate()
        isLongPressed = true
    }

    // Sends a 35 ms one-shot vibration. -1 is VibrationEffect.DEFAULT_AMPLITUDE. Below API 26 the
    // duration-only call is used.
    private fun requestVibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(
                VibrationEffect.createOneShot(VIBRATOR_DURATION, -1)
            )
        } else {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VIBRATOR_DURATION)
        }
    }

    // Computes the usable height from the real display height, the navigation bar, and the status
    // bar when it is opaque. It then sizes both limit rectangles and reports the width and height
    // to the callback.
    private fun setScreenSize(
        callback: (screenSizeWidth: Int, screenSizeHeight: Int) -> Unit
    ) {
        val originRealDisplayHeight = Point().apply {
            activity.windowManager.defaultDisplay.getRealSize(this)
        }.y

        val statusBarHeight = activity.resources.getIdentifier("status_bar_height", "dimen", "android").let {
            if (it > 0) {
                activity.resources.getDimensionPixelSize(it)
            } else {
                0
            }
        }

        // The status bar counts as translucent only when the resolved attribute data is -1.
        val isTranslucentStatusBar = TypedValue().let {
            activity.theme.resolveAttribute(android.R.attr.windowTranslucentStatus, it, false)
            it.data == -1
        }

        val useTranslateStatusBar = if (isTranslucentStatusBar) statusBarHeight else 0

        val bottomPosition = originRealDisplayHeight - screenHeight

        val navigationBarHeight = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android").let {
            if (it > 0) {
                activity.resources.getDimensionPixelSize(it)
            } else {
                0
            }
        }

        // With a real height of 2400, a navigation bar of 126 and an opaque status bar of 63, the
        // usable height is 2211 and the top limit is 0.
        val useableHeight = originRealDisplayHeight - navigationBarHeight - (if (isTranslucentStatusBar) 0 else statusBarHeight)

        LogTracer.i {
            "OverlayCashButton#DragHelper -> setScreenSize = originHeight : $originRealDisplayHeight != $screenHeight useableHeight : $useableHeight, bottomPosition : $bottomPosition != $navigationBarHeight topPositionSize : $useTranslateStatusBar useTranslateStatusBar: $isTranslucentStatusBar"
        }

        // With a 1080-wide screen and a 180×180 button, positionLimitRect becomes (0, 0, 900,
        // 2031).
        moveLimitRect.set(0, useTranslateStatusBar, screenWidth, useableHeight)
        positionLimitRect.set(
            0,
            useTranslateStatusBar,
            screenWidth - floaterWidth,
            useableHeight - floaterHeight
        )

        // The callback receives the displayMetrics height minus the status bar, not the usable
        // height computed above.
        callback(screenWidth, screenHeight - statusBarHeight)
    }

    // The view moves under the finger, so its local coordinates drift. Shifting the event to raw
    // coordinates makes the tracker measure screen motion. The event is then shifted back for any
    // other code that reads it.
    private fun addMovement(event: MotionEvent) {
        val movementXDelta = event.rawX - event.x
        val movementYDelta = event.rawY - event.y
        event.offsetLocation(movementXDelta, movementYDelta)

        velocityTracker?.also {
            it.addMovement(event)
            // onActionUp recomputes this per second, so only that final value reaches the
            // animations.
            it.computeCurrentVelocity(500, 10000f)
        }

        event.offsetLocation(-movementXDelta, -movementYDelta)
    }

    // Flings x within positionLimitRect widened by xMargin on both sides. The end listener snaps
    // the button to an edge and reports where it stopped.
    private fun startFlingAnimationX(velocityX: Float) {
        val flingAnimation = FlingAnimation(FloatValueHolder())
        flingAnimation.setStartVelocity(velocityX)
        flingAnimation.setMinValue(positionLimitRect.left.toFloat() - xMargin)
        flingAnimation.setMaxValue(positionLimitRect.right.toFloat() + xMargin)
        flingAnimation.setStartValue(floaterView.x)
        flingAnimation.friction = FLING_FRICTION
        flingAnimation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS)
        flingAnimation.addUpdateListener updateListener@{ _, value, _ ->
            val x = truncate(value)
            if (floaterView.x == x) {
                return@updateListener
            }

            // The clamp is repeated here because the fling's own bounds only stop the animation.
            if (velocityTracker == null) {
                val newX = when {
                    x < positionLimitRect.left.toFloat() - xMargin -> positionLimitRect.left.toFloat() - xMargin
                    x > positionLimitRect.right.toFloat() + xMargin -> positionLimitRect.right.toFloat() + xMargin
                    else -> x
                }

                floaterView.x = newX
            }
        }
        // Only the x animations call updateDragPosition. When x springs and y flings, the y end
        // callback just reports the position.
        flingAnimation.addEndListener endListener@{ _, _, _, _ ->
            updateDragPosition()
            animationEndCallback()
        }

        flingAnimation.start()
    }

    private fun animationEndCallback() {
        floaterViewPrevX = floaterView.x
        floaterViewPrevY = floaterView.y
        moveAnimationEndCallback(floaterViewPrevX, floaterViewPrevY)
    }

    // Flings y as a value mirrored around the start point. physics passes the negated velocity, so
    // the mirror moves the view the same way the finger went.
    private fun startFlingAnimationY(velocityY: Float) {
        val startY = floaterView.y
        val flingAnimation = FlingAnimation(FloatValueHolder())
        flingAnimation.setStartVelocity(velocityY)
        flingAnimation.setMinValue(positionLimitRect.top.toFloat() - yMargin)
        flingAnimation.setMaxValue(positionLimitRect.bottom.toFloat() + yMargin)
        flingAnimation.setStartValue(startY)
        flingAnimation.friction = FLING_FRICTION
        flingAnimation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS)
        flingAnimation.addUpdateListener updateListener@{ _, value, _ ->
            if (floaterView.y == value) {
                return@updateListener
            }

            if (velocityTracker == null) {
                val newY = when {
                    // With startY 500 and an upward-running value of 450, the view goes to 550,
                    // moving down like the finger. The result is clamped to top minus yMargin and
                    // bottom plus yMargin.
                    startY + (startY - value) < positionLimitRect.top.toFloat() - yMargin -> positionLimitRect.top.toFloat() - yMargin
                    startY + (startY - value) > positionLimitRect.bottom.toFloat() + yMargin -> positionLimitRect.bottom.toFloat() + yMargin
                    else -> startY + (startY - value)
                }

                floaterView.y = newY
            }
        }
        flingAnimation.addEndListener endListener@{ _, _, _, _ ->
            animationEndCallback()
        }
        flingAnimation.start()
    }

    // Chooses per axis. The view flings when it is well inside the limits and springs back to the
    // clamped target when it is at or past an edge. It does nothing if the tracker is already
    // null.
    private fun startPhysicsAnimation(targetX: Int, targetY: Int) {
        velocityTracker?.also {
            // For x, "inside" means more than xMargin away from both limits. For example, with
            // limits 0 to 880 and xMargin 20, x = 10 springs and x = 400 flings.
            if (floaterView.x < positionLimitRect.right - xMargin && floaterView.x > positionLimitRect.left + xMargin) {
                startFlingAnimationX(it.xVelocity.coerceAtLeast(-maxVelocity).coerceAtMost(maxVelocity))
            } else {
                startSpringAnimationX(x = targetX)
            }
            // The clamp applies before the negation, so 3000 px/s with maxVelocity 1000 becomes
            // -1000.
            val velocityY = -it.yVelocity.coerceAtLeast(-maxVelocity).coerceAtMost(maxVelocity)
            if (floaterView.y < positionLimitRect.bottom && floaterView.y > positionLimitRect.top) {
                startFlingAnimationY(velocityY)
            } else {
                startSpringAnimationY(targetY)
            }
        }
    }

    // Springs x toward the target with a damping ratio of 0.5, so it overshoots, and a stiffness
    // of 150.
    private fun startSpringAnimationX(x: Int) {
        // Unlike the fling, this velocity is not clamped to maxVelocity.
        val velocityX = velocityTracker?.xVelocity ?: 0f

        val springForce = SpringForce(x.toFloat())
        springForce.dampingRatio = SPRING_DAMPING_RATIO
        springForce.stiffness = SPRING_STIFFNESS

        val springAnimation = SpringAnimation(FloatValueHolder())
        springAnimation.setStartVelocity(velocityX)
        springAnimation.setStartValue(floaterView.x)
        springAnimation.spring = springForce
        springAnimation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS)
        springAnimation.addUpdateListener updateListener@{ _, value, _ ->
            if (floaterView.x == value) {
                return@updateListener
            }

            if (velocityTracker == null) {
                floaterView.x = value
            }
        }
        springAnimation.addEndListener endListener@{ _, _, _, _ ->
            updateDragPosition()
            animationEndCallback()
        }

        springAnimation.start()
    }

    // Springs y with a damping ratio of 0.75 and a stiffness of 200, settling with less bounce
    // than x. It only reports the end position and does not snap to an edge.
    private fun startSpringAnimationY(y: Int) {
        val velocityY = velocityTracker?.yVelocity ?: 0f

        val springForce = SpringForce(y.toFloat())
        springForce.dampingRatio = 0.75f
        springForce.stiffness = 200f

        val springAnimation = SpringAnimation(FloatValueHolder())
        springAnimation.setStartVelocity(velocityY)
        springAnimation.setStartValue(floaterView.y)
        springAnimation.spring = springForce
        springAnimation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS)
        springAnimation.addUpdateListener updateListener@{ _, value, _ ->
            if (floaterView.y == value) {
                return@updateListener
            }

            if (velocityTracker == null) {
                floaterView.y = value
            }
        }
        springAnimation.addEndListener endListener@{ _, _, _, _ ->
            animationEndCallback()
        }

        springAnimation.start()
    }

    // Classifies the button as at the left edge, the right edge or the center, then animates it
    // over 100 ms to the edge position and clamps y. It does nothing until the display size is
    // known.
    private fun updateDragPosition() {
        if (screenWidth != 0 && screenHeight != 0) {
            // Posting defers the work until the view has a measured width.
            floaterView.post {
                val baseMargin = floaterView.measuredWidth / 4
                // For a 200 px button on a 1080 screen, baseMargin is 50. x = 40 counts as the
                // left edge. x = 850 counts as the right edge, because 850 + 200 ≥ 1030. x = 500
                // counts as the center.
                dragPosition = when {
                    floaterView.x <= baseMargin -> {
                        DragPosition.LEFT_EDGE
                    }
                    floaterView.x + floaterView.width >= moveLimitRect.right - baseMargin -> {
                        DragPosition.RIGHT_EDGE
                    }
                    else -> {
                        DragPosition.CENTER
                    }
                }

                // An edge snap leaves xMargin of the button off screen. For example, the left edge
                // goes to x = -20, and the right edge goes to 880 + 20 = 900.
                val rightEdgeX = positionLimitRect.right.toFloat() + xMargin
                val targetX = when (dragPosition) {
                    DragPosition.LEFT_EDGE -> -xMargin.toFloat()
                    DragPosition.RIGHT_EDGE -> rightEdgeX
                    else -> floaterView.x
                }

                // The lower y bound adds xMargin, not yMargin.
                val maxHeight = positionLimitRect.bottom.toFloat() + xMargin
                val targetY = when {
                    floaterView.y < 0f -> 0f
                    floaterView.y > maxHeight -> maxHeight
                    else -> floaterView.y
                }
                LogTracer.i { "OverlayCashButton#DragHelper -> updateDragPosition($dragPosition) -> x : ${floaterView.x} -> $targetX \\ y : ${floaterView.y} -> $targetY" }
                try {
                    floaterView.animate()
                        .y(targetY)
                        .x(targetX)
                        .setDuration(100)
                        .withEndAction {
                            // This reports the settled position only when the button has ended up
                            // over the close zone.
                            if (isCloseDropZone()) {
                                animationEndCallback()
                            }
                            if (floaterView.x > rightEdgeX) {
                                updateDragPosition()
                            } else if (floaterView.x < -floaterWidth) {
                                updateDragPosition()
                            }
                        }
                        .start()
                } catch (ignored: Exception) {
                    floaterView.x = targetX
                    floaterView.y = targetY
                }
            }
        } else {
            LogTracer.i { "OverlayCashButton#DragHelper -> updateDragPosition -> screenWidth == 0 || screenHeight == 0" }
        }
    }

    // Fades the button out over 100 ms. An edge button slides fully off its side. A centered
    // button shrinks to nothing. Afterwards the view is GONE and its position is kept for the next
    // show. If the view is not visible, nothing happens and the callback is not run.
    fun hide(hideCallback: () -> Unit = {}) {
        floaterView.animate().cancel()
        // The left target is -width, which puts the whole button past the left side. The right
        // target is right plus width.
        val x: Number = when (dragPosition) {
            DragPosition.LEFT_EDGE -> -floaterView.width
            DragPosition.RIGHT_EDGE -> (positionLimitRect.right + floaterView.width)
            else -> floaterView.x
        }

        val scale = when (dragPosition) {
            DragPosition.LEFT_EDGE -> 1f
            DragPosition.RIGHT_EDGE -> 1f
            else -> 0f
        }

        LogTracer.i { "OverlayCashButton#DragHelper -> hide -> x : $floaterViewPrevX x : $x , y $floaterViewPrevY" }
        // The parameter shadows the constructor's hideCallback, so the end action calls the
        // caller's callback.
        if (floaterView.visibility == View.VISIBLE) {
            floaterView.animate().withEndAction { hideCallback(); ViewExtension.toVisible(this.floaterView, false) }
                .scaleY(scale)
                .scaleX(scale)
                .alpha(0f)
                .x(x.toFloat())
                .setDuration(100)
                .withEndAction {
                    floaterView.visibility = View.GONE

                    floaterViewPrevX = floaterView.x
                    floaterViewPrevY = floaterView.y
                    LogTracer.i { "OverlayCashButton#DragHelper -> hide -> x : $floaterViewPrevX x : $x , y $floaterViewPrevY" }
                    hideCallback()
                }
                .start()
        }
    }

    // This must run before show or any drag. It stores the button size that the margins and limits
    // use, then computes the limits.
    fun initialize(floaterWidth: Int, floaterHeight: Int, callback: (screenWidth: Int, screenHeight: Int) -> Unit) {
        this.floaterWidth = floaterWidth
        this.floaterHeight = floaterHeight

        // This listener receives taps only when overlay mode is off, because otherwise the touch
        // listener consumes every event.
        floaterView.setOnClickListener {
            actionCallback()
        }
        setScreenSize(callback = callback)
    }

    fun isShow() = floaterView.visibility == View.VISIBLE

    // Waits 50 ms, then fades to the given alpha over 200 ms, but only if the button is still
    // visible at that point.
    fun setButtonAlpha(alpha: Float) {
        floaterView.postDelayed({
            if (this.isShow()) {
                floaterView.animate().setDuration(200).alpha(alpha).start()
            }
        }, 50)
    }

    // show places the button at this position before making it visible.
    fun setStartPosition(floaterViewPrevX: Float, floaterViewPrevY: Float) {
        LogTracer.i { "OverlayCashButton#DragHelper -> setStartPosition -> $floaterViewPrevX, $floaterViewPrevY" }
        this.floaterViewPrevX = floaterViewPrevX
        this.floaterViewPrevY = floaterViewPrevY
    }

    // Recomputes the limits and then, on the view's queue, places the button at the stored
    // position. It either animates it in over 100 ms or sets it at once. Either way it snaps to an
    // edge before showCallback runs.
    fun show(targetAlpha: Float = 1f, isPlayAnimation: Boolean = true, showCallback: () -> Unit = {}) {
        setScreenSize { _, _ ->
            floaterView.post {
                if (isPlayAnimation) {
                    LogTracer.i { "OverlayCashButton#DragHelper -> show -> x : $floaterViewPrevX y : $floaterViewPrevY ${floaterView.alpha} $isPlayAnimation" }
                    // Without a stored position, the view's current spot becomes the start.
                    if (floaterViewPrevX == -999f) floaterViewPrevX = floaterView.x
                    if (floaterViewPrevY == -999f) floaterViewPrevY = floaterView.y
                    floaterView.x = floaterViewPrevX
                    floaterView.y = floaterViewPrevY
                    floaterView.visibility = View.VISIBLE
                    try {
                        floaterView.animate().cancel()
                        floaterView.animate()
                            .scaleY(1f)
                            .scaleX(1f)
                            .alpha(targetAlpha)
                            .withEndAction {
                                updateDragPosition()
                                showCallback()
                            }
                            .setDuration(100)
                            .start()
                    } catch (ignored: Exception) {
                    }
                } else {
                    // This path snaps to an edge and calls back immediately, with no fade.
                    floaterView.scaleX = 1f
                    floaterView.scaleY = 1f
                    floaterView.alpha = targetAlpha
                    floaterView.visibility = View.VISIBLE
                    updateDragPosition()
                    showCallback()
                }
            }
        }
    }

    // Reads the overlay setting once, so later changes to it have no effect on this helper. It
    // caps the fling velocity and leaves the button transparent and GONE until show. The handlers
    // are created last, after the fields they use.
    init {
        val viewConfiguration = ViewConfiguration.get(floaterView.context)
        this.useOverlayButton = AppConstants.Setting.FloatingButton.useOverlayButton
        this.floaterView.alpha = 0f
        this.floaterView.visibility = View.VISIBLE
        this.floaterView.setOnTouchListener { _, event ->
            this.onDispatchTouchEvent(event)
        }
        this.threshold = viewConfiguration.scaledTouchSlop
        // A tracker exists from the start, so the animation listeners stay inactive until a drag
        // ends.
        this.velocityTracker = VelocityTracker.obtain()
        this.maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
        // For example, a system maximum of 8000 px/s gives a maxVelocity of 1000 px/s.
        this.maxVelocity = this.maxFlingVelocity / MAX_VELOCITY_SCALE_DOWN_VALUE
        this.floaterView.visibility = View.GONE
        moveLimitRect = Rect()
        positionLimitRect = Rect()
        animationHandler = PositionHandler(floaterView)
        longClickHandler = LongPressHandler(this)
    }

    // Moves the floater by the current touch offset every ANIMATION_REFRESH_TIME_MILLIS while touched
    inner class PositionHandler(floaterView: View) : Handler(Looper.getMainLooper()) {
        /**
         * A weak reference means a collected view stops the loop: handleMessage removes the chain,
         * and the override of sendMessageAtTime refuses new messages.
         */
        private val mFloatingView: WeakReference<View> = WeakReference(floaterView)
        private var mIsChangeState: Boolean = false
        private var mStartTime: Long = 0
        private var mStartX: Float = 0f
        private var mStartY: Float = 0f
        private var mTouchPositionX: Float = 0f
        private var mTouchPositionY: Float = 0f
        private var mStartedCode: Int = 0

        /**
         * Starts the tick loop. The first message carries TYPE_FIRST in arg1.
         */
        fun sendAnimationMessage(animationType: Int) {
            sendMessage(newMessage(animationType, TYPE_FIRST))
        }

        /**
         * Each call overwrites the pending delta rather than adding to it. Each tick then consumes
         * it.
         */
        fun updateTouchPosition(x: Float, y: Float) {
            mTouchPositionX = x
            mTouchPositionY = y
        }

        /**
         * Reschedules itself every ANIMATION_REFRESH_TIME_MILLIS, adding the touch delta stored
         * since the previous tick to the view, until a down or up removes ANIMATION_IN_TOUCH. That
         * constant equals TYPE_FIRST, and every message keeps what = code, so removeMessages stops
         * the whole chain.
         */
        override fun handleMessage(msg: Message) {
            // If the view is gone, the loop ends and no tick is rescheduled.
            val view = mFloatingView.get()
                ?: run {
                    removeMessages(ANIMATION_IN_TOUCH)
                    return
                }
            val code = msg.what
            val type = msg.arg1

            // On the first tick this records the start time and start position. mIsChangeState is
            // only ever cleared here.
            if (mIsChangeState || type == TYPE_FIRST) {
                mStartTime = when {
                    mIsChangeState -> SystemClock.uptimeMillis()
                    else -> 0L
                }
                mStartX = floaterViewPrevX
                mStartY = floaterViewPrevY
                mStartedCode = code
                mIsChangeState = false
            }

            view.x = view.x + mTouchPositionX
            view.y = view.y + mTouchPositionY
            mTouchPositionX = 0f
            mTouchPositionY = 0f
            // The same what code is reused, so a single removeMessages call stops the chain.
            sendMessageAtTime(newMessage(code, TYPE_UPDATE), SystemClock.uptimeMillis() + ANIMATION_REFRESH_TIME_MILLIS)
        }

        /**
         * sendMessage goes through this method as well, so even the first tick is dropped once the
         * view is collected.
         */
        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            return when (mFloatingView.get()) {
                null -> false
                else -> super.sendMessageAtTime(msg, uptimeMillis)
            }
        }
    }

    // Runs on the main looper. Any message it receives counts as a long press and calls
    // onLongClick.
    class LongPressHandler constructor(private val dragHelper: CashButtonFloaterDragHelper) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            dragHelper.onLongClick()
        }
    }
}
