/*
 * Hosts a draggable cash button over an Activity, with a drop zone for dismissing it and a bubble
 * tooltip attached to it. Construction binds the views and wires a FloatingViewHolder whose drag
 * callbacks drive the drop-zone texts, alpha and saved position. It then syncs the data stores,
 * schedules initialize and registers for coin and activity-lifecycle events. Showing always passes
 * isShowCondition, then hands off to the holder; a one-second CountDownTimer re-calls show until
 * the holder reports completion. The isCloseCashButton flag, set by dragging onto the drop zone,
 * blocks later shows until it is cleared.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.floating.FloatingViewHolder
import com.zenrovel.sdk.cashbutton.core.common.floating.IFloatingViewCallback
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowActivityLifecycleParcel
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentFloatingButtonBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.joda.time.DateTime

class FloatingButtonLayout constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentFloatingButtonBinding>(context, attributeSet) {

    companion object {
        const val NAME = "FloatingButtonLayout"
        const val SHOW_LIMIT_COUNT = 1
    }

    /**
     * Square size: both axes read the same dimension resource, in pixels.
     */
    private val buttonSize: PointF = PointF(
        context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size),
        context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size)
    )

    /**
     * Becomes true only inside the post block of initialize, after the timer exists; saved drag
     * positions are ignored until then.
     */
    private var isInitialized: Boolean = false
    private var isOverlayBubbleTipsAutoClose: Boolean = false

    private var floatingViewHolder: FloatingViewHolder? = null
    /**
     * While true, isShowCondition fails and no show goes through; it is cleared by drag moves,
     * drop exits, hide(false) or show(clearCloseCashButton = true).
     */
    var isCloseCashButton: Boolean = false

    /**
     * isShowCondition requires this to equal 5, its initial value; nothing in this class reassigns
     * it.
     */
    private var bottomBehaviorState: Int = 5
    private lateinit var activity: Activity
    /**
     * Null until initialize's posted block runs, so earlier startTimer or stopTimer calls do
     * nothing.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Chosen once at construction from the tip preferences; -1 means no overlay tip, and
     * showBubbleTips then skips the overlay path even if the preferences change later.
     */
    private val overlayTooltipMessageResID = if (PrefRepository.Tips.showCashButtonTips) {
        R.string.zenrovel_string_balloon_text
    } else if (PrefRepository.Tips.showCashButtonOverlayTips && AppConstants.Setting.FloatingButton.useOverlayButton) {
        R.string.zenrovel_string_balloon_cashbutton_overlay_tips
    } else {
        -1
    }

    private var onButtonClickListener: OnClickListener? = null

    /**
     * Registered per Activity in init; lifecycle events arrive as event-name strings, so they are
     * compared with Lifecycle.Event names rather than enum values.
     */
    private val eventListener: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_COIN_UPDATE -> {
                    LogTracer.i { "FloatingButtonLayout -> FlowerAction.ACTION_NAME_COIN_UPDATE" }
                    refresh()
                }

                FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE -> {
                    val parcel =
                        extras.extraParcel<FlowActivityLifecycleParcel>("flow-parcel:activity-lifecycle-parcel")
                    parcel?.let {
                        val activityTag = it.activityTag
                        val lifeCycleEvent = it.lifeCycleEvent
                        LogTracer.i { "FloatingButtonLayout -> FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE -> { activityTag: $activityTag, lifeCycleEvent: $lifeCycleEvent }" }
                        if (lifeCycleEvent == Lifecycle.Event.ON_RESUME.name) {
                            show(false)
                        } else if (lifeCycleEvent == Lifecycle.Event.ON_PAUSE.name) {
                            // Pausing only stops the retry timer; the button is neither hidden nor
                            // destroyed.
                            onPause()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    init {
        LogTracer.i { "FloatingButtonLayout -> init" }
        // Later steps read the lateinit activity (FloatingViewHolder and the observer
        // registration), so a non-Activity context makes construction throw.
        if (context is Activity) {
            this.activity = context
        }
        binding?.avtCpBaseOverlayCashButtonView?.visibility = View.GONE
        // The tooltip and button alpha are coupled: the button is fully opaque while a tip shows
        // and returns to the configured alpha when it closes.
        binding?.avtCpBaseOverlayBubbletips?.setOnDismissCallback {
            floatingViewHolder?.setButtonAlpha(AppConstants.Setting.FloatingButton.alpha)
        }
        binding?.avtCpBaseOverlayBubbletips?.setOnShowCallback {
            floatingViewHolder?.setButtonAlpha(1.0f)
        }

        // Without both the button and the drop-zone views no holder is created, and every holder
        // call below becomes a no-op, so isShow stays false.
        if (binding?.avtCpBaseOverlayCashButtonView != null && binding?.avtCpBaseDropZoneView != null) {
            floatingViewHolder = FloatingViewHolder(
                activity = this.activity,
                buttonView = binding!!.avtCpBaseOverlayCashButtonView,
                buttonViewSize = buttonSize,
                holderView = this,
                exitView = binding!!.avtCpBaseDropZoneView,
                actionCallback = object : IFloatingViewCallback {
                    // Dropping the button into the zone hides it; the drop zone is hidden only
                    // after the holder finishes its hide.
                    override fun actionDropEnter() {
                        floatingViewHolder?.hide {
                            binding?.avtCpBaseWrapDragZone?.visibility = View.GONE
                        }
                    }
                    // A tap runs the hide-then-click sequence and fades the drag zone out over 400
                    // ms before marking it GONE.
                    override fun actionClick() {
                        actionCashButton()
                        binding?.avtCpBaseWrapDragZone?.run {
                            animate()
                                ?.setDuration(400L)
                                ?.alpha(0f)
                                ?.withEndAction { binding?.avtCpBaseWrapDragZone?.visibility = View.GONE }
                                ?.start()
                        }
                    }
                    override fun actionDropExit() {
                        isCloseCashButton = false
                        binding?.avtCpBaseOverlayBubbletips?.dismiss()
                        binding?.avtCpTvDropZoneInfo?.setText(R.string.zenrovel_string_move_the_cash_button)
                        binding?.avtCpTvDropZoneInfoDescription?.setText("")
                        binding?.avtCpIvDropZoneDelete?.visibility = View.GONE
                    }
                    // Hovering over the zone arms isCloseCashButton, so the release that follows
                    // leaves the button closed until something clears the flag.
                    override fun actionDropOver() {
                        isCloseCashButton = true
                        binding?.avtCpBaseOverlayBubbletips?.dismiss()
                        binding?.avtCpTvDropZoneInfo?.setText(R.string.zenrovel_string_title_hide_the_cash_button)
                        binding?.avtCpTvDropZoneInfoDescription?.setText(R.string.zenrovel_string_description_hide_the_cash_button)
                        binding?.avtCpIvDropZoneDelete?.visibility = View.VISIBLE
                        requestVibrate()
                    }
                    override fun actionRelease(position: PointF) {
                        floatingViewHolder?.setButtonAlpha(AppConstants.Setting.FloatingButton.alpha)
                        binding?.avtCpBaseWrapDragZone?.run {
                            animate()
                                ?.setDuration(400L)
                                ?.alpha(0f)
                                ?.withEndAction { binding?.avtCpBaseWrapDragZone?.visibility = View.GONE }
                                ?.start()
                        }
                    }
                    // The drag zone fades in only when the button is currently shown, starting
                    // from alpha 0 so the animation is visible.
                    override fun actionStart(position: PointF) {
                        floatingViewHolder?.setButtonAlpha(1.0f)
                        binding?.avtCpBaseOverlayBubbletips?.dismiss()
                        if (isShow()) {
                            binding?.avtCpBaseWrapDragZone?.run {
                                this.alpha = 0f
                                this.visibility = View.VISIBLE
                                animate()
                                    ?.setDuration(400L)
                                    ?.alpha(1f)
                                    ?.start()
                            }
                        }
                    }
                    // Any move away from the zone disarms the close flag and resets the zone texts
                    // to the plain move prompt.
                    override fun actionMove(position: PointF) {
                        isCloseCashButton = false
                        binding?.avtCpBaseOverlayBubbletips?.dismiss()
                        binding?.avtCpTvDropZoneInfo?.setText(R.string.zenrovel_string_move_the_cash_button)
                        binding?.avtCpTvDropZoneInfoDescription?.setText("")
                        binding?.avtCpIvDropZoneDelete?.visibility = View.GONE
                    }
                    override fun actionFinished(position: PointF) {
                        // Positions are stored per host Activity class name; the log compares them
                        // with the CashButton preference values.
                        if (isInitialized) {
                            PrefRepository.FloatingButton.apply {
                                this.setPositionX(context.javaClass.name, position.x)
                                this.setPositionY(context.javaClass.name, position.y)
                            }
                            LogTracer.i {
                                """
                                paramPosition {
                                    X: ${position.x},
                                    Y: ${position.y}
                                },
                                viewPosition {
                                    X: ${binding?.avtCpBaseOverlayCashButtonView?.x},
                                    Y: ${binding?.avtCpBaseOverlayCashButtonView?.y}
                                },
                                savedPosition {
                                    X: ${PrefRepository.CashButton.positionX},
                                    Y: ${PrefRepository.CashButton.positionY}
                                }
                                """.trimIndent()
                            }
                        }
                    }
                }
            )
        }
        floatingViewHolder?.setAllowOverlayButton(AppConstants.Setting.FloatingButton.useOverlayButton)
        AppDataStore.Coin.synchronization {
            this.refresh()
            LogTracer.i { "FloatingButtonLayout -> AppDataStore.Coin.synchronization" }
        }
        AppDataStore.CashBox.synchronization {
            LogTracer.i { "FloatingButtonLayout -> AppDataStore.CashBox.synchronization" }
        }
        AppDataStore.TicketCondition.synchronization {
            LogTracer.i { "FloatingButtonLayout -> AppDataStore.TicketCondition.synchronization" }
        }
        AppDataStore.RvTicketCondition.synchronization {
            LogTracer.i { "FloatingButtonLayout -> AppDataStore.RvTicketCondition.synchronization" }
        }
        this.initialize { showWithBubbleTips() }
        LogTracer.i { "FloatingButtonLayout -> FlowerEventObserver create name : ${activity.javaClass.name}" }
        FlowerEventObserver.addObserveActivity(activity, eventListener)
    }

    /**
     * The listener fires only after the hide finishes, and hide resets isCloseCashButton to false,
     * so a tap never leaves the button blocked.
     */
    private fun actionCashButton() {
        if (isShow()) {
            this.hide {
                binding?.avtCpBaseOverlayBubbletips?.dismiss()
                onButtonClickListener?.onClick(binding?.avtCpBaseOverlayCashButtonView)
            }
        }
    }

    // -999f marks a position that has not been set
    private fun getInitPositionX(): Float {
        // Resolves to the saved value when this Activity class has one, otherwise the configured
        // start; e.g. saved 120f gives 120f, no saved value and start 40f gives 40f, and -999f
        // passes through unchanged in both branches.
        return if (PrefRepository.FloatingButton.hasPositionValue(context.javaClass.name)) {
            if (PrefRepository.FloatingButton.getPositionX(context.javaClass.name) != -999f) {
                PrefRepository.FloatingButton.getPositionX(context.javaClass.name)
            } else {
                -999f
            }
        } else {
            if (AppConstants.Setting.FloatingButton.startPositionX != -999f) {
                AppConstants.Setting.FloatingButton.startPositionX
            } else {
                -999f
            }
        }
    }

    /**
     * Same lookup as getInitPositionX for the Y axis, using the same Activity-class key.
     */
    private fun getInitPositionY(): Float {
        return if (PrefRepository.FloatingButton.hasPositionValue(context.javaClass.name)) {
            if (PrefRepository.FloatingButton.getPositionY(context.javaClass.name) != -999f) {
                PrefRepository.FloatingButton.getPositionY(context.javaClass.name)
            } else {
                -999f
            }
        } else {
            if (AppConstants.Setting.FloatingButton.startPositionY != -999f) {
                AppConstants.Setting.FloatingButton.startPositionY
            } else {
                -999f
            }
        }
    }

    private fun isShowCondition(): Boolean {
        LogTracer.i {
            """
            FloatingButtonLayout -> isShowCondition {
                bottomBehaviorState: $bottomBehaviorState(${CashButtonSetting.cashButtonStatus}),
                isShow: ${this.isShow()},
                isCloseCashButton: $isCloseCashButton,
                binding?.avtCpBaseOverlayCashButtonView.isVisible: ${binding?.avtCpBaseOverlayCashButtonView?.isVisible} 
            }
            """.trimIndent()
        }
        // All three must hold: the state equals 5, the global cash button status is on, and the
        // user has not dropped the button into the close zone.
        return if (bottomBehaviorState == 5
            && CashButtonSetting.cashButtonStatus
            && !isCloseCashButton
        ) {
            return true
        } else {
            return false
        }
    }

    private fun requestVibrate() {
        // Both branches give a 35 ms pulse; on API 26+ the -1 amplitude is
        // VibrationEffect.DEFAULT_AMPLITUDE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                ?.vibrate(VibrationEffect.createOneShot(35, -1))
        } else {
            @Suppress("DEPRECATION")
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                ?.vibrate(35)
        }
    }

    private fun showBubbleTips(notifyTips: Boolean = false) {
        // No tips at all during inspection or while the attendance guide popup is up.
        if (CashButtonSetting.inspecting) {
            return
        }

        if (AttendanceMissionHelper.getHasGuidePopup()) {
            return
        }

        // The server tip shows only once: its message and flag are cleared from preferences right
        // after it is handed to the tooltip.
        if (notifyTips) {
            val tipsState = PrefRepository.Tips
            if (tipsState.showNotifyTips && tipsState.messageNotifyTips.isNotEmpty()) {
                // Posted so the tooltip measures the button after layout; preferences are read
                // again inside the post.
                binding?.avtCpBaseOverlayBubbletips?.post {
                    val tipsState = PrefRepository.Tips
                    binding?.avtCpBaseOverlayBubbletips?.show(
                        targetView = binding?.avtCpBaseOverlayCashButtonView,
                        message = tipsState.messageNotifyTips,
                        position = CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO,
                        showDelay = 1000L
                    )
                    tipsState.messageNotifyTips = ""
                    tipsState.showNotifyTips = false
                }
            }
        } else if (overlayTooltipMessageResID != -1 && this.isShow()) {
            binding?.avtCpBaseOverlayCashButtonView?.post {
                val tipsState = PrefRepository.Tips
                if (tipsState.showCashButtonTips) {
                    tipsState.showCashButtonTips = false
                    // Auto-close applies only when an expiry was already recorded, meaning this is
                    // a repeat showing; the expiry is then moved forward, e.g. a dayInterval of 3
                    // sets it three days from now.
                    isOverlayBubbleTipsAutoClose = tipsState.hasShowCashButtonTipsRetryExpireDateTime
                    tipsState.showCashButtonTipsRetryExpireDateTime =
                        DateTime().plusDays(AppConstants.Setting.BubbleTip.dayInterval).millis
                    if (isOverlayBubbleTipsAutoClose) {
                        binding?.avtCpBaseOverlayBubbletips?.postDelayed({
                            binding?.avtCpBaseOverlayBubbletips?.dismiss()
                        }, AppConstants.Setting.BubbleTip.closeInterval)
                    }
                } else if (tipsState.showCashButtonOverlayTips) {
                    tipsState.showCashButtonOverlayTips = false
                }
                floatingViewHolder?.setButtonAlpha(1.0f)
                binding?.avtCpBaseOverlayBubbletips?.show(
                    targetView = binding?.avtCpBaseOverlayCashButtonView,
                    message = if (overlayTooltipMessageResID != R.string.zenrovel_string_balloon_cashbutton_overlay_tips) {
                        context.getString(overlayTooltipMessageResID).getInAppPointName()
                    } else {
                        context.getString(overlayTooltipMessageResID)
                    },
                    position = CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO,
                    showDelay = 1000L
                )
            }
        }
    }

    private fun startTimer() {
        LogTracer.i { "FloatingButtonLayout -> startTimer()" }
        // Cancelling first makes each start restart the full 1000 ms countdown instead of
        // overlapping a running one.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    private fun stopTimer() {
        LogTracer.i { "FloatingButtonLayout -> stopTimer()" }
        countDownTimer?.cancel()
    }

    /**
     * The flag and tooltip dismissal are applied in the holder's completion callback, so they take
     * effect only after the hide finishes.
     */
    fun hide(closeCashButton: Boolean = false, hideCallback: () -> Unit = {}) {
        LogTracer.i { "FloatingButtonLayout -> hide()" }
        floatingViewHolder?.hide {
            isCloseCashButton = closeCashButton
            binding?.avtCpBaseOverlayBubbletips?.dismiss()
            hideCallback()
        }
    }

    /**
     * Repeated calls skip setup and run the callback right away; the first call defers setup to
     * post so it runs after the layout is attached.
     */
    fun initialize(needButtonAction: Boolean = false, callback: () -> Unit = {}) {
        if (isInitialized) {
            LogTracer.i {
                """
                FloatingButtonLayout -> isInitialized {
                    needButtonAction: $needButtonAction
                }
                """.trimIndent()
            }
            callback()
            return
        }

        // INVISIBLE keeps the button in layout but unseen until the holder shows it at its
        // computed position.
        binding?.avtCpBaseOverlayCashButtonView?.visibility = View.INVISIBLE
        this.post {
            countDownTimer =
                object : CountDownTimer(1000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        LogTracer.i { "FloatingButtonLayout -> countDownTimer:onTick { millisUntilFinished: ${millisUntilFinished / 1000} }" }
                    }

                    override fun onFinish() {
                        LogTracer.i { "FloatingButtonLayout -> onFinish!" }
                        this@FloatingButtonLayout.show(false)
                    }
                }
            isInitialized = true
            callback()
        }
    }

    /**
     * False whenever no holder was created.
     */
    fun isShow(): Boolean {
        floatingViewHolder?.let {
            if (it.isShow()) {
                return true
            }
        }
        return false
    }

    fun onPause() {
        this.stopTimer()
    }

    fun onResume() {
        this.startTimer()
    }

    /**
     * Called on coin updates and after the coin store syncs; during inspection it also closes any
     * open tooltip.
     */
    fun refresh() {
        binding?.avtCpBaseOverlayCashButtonView?.requestRefresh()
        binding?.avtCpBaseOverlayCashButtonView?.updateButtonState()
        if (CashButtonSetting.inspecting) {
            binding?.avtCpBaseOverlayBubbletips?.dismiss()
        }
    }

    /**
     * Stores the alpha in the global setting, so later shows and tooltip dismissals reuse it; the
     * layout's own View alpha is left unchanged.
     */
    override fun setAlpha(alpha: Float) {
        AppConstants.Setting.FloatingButton.alpha = alpha
        floatingViewHolder?.setButtonAlpha(alpha)
        binding?.avtCpBaseOverlayCashButtonView?.isUseCustomAlpha = true
    }

    /**
     * The listener is not attached to this view; it is invoked from actionCashButton with the
     * button view after a tap hides it.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        onButtonClickListener = onClickListener
    }

    fun show(
        showButton: Boolean = true,
        clearCloseCashButton: Boolean = false,
        callback: () -> Unit = {}
    ) {

        LogTracer.i {
            """
            FloatingButtonLayout -> show@ButtonView {
                x: ${binding?.avtCpBaseOverlayCashButtonView?.x},
                y: ${binding?.avtCpBaseOverlayCashButtonView?.y},
                isVisible: ${binding?.avtCpBaseOverlayCashButtonView?.isVisible}
            }
            """.trimIndent()
        }

        if (clearCloseCashButton) {
            isCloseCashButton = false
        }
        // A failed condition returns before the timer starts, so no retry is scheduled.
        if (!isShowCondition()) {
            return
        }

        // The retry timer starts only when the holder is not showing; if the holder's show
        // completes within a second, its callback stops the timer before onFinish.
        if (!this.isShow()) {
            LogTracer.i { "FloatingButtonLayout -> show() { timer::Start }" }
            this.startTimer()
        }

        // An already visible button is left in place, so repeated resume events do not reposition
        // it.
        if (binding?.avtCpBaseOverlayCashButtonView?.visibility == View.VISIBLE) {
            LogTracer.i { "FloatingButtonLayout -> state { already show button }" }
            return
        }

        // The position comes from the saved value for this Activity or the configured start, and
        // -999f is passed through as is.
        floatingViewHolder?.show(
            alpha = AppConstants.Setting.FloatingButton.alpha,
            position = PointF(this.getInitPositionX(), this.getInitPositionY())
        ) {
            callback()
            stopTimer()
        }
    }

    /**
     * Shows the server-provided tip, but only when the button would be allowed to show.
     */
    fun showServerBubbleTips() {
        if (this.isShowCondition()) {
            showBubbleTips(true)
        }
    }

    /**
     * The tip is requested only from show's completion callback, so it targets a button that is
     * already placed.
     */
    fun showWithBubbleTips() {
        if (this.isShowCondition()) {
            show(clearCloseCashButton = false) {
                showBubbleTips()
            }
        }
    }
}
