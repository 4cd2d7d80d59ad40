/*
 * Slides a battery-optimization prompt up from the bottom of this layout and back down, following
 * a bottom sheet's state. A host passes each sheet state to onStateChanged, which animates one
 * offset between -1 and 0 through offsetAnimator. Each animation frame goes through updateOffset
 * to place the contents and to switch their visibility. The close button and onResume both leave
 * through dismiss, which records a show date before sliding the prompt out. The other two buttons
 * open a notice screen or the battery-optimization settings from the hosting Activity.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BatteryOptimizationPopupHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.startIgnoreBatteryOptimizationSetting
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBottomSheetPopupBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

@SuppressLint("ViewConstructor")
internal class BottomSheetPopupView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBottomSheetPopupBinding>(context, attrs),
    View.OnClickListener {

    companion object {
        const val NAME = "BottomSheetPopupView"
    }

    /**
     * Last sheet state passed to onStateChanged; it is compared with
     * BottomSheetBehavior.STATE_EXPANDED to decide whether the prompt shows.
     */
    private var bottomBehaviorState: Int = 5

    // -1 keeps the contents below the bottom edge, 0 shows them fully
    private var innerOffset: Float = -1f

    /**
     * Only one offset animation runs at a time, because starting a new one cancels this set before
     * replacing it.
     */
    private var offsetAnimatorSet: AnimatorSet? = null

    init {
        binding?.avtCpCbspIvClose?.setOnClickListener(this)
        binding?.avtCpCbspButtonRequestNotice?.setOnClickListener(this)
        binding?.avtCpCbspButtonRequestSettings?.setOnClickListener(this)
        binding?.avtCpCbspTvMessage?.text = with(CommonExtension) {
            context.getString(
                R.string.zenrovel_string_notify_battery_ignored_message,
                "\uce90\uc2dc\ubc84\ud2bc"
            ).toHtml
        }
        binding?.avtCpCbspLyAttendanceContents?.isVisible = false
        // Deferred with post so the height values are available after layout; the contents stay
        // hidden either way.
        post {
            binding?.avtCpCbspLyAttendanceContents?.let {
                it.y = it.height.toFloat() - (it.measuredHeight * 1)
            }
        }
    }

    private fun dismiss() {
        BatteryOptimizationPopupHelper.setBatteryOptimizationPopupShowDate()
        offsetAnimator(offset = -1f)
    }

    private fun isShow(): Boolean = binding?.avtCpCbspLyAttendanceContents?.isVisible ?: false

    private fun offsetAnimator(offset: Float, delay: Long = 0L, duration: Long = 200L) {
        // Starts from the current innerOffset, so a show interrupted by a hide reverses from where
        // it stopped instead of jumping.
        ValueAnimator.ofFloat(innerOffset, offset)
            .setDuration(duration)
            .apply {
                addUpdateListener {
                    val value = it.animatedValue as Float
                    updateOffset(innerOffset = value)
                    // The contents stay visible on every frame except one at exactly -1, so a
                    // finished hide leaves them gone and makes isShow false.
                    binding?.avtCpCbspLyAttendanceContents?.isVisible = (value != -1f)
                }
            }
            .let { valueAnimator ->
                offsetAnimatorSet?.cancel()
                offsetAnimatorSet = AnimatorSet().apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    play(valueAnimator)
                    startDelay = delay
                    start()
                }
            }
    }

    override fun onClick(view: View?) {
        // Clicks do nothing unless the view was created with an Activity context, since the
        // buttons launch from it.
        val activity: Activity = (context as? Activity) ?: return
        when (view?.id) {
            R.id.avt_cp_cbsp_iv_close -> {
                dismiss()
            }
            R.id.avt_cp_cbsp_button_request_notice -> {
                NoticeViewActivity.start(activity, NoticeParcel("cdbf64cd8ec54e0095de9b705ce5fe27"))
            }
            R.id.avt_cp_cbsp_button_request_settings -> {
                activity.startIgnoreBatteryOptimizationSetting(1111)
            }
        }
    }

    fun onResume() {
        // Dismisses only once battery optimization is being ignored, such as after the user
        // returns from the settings screen opened by the settings button.
        if (with(PlatformExtension) { context.isIgnoringBatteryOptimizations() }.not()) {
            return
        }
        dismiss()
    }

    fun onStateChanged(bottomBehaviorState: Int) {
        this@BottomSheetPopupView.bottomBehaviorState = bottomBehaviorState
        val hasBatteryOptimizationPopup =
            BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context) && TutorialHelper.hasTutorial.not()
        LogTracer.i { "BottomSheetPopupView -> show() ${this@BottomSheetPopupView.bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED}, hasBatteryOptimizationPopup : ${BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)}, TutorialHelper.hasTutorial : ${TutorialHelper.hasTutorial}" }
        if (this@BottomSheetPopupView.bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED && hasBatteryOptimizationPopup) {
            // Waits one second after the sheet expands before sliding in. Any other state slides
            // the prompt out at once.
            offsetAnimator(offset = 0f, delay = 1_000)
        } else {
            offsetAnimator(offset = -1f)
        }
    }

    fun updateOffset(innerOffset: Float) {
        // Ignored while the contents are hidden, so innerOffset keeps its previous value.
        if (!isShow()) {
            return
        }
        this@BottomSheetPopupView.innerOffset = innerOffset
        // factor runs from 0 to 1. At -1 the contents sit at y = height, fully below the edge. At
        // -0.5 with 200px tall contents, y = height - 100. At 0 their bottom meets this layout's
        // bottom.
        val factor = innerOffset + 1
        val positiveHide = height.toFloat()
        binding?.avtCpCbspLyAttendanceContents?.let {
            val newY = positiveHide - (it.measuredHeight * factor)
            it.y = newY
        }
    }

}
