/*
 * Runs the daily attendance box screen. Once the attendance box data syncs, the box moves from a
 * ready state to a tappable state. Each tap release raises the box's wave level: one level shows a
 * pop-up ad and another claims the reward over the network. All screen state flows through
 * boxStep, which setAttendanceBoxView reads to pick the texts, buttons and animations to show.
 * BoxAnimator owns the box image's drawable, wave level and text animations. BoxViewHelper
 * requests the ads and is handed callbacks to deliver a pop-up ad view and to switch the box to
 * boxType.
 */
package com.zenrovel.sdk.cashbutton.ui.common.attendancebox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.common.BoxViewHelper
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAttendanceBox
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAttendanceBoxAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.boxAnimator.BoxAnimator

/**
 * The inherited binding may be null, so every view access goes through binding?. The inherited
 * available flag gates each callback that can arrive after the screen has stopped being usable.
 */
class AttendanceBoxViewActivity : AppBaseActivity<AvtcbLyAttendanceBoxAcquireActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "AttendanceBoxViewActivity"
        /**
         * Opens this screen with no transition and can finish the caller. FLAG_ACTIVITY_CLEAR_TOP
         * removes any activities stacked above an existing instance in the task.
         */
        fun start(activity: Activity, finishCurrent: Boolean = false) {
            Intent(activity, AttendanceBoxViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(this, ActivityTransitionType.NONE.value, finishCurrent)
            }
        }
    }

    /**
     * Holds the step that setBoxViewCallback applies. It stays unset until the sync callback in
     * onCreate assigns it.
     */
    private lateinit var boxType: BoxStatusType
    /**
     * False while a pop-up ad's close delay is running. Until the delayed post sets it true, the
     * pop-up close button does nothing.
     */
    private var isPopupCloseCondition: Boolean = false
    /**
     * Holds the last value passed by the pop-up ad callback. It picks the bottom-margin factor in
     * showPopupAD and decides whether the alternate close button is shown.
     */
    private var allowExcludeNetwork: Boolean = false
    private var attendanceBoxAnimator: BoxAnimator? = null
    internal var attendanceBoxViewHelper: BoxViewHelper? = null
    /**
     * The step is NON_INITIALIZED until sync and READY after sync. It becomes BOX once
     * setBoxViewCallback applies boxType, and OPEN_COMPLETE after a successful claim. Only
     * OPEN_COMPLETE sends the exits through the exit ad.
     */
    var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED
    /**
     * Read once when the activity object is constructed, so later changes in AppDataStore do not
     * reach this instance.
     */
    val showAttendanceBoxInterstitial: Boolean = AppDataStore.AttendanceBox.showInterstitial

    /**
     * The empty override swallows the back key. The user can leave only through the close buttons,
     * the failure dialog or a close broadcast.
     */
    override fun onBackPressed() {
        // no operation of backPressed
    }

    /**
     * Runs from the sync callback in onCreate and stops if the screen went unavailable while the
     * sync was in flight. READY shows the ready hint and the progress view before the helper
     * requests its interstitial.
     */
    private fun initializeBoxView() {
        if (available.not()) return
        this.boxStep = BoxStatusType.BOX_READY
        setAttendanceBoxView()
        this.attendanceBoxViewHelper?.requestInterstitial()
    }

    /**
     * Claims today's reward. Both callbacks return at once when the activity is no longer
     * available.
     */
    private fun requestAttendanceBoxUse() {
        ApiAttendanceBox.postAttendanceBoxUse(callback = object : IEnvelopeCallback<ResAttendanceBoxUse> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available.not()) return
                // Resyncs box data after a failed claim, then shows the error. When the dialog
                // closes, the exit goes through the exit ad only if the box was already opened;
                // otherwise the screen just finishes.
                AppDataStore.AttendanceBox.synchronization()
                failure.showDialog(this@AttendanceBoxViewActivity) {
                    if (this@AttendanceBoxViewActivity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        this@AttendanceBoxViewActivity.attendanceBoxViewHelper?.exitActivityAD(showAttendanceBoxInterstitial) ?: finish()
                    } else {
                        finish()
                    }
                }
            }

            override fun onSuccess(success: ResAttendanceBoxUse) {
                if (available.not()) return
                // Turns the daily guide tip off. Setting OPEN_COMPLETE before the redraw makes
                // setAttendanceBoxView take the completed branch with the reward text. The cash
                // sync is chained after the box sync, and its result is ignored.
                PrefRepository.Tips.showAttendanceBoxDailyGuideTips = false
                this@AttendanceBoxViewActivity.boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                this@AttendanceBoxViewActivity.setAttendanceBoxView(rewardText = success.rewardText)
                AppDataStore.AttendanceBox.synchronization {
                    AppDataStore.Cash.synchronization { result, balance -> }
                }
            }
        })
    }

    /**
     * Called through BoxViewHelper's pop-up callback with a loaded ad. The ad is placed hidden in
     * the container and is shown only when a tap reaches level 8000. Clearing the content first
     * keeps at most one ad view in it.
     */
    private fun requestPopupADSuccessResult(adView: View, allowExcludeNetwork: Boolean) {
        this.allowExcludeNetwork = allowExcludeNetwork

        binding?.avtCpAbaaLyPopupAdsContainer?.toVisible(false)
        binding?.avtCpAbaaLyPopupAdsContent?.removeAllViews()
        binding?.avtCpAbaaLyPopupAdsContent?.let {
            for (i in 0 until it.childCount) {
                it.getChildAt(i)?.let { target -> binding?.avtCpAbaaLyPopupAdsContent?.removeView(target) }
            }
        }
        // The add is posted to the content view's queue and rechecks available, since the activity
        // may close before it runs. Any throw, such as the ad view still having another parent, is
        // swallowed, which leaves the content empty so showPopupAD shows nothing.
        binding?.avtCpAbaaLyPopupAdsContent?.post {
            if (available) {
                try {
                    binding?.avtCpAbaaLyPopupAdsContent?.addView(adView)
                } catch (e: Throwable) {
                }
            }
        }
    }


    /**
     * Redraws the screen for the current boxStep. READY and BOX do not read rewardText, so its
     * empty default is only a placeholder. The ready hint and progress show only in READY, and the
     * close button only in OPEN_COMPLETE. NON_INITIALIZED hides all three and falls through to the
     * empty else branch.
     */
    private fun setAttendanceBoxView(rewardText: String = "") {
        if (available.not()) return

        binding?.avtCpAbaaLyAttendanceBoxTipsDescript2?.toVisible(boxStep == BoxStatusType.BOX_READY)
        binding?.avtCpAbaaBtClose?.toVisible(boxStep == BoxStatusType.BOX_OPEN_COMPLETE)
        binding?.avtCpAbaaProgressAttendanceBoxReady?.toVisible(boxStep == BoxStatusType.BOX_READY)
        when (boxStep) {
            BoxStatusType.BOX_READY -> {
                binding?.avtCpAbaaTvAttendanceBoxTipsDescript?.text =
                    (getString(R.string.zenrovel_string_attendance_box_ready_description)).getInAppPointName().toHtml
            }

            // Entered when setBoxViewCallback applies boxType. Each entry reinstalls the box,
            // close and pop-up listeners through setBoxEventListener, replacing any set before.
            BoxStatusType.BOX -> {
                binding?.let {
                    this.attendanceBoxAnimator?.textChangeAnimation(
                        it.avtCpAbaaTvAttendanceBoxTipsTitle,
                        getString(R.string.zenrovel_string_attendance_box_open_title)
                    )
                }
                binding?.avtCpAbaaTvAttendanceBoxTipsDescript?.text =
                    getString(R.string.zenrovel_string_attendance_box_open_description).toHtml
                setBoxEventListener()
            }

            // Shows the reward toast, swaps in the opened box drawable and animates the formatted
            // title. The animation also receives the length of the reward's point-name text.
            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "$activityName --> setAttendanceBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }
                this.attendanceBoxViewHelper?.showToast(rewardText)
                this.attendanceBoxAnimator?.setBoxAnimationDrawable(R.drawable.avtcb_ic_attendance_box_open)

                binding?.avtCpAbaaTvAttendanceBoxTipsTitle?.let { titleView ->
                    this.attendanceBoxAnimator?.textChangeAnimation(
                        titleView,
                        String.format(
                            getString(R.string.zenrovel_string_attendance_box_open_completed_title),
                            (rewardText).getInAppPointName()
                        ),
                        (rewardText).getInAppPointName().length
                    )
                }
                binding?.avtCpAbaaTvAttendanceBoxTipsDescript?.text = getString(R.string.zenrovel_string_attendance_box_open_completed_description)
            }

            else -> {
                // no operation
            }
        }
    }

    /**
     * The suppression covers the touch listener, which never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        // The no-op click listener makes the image clickable. Because of that, its own touch
        // handling accepts ACTION_DOWN, and the later ACTION_UP still reaches the touch listener.
        binding?.avtCpAbaaIvAttendanceBox?.setOnClickListener {
            // box clicks are ignored; the touch listener below handles the box
        }
        binding?.avtCpAbaaIvAttendanceBox?.setOnTouchListener { _, motionEvent ->
            if (binding?.avtCpAbaaLyPopupAdsContainer?.isVisible == false) {
                // Touches count only while the pop-up ad container is hidden, so an open pop-up
                // pauses the box.
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogTracer.i { "$activityName -> setBoxEventListener -> ACTION_DOWN" }
                        attendanceBoxAnimator?.animationBoxTouchDown()
                    }

                    MotionEvent.ACTION_UP -> {
                        LogTracer.i { "$activityName -> setBoxEventListener -> ACTION_UP" }
                        attendanceBoxAnimator?.animationBoxTouchUp()
                        // Once the box is opened, taps only play the press animation.
                        if (boxStep != BoxStatusType.BOX_OPEN_COMPLETE) {
                            this.attendanceBoxAnimator?.waveUp()
                            // Only the exact levels 8000 and 10000 returned after waveUp trigger
                            // anything; any other level does nothing.
                            when (this.attendanceBoxAnimator?.getBoxWaveLevel()) {
                                8000 -> showPopupAD()
                                10000 -> requestAttendanceBoxUse()
                            }
                        }
                    }
                }
            }
            // Returning false leaves the event to the view's own handling, so the no-op click
            // listener still runs.
            return@setOnTouchListener false
        }

        // Uses the same exit rule as the page close button and does nothing while a pop-up ad is
        // visible.
        binding?.avtCpAbaaBtClose?.setOnClickListener {
            if (available.not()) return@setOnClickListener
            if (binding?.avtCpAbaaLyPopupAdsContainer?.isVisible == false) {
                if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                    // Finishes directly if the helper is already null or the call yields null.
                    this.attendanceBoxViewHelper?.exitActivityAD(showAttendanceBoxInterstitial) ?: finish()
                } else {
                    finish()
                }
            }
        }

        // Only hides the container; the ad view stays in the content, so a later call to
        // showPopupAD can show it again.
        binding?.avtCpAbaaIvPopupAdsClose?.setOnClickListener {
            LogTracer.i { "${activityName} -> isPopupCloseCondition -> ${isPopupCloseCondition}" }
            if (isPopupCloseCondition) {
                binding?.avtCpAbaaLyPopupAdsContainer?.toVisible(false)
            }
        }
    }

    /**
     * Shows the pop-up ad stored by requestPopupADSuccessResult above the box. Nothing happens
     * when the content holds no ad view.
     */
    private fun showPopupAD() {
        val boxSize = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val position = if (allowExcludeNetwork) AppConstants.Setting.AppInfo.positionExcludeADNetwork else AppConstants.Setting.AttendanceBox.popAD.position
        val closeDelay = AppConstants.Setting.AttendanceBox.popAD.closeDelay
        LogTracer.i { "${activityName} -> showPopupAD -> { height: $boxSize, position: $position, delay: $closeDelay }" }

        val count = binding?.avtCpAbaaLyPopupAdsContent?.let { binding?.avtCpAbaaLyPopupAdsContent?.childCount } ?: 0
        if (count > 0) {
            try {
                // The cast throws if the binding is null or the container's params are not
                // RelativeLayout.LayoutParams. That case is logged, and the container is still
                // shown below.
                val layoutParam = binding?.avtCpAbaaLyPopupAdsContainer?.layoutParams as RelativeLayout.LayoutParams
                // The margin is the box size times the position factor. For example, a 300px box
                // size with a position of 0.5 gives a 150px bottom margin.
                layoutParam.bottomMargin = (boxSize * position).toInt()
                // Locks the close button. The delayed post unlocks it on the main thread after
                // closeDelay milliseconds.
                isPopupCloseCondition = false

                binding?.avtCpAbaaLyPopupAdsContainer?.postDelayed({
                    isPopupCloseCondition = true
                }, closeDelay.toLong())
            } catch (exception: Exception) {
                LogTracer.e { "${activityName} -> showPopupAD -> Exception -> ${exception.message} " }
            }

            // The alternate close button appears only when the ad callback allowed the excluded
            // network.
            binding?.avtCpAbaaIvPopupAdsClosePosition?.toVisible(this.allowExcludeNetwork)
            binding?.avtCpAbaaLyPopupAdsContainer?.toVisible(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs only when binding exists. The helper needs the animator, and the animator
        // needs the box image, so a missing image leaves both null and skips every later call on
        // them.
        binding?.let { binding ->
            this.binding?.avtCpAbaaIvAttendanceBox?.let { boxImage ->
                this.attendanceBoxAnimator = BoxAnimator(
                    context = this@AttendanceBoxViewActivity,
                    boxViewType = BoxViewType.ATTENDANCE_BOX,
                    boxView = boxImage
                )
            }

            this.attendanceBoxAnimator?.let {
                this.attendanceBoxViewHelper = BoxViewHelper(
                    activity = this@AttendanceBoxViewActivity,
                    boxViewType = BoxViewType.ATTENDANCE_BOX,
                    adQueueType = Pair(ADQueueFactory.ADQueueType.ATTENDANCE_BOX_OPEN, ADQueueFactory.ADQueueType.ATTENDANCE_BOX_CLOSE),
                    popupADPlacementType = PopupADCoordinator.PlacementType.ATTENDANCE_BOX,
                    boxAnimator = it,
                    loadingDialog = loadingDialog,
                    popupADSuccessCallback = { popupADView, allowExcludeNetwork ->
                        requestPopupADSuccessResult(
                            adView = popupADView,
                            allowExcludeNetwork = allowExcludeNetwork
                        )
                    },
                    setBoxViewCallback = {
                        this@AttendanceBoxViewActivity.boxStep = boxType
                        setAttendanceBoxView()
                    }
                )
            }

            // When the developer option to destroy activities on leave is on, the helper handles
            // it and setup stops here. In that case no sync starts and the receiver is not
            // registered.
            if (PlatformExtension.isAlwaysFinishActivitiesEnabled(this)) {
                this@AttendanceBoxViewActivity.attendanceBoxViewHelper?.actionAlwaysActivityFinished()
                return
            }

            // Starts the closed box drawable at wave level 10000.
            this@AttendanceBoxViewActivity.attendanceBoxAnimator?.setBoxWaveLevel(10000)
            this.attendanceBoxAnimator?.setBoxAnimationDrawable(R.drawable.avtcb_ic_attendance_box)

            // The debounced page close uses the same exit rule as the close button.
            binding.avtCpAbaaIvPageClose.setOnClickWithDebounce {
                if (binding.avtCpAbaaLyPopupAdsContainer.isVisible.not()) {
                    if (this.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        this.attendanceBoxViewHelper?.exitActivityAD(showAttendanceBoxInterstitial) ?: finish()
                    } else {
                        finish()
                    }
                }
            }

            // boxType is lateinit and assigned only here. setBoxViewCallback reads it, so the
            // preload must not complete before this callback runs, or the read throws.
            AppDataStore.AttendanceBox.synchronization {
                boxType = BoxStatusType.BOX
                initializeBoxView()
            }

            // The flag overload exists from API 33 and limits delivery to broadcasts from this
            // app; older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(closeActionReceiver, IntentFilter().apply {
                    addAction(LandingHelper.Broadcaster.CLOSE_BOX)
                    addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_ATTENDANCE_BOX)
                    addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX)
                }, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(closeActionReceiver, IntentFilter().apply {
                    addAction(LandingHelper.Broadcaster.CLOSE_BOX)
                    addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_ATTENDANCE_BOX)
                    addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX)
                })
            }
        }
    }

    /**
     * Each resume hides any pop-up ad, which also lets box touches count again.
     */
    override fun onResume() {
        super.onResume()
        try {
            binding?.avtCpAbaaLinearBannerView?.onResume()
            binding?.avtCpAbaaLyPopupAdsContainer?.toVisible(false)
            attendanceBoxViewHelper?.onResume()
        } catch (exception: Throwable) {
            LogTracer.e { "${activityName} -> onResume -> Exception { ${exception.message} }" }
        }
    }

    /**
     * Forwards the pause to the banner and the helper. A throw is logged so the lifecycle carries
     * on.
     */
    override fun onPause() {
        super.onPause()
        try {
            binding?.avtCpAbaaLinearBannerView?.onPause()
            attendanceBoxViewHelper?.onPause()
        } catch (exception: Throwable) {
            LogTracer.e { "${activityName} -> onPause -> Exception { ${exception.message} }" }
        }
    }

    /**
     * Releases the banner, then clears the animator and helper and nulls them so late callbacks
     * skip them.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding?.avtCpAbaaLinearBannerView?.release()
            attendanceBoxAnimator?.clear()
            attendanceBoxAnimator = null

            attendanceBoxViewHelper?.onDestroy()
            attendanceBoxViewHelper = null

            // unregisterReceiver throws if the receiver was never registered, as after the early
            // return in onCreate; the catch logs that.
            unregisterReceiver(closeActionReceiver)
        } catch (exception: Throwable) {
            LogTracer.e { "$activityName -> onDestroy -> Exception { ${exception.message} }" }
        }
    }

    /**
     * Finishes the screen on any of the three actions registered in onCreate.
     */
    private val closeActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == LandingHelper.Broadcaster.CLOSE_BOX ||
                intent?.action == LandingHelper.Broadcaster.LANDING_LAUNCHED_ATTENDANCE_BOX ||
                intent?.action == LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX
            ) {
                LogTracer.i { "$activityName -> closeActionReceiver(${intent?.action})::finish()" }
                // The finish is posted to the main looper and rechecks available when it runs,
                // since the activity may already be closing.
                postMainLooper { if (available) finish() }
            }
        }
    }

}
