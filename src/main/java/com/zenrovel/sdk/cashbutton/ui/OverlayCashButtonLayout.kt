/*
 * Hosts a draggable floating cash button on top of an Activity, handing drag tracking, the drop
 * zone, showing, hiding and placement to FloatingViewHolder and reacting to its callbacks. The
 * callbacks update the drop-zone labels, vibrate, save the dropped position, hide the button when
 * it is dropped in the zone, and pass taps to the stored click listener. Showing is gated by
 * isShowCondition, which reads shared state: the last bottom sheet state, the user-closed flag and
 * global settings. Callers construct the view, call initialize (which creates the retry timer and
 * enables position saving), then call show, onStateChanged or one of the tooltip variants, which
 * show a bubble tip once the holder finishes showing.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.floating.FloatingViewHolder
import com.zenrovel.sdk.cashbutton.core.common.floating.IFloatingViewCallback
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentOverlayCashButtonBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.joda.time.DateTime

internal class OverlayCashButtonLayout : BaseFrameLayout<AvtcbLyComponentOverlayCashButtonBinding> {

    companion object {
        const val NAME = "OverlayCashButton#Layout"
        const val SHOW_LIMIT_COUNT = 1
    }

    /**
     * Set when the button is dropped on the drop zone; while true isShowCondition fails, and only
     * show(forceShow = true) clears it.
     */
    var isCloseCashButton = false
    /**
     * Set once by initialize; until then dropped positions are not saved and the retry timer does
     * not exist.
     */
    internal var isInitialized = false
    private var countDownTimer: CountDownTimer? = null
    private var isOverlayBubbleTipsAutoClose: Boolean = false
    private var onButtonClickListener: OnClickListener? = null
    /**
     * Starts at 5; isShowCondition requires it to equal BottomSheetBehavior.STATE_HIDDEN until
     * onStateChanged replaces it.
     */
    private var bottomBehaviorState: Int = 5
    private val buttonSize = PointF(
        context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size),
        context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size)
    )
    /**
     * Chosen once at construction from the tips preferences, so later preference changes don't
     * alter it; -1 means no default tooltip. Example: showCashButtonTips true and allowCashUse
     * false selects balloon_text2; both tip flags false gives -1.
     */
    private val overlayTooltipMessageResID: Int = if (PrefRepository.Tips.showCashButtonTips) {
        if (CashButtonSetting.allowCashUse) {
            R.string.zenrovel_string_balloon_text
        } else {
            R.string.zenrovel_string_balloon_text2
        }
    } else {
        if (PrefRepository.Tips.showCashButtonOverlayTips && AppConstants.Setting.CashButton.useOverlayButton) {
            R.string.zenrovel_string_balloon_cashbutton_overlay_tips
        } else {
            -1
        }
    }

    /**
     * Stays null when the bindings lack the button or drop zone, or the context is not an
     * Activity; every holder call then does nothing and isShow is false.
     */
    private var floatingViewHolder: FloatingViewHolder? = null
    /**
     * Cancelling first makes start count a full second again; before initialize creates the timer,
     * both calls do nothing.
     */
    private fun startTimer() {
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    private fun stopTimer() {
        countDownTimer?.cancel()
    }

    // -999f marks a position that has not been set
    private val initPositionX: Float
        get() {
            // A saved position takes priority over the configured start position once
            // hasPositionValue is true; either source can still yield -999f, which is passed on to
            // the holder as is.
            return if (PrefRepository.CashButton.hasPositionValue.not()) {
                if (AppConstants.Setting.CashButton.startPositionX == -999f) {
                    -999f
                } else {
                    AppConstants.Setting.CashButton.startPositionX
                }
            } else {
                if (PrefRepository.CashButton.positionX == -999f) {
                    -999f
                } else {
                    PrefRepository.CashButton.positionX
                }
            }
        }

    private val initPositionY: Float
        get() {
            return if (PrefRepository.CashButton.hasPositionValue.not()) {
                if (AppConstants.Setting.CashButton.startPositionY == -999f) {
                    -999f
                } else {
                    AppConstants.Setting.CashButton.startPositionY
                }
            } else {
                if (PrefRepository.CashButton.positionY == -999f) {
                    -999f
                } else {
                    PrefRepository.CashButton.positionY
                }
            }
        }

    /**
     * All four checks must pass: sheet state equal to STATE_HIDDEN, cash button status on, not
     * closed by the user, and no custom cash button in use.
     */
    private val isShowCondition: Boolean
        get() {
            LogTracer.i {
                """
                $NAME -> isShowCondition {
                    bottomBehaviorState: $bottomBehaviorState(${CashButtonSetting.cashButtonStatus}),
                    isShow: $isShow,
                    isCloseCashButton: $isCloseCashButton,
                    binding?.avtCpBaseOverlayCashButtonView.isVisible: ${binding?.avtCpBaseOverlayCashButtonView?.isVisible}
                }
                """.trimIndent()
            }
            return (bottomBehaviorState == BottomSheetBehavior.STATE_HIDDEN
                    && CashButtonSetting.cashButtonStatus
                    && isCloseCashButton.not()
                    && CashButtonSetting.useCustomCashButton.not())
        }

    /**
     * Wires FloatingViewHolder callbacks into this layout's drop-zone and tooltip views; nothing
     * is shown until initialize and show run.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding?.let {
            if (it.avtCpBaseOverlayCashButtonView != null && it.avtCpBaseDropZoneView != null) {
                (weakContext.get() as? Activity)?.let { activity ->
                    floatingViewHolder = FloatingViewHolder(
                        activity = activity,
                        buttonView = it.avtCpBaseOverlayCashButtonView!!,
                        buttonViewSize = buttonSize,
                        holderView = this,
                        exitView = it.avtCpBaseDropZoneView!!,
                        actionCallback = object : IFloatingViewCallback {
                            // A tap runs the cash button action and fades the drag zone out over
                            // 400 ms, setting it GONE only after the fade ends so it stops taking
                            // touches.
                            override fun actionClick() {
                                actionCashButton()
                                binding?.avtCpBaseOverlayBubbleTip?.dismiss()
                                binding?.avtCpBaseWrapDragZone?.run {
                                    animate()?.setDuration(400)?.alpha(0f)
                                        ?.withEndAction {
                                            binding?.avtCpBaseWrapDragZone?.visibility = GONE
                                        }
                                        ?.start()
                                }
                            }

                            // Dropping inside the zone hides the button and marks it user-closed,
                            // so later show calls return early until a forced show.
                            override fun actionDropEnter() {
                                floatingViewHolder?.hide {
                                    isCloseCashButton = true
                                    binding?.avtCpBaseWrapDragZone?.visibility = GONE
                                }
                            }

                            // Leaving the drop area resets the labels to the move hint and hides
                            // the delete icon.
                            override fun actionDropExit() {
                                binding?.avtCpBaseOverlayBubbleTip?.dismiss()
                                binding?.avtCpTvDropZoneInfo?.setText(R.string.zenrovel_string_move_the_cash_button)
                                binding?.avtCpTvDropZoneInfoDescription?.text = ""
                                binding?.avtCpIvDropZoneDelete?.visibility = GONE
                            }

                            // Hovering over the drop area switches to the hide wording, shows the
                            // delete icon and gives a short vibration as feedback.
                            override fun actionDropOver() {
                                binding?.avtCpBaseOverlayBubbleTip?.dismiss()
                                binding?.avtCpTvDropZoneInfo?.setText(R.string.zenrovel_string_title_hide_the_cash_button)
                                binding?.avtCpTvDropZoneInfoDescription?.setText(R.string.zenrovel_string_description_hide_the_cash_button)
                                binding?.avtCpIvDropZoneDelete?.visibility = VISIBLE
                                requestVibrate()
                            }

                            // Positions are saved only after initialize, so placements made before
                            // then are not restored by initPositionX/initPositionY.
                            override fun actionFinished(position: PointF) {
                                if (isInitialized) {
                                    PrefRepository.CashButton.run {
                                        positionX = position.x
                                        positionY = position.y

                                        LogTracer.i {
                                            """
                                        $NAME -> paramPosition {
                                            X: ${position.x},
                                            Y: ${position.y}
                                        },
                                        viewPosition {
                                            X: ${binding?.avtCpBaseOverlayCashButtonView?.x},
                                            Y: ${binding?.avtCpBaseOverlayCashButtonView?.y}
                                        },
                                        savedPosition {
                                            X: ${positionX},
                                            Y: ${positionY}
                                        }
                                        """.trimIndent()
                                        }
                                    }
                                }
                            }

                            override fun actionMove(position: PointF) {
                                binding?.avtCpBaseOverlayBubbleTip?.dismiss()
                                binding?.avtCpTvDropZoneInfo?.setText(R.string.zenrovel_string_move_the_cash_button)
                                binding?.avtCpTvDropZoneInfoDescription?.text = ""
                                binding?.avtCpIvDropZoneDelete?.visibility = GONE
                            }

                            // Releasing restores the configured resting alpha and fades the drag
                            // zone away, the same way a tap does.
                            override fun actionRelease(position: PointF) {
                                binding?.avtCpBaseOverlayBubbleTip?.dismiss()
                                floatingViewHolder?.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
                                binding?.avtCpBaseWrapDragZone?.run {
                                    animate()?.setDuration(400)?.alpha(0f)
                                        ?.withEndAction {
                                            binding?.avtCpBaseWrapDragZone?.visibility = GONE
                                        }
                                        ?.start()
                                }

                            }

                            // Dragging makes the button fully opaque; the drag zone fades in only
                            // if the holder reports the button as shown.
                            override fun actionStart(position: PointF) {
                                floatingViewHolder?.setButtonAlpha(1.0f)
                                binding?.avtCpBaseOverlayBubbleTip?.dismiss()
                                if (isShow) {
                                    binding?.avtCpBaseWrapDragZone?.alpha = 0f
                                    binding?.avtCpBaseWrapDragZone?.visibility = VISIBLE
                                    binding?.avtCpBaseWrapDragZone?.animate()?.setDuration(400)?.alpha(1f)?.start()
                                }
                            }
                        }
                    )
                }
            }
        }
        // Starts GONE; initialize changes it to INVISIBLE and the holder makes it visible when
        // shown.
        binding?.avtCpBaseOverlayCashButtonView?.visibility = GONE
        // Posted so it runs from the view's message queue after construction; the tooltip
        // callbacks keep the button opaque while a tip is visible and restore the configured alpha
        // afterwards.
        post {
            floatingViewHolder?.setAllowOverlayButton(AppConstants.Setting.CashButton.useOverlayButton)
            binding?.avtCpBaseOverlayBubbleTip?.setOnDismissCallback {
                floatingViewHolder?.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
            }
            binding?.avtCpBaseOverlayBubbleTip?.setOnShowCallback {
                floatingViewHolder?.setButtonAlpha(1.0f)
            }
        }
    }

    /**
     * Acts only while the button is shown; the listener is called from the hide completion, so it
     * runs after the button has gone.
     */
    private fun actionCashButton() {
        if (this.isShow) {
            hide {
                binding?.avtCpBaseOverlayBubbleTip?.dismiss()
                binding?.avtCpBaseOverlayCashButtonView?.run {
                    onButtonClickListener?.onClick(this)
                }
            }
        }
    }

    /**
     * A 35 ms one-shot pulse; API 26 and later use VibrationEffect, older versions the millisecond
     * overload, and nothing happens if the context is gone or has no Vibrator.
     */
    private fun requestVibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (weakContext.get()?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(
                VibrationEffect.createOneShot(
                    35,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            (weakContext.get()?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(35)
        }
    }

    /**
     * Skipped while inspecting or while the attendance guide popup is pending. The notify path
     * shows a server-supplied message; the other path shows the preset tooltip chosen at
     * construction.
     */
    private fun showBubbleTips(isNotify: Boolean = false) {
        if (CashButtonSetting.inspecting) {
            return
        }
        if (AttendanceMissionHelper.getHasGuidePopup()) {
            return
        }
        if (isNotify) {
            with(PrefRepository.Tips) {
                // The stored message is read and then cleared with its flag before showing, so
                // each notify message is shown at most once.
                if (showNotifyTips && messageNotifyTips.isNotEmpty()) {
                    val message = messageNotifyTips
                    messageNotifyTips = ""
                    showNotifyTips = false
                    binding?.avtCpBaseOverlayBubbleTip?.post {
                        binding?.avtCpBaseOverlayBubbleTip?.show(
                            targetView = binding?.avtCpBaseOverlayCashButtonView,
                            message = message,
                            position = CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO,
                            showDelay = 1000
                        )
                    }
                }
            }
        } else if (overlayTooltipMessageResID != -1) {
            // The preset tooltip needs the button to be on screen to anchor to.
            if (isShow.not()) {
                return
            }
            binding?.avtCpBaseOverlayBubbleTip?.post {
                with(PrefRepository.Tips) {
                    // The first-time tip is cleared right away. If a retry expiry already existed,
                    // the tip closes itself after closeInterval. A new expiry is set at now plus
                    // dayInterval days, so dayInterval 3 gives a time three days from now in
                    // milliseconds.
                    if (showCashButtonTips) {
                        showCashButtonTips = false
                        isOverlayBubbleTipsAutoClose = hasShowCashButtonTipsRetryExpireDateTime
                        showCashButtonTipsRetryExpireDateTime =
                            DateTime().plusDays(AppConstants.Setting.BubbleTip.dayInterval).millis
                        if (isOverlayBubbleTipsAutoClose) {
                            binding?.avtCpBaseOverlayBubbleTip?.postDelayed(
                                {
                                    binding?.avtCpBaseOverlayBubbleTip?.dismiss()
                                },
                                AppConstants.Setting.BubbleTip.closeInterval
                            )
                        }
                    } else {
                        // Otherwise the overlay tip flag is cleared, so that tip is also shown
                        // once.
                        if (showCashButtonOverlayTips) {
                            showCashButtonOverlayTips = false
                        }
                    }
                }
                floatingViewHolder?.setButtonAlpha(1.0f)
                binding?.avtCpBaseOverlayBubbleTip?.show(
                    targetView = binding?.avtCpBaseOverlayCashButtonView,
                    message = if (overlayTooltipMessageResID == R.string.zenrovel_string_balloon_cashbutton_overlay_tips) {
                        context.getString(overlayTooltipMessageResID)
                    } else {
                        (
                            context.getString(
                                overlayTooltipMessageResID
                            )
                        ).getInAppPointName()
                    },
                    position = CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO,
                    showDelay = 75
                )
            }
        }
    }

    /**
     * Stores the listener instead of attaching it to this layout, so it fires only through
     * actionCashButton after a tap hides the button.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        onButtonClickListener = listener
    }

    /**
     * Runs from the view's message queue. Repeat calls only run the callback, so the timer is
     * created and isInitialized set only once.
     */
    fun initialize(needButtonAction: Boolean, callback: () -> Unit = {}) {
        post {
            LogTracer.i { "$NAME -> isInitialized@post { needButtonAction: $needButtonAction }" }
            if (this.isInitialized) {
                callback()
            } else {
                binding?.avtCpBaseOverlayCashButtonView?.visibility = INVISIBLE
                // A one-second countdown with one tick. If the holder's show has not completed and
                // stopped it by then, onFinish calls show again.
                countDownTimer = object : CountDownTimer(1000, 1000) {
                    override fun onFinish() {
                        // Skips the retry once the weakly held context has been released.
                        if (weakContext?.get() != null) {
                            LogTracer.i { "$NAME -> onFinish!" }
                            show(false)
                        }
                    }

                    override fun onTick(remainingTime: Long) {
                        if (weakContext?.get() != null) {
                            LogTracer.i { "$NAME -> onTick! ${remainingTime / 1000L}" }
                        }
                    }
                }
                isInitialized = true
                callback()
            }
        }
    }

    /**
     * Reloads the button's content and state; in inspection mode any visible tooltip is also
     * dismissed.
     */
    fun refresh() {
        binding?.avtCpBaseOverlayCashButtonView?.requestRefresh()
        binding?.avtCpBaseOverlayCashButtonView?.updateButtonState()
        if (CashButtonSetting.inspecting) {
            binding?.avtCpBaseOverlayBubbleTip?.dismiss()
        }
    }

    fun show(
        shouldShow: Boolean = true,
        forceShow: Boolean = false,
        callback: () -> Unit = {}
    ) {
        LogTracer.i {
            """
            $NAME -> show {
                x: ${binding?.avtCpBaseOverlayCashButtonView?.x},
                y: ${binding?.avtCpBaseOverlayCashButtonView?.y},
                isVisible: ${binding?.avtCpBaseOverlayCashButtonView?.isVisible}
            }
            """.trimIndent()
        }
        LogTracer.i("devtrace") {
            """
            $NAME ->show {
                x: ${binding?.avtCpBaseOverlayCashButtonView?.x},
                y: ${binding?.avtCpBaseOverlayCashButtonView?.y},
                isVisible: ${binding?.avtCpBaseOverlayCashButtonView?.isVisible},
                forceShow: $forceShow,
                isCloseCashButton: $isCloseCashButton,
                isShowCondition: $isShowCondition,
                isShow: $isShow
            }
            """.trimIndent()
        }
        // A forced show clears the user-closed flag before the condition check, so a button
        // dropped in the zone can return.
        if (forceShow) {
            isCloseCashButton = false
        }
        if (isShowCondition.not()) {
            return
        }
        // The retry timer starts only when the button is not already shown; the holder's
        // completion stops it.
        if (this.isShow.not()) {
            LogTracer.i { "$NAME -> show() { timer::Start }" }
            startTimer()
        }
        // Places the button at the saved or configured position with the configured resting alpha;
        // the callback runs only when the holder reports the show as finished.
        floatingViewHolder?.show(
            alpha = AppConstants.Setting.CashButton.alpha,
            position = PointF(initPositionX, initPositionY)
        ) {
            callback()
            stopTimer()
        }
    }

    /**
     * Read from the holder, so it is false whenever no holder was built.
     */
    val isShow: Boolean get() = floatingViewHolder?.isShow() ?: false

    fun hide(
        hideCallback: () -> Unit = {},
    ) {
        LogTracer.i { "$NAME -> hide()" }
        // The tooltip is dismissed after the caller's callback, inside the holder's hide
        // completion.
        floatingViewHolder?.hide {
            hideCallback()
            binding?.avtCpBaseOverlayBubbleTip?.dismiss()
        }
    }

    /**
     * Any state other than STATE_HIDDEN makes the following show return early; it does not hide a
     * button that is already shown.
     */
    fun onStateChanged(@BottomSheetBehavior.State state: Int) {
        bottomBehaviorState = state
        show()
    }

    fun setButtonAlpha(alpha: Float) {
        floatingViewHolder?.setButtonAlpha(alpha)
        // Also flags the view as using a custom alpha.
        binding?.avtCpBaseOverlayCashButtonView?.isUseCustomAlpha = true
    }

    fun showWithBubbleTips() {
        // Returns early when the button cannot be shown, so no tooltip is queued; otherwise the
        // tip appears only after the holder finishes showing.
        if (isShowCondition.not()) {
            return
        }
        show(
            callback = {
                showBubbleTips()
            }
        )
    }

    fun showServerBubbleTips() {
        // Same gating as showWithBubbleTips, but shows the stored notify message instead of the
        // preset tooltip.
        if (isShowCondition.not()) {
            return
        }
        show(
            callback = {
                showBubbleTips(isNotify = true)
            }
        )
    }

    fun onPause() {
        // Cancels a pending retry so show is not called while paused.
        stopTimer()
    }

    fun onResume() {
        // Restarts the one-second countdown, so show runs again about a second after resume unless
        // a completed show stops the timer first.
        startTimer()
    }

    fun onDestroy() {
        // Recycles the view tree; runCatching swallows any exception so teardown continues.
        runCatching {
            AppConstants.Recycle.recursiveRecycle(binding?.root)
        }
    }
}
