/*
 * Collects SDK setup options in a fluent Builder, fills in credentials and a few values from saved
 * preferences and the app manifest, then copies every option into the shared CashButtonSetting and
 * related config objects. A caller configures InitBuilder.Builder and calls build with an
 * IBuilderCallback. On onBuildCompleted it gets back the same Builder, with appId and appSecret
 * resolved. A concrete InitBuilder subclass wraps that Builder, and its buildTask pushes each
 * option across, ending with CashButtonSetting.onCreate. Nullable options left unset are skipped,
 * so earlier shared values stay in place.
 */
package com.zenrovel.sdk.cashbutton.builder

import android.app.Application
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.content.Context
import androidx.annotation.DrawableRes
import com.zenrovel.sdk.cashbutton.CashBoxConfig
import com.zenrovel.sdk.cashbutton.CashButtonContextor
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.CashScreenBehaviorBase
import com.zenrovel.sdk.cashbutton.ICashButtonLandingCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.ResourceConfig
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.launcher.entity.BuzzAdsPID
import com.zenrovel.sdk.cashbutton.support.CommonExtension.ifNullOrEmpty
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * Subclasses supply publisher mode and cash screen settings. The wrapped Builder should be one
 * that build reported complete, because buildTask asserts that appId and appSecret are non-null.
 */
abstract class InitBuilder<T>(
    private val builder: Builder
) {
    /**
     * Logs once per instance, so each subclass construction shows up in the trace.
     */
    init {
        LogTracer.i(tag = "InitBuilder") { "InitBuilder Created" }
    }

    /**
     * These three abstract values are read only inside buildTask, after all Builder options have
     * been applied.
     */
    abstract val usePublisher: Boolean
    abstract val screenConfigUnitId: String?
    abstract val cashScreenBehavior: CashScreenBehaviorBase?

    fun buildTask() {
        // Creates the PrefRepository instance for the application before any setting is written.
        // build does the same at its start.
        PrefRepository.makeInstance(context = this.builder.application)

        // useDebug and useDeveloper are non-null Booleans, so they are always written, as false
        // when never set. useDeveloper holds whatever build read from the manifest.
        this.builder.useDebug.also { CashButtonSetting.updateAllowDebug(it) }
        this.builder.useDeveloper.also { CashButtonSetting.updateAllowDeveloper(it) }
        // A null apiEnvironment (no manifest value found in build) skips the update and keeps the
        // current setting.
        this.builder.apiEnvironment?.also { CashButtonSetting.updateApiEnvironment(it) }
        // Unlike the optional fields around it, buzzAdsPID has no safe call, so updateBuzzAdsPID
        // receives null when none was set.
        this.builder.buzzAdsPID.also { CashButtonSetting.updateBuzzAdsPID(it) }
        // An explicit marketType wins. Only when it is null is the manifest key "zenrovel_market"
        // read. An empty value leaves the market type unchanged, and any failure, including from
        // AppMarketType.from, is swallowed by runCatching.
        this.builder.marketType?.also { CashButtonSetting.updateAppMarketType(it) }
            ?: kotlin.runCatching {
                val marketTypeName = PlatformExtension.metaValueString(
                    context = this.builder.application,
                    key = "zenrovel_market",
                    default = ""
                )
                if (marketTypeName.isNotEmpty()) {
                    CashButtonSetting.updateAppMarketType(AppMarketType.from(marketTypeName))
                }
            }
        this.builder.storeLandingComment?.also { CashButtonSetting.updateStoreLandingComment(it) }
        this.builder.inviteMessage?.also { CashButtonSetting.updateInviteMessage(it) }
        // The colours travel as strings, by default "#ffffff" background and "#000000" text. They
        // are not checked here.
        this.builder.dashboardMessage?.also {
            CashButtonSetting.updateDashBoardGuideMessage(
                message = it.message, backgroundColor = it.backgroundColor, textColor = it.textColor
            )
        }
        this.builder.notificationBarResource?.also {
            CashButtonSetting.updateNotificationBarResourceIcon(
                iconResId = it.iconResId, grayScaleIconResId = it.grayScaleIconResId
            )
        }
        // Always written. Without setNotificationImportance it is IMPORTANCE_DEFAULT.
        CashButtonSetting.updateNotificationImportance(this.builder.notificationImportance)
        this.builder.popIconResource?.also {
            // The reward-ready icon is passed as the pressed icon, so one drawable serves both
            // roles in CashButtonSetting.
            CashButtonSetting.updatePopIconResource(iconResId = it.iconResId, pressedIconResId = it.rewardReadyIconResId)
        }
        // Theme type, mark and custom theme are independent. Any of them that is set is applied,
        // in this order: type, mark, custom.
        this.builder.pointThemeType?.also {
            LogTracer.i(tag = "InitBuilder") { "set point theme: $it" }
            CashButtonSetting.updatePointTheme(it)
        }
        this.builder.pointThemeMark?.also {
            CashButtonSetting.updatePointThemeMark(markResId = it.markIconResId, name = it.name)
        }
        this.builder.pointThemeCustom?.also {
            CashButtonSetting.updatePointThemeCustom(
                strokeResId = it.strokeIconResId, fillResId = it.fillIconResId, markResId = it.markIconResId, name = it.name
            )
        }
        // Each callback is installed only when set. Leaving one unset leaves any earlier listener
        // in its config object untouched.
        this.builder.cashExchangeCallback?.also { CashButtonExchangeConfig.init(exchangeListener = it) }
        this.builder.landingCallback?.also { CashButtonSetting.updateLandingCallback(it) }
        // CashBoxConfig and ResourceConfig both receive the Application as their context.
        this.builder.cashBoxCallback?.also { CashBoxConfig.init(context = this@InitBuilder.builder.application, listener = it) }
        this.builder.resourceCallback?.also { ResourceConfig.init(context = this@InitBuilder.builder.application, listener = it) }
        // useWaveDrawable is a nullable Boolean, so "never set" is distinct from false and leaves
        // the setting alone.
        this.builder.useWaveDrawable?.also { CashButtonSetting.updateUseCashButtonWaveDrawable(it) }
        this.cashScreenBehavior?.also { CashButtonSetting.updateCashScreenBehavior(it) }
        // A null or empty unit id from the subclass is ignored. For example, "" skips the update.
        this.screenConfigUnitId?.takeIf { it.isNotEmpty() }?.also { CashButtonSetting.updateCashScreenUnitId(unitId = it) }
        // Always written, taking the subclass's value every time buildTask runs.
        CashButtonSetting.updateUsePublisher(use = this@InitBuilder.usePublisher)
        // Runs last so every setting above is in place first. The !! operators throw if build has
        // not filled appId and appSecret.
        CashButtonSetting.onCreate(
            application = this@InitBuilder.builder.application,
            cashButtonAppId = this@InitBuilder.builder.appId!!,
            cashButtonAppSecret = this@InitBuilder.builder.appSecret!!,
            isAppTestMode = this@InitBuilder.builder.isAppTestMode,
        )
    }

    /**
     * The defaults match those of setNotificationBarResourceIcon, so calling it with no arguments
     * still stores a non-null resource.
     */
    data class NotificationBarResource(
        @DrawableRes val iconResId: Int = R.drawable.avtcb_vd_notify_app_name,
        @DrawableRes val grayScaleIconResId: Int = R.drawable.cash_button_notify_small_icon
    )

    data class PopIconResource(
        @DrawableRes val iconResId: Int,
        @DrawableRes val rewardReadyIconResId: Int
    )

    /**
     * Colours are kept as colour strings, by default white background and black text.
     */
    data class DashBoardGuideMessage(
        val message: String,
        val backgroundColor: String = "#ffffff",
        val textColor: String = "#000000"
    )

    data class PointThemeMark(
        @DrawableRes val markIconResId: Int,
        val name: String
    )

    /**
     * All three drawables and the name are required, with no defaults.
     */
    data class PointThemeCustom(
        @DrawableRes val strokeIconResId: Int,
        @DrawableRes val fillIconResId: Int,
        @DrawableRes val markIconResId: Int,
        val name: String,
    )

    /**
     * JvmOverloads lets Java callers pass only the Application. appId and appSecret may stay null
     * here and are resolved in build.
     */
    class Builder @JvmOverloads constructor(
        val application: Application,
        appId: String? = null,
        appSecret: String? = null,
        val isAppTestMode: Boolean = false
    ) {
        /**
         * The setter is internal, so code outside the module can set these only through the
         * constructor. build overwrites them with the resolved values.
         */
        var appId: String? = appId
            internal set
        var appSecret: String? = appSecret
            internal set
        internal var pointThemeType: PointThemeType? = null
        internal var pointThemeMark: PointThemeMark? = null
        internal var pointThemeCustom: PointThemeCustom? = null
        internal var useDebug: Boolean = false
        /**
         * This value is replaced in build by the manifest flag whenever the read succeeds.
         */
        internal var useDeveloper: Boolean = false
        internal var buzzAdsPID: BuzzAdsPID? = null
        internal var apiEnvironment: String? = null
        internal var marketType: AppMarketType? = null
        internal var storeLandingComment: String? = null
        internal var inviteMessage: String? = null
        internal var dashboardMessage: DashBoardGuideMessage? = null
        internal var notificationBarResource: NotificationBarResource? = null
        /**
         * Stored as a raw Int. The comment on setNotificationImportance lists the accepted values.
         */
        internal var notificationImportance: Int = IMPORTANCE_DEFAULT
        internal var popIconResource: PopIconResource? = null
        internal var landingCallback: ICashButtonLandingCallback? = null
        internal var cashExchangeCallback: CashButtonExchangeConfig.IExchangeListener? = null
        internal var cashBoxCallback: CashBoxConfig.IBoxListener? = null
        internal var resourceCallback: ResourceConfig.IResourceListener? = null
        /**
         * Null means "not chosen", and buildTask then leaves the shared setting unchanged.
         */
        internal var useWaveDrawable: Boolean? = null

        fun setUseDebug(useDebug: Boolean): Builder {
            this.useDebug = useDebug
            return this
        }

        /**
         * The null default lets a caller clear a PID set earlier in the chain.
         */
        fun setBuzzAdsPID(buzzAdsPID: BuzzAdsPID? = null): Builder {
            this.buzzAdsPID = buzzAdsPID
            return this
        }

        fun setPointThemeType(pointThemeType: PointThemeType): Builder {
            this.pointThemeType = pointThemeType
            return this
        }

        /**
         * Replaces any earlier mark. It does not clear a custom theme; both are applied if both
         * are set.
         */
        fun setPointThemeMark(@DrawableRes markIconResId: Int, name: String): Builder {
            this.pointThemeMark = PointThemeMark(
                markIconResId = markIconResId, name = name
            )
            return this
        }

        fun setPointThemeCustom(
            @DrawableRes strokeIconResId: Int, @DrawableRes fillIconResId: Int, @DrawableRes markIconResId: Int, name: String
        ): Builder {
            this.pointThemeCustom = PointThemeCustom(
                strokeIconResId = strokeIconResId, fillIconResId = fillIconResId, markIconResId = markIconResId, name = name
            )
            return this
        }

        fun setMarketType(marketType: AppMarketType): Builder {
            this.marketType = marketType
            return this
        }

        fun setStoreLandingComment(comment: String): Builder {
            this.storeLandingComment = comment
            return this
        }

        fun setInviteMessage(message: String): Builder {
            this.inviteMessage = message
            return this
        }

        fun setLandingCallback(callback: ICashButtonLandingCallback): Builder {
            this.landingCallback = callback
            return this
        }

        fun setCashExchangeCallback(callback: CashButtonExchangeConfig.IExchangeListener): Builder {
            this.cashExchangeCallback = callback
            return this
        }

        fun setCashBoxCallback(callback: CashBoxConfig.IBoxListener): Builder {
            this.cashBoxCallback = callback
            return this
        }

        fun setResourcesCallback(callback: ResourceConfig.IResourceListener): Builder {
            this.resourceCallback = callback
            return this
        }

        fun setUseWaveDrawable(use: Boolean): Builder {
            this.useWaveDrawable = use
            return this
        }

        /**
         * Calling with only a message uses white background and black text.
         */
        @JvmOverloads
        fun setDashBoardGuideMessage(message: String, backgroundColor: String = "#ffffff", textColor: String = "#000000"): Builder {
            this.dashboardMessage = DashBoardGuideMessage(
                message, backgroundColor, textColor
            )
            return this
        }

        @JvmOverloads
        fun setNotificationBarResourceIcon(
            @DrawableRes iconResId: Int = R.drawable.avtcb_vd_notify_app_name,
            @DrawableRes grayScaleIconResId: Int = R.drawable.cash_button_notify_small_icon
        ): Builder {
            this.notificationBarResource = NotificationBarResource(
                iconResId, grayScaleIconResId
            )
            return this
        }

        /*
        setNotificationImportance 설명
        - IMPORTANCE_UNSPECIFIED : -1000
        - IMPORTANCE_NONE : 0
        - IMPORTANCE_MIN : 1
        - IMPORTANCE_LOW : 2
        - IMPORTANCE_DEFAULT : 3, 기본값
        - IMPORTANCE_HIGH : 4
        - IMPORTANCE_MAX : 5
       */
        fun setNotificationImportance(notificationImportance: Int): Builder {
            // No range check is made, so any Int reaches CashButtonSetting unchanged.
            this.notificationImportance = notificationImportance
            return this
        }

        /**
         * popIconRedId becomes iconResId in the stored PopIconResource.
         */
        fun setPopIconResource(
            @DrawableRes popIconRedId: Int, @DrawableRes rewardReadyIconResId: Int
        ): Builder {
            this.popIconResource = PopIconResource(
                iconResId = popIconRedId, rewardReadyIconResId = rewardReadyIconResId
            )
            return this
        }

        /**
         * The steps run in order: manifest overrides for apiEnvironment and useDeveloper, then
         * credential resolution, then validation, then the callback. Exactly one callback method
         * fires on a normal return.
         */
        fun build(builderCallback: IBuilderCallback) {
            // PrefRepository is set up here so the saved appID and appSecret can be read below.
            PrefRepository.makeInstance(context = this.application)
            // The manifest key "zenrovel_api" is the only source of apiEnvironment shown. An empty
            // value or a read failure keeps the previous value.
            runCatching {
                PlatformExtension.metaValueString(
                    context = this.application, key = "zenrovel_api", default = ""
                ).let { if (it.isNotEmpty()) this.apiEnvironment = it }
            }
            runCatching {
                // This overwrites useDeveloper with the manifest key "zenrovel_mode_developer",
                // defaulting to false. If the read throws, the previous value is kept.
                this.useDeveloper = PlatformExtension.metaValueBoolean(
                    context = this.application, key = "zenrovel_mode_developer", default = false
                )
            }
            // Fallback chain: the constructor argument, then the saved PrefRepository value, then
            // the manifest key "zenrovel_appid". The result is a String that may still be empty.
            val appId = this.appId.ifNullOrEmpty {
                PrefRepository.App.appID.ifEmpty {
                    PlatformExtension.metaValueString(
                        context = this.application, key = "zenrovel_appid", default = ""
                    )
                }
            }
            // This uses the same three-step chain as appId: the constructor value, then
            // PrefRepository.App.appSecret, then the "zenrovel_appsecret" manifest key.
            val appSecret = this.appSecret.ifNullOrEmpty {
                PrefRepository.App.appSecret.ifEmpty {
                    PlatformExtension.metaValueString(
                        context = this.application, key = "zenrovel_appsecret", default = ""
                    )
                }
            }
            // If either value is still empty, build fails. For example, appId "abc" with no secret
            // anywhere calls onBuildFailed and returns, and the Builder's fields keep their old
            // values.
            if (appId.isEmpty() || appSecret.isEmpty()) {
                LogTracer.e { "InitBuilder -> Button AppId or AppSecret is null " }
                builderCallback.onBuildFailed(
                    "Button AppId or AppSecret is null or empty(AppId & AppSecret must be not null !!)"
                )
                return
            }

            // The secret is masked in the log. The PIDs are printed, as null when buzzAdsPID is
            // unset.
            LogTracer.i(tag = "InitBuilder") {
                """
                build::onBuildCompleted ->
                |   appID: $appId,
                |   appSecret: ***,
                |   isAppTestMode: $isAppTestMode,
                |   buzzAdsPID: $buzzAdsPID,
                |   mainPID: ${buzzAdsPID?.mainPID}
                |   feedContentPID: ${buzzAdsPID?.feedContentPID}
                |   feedShoppingPID: ${buzzAdsPID?.feedShoppingPID}                                                 
                """.trimIndent()
            }
            // The Builder carries the resolved values, which buildTask hands to CashButtonSetting.
            this.appId = appId
            this.appSecret = appSecret
            // The callback runs on the calling thread, only after both fields hold non-empty
            // values.
            builderCallback.onBuildCompleted(builder = this)
        }
    }

    companion object {
        /**
         * The answer comes only from CashButtonContextor's flag.
         */
        fun isInitialized(context: Context): Boolean {
            return CashButtonContextor.isInitialized
        }

        /**
         * A null context does nothing. Otherwise the ad network layer is uninitialized for that
         * context.
         */
        fun release(context: Context?) {
            context?.let {
                ADNetworkInitializer.unInitialize(it)
            }
        }
    }

    /**
     * build reports through this interface. onBuildFailed receives a text message, and
     * onBuildCompleted receives the resolved Builder.
     */
    interface IBuilderCallback {
        fun onBuildCompleted(builder: Builder)
        fun onBuildFailed(message: String)
    }
}
