/*
 * Provides the single entry point for an Android SDK that adds a floating button to a host app's
 * activities and opens DashboardActivity when the button is tapped. Setup starts in initializer.
 * It records the application context, registers LifecycleCallbacks and reads the required values
 * from manifest meta-data. show and start both go through preLoad, which checks the SDK type,
 * initialization, the external account and the login flow before adding the button or opening the
 * dashboard. Most state lives in PrefRepository and AppDataStore, so appID, sdkType and
 * cashButtonStatus are recomputed from stored preferences on each read. The snooze calls and the
 * foreground activity count decide whether FlowEventDispatcher runs.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.ChannelTalkHelper
import com.zenrovel.sdk.cashbutton.core.common.ExternalAccountHelper
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.AppSettingKey
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.metaValue
import com.zenrovel.sdk.cashbutton.core.extension.verifyMetaValue
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppPackageName
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppVersionName
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppVersionCode
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.core.widget.dialog.SnoozeSettingPopupDialog
import com.zenrovel.sdk.cashbutton.ui.DashboardActivity
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.facebook.ads.AdSettings
import org.joda.time.b

object ZenrovelSDK {
    const val NAME = "ZenrovelSDK"
    const val sdkName = "캐시버튼"
    const val versionCode = 106
    const val versionName = "1.6.12"

    /**
     * Holds whether the last preLoad ended with a LOGIN status; clear resets it when the partner
     * user changes.
     */
    private var isPreLoaded = false

    /**
     * Assigned first in the internal initializer; isInitialized depends on reading it throwing
     * while it is still unset.
     */
    lateinit var appContext: Context
        private set
    internal var appMarketType: AppMarketType? = null
        private set
    internal var appApiName: String? = null
    internal var appDeveloper: Boolean = false
        private set
    /**
     * While debugMode is true, reads return true whatever value is stored; resolveMetaInfo sets
     * the stored value from the zenrovel_log meta-data.
     */
    internal var appLogging: Boolean = true
        get() = when (debugMode) {
            true -> debugMode
            else -> field
        }

    /**
     * Reads prefer the value saved in PrefRepository.App, and the field is returned only while
     * that saved value is empty. A new assignment is therefore hidden by any non-empty saved ID.
     */
    internal var appID: String = ""
        get() {
            val preferenceValue = PrefRepository.App.appID
            return when (preferenceValue.isEmpty()) {
                true -> field
                else -> preferenceValue
            }
        }
        private set
    /**
     * Same rule as appID: a non-empty stored secret wins over the assigned field.
     */
    internal var appSecret: String = ""
        get() {
            val preferenceValue = PrefRepository.App.appSecret
            return when (preferenceValue.isEmpty()) {
                true -> field
                else -> preferenceValue
            }
        }
        private set

    /**
     * Returns NONE for the BUTTON SDK type whatever was assigned; other types see the last value
     * set through appData or profileData.
     */
    internal var loginType: LoginType = LoginType.NONE
        get() = when (isCashButton) {
            true -> LoginType.NONE
            else -> field
        }

    /**
     * Updated by requestLoginFlow each time the login flow reports a status.
     */
    internal var loginStatus: FlowLogin.FlowLoginStatusType = FlowLogin.FlowLoginStatusType.LOGIN

    /**
     * Assigning new app data copies its loginType and resets isLoginVerify to false, so login has
     * to be verified again for the new data.
     */
    internal var appData: ZenrovelAppData = ZenrovelAppData()
        set(value) {
            loginType = value.loginType
            isLoginVerify = false
            field = value
        }
    internal var isLoginVerify: Boolean = false
        set(value) {
            field = value
            LogTracer.i { "isLoginVerify: $field" }
        }

    /**
     * A null value sets loginType to LOGIN_TYPE3 and stores an empty partner user ID. Account data
     * is cleared only when the new and stored IDs are both non-empty and differ. For example,
     * stored "a" and new "b" clears it, but stored "" and new "b" does not. The new ID is saved
     * before the field is assigned.
     */
    internal var profileData: ZenrovelUserData? = null
        set(value) {
            loginType = value?.loginType ?: LoginType.LOGIN_TYPE3
            val partnerUserID = value?.userID ?: ""
            val previousUserID = PrefRepository.Account.partnerUserID
            if (partnerUserID.isNotEmpty() && previousUserID.isNotEmpty() && partnerUserID != previousUserID) {
                LogTracer.i { "profileData: ZenrovelUserData is changed => Clear" }
                clear()
            }
            PrefRepository.Account.partnerUserID = partnerUserID
            field = value
        }

    /**
     * Resets both in-memory login flags and wipes the stored account preferences; profileData
     * calls this when the partner user ID changes.
     */
    private fun clear() {
        isPreLoaded = false
        isLoginVerify = false

        PrefRepository.instance.clearAccounts()
    }

    /**
     * Opens ChannelTalkHelper for the given activity without checking initialization or login
     * state.
     */
    @JvmStatic
    fun actionSuggestion(activity: Activity) {
        LogTracer.i { "Start AppSuggestion" }
        ChannelTalkHelper.open(activity)
    }

    /**
     * Stores the message as given in PrefRepository.Invite.
     */
    @JvmStatic
    fun initInviteInfo(inviteMessage: String) {
        PrefRepository.Invite.customMessage = inviteMessage
    }

    /**
     * Only writes the three values into the shared AppConstants.Setting.FloatingButton settings;
     * the call itself shows and moves nothing.
     */
    internal fun setButtonOptions(
        useOverlayButton: Boolean = true,
        startPositionX: Float = -999f,
        startPositionY: Float = -999f
    ) {
        with(AppConstants.Setting.FloatingButton) {
            this.startPositionX = startPositionX
            this.startPositionY = startPositionY
            this.useOverlayButton = useOverlayButton
        }
    }

    /**
     * Stores the message and both colour strings in AppDataStore.DashBoard as given; no colour
     * format check is made here.
     */
    @JvmStatic
    fun setGuideMessage(
        guideMessage: String,
        backgroundColor: String = "#ffffff",
        textColor: String = "#000000"
    ) {
        LogTracer.i { "ZenrovelSDK -> setGuideMessage -> guideMessage: $guideMessage // backgroundColor: $backgroundColor // textColor: $textColor}" }
        AppDataStore.DashBoard.apply {
            this.guideMessage = guideMessage
            this.guideMessageBgColor = backgroundColor
            this.guideMessageTextColor = textColor
        }
    }

    /**
     * Returns the button only when the placeholder container exists and its first child is a
     * FloatingButtonLayout. A missing container, an empty container or a different first child all
     * give null.
     */
    private fun hasFloatingButtonView(activity: Activity): FloatingButtonLayout? {
        val floatingButtonPlaceHolderView =
            activity.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_container)
        val floatingButtonView = floatingButtonPlaceHolderView?.getChildAt(0) ?: return null
        return floatingButtonView as? FloatingButtonLayout
    }

    @JvmStatic
    @MainThread
    internal fun show(activity: Activity, callback: IButtonCallback? = null) {
        // An existing button is never rebuilt: if it was closed it is forced visible again. In
        // either case show returns without running preLoad or invoking the callback.
        hasFloatingButtonView(activity)?.let {
            LogTracer.i { "ZenrovelSDK -> show -> FloatingButtonView has already initialized // isCloseCashButton: ${it.isCloseCashButton}" }
            if (it.isCloseCashButton) {
                it.show(forceShow = true)
            }
            return
        }
        // isAvailable is true only when the SDK is initialized and the login flow ended with
        // LOGIN.
        preLoad(activity) { isAvailable ->
            if (isAvailable) {
                // Tapping the button runs start, which repeats preLoad before opening the
                // dashboard.
                val floatingButtonView = FloatingButtonLayout(activity).apply {
                    setOnClickListener { start(activity) }
                }
                // Throws when the activity has no android.R.id.content view.
                val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                    ?: throw Exception("not support ui")
                // A container left from an earlier show is emptied first, so it holds at most this
                // one button.
                contentView.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_container)?.let {
                    it.removeAllViews()
                    it.addView(floatingButtonView)
                } ?: run {
                    // first show: create the placeholder container above the content
                    contentView.addView(FrameLayout(activity).apply {
                        id = R.id.zenrovel_cashbutton_sdk_container
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        addView(floatingButtonView)
                    })
                }
                // The callback gets the new view on success and null when preLoad reports the SDK
                // unavailable.
                callback?.onSuccess(floatingButtonView)
            } else {
                callback?.onSuccess(null)
            }
        }
    }

    @JvmStatic
    @MainThread
    internal fun hide(activity: Activity, callback: () -> Unit = {}) {
        // Delegates to the layout's own hide together with the callback. When no button is
        // present, only a log line is written and the callback is not invoked.
        hasFloatingButtonView(activity)?.let {
            it.hide(true, callback)
        } ?: run {
            LogTracer.i { "hide -> FloatingButtonView is not shown" }
        }
    }

    @MainThread
    internal fun preLoad(activity: Activity, callback: (Boolean) -> Unit = {}) {
        // The initialization check and login flow run only once AppDataStore.checkSDKType calls
        // back. An uninitialized SDK reports false without starting the login flow.
        AppDataStore.checkSDKType {
            when (isInitialized) {
                true -> {
                    LogTracer.i { "preLoad -> SDK is initialized" }
                    requestLoginFlow(activity) { status ->
                        isPreLoaded = status == FlowLogin.FlowLoginStatusType.LOGIN
                        callback(isPreLoaded)
                    }
                }

                else -> {
                    LogTracer.i { "preLoad -> SDK is not initialized" }
                    callback(false)
                }
            }
        }
    }

    /**
     * Opens DashboardActivity with the given callbacks only when preLoad reports true; otherwise
     * nothing happens and neither callback is called.
     */
    internal fun start(
        activity: Activity,
        buttonCallback: ICashButtonCallback? = null,
        channelingCallback: ICashButtonChannelingCallback? = null,
    ) {
        LogTracer.i { "start" }
        preLoad(activity) { isAvailable ->
            if (isAvailable) {
                DashboardActivity.start(activity, buttonCallback, channelingCallback)
            }
        }
    }

    /**
     * Runs only after ExternalAccountHelper.checkExternalAccount calls back. Each status FlowLogin
     * reports is stored in loginStatus first and then passed to callback.
     */
    internal fun requestLoginFlow(
        activity: Activity,
        callback: (FlowLogin.FlowLoginStatusType) -> Unit,
    ) {
        LogTracer.i { "requestLoginFlow" }
        ExternalAccountHelper.checkExternalAccount(activity) {
            FlowLogin().actionStatusSetter {
                loginStatus = this
                callback(this)
            }.with {
                start(activity)
            }
        }
    }

    // ------- > ZenrovelSDK.Initializer << ----------------------------------------------------------

    internal val isInitialized: Boolean
        get() = try {
            // Reading an unassigned lateinit property throws UninitializedPropertyAccessException,
            // which is caught here to give false. Once appContext is assigned, this is always
            // true.
            appContext != null
        } catch (exception: Exception) {
            false
        }

    internal val isCashButton: Boolean
        get() = sdkType == SDKType.BUTTON

    /**
     * Recomputed from the stored preference on every read, so isCashButton, loginType and
     * allowCashUse follow any change to it.
     */
    internal val sdkType: SDKType
        get() = SDKType.from(type = PrefRepository.AppInfo.sdkType)

    /**
     * The field is assigned before ZenviTecHelper.setUserProfile is called, and that call takes no
     * arguments.
     */
    internal var zenvitecUserProfile: ZenrovelUserData? = null
        set(value) {
            field = value
            ZenviTecHelper.setUserProfile()
        }
    /**
     * True only while no profileData is set.
     */
    internal val useModifyProfile: Boolean
        get() = profileData == null

    /*** 버즈빌 Feed 컨피그 ***/
    internal var zenvitecFeedConfig: FeedConfig.Builder? = null

    /*** 버즈빌 캐시팝 컨피그 ***/
    internal var zenvitecPopConfig: PopConfig.Builder? = null

    // ------- > ZenrovelSDK.Setting << ----------------------------------------------------------

    var appIconResID: Int = R.drawable.avtcb_vd_notify_app_name
        set(value) {
            // Values of zero or below fall back to the default drawable; for example, 0 or -1 both
            // leave avtcb_vd_notify_app_name.
            field = when (value <= 0) {
                true -> R.drawable.avtcb_vd_notify_app_name
                else -> value
            }
        }
    var appGrayScaleIconResID: Int = R.drawable.cash_button_notify_small_icon
        set(value) {
            // Same rule as appIconResID: zero or negative IDs fall back to the default small icon.
            field = when (value <= 0) {
                true -> R.drawable.cash_button_notify_small_icon
                else -> value
            }
        }

    /**
     * Public wrapper over the private setPointTheme. It stores all four values in
     * PrefRepository.PointTheme and leaves the pop icons unchanged.
     */
    fun setCustomPointTheme(
        @DrawableRes strokeIconResId: Int,
        @DrawableRes fillIconResId: Int,
        @DrawableRes markIconResId: Int,
        name: String,
    ) {
        setPointTheme(strokeIconResId, fillIconResId, markIconResId, name)
    }

    /**
     * Stores the three pop icon IDs as given, with no fallback for zero.
     */
    fun setPopIconResource(
        @DrawableRes iconResId: Int,
        @DrawableRes rewardIcon: Int,
        @DrawableRes rewardReadyIconResId: Int,
    ) {
        with(PrefRepository.PointTheme) {
            popIconResId = iconResId
            popRewardIcon = rewardIcon
            popRewardReadyIconResId = rewardReadyIconResId
        }
    }

    /**
     * POINT and MILEAGE share the coin stroke and fill drawables and differ only in mark, name and
     * pop icons. Any other type leaves the stored theme unchanged.
     */
    fun setPointTheme(type: PointThemeType) {
        when (type) {
            PointThemeType.POINT -> {
                setPointTheme(
                    strokeIconResId = R.drawable.avtcb_coin_stroke_unit,
                    fillIconResId = R.drawable.avtcb_coin_fill_unit,
                    markIconResId = R.drawable.avtcb_coin_mark_p_unit,
                    name = "포인트"
                )
                setPopIconResource(
                    iconResId = R.drawable.avtcb_pop_bt_icon_p,
                    rewardIcon = R.drawable.avtcb_ic_cashpop_button_logo_p,
                    rewardReadyIconResId = R.drawable.avtcb_pop_bt_icon_p
                )
            }

            PointThemeType.MILEAGE -> {
                setPointTheme(
                    strokeIconResId = R.drawable.avtcb_coin_stroke_unit,
                    fillIconResId = R.drawable.avtcb_coin_fill_unit,
                    markIconResId = R.drawable.avtcb_coin_mark_m_unit,
                    name = "마일리지"
                )
                setPopIconResource(
                    iconResId = R.drawable.avtcb_pop_bt_icon_m,
                    rewardIcon = R.drawable.avtcb_ic_cashpop_button_logo_m,
                    rewardReadyIconResId = R.drawable.avtcb_pop_bt_icon_m
                )
            }
            else -> {

            }
        }
    }

    /**
     * Keeps the default coin stroke and fill and replaces only the mark and name; the pop icons
     * are left as they were.
     */
    fun setPointMark(@DrawableRes markIconResId: Int, name: String) {
        setPointTheme(
            strokeIconResId = R.drawable.avtcb_coin_stroke_unit,
            fillIconResId = R.drawable.avtcb_coin_fill_unit,
            markIconResId = markIconResId,
            name = name
        )
    }

    private fun setPointTheme(
        @DrawableRes strokeIconResId: Int,
        @DrawableRes fillIconResId: Int,
        @DrawableRes markIconResId: Int,
        name: String
    ) {
        with(PrefRepository.PointTheme) {
            this.strokeIconResId = strokeIconResId
            this.fillIconResId = fillIconResId
            this.markIconResId = markIconResId
            this.name = name
        }
    }

    /**
     * Assigns through the property setters, so an ID of zero or below falls back to that
     * property's default.
     */
    @JvmStatic
    fun setNotificationBarResourceIcon(
        @DrawableRes appIconResourceID: Int = R.drawable.avtcb_vd_notify_app_name,
        @DrawableRes appGrayScaleIconResourceID: Int = R.drawable.cash_button_notify_small_icon,
    ) {
        LogTracer.i { "ZenrovelSDK -> setNotificationBarResourceIcon $appIconResourceID, $appGrayScaleIconResourceID" }
        this.appIconResID = appIconResourceID
        this.appGrayScaleIconResID = appGrayScaleIconResourceID
    }

    var debugMode: Boolean = false

    var isHaruWeatherApp: Boolean = false

    /**
     * The start or stop decision uses the new value, is made before the field changes, and is made
     * only while cashButtonStatus is true. Any change that leaves a positive count starts the
     * dispatcher again, for example 1 to 2. A new count of zero or lower stops it.
     */
    internal var foregroundCount = 0
        set(value) {
            if (cashButtonStatus) {
                when {
                    value > 0 -> FlowEventDispatcher.start()
                    else -> FlowEventDispatcher.stop()
                }
            }
            field = value
        }

    /**
     * Read live from PrefRepository.Account; resetNotificationForShakeItAlarm can turn it off
     * during initialization.
     */
    @JvmStatic
    val allowNotificationBar: Boolean
        get() = PrefRepository.Account.allowNotificationBar

    var notificationImportance: Int = NotificationManager.IMPORTANCE_DEFAULT
        set(value) {
            field = value
            LogTracer.i { "notificationImportance -> set : $value" }
        }

    @JvmStatic
    val cashButtonState: Boolean get() = cashButtonStatus
    /**
     * True only when the SDK is initialized and the stored snooze expiry is exactly 0L. Any other
     * stored expiry, whether past or future, reads as off.
     */
    internal val cashButtonStatus: Boolean
        get() {
            LogTracer.i { "cashButtonStatus" }
            return when (isInitialized) {
                true -> {
                    when (PrefRepository.Snooze.snoozeExpireDate) {
                        0L -> true
                        else -> false
                    }
                }

                else -> false
            }
        }

    /**
     * A stored period of 0L means no snooze settings are cached yet, so they are fetched from
     * ApiApp before the popup is attempted.
     */
    @JvmStatic
    fun showCashButtonSnoozePopup(
        activity: Activity,
        callback: ICashButtonSnoozeCallback,
    ) {
        when (PrefRepository.Snooze.period == 0L) {
            true -> ApiApp.getSettings(
                settings = AppSettingKey.SNOOZE,
                envelopeCallback = object : IEnvelopeCallback<ResSettings> {
                    override fun onSuccess(success: ResSettings) {
                        // A missing snooze object or period key stores 0L. In that case
                        // showSnoozePopup shows the common error snackbar instead of the dialog.
                        PrefRepository.Snooze.period = success.snooze?.toLongValue(key = "period") ?: 0L

                        showSnoozePopup(
                            activity = activity,
                            forceShow = false,
                            callback = callback,
                        )
                    }

                    // On failure, no dialog or message is shown and callback is not called.
                    override fun onFailure(failure: EnvelopeFailure) {

                    }
                }
            )

            else -> showSnoozePopup(
                activity = activity,
                forceShow = false,
                callback = callback,
            )
        }
    }

    @JvmStatic
    fun showSnoozePopup(
        activity: Activity,
        forceShow: Boolean = false,
        callback: ICashButtonSnoozeCallback,
    ) {
        // Without a stored period, the dialog opens only when forceShow is true.
        if (PrefRepository.Snooze.period == 0L && forceShow.not()) {
            activity.showSnackBar(R.string.zenrovel_string_message_error_common)
            return
        }

        // Cancelable, so the user can dismiss the dialog without choosing a snooze option.
        SnoozeSettingPopupDialog(context = activity, callback).apply {
            setCancelable(true)
            show()
        }
    }

    /**
     * Reads appContext without the isInitialized check used by setCashButtonSnoozeOn, so
     * initializer must have run first.
     */
    @JvmStatic
    fun setCashButtonSnoozeOff() {
        LogTracer.i { "setCashButtonSnoozeOff" }
        // 초기화
        if (AppConstants.Setting.NotificationBar.use) {
            // The notification service is restarted only when the notification bar setting is
            // enabled.
            CashNotifyService.start(appContext)
        }
        // Storing 0L makes cashButtonStatus read true again from the next access.
        PrefRepository.Snooze.snoozeExpireDate = 0L
        Toast.makeText(
            appContext,
            "앱을 재시작 하시면 캐시버튼이 노출됩니다.",
            Toast.LENGTH_SHORT
        ).show()
    }

    @JvmStatic
    fun setCashButtonSnoozeOn(period: Int) {
        // Does nothing when the SDK is not initialized.
        when (isInitialized) {
            true -> {
                LogTracer.i { "ZenrovelSDK -> setCashButtonSnoozeOn: $period }" }

                // In developer mode, a toast is shown and the target is built by passing period to
                // y. Otherwise period multiplied by 7 is passed to w; for example, 2 becomes 14.
                val targetDate = when (appDeveloper) {
                    true -> {
                        Toast.makeText(
                            appContext, "캐시버튼이 ${period}분간 노출되지 않습니다.",
                            Toast.LENGTH_SHORT
                        ).show()
                        b().y(period)
                    }

                    else -> b().w(period * 7)
                }

                // 해당버튼 숨김
                ZenviTecHelper.stopCashPop(appContext)
                // The cash pop and notification service are stopped before the expiry is stored,
                // and Flower.configActiveUpdate runs last, once the new expiry is in place.
                CashNotifyService.stop(appContext)
                // Any non-zero value makes cashButtonStatus false until setCashButtonSnoozeOff
                // stores 0L again.
                PrefRepository.Snooze.snoozeExpireDate = targetDate.E()

                Flower.configActiveUpdate()
            }

            else -> {

            }
        }
    }

    internal var useCashButtonWaveDrawable = false

    internal var useCashButtonChannelingCloseButton = false

    private var isSetCoinType = false

    /**
     * One instance is registered per run of the internal initializer. Every event is forwarded to
     * activityEventCallbacks when it is set. Create, destroy, pause and resume are also sent to
     * Flower, while start and stop adjust foregroundCount, whose setter drives
     * FlowEventDispatcher.
     */
    class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?) {
            activityEventCallbacks?.onActivityCreated(appActivity, savedInstanceState)
            Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_CREATE)
            LogTracer.i { "onActivityCreated -> $appActivity" }
        }

        override fun onActivityDestroyed(appActivity: Activity) {
            activityEventCallbacks?.onActivityDestroyed(appActivity)
            Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_DESTROY)
            LogTracer.i { "onActivityDestroyed -> $appActivity" }
        }

        override fun onActivityPaused(appActivity: Activity) {
            activityEventCallbacks?.onActivityPaused(appActivity)
            Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_PAUSE)
            LogTracer.i { "onActivityPaused -> $appActivity" }
        }

        override fun onActivityResumed(appActivity: Activity) {
            activityEventCallbacks?.onActivityResumed(appActivity)
            Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_RESUME)
            LogTracer.i { "onActivityResumed -> $appActivity" }
        }

        /**
         * Forwarded to the listener only; Flower gets no event for saved state.
         */
        override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) {
            activityEventCallbacks?.onActivitySaveInstanceState(appActivity, outState)
            LogTracer.i { "onActivitySaveInstanceState -> $appActivity" }
        }

        override fun onActivityStarted(appActivity: Activity) {
            // The count is incremented first so the setter sees the new value. Reaching 1 marks
            // the first started activity, for which CashScreenHelper.launch runs before the
            // listener is called.
            foregroundCount += 1
            LogTracer.i { "onActivityStarted -> $appActivity -> $foregroundCount" }
            if (foregroundCount == 1) {
                LogTracer.i { "onActivityStarted -> $appActivity -> NotifyCashBenefitExpiredItem" }
                CashScreenHelper.launch(activity = appActivity)
            }
            activityEventCallbacks?.onActivityStarted(appActivity)
        }

        override fun onActivityStopped(appActivity: Activity) {
            // Decrementing goes through the setter, so reaching 0 stops FlowEventDispatcher while
            // cashButtonStatus is true.
            foregroundCount -= 1
            activityEventCallbacks?.onActivityStopped(appActivity)
            LogTracer.i { "onActivityStopped -> $appActivity" }
        }
    }

    internal var activityEventCallbacks: ActivityLifeEventCallbacks? = null

    /**
     * The BUTTON type always allows it; other types use the stored AppDataStore.CashMore flag.
     */
    internal val allowCashUse: Boolean
        get() {
            return when {
                isCashButton -> true
                else -> AppDataStore.CashMore.useCashUse
            }
        }

    /**
     * Assigned in the internal initializer; reading it before that throws.
     */
    internal lateinit var partnerAppInfo: PartnerAppInfo
        private set

    /**
     * Collects the host app's package name, version name and version code through Context
     * extensions.
     */
    private fun makePartnerAppInfo(context: Context): PartnerAppInfo {
        return PartnerAppInfo(
            packageName = context.partnerAppPackageName(),
            versionName = context.partnerAppVersionName(),
            versionCode = context.partnerAppVersionCode(),
        )
    }

    /**
     * appContext is set first, so isInitialized becomes true here even if resolveMetaInfo later
     * fails. AppDataStore.initialize runs only when the required meta-data resolved.
     */
    internal fun initializer(application: Application) {
        appContext = application

        partnerAppInfo = makePartnerAppInfo(application)

        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASHED_ID_1")
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASHED_ID_2")

        resetNotificationForShakeItAlarm()

        resolveMetaInfo(
            application
        ) { isMetaData ->
            if (isMetaData) {
                AppDataStore.initialize(application)
            }
        }
    }


    /**
     * When isCheckShakeItAlarm is set, the stored notification bar permission is turned off and
     * the flag is cleared. The next initialization therefore leaves the permission alone.
     */
    private fun resetNotificationForShakeItAlarm() {
        PrefRepository.Config.run {
            if (isCheckShakeItAlarm) {
                PrefRepository.Account.allowNotificationBar = false
                isCheckShakeItAlarm = false
            }
        }
    }

    /**
     * zenrovel_api is applied only when present, while a missing developer or log entry sets that
     * flag to false. The match against "true" ignores case, so "TRUE" also enables it.
     */
    private fun resolveMetaInfo(
        context: Context,
        callback: (isMetaData: Boolean) -> Unit
    ) {
        // PARTNER SDK INITIALIZE (BuildConfig이 아닌, AndroidManifest.xml에 정의된 값을 사용한다.)
        // api_name
        metaValue(context, key = "zenrovel_api")?.let { appApiName = it }
        // mode_developer
        metaValue(context, key = "zenrovel_mode_developer")?.let {
            appDeveloper = it.equals("true", true)
        } ?: let {
            appDeveloper = false
        }
        // appLog
        metaValue(context, key = "zenrovel_log")?.let {
            appLogging = it.equals("true", true)
        } ?: let {
            appLogging = false
        }

        // 등록 필수값 체크
        try {
            // appID and appSecret are read from meta-data only when both the field and the stored
            // preference are empty, because the getters consult PrefRepository. The market is read
            // only while appMarketType is null, and the public initializer has already set it
            // before calling this.
            when {
                appID.isEmpty() -> context.verifyMetaValue(
                    key = "zenrovel_appid",
                    callback = {
                        ZenrovelSDK.appID = it
                    }
                )
            }
            when {
                appSecret.isEmpty() -> context.verifyMetaValue(
                    key = "zenrovel_appsecret",
                    callback = {
                        ZenrovelSDK.appSecret = it
                    })
            }
            if (appMarketType == null) {
                context.verifyMetaValue(key = "zenrovel_market") { appMarket ->
                    appMarketType = AppMarketType.from(value = appMarket)
                }
            }

            callback(true)
        } catch (e: Exception) {
            // Any exception thrown while reading the required values ends with callback(false).
            // The error is logged unless loginType is LOGIN_TYPE1.
            if (loginType != LoginType.LOGIN_TYPE1) {
                Log.e(NAME, "****************************AvatyeSDK*************************************")
                Log.e(NAME, "* ${e.message}!!!!!!!!!!!!!!!!!!!")
                Log.e(NAME, "****************************AvatyeSDK*************************************")
            }
            callback(false)
        }
    }

    enum class LoginType {
        NONE,
        LOGIN_TYPE1, LOGIN_TYPE2, LOGIN_TYPE3
    }

    /**
     * An empty appID or appSecret falls back to the value stored in PrefRepository.App, and
     * appMarket defaults to "googleplay". When isInitialized or PrefRepository.App.isInitialized()
     * is false, the full internal initializer runs. Otherwise only updateAppData is called with
     * the arguments as received.
     */
    @JvmStatic
    fun initializer(application: Application, appID: String, appSecret: String, appMarket: String = "googleplay",) {
        ZenrovelSDK.appID = when (appID.isEmpty()) {
            true -> PrefRepository.App.appID
            else -> appID
        }
        ZenrovelSDK.appSecret = when (appSecret.isEmpty()) {
            true -> PrefRepository.App.appSecret
            else -> appSecret
        }
        ZenrovelSDK.appMarketType = AppMarketType.from(value = appMarket)
        when {
            ZenrovelSDK.isInitialized && PrefRepository.App.isInitialized() -> PrefRepository.App.updateAppData(appID = appID, appSecret = appSecret)
            else -> ZenrovelSDK.initializer(application = application)
        }
    }

    internal var inspecting: Boolean = false
        private set

    internal var inspectionSetting: InspectionSetting? = null
        private set

    /**
     * Flower.inspection runs only on an actual change, so repeating the same status does nothing.
     */
    private fun setInspecting(status: Boolean) {
        if (inspecting != status) {
            inspecting = status
            Flower.inspection()
        }
    }

    /**
     * The status goes through setInspecting, while the setting is replaced on every call,
     * including with null.
     */
    internal fun updateInspectingStatus(
        status: Boolean,
        inspectionSetting: InspectionSetting?
    ) {
        setInspecting(status = status)
        ZenrovelSDK.inspectionSetting = inspectionSetting
    }

    @JvmField
    var useCustomCashButton: Boolean = false
}
