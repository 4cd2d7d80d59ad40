package com.zenrovel.sdk.cashbutton.example

import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.zenrovel.cashbutton.product.button.CashButtonSDK
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.IButtonCallback
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.rewards.RewardsServerStandIn
import java.time.Duration

/**
 * What every SDK test shares: the local stand-in of the SDK's server, a new start of the app, the
 * example's initialise and floating button, and a wait that runs the main looper.
 */
class CashButtonTestHost(sdkType: String = "button") {
    val application: Application = RuntimeEnvironment.getApplication()
    val server: RewardsServerStandIn = RewardsServerStandIn().addApp(APP_ID, APP_SECRET, sdkType)

    fun start(): CashButtonTestHost {
        server.start()
        server.trustForClients()
        System.setProperty(Envelope.BASE_URL_PROPERTY, server.baseUrl())
        // The device's part: every device has an Android ID.
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // Each test is a new start of the app: the SDK's in-memory sign-in state starts over (its
        // stores are singletons that outlive a test).
        CashButtonSetting.updateLoginVerified(isVerify = false)
        CashButtonSetting.updateIsPermitAccess(isPermit = false)
        // ...and so does its event dispatcher, whose timer ran on the previous start's looper.
        FlowEventDispatcher.stop()
        return this
    }

    fun stop() {
        System.clearProperty(Envelope.BASE_URL_PROPERTY)
        server.stop()
    }

    /** Runs the main looper until done() holds; the SDK's requests finish on background threads. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    fun initialise(appId: String? = APP_ID): String {
        var result = ""
        CashButtonExample.initialise(application, appId, APP_SECRET, object : CashButtonSDK.IResultListener {
            override fun onSuccess() {
                result = "success"
            }

            override fun onFailure(reason: String) {
                result = "failure: $reason"
            }
        })
        waitFor { result.isNotEmpty() }
        return result
    }

    /** Initialises the SDK and shows the floating button in a host activity (the user signs in). */
    fun showButton(): Pair<CashButtonExample.HostActivity, FloatingButtonLayout?> {
        initialise()
        val activity = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        var shown = false
        var button: FloatingButtonLayout? = null
        CashButtonExample.showButton(activity, object : IButtonCallback {
            override fun onSuccess(view: FloatingButtonLayout?) {
                button = view
                shown = true
            }
        })
        waitFor { shown }
        return activity to button
    }

    companion object {
        const val APP_ID = "app-example"
        const val APP_SECRET = "secret-example"
    }
}
