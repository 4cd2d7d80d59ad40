/*
 * Runs the cash box screen. Once the ad settings are confirmed and the box data is synced, it
 * shows a ready state and requests an opening interstitial and then a popup ad. It plays an outro
 * animation and lets the user tap the box until the server is asked to open it. boxStep moves from
 * BOX_NON_INITIALIZED to BOX_READY, then to boxType once the ad chain ends, then to
 * BOX_OPEN_COMPLETE after a successful claim, and setCashBoxView redraws the screen from boxStep
 * and boxType. Leaving after a claim requests a closing interstitial first, while leaving earlier
 * finishes at once.
 */
package com.zenrovel.sdk.cashbutton.ui.cashbox

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.interstitial.IInterstitialADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.interstitial.InterstitialADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.popup.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.popup.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashBoxType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class CashBoxViewActivity : AppBaseActivity() {

    private var isFinished: Boolean = false
    /**
     * Created only in requestPopupAdvertise, so lifecycle callbacks reach it through a null-safe
     * call until then.
     */
    private var popupADCoordinator: PopupADCoordinator? = null

    private lateinit var cashBoxAnimator: CashBoxAnimator
    /**
     * Assigned in requestInterstitial, which runs only after settings and box data sync. onDestroy
     * checks isInitialized because the activity can be destroyed before that point.
     */
    private lateinit var openInterstitialADCoordinator: InterstitialADCoordinator
    /**
     * Created only by exitActivity when the box has been opened, otherwise it stays null.
     */
    private var closeInterstitialADCoordinator: InterstitialADCoordinator? = null
    /**
     * False while the popup's close delay runs; the popup close button does nothing until
     * showPopupAD's delayed task sets it true.
     */
    private var isPopupCloseCondition: Boolean = false
    /**
     * Set inside the CashBox sync callback to BOX_WELCOME for a first box or BOX otherwise;
     * boxStep takes this value when the ad chain ends.
     */
    private lateinit var boxType: CashBoxType
    private var boxStep: CashBoxType = CashBoxType.BOX_NON_INITIALIZED

    companion object {
        const val NAME = "CashBoxViewActivity"
        const val CODE = "00000"

        fun start(activity: Activity, finish: Boolean = false) {
            val intent = Intent(activity, CashBoxViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and clears activities
            // above it instead of stacking a second copy.
            activity.start(intent = intent, transitionType = ActivityTransitionType.NONE.value, finish = finish)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cash_box_acquire_activity)
        // With the always-finish developer option on, only the warning dialog is shown and no
        // other setup runs, so the lateinit fields stay unset.
        if (this.isAlwaysFinishActivitiesEnabled()) {
            this.actionAlwaysActivityFinished()
            return
        }

        // Everything below waits until the configured app id matches the synced ad settings.
        this.checkADNetworkAndADSettings {
            this.cashBoxAnimator = CashBoxAnimator(
                activity = this@CashBoxViewActivity,
                imageView = findViewById(R.id.avt_cp_cbaa_iv_welecom_message),
                imageViewCashBoxContainer = findViewById(R.id.avt_cp_cbaa_iv_cash_box)
            )
            // Starting wave level; the touch handler compares the level after each waveUp with
            // 10000 and 8000.
            this.cashBoxAnimator.boxWaveLevel = 10000
            this.cashBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_cashbox)
            this.findViewById<ImageView>(R.id.avt_cp_cbaa_iv_page_close).setOnClickListener {
                // The page close button is ignored while the popup ad container is showing, so the
                // popup must be dismissed first.
                val isPopupOpen: Boolean = this.findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).visibility == View.VISIBLE
                if (!isPopupOpen) {
                    this.exitActivity()
                }
            }
            // boxType and the rest of the setup depend on the refreshed isFirst flag, so they run
            // only inside this sync callback.
            AppDataStore.CashBox.synchronization {
                this.boxType = if (AppDataStore.CashBox.isFirst) {
                    CashBoxType.BOX_WELCOME
                } else CashBoxType.BOX
                this.initializeBoxView()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            this.findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).release()
            // cashBoxAnimator is lateinit and unset if setup never ran; the resulting exception is
            // caught and logged here.
            this.cashBoxAnimator.clear()
            this.popupADCoordinator?.release()
            this.closeInterstitialADCoordinator?.release()
            if (this::openInterstitialADCoordinator.isInitialized) {
                this.openInterstitialADCoordinator.release()
            }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    override fun onPause() {
        super.onPause()
        this.findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).onPause()
        this.popupADCoordinator?.onPause()
    }

    override fun onResume() {
        super.onResume()
        this.findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).onResume()
        val linearLayoutPopupAd = this.findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container)
        // Hides the popup container on every resume, so the popup reappears only through
        // showPopupAD.
        linearLayoutPopupAd.toVisible(false)
        this.popupADCoordinator?.onResume()
    }

    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(
            this,
            R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text
        ) {
            // boxStep is still BOX_NON_INITIALIZED on this path, so exitActivity finishes without
            // a closing ad.
            this.exitActivity()
        }.show()
    }

    // ==============================================================================================================

    private fun checkADNetworkAndADSettings(callback: () -> Unit) {
        ADNetworkInitializer.initialize(this)
        // The settings count as ready only when the configured app id equals the ad network key
        // already stored in settings.
        val isReady: Boolean = CashButtonConfig.igaworksAppId == AppConstants.Setting.Advertise.network.igaWorks.appKey
        // settings are re-synchronized when the configured app key does not match
        if (isReady) {
            callback.invoke()
        } else {
            LogTracer.e { "CashBoxViewActivity -> checkADNetworkAndADSettings -> AppDataStore.AppSettings.synchronization" }
            AppDataStore.AppSettings.synchronization {
                callback.invoke()
            }
        }
    }

    private fun initializeBoxView() {
        // Shows the welcome image only for a first box, then enters BOX_READY, which shows the
        // progress bar, and starts the ad chain.
        this.findViewById<ImageView>(R.id.avt_cp_cbaa_iv_welecom_message).toVisible(AppDataStore.CashBox.isFirst)
        this.boxStep = CashBoxType.BOX_READY
        this.setCashBoxView()
        this.requestInterstitial()
    }

    /**
     * Asks the server to open the box. On failure the box data is re-synced and an error dialog
     * exits; boxStep is unchanged, so no closing ad is requested.
     */
    private fun requestCashBoxUse() {
        ApiCashBox.postCashBoxUse(object : IEnvelopeCallback<ResCashBoxUse> {
            override fun onFailure(failure: EnvelopeFailure) {
                AppDataStore.CashBox.synchronization()
                failure.showDialog(this@CashBoxViewActivity) {
                    this@CashBoxViewActivity.exitActivity()
                }
            }

            override fun onSuccess(success: ResCashBoxUse) {
                // Entering BOX_OPEN_COMPLETE stops further tap handling and makes exitActivity
                // request the closing interstitial.
                boxStep = CashBoxType.BOX_OPEN_COMPLETE
                setCashBoxView(success.rewardText)
                // Cash is synced only after the CashBox sync completes, so the two refreshes run
                // in sequence.
                AppDataStore.CashBox.synchronization {
                    AppDataStore.Cash.synchronization { _, _ ->
                        // NOP
                    }
                }
            }
        })
    }

    /**
     * Builds the opening interstitial but does not show it here. onLoaded continues to the popup
     * request, and the ad is shown later by loadingOutroAnimation. A failure continues only when
     * passNoAD is set, otherwise it exits through adOnFailed.
     */
    private fun requestInterstitial() {
        LogTracer.i { "$NAME -> requestInterstitial -> { CashBox.isFirst: ${AppDataStore.CashBox.isFirst} showInterstitial: ${AppDataStore.CashBox.showInterstitial} }" }
        this.openInterstitialADCoordinator = InterstitialADCoordinator(
            domain = this,
            placement = InterstitialADCoordinator.PlacementType.CASH_BOX_OPEN,
            callback = object : IInterstitialADCoordinatorCallback {
                override fun onLoaded() {
                    this@CashBoxViewActivity.requestPopupAdvertise()
                }

                override fun onOpened() {
                    // NOP
                }

                override fun onClosed() {
                    // Closing the interstitial ends the ad chain and turns the ready screen into
                    // the tappable box.
                    boxStep = boxType
                    setCashBoxView()
                }

                override fun ondFailed() {
                    LogTracer.i { "$NAME -> requestInterstitial -> ondFailed -> { passNoAd:${AppConstants.Setting.CashBox.passNoAD} }" }
                    if (AppConstants.Setting.CashBox.passNoAD) {
                        this@CashBoxViewActivity.requestPopupAdvertise()
                    } else {
                        this@CashBoxViewActivity.adOnFailed("(I)")
                    }
                }
            })

        // When no interstitial is wanted, the coordinator is still created so
        // loadingOutroAnimation can read isLoaded, and the chain goes straight to the popup.
        if (AppDataStore.CashBox.showInterstitial) {
            this.openInterstitialADCoordinator.requestAD()
        } else {
            // NOT Open Interstitial
            this.requestPopupAdvertise()
        }
    }

    /**
     * The popup ad is preloaded here into a hidden container and shown only when the tap level
     * reaches 8000. Failure exits only when passNoAD is off and this is not a first box, so a
     * first box always continues to the outro.
     */
    private fun requestPopupAdvertise() {
        LogTracer.i {
            "$NAME -> AppConstants.Setting.Advertise.placement.cashBox.popupSSP ${AppConstants.Setting.Advertise.placement.cashBox.popupSSP} / ${AppConstants.Setting.Advertise.placement.cashBox.popupNative}"
        }

        this.popupADCoordinator = PopupADCoordinator(
            domain = this,
            placement = PopupADCoordinator.PlacementType.CASH_BOX,
            callback = object : IPopupADCoordinatorCallback {
                override fun oSuccess(adView: View) {
                    this@CashBoxViewActivity.loadingOutroAnimation()
                    LogTracer.i { "$NAME -> requestPopupAdvertise  -> oSuccess" }
                    val linearLayoutPopupAd = this@CashBoxViewActivity.findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container)
                    linearLayoutPopupAd.toVisible(false)
                    // Old ad views are cleared before the new one is added through a post on the
                    // same frame.
                    this@CashBoxViewActivity.findViewById<FrameLayout>(R.id.avt_cp_c_ly_popup_ads_content).removeAllViews()
                    this@CashBoxViewActivity.findViewById<FrameLayout>(R.id.avt_cp_c_ly_popup_ads_content).post {
                        this@CashBoxViewActivity.findViewById<FrameLayout>(R.id.avt_cp_c_ly_popup_ads_content).addView(adView)
                    }
                }

                override fun onFailure() {
                    LogTracer.i { "$NAME -> requestPopupAdvertise  -> onFailure { passNoAD: ${AppConstants.Setting.CashBox.passNoAD}, isFirst: ${AppDataStore.CashBox.isFirst} }" }
                    if (!AppConstants.Setting.CashBox.passNoAD && !AppDataStore.CashBox.isFirst) {
                        this@CashBoxViewActivity.adOnFailed("(P)")
                    } else {
                        this@CashBoxViewActivity.loadingOutroAnimation()
                    }
                }
            })
        this.popupADCoordinator?.requestAD()
    }

    private fun adOnFailed(errorCode: String) {
        // The code suffix is appended only when logging is writable, for example "(I)" for the
        // interstitial or "(P)" for the popup path. The activity exits after the toast.
        val message = "${getString(R.string.zenrovel_string_cash_box_advertisement_is_insufficient)} ${if (LogTracer.logWritable) errorCode else ""}"
        this.showToast(message) {
            this.exitActivity()
        }
    }

    private fun loadingOutroAnimation() {
        // When the outro ends, a loaded opening interstitial is shown and its onClosed advances
        // boxStep. Otherwise boxStep advances here directly.
        this.cashBoxAnimator.outro(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (this@CashBoxViewActivity.openInterstitialADCoordinator.isLoaded) {
                    this@CashBoxViewActivity.openInterstitialADCoordinator.showAD()
                } else {
                    this@CashBoxViewActivity.boxStep = this@CashBoxViewActivity.boxType
                    this@CashBoxViewActivity.setCashBoxView()
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        // clicks are consumed here; the box reacts through the touch listener
        this.findViewById<ImageView>(R.id.avt_cp_cbaa_iv_cash_box).setOnClickListener { }
        // Taps are handled only while the popup container is hidden, so touches behind a visible
        // popup do nothing.
        this.findViewById<ImageView>(R.id.avt_cp_cbaa_iv_cash_box).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val linearLayoutPopupAd = this@CashBoxViewActivity.findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container)
                if (linearLayoutPopupAd.visibility != View.VISIBLE) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            LogTracer.i { "CashBoxViewActivity -> avt_cp_cbaa_iv_cash_box -> ACTION_DOWN" }
                            this@CashBoxViewActivity.cashBoxAnimator.animationBoxTouchDown()
                        }
                        MotionEvent.ACTION_UP -> {
                            LogTracer.i { "CashBoxViewActivity -> avt_cp_cbaa_iv_cash_box -> ACTION_UP" }
                            this@CashBoxViewActivity.cashBoxAnimator.animationBoxTouchUp()
                            // After the box is opened, taps still animate but no longer raise the
                            // wave or trigger requests.
                            if (boxStep != CashBoxType.BOX_OPEN_COMPLETE) {
                                this@CashBoxViewActivity.cashBoxAnimator.waveUp()
                                // The level after waveUp decides the action: reaching 8000 shows
                                // the preloaded popup and reaching 10000 claims the reward. Any
                                // other level only animates.
                                when (this@CashBoxViewActivity.cashBoxAnimator.boxWaveLevel) {
                                    10000 -> {
                                        this@CashBoxViewActivity.requestCashBoxUse()
                                    }
                                    8000 -> {
                                        this@CashBoxViewActivity.showPopupAD()
                                    }
                                    else -> {
                                        // NOP
                                    }
                                }
                            }
                        }
                    }
                }
                // Returning false lets the view's own touch handling run. Because the empty click
                // listener makes the view clickable, that handling keeps the gesture alive so
                // ACTION_UP reaches this listener.
                return false
            }
        })

        this.findViewById<Button>(R.id.avt_cp_cbaa_bt_open_app).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Launches the partner app only when the package manager finds a launch intent for
                // its package; otherwise the tap does nothing.
                val launchIntent: Intent? = this@CashBoxViewActivity.packageManager.getLaunchIntentForPackage(CashButtonConfig.partnerAppInfo.appPackageName)
                if (launchIntent != null) {
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@CashBoxViewActivity.startActivity(launchIntent)
                }
            }
        })

        this.findViewById<ImageView>(R.id.avt_cp_cbaa_iv_popup_ads_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LogTracer.i { "CashBoxViewActivity -> isPopupCloseCondition -> $isPopupCloseCondition" }
                // Ignored until the close delay set in showPopupAD has passed.
                if (this@CashBoxViewActivity.isPopupCloseCondition) {
                    val linearLayoutPopupAd = this@CashBoxViewActivity.findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container)
                    linearLayoutPopupAd.toVisible(false)
                }
            }
        })
    }

    /**
     * Redraws the screen from boxStep and boxType. reward is used only in BOX_OPEN_COMPLETE, and
     * the welcome image's alpha is reset to 0 on every call.
     */
    private fun setCashBoxView(reward: String = "") {
        this.findViewById<ImageView>(R.id.avt_cp_cbaa_iv_welecom_message).apply {
            this.alpha = 0F
            this.toVisible(this@CashBoxViewActivity.boxType == CashBoxType.BOX_WELCOME)
        }
        // The second tip line is shown only for a welcome box still in BOX_READY.
        this.findViewById<RelativeLayout>(R.id.avt_cp_ctba_ly_cash_box_tips_descript2).toVisible(this.boxType == CashBoxType.BOX_WELCOME && this.boxStep == CashBoxType.BOX_READY)
        this.findViewById<Button>(R.id.avt_cp_cbaa_bt_open_app).toVisible(this.boxStep == CashBoxType.BOX_OPEN_COMPLETE)
        this.findViewById<ProgressBar>(R.id.avt_cp_ctba_progress_cash_box_ready).toVisible(this.boxStep == CashBoxType.BOX_READY)

        when (this.boxStep) {
            CashBoxType.BOX_READY -> {
                this.findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_title).text = when (AppDataStore.CashBox.isFirst) {
                    true -> getString(R.string.zenrovel_string_cash_box_welcome_ready_title)
                    else -> getString(R.string.zenrovel_string_cash_box_ready_title)
                }
                this.findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_descript).text = when (AppDataStore.CashBox.isFirst) {
                    true -> getString(R.string.zenrovel_string_cash_box_welcome_ready_description).getToHtml()
                    else -> getString(R.string.zenrovel_string_cash_box_ready_description).getToHtml()
                }
                this.findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_descript2).text = when (AppDataStore.CashBox.isFirst) {
                    true -> getString(R.string.zenrovel_string_cash_box_welcome_ready_description2)
                    else -> getString(R.string.zenrovel_string_cash_box_ready_description2)
                }
            }

            // Entering the tappable state installs the touch and button listeners, and each call
            // here replaces any earlier ones.
            CashBoxType.BOX_WELCOME, CashBoxType.BOX -> {
                this.cashBoxAnimator.textChangeAnimation(this.findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_title), getString(R.string.zenrovel_string_cash_box_open_title))

                this.findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_descript).text = getString(R.string.zenrovel_string_cash_box_open_description).getToHtml()
                this.setBoxEventListener()
            }

            CashBoxType.BOX_OPEN_COMPLETE -> {
                // A reward containing this text also triggers a ticket data sync.
                if (reward.contains("\ud2f0\ucf13")) { AppDataStore.Ticket.synchronization() }
                this.cashBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_cashbox_open)
                // The reward text fills the completed-title template. highlightedIndex is the
                // reward's length, so a reward of "500" gives 3.
                val rewardText = this@CashBoxViewActivity.getString(R.string.zenrovel_string_cash_box_open_completed_title).format(reward)
                this.cashBoxAnimator.textChangeAnimation(
                    textView = this.findViewById(R.id.avt_cp_ctba_tv_cash_box_tips_title),
                    text = rewardText,
                    highlightedIndex = reward.length)
                this.findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_descript).text = getString(R.string.zenrovel_string_cash_box_open_completed_description)
            }

            else -> {
                // NOP
            }
        }
    }

    private fun showPopupAD() {
        // The popup is shown only if requestPopupAdvertise already placed an ad view in the
        // content frame; otherwise this does nothing.
        val defaultSize = this.resources.getDimension(R.dimen.avt_cp_dimen_cash_box_size)
        val popupPosition = AppConstants.Setting.CashBox.popAD.position
        val delayTime = AppConstants.Setting.CashBox.popAD.closeDelay

        LogTracer.i { "CashBoxViewActivity -> showPopupAd -> $defaultSize $popupPosition $delayTime" }

        val frameLayoutpopupAd = this.findViewById<FrameLayout>(R.id.avt_cp_c_ly_popup_ads_content)
        if (frameLayoutpopupAd.childCount > 0) {
            val linearLayoutPopupAd = this.findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container)
            try {
                (linearLayoutPopupAd.layoutParams as RelativeLayout.LayoutParams).bottomMargin = (defaultSize * popupPosition).toInt()
                this.isPopupCloseCondition = false
                // Re-enables the popup close button after closeDelay milliseconds, using a handler
                // on the current thread's looper.
                Handler().postDelayed({
                    this.isPopupCloseCondition = true
                }, delayTime)
            } catch (e: Exception) {
                // If the layout params cast or posting fails, the error is only logged and the
                // container is still shown below.
                LogTracer.e { "$NAME -> showPopupAD -> Exception -> ${e.message}" }
            }
            linearLayoutPopupAd.toVisible(true)
        }
    }

    /**
     * After a claim, shows the loading dialog and requests the closing interstitial. The activity
     * finishes once that ad closes, fails, or reports through ExitOnLoadedCallback that it was not
     * loaded. Before a claim it finishes at once.
     */
    fun exitActivity() {
        if (this.boxStep == CashBoxType.BOX_OPEN_COMPLETE) {
            closeInterstitialADCoordinator = InterstitialADCoordinator(
                domain = this,
                placement = InterstitialADCoordinator.PlacementType.CASH_BOX_CLOSE,
                callback = object : IInterstitialADCoordinatorCallback {
                    override fun onLoaded() {
                        this@CashBoxViewActivity.closeInterstitialADCoordinator?.showAD(ExitOnLoadedCallback(this@CashBoxViewActivity))
                    }

                    override fun onOpened() {
                        // NOP
                    }

                    override fun onClosed() {
                        this@CashBoxViewActivity.finish()
                    }

                    override fun ondFailed() {
                        this@CashBoxViewActivity.finish()
                    }
                })
            this.closeInterstitialADCoordinator?.let {
                loadingDialog.show()
                it.requestAD()
            } ?: finish()
        } else {
            finish()
        }
    }
}
