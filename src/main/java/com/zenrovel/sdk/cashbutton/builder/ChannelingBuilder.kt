/*
 * Sets up and launches the cash button SDK for a channeling user, in four ways: a full screen, a
 * dashboard button, a floating button, or a view the host app supplies. The nested Builder syncs
 * app settings and only reports success when the server SDK type is neither NONE nor BUTTON; the
 * caller then creates a subclass instance from it, and creating that instance pushes the
 * channeling profile and close-button choice into CashButtonSetting. Each public launch method
 * first checks whether consent is required but not yet stored locally. If so, it asks the server
 * and then launches directly, shows a consent dialog or placeholder, or reports failure. Launches
 * write the launch type into shared AppConstants state and report through listeners kept in
 * fields, so a later call replaces the earlier call's listener.
 */
package com.zenrovel.sdk.cashbutton.builder

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonBehavior
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.IButtonCallback
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResGetUserConsentTerms
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.DialogUserInfoProvideConsent
import com.zenrovel.sdk.cashbutton.core.widget.dummy.DummyCashButtonContainer
import com.zenrovel.sdk.cashbutton.launcher.entity.ButtonOption
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchCustomViewListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchFloatingListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchViewListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMoreMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity

/**
 * Both constructor arguments are kept in private fields, and the builder's channeling user is
 * cached separately; the consent request and dialogs still read builder.channelingUser, which is
 * the same object.
 */
abstract class ChannelingBuilder<T>(context: Context, builder: Builder) {
    companion object {
        private const val SourceName: String = "ChannelingBuilder"
    }

    /**
     * These are assigned by launchButton, launchFloating and launchCustomView, and they are read
     * later inside asynchronous SDK callbacks. Results therefore go to whichever listener was
     * registered most recently, not necessarily to the one passed by the call that started that
     * launch.
     */
    private var callbackButton: ILaunchButtonListener? = null
    private var callbackFloating: ILaunchFloatingListener? = null
    private var callbackCustomView: ILaunchCustomViewListener? = null

    private val context: Context = context
    private val builder: Builder = builder

    private val channelingProfile: ZenrovelUserData = builder.channelingUser
    /**
     * This is set only in the custom view launch's success callback. Once it is non-null,
     * requestLaunchCustomView does nothing, so later launchCustomView calls on the same instance
     * do not bind a new view.
     */
    private var customCashButtonLayout: CashButtonLayout? = null

    /**
     * Runs on construction. The close-button setting is changed only when setUseMainCloseButton
     * was called on the Builder; a null value leaves CashButtonSetting's current value untouched.
     */
    init {
        LogTracer.i(SourceName) { "ChannelingBuilder Created" }
        CashButtonSetting.apply {
            updateChannelingProfile(channelingUserProfile = channelingProfile)
            builder.allowCloseButton?.let { updateUseCashButtonChannelingCloseButton(it) }
        }
    }

    /**
     * Asks the server whether the channeling user has agreed to share user info. The callback gets
     * (true, agreement) on success and (false, false) on failure. Every caller treats a false
     * first value as an error, whatever the second value is.
     */
    private fun requestConsentState(callback: (requestState: Boolean, consentState: Boolean) -> Unit) {
        LogTracer.i(ChannelingBuilder.SourceName) { "requestConsentState" }
        ApiAccount.getUserConsentTerms(
            userID = builder.channelingUser.userID,
            responseCallback = object : IEnvelopeCallback<ResGetUserConsentTerms> {
                override fun onSuccess(response: ResGetUserConsentTerms) {
                    LogTracer.i(ChannelingBuilder.SourceName) { "requestConsentState::success # ${response.rawValue} #" }
                    // The toast, carrying the agreement time formatted with the pattern shown,
                    // appears only when the server reports an existing agreement. A success with
                    // no agreement shows nothing here.
                    if (response.agreement) {
                        InnerToastView.show(
                            context = context,
                            message = String.format(
                                context.getString(R.string.zenrovel_user_info_provide_consent_agreement_success_message),
                                response.applyDateTime.toString("yy년 M월 d일 H시 m분")
                            )
                        )
                    }
                    callback(true, response.agreement)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i(ChannelingBuilder.SourceName) { "requestConsentState::onFailure # $failure #" }
                    callback(false, false)
                }
            }
        )
    }

    // Shows a placeholder button; the real one is launched at its position once the user consents.
    private fun requestLaunchDummyButton(
        activity: Activity,
        type: LaunchButtonType,
        option: ButtonOption
    ) {
        LogTracer.i(ChannelingBuilder.SourceName) { "requestLaunchDummyButton -> option: $option" }
        // Stores the requested overlay flag and start position in CashButtonBehavior.Options
        // before the placeholder is created. The real button is only created later, after the user
        // taps the placeholder and confirms.
        CashButtonBehavior.Options.setCashButtonOptions(
            useOverlayButton = option.useOverlay,
            startPositionX = option.startPositionX,
            startPositionY = option.startPositionY
        )
        DummyCashButtonContainer.create(activity, object : DummyCashButtonContainer.IDummyCashButtonAction {
            override fun onClicked(dummyContainer: DummyCashButtonContainer) {
                LogTracer.i(ChannelingBuilder.SourceName) { "DummyCashButtonContainer::onClicked" }
                val dialog = DialogUserInfoProvideConsent.create(
                    ownerActivity = activity,
                    userID = builder.channelingUser.userID,
                    callback = object : DialogUserInfoProvideConsent.IDialogAction {
                        override fun onConfirm() {
                            LogTracer.i(ChannelingBuilder.SourceName) { "DialogUserInfoProvideConsent::onConfirm" }
                            // release hands back the placeholder's final position, and the real
                            // launcher starts there with the original overlay flag. For example, a
                            // placeholder left at (120, 400) yields ButtonOption(useOverlay, 120,
                            // 400). The consent flag is stored only once release completes.
                            dummyContainer.release { position ->
                                LogTracer.i(ChannelingBuilder.SourceName) { "DummyCashButtonContainer::release" }
                                PrefRepository.Account.allowUserInfoConsent = true
                                // Only BUTTON and FLOATER relaunch a real button here. For any
                                // other type, consent is still saved, but nothing is launched.
                                when (type) {
                                    LaunchButtonType.BUTTON -> requestLaunchButton(
                                        activity = activity,
                                        option = ButtonOption(
                                            useOverlay = option.useOverlay,
                                            startPositionX = position.x,
                                            startPositionY = position.y
                                        )
                                    )

                                    LaunchButtonType.FLOATER -> requestLaunchFloating(
                                        ownerActivity = activity,
                                        option = ButtonOption(
                                            useOverlay = option.useOverlay,
                                            startPositionX = position.x,
                                            startPositionY = position.y
                                        )
                                    )

                                    else -> Unit
                                }
                            }
                        }

                        // Denying leaves the placeholder in place and stores nothing, so tapping
                        // it again opens a new consent dialog.
                        override fun onDeny() {
                            LogTracer.i(ChannelingBuilder.SourceName) { "DialogUserInfoProvideConsent::onDeny" }
                        }
                    }
                )
                dialog.show()
            }
        })
    }

    /**
     * Sets the launch type to SCREEN, then waits for access to be granted; the value passed to
     * that callback is ignored. Inspection mode is checked first and wins even for registered
     * users. Next, any provider type other than GUEST opens the main activity and reports success.
     * GUEST users get onFailure.
     */
    private fun requestLaunchView(
        activity: Activity,
        callback: ILaunchViewListener
    ) {
        LogTracer.i(ChannelingBuilder.SourceName) { "requestLaunchActivity" }
        AppConstants.Setting.Channeling.launchChannelingType = LaunchChannelingType.SCREEN
        CashButtonBehavior.Access.requestPermitAccess(activity) { _ ->
            when {
                CashButtonSetting.inspecting -> {
                    InspectionActivity.start(activity)
                    callback.onFailure()
                }

                PrefRepository.Account.providerType != UserProviderType.GUEST -> {
                    LogTracer.i(ChannelingBuilder.SourceName) {
                        """
                        requestLaunchActivity -> CashMoreMainActivity.start {
                        |   SDK-Type: ${CashButtonSetting.sdkLinkType.name},
                        |   isCashButton: ${CashButtonSetting.isCashButton}
                        }
                        """.trimIndent()
                    }
                    CashMoreMainActivity.start(activity)
                    callback.onSuccess()
                }

                else -> {
                    LogTracer.i(ChannelingBuilder.SourceName) {
                        "requestLaunchActivity::onFailure { providerType: ${PrefRepository.Account.providerType.name} }"
                    }
                    callback.onFailure()
                }
            }
        }
    }

    /**
     * Builds the dialog handler used by launchView. Confirming stores consent before launching, so
     * the next launchView skips the server check. Denying reports failure to the same listener.
     */
    private fun launchViewConsentCallback(callback: ILaunchViewListener, builder: ChannelingBuilder<*>, activity: Activity) =
        object : DialogUserInfoProvideConsent.IDialogAction {
            override fun onConfirm() {
                PrefRepository.Account.allowUserInfoConsent = true
                builder.requestLaunchView(activity, callback)
            }

            override fun onDeny() {
                callback.onFailure()
            }
        }

    /**
     * Creates the dashboard-type button at the given position. On success, the layout (which may
     * be null) is stored in the shared view model before callbackButton is told. Dashboard state
     * changes are forwarded to whatever callbackButton is set at that moment.
     */
    private fun requestLaunchButton(activity: Activity, option: ButtonOption) {
        LogTracer.i(ChannelingBuilder.SourceName) { "requestLaunchButton" }
        AppConstants.Setting.Channeling.launchChannelingType = LaunchChannelingType.DASHBOARD
        CashButtonLayout.init(
            activity = activity,
            callback = object : ICashButtonCallback {
                override fun onSuccess(view: CashButtonLayout?) {
                    LogTracer.i(ChannelingBuilder.SourceName) {
                        """
                        requestLaunchButton -> CashButtonLayout::onSuccess {
                        |   SDK-Type: ${CashButtonSetting.sdkLinkType.name},
                        |   isCashButton: ${CashButtonSetting.isCashButton},
                        |   view: $view
                        }
                        """.trimIndent()
                    }
                    CashButtonSetting.apply { cashButtonViewModel.cashButtonLayout = view }
                    callbackButton?.onSuccess(cashButtonLayout = view)
                }

                override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                    LogTracer.i(ChannelingBuilder.SourceName) { "CashButtonLayout::onDashBoardStateChange { state: ${state.name} }" }
                    callbackButton?.onDashBoardStateChange(state = state)
                }

            },
            useOverlayButton = option.useOverlay,
            customX = option.startPositionX,
            customY = option.startPositionY
        )
    }

    private fun requestLaunchFloating(ownerActivity: Activity, option: ButtonOption) {
        LogTracer.i(ChannelingBuilder.SourceName) { "requestLaunchFloater" }
        AppConstants.Setting.Channeling.launchChannelingType = LaunchChannelingType.SCREEN
        // The floating button reads its overlay flag and start position from these shared
        // settings, so they are written before show is called.
        AppConstants.Setting.FloatingButton.apply {
            useOverlayButton = option.useOverlay
            startPositionX = option.startPositionX
            startPositionY = option.startPositionY
        }
        CashButtonConfig.show(
            activity = ownerActivity,
            definer = object : IButtonCallback {
                override fun onSuccess(view: FloatingButtonLayout?) {
                    LogTracer.i(ChannelingBuilder.SourceName) {
                        """
                        requestLaunchFloater -> CashButtonConfig.show::onSuccess {
                        |   sdkLinkType: ${CashButtonSetting.sdkLinkType.name},
                        |   isCashButton: ${CashButtonSetting.isCashButton}
                        }
                        """.trimIndent()
                    }
                    // A null view is reported as onFailure with the common error text. The early
                    // return ensures a successful launch never reports both outcomes.
                    if (view != null) {
                        callbackFloating?.onSuccess(view = view)
                        return
                    }
                    callbackFloating?.onFailure(error = ownerActivity.getString(R.string.zenrovel_string_message_error_common))
                }
            }
        )
    }

    /**
     * Creates the dashboard layout once, then hooks the host's view to it. Coin text updates go to
     * callbackCustomView, and tapping the host view opens the dashboard. execute=true opens the
     * dashboard right away, which is used when the user has just consented by tapping the view.
     */
    private fun requestLaunchCustomView(activity: Activity, customView: View?, execute: Boolean) {
        LogTracer.i(ChannelingBuilder.SourceName) { "requestLaunchCustomView" }
        AppConstants.Setting.Channeling.launchChannelingType = LaunchChannelingType.DASHBOARD
        if (customCashButtonLayout == null) {
            CashButtonLayout.init(
                activity = activity,
                callback = object : ICashButtonCallback {
                    override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                        LogTracer.i(ChannelingBuilder.SourceName) { "CashButtonLayout::onDashBoardStateChange { state: ${state.name} }" }
                        callbackCustomView?.onDashBoardStateChange(state = state)
                    }

                    override fun onSuccess(view: CashButtonLayout?) {
                        LogTracer.i(ChannelingBuilder.SourceName) {
                            """
                            requestLaunchCustomView -> CashButtonLayout::onSuccess {
                            |   SDK-Type: ${CashButtonSetting.sdkLinkType.name},
                            |   isCashButton: ${CashButtonSetting.isCashButton}
                            }
                            """.trimIndent()
                        }
                        customCashButtonLayout = view
                        CashButtonSetting.apply { cashButtonViewModel.cashButtonLayout = view }
                        // Runs only for a non-null layout. A null result still clears
                        // customCashButtonLayout, so the next call tries again, but the listener
                        // gets no success or failure.
                        customCashButtonLayout?.let { layout ->
                            layout.setCustomCashButton(customView) { coinText ->
                                callbackCustomView?.onCoinUpdate(coinText)
                            }
                            callbackCustomView?.onSuccess(layout = layout)
                            // This replaces any earlier click listener on the host view, including
                            // the consent-dialog listener that launchCustomView may have set.
                            customView?.setOnClickListener {
                                layout.showDashBoard()
                            }
                            if (execute) {
                                layout.showDashBoard()
                            }
                        }
                    }

                }
            )
        }
    }

    /**
     * The server is asked only when consent is required and not stored locally; otherwise the
     * screen launches at once. A server agreement stores consent and launches, a reported refusal
     * opens the consent dialog, and a failed request calls onFailure.
     */
    fun launchView(ownerActivity: Activity, launchCallback: ILaunchViewListener) {
        val useConsent = AppConstants.Setting.AppInfo.useUserConsent
        val allowed = PrefRepository.Account.allowUserInfoConsent
        when {
            useConsent && allowed.not() -> {
                requestConsentState(callback = { requestState, consentState ->
                    when {
                        requestState && consentState -> {
                            PrefRepository.Account.allowUserInfoConsent = true
                            requestLaunchView(activity = ownerActivity, callback = launchCallback)
                        }

                        requestState && consentState.not() -> {
                            // The dialog's confirm stores consent and retries requestLaunchView.
                            // Deny calls onFailure, so the listener hears back in either case.
                            val dialog = DialogUserInfoProvideConsent.create(
                                ownerActivity = ownerActivity,
                                userID = builder.channelingUser.userID,
                                callback = launchViewConsentCallback(
                                    callback = launchCallback,
                                    builder = this@ChannelingBuilder,
                                    activity = ownerActivity
                                )
                            )
                            dialog.show()
                        }

                        else -> launchCallback.onFailure()
                    }
                })
            }

            else -> requestLaunchView(activity = ownerActivity, callback = launchCallback)
        }
    }

    /**
     * JvmOverloads lets Java callers omit option, which then defaults to ButtonOption().
     */
    @JvmOverloads
    fun launchButton(
        ownerActivity: Activity,
        option: ButtonOption = ButtonOption(),
        launchCallback: ILaunchButtonListener
    ) {
        // The listener is stored before any asynchronous work, because requestLaunchButton's
        // callbacks read the field, not this parameter.
        this.callbackButton = launchCallback
        val useConsent = AppConstants.Setting.AppInfo.useUserConsent
        val userConsent = PrefRepository.Account.allowUserInfoConsent
        LogTracer.i(ChannelingBuilder.SourceName) { "launchButton { useUserConsent: $useConsent, allowUserInfoConsent: $userConsent }" }
        when {
            // With useUserConsent off, the stored flag is ignored and the button launches
            // directly. With it on and no stored consent, the server decides: an agreement stores
            // the flag so later calls skip this request, and no agreement shows a placeholder that
            // asks for consent when tapped.
            useConsent && userConsent.not() -> {
                LogTracer.i(ChannelingBuilder.SourceName) { "need check state from server" }
                requestConsentState(callback = { requestState, consentState ->
                    when {
                        requestState && consentState -> {
                            PrefRepository.Account.allowUserInfoConsent = true
                            requestLaunchButton(activity = ownerActivity, option = option)
                        }

                        requestState && consentState.not() -> {
                            requestLaunchDummyButton(
                                activity = ownerActivity,
                                type = LaunchButtonType.BUTTON,
                                option = option
                            )
                        }

                        else -> {
                            // A failed consent request reports the common error and launches
                            // nothing.
                            callbackButton?.onFailure(
                                error = ownerActivity.getString(R.string.zenrovel_string_message_error_common)
                            )
                        }
                    }
                })
            }

            else -> {
                LogTracer.i(ChannelingBuilder.SourceName) { "pass check state from server" }
                requestLaunchButton(activity = ownerActivity, option = option)
            }
        }
    }

    /**
     * Custom button use is switched on before any consent check, so it is set even if the launch
     * later fails.
     */
    fun launchCustomView(ownerActivity: Activity, view: View?, launchCallback: ILaunchCustomViewListener) {
        CashButtonSetting.updateUseCustomCashButton(use = true)
        callbackCustomView = launchCallback

        val useConsent = AppConstants.Setting.AppInfo.useUserConsent
        val userConsent = PrefRepository.Account.allowUserInfoConsent
        LogTracer.i(ChannelingBuilder.SourceName) { "launchCustomView { useUserConsent: $useConsent, allowUserInfoConsent: $userConsent }" }
        when {
            useConsent && userConsent.not() -> {
                LogTracer.i(ChannelingBuilder.SourceName) { "need check state from server" }
                requestConsentState(callback = { requestState, consentState ->
                    when {
                        requestState && consentState -> {
                            PrefRepository.Account.allowUserInfoConsent = true
                            requestLaunchCustomView(activity = ownerActivity, customView = view, execute = false)
                        }

                        // Without an agreement, no layout is created yet. The listener receives
                        // the coin text shown, and tapping the host view opens the consent dialog.
                        // Confirming stores consent and launches with execute=true, so the
                        // dashboard opens at once. Denying does nothing, so each later tap asks
                        // again.
                        requestState && consentState.not() -> {
                            callbackCustomView?.onCoinUpdate("70")
                            view?.setOnClickListener {
                                DialogUserInfoProvideConsent.create(
                                    ownerActivity = ownerActivity,
                                    userID = builder.channelingUser.userID,
                                    callback = object : DialogUserInfoProvideConsent.IDialogAction {
                                        override fun onConfirm() {
                                            PrefRepository.Account.allowUserInfoConsent = true
                                            requestLaunchCustomView(activity = ownerActivity, customView = view, execute = true)
                                        }

                                        override fun onDeny() = Unit
                                    }
                                ).show()
                            }
                        }

                        else -> {
                            callbackCustomView?.onFailure(
                                ownerActivity.getString(R.string.zenrovel_string_message_error_common)
                            )
                        }
                    }
                })
            }

            else -> {
                LogTracer.i(ChannelingBuilder.SourceName) { "pass check state from server" }
                requestLaunchCustomView(activity = ownerActivity, customView = view, execute = false)
            }
        }
    }

    /**
     * Same consent flow as launchButton, but it launches the floating button, and a refusal shows
     * a placeholder of type FLOATER.
     */
    @JvmOverloads
    fun launchFloating(ownerActivity: Activity, option: ButtonOption = ButtonOption(), launchCallback: ILaunchFloatingListener) {
        this.callbackFloating = launchCallback
        val useConsent = AppConstants.Setting.AppInfo.useUserConsent
        val userConsent = PrefRepository.Account.allowUserInfoConsent
        LogTracer.i(ChannelingBuilder.SourceName) { "launchFloater { useUserConsent: $useConsent, allowUserInfoConsent: $userConsent }" }
        when {
            useConsent && userConsent.not() -> {
                LogTracer.i(ChannelingBuilder.SourceName) { "need check state from server" }
                requestConsentState(callback = { requestState, consentState ->
                    when {
                        requestState && consentState -> {
                            PrefRepository.Account.allowUserInfoConsent = true
                            requestLaunchFloating(ownerActivity = ownerActivity, option = option)
                        }

                        requestState && consentState.not() -> {
                            requestLaunchDummyButton(
                                activity = ownerActivity,
                                type = LaunchButtonType.FLOATER,
                                option = option
                            )
                        }

                        else -> {
                            // A failed consent request reports the common error through the
                            // floating listener and shows nothing.
                            callbackFloating?.onFailure(
                                error = ownerActivity.getString(R.string.zenrovel_string_message_error_common)
                            )
                        }
                    }
                })
            }

            else -> {
                LogTracer.i(ChannelingBuilder.SourceName) { "pass check state from server" }
                requestLaunchFloating(ownerActivity = ownerActivity, option = option)
            }
        }
    }

    /**
     * After each build call, once settings sync finishes, exactly one of these methods is called.
     */
    interface IBuilderCallback {
        fun onBuildCompleted(builder: Builder)
        fun onBuildFailed(message: String)
    }

    /**
     * Stored in AppConstants.Setting.Channeling.launchChannelingType. SCREEN is set for the
     * full-screen and floating launches, and DASHBOARD for the button and custom-view launches;
     * NONE is never assigned here.
     */
    enum class LaunchChannelingType {
        NONE, SCREEN, DASHBOARD
    }

    class Builder(
        private val context: Context,
        val channelingUser: ZenrovelUserData
    ) {
        /**
         * Null means the host never chose, and the init block then leaves the close-button setting
         * unchanged.
         */
        var allowCloseButton: Boolean? = null
            private set

        /**
         * Returns the same Builder so calls can be chained before build.
         */
        fun setUseMainCloseButton(state: Boolean): Builder = this.also { this.allowCloseButton = state }

        /**
         * Syncs app settings first and reads sdkLinkType only after that finishes, so the result
         * reflects the server's setting. On success, the Builder passes itself on; it does not
         * create a ChannelingBuilder.
         */
        fun build(builderCallback: IBuilderCallback) {
            LogTracer.i(ChannelingBuilder.SourceName) { "build" }
            AppDataStore.AppSettings.synchronization {
                LogTracer.i(ChannelingBuilder.SourceName) { "AppSettings.synchronization" }
                // NONE and BUTTON are not channeling SDK types
                when (CashButtonSetting.sdkLinkType) {
                    // The failure message is both logged and passed to onBuildFailed, so the
                    // caller gets the same text.
                    SDKType.NONE,
                    SDKType.BUTTON -> {
                        val message = "Server setting is not 'CHANNELING' type, please check AppSetting(SDK TYPE)"
                        LogTracer.print { message }
                        builderCallback.onBuildFailed(message = message)
                    }

                    else -> builderCallback.onBuildCompleted(builder = this)
                }
            }
        }
    }
}
