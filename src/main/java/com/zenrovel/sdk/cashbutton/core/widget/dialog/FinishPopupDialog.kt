/*
 * Shows a full-screen, dimmed, non-cancelable popup that hosts an ending ad loaded through
 * PopupADCoordinator. Its cancel button only closes the popup, while its finish button also
 * finishes the host activity. Each requestAD sets refreshDatetime thirty minutes ahead. When
 * useRetry is set, a CountDownTimer polls that time and, once it has passed, releases the
 * coordinator and requests a fresh ad. The host forwards onResume and onPause so the timer stops
 * in the background, and calls release when done, after which requestAD does nothing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.extension.safeFinish
import com.zenrovel.sdk.cashbutton.databinding.AvtCmPopupFinishDialogBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.joda.time.DateTime

class FinishPopupDialog(
    private val activity: Activity,
    private val useRetry: Boolean = false
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup), IPopupADCoordinatorCallback,
    View.OnClickListener {
    /**
     * Set only by release. Once true, requestAD returns early, so a refresh after release only
     * frees the coordinator.
     */
    private var isFinished: Boolean = false
    private val binding = AvtCmPopupFinishDialogBinding.inflate(layoutInflater)
    private val popupAdCoordinator = PopupADCoordinator(
        context = context,
        placementType = PopupADCoordinator.PlacementType.ENDING,
        callback = this@FinishPopupDialog
    )

    /**
     * Epoch millis after which the loaded ad counts as stale. It starts at 0, so
     * isExpireRefreshTime is true until the first requestAD.
     */
    private var refreshDatetime: Long = 0L
    private var retryTimer: CountDownTimer? = null
    /**
     * Becomes true only inside onTick, not when start() is called, and is cleared by stopTimer and
     * onFinish. startTimer and stopTimer read it to decide whether to act.
     */
    private var timerIsRunning: Boolean = false

    companion object {
        const val NAME = "FinishPopupDialog"
        /**
         * 1,800,000 ms (30 min), the timer's total length, matching the thirty-minute offset that
         * requestAD sets.
         */
        private const val retryTime = 30 * 60L * 1000L
    }
    init {
        setContentView(binding.root)
        this@FinishPopupDialog.window?.let {
            val params = WindowManager.LayoutParams()
            params.copyFrom(it.attributes)
            params.dimAmount = 0.8f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            this@FinishPopupDialog.window?.attributes = params
        }
        setCancelable(false)
        requestAD()

        // requestAD above runs before retryTimer is assigned, so its startTimer call finds a null
        // timer. The countdown first runs on a later startTimer, such as one from onResume or the
        // next requestAD.
        if (useRetry) {
            // Ticks every 6,000 ms over 30 min. For example, a requestAD at time t sets
            // refreshDatetime to t + 1,800,000, so ticks return early until one lands after that
            // instant.
            retryTimer = object : CountDownTimer(retryTime, 6000L) {
                override fun onTick(millis: Long) {
                    LogTracer.i {
                        "$NAME -> CountDownTimer -> onTick -> finishPopupAdRefreshDateTime $refreshDatetime ${isExpireRefreshTime()}"
                    }
                    timerIsRunning = true
                    if (isExpireRefreshTime().not()) {
                        return
                    }
                    // Stopping first clears timerIsRunning, which lets the startTimer call inside
                    // requestAD start the countdown again.
                    stopTimer()
                    refresh()
                }

                override fun onFinish() {
                    LogTracer.i {
                        "$NAME -> CountDownTimer -> onFinish -> $retryTime isExpireMidiationPopAd : "
                    }
                    timerIsRunning = false
                    // Reaching the end restarts the countdown, so polling continues until a tick
                    // sees the expiry or stopTimer cancels it.
                    startTimer()
                }
            }
        }
    }

    internal fun isExpireRefreshTime(): Boolean {
        return DateTime().millis > refreshDatetime
    }

    private fun onPreDialogShow() {
        findViewById<TextView>(R.id.avtCmPfdTvCancel)?.setOnClickListener(this@FinishPopupDialog)
        findViewById<TextView>(R.id.avtCmPfdTvFinish)?.setOnClickListener(this@FinishPopupDialog)
    }

    /**
     * Releases the current ad first. requestAD then moves refreshDatetime forward and restarts the
     * timer.
     */
    private fun refresh() {
        popupAdCoordinator.release()
        requestAD()
    }

    private fun requestAD() {
        if (isFinished) {
            return
        }
        refreshDatetime = DateTime().plusMinutes(30).millis
        startTimer()
        popupAdCoordinator.requestAD()
    }

    private fun startTimer() {
        if (useRetry.not() || timerIsRunning) {
            return
        }
        retryTimer?.start()
        LogTracer.i {
            "$NAME -> CountDownTimer -> startTimer"
        }
    }

    private fun stopTimer() {
        if (useRetry.not() || timerIsRunning.not()) {
            return
        }
        timerIsRunning = false
        retryTimer?.cancel()
        LogTracer.i {
            "$NAME -> CountDownTimer -> stopTimer"
        }
    }

    /**
     * Refreshing on dismiss requests a new ad for the next show. Any exception from the refresh or
     * the dismissal is swallowed, and a dialog that is not showing is left untouched.
     */
    override fun dismiss() {
        runCatching {
            if (isShowing) {
                refresh()
                super.dismiss()
            }
        }
    }

    override fun show() {
        // Click listeners are attached on every show, looked up through the content view set in
        // init.
        onPreDialogShow()
        super.show()
    }

    fun isShow(): Boolean {
        return this@FinishPopupDialog.isShowing
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avtCmPfdTvCancel -> {
                dismiss()
            }
            R.id.avtCmPfdTvFinish -> {
                // Releases the ad, then dismiss runs refresh, which requests again unless release
                // was called, before the activity is finished.
                popupAdCoordinator.release()
                dismiss()
                activity.safeFinish()
            }
        }
    }

    override fun onSuccess(adView: View, isViewActivated: Boolean) {
        // Each successful load replaces whatever ad view the container held.
        binding.avtCmPfdLyContent.apply {
            removeAllViews()
            addView(adView)
        }
    }

    override fun onFailure(isViewActivated: Boolean) {
        // 광고 실패
    }

    /**
     * Called by the host. startTimer does nothing without useRetry or while timerIsRunning is
     * true.
     */
    fun onResume() {
        popupAdCoordinator.onResume()
        startTimer()
    }

    fun onPause() {
        popupAdCoordinator.onPause()
        stopTimer()
    }

    fun release() {
        isFinished = true
        popupAdCoordinator.release()
        stopTimer()
        // With retryTimer null, later startTimer calls start nothing.
        retryTimer = null
    }
}
