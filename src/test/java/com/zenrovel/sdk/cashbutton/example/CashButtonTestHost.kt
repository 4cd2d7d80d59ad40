package com.zenrovel.sdk.cashbutton.example

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Binder
import android.os.Parcel
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.zenrovel.cashbutton.product.button.CashButtonSDK
import com.zenrovel.cashbutton.product.button.LaunchChannelingBuilder
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.CashButtonBehavior
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.IButtonCallback
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.launcher.entity.ChannelingUser
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.rewards.RewardsServerStandIn
import java.time.Duration

/**
 * What every SDK test shares: the local stand-in of the SDK's server, a new start of the app, the
 * example's initialise and floating button, and a wait that runs the main looper. As a test's
 * `@get:Rule` it starts before and stops after each test.
 */
class CashButtonTestHost(sdkType: String = "button") : ExternalResource() {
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
        // ...and so do its stored user state (e.g. the once-a-day screen visit logs, and the
        // overlay button's tip flag and retry date, which a sign-out keeps) and its polling timer,
        // whose ticks died with the last test's main looper.
        PrefRepository.getInstance()?.clearAccounts()
        PrefRepository.getInstance()?.removeAll(arrayOf("tips:show-cash-button-overlay-tips", "tips:show-cash-button-tips-retry-expire-date"))
        FlowEventDispatcher.stop()
        // ...and the screens of earlier tests, never closed, stop listening to the SDK's events
        // (a stale layout would take the server's one-time tip).
        FlowerEventObserver.clearAllForeverObserver()
        // ...and the host app's default: the SDK's own overlay button, not a custom one.
        com.zenrovel.sdk.cashbutton.CashButtonConfig.setUseCustomCashButton(false)
        // ...with its plain background, not the wave an earlier start may have asked for.
        CashButtonSetting.updateUseCashButtonWaveDrawable(false)
        // ...and the rewards feed network an earlier start's settings named (a network the
        // settings leave out keeps the stored one).
        AppConstants.Setting.Advertise.network = AppConstants.Setting.Advertise.network.copy(
            zenvitec = com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting.Zenvitec("", "", "", "", true))
        // ...and so do the app's link type and the server's maintenance state.
        AppConstants.Setting.AppInfo.sdkType = ""
        CashButtonSetting.updateInspectingStatus(inspecting = false, inspectionSetting = null)
        // The start's 500 ms tap guard remembers the last tap's clock time; the clock starts over.
        CashButtonBehavior.Launcher::class.java.getDeclaredField("startLastExecutionTime").apply { isAccessible = true }.setLong(null, 0L)
        return this
    }

    fun stop() {
        System.clearProperty(Envelope.BASE_URL_PROPERTY)
        server.stop()
    }

    override fun before() {
        start()
    }

    override fun after() = stop()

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

    /**
     * The device's part: Play services are there and answer an advertising ID with tracking
     * allowed, or limited when the user chose so (the ad banners and the random reward ask for it).
     */
    fun giveAdvertisingId(id: String = "0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0", limited: Boolean = false) {
        shadowOf(application.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
        })
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                reply?.writeNoException()
                if (code == 1) reply?.writeString(id) else reply?.writeInt(if (limited) 1 else 0)
                return true
            }
        }
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
            ComponentName("com.google.android.gms", "AdvertisingIdService"), service)
    }

    /** Builds the activity the SDK asks to start next, from the intent it built, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun openStarted(): Activity {
        waitFor { shadowOf(application).peekNextStartedActivity() != null }
        val intent = shadowOf(application).nextStartedActivity
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The screen the SDK starts whose class name ends with expected (earlier ones are passed over),
     * created from the Intent it started and shown.
     */
    @Suppress("UNCHECKED_CAST")
    fun follow(expected: String): Activity {
        var intent: Intent? = null
        waitFor {
            shadowOf(application).nextStartedActivity?.let { intent = it }
            intent?.component?.className?.endsWith(expected) == true
        }
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /** Lays the view out as on a phone screen, so that its lists bind their rows. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The views with that id on the activity's screen, laid out as on a phone screen. */
    fun viewsWithId(activity: Activity, id: Int): List<View> {
        val root = activity.window.decorView
        layOut(root)
        val found = ArrayList<View>()
        fun collect(view: View) {
            if (view.id == id) found += view
            if (view is ViewGroup) for (index in 0 until view.childCount) collect(view.getChildAt(index))
        }
        collect(root)
        return found
    }

    /** Reads the app's settings from the server again, as a new start does. */
    fun syncSettings() {
        var synced = false
        AppDataStore.AppSettings.synchronization { synced = true }
        waitFor { synced }
    }

    /**
     * Shows the button (or, without showFirst, only initialises: the launch signs the user in), then
     * launches the example's overlay cash button in a host activity.
     */
    fun launchButton(showFirst: Boolean = true): CashButtonLayout {
        if (showFirst) showButton() else initialise()
        return launchButton(Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get())
    }

    /** A partner app (the server links it as channeling) initialises and starts the SDK's builder for its own user. */
    fun channelingLauncher(userID: String, appId: String = APP_ID): Pair<CashButtonExample.HostActivity, LaunchChannelingBuilder> {
        initialise(appId)
        val activity = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        var launcher: LaunchChannelingBuilder? = null
        LaunchChannelingBuilder.Builder(activity, ChannelingUser(userID, nickname = "Partner")).build(object : LaunchChannelingBuilder.IBuilderListener {
            override fun onSuccess(builder: LaunchChannelingBuilder) {
                launcher = builder
            }

            override fun onFailure(reason: String) = Unit
        })
        waitFor { launcher != null }
        return activity to launcher!!
    }

    /** Launches the example's overlay cash button in that host activity. */
    fun launchButton(activity: Activity): CashButtonLayout {
        var layout: CashButtonLayout? = null
        CashButtonExample.launchButton(activity, object : ILaunchButtonListener {
            override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                layout = cashButtonLayout
            }

            override fun onFailure(error: String) = Unit
        })
        waitFor { layout != null }
        return layout!!
    }

    /** Launches the overlay button in a host screen (the user signs in) and closes the attendance guide. */
    fun launchSignedInButton(): Activity {
        val activity = launchButton(showFirst = false).context as Activity
        // A signed-in user first sees the attendance guide when its picture loads; closing it
        // brings the button up.
        fun shown(id: Int) = activity.findViewById<View>(id)?.isShown == true
        waitFor { shown(R.id.avt_cp_cagp_iv_attendance_close) || shown(R.id.avt_cp_base_overlay_cashButtonView) }
        if (shown(R.id.avt_cp_cagp_iv_attendance_close)) activity.findViewById<View>(R.id.avt_cp_cagp_iv_attendance_close)!!.performClick()
        waitFor { shown(R.id.avt_cp_base_overlay_cashButtonView) }
        return activity
    }

    /** A tap on the overlay button: a finger down and up in place. */
    fun tapOverlayButton(activity: Activity) {
        val button = activity.findViewById<View>(R.id.avt_cp_base_overlay_cashButtonView)!!
        val time = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    companion object {
        const val APP_ID = "app-example"
        const val APP_SECRET = "secret-example"
    }
}
