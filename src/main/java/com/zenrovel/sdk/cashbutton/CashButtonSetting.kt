/*
 * Holds the SDK's process-wide configuration and session state as a single object: the host app
 * calls onCreate once from its Application, and update* setters before or after it. Several
 * getters read persisted values from PrefRepository on every access instead of caching them, so
 * they reflect writes made elsewhere without any refresh. Property setters carry side effects:
 * replacing the external app data resets login verification, and changing the inspection flag
 * triggers an inspection flow. onCreate depends on state set earlier (buzzAdsPID, screenUnitId,
 * cashScreenBehavior), so those update calls must come before it to take effect during startup.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider

import com.zenrovel.sdk.cashbutton.builder.CashButtonLayoutViewModel
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.CashButtonLifecycleStore
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.viewmodel.CashBoxViewModel
import com.zenrovel.sdk.cashbutton.core.viewmodel.ResourcesViewModel
import com.zenrovel.sdk.cashbutton.launcher.entity.BuzzAdsPID
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.facebook.ads.AdSettings

object CashButtonSetting {
    const val SDK_NAME = "캐시버튼"
    const val versionName = "3.0.4.304"
    const val versionCode = 304
    const val SourceName = "CashButtonSetting"

    // stored values take precedence over the ones passed to onCreate
    var appID: String = ""
        get() {
            val storedAppID = PrefRepository.App.appID
            // An empty stored value falls back to the in-memory field written by onCreate, so
            // before anything is persisted the getter returns what the host passed in.
            return if (storedAppID.isEmpty()) field else storedAppID
        }
        private set
    var appSecret: String = ""
        get() {
            val storedAppSecret = PrefRepository.App.appSecret
            return if (storedAppSecret.isEmpty()) field else storedAppSecret
        }
        private set

    /**
     * Written by onCreate but never read here; isAppTestMode() reads the persisted flag instead of
     * this field.
     */
    private var appTestMode: Boolean = false
    var allowDeveloper = false
        private set
    var allowDebug = false
        private set

    var appMarketType: AppMarketType? = null
        private set
    var isHaruWeatherApp = false

    var appApiName: String? = null
        private set

    var partnerAppInfo = PartnerAppInfo()
        private set

    /**
     * The override applies only in button mode: when sdkLinkType is BUTTON the getter always
     * reports NONE, even if a channeling profile or external app data assigned another type.
     */
    var loginType: LoginType = LoginType.NONE
        get() = if (this.isCashButton) LoginType.NONE else field

    /**
     * The private setter copies the incoming loginType and forces loginVerified back to false
     * before storing, so any new app data must be verified again.
     */
    var externalAppData = ZenrovelAppData()
        private set(value) {
            this.loginType = value.loginType
            this.loginVerified = false
            field = value
        }
    var loginVerified = false
        private set(value) {
            field = value
            LogTracer.i { "CashButtonSetting@loginVerified(${this.loginVerified})" }
        }

    var isPermitAccess: Boolean = false
        private set

    var inspectionSetting: InspectionSetting? = null
        private set
    /**
     * Flower.inspection() fires only on an actual change, so repeating the same status does not
     * trigger the flow again, though the log line is written every time.
     */
    var inspecting: Boolean = false
        private set(value) {
            if (field != value) {
                field = value
                Flower.inspection()
            }
            LogTracer.i { "CashButtonSetting@inspecting(${this.inspecting})" }
        }

    /**
     * These three are assigned only at the end of onCreate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var cashButtonViewModel: CashButtonLayoutViewModel
    internal lateinit var resourcesViewModel: ResourcesViewModel
    internal lateinit var cashBoxViewModel: CashBoxViewModel

    // region >>>>>> # ButtonLayout
    var useCashButtonWaveDrawable: Boolean = false
        private set

    var appBarIconResID: Int = R.drawable.avtcb_vd_cashbutton_logo
    // endregion

    // region >>>>>> # PopScreen
    var useCustomCashButton = false
        private set
    var usePublisher = false
        private set
    // endregion

    // region >>>>>> # Notification
    var notificationImportance = 3
        /**
         * Any Int is accepted and stored unchanged; only the value is logged.
         */
        private set(value) {
            field = value
            LogTracer.i { "CashButtonSetting@notificationImportance($value)" }
        }
    var appNotificationIconResID = R.drawable.avtcb_vd_notify_app_name
        set(value) {
            // Zero or negative ids restore the bundled default, so passing 0 resets the icon
            // instead of storing an invalid resource.
            field = if (value <= 0) R.drawable.avtcb_vd_notify_app_name else value
        }
    var appNotificationGrayScaleIconResID = R.drawable.cash_button_notify_small_icon
        set(value) {
            // Same fallback rule as the colour icon: a value of 0 or below restores the default
            // small icon.
            field = if (value <= 0) R.drawable.cash_button_notify_small_icon else value
        }
    // endregion

    // region >>>>>> # Callback
    var cashButtonCallback: ICashButtonCallback? = null
    var cashButtonChannelingCallback: ICashButtonChannelingCallback? = null
    var cashButtonReleaseCallback: ICashButtonReleaseCallback? = null
    var cashButtonLandingCallback: ICashButtonLandingCallback? = null
        /**
         * Writable only through updateLandingCallback, unlike the other callbacks, which have
         * public setters.
         */
        private set
    var socialLoginClickListener: View.OnClickListener? = null
    // endregion

    // region >>>>>> # Integration BuzzAd
    var buzzAdsPID: BuzzAdsPID? = null
        private set
    // endregion

    val allowLogging: Boolean get() = allowDebug or allowDeveloper
    /**
     * The source depends on the link type: button mode reads the AppConstants flag, and any other
     * mode reads the flag held in AppDataStore.CashMore.
     */
    val allowCashUse: Boolean get() = if (this.isCashButton) AppConstants.Setting.AppInfo.useCashButtonCashUse else AppDataStore.CashMore.useCashUse

    // region >>>>>> # Channeling Mode
    var channelingUserProfile: ZenrovelUserData? = null
        private set
    var useCashButtonChannelingCloseButton = false
        private set
    /**
     * True only while no channeling profile is set; once updateChannelingProfile stores a non-null
     * profile, profile editing is reported as unavailable.
     */
    val useModifyProfile: Boolean get() = channelingUserProfile == null

    // endregion

    // region >>>>>> # strategy Mode
    var loginStatus: FlowLogin.FlowLoginStatusType = FlowLogin.FlowLoginStatusType.LOGIN
        private set
    var cashButtonStoreLandingComment: String? = null
    // endregion

    val sdkLinkType: SDKType get() = SDKType.from(PrefRepository.AppInfo.sdkType)
    val cashButtonStatus: Boolean
        get() {
            LogTracer.i {
                """
                CashButtonSetting@cashButtonStatus {
                    isInitialized: ${isInitialized},
                    snoozeExpire: ${PrefRepository.Snooze.snoozeExpireDate},
                    PrefRepository.Snooze.isInfinityMode: ${PrefRepository.Snooze.isInfinityMode}
                }   
                """.trimIndent()
            }
            // Snooze blocks the status whenever the expiry is any non-zero value; isInfinityMode
            // appears only in the log above and does not affect the result.
            return this.isInitialized && PrefRepository.Snooze.snoozeExpireDate == 0L
        }
    val cashButtonUserID: String get() = AppConstants.Account.userID
    val appContext: Context?
        get() {
            if (CashButtonContextor.applicationContext == null) {
                LogTracer.print { "### CashButtonContextor Context is Null ###" }
            }
            // Null until CashButtonContextor has been initialised, so callers must handle a
            // missing context.
            return CashButtonContextor.applicationContext
        }

    val isInitialized: Boolean get() = CashButtonContextor.isInitialized
    val isCashButton: Boolean get() = sdkLinkType == SDKType.BUTTON
    /**
     * Reads the persisted flag rather than appTestMode, so it reflects whatever
     * CashButtonBehavior.saveAppKey or other code stored.
     */
    fun isAppTestMode(): Boolean = PrefRepository.App.appTestMode

    @Suppress("unused")
    fun onCreate(application: Application, cashButtonAppId: String, cashButtonAppSecret: String, isAppTestMode: Boolean) {
        // This must run first, because the appID/appSecret getters and the later steps all read or
        // write PrefRepository.
        PrefRepository.makeInstance(context = application)

        var appId = cashButtonAppId
        if (isAppTestMode && appId.isNotEmpty()) {
            // Replaces the last four characters with TEST, e.g. "abcd1234" becomes "abcdTEST". A
            // non-empty id shorter than four characters makes substring throw.
            appId = appId.substring(0, appId.length - 4) + "TEST"
        }

        appID = appId
        appSecret = cashButtonAppSecret
        appTestMode = isAppTestMode

        partnerAppInfo = CashButtonBehavior.makePartnerAppInfo(context = application)

        // buzzAdsPID is passed as it stands at this moment, so updateBuzzAdsPID must be called
        // before onCreate for it to be saved with the keys.
        CashButtonBehavior.saveAppKey(appId, cashButtonAppSecret, isAppTestMode, buzzAdsPID)

        application.registerActivityLifecycleCallbacks(CashButtonLifecycleStore())

        // Copied into a local so the null check and the call below use one value; screenUnitId
        // must be set through updateCashScreenUnitId before onCreate for CashScreen to start.
        val unitId = screenUnitId
        if (unitId.isNullOrEmpty().not()) {
            // With the default behavior, initialize and checkCashScreenSession both invoke their
            // callbacks at once, so this chain finishes synchronously; a behavior installed
            // through updateCashScreenBehavior before onCreate may complete later.
            cashScreenBehavior.initialize(application, unitId!!) {
                cashScreenBehavior.checkCashScreenSession(application) {
                    LogTracer.i { "CashButtonSetting@onCreate::CashScreenBehavior.checkCashScreenSession 'finished'" }
                }
            }
        }

        // Registers two fixed test device ids with the ad SDK's AdSettings on every startup.
        AdSettings.addTestDevice("105f8148-b1ed-43cf-8325-fe469e11e1e2")
        AdSettings.addTestDevice("e08338ed-f416-44d0-86a3-5dfd6a6945be")

        // The view models are built by the application-scoped factory, not tied to any Activity,
        // so they live as long as this object keeps the references.
        ViewModelProvider.AndroidViewModelFactory.getInstance(application).run {
            this@CashButtonSetting.cashButtonViewModel = create(CashButtonLayoutViewModel::class.java)
            this@CashButtonSetting.resourcesViewModel = create(ResourcesViewModel::class.java)
            this@CashButtonSetting.cashBoxViewModel = create(CashBoxViewModel::class.java)
        }
    }

    fun updateLandingCallback(callback: ICashButtonLandingCallback?) {
        LogTracer.i { "CashButtonSetting@updateLandingCallback" }
        this.cashButtonLandingCallback = callback
    }

    private fun clear() {
        LogTracer.i { "CashButtonSetting@clear" }
        // Resets the verification flag and the access permission before wiping stored accounts, so
        // no stale permission outlives the account data.
        this.updateLoginVerified(isVerify = false)

        this.updateIsPermitAccess(isPermit = false)

        // The safe call means nothing is cleared when no PrefRepository instance exists yet.
        PrefRepository.getInstance()?.clearAccounts()
    }

    fun updateLoginStatus(status: FlowLogin.FlowLoginStatusType) {
        LogTracer.i { "CashButtonSetting@updateLoginStatus { FlowLoginStatusType: ${status.name}" }
        loginStatus = status
    }

    fun updatePointTheme(type: PointThemeType) {
        LogTracer.i { "CashButtonSetting@updatePointTheme { type: $type }" }
        // Only POINT and MILEAGE have presets; any other type leaves the stored theme and pop
        // icons unchanged.
        when (type) {
            PointThemeType.POINT -> {
                CashButtonBehavior.Theme.savePointTheme(
                    strokeIconResId = R.drawable.avtcb_coin_stroke_unit,
                    fillIconResId = R.drawable.avtcb_coin_fill_unit,
                    markIconResId = R.drawable.avtcb_coin_mark_p_unit,
                    name = "포인트"
                )
                // The same drawable is used for the normal and pressed states.
                this.updatePopIconResource(R.drawable.avtcb_pop_bt_icon_p, R.drawable.avtcb_pop_bt_icon_p)
            }

            PointThemeType.MILEAGE -> {
                CashButtonBehavior.Theme.savePointTheme(
                    strokeIconResId = R.drawable.avtcb_coin_stroke_unit,
                    fillIconResId = R.drawable.avtcb_coin_fill_unit,
                    markIconResId = R.drawable.avtcb_coin_mark_m_unit,
                    name = "마일리지"
                )
                this.updatePopIconResource(R.drawable.avtcb_pop_bt_icon_m, R.drawable.avtcb_pop_bt_icon_m)
            }

            else -> {}
        }
    }

    fun updatePointThemeCustom(
        @DrawableRes strokeResId: Int,
        @DrawableRes fillResId: Int,
        @DrawableRes markResId: Int,
        name: String
    ) {
        LogTracer.i { "CashButtonSetting@updatePointThemeCustom { name: $name }" }
        // Unlike the preset themes, the custom variants leave the pop button icons as they were.
        CashButtonBehavior.Theme.savePointTheme(
            strokeIconResId = strokeResId,
            fillIconResId = fillResId,
            markIconResId = markResId,
            name = name
        )
    }

    fun updatePointThemeMark(@DrawableRes markResId: Int, name: String) {
        LogTracer.i { "CashButtonSetting@updatePointThemeMark { name: $name }" }
        // Keeps the default stroke and fill coins and swaps only the mark and name.
        CashButtonBehavior.Theme.savePointTheme(
            strokeIconResId = R.drawable.avtcb_coin_stroke_unit,
            fillIconResId = R.drawable.avtcb_coin_fill_unit,
            markIconResId = markResId,
            name = name
        )
    }

    fun updatePopIconResource(@DrawableRes iconResId: Int, @DrawableRes pressedIconResId: Int) {
        LogTracer.i { "CashButtonSetting@updatePopIconResource" }
        CashButtonBehavior.Pop.savePopIconResource(iconResId, pressedIconResId)
    }

    fun updatePartnerInfo(partner: PartnerAppInfo) {
        LogTracer.i { "CashButtonSetting@updatePartnerInfo { PartnerAppInfo: $partner }" }
        partnerAppInfo = partner
    }

    @Suppress("unused")
    fun updateApiEnvironment(appApiName: String? = null) {
        LogTracer.i { "CashButtonSetting@updateApiEnvironment { apiName: $appApiName }" }
        CashButtonSetting.appApiName = appApiName
    }

    @Suppress("unused")
    fun updateAllowDeveloper(isDebug: Boolean) {
        LogTracer.i { "CashButtonSetting@updateAllowDeveloper { isDebug: $isDebug }" }
        allowDeveloper = isDebug
    }

    @Suppress("unused")
    fun updateAllowDebug(isDebug: Boolean) {
        LogTracer.i { "CashButtonSetting@updateAllowDebug { isDebug: $isDebug }" }
        allowDebug = isDebug
    }

    @Suppress("unused")
    fun updateAppMarketType(marketType: AppMarketType) {
        LogTracer.i { "CashButtonSetting@updateAppMarketType { marketType: $marketType }" }
        appMarketType = marketType
    }

    @Suppress("unused")
    fun updateInviteMessage(message: String) {
        LogTracer.i { "CashButtonSetting@updateInviteMessage { message: $message }" }
        PrefRepository.Invite.customMessage = message
    }

    @Suppress("unused")
    fun updateAppbarIconResId(@DrawableRes appBarIconResId: Int) {
        LogTracer.i { "CashButtonSetting@updateAppbarIconResId" }
        this.appBarIconResID = appBarIconResId
    }

    fun updateNotificationBarResourceIcon(
        @DrawableRes iconResId: Int = R.drawable.avtcb_vd_notify_app_name,
        @DrawableRes grayScaleIconResId: Int = R.drawable.cash_button_notify_small_icon,
    ) {
        LogTracer.i { "CashButtonSetting@updateNotificationBarResourceIcon" }
        // Both assignments pass through the property setters, so 0 or a negative id falls back to
        // the bundled defaults.
        appNotificationIconResID = iconResId
        appNotificationGrayScaleIconResID = grayScaleIconResId
    }

    fun updateNotificationImportance(importance: Int) {
        LogTracer.i { "CashButtonSetting@updateNotificationImportance { importance: $importance }" }
        this.notificationImportance = importance
    }

    @Suppress("unused")
    fun updateUseCustomCashButton(use: Boolean) {
        LogTracer.i { "CashButtonSetting@updateUseCustomCashButton { use: $use }" }
        useCustomCashButton = use
    }

    @Suppress("unused")
    fun updateUsePublisher(use: Boolean) {
        LogTracer.i { "CashButtonSetting@updateUsePublisher { use: $use }" }
        usePublisher = use
    }

    @Suppress("unused")
    fun updateCashButtonReleaseCallback(callback: ICashButtonReleaseCallback? = null) {
        LogTracer.i { "CashButtonSetting@updateCashButtonReleaseCallback" }
        this.cashButtonReleaseCallback = callback
    }

    @Suppress("unused")
    fun updateChannelingProfile(channelingUserProfile: ZenrovelUserData?) {
        LogTracer.i { "CashButtonSetting@updateChannelingProfile { profile: $channelingUserProfile, loginType: ${channelingUserProfile?.loginType ?: LoginType.LOGIN_TYPE3} }" }

        // A null profile switches the login type to LOGIN_TYPE3 and, below, stores an empty user
        // id, empty birth year and NONE gender.
        this.loginType = channelingUserProfile?.loginType ?: LoginType.LOGIN_TYPE3
        val newUserID = channelingUserProfile?.userID ?: ""
        val newBirthYear = channelingUserProfile?.birthYear ?: ""
        val newGender = channelingUserProfile?.gender ?: UserGenderType.NONE


        with(receiver = PrefRepository.Account) {
            val currentUserID = partnerUserID

            when {
                // Accounts are wiped only when both ids are non-empty and differ, e.g. stored "u1"
                // and new "u2". An empty new id or an empty stored id keeps existing account data.
                newUserID.isNotEmpty() && currentUserID.isNotEmpty() && newUserID != currentUserID -> {
                    CashButtonSetting.clear()
                    LogTracer.e { "CashButtonSetting@updateChannelingProfile 'profile cleared(userId != partnerId)" }
                }
            }
            // These writes come after any clear(), so the new partner id, birth year and gender
            // survive the account wipe.
            partnerUserID = newUserID
            birthYear = newBirthYear
            gender = newGender
        }
        // Stored last, so useModifyProfile only changes once the account fields are updated.
        CashButtonSetting.channelingUserProfile = channelingUserProfile
    }

    @Suppress("unused")
    fun updateUseCashButtonChannelingCloseButton(use: Boolean) {
        LogTracer.i { "CashButtonSetting@updateUseCashButtonChannelingCloseButton { use: $use }" }
        useCashButtonChannelingCloseButton = use
    }

    @Suppress("unused")
    fun updateUseCashButtonWaveDrawable(use: Boolean) {
        LogTracer.i { "CashButtonSetting@updateUseCashButtonWaveDrawable { use: $use }" }
        useCashButtonWaveDrawable = use
    }

    @Suppress("unused")
    fun updateExternalAppData(appData: ZenrovelAppData) {
        LogTracer.i { "CashButtonSetting@updateExternalAppData { appData: $appData }" }
        // Goes through the private setter, which also copies loginType and resets loginVerified.
        this.externalAppData = appData
    }

    @Suppress("unused")
    fun updateHaruWeatherApp(isHaruWeatherApp: Boolean) {
        LogTracer.i { "CashButtonSetting@updateHaruWeatherApp { isHaruWeatherApp: $isHaruWeatherApp }" }
        this.isHaruWeatherApp = isHaruWeatherApp
    }

    @Suppress("unused")
    fun updateLoginVerified(isVerify: Boolean) {
        LogTracer.i { "CashButtonSetting@updateIsLoginVerified { isVerify: $isVerify }" }
        this.loginVerified = isVerify
    }

    @Suppress("unused")
    fun updateIsPermitAccess(isPermit: Boolean) {
        LogTracer.i { "CashButtonSetting@updateIsPermitAccess { isPermit: $isPermit }" }
        isPermitAccess = isPermit
    }

    @Suppress("unused")
    fun updateBuzzAdsPID(buzzAdsPID: BuzzAdsPID? = null) {
        LogTracer.i { "CashButtonSetting@updateBuzzAdsPID { buzzAdsPID: { $buzzAdsPID }" }
        this.buzzAdsPID = buzzAdsPID
    }

    @Suppress("unused")
    fun updateInspectingStatus(inspecting: Boolean, inspectionSetting: InspectionSetting?) {
        LogTracer.i { "CashButtonSetting@updateInspectingStatus { inspecting: $inspecting, inspectionSetting: $inspectionSetting }" }
        // inspecting is set first, so Flower.inspection() runs while inspectionSetting still holds
        // its previous value.
        this.inspecting = inspecting
        this.inspectionSetting = inspectionSetting
    }

    @Suppress("unused")
    fun updateDashBoardGuideMessage(message: String, backgroundColor: String, textColor: String) {
        LogTracer.i { "CashButtonSetting@updateDashBoardGuideMessage { message: $message, backgroundColor: $backgroundColor, textColor: $textColor }" }
        CashButtonBehavior.DashBoard.saveDashBoardGuideMessage(
            message = message,
            backgroundColor = backgroundColor,
            textColor = textColor
        )
    }

    @Suppress("unused")
    fun updateCashButtonCallback(callback: ICashButtonCallback? = null) {
        LogTracer.i { "CashButtonSetting@updateCashButtonCallback" }
        this.cashButtonCallback = callback
    }

    @Suppress("unused")
    fun updateCashButtonChannelingCallback(callback: ICashButtonChannelingCallback? = null) {
        LogTracer.i { "CashButtonSetting@updateCashButtonChannelingCallback" }
        this.cashButtonChannelingCallback = callback
    }

    @Suppress("unused")
    fun updateSocialLoginClickListener(clickListener: View.OnClickListener? = null) {
        LogTracer.i { "CashButtonSetting@updateSocialLoginClickListener" }
        this.socialLoginClickListener = clickListener
    }

    @Suppress("unused")
    fun updateStoreLandingComment(comment: String?) {
        LogTracer.i { "CashButtonSetting@updateStoreLandingComment { comment: $comment }" }
        this.cashButtonStoreLandingComment = comment
    }

    // region >>>>>>>>>>>>>>>>>>> Integration CashScreen
    var screenUnitId: String? = null
        private set
    /**
     * The default is a no-op implementation: session checks and initialisation just invoke their
     * callbacks, and launching or service calls only log.
     */
    var cashScreenBehavior: CashScreenBehaviorBase = object : CashScreenBehaviorBase() {
        override fun getScreenUnitId(): String = ""
        override fun getScreenAvailable(): Boolean = false
        override fun checkCashScreenSession(context: Context, callback: () -> Unit) {
            LogTracer.i { "CashButtonSetting@checkCashScreenSession" }
            callback.invoke()
        }

        override fun initialize(application: Application, unitID: String, callback: () -> Unit) {
            LogTracer.i { "CashButtonSetting@initialize" }
            callback.invoke()
        }

        override fun isOn(): Boolean {
            // Reports on only when the base class's screenAvailable and the persisted
            // PrefRepository.CashScreen.isOn are both true.
            return this.screenAvailable && PrefRepository.CashScreen.isOn
        }

        override fun launch(activity: Activity) {
            LogTracer.i { "CashButtonSetting@launch" }
        }

        override fun logoutCashScreen(context: Context) {
            LogTracer.i { "CashButtonSetting@logoutCashScreen" }
        }

        override fun setOn(isOn: Boolean) {
            // Persists the flag in PrefRepository, so isOn reflects it after a restart, subject to
            // screenAvailable.
            PrefRepository.CashScreen.isOn = isOn
        }

        override fun showOverlayPermissionGuideDialogIfNeeded(callback: (Boolean) -> Unit) {
            LogTracer.i { "CashButtonSetting@showOverlayPermissionGuideDialogIfNeeded" }
            // Always reports false, meaning no guide was shown.
            callback.invoke(false)
        }

        override fun startCashScreenService(context: Context) {
            LogTracer.i { "CashButtonSetting@startCashScreenService" }
        }

        override fun stopCashScreenService(context: Context) {
            LogTracer.i { "CashButtonSetting@stopCashScreenService" }
        }
    }
        private set

    /**
     * Must be called before onCreate for the replacement to handle the startup initialisation and
     * session check.
     */
    fun updateCashScreenBehavior(behavior: CashScreenBehaviorBase) {
        LogTracer.i { "CashButtonSetting@updateCashScreenBehavior" }
        this.cashScreenBehavior = behavior
    }

    /**
     * Any string is stored, but onCreate skips CashScreen setup when the id is empty.
     */
    fun updateCashScreenUnitId(unitId: String) {
        LogTracer.i { "CashButtonSetting@updateCashScreenUnitId { unitId: $unitId }" }
        this.screenUnitId = unitId
    }
    // endregion
}
