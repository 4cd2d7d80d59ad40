/*
 * Entry point of the cash button SDK. It finds or inserts the floating button in an activity's
 * content view, and every launch has to pass an access check first. Access.requestPermitAccess
 * waits for AppDataStore.checkSDKType. It then answers from cached CashButtonSetting flags, or
 * runs an external-account check followed by FlowLogin and writes the result back into
 * CashButtonSetting. Launcher.show and Launcher.start both go through that check before they add a
 * view or open a screen. Theme, Pop, DashBoard and Options only store values, and Snooze stores an
 * expiry time or opens the snooze dialog, fetching the snooze period first when none is stored.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ExternalAccountBehavior
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo
import com.zenrovel.sdk.cashbutton.core.entity.base.AppSettingKey
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.SnoozeSettingPopupDialog
import com.zenrovel.sdk.cashbutton.launcher.entity.BuzzAdsPID
import com.zenrovel.sdk.cashbutton.support.JSONExtension
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.cashbutton.CashButtonMainActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMoreMainActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity
import org.joda.time.DateTime

@Suppress("MemberVisibilityCanBePrivate")
object CashButtonBehavior {
    //region ## Base

    private const val SourceName = "CashButtonBehavior"

    /**
     * Returns true when Class.forName can load and initialize the named class. Only
     * ClassNotFoundException is caught, so any other error thrown while loading or initializing
     * the class propagates to the caller.
     */
    fun hasClass(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Returns the first child of the SDK container only if it is a FloatingButtonLayout. The
     * result is null when the activity has no container, the container is empty, or its first
     * child is some other view.
     */
    fun hasFloatingButtonView(activity: Activity): FloatingButtonLayout? {
        val rootView = activity.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_container)
        val zenrovelButtonView = rootView?.getChildAt(0)

        return if (zenrovelButtonView != null && zenrovelButtonView is FloatingButtonLayout) {
            zenrovelButtonView
        } else {
            null
        }
    }

    //endregion

    //region ## BaseLine
    fun makePartnerAppInfo(context: Context): PartnerAppInfo {
        // The host app's package name, version name and version code are passed positionally in
        // that order.
        return PartnerAppInfo(
            PlatformExtension.partnerAppPackageName(context),
            PlatformExtension.partnerAppVersionName(context),
            PlatformExtension.partnerAppVersionCode(context)
        )
    }

    /**
     * A missing buzzAdsPID is forwarded to PrefRepository as null rather than skipped.
     */
    fun saveAppKey(appId: String, appSecret: String, appUseChannel: Boolean, buzzAdsPID: BuzzAdsPID? = null) {
        PrefRepository.App.updateAppData(appId, appSecret, appUseChannel, buzzAdsPID)
    }
    //endregion

    //region ## Access
    object Access {
        /**
         * The callback gets ERROR when the external-account check reports false; otherwise
         * FlowLogin runs and its outcome is forwarded. On UNAUTHENTICATED with LOGIN_TYPE1 only
         * the login dialog is shown and the callback is not invoked, so the caller of
         * requestPermitAccess gets no answer on that path.
         */
        private fun requestLogin(activity: Activity, callback: ((FlowLogin.FlowLoginStatusType) -> Unit)) {
            LogTracer.i {
                "$SourceName -> requestPermit::start "
            }
            ExternalAccountBehavior.checkExternalAccount(activity) {
                if (!it) {
                    callback(FlowLogin.FlowLoginStatusType.ERROR)
                } else {
                    FlowLogin(object : FlowLogin.IFlowCallback {
                        override fun onFailure(failureType: FlowLogin.FlowLoginStatusType) {
                            LogTracer.e {
                                """
                            $SourceName -> requestPermit:FlowLogin::onFailure {
                            |   FlowLoginStatusType: $failureType, 
                            |   LoginType: ${CashButtonSetting.loginType.name} 
                            }
                            """.trimIndent()
                            }
                            when {
                                // This branch shows CashMoreLoginDialog instead of calling back.
                                // Every other failure type, including UNAUTHENTICATED under other
                                // login types, reaches the callback unchanged.
                                failureType == FlowLogin.FlowLoginStatusType.UNAUTHENTICATED && CashButtonSetting.loginType == LoginType.LOGIN_TYPE1 -> {
                                    CashMoreLoginDialog.create(activity).show()
                                }

                                else -> callback(failureType)
                            }
                        }

                        override fun onSuccess() {
                            LogTracer.i {
                                "$SourceName -> requestPermit:FlowLogin::onSuccess"
                            }
                            // LOGIN is the only status that requestPermitAccess treats as granted.
                            callback(FlowLogin.FlowLoginStatusType.LOGIN)
                        }
                    }).requestFlow(activity)
                }
            }
        }

        /**
         * The callback defaults to a no-op. The order of checks is: not initialized gives false;
         * cached permit plus verified login gives true without running a login; enabled cash
         * button status runs the login flow; anything else gives false. Everything runs only after
         * AppDataStore.checkSDKType calls back.
         */
        fun requestPermitAccess(activity: Activity, callback: (isAccess: Boolean) -> Unit = { }) {
            LogTracer.i {
                "$SourceName -> Access:requestPermitAccess"
            }
            AppDataStore.checkSDKType {
                LogTracer.i {
                    """
                    $SourceName -> Access:requestPermitAccess {
                    |   isInitialized: ${CashButtonSetting.isInitialized}
                    |   sdk-link-type: ${CashButtonSetting.sdkLinkType}
                    |   isLoginVerified: ${CashButtonSetting.loginVerified},
                    |   isPermitAccess: ${CashButtonSetting.isPermitAccess},
                    """.trimIndent()
                }
                if (!CashButtonSetting.isInitialized) {
                    Log.e(
                        "CASHBUTTON-SDK-ANDROID", """
******************************************************************************************************
**  'CASHBUTTON-SDK-ANDROID' is not initialized !                                                   **
**  reference to 'https://sdk-docs.example/docs/cashbutton-android-start'                           **
******************************************************************************************************
                    """.trimIndent()
                    )
                    callback(false)

                } else {
                    // Fast path: both cached flags must be true. If only one of them is set, a new
                    // login is attempted when the cash button status allows it.
                    if (CashButtonSetting.isPermitAccess && CashButtonSetting.loginVerified) {
                        // 로그인 인증여부
                        callback(CashButtonSetting.loginVerified)
                    } else if (CashButtonSetting.cashButtonStatus) {
                        // 앱 사용여부
                        Access.requestLogin(activity) {
                            // The status is stored, and both the permit and verified flags are set
                            // from the same comparison. After a successful login the next call can
                            // take the fast path above.
                            CashButtonSetting.updateLoginStatus(it)
                            CashButtonSetting.updateIsPermitAccess(isPermit = (it == FlowLogin.FlowLoginStatusType.LOGIN))
                            CashButtonSetting.updateLoginVerified(isVerify = (it == FlowLogin.FlowLoginStatusType.LOGIN))
                            if (CashButtonSetting.loginVerified) {
                                // On success the popups are synchronized first, and the caller is
                                // only told after that synchronization calls back.
                                AppDataStore.AppPopups.synchronization {
                                    callback(CashButtonSetting.loginVerified)
                                }
                            } else {
                                callback(CashButtonSetting.loginVerified)
                            }
                        }

                    } else {
                        LogTracer.i {
                            """
                            $SourceName -> Access:requestPermitAccess {
                            |   isInitialized: ${CashButtonSetting.isInitialized}, 
                            |   cashButtonStatus:${CashButtonSetting.cashButtonStatus} 
                            }
                            """.trimIndent()
                        }
                        callback(false)
                    }
                }
            }
        }
    }
    //endregion

    //region ## Launcher
    object Launcher {
        /**
         * Time of the last accepted start call, in elapsedRealtime milliseconds. It starts at 0,
         * so the first call after boot normally passes the debounce check.
         */
        private var startLastExecutionTime: Long = 0
        private const val startLastExecutionDebounceTime: Long = 500

        /**
         * If a floating button already exists, it is shown again only when it is in the closed
         * state, and the method returns without an access check. Otherwise a new button is built
         * after access is granted.
         */
        fun show(activity: Activity, callback: IButtonCallback? = null) {

            hasFloatingButtonView(activity)?.apply {
                LogTracer.i {
                    """
                    $SourceName -> show:hasFloatingButtonView {
                    |   isCloseCashButton: $isCloseCashButton, 
                    |   message: 'FloatingButtonView has already initialized' 
                    }
                    """.trimIndent()
                }
                if (isCloseCashButton) {
                    // clearCloseCashButton is passed so the existing button leaves its closed
                    // state when shown again.
                    show(clearCloseCashButton = true)
                }
                return
            }
            Access.requestPermitAccess(activity) { access ->
                if (access) {
                    // The click handler calls start without callbacks. A tap can therefore open
                    // activities but cannot hand a CashButtonLayout to anyone.
                    val zenrovelButtonView = FloatingButtonLayout(activity).apply {
                        setOnClickListener {
                            Launcher.start(activity)
                        }
                    }

                    // An existing SDK container is emptied and reused, which keeps one button per
                    // activity. Otherwise a full-size container with the SDK id is appended as the
                    // last child of the content view.
                    activity.findViewById<ViewGroup>(android.R.id.content)?.also { androidContent ->
                        val zenrovelContainer = androidContent.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_container)
                        if (zenrovelContainer != null) {
                            zenrovelContainer.removeAllViews()
                            zenrovelContainer.addView(zenrovelButtonView)
                        } else {
                            val cashButtonContainer = FrameLayout(activity).apply {
                                id = R.id.zenrovel_cashbutton_sdk_container
                                layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                                addView(zenrovelButtonView)
                            }
                            androidContent.addView(cashButtonContainer)
                        }
                        callback?.onSuccess(zenrovelButtonView)
                    } ?: throw Exception("not support ui")

                } else {
                    // A denied access is reported as onSuccess with a null view, not as a failure.
                    callback?.onSuccess(null)
                }
            }

        }

        /**
         * Debounced to one accepted call per 500 ms. For example, a call at 10,000 ms is accepted,
         * one at 10,300 ms is dropped, and one at 10,600 ms is accepted. The timestamp only moves
         * on accepted calls, so dropped taps do not extend the window.
         */
        internal fun start(activity: Activity, callback: ICashButtonCallback? = null, channelingCallback: ICashButtonChannelingCallback? = null) {

            if (SystemClock.elapsedRealtime() - startLastExecutionTime < startLastExecutionDebounceTime) {
                return
            }
            startLastExecutionTime = SystemClock.elapsedRealtime()

            Access.requestPermitAccess(activity) { access ->
                // A denied access opens nothing, except the maintenance screen while inspecting.
                if (!access && !CashButtonSetting.inspecting) return@requestPermitAccess
                // Inspecting takes priority over every other route and opens the maintenance
                // screen even when access was denied.
                if (CashButtonSetting.inspecting) {
                    InspectionActivity.start(activity)
                } else {
                    // In cash button mode, the custom flag opens CashButtonMainActivity. Without
                    // it, a CashButtonLayout is only created and passed on when a callback is
                    // supplied.
                    if (CashButtonSetting.isCashButton) {
                        if (CashButtonSetting.useCustomCashButton) {
                            CashButtonMainActivity.start(activity)
                        } else {
                            callback?.onSuccess(CashButtonLayout(activity, false, callback))
                        }
                    } else {
                        // Outside cash button mode, any provider type except GUEST opens
                        // CashMoreMainActivity and reports success. A guest gets onFailure and no
                        // screen is opened.
                        if (PrefRepository.Account.providerType != UserProviderType.GUEST) {
                            CashMoreMainActivity.start(activity)
                            channelingCallback?.onSuccess()
                        } else {
                            channelingCallback?.onFailure()
                        }
                    }
                }
            }

        }
    }
    //endregion

    //region ## Theme
    object Theme {
        /**
         * All four theme values are written to PrefRepository.PointTheme one after another, with
         * no validation of the resource ids.
         */
        fun savePointTheme(strokeIconResId: Int, fillIconResId: Int, markIconResId: Int, name: String) {
            PrefRepository.PointTheme.also {
                it.strokeIconResId = strokeIconResId
                it.fillIconResId = fillIconResId
                it.markIconResId = markIconResId
                it.name = name
            }
        }
    }
    //endregion

    //region ## Pop
    object Pop {
        /**
         * The pop icons are stored in the same PointTheme store as the point theme icons.
         */
        fun savePopIconResource(iconResId: Int, rewardReadyIconResId: Int) {
            PrefRepository.PointTheme.also {
                it.popIconResId = iconResId
                it.popRewardReadyIconResId = rewardReadyIconResId
            }
        }
    }

    //region ## DashBoard

    object DashBoard {
        /**
         * The colors are stored as given strings. Nothing here parses or checks them.
         */
        fun saveDashBoardGuideMessage(message: String, backgroundColor: String, textColor: String) {
            LogTracer.i {
                "$SourceName -> saveDashBoardGuideMessage { message: $message, backgroundColor: $backgroundColor, textColor: $textColor }"
            }

            AppDataStore.DashBoard.also {
                it.guideMessage = message
                it.guideMessageBgColor = backgroundColor
                it.guideMessageTextColor = textColor
            }
        }
    }
    //endregion

    //region ## Options

    object Options {
        /**
         * Each argument is applied only when it is non-null, so a null leaves the current setting
         * unchanged. For example, passing only startPositionY changes only the vertical start
         * position.
         */
        fun setCashButtonOptions(useOverlayButton: Boolean? = null, startPositionX: Float? = null, startPositionY: Float? = null) {
            useOverlayButton?.apply {
                AppConstants.Setting.FloatingButton.useOverlayButton = this
            }
            startPositionX?.apply {
                AppConstants.Setting.FloatingButton.startPositionX = this
            }
            startPositionY?.apply {
                AppConstants.Setting.FloatingButton.startPositionY = this
            }
        }
    }
    //endregion

    //region ## Snooze

    object Snooze {
        /**
         * Does nothing while appContext is null. It resets the expiry to 0 and tells the user a
         * restart is needed. Unlike setCashButtonSnoozeOn, it does not call
         * Flower.configActiveUpdate.
         */
        fun setCashButtonSnoozeOff() {
            CashButtonSetting.appContext?.also {
                LogTracer.i {
                    "$SourceName -> setCashButtonSnoozeOff { use: ${AppConstants.Setting.NotificationBar.use} }"
                }
                PrefRepository.Snooze.snoozeExpireDate = 0L

                InnerToastView.show(it, "앱을 재시작 하시면 캐시버튼이 노출됩니다.")
            }
        }

        fun showCashButtonSnoozePopup(activity: Activity, callback: ICashButtonSnoozeCallback) {
            // A stored period of 0 means no period is known yet, so the SNOOZE settings are
            // fetched first.
            if (PrefRepository.Snooze.period == 0L) {
                ApiApp.getSettings(AppSettingKey.SNOOZE, object : IEnvelopeCallback<ResSettings> {
                    override fun onSuccess(success: ResSettings) {
                        // A missing snooze object or period value stores 0, so the next call
                        // fetches the settings again.
                        PrefRepository.Snooze.period = with(JSONExtension) { success.snooze?.toLongValue("period") } ?: 0L
                        CashButtonConfig.showSnoozePopup(activity, callback = callback)
                    }

                    // A failed fetch is ignored and the callback is never invoked.
                    override fun onFailure(failure: EnvelopeFailure) {
                    }
                })
            } else {
                CashButtonConfig.showSnoozePopup(activity, callback = callback)
            }
        }

        /**
         * Ignored until the SDK is initialized. In developer mode, period counts minutes and a
         * toast is shown; otherwise it counts weeks. For example, period 2 gives 2 minutes or 14
         * days from now. The expiry is stored in epoch milliseconds before
         * Flower.configActiveUpdate is called.
         */
        fun setCashButtonSnoozeOn(period: Int) {
            if (CashButtonSetting.isInitialized) {
                LogTracer.i {
                    "$SourceName -> setCashButtonSnoozeOn { period: $period }"
                }

                val snoozeDate = if (CashButtonSetting.allowDeveloper) {
                    InnerToastView.show(CashButtonSetting.appContext, "캐시버튼이 ${period}분간 노출되지 않습니다.")
                    DateTime().plusMinutes(period)
                } else {
                    DateTime().plusDays(7 * period)
                }

                PrefRepository.Snooze.snoozeExpireDate = snoozeDate.millis
                Flower.configActiveUpdate()
            }
        }

        /**
         * With no stored period, an error snackbar is shown instead of the dialog, unless
         * useCallbackCheck skips that check. The dialog itself can be dismissed by the user.
         */
        fun showSnoozePopup(activity: Activity, useCallbackCheck: Boolean = false, callback: ICashButtonSnoozeCallback) {
            if (PrefRepository.Snooze.period == 0L && !useCallbackCheck) {
                activity.showSnackBar(R.string.zenrovel_string_message_error_common)
                return
            }
            SnoozeSettingPopupDialog.create(activity, callback).apply {
                setCancelable(true)
                show()
            }
        }
    }
    //endregion

}
