/*
 * Connects an Android activity to the SDK's floating cash button or to a view the caller supplies.
 * Builder.build waits for app settings to synchronize, then succeeds only when the SDK type is
 * BUTTON. The launch methods have CashButtonLayout initialize asynchronously. On success the
 * layout is registered with the shared view model in CashButtonSetting and then handed to the
 * caller's listener. The custom-view path also caches the layout and routes coin text and clicks
 * through it.
 */
package com.zenrovel.sdk.cashbutton.builder

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.launcher.entity.ButtonOption
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchCustomViewListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

abstract class CashButtonBuilder<T>(private val builder: Builder) {

    companion object {
        private const val SourceName = "CashButtonBuilder"
    }

    /**
     * Set only by launchCustomView after initialization succeeds; once it is non-null, later
     * launchCustomView calls skip initialization and invoke no listener callback.
     */
    private var customCashButtonLayout: CashButtonLayout? = null

    init {
        LogTracer.i(SourceName) { "CashButtonBuilder Created" }
    }

    /**
     * Delegates to the full launchButton with the log viewer off and a default ButtonOption.
     */
    fun launchButton(ownerActivity: Activity, launchCallback: ILaunchButtonListener) {
        this.launchButton(
            ownerActivity = ownerActivity,
            option = ButtonOption(),
            launchCallback = launchCallback,
        )
    }

    fun launchButton(ownerActivity: Activity, useLogViewer: Boolean, launchCallback: ILaunchButtonListener) {
        this.launchButton(
            ownerActivity = ownerActivity,
            useLogViewer = useLogViewer,
            option = ButtonOption(),
            launchCallback = launchCallback,
        )
    }

    fun launchCustomView(
        ownerActivity: Activity,
        customView: View?,
        launchCallback: ILaunchCustomViewListener
    ) {
        LogTracer.i(SourceName) { "launchCustomView" }
        // The flag is set even when a cached layout makes the rest of this call do nothing.
        CashButtonSetting.updateUseCustomCashButton(true)
        if (customCashButtonLayout == null) {
            CashButtonLayout.init(ownerActivity, object : ICashButtonCallback {
                override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                    LogTracer.i(SourceName) { "launchCustomView -> CashButtonLayout::onDashBoardStateChange { state: ${state.name} }" }
                }

                override fun onSuccess(layout: CashButtonLayout?) {
                    LogTracer.i(SourceName) { "launchCustomView -> CashButtonLayout::onSuccess" }
                    // If the layout passed in is null, the let block below is skipped and the
                    // listener never gets onSuccess.
                    customCashButtonLayout = layout
                    customCashButtonLayout?.let { customCashButtonLayout ->
                        // forward coin text updates of the layout to the custom view listener
                        customCashButtonLayout.setCustomCashButton(customView) { coinText ->
                            launchCallback.onCoinUpdate(coinText)
                        }
                        // Registration with the view model happens before the listener's onSuccess
                        // call.
                        CashButtonSetting.cashButtonViewModel.setCashButtonLayout(customCashButtonLayout)
                        launchCallback.onSuccess(customCashButtonLayout)
                        // With a null customView no click listener is attached; otherwise a tap
                        // opens the layout's dashboard.
                        customView?.setOnClickListener {
                            customCashButtonLayout.showDashBoard()
                        }
                    }
                }
            })
        }
    }

    /**
     * Unlike launchCustomView, there is no cache check, so each call initializes a new layout, and
     * dashboard state changes reach the listener.
     */
    fun launchButton(
        ownerActivity: Activity,
        useLogViewer: Boolean = false,
        option: ButtonOption = ButtonOption(),
        launchCallback: ILaunchButtonListener,
    ) {
        LogTracer.i(SourceName) { "launchButton" }
        // The option's values are read once here, so changing the option afterwards does not
        // affect this launch.
        val useOverlay = option.useOverlay
        val startX = option.startPositionX
        val startY = option.startPositionY
        CashButtonLayout.init(ownerActivity, object : ICashButtonCallback {
            override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                LogTracer.i(SourceName) { "CashButtonLayout::onDashBoardStateChange { state: ${state.name} }" }
                launchCallback.onDashBoardStateChange(state)
            }

            override fun onSuccess(layout: CashButtonLayout?) {
                LogTracer.i(SourceName) { "CashButtonLayout::onSuccess" }
                // A null layout is passed on unchanged to both the view model and the listener.
                CashButtonSetting.cashButtonViewModel.setCashButtonLayout(layout)
                launchCallback.onSuccess(layout)
            }
        }, useOverlay, useLogViewer, startX, startY)
    }


    class Builder(private val context: Context) {

        fun build(builderCallback: IBuilderCallback) {
            LogTracer.i(SourceName) { "build" }
            AppDataStore.AppSettings.synchronization {
                // The type is read inside the synchronization callback; any value other than
                // BUTTON fails the build.
                if (CashButtonSetting.sdkLinkType != SDKType.BUTTON) {
                    val message = "Server setting is not 'BUTTON' type, please check AppSetting(SDK TYPE)"
                    LogTracer.print { message }
                    builderCallback.onBuildFailed(message)
                    // Returning here keeps onBuildCompleted from also running, so each
                    // synchronization callback fires exactly one of the two results.
                    return@synchronization
                }
                LogTracer.i(SourceName) { "AppSettings.synchronization" }
                builderCallback.onBuildCompleted(this@Builder)
            }
        }
    }

    /**
     * onBuildCompleted receives the same Builder instance on which build was called.
     */
    interface IBuilderCallback {
        fun onBuildCompleted(builder: Builder)

        fun onBuildFailed(message: String)
    }
}
