/*
 * Puts the cash button SDK's UI over a host activity and runs it: a floating overlay button, a
 * bottom-sheet dashboard, popup ads, a mediation banner and bubble tips. The static init checks
 * that the SDK is set up, stores the button options and creates the layout only through app start
 * synchronization. Once built, the layout syncs the AppDataStore sections and reacts to
 * FlowerEventObserver actions and to a landing broadcast. It receives the activity's resume, pause
 * and destroy through CashButtonLifecycleStore. Whether the dashboard is open lives only in
 * bottomSheetBehavior's state. Show and hide requests from the host go through
 * isCashButtonViewStateChanging, which only postCashButtonViewState clears.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.ICashButtonBackPressedListener
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.CashButtonLifecycleStore
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.PopupDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BroadcastDataParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowPostAppPausedParcel
import com.zenrovel.sdk.cashbutton.core.platform.ExceptionTraceHandler
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonInspectionBottomView
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.DashBoardBubbleTips
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashbuttonRootBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.ContextExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashbutton.CashButtonMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.joda.time.DateTime
import java.lang.ref.WeakReference

/**
 * Building this view has side effects beyond the view tree. It replaces the default uncaught
 * exception handler, registers a broadcast receiver and a forever event observer, and installs
 * lifecycle callbacks. withInVisibleStart stops synchronization from initializing the overlay
 * button; the button is then initialized on the first actionCashButton or setCashButtonShow.
 * cashButtonCallback is only told when the dashboard becomes hidden or expanded.
 */
@SuppressLint("ViewConstructor")
class CashButtonLayout(
    internal val activity: Activity,
    private val withInVisibleStart: Boolean = false,
    private var cashButtonCallback: ICashButtonCallback? = null
) : BaseFrameLayout<AvtcbLyCashbuttonRootBinding>(activity, null) {
    /**
     * Entry point for host apps. The layout is never returned directly; it arrives through the
     * callback after synchronization.
     */
    companion object {
        private const val SourceName = "CashButtonLayout"

        @JvmStatic
        @JvmOverloads
        fun init(activity: Activity, callback: ICashButtonCallback, useOverlayButton: Boolean = true, useOverlayHide: Boolean = false, customX: Float = -999f, customY: Float = -999f) {
            LogTracer.i { "CashButtonLayout@init { useOverlayButton: $useOverlayButton, customX: $customX, customY: $customY }" }
            if (!CashButtonSetting.isInitialized) {
                Log.e("CashButtonSetting", "******************************************************************************************************\n" + "**  'CASHBUTTON-SDK-ANDROID' is not initialized !                                                   **\n" + "**  reference to 'https://docs-sdk.example/docs/cashbutton-android-start'                           **\n" + "******************************************************************************************************")
                callback.onSuccess(null)
                return
            }
            // These options are written before the status check, so they are stored even when the
            // status is off and the callback gets null.
            AppConstants.Setting.CashButton.startPositionX = customX
            AppConstants.Setting.CashButton.startPositionY = customY
            AppConstants.Setting.CashButton.useOverlayButton = useOverlayButton
            // After the app start synchronization the user is signed in (LoginCheckAction), and the
            // layout is created from the login result. When the cash button status is off, the
            // caller gets null instead.
            if (CashButtonSetting.cashButtonStatus) {
                AppDataStore.appStartSynchronization(LoginCheckAction(activity, callback, useOverlayHide))
            } else {
                LogTracer.i { "CashButtonLayout@init -> cashButtonStatus is off" }
                callback.onSuccess(null)
            }
        }
    }

    /**
     * The two dashboard states this class acts on. getState maps every other bottom-sheet state,
     * such as dragging or settling, to HIDDEN.
     */
    enum class State {
        EXPANDED,
        HIDDEN
    }

    /**
     * Main-looper handler used only to post the overlay hide in BottomSheetCallback. Its
     * handleMessage is empty, so only posted runnables do work.
     */
    private val leakHandler = LeakHandler()
    /**
     * Holds the same activity as the activity property. Handlers check one or both of them before
     * touching the UI.
     */
    private val weakActivity: WeakReference<Activity> = WeakReference(activity)

    /**
     * Reacts only to the landing action. The BroadcastDataParcel is read from the
     * "parcel:broadcast" extra, and nothing happens if the activity is no longer alive or the
     * parcel is missing.
     */
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val iActivity = weakActivity.get()
            if (activity.isAlive && iActivity != null && iActivity.isAlive) {
                intent?.let {
                    when (it.action) {
                        FlowerBroadcast.ACTION_NAME_LANDING -> {
                            intent.extras?.let { bundle ->
                                bundle.getParcelable<BroadcastDataParcel>("parcel:broadcast")?.let { broadcastData ->
                                    if (iActivity.isAlive) {
                                        landing(type = broadcastData.landingType, value = broadcastData.landingDetail)
                                    }
                                }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Routes each FlowerAction to its handler. Actions without a branch are ignored, and the three
     * ticket actions all end in the same ticket button refresh.
     */
    private val eventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, bundleData: Bundle) {
            LogTracer.i { "CashButtonLayout@eventListener { action: $action }" }
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> updateBalance(AppDataStore.Cash.balance)
                FlowerAction.ACTION_NAME_PROFILE_UPDATE -> updateProfile()
                FlowerAction.ACTION_NAME_MENU_ON_MARK -> updateMenuOnNewMark()
                FlowerAction.ACTION_NAME_SIGN_UP -> onSignUp()
                FlowerAction.ACTION_NAME_WITHDRAW -> onUserWithdraw()
                FlowerAction.ACTION_NAME_CASH_BUTTON_DISMISS -> updateCashButtonDismiss()
                FlowerAction.ACTION_NAME_CONFIG_UPDATE -> updateConfig()
                FlowerAction.ACTION_NAME_NEED_PHONE_VERIFICATION -> needPhoneVerification()
                FlowerAction.ACTION_NAME_FORBIDDEN -> forbidden()
                FlowerAction.ACTION_NAME_UNAUTHORIZED -> unAuthenticated()
                FlowerAction.ACTION_NAME_INSPECTION -> inspection()
                FlowerAction.ACTION_NAME_NOTIFY_TIPS -> notifyTips()
                FlowerAction.ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS -> showAttendanceBoxTips()
                FlowerAction.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE -> onAttendanceBoxUpdate()
                FlowerAction.ACTION_NAME_POST_APP_PAUSED -> {
                    // A missing parcel counts as not paused. innerOnResume later clears the flag
                    // again.
                    isAppPause = bundleData.extraParcel<FlowPostAppPausedParcel>("parcel:flow-post-app-paused-parcel")?.isAppPaused ?: false
                }
                // A coin change touches every place that shows coins: the in-layout button, the
                // overlay button, the attendance box, the dashboard tips and the custom button's
                // text listener.
                FlowerAction.ACTION_NAME_COIN_UPDATE -> {
                    binding?.let {
                        it.avtCpBaseCashButtonView.requestRefresh()
                    }
                    overlayButton?.refresh()
                    binding?.let {
                        it.avtCpBaseAttendanceBoxButton.let { attendanceBoxButtonView ->
                            attendanceBoxButtonView.updateAttendanceBoxAvailable()
                        }
                    }
                    showDashBoardBubbleTips()
                    sendCustomButtonEvent()
                }
                FlowerAction.ACTION_NAME_TICKET_QUANTITY -> {
                    onTicketUpdate()
                }
                FlowerAction.ACTION_NAME_TICKET_CONDITION -> {
                    onTicketUpdate()
                }
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    onTicketUpdate()
                }
                else -> {
                    // pass
                }
            }
        }
    }

    /**
     * Written only by actionCashButtonTask. It records which branch the last tap took (HIDDEN when
     * the tap opened the dashboard, EXPANDED when it acquired cash), not the sheet's current
     * state.
     */
    internal var clickState = State.HIDDEN
    /**
     * Set only after a successful register and cleared only after a successful unregister, so
     * neither call runs twice on the same receiver.
     */
    private var isRegisteredLandingReceiver = false
    /**
     * Its intervalIsOver gates cash acquisition in actionCashAcquire. It stays null if binding is
     * null.
     */
    internal var coinFlyAnimator: CoinFlyAnimator? = null
    internal var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var isAppPause: Boolean = false
    private var overlayButton: OverlayCashButtonLayout? = null
    private var customCashButtonView: View? = null
    private var coinBalanceListener: ((String) -> Unit)? = null
    /**
     * Set when a withInVisibleStart show or hide begins. While it is set, further show and hide
     * requests are dropped.
     */
    private var isCashButtonViewStateChanging = false

    /**
     * Step order matters: the exception handler and dispatcher come first, then the view is
     * attached, then children are set up, and data sync and listeners come last. The first block
     * throws "not support ui" if the activity has no android.R.id.content view.
     */
    init {
        // Replaces the process-wide default handler, not one scoped to this activity.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionTraceHandler())
        ExceptionTraceHandler.requestExceptionTrace()
        FlowEventDispatcher.allowDispatcher()
        // -- start -------------------------------------------------------------------------
        activity.findViewById<ViewGroup>(android.R.id.content)?.let { contentView ->
            val container = contentView.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_container)
            // Reusing the container and calling removeAllViews keeps one CashButtonLayout per
            // activity. A second layout built on the same activity displaces the first from the
            // view tree.
            if (container != null) {
                // Layout가 이미 있는 경우 제거 후 새로 추가
                container.removeAllViews()
                container.addView(this@CashButtonLayout)
            } else {
                // Layout이 없는 경우, 새로 추가
                val layout = FrameLayout(activity)
                layout.id = R.id.zenrovel_cashbutton_sdk_container
                layout.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                layout.addView(this@CashButtonLayout)
                contentView.addView(layout)
            }
        } ?: run { throw Exception("not support ui") }

        // The test-mode marker is visible only while PrefRepository reports app test mode.
        binding?.avtCpBaseTestMode?.visibility = if (PrefRepository.App.appTestMode) VISIBLE else GONE
        binding?.avtCpBaseTvFlyCoin?.let {
            it.text = context.getString(R.string.zenrovel_string_plus_1_cash).getInAppPointName()
        }
        binding?.avtCpBaseIvFlyCoin?.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.2f)

        // -- animator
        binding?.let { cashButtonLayout ->
            val tv = cashButtonLayout.avtCpBaseTvFlyCoin
            val img = cashButtonLayout.avtCpBaseIvFlyCoin
            tv.text = context.getString(R.string.zenrovel_string_plus_1_cash).getInAppPointName()
            img.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.2f)
            // The fly animation moves the coin image and "+1" text toward the cash button's own
            // coin view, so it needs both the fly views and the base coin view.
            coinFlyAnimator = CoinFlyAnimator(
                activity = activity,
                coinText = tv,
                flyCoinView = img,
                baseCoinView = cashButtonLayout.avtCpBaseCashButtonView.cashButtonCoinView
            )
        }

        // -- landing[receiver, registered]
        registerLandingReceiver()
        // -- event-observer
        LogTracer.i { "CashButtonLayout@FlowerEventObserver create name : ${activity.javaClass.name}" }
        // -- dock
        binding?.avtCpBaseLyBaseContainer?.let { layout ->
            bottomSheetBehavior = BottomSheetBehavior.from(layout)
            // The dashboard starts hidden. The callback is added afterwards, so this first state
            // change is not passed to BottomSheetCallback.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior?.addBottomSheetCallback(BottomSheetCallback())
        }
        // -- balance(click)
        binding?.avtCpBaseLyBalance?.setOnClickListener {
            // Taps on the balance are ignored once the activity is finishing or destroyed.
            if (activity.isAlive) {
                CashHistoryListActivity.start(activity)
            }
        }
        // -- dock(close)
        binding?.avtCpBaseAcsIvDockDownArrow?.setOnClickListener { setState(State.HIDDEN) }
        // -- cash_button
        binding?.avtCpBaseCashButtonView?.setOnClickListener { actionCashButton() }
        binding?.avtCpBaseIvCoinUnit?.setStrokePointIcon(R.color.avt_theme_212121, R.color.avt_theme_00000000)

        // The dashboard contents view gets the activity before the first synchronization loads
        // data into it.
        binding?.avtCpBaseDashboardContentsView?.init(activity)

        // The inspection view asks for a new sync when inspection ends. isFirst is passed as the
        // initialized flag, which becomes showInstantly for the button, so the first sync after
        // inspection can open the dashboard at once.
        binding?.avtCpBaseInspectionView?.setEventCallback(object : CashButtonInspectionBottomView.CashButtonInspectionViewCallback {
            override fun onSynchronization(isFirst: Boolean) {
                super.onSynchronization(isFirst)
                LogTracer.i { "CashButtonLayout@onSynchronization { isFirst: $isFirst }" }
                synchronization(isFirst)
            }

            override fun onDismiss() {
                super.onDismiss()
                // Once the inspection sheet is dismissed, the overlay button is shown again.
                overlayButton?.let { it.show() }
            }
        })

        // In custom button mode no overlay is created, so overlayButton stays null and every
        // overlayButton?. call in this class does nothing.
        if (!CashButtonSetting.useCustomCashButton) {
            if (overlayButton == null) {
                overlayButton = OverlayCashButtonLayout(activity)
                binding?.avtLyFloatingButton?.addView(overlayButton)
            }
            overlayButton?.let { cashButtonView ->
                cashButtonView.setOnClickListener { actionCashButton() }
            }
        }

        // Runs only after the overlay exists, because the cash sync callback may initialize it.
        synchronization()

        // -- bind-click-event
        bindViewClickEvent()
        // android-lifecycle-callbacks
        registerActivityEventCallbacks()

        // Asks the service to check for pending landings on creation; innerOnResume asks again on
        // each resume.
        FlowerBroadcast.requestServiceCheckLandingFlags()

        // From here on, FlowerAction events reach eventListener for this activity.
        FlowerEventObserver.addForeverObserver(activity, eventListener)


        // The confirmation toast appears only in developer mode.
        if (CashButtonSetting.allowDeveloper) {
            with(ContextExtension) {
                activity.showToast("'CashButtonSDK' initialize completed.", Toast.LENGTH_LONG)
            }
        }
    }

    private fun revisionBalance() {
        post {
        }
    }

    /**
     * Under the private DNS setting no cash is acquired: popup ads are shown and the dashboard's
     * linear view is reloaded, and callback is never called. Otherwise the button must allow
     * action and the fly animation interval must be over. If either fails the tap does nothing.
     */
    internal fun actionCashAcquire(callback: (Int) -> Unit) {
        LogTracer.i { "CashButtonLayout@actionCashAcquire" }
        if (AppConstants.Setting.Advertise.usePrivateDns) {
            binding?.avtCpBasePopupAdsView?.show()
            binding?.avtCpBaseDashboardContentsView?.loadLinearView()
            return
        }

        // Example: allowAction true but intervalIsOver false (a previous fly animation is still
        // within its interval) gives false, so a quick second tap is ignored. A null binding or
        // null animator also gives false.
        val buttonState = (binding?.avtCpBaseCashButtonView?.allowAction ?: false) && (coinFlyAnimator?.intervalIsOver ?: false)
        if (buttonState) {
            // Age verification must pass first; cashAction then runs with a CashAcquireCallback
            // that wraps this layout and callback.
            AgeVerifyHelper.ageVerify(activity, AgeVerifyHelper.Position.CASH_BUTTON) {
                binding?.avtCpBaseCashButtonView?.cashAction(activity, CashAcquireCallback(this, callback))
            }
        }
    }

    // opens the dashboard when hidden, or acquires cash when it is already expanded
    internal fun actionCashButtonTask() {
        AttendanceMissionHelper.dismissGuidePopup(this)
        binding?.avtCpBaseDashboardBubbletips?.dismiss(DashBoardBubbleTips.TipStatus.CASH)
        // Everything below waits for the inspection check's callback. Both buttons refresh their
        // state before any branch runs.
        binding?.avtCpBaseInspectionView?.hasErrorCaseCheck { isInspected ->
            LogTracer.i { "CashButtonLayout@actionCashButtonTask { isInspected: $isInspected }" }
            binding?.avtCpBaseCashButtonView?.updateButtonState()
            overlayButton?.findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView)?.updateButtonState()


            // Three outcomes: under inspection nothing more happens; a signed-in, non-guest user
            // without a verified phone is sent to verification; everyone else toggles the
            // dashboard or acquires cash.
            if (isInspected) {
                // inspecting, store-update[android]
            } else if (PrefRepository.Account.providerType != UserProviderType.GUEST && PrefRepository.Account.phoneNumberVerified.not()) {
                // needVerifyPhoneNumber
                VerifyPhoneNumberActivity.start(activity)
                overlayButton?.let { cashButton -> cashButton.show() }
            } else {
                // Only the two settled states act. A tap while the sheet is dragging or settling
                // falls to else and is ignored.
                when (bottomSheetBehavior?.state) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        overlayButton?.let { overlayButton ->
                            overlayButton.hide()
                        }
                        // The first day the dashboard opens is stored once. Later opens leave it
                        // unchanged.
                        if (PrefRepository.DashBoard.firstShowDay.isEmpty()) {
                            PrefRepository.DashBoard.firstShowDay = DateTime().toString()
                        }
                        clickState = State.HIDDEN
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        clickState = State.EXPANDED
                        // After a successful acquisition the popup ad view is shown.
                        actionCashAcquire {
                            binding?.avtCpBasePopupAdsView?.show()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Guests go to account registration. The three signed-in provider types open the profile as a
     * popup. Any other provider type does nothing.
     */
    private fun actionNickname() {
        when (PrefRepository.Account.providerType) {
            UserProviderType.GUEST -> AccountRegisterActivity.start(activity, false)
            UserProviderType.KAKAO, UserProviderType.DIRECT, UserProviderType.RECOVERY -> ProfileActivity.start(activity, WindowStyleParcel(WindowStyleType.POPUP))
            else -> {
            }
        }
    }

    /**
     * Fills the nickname label from PrefRepository.Account. Any exception is logged and swallowed,
     * so a failure leaves the label as it was.
     */
    private fun bindNickname() {
        if (!activity.isAlive) {
            return
        }

        try {
            PrefRepository.Account.let {
                when (it.providerType) {
                    UserProviderType.GUEST -> {
                        // Guests see the start-account text with an arrow, inviting them to
                        // register.
                        binding?.avtCpBaseTvNickname?.text = context.getString(R.string.zenrovel_string_account_start)
                        binding?.avtCpBaseTvNickname?.let { tv ->
                            with(ViewExtension) {
                                tv.compoundDrawablesWithIntrinsicBounds(end = R.drawable.avtcb_vd_arrow_right_empress_3x6)
                            }
                        }
                    }
                    UserProviderType.KAKAO, UserProviderType.DIRECT, UserProviderType.RECOVERY -> {
                        // return@let leaves the whole let block, so when nicknames are hidden the
                        // developer suffix below is skipped too.
                        if (AppConstants.Setting.AppInfo.isShowNickName.not()) {
                            return@let
                        }
                        binding?.avtCpBaseTvNickname?.text = it.nickname
                        binding?.avtCpBaseTvNickname?.let { tv ->
                            with(ViewExtension) {
                                // The arrow is shown only when profile editing is allowed; 0 means
                                // no end drawable.
                                tv.compoundDrawablesWithIntrinsicBounds(end = if (CashButtonSetting.useModifyProfile) R.drawable.avtcb_vd_arrow_right_empress_3x6 else 0)
                            }
                        }
                    }
                    else -> {
                    }
                }
                // In developer mode ":" plus the user group name is appended. Otherwise an empty
                // string is appended, which leaves the text unchanged.
                binding?.avtCpBaseTvNickname?.append((if (CashButtonSetting.allowDeveloper) ":${it.userGroupName}" else ""))
            }
        } catch (e: Throwable) {
            LogTracer.e { "CashButtonLayout@bindNickname { exception: ${e.message} }" }
        }
    }

    /**
     * Teardown run from the activity's destroy callback. Because all steps share one try, an
     * exception in an early step skips every later step, such as unregistering the receiver or
     * recycling the view tree.
     */
    internal fun innerOnDestroy() {
        try {
            binding?.avtCpBasePopupAdsView?.release()
            binding?.avtCpBaseMediationBanner?.release()
            binding?.avtCpBaseDashboardContentsView?.onDestroy()
            unregisterLandingReceiver()
            // Clears the callbacks that registerActivityEventCallbacks installed, so no resume or
            // pause reaches this layout afterwards.
            CashButtonLifecycleStore.updateActivityEventCallbacks(null)
            overlayButton?.onDestroy()

            coinBalanceListener = null
            customCashButtonView = null
            // dialogSet.clear
            AppConstants.DialogSet.clearAll()
            // recursive-recycle
            AppConstants.Recycle.recursiveRecycle(binding?.root)
        } catch (e: Throwable) {
            LogTracer.e { "CashButtonLayout@innerOnDestroy { exception: ${e.message} }" }
        }
    }

    /**
     * Pauses the ad views, the overlay and the dashboard contents together. Errors are logged, not
     * thrown.
     */
    internal fun innerOnPause() {
        try {
            binding?.avtCpBasePopupAdsView?.onPause()
            binding?.avtCpBaseMediationBanner?.onPause()
            overlayButton?.onPause()

            binding?.let {
                it.avtCpBaseDashboardContentsView.onPause()
            }
        } catch (e: Throwable) {
            LogTracer.e { "CashButtonLayout@innerOnPause { exception: ${e.message} }" }
        }
    }

    /**
     * Resume work. Landing flags are checked again, a visible popup ad is hidden after 500 ms, and
     * the banner requests an ad only while the dashboard is expanded.
     */
    internal fun innerOnResume() {
        try {
            FlowerBroadcast.requestServiceCheckLandingFlags()
            binding?.avtCpBasePopupAdsView?.onResume()
            if (binding?.avtCpBasePopupAdsView?.isVisible == true) {
                binding?.avtCpBasePopupAdsView?.postDelayed({
                    binding?.avtCpBasePopupAdsView?.hide()
                }, 500)
            }
            binding?.avtCpBaseMediationBanner?.onResume()
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                binding?.avtCpBaseMediationBanner?.requestAD()
            }
            overlayButton?.onResume()
            binding?.let {
                it.avtCpBaseDashboardContentsView.onResume()
            }
            if (CashButtonSetting.isHaruWeatherApp) {
            } else {
                // Clears the flag set by ACTION_NAME_POST_APP_PAUSED once the activity resumes and
                // is not finishing.
                if (isAppPause && activity.isFinishing.not()) {
                    // appPause
                    isAppPause = false
                }
            }
            // Keeps the custom button's text current after returning to the activity.
            sendCustomButtonEvent()
        } catch (e: Throwable) {
            LogTracer.e { "CashButtonLayout@innerOnResume { exception: ${e.message} }" }
        }
    }

    /**
     * False when there is no overlay, as in custom button mode.
     */
    private fun isShowOverlayButton() = overlayButton?.isShow ?: false

    /**
     * Checks run in priority order, and the first match wins. callback.onBackPressed(true) means
     * the host may handle back itself. When bubble tips are visible, they are dismissed and
     * callback is not called.
     */
    fun onBackPressed(callback: ICashButtonBackPressedListener) {
        when {
            binding?.avtCpBaseDashboardBubbletips?.isVisible == true -> binding?.avtCpBaseDashboardBubbletips?.dismiss()
            // dismissGuidePopup runs as part of this check. When it returns true, the back press
            // is consumed and the later branches are skipped.
            AttendanceMissionHelper.dismissGuidePopup(this) -> callback.onBackPressed(false)
            binding?.avtCpBasePopupAdsView?.isVisible == true -> callback.onBackPressed(false)
            else -> when {
                getState() == State.EXPANDED -> {
                    setState(State.HIDDEN)
                    callback.onBackPressed(false)
                }
                else -> callback.onBackPressed(true)
            }
        }
    }

    /**
     * Any event name other than "actionCashButton" is ignored.
     */
    fun proxyEvent(eventName: String) {
        if (eventName == "actionCashButton") {
            actionCashButton()
        }
    }

    /**
     * In withInVisibleStart mode the overlay is initialized without showing first, and the tap
     * logic runs when that completes. Otherwise the tap logic runs at once.
     */
    fun actionCashButton() {
        LogTracer.i {
            ("\n            CashButtonLayout@actionCashButton { \n            |   useCustomCashButton: ${CashButtonSetting.useCustomCashButton}, \n            |   withInVisibleStart: $withInVisibleStart \n            }   \n            ").trimMargin()
        }
        if (withInVisibleStart) {
            overlayButton?.initialize(false) { actionCashButtonTask() }
        } else {
            actionCashButtonTask()
        }
    }

    /**
     * Example: STATE_SETTLING or STATE_COLLAPSED reads as HIDDEN, since only STATE_EXPANDED maps
     * to EXPANDED.
     */
    private fun getState() = if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) State.EXPANDED else State.HIDDEN

    /**
     * 대시보드의 상태를 조작한다.
     */
    private fun setState(state: State) {
        // Only these two bottom-sheet states are ever requested, so the sheet is never asked to
        // collapse part way.
        when (state) {
            State.HIDDEN -> {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
            State.EXPANDED -> {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * setButtonAlpha() - 커스텀 버튼 제외
     */
    fun setButtonAlpha(alpha: Float) {
        if (!activity.isAlive) {
            return
        }
        // Only a lower bound applies. Example: 0.1 becomes 0.4, while 0.7 and even 1.5 pass
        // unchanged. The value is stored globally and applied to the overlay only; a custom button
        // keeps its own alpha.
        val buttonAlpha = when {
            alpha < 0.4f -> 0.4f
            else -> alpha
        }

        AppConstants.Setting.CashButton.alpha = buttonAlpha
        overlayButton?.setButtonAlpha(buttonAlpha)
    }

    /**
     * Prepares the cash button after the cash sync. It does nothing in withInVisibleStart mode. A
     * pending attendance guide popup comes first; otherwise custom mode opens the dashboard when
     * asked, and overlay mode initializes the overlay.
     */
    private fun initializeCashButton(showInstantly: Boolean = false) {
        if (withInVisibleStart) {
            return
        }
        if (AttendanceMissionHelper.getHasGuidePopup()) {
            // The guide popup's result becomes the new showInstantly, and this method runs again
            // with it.
            AttendanceMissionHelper.showGuidePopup(this, activity, customCashButtonView) {
                initializeCashButton(showInstantly = it)
            }
        } else if (CashButtonSetting.useCustomCashButton) {
            // In custom mode the dashboard opens only when a custom view has been registered and
            // an instant show was asked for. Nothing else is shown.
            if (customCashButtonView != null && showInstantly) {
                actionCashButton()
            }
        } else {
            overlayButton?.let { cashButton ->
                cashButton.initialize(showInstantly) {
                    // If the dashboard was already opened meanwhile, nothing more happens.
                    // Otherwise the dashboard opens at once, or the button appears with bubble
                    // tips.
                    if (getState() == State.HIDDEN) {
                        if (showInstantly) {
                            actionCashButton()
                        } else {
                            cashButton.showWithBubbleTips()
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares simple class names only, so any activity class whose simple name matches counts as
     * the main activity.
     */
    private fun isCashButtonMainActivity(): Boolean = activity::class.java.simpleName == CashButtonMainActivity::class.java.simpleName

    private fun closeBubbleTips() {
        binding?.avtCpBaseDashboardBubbletips?.dismiss()
        binding?.avtCpBaseDashboardContentsView?.closeTips()
    }

    internal fun deviceInfoAgreementToast(callback: () -> Unit) {
        LogTracer.i { "CashButtonLayout@deviceInfoAgreementToast" }
        // Retrieves the device ADID first; callback runs when that call completes.
        PlatformDeviceManager.retrieveDeviceADID(activity) {
            callback()
        }
    }

    // -- flower-function
    private fun synchronization(initialized: Boolean = false) {
        // Starts all data store syncs without waiting between them. Only the attendance box and
        // cash syncs have completion callbacks that touch this view, and each checks that the
        // activity is alive first.
        AppDataStore.TicketCondition.synchronization()
        AppDataStore.RvTicketCondition.synchronization()
        AppDataStore.Ticket.synchronization()
        AppDataStore.AttendanceBox.synchronization {
            if (activity.isAlive) {
                binding?.avtCpBaseAttendanceBoxButton?.let {
                    it.updateAttendanceBoxAvailable()
                }
            }
        }
        AppDataStore.Coin.synchronization()
        // After the cash sync the cash button is prepared, except inside CashButtonMainActivity or
        // when the status is off. initialized decides whether the dashboard opens at once.
        AppDataStore.Cash.synchronization { _, _ ->
            if (activity.isAlive) {
                if (!isCashButtonMainActivity() && CashButtonSetting.cashButtonStatus) {
                    initializeCashButton(showInstantly = initialized)
                }
            }
        }
        AppDataStore.CashBox.synchronization()
        // The nickname is bound right away from stored values; it does not wait for the syncs
        // above.
        bindNickname()
    }

    /**
     * UI 강제 Hide
     */
    private fun forbidden() {
        // Closes ads, tips and the dashboard and stops the event dispatcher. The overlay button
        // itself is left as it is.
        LogTracer.e { "CashButtonLayout@forbidden" }
        binding?.avtCpBasePopupAdsView?.hide()
        closeBubbleTips()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        FlowEventDispatcher.stop()
    }

    /**
     * 점검중이 아니면 다시 동기화한다.
     */
    private fun inspection() {
        LogTracer.e { "CashButtonLayout@inspection" }
        // While inspection is still on, nothing is synced; the inspection view later asks for a
        // sync through its callback.
        if (CashButtonSetting.inspecting.not()) {
            synchronization()
        }
    }

    /**
     * 미인증 사용자 UI 강제 Hide
     */
    private fun unAuthenticated() {
        // Order matters: the dispatcher is stopped first so no more events arrive during logout,
        // accounts are cleared next, then each UI part is hidden. The layout ends GONE, and
        // nothing in this class makes it visible again.
        LogTracer.e { "CashButtonLayout@unAuthenticated" }
        // 추가작업 중지 및 서비스 Stop
        FlowEventDispatcher.stop()
        // 로그아웃 처리
        weakActivity.get()?.let { iActivity ->
            if (iActivity.isAlive) {
                // Creates the repository instance from the live activity so that getInstance below
                // has one to return. If the activity is gone, only an existing instance is
                // cleared.
                PrefRepository.makeInstance(iActivity)
            }
        }

        PrefRepository.getInstance()?.clearAccounts()
        // 캐시버튼 UI 닫기
        LogTracer.e { "CashButtonLayout@unAuthenticated -> dashboard hide" }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // 오버레이 버튼 hide
        LogTracer.e { "CashButtonLayout@unAuthenticated -> overlay button hide" }
        overlayButton?.let { it.hide() }
        LogTracer.e { "CashButtonLayout@unAuthenticated -> popup ads hide" }
        // popup ads view hide
        binding?.avtCpBasePopupAdsView?.hide()
        LogTracer.e { "CashButtonLayout@unAuthenticated -> bubble tips close" }
        // bubble tips
        closeBubbleTips()
        LogTracer.e { "CashButtonLayout@unAuthenticated -> layout gone" }
        visibility = GONE
    }

    /**
     * The bubble tips come from the server and are shown on the overlay button only; nothing
     * happens in custom mode.
     */
    private fun notifyTips() {
        LogTracer.e { "CashButtonLayout@notifyTips" }
        overlayButton?.showServerBubbleTips()
    }

    /**
     * Sign-up changes the account, so every store and the nickname are synced again.
     */
    private fun onSignUp() {
        LogTracer.e { "CashButtonLayout@onSignUp" }
        synchronization()
    }

    /**
     * withdraw by user
     */
    private fun onUserWithdraw() {
        // Withdrawal also triggers a full sync.
        LogTracer.e { "CashButtonLayout@onUserWithdraw" }
        synchronization()
    }

    private fun needPhoneVerification() {
        LogTracer.e { "CashButtonLayout@needPhoneVerification" }
        // The dialog is built on the main looper, because this action may be handled off the main
        // thread. Confirming opens phone verification.
        Handler(Looper.getMainLooper()).post {
            MessageDialogHelper.determine(
                activity, R.string.zenrovel_string_message_need_phone_verification, {
                    VerifyPhoneNumberActivity.start(activity)
                }
            ).show()
        }
    }

    private fun showAttendanceBoxTips() {
        LogTracer.e { "CashButtonLayout@showAttendanceBoxTips" }
        // Skips the tips once the activity has been collected or is finishing.
        val iActivity = weakActivity.get() ?: return
        if (iActivity.isAlive) {
            // 출석체크
            showDashBoardBubbleTips()
        }
    }

    private fun onAttendanceBoxUpdate() {
        LogTracer.e { "CashButtonLayout@onAttendanceBoxUpdate" }
        val iActivity = weakActivity.get() ?: return
        // Refreshes the attendance box button and then shows tips, which appear only while the
        // dashboard is expanded.
        if (iActivity.isAlive) {
            binding?.avtCpBaseAttendanceBoxButton?.let {
                it.updateAttendanceBoxAvailable()
            }
            showDashBoardBubbleTips()
        }
    }

    private fun updateCashButtonDismiss() {
        LogTracer.e { "CashButtonLayout@updateCashButtonDismiss" }
        // runCatching swallows any failure, so a partial dismiss is possible and nothing is
        // reported.
        runCatching {
            // 캐시버튼 UI 닫기
            overlayButton?.let { it.hide() }
            // 적립금+ 말풍선 메시지 닫기
            closeBubbleTips()
            // 캐시버튼 UI 닫기
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * A config change hides the popup ads, the overlay and the dashboard and stops the event
     * dispatcher. Bubble tips are not closed here.
     */
    private fun updateConfig() {
        binding?.avtCpBasePopupAdsView?.hide()
        overlayButton?.let { it.hide() }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        FlowEventDispatcher.stop()
    }

    private fun updateMenuOnNewMark() {
        LogTracer.e { "CashButtonLayout@updateMenuOnNewMark" }
        // Failures while marking tabs are swallowed.
        runCatching {
            binding?.avtCpBaseDashboardContentsView?.bindTabOnMark()
        }
    }

    private fun updateProfile() {
        LogTracer.e { "CashButtonLayout@updateProfile" }
        // Rebinds the nickname and reloads the dashboard's linear view so that new profile data
        // appears in both.
        bindNickname()
        binding?.avtCpBaseDashboardContentsView?.loadLinearView()
    }

    internal fun updateBalance(value: Int) {
        // ui - update cash balance
        if (!activity.isAlive) {
            return
        }
        // The dashboard gets the raw value; the top label shows it formatted by
        // CommonExtension.toLocale.
        binding?.avtCpBaseDashboardContentsView?.updateBalance(value)
        binding?.avtCpBaseTvBalance?.text = with(CommonExtension) { value.toLocale }
    }

    private fun onTicketUpdate() {
        // Quantity and condition updates for both ticket kinds all end here.
        binding?.avtCpBaseTicketButton?.update()
    }

    // 커스텀 캐시버튼 사용 시 캐시버튼 동작을 실행한다.
    fun showDashBoard() {
        // Does nothing unless custom button mode is on. The tap logic is posted to this view's
        // queue, so it runs after the current call returns.
        LogTracer.i { "CashButtonLayout@showDashBoard" }
        if (!activity.isAlive) {
            return
        }
        if (CashButtonSetting.useCustomCashButton) {
            post {
                actionCashButton()
            }
        }
    }

    fun dismissDashBoard() {
        // No-op once the activity is collected or no longer alive.
        val iActivity = weakActivity.get() ?: return
        if (iActivity.isAlive) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    internal fun showPriorityPopups(callback: () -> Unit) {
        if (activity.isAlive) {
            // Attendance mission handling runs first, then the popup dialogs. callback runs only
            // after both, and only if the activity is still alive between them.
            AttendanceMissionHelper.action(activity) {
                if (activity.isAlive) {
                    PopupDialogHelper.requestPopups(activity) {
                        callback()
                    }
                }
            }
        }
    }

    fun setExchangeListener(listener: (String) -> Unit) {
        // Wraps the Kotlin lambda in an IExchangeListener and registers it with
        // CashButtonExchangeConfig; each exchange request passes its transaction ID to the lambda.
        CashButtonExchangeConfig.init(object : CashButtonExchangeConfig.IExchangeListener {
            override fun onRequestExchange(transactionID: String) {
                listener(transactionID)
            }
        })
    }

    /**
     * landing
     *
     * @param type landing-type
     * @param value landing-detail
     */
    private fun landing(type: AppLandingType, value: String?) {
        // A null landing detail is passed on as an empty string.
        LogTracer.e { "CashButtonLayout@landing" }
        // -- landing
        LandingHelper.executeLanding(activity = activity, appLandingType = type, landingDetail = value ?: "")
    }


    /**
     * Same result as isDashBoardShow.
     */
    fun getDockState(): Boolean = bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED

    fun setDockState(isOpen: Boolean) {
        if (!activity.isAlive) {
            return
        }
        // Unlike setState, this is a public entry that first checks the activity is alive.
        if (isOpen) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun dismissed(): Boolean {
        // Returns true when the dashboard was already hidden. Otherwise it asks the sheet to hide
        // and returns false, so one call both reports and closes.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            // 대시보드가 닫혀있으면 true
            return true;
        }

        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        return false;
    }

    fun getCashButtonVisibility(): Boolean {
        // Reports the overlay's isShow flag; false in custom mode, where there is no overlay.
        val result = overlayButton?.isShow ?: false
        LogTracer.i {
            ("\n            CashButtonLayout@getCashButtonVisibility {\n            |   withInVisibleStart: $withInVisibleStart,\n            |   visibility: $result \n            }   \n            ").trimMargin()
        }
        return result
    }

    fun setCashButtonShow(callback: ICashButtonViewStateListener) {
        LogTracer.i {
            ("\n            CashButtonLayout@setCashButtonShow {\n            |   withInVisibleStart: $withInVisibleStart,\n            |   isCashButtonViewStateChanging: $isCashButtonViewStateChanging,\n            |   overlayButton.isInitialized: ${overlayButton?.isInitialized}\n            }\n            ").trimMargin()
        }
        val iActivity = weakActivity.get()
        // postCashButtonViewState repeats this liveness check, so in this case the listener is not
        // called and the changing flag is left as it is.
        if (iActivity == null || iActivity.isAlive.not()) {
            LogTracer.i(tag = "setCashButtonShow") { "activity is not alive" }
            postCashButtonViewState(showCashButton = callback)
            return
        }
        val cashButton = overlayButton
        if (cashButton != null) {
            // withInVisibleStart mode may still need to initialize the overlay on first show, and
            // it serializes requests with the changing flag. The other mode just shows the
            // overlay.
            if (withInVisibleStart) {
                when {
                    // A closed cash button is not reopened; its current visibility is reported
                    // instead.
                    cashButton.isCloseCashButton -> {
                        LogTracer.i(tag = "setCashButtonShow") { "cash button is closed" }
                        postCashButtonViewState(showCashButton = callback)
                    }
                    // A request that arrives mid-change is dropped and its listener is never
                    // called.
                    isCashButtonViewStateChanging -> {
                        LogTracer.i(tag = "setCashButtonShow") { "view state is changing -> ignore" }
                    }
                    else -> {
                        // Cleared again only when postCashButtonViewState runs, which each path
                        // below does on completion.
                        isCashButtonViewStateChanging = true
                        LogTracer.i(tag = "setCashButtonShow") { "view state change start" }
                        if (cashButton.isInitialized) {
                            LogTracer.i(tag = "setCashButtonShow") { "overlay button is initialized" }
                            cashButton.show(forceShow = false) {
                                LogTracer.i(tag = "setCashButtonShow") { "overlay button show completed" }
                                postCashButtonViewState(showCashButton = callback)
                            }
                        } else {
                            LogTracer.i(tag = "setCashButtonShow") { "overlay button is not initialized" }
                            // A pending attendance guide popup replaces the first initialization;
                            // its completion reports the state.
                            if (AttendanceMissionHelper.getHasGuidePopup()) {
                                LogTracer.i(tag = "setCashButtonShow") { "show guide popup" }
                                AttendanceMissionHelper.showGuidePopup(this@CashButtonLayout, activity, customCashButtonView) { postCashButtonViewState(showCashButton = callback) }
                            } else {
                                LogTracer.i(tag = "setCashButtonShow") { "overlay button initialize" }
                                cashButton.initialize(false) { postCashButtonViewState(showCashButton = callback) }
                            }
                        }
                    }
                }
            } else {
                LogTracer.i(tag = "setCashButtonShow") { "overlay button show" }
                cashButton.show(forceShow = false) {
                    LogTracer.i(tag = "setCashButtonShow") { "overlay button show completed" }
                    postCashButtonViewState(showCashButton = callback)
                }
            }
        }
        // Custom mode has no overlay, so the listener gets false at once.
        if (cashButton == null) {
            LogTracer.i(tag = "setCashButtonShow") { "overlay button is null" }
            postCashButtonViewState(showCashButton = callback)
        }
    }

    fun setCashButtonHide(callback: ICashButtonViewStateListener) {
        val iActivity = weakActivity.get()
        // Returns without calling the listener when the activity is gone.
        if (activity.isAlive.not() || iActivity == null) {
            return
        }
        LogTracer.i { "CashButtonLayout@setCashButtonHide" }
        // Only withInVisibleStart mode takes the changing flag here. postCashButtonViewState
        // clears it in both modes.
        if (withInVisibleStart) {
            if (isCashButtonViewStateChanging) {
                return
            } else {
                isCashButtonViewStateChanging = true
            }
        }
        when {
            // A visible overlay closes the tips, popup ads and dashboard with it, and the listener
            // runs after the hide completes. If the overlay is already hidden, the current state
            // is reported.
            overlayButton?.isShow == true -> {
                closeBubbleTips()
                binding?.avtCpBasePopupAdsView?.hide()
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                overlayButton?.let { cashButton -> cashButton.hide { postCashButtonViewState(showCashButton = callback) } } ?: postCashButtonViewState(showCashButton = callback)
            }
            else -> postCashButtonViewState(showCashButton = callback)
        }
    }


    fun isDashBoardShow(): Boolean = bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED

    fun setCustomCashButton(customCashButtonView: View?, listener: (String) -> Unit) {
        // Ignored unless custom button mode is on. The new listener gets the current text right
        // away.
        if (CashButtonSetting.useCustomCashButton) {
            this.customCashButtonView = customCashButtonView
            this@CashButtonLayout.coinBalanceListener = listener
            sendCustomButtonEvent()
        }
    }

    internal fun sendCustomButtonEvent() {
        // Inspection text wins over everything else. An unverified login shows "-", and otherwise
        // the coin balance is formatted with toLocale.
        val text = when {
            CashButtonSetting.inspecting -> "점검중"
            CashButtonSetting.loginVerified.not() -> "-"
            else -> with(CommonExtension) { AppDataStore.Coin.balance.toLocale }
        }
        coinBalanceListener?.invoke(text)
    }

    /**
     * The single point where a show or hide completes. It unlocks later requests and reports the
     * overlay's visibility, or false without an overlay.
     */
    internal fun postCashButtonViewState(showCashButton: ICashButtonViewStateListener) {
        val iActivity = weakActivity.get()
        if (activity.isAlive.not() || iActivity == null) {
            return
        }
        isCashButtonViewStateChanging = false
        showCashButton.onViewStateChanged(isShowOverlayButton())
    }

    /**
     * Keeps the page in step with the sheet. Every state change closes tips and is forwarded to
     * the overlay before the HIDDEN or EXPANDED work below.
     */
    private inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            LogTracer.i { "CashButtonLayout@onStateChanged { newState: $newState }" }
            closeBubbleTips()
            overlayButton?.onStateChanged(newState)
            when (newState) {
                // On hide, the tap-to-close layer goes, the banner is released and the contents
                // hide, then the host is told. Without a verified login the overlay is also
                // hidden, posted to the main looper and guarded by runCatching.
                BottomSheetBehavior.STATE_HIDDEN -> {
                    binding?.let {
                        it.avtCpBaseViewBackgroundActionLayer.visibility = GONE
                        it.avtCpBaseMediationBanner.release()
                        it.avtCpBaseDashboardContentsView.hide()
                    }
                    cashButtonCallback?.onDashBoardStateChange(State.HIDDEN)

                    if (CashButtonSetting.loginVerified.not()) {
                        leakHandler.post {
                            runCatching {
                                overlayButton?.let { it.hide() }
                            }
                        }
                    }
                }
                // On expand, the contents load their items, mark the dashboard opened and reload
                // the linear view, and a tutorial may be shown before the host is told.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding?.let {
                        it.avtCpBaseDashboardContentsView.loadItems()
                        it.avtCpBaseDashboardContentsView.opened()
                        it.avtCpBaseDashboardContentsView.loadLinearView()
                    }

                    TutorialHelper.check(activity, DashBoardClickAction(this@CashButtonLayout))
                    cashButtonCallback?.onDashBoardStateChange(State.EXPANDED)
                }
            }
        }

        /**
         * BottomSheetBehavior gives an offset from -1 (hidden) through 0 (collapsed) to 1
         * (expanded). Example: -1 gives background alpha 0, -0.5 gives 0.5 and 0 gives 1. A NaN
         * offset is treated as alpha 1 and banner offset 0.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            closeBubbleTips()
            when {
                slideOffset.isNaN() -> {
                    binding?.let {
                        it.avtCpBaseViewBackgroundLayer.alpha = 1f
                        it.avtCpBaseMediationBanner.updateOffset(0f)
                    }
                }
                else -> {
                    binding?.let {
                        it.avtCpBaseViewBackgroundLayer.alpha = 1f + slideOffset
                        it.avtCpBaseMediationBanner.updateOffset(slideOffset)
                    }

                }
            }
        }
    }

    /**
     * Bound to the main looper so posted work runs on the UI thread; its messages are ignored.
     */
    private class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {

        }
    }

    private fun registerActivityEventCallbacks() {
        // Resume and pause are forwarded only while the weakly held activity is alive. Destroy is
        // always forwarded so teardown still runs.
        CashButtonLifecycleStore.updateActivityEventCallbacks(
            ActivityEventCallbacks(
                ownerActivity = activity, popupAdsView = binding?.avtCpBasePopupAdsView, mediationBannerView = binding?.avtCpBaseMediationBanner,
                onResumed = {
                    weakActivity.get()?.let {
                        if (it.isAlive) {
                            innerOnResume()
                        }
                    }
                },
                onPaused = {
                    weakActivity.get()?.let {
                        if (it.isAlive) {
                            innerOnPause()
                        }
                    }
                },
                onDestroyed = {
                    innerOnDestroy()
                }
            )
        )
    }

    private fun registerLandingReceiver() {
        val iActivity = weakActivity.get() ?: return
        // Registers only once and only while the activity is alive.
        if (iActivity.isAlive && isRegisteredLandingReceiver.not()) {
            try {
                // From API 33 a runtime receiver must say whether it is exported, and this one is
                // not.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(
                        eventReceiver, IntentFilter(FlowerBroadcast.ACTION_NAME_LANDING),
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    // Before API 33 only senders holding this app's signature permission reach it.
                    context.registerReceiver(
                        eventReceiver, IntentFilter(FlowerBroadcast.ACTION_NAME_LANDING),
                        "${context.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null
                    )
                }
                // Reached only when registration did not throw, so a failed registration leaves
                // the flag false and unregisterLandingReceiver skips.
                isRegisteredLandingReceiver = true
            } catch (e: Throwable) {
                LogTracer.e { "CashButtonLayout@registerLandingReceiver { exception: ${e.message} }" }
            }
        }
    }

    private fun unregisterLandingReceiver() {
        if (isRegisteredLandingReceiver) {
            try {
                // If this throws, the flag stays true and a later call tries again.
                context.unregisterReceiver(eventReceiver)
                isRegisteredLandingReceiver = false
            } catch (e: Throwable) {
                LogTracer.e { "CashButtonLayout@unregisterLandingReceiver { exception: ${e.message} }" }
            }
        }
    }

    /**
     * Wires the nickname, background, ticket and attendance box taps. The first two use a
     * debounced click, so rapid repeat taps do not stack actions.
     */
    private fun bindViewClickEvent() {
        binding?.avtCpBaseTvNickname?.let {
            with(ViewExtension) {
                it.setOnClickWithDebounce { actionNickname() }
            }
        }
        // -- dashboard(background)
        binding?.avtCpBaseViewBackgroundActionLayer?.let {
            with(ViewExtension) {
                it.setOnClickWithDebounce {
                    // Tapping the dim background behind the dashboard closes it.
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
        // -- ticket-button
        binding?.avtCpBaseTicketButton?.action {
            // Opens the roulette list after closing the ticket tip.
            startRouletteListActivity()
        }
        // -- attendance-box-button
        binding?.avtCpBaseAttendanceBoxButton?.let { _attendanceBoxButtonView ->
            _attendanceBoxButtonView.action {
                // Closes the attendance tip and opens the dashboard main activity with an
                // offerwall parcel flagged as an attendance box click, only while the activity is
                // alive.
                weakActivity.get()?.let {
                    if (activity.isAlive) {
                        // bubble-tips
                        binding?.let {
                            it.avtCpBaseDashboardBubbletips.dismiss(DashBoardBubbleTips.TipStatus.ATTENDANCE)
                        }
                        // dashboard
                        AvtDashBoardMainActivity.start(
                            activity = activity, parcel = MainParcel.createWithOfferwall(advertiseID = "", isClickMainAttendanceBox = true)
                        )
                    }
                }
            }
        }
    }

    private fun startRouletteListActivity() {
        // The ticket tip is dismissed before the roulette list opens, so it is gone when the user
        // returns.
        if (activity.isAlive) {
            binding?.let {
                it.avtCpBaseDashboardBubbletips.dismiss(DashBoardBubbleTips.TipStatus.TICKET)
            }
            RouletteListActivity.start(activity)
        }
    }

    internal fun showDashBoardBubbleTips() {
        // Tips appear only while the dashboard is expanded; otherwise the call does nothing.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            binding?.let {
                it.avtCpBaseDashboardBubbletips.show()
            }
            binding?.let {
                it.avtCpBaseDashboardContentsView.showTips()
            }
        }
    }
}
