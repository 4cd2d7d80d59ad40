/*
 * Shows, in a few thin calls, how a host app drives the rewards SDK: initialise reports through
 * CashButtonSDK.IResultListener, and the floating button and the overlay cash button are shown or
 * launched into an activity. The overlay launch builds a LaunchButtonBuilder first and launches
 * only from its success callback. HostActivity is the bare screen the tests open for the buttons.
 */
package com.zenrovel.sdk.cashbutton.example

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.cashbutton.product.button.CashButtonSDK
import com.zenrovel.cashbutton.product.button.LaunchButtonBuilder
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.IButtonCallback
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

/**
 * The rewards SDK's example: what a host app does to use it and no more. It initialises the SDK
 * with the app's id and secret, shows the floating cash button (the SDK signs the user in first)
 * or launches the overlay cash button in one of its activities, and opens the SDK's main screen
 * (the button's dashboard).
 */
object CashButtonExample {

    fun initialise(application: Application, appId: String?, appSecret: String?, listener: CashButtonSDK.IResultListener) {
        // The result arrives only through the listener, never as a return value.
        CashButtonSDK(application, appId, appSecret).build(listener)
    }

    fun showButton(activity: Activity, callback: IButtonCallback) {
        CashButtonConfig.show(activity, callback)
    }

    fun hideButton(activity: Activity, callback: () -> Unit) {
        CashButtonConfig.hide(activity, callback)
    }

    fun launchButton(activity: Activity, listener: ILaunchButtonListener) {
        // Building and launching are two asynchronous steps; a failed build is passed to the same
        // listener, so callers watch a single onFailure path.
        LaunchButtonBuilder.Builder(activity).build(object : LaunchButtonBuilder.IBuilderListener {
            override fun onSuccess(builder: LaunchButtonBuilder) {
                builder.launchButton(activity, listener)
            }

            override fun onFailure(reason: String) {
                listener.onFailure(reason)
            }
        })
    }

    fun openMainScreen(layout: CashButtonLayout) {
        layout.showDashBoard()
    }

    /** A host screen: an AppCompat activity with an empty content frame the button goes into. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme must be set before super.onCreate, because AppCompatActivity
            // requires an AppCompat theme when it creates its views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            // The content is an empty FrameLayout, so the only views on screen are those the SDK
            // adds.
            setContentView(FrameLayout(this))
        }
    }
}
