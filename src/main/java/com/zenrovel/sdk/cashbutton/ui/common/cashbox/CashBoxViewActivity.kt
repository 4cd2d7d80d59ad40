/*
 * Runs the cash box screen. After the helper's ad network and settings check calls back, the cash
 * box is synchronized and BoxResetAction picks boxType. initializeBoxView then shows the ready
 * state, and the helper's setBoxViewCallback moves boxStep to boxType and wires the touch handler.
 * boxStep drives setCashBoxView, which sets views and texts for READY, BOX/BOX_WELCOME and
 * OPEN_COMPLETE. Touch releases raise the wave through BoxAnimator; at fixed levels they show the
 * popup ad placed by requestPopupADSuccessResult or post the use request. The request's result
 * either shows the reward or resynchronizes and shows a failure dialog. LandingHelper broadcasts
 * finish the activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cashbox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashBoxAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.boxAnimator.BoxAnimator

/**
 * boxType, boxStep, cashBoxViewHelper and showCashBoxInterstitial are internal and are read or
 * written by BoxResetAction, PageCloseAction and UseFailureAction. showCashBoxInterstitial is read
 * once, when the instance is created. Back presses are swallowed, so the screen never closes
 * through the back key.
 */
class CashBoxViewActivity : AppBaseActivity<AvtcbLyCashBoxAcquireActivityBinding>() {

    //equipment
    internal val showCashBoxInterstitial = AppDataStore.CashBox.showInterstitial
    /**
     * Copied from the popup ad success callback. showPopupAD uses it to choose the exclude-network
     * position over the cash box popup position, and to decide whether the close-position view
     * shows.
     */
    private var allowExcludeNetwork = false

    //cashbox
    internal lateinit var boxType: BoxStatusType

    //EventTick
    private var isPopupCloseCondition = false

    //Helper
    internal var cashBoxViewHelper: BoxViewHelper? = null

    /**
     * Set in onCreate and nulled in onDestroy. Every use goes through ?., so calls after destroy
     * do nothing.
     */
    private var cashBoxAnimator: BoxAnimator? = null
    /**
     * Read by setCashBoxView and the touch handler. It starts NON_INITIALIZED, whose when branch
     * does nothing, then becomes READY, then BOX or BOX_WELCOME, then OPEN_COMPLETE after a
     * successful use.
     */
    internal var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED

    /// Activity Lifecycle ///
    override fun onBackPressed() {
        /* block */
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a binding nothing is built and no receiver is registered.
        val leakViewBinding = binding ?: return

        //CashBox
        val boxAnimator = BoxAnimator(
            context = this,
            boxViewType = BoxViewType.CASH_BOX,
            boxView = leakViewBinding.avtCpCbaaIvCashBox,
            welcomeMessageView = binding?.avtCpCbaaIvWelecomMessage
        )
        // The helper's setBoxViewCallback copies boxType into boxStep and redraws, so boxType must
        // be set by BoxResetAction before any rollback runs.
        cashBoxAnimator = boxAnimator

        //Box View Helper
        cashBoxViewHelper = BoxViewHelper(
            activity = this@CashBoxViewActivity,
            boxViewType = BoxViewType.CASH_BOX,
            adQueueType = ADQueueFactory.ADQueueType.CASH_BOX_OPEN to ADQueueFactory.ADQueueType.CASH_BOX_CLOSE,
            popupADPlacementType = PopupADCoordinator.PlacementType.CASH_BOX,
            boxAnimator = boxAnimator,
            loadingDialog = loadingDialog,
            popupADSuccessCallback = ::requestPopupADSuccessResult,
            setBoxViewCallback = {
                boxStep = boxType
                setCashBoxView()
            },
        )

        //Activity Close
        if (PlatformExtension.isAlwaysFinishActivitiesEnabled(this)) {
            // With the always-finish-activities developer option on, the helper handles that case
            // and onCreate stops here. No box setup happens and closeActionReceiver is never
            // registered.
            cashBoxViewHelper?.actionAlwaysActivityFinished()
            return
        }

        // init
        cashBoxViewHelper?.checkADNetworkAndADSettings {
            //cashBox Init
            cashBoxAnimator?.setBoxWaveLevel(100 * 100)
            // With the line above, the box starts at wave level 10000, the value at which a touch
            // release posts the use request, and shows the closed cash box image.
            cashBoxAnimator?.setBoxAnimationDrawable(R.drawable.avtcb_ic_cashbox)

            // page close
            with(ViewExtension) {
                // Wired only inside the ad settings callback, so until that callback runs this
                // code gives the close button no action.
                leakViewBinding.avtCpCbaaIvPageClose.setOnClickWithDebounce(
                    action = PageCloseAction(binding = leakViewBinding, activity = this@CashBoxViewActivity),
                )
            }

            //cashBox Reset
            AppDataStore.CashBox.synchronization(
                callback = BoxResetAction(activity = this@CashBoxViewActivity),
            )
        }

        //broadcast Receiver Regist
        val intentFilter = IntentFilter().apply {
            // These three actions are the ones closeActionReceiver matches; an action added here
            // but not there would be received and ignored.
            addAction(LandingHelper.Broadcaster.CLOSE_BOX)
            addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX_VIEW)
            addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX)
        }
        // From API 33 the export flag can be passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeActionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(closeActionReceiver, intentFilter)
        }
    }

    /**
     * One try covers the banner, animator, helper and receiver steps in that order. A throw from
     * any step is logged and the steps after it are skipped. unregisterReceiver throws when the
     * receiver was never registered, as after the early returns in onCreate, and that also lands
     * in the catch.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding?.avtCpCbaaLinearBannerView?.release()

            //cashBoxAnimator
            cashBoxAnimator?.clear()
            cashBoxAnimator = null

            //helper
            cashBoxViewHelper?.onDestroy()
            // Nulled so that helper calls reaching the destroyed screen through ?. do nothing.
            cashBoxViewHelper = null

            //broadcast Receiver Unregister
            unregisterReceiver(closeActionReceiver)
        } catch (throwable: Throwable) {
            LogTracer.e { "$activityName -> onDestroy -> Exception { ${throwable.message} }" }
        }
    }

    /**
     * Exceptions from the banner or helper are dropped without logging, as in onResume.
     */
    override fun onPause() {
        super.onPause()
        try {
            //banner view
            binding?.avtCpCbaaLinearBannerView?.onPause()
            cashBoxViewHelper?.onPause()
        } catch (throwable: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            //banner view
            binding?.avtCpCbaaLinearBannerView?.onResume()

            //popup ad
            binding?.avtCpCbaaLyPopupAdsContainer?.run {
                // Each resume hides the popup ad container, so a popup left open at pause is
                // closed and the box again accepts touches.
                ViewExtension.toVisible(this, false)
            }

            //helper
            cashBoxViewHelper?.onResume()
        } catch (throwable: Throwable) {
        }
    }

    /// Network Action ///
    internal fun initializeBoxView() {
        binding?.avtCpCbaaIvWelecomMessage?.run {
            // setCashBoxView sets this view again from boxType == BOX_WELCOME, which
            // BoxResetAction derives from the same isFirst flag, so both settings agree.
            ViewExtension.toVisible(this, AppDataStore.CashBox.isFirst)
        }
        // BOX_READY shows the tips and progress only. Box touches are wired when boxStep becomes
        // BOX or BOX_WELCOME, which in this file happens through setBoxViewCallback.
        boxStep = BoxStatusType.BOX_READY
        // setCashBoxView reads the lateinit boxType, so this must run only after BoxResetAction
        // has set it; an earlier read throws.
        setCashBoxView()

        //interstitial
        cashBoxViewHelper?.requestInterstitial()
    }

    /**
     * Posted when a touch release leaves the wave at exactly 10000. Both callbacks do nothing
     * unless available is true.
     */
    private fun requestCashBoxUse() {
        ApiCashBox.postCashBoxUse(
            callback = object : IEnvelopeCallback<ResCashBoxUse> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // Resynchronization here passes no callback, so BoxResetAction does not run
                    // and boxStep stays as it was. The dialog's action is UseFailureAction.
                    if (available) {
                        // 응답 실패: 저금통 원복 처리
                        AppDataStore.CashBox.synchronization()

                        //alert message 처리
                        failure.showDialog(
                            activity = this@CashBoxViewActivity,
                            callback = UseFailureAction(activity = this@CashBoxViewActivity),
                        )
                    }
                }

                override fun onSuccess(success: ResCashBoxUse) {
                    if (available) {
                        // Switching to OPEN_COMPLETE first makes setCashBoxView show the reward
                        // and the open-app button. It also makes later touch releases skip waveUp
                        // and the level checks. After the cash box sync, CashSyncAction starts a
                        // cash data sync.
                        boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                        setCashBoxView(success.rewardText)

                        //CashBox Sync
                        AppDataStore.CashBox.synchronization(
                            callback = CashSyncAction,
                        )
                    }
                }
            }
        )
    }

    /// requestPopupADSuccessResult ///
    private fun requestPopupADSuccessResult(
        targetV: View,
        excludeNetwork: Boolean,
    ) {
        // Kept for showPopupAD, which runs later when a touch release brings the wave to 8000.
        allowExcludeNetwork = excludeNetwork
        //set Popup Ad Container
        binding?.avtCpCbaaLyPopupAdsContainer?.run {
            // The container is hidden and its content cleared before the new ad view is attached,
            // so an older ad view is not shown next to it.
            ViewExtension.toVisible(this, false)
        }
        binding?.avtCpCbaaLyPopupAdsContent?.removeAllViews()
        val adContentChildCount = binding?.avtCpCbaaLyPopupAdsContent?.childCount ?: 0
        (0 until adContentChildCount).forEach { index ->
            binding?.avtCpCbaaLyPopupAdsContent?.getChildAt(index)?.run {
                binding?.avtCpCbaaLyPopupAdsContent?.removeView(this)
            }
        }
        //Popup AD View Add
        binding?.avtCpCbaaLyPopupAdsContent?.post {
            // addView is posted to the content view's queue, so the ad view is attached after the
            // current pass. showPopupAD shows the container only once this child exists.
            binding?.avtCpCbaaLyPopupAdsContent?.addView(targetV)
        }
    }


    /// Set Event ///
    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        //cashBox
        binding?.avtCpCbaaIvCashBox?.setOnClickListener { }
        // Runs on each switch to BOX or BOX_WELCOME, and setting the listeners again replaces the
        // earlier ones. Touches are ignored while the popup container is visible or missing. The
        // handler returns true, so every event is consumed.
        binding?.avtCpCbaaIvCashBox?.setOnTouchListener { _, event ->
            binding?.avtCpCbaaLyPopupAdsContainer?.run {
                if (this.visibility != View.VISIBLE) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            LogTracer.i { "$activityName -> setBoxEventListener -> ACTION_DOWN" }
                            cashBoxAnimator?.animationBoxTouchDown()
                        }
                        MotionEvent.ACTION_UP -> {
                            LogTracer.i { "$activityName -> setBoxEventListener -> ACTION_UP" }
                            cashBoxAnimator?.animationBoxTouchUp()

                            //waveAnimation
                            if (boxStep != BoxStatusType.BOX_OPEN_COMPLETE) {
                                // waveUp runs before the level is read, so the checks apply to the
                                // level after this touch. For example, if it leaves 8000 the popup
                                // ad shows, at 10000 the use request is posted, and any other
                                // value only animates.
                                cashBoxAnimator?.waveUp()

                                //popAD & Use
                                when (cashBoxAnimator?.getBoxWaveLevel()) {
                                    100 * 80 -> {
                                        showPopupAD()
                                    }
                                    100 * 100 -> {
                                        requestCashBoxUse()
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return@setOnTouchListener true
        }

        //open app
        binding?.avtCpCbaaBtOpenApp?.setOnClickListener {
            try {
                // getLaunchIntentForPackage gives null when the package has no launcher entry, and
                // then nothing starts. Exceptions from starting are ignored.
                packageManager.getLaunchIntentForPackage(packageName)?.run {
                    this.addCategory(Intent.CATEGORY_LAUNCHER)
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@CashBoxViewActivity.startActivity(this)
                }
            } catch (throwable: Throwable) {
                /* do nothing */
            }
            // The screen finishes whether or not the app was launched.
            finish()
        }

        //Popup Close
        binding?.avtCpCbaaIvPopupAdsClose?.setOnClickListener {
            LogTracer.i { "$activityName -> isPopupCloseCondition -> $isPopupCloseCondition" }
            // isPopupCloseCondition turns true only after the closeDelay set in showPopupAD, so
            // earlier taps leave the popup open.
            if (isPopupCloseCondition) {
                //set Popup Ad Container
                binding?.avtCpCbaaLyPopupAdsContainer?.run {
                    ViewExtension.toVisible(this, false)
                }
            }
        }
    }

    /// setUi
    private fun setCashBoxView(rewardText: String = "") {
        // Visibilities are recomputed on each call. The tips second line and the progress show
        // only in READY, and the open-app button shows only in OPEN_COMPLETE. Reading boxType here
        // requires BoxResetAction to have set it.
        binding?.avtCpCbaaIvWelecomMessage?.run { ViewExtension.toVisible(this, boxType == BoxStatusType.BOX_WELCOME) }
        binding?.avtCpCbaaLyCashBoxTipsDescript2?.run { ViewExtension.toVisible(this, boxStep == BoxStatusType.BOX_READY) }
        binding?.avtCpCbaaBtOpenApp?.run { ViewExtension.toVisible(this, boxStep == BoxStatusType.BOX_OPEN_COMPLETE) }
        binding?.avtCpCbaaProgressCashBoxReady?.run { ViewExtension.toVisible(this, boxStep == BoxStatusType.BOX_READY) }

        when (boxStep) {
            BoxStatusType.BOX_NON_INITIALIZED -> {
            }
            BoxStatusType.BOX_READY -> {
                binding?.avtCpCbaaTvCashBoxTipsTitle?.setText(
                    getString(
                        if (AppDataStore.CashBox.isFirst) R.string.zenrovel_string_cash_box_welcome_ready_title
                        else R.string.zenrovel_string_cash_box_ready_title
                    )
                )

                // The first-time text joins two string parts and the usual text joins three. The
                // parts marked with getInAppPointName pass through it before the joined string is
                // parsed as HTML.
                StringBuilder().apply {
                    if (AppDataStore.CashBox.isFirst) {
                        append(getString(R.string.zenrovel_string_cash_box_welcome_ready_description_start).getInAppPointName())
                        append(getString(R.string.zenrovel_string_cash_box_welcome_ready_description_end))
                    } else {
                        append(getString(R.string.zenrovel_string_cash_box_ready_description_start).getInAppPointName())
                        append(getString(R.string.zenrovel_string_cash_box_ready_description_middle))
                        append(getString(R.string.zenrovel_string_cash_box_ready_description_end).getInAppPointName())
                    }
                }.run {
                    binding?.avtCpCbaaTvCashBoxTipsDescript?.setText(
                        with(CommonExtension) { this@run.toString().toHtml },
                    )
                }

                binding?.avtCpCbaaTvCashBoxTipsDescript2?.setText(
                    getString(
                        if (AppDataStore.CashBox.isFirst) R.string.zenrovel_string_cash_box_welcome_ready_description2
                        else R.string.zenrovel_string_cash_box_ready_description2
                    )
                )
            }

            // Reached through setBoxViewCallback. The title changes by animation and the
            // description is set as HTML. Only this step attaches the box listeners.
            BoxStatusType.BOX_WELCOME, BoxStatusType.BOX -> {
                //change title
                binding?.avtCpCbaaTvCashBoxTipsTitle?.run {
                    cashBoxAnimator?.textChangeAnimation(
                        this,
                        getString(R.string.zenrovel_string_cash_box_open_title),
                    )
                }
                binding?.avtCpCbaaTvCashBoxTipsDescript?.setText(
                    with(CommonExtension) { getString(R.string.zenrovel_string_cash_box_open_description).toHtml },
                )

                //setEvent
                setBoxEventListener()
            }

            BoxStatusType.BOX_OPEN_COMPLETE -> {
                // rewardText comes from the use response only on this path; other callers leave
                // the default.
                LogTracer.i { "$activityName --> setCashBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }

                //Reward Receiver
                cashBoxViewHelper?.showToast(rewardText = rewardText)
                // Shows the reward toast and swaps to the open box image. The title is then
                // animated with the completed text, formatted with rewardText passed through
                // getInAppPointName, and that string's length is also passed to
                // textChangeAnimation.
                cashBoxAnimator?.setBoxAnimationDrawable(R.drawable.avtcb_ic_cash_box_open)

                binding?.avtCpCbaaTvCashBoxTipsTitle?.run {
                    cashBoxAnimator?.textChangeAnimation(
                        this,
                        getString(R.string.zenrovel_string_cash_box_open_completed_title).format(rewardText.getInAppPointName()),
                        rewardText.getInAppPointName().length
                    )
                }
                binding?.avtCpCbaaTvCashBoxTipsDescript?.setText(
                    getString(R.string.zenrovel_string_cash_box_open_completed_description),
                )
            }
        }
    }

    //popup ad
    private fun showPopupAD() {
        //popup-position setting
        val boxSize = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        // The bottom margin is boxSize times this value. For a 200 px box and a position of 0.75,
        // 200 × 0.75 = 150.0, which toInt makes 150 px.
        val position = if (allowExcludeNetwork) AppConstants.Setting.AppInfo.positionExcludeADNetwork
        else AppConstants.Setting.CashBox.popAD.position
        //Popup AD Close Delay
        val popupADCloseDelay = AppConstants.Setting.CashBox.popAD.closeDelay
        LogTracer.i { "$activityName -> showPopupAd -> $boxSize $position $popupADCloseDelay" }

        //set Popup Ad Container
        val adContentChildCount = binding?.avtCpCbaaLyPopupAdsContent?.childCount ?: 0
        // Nothing is shown unless requestPopupADSuccessResult has already attached an ad view to
        // the content.
        if (adContentChildCount > 0) {
            try {
                //set Popup Ad Container
                (binding?.avtCpCbaaLyPopupAdsContainer?.layoutParams as RelativeLayout.LayoutParams).run {
                    // A null container or layout params that are not RelativeLayout params make
                    // the cast throw. The catch logs it, and the container is still made visible
                    // below.
                    this.bottomMargin = (boxSize * position).toInt()
                }

                // The close button is disabled here and re-enabled closeDelay milliseconds later
                // by a message posted on the container.
                isPopupCloseCondition = false
                binding?.avtCpCbaaLyPopupAdsContainer?.postDelayed(
                    { isPopupCloseCondition = true },
                    popupADCloseDelay.toLong()
                )
            } catch (throwable: Throwable) {
                LogTracer.e { "$activityName -> showPopupAD -> Exception -> ${throwable.message}" }
            }

            binding?.avtCpCbaaLyPopupAdsContainer?.run {
                ViewExtension.toVisible(this, true)
            }
            binding?.avtCpCbaaIvPopupAdsClosePosition?.run {
                // The close-position view shows only for popups that came with excludeNetwork set.
                ViewExtension.toVisible(this, allowExcludeNetwork)
            }
        }
    }

    /// receiver

    /**
     * LandingHelper 브로드캐스트 수신 시 Activity 종료
     */
    private val closeActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Any of the three registered actions posts finish() to the main looper, so it runs
            // after onReceive returns. Other actions and a null intent are ignored.
            when (intent?.action) {
                LandingHelper.Broadcaster.CLOSE_BOX,
                LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX_VIEW,
                LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX,
                -> {
                    LogTracer.i { CloseReceiverLogAction(activity = this@CashBoxViewActivity, intent = intent)() }
                    Handler(this@CashBoxViewActivity.mainLooper).post {
                        finish()
                    }
                }
            }
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val NAME: String = "CashBoxViewActivity"

        @Suppress("unused")
        @JvmField
        val CODE: String = "00000"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an instance already in the task
         * instead of stacking a second copy.
         */
        fun start(activity: Activity, excludeNetwork: Boolean = false) {
            Intent(activity, CashBoxViewActivity::class.java).also { openIntent ->
                openIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                activity.start(openIntent, ActivityTransitionType.NONE.value)
            }
        }
    }
}
