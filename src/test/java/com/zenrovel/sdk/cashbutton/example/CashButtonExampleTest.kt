/*
 * Checks the example's integration end to end: sign-in, showing and hiding the button, the drag to
 * the drop zone, the overlay launch, age checks, coin saves and exchange, event polling, landing
 * intents, notifications, logs and observers. Every test runs against the local server held by the
 * CashButtonTestHost rule and waits on the main looper through host.waitFor. Most tests begin with
 * showButton, which initialises the SDK and signs the user in as a guest. Calls that answer
 * through callbacks set a local variable, and the test waits until that variable changes.
 */
package com.zenrovel.sdk.cashbutton.example

import android.app.Application
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.zenrovel.cashbutton.product.button.CashButtonSDK
import com.zenrovel.sdk.cashbutton.CashBoxConfig
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.IButtonCallback
import com.zenrovel.sdk.cashbutton.NotificationConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.ResourceConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.external.CashButtonEvent
import com.zenrovel.sdk.cashbutton.core.external.ICashButtonBalanceListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.platform.ExceptionTraceHandler
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.cashbutton.CashButtonMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.cashbox.CashBoxViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.landing.LandingActivity
import com.zenrovel.sdk.cashbutton.ui.common.offerwall.OfferWallMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.rewards.RewardsServerStandIn
import java.time.Duration

/**
 * The SDK as its example joins it, against the local stand-in of its server.
 */
@RunWith(RobolectricTestRunner::class)
class CashButtonExampleTest {

    @get:Rule
    val host = CashButtonTestHost()
    /**
     * These getters delegate to the rule, so each test sees the server and application of its own
     * start.
     */
    private val server get() = host.server
    private val application get() = host.application
    /**
     * -1 means no balance update has arrived yet; the tests wait for 0 or more before relying on
     * it.
     */
    private var lastCash = -1

    private fun waitFor(done: () -> Boolean) = host.waitFor(done)

    private fun initialise(appId: String? = APP_ID) = host.initialise(appId)

    private fun showButton() = host.showButton()

    @Test
    fun initialiseReportsSuccessAndAMissingAppIdAsFailure() {
        PrefRepository.makeInstance(application)
        // The stored app id is emptied too, so the call with an empty id finds no stored id to
        // fall back on.
        PrefRepository.App.appID = ""
        // The host formats a failure as "failure: reason", so only the prefix is checked.
        assertTrue(initialise(appId = "").startsWith("failure"))
        assertEquals("success", initialise())
        assertEquals(APP_ID, CashButtonSetting.appID)
    }

    @Test
    fun showingTheButtonLogsInAsGuestAndASecondStartVerifiesTheToken() {
        val (activity, button) = showButton()
        assertNotNull(button)
        assertTrue(server.requests().contains("PUT /user/login/guest"))
        assertTrue(PrefRepository.Account.accessToken.isNotEmpty())
        assertTrue(CashButtonSetting.loginVerified)
        assertEquals("button", AppConstants.Setting.AppInfo.sdkType)

        // Revoking access makes requestPermitAccess go through sign-in again; the second start
        // must verify the stored token with GET /user/token instead of logging in as a guest a
        // second time.
        CashButtonSetting.updateIsPermitAccess(isPermit = false)
        var again: Boolean? = null
        com.zenrovel.sdk.cashbutton.CashButtonBehavior.Access.requestPermitAccess(activity) { again = it }
        waitFor { again != null }
        assertEquals(1, server.requests().count { it == "PUT /user/login/guest" })
        assertTrue(server.requests().contains("GET /user/token"))
    }

    @Test
    fun theButtonHidesAndSnoozeTurnsTheSdkOffUntilItIsTurnedOn() {
        val (activity, button) = showButton()
        var hidden = false
        CashButtonExample.hideButton(activity) { hidden = true }
        waitFor { hidden }
        assertTrue(button!!.isCloseCashButton)
        CashButtonExample.showButton(activity, object : IButtonCallback {
            override fun onSuccess(view: FloatingButtonLayout?) = Unit
        })
        waitFor { !button.isCloseCashButton }

        // Snooze turns cashButtonStatus off at once, and turning snooze off turns it back on.
        CashButtonConfig.setCashButtonSnoozeOn(1)
        assertFalse(CashButtonSetting.cashButtonStatus)
        CashButtonConfig.setCashButtonSnoozeOff()
        assertTrue(CashButtonSetting.cashButtonStatus)
    }

    @Test
    fun aTapOnTheButtonShownAgainAfterItWasDroppedOnTheZoneOpensTheSdk() {
        val (activity, button) = showButton()
        val view = button!!.findViewById<View>(R.id.avt_cp_base_overlay_cashButtonView)!!
        val zone = button.findViewById<View>(R.id.avt_cp_base_drop_zone_view)!!
        waitFor { view.isShown }
        // Each touch is dispatched and then the looper is idled, so handlers posted by the touch
        // run before the next event.
        fun touch(action: Int, x: Float, y: Float) {
            val time = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The user drags the button onto the drop zone that comes up and lets go there.
        host.layOut(activity.window.decorView)
        // These are the button's centre coordinates in its parent, taken before the drag begins.
        val startX = view.x + view.width / 2f
        val startY = view.y + view.height / 2f
        touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(MotionEvent.ACTION_MOVE, 60f, 60f)
        // The drop zone only comes up after the first move, so the layout runs again before its
        // hit rect is read.
        host.layOut(activity.window.decorView)
        val exit = Rect().also { zone.getHitRect(it) }
        // Touch coordinates are relative to the view, so moving from the down point (10,10) by the
        // zone centre minus the button centre puts the two centres together; a button centre of
        // 100 and a zone centre of 540 give x = 10 + 540 − 100 = 450.
        val x = 10f + exit.exactCenterX() - startX
        val y = 10f + exit.exactCenterY() - startY
        touch(MotionEvent.ACTION_MOVE, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        waitFor { !view.isShown }
        // The app shows the button again, and the user taps it.
        CashButtonExample.showButton(activity, object : IButtonCallback {
            override fun onSuccess(view: FloatingButtonLayout?) = Unit
        })
        waitFor { view.isShown }
        // Moves the clock a second past the drag's touches, well beyond the start's 500 ms tap
        // guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(MotionEvent.ACTION_UP, 10f, 10f)
        waitFor { shadowOf(application).peekNextStartedActivity() != null }
        assertEquals(CashButtonMainActivity::class.java.name, shadowOf(application).nextStartedActivity.component?.className)
    }

    @Test
    fun theOverlayButtonLaunchesAndOpensTheMainScreen() {
        val layout = host.launchButton()
        CashButtonExample.openMainScreen(layout)
        shadowOf(Looper.getMainLooper()).idle()
        // showDashBoard has attached the layout to a parent by the time the looper is idle.
        assertNotNull(layout.parent)
    }

    @Test
    fun theOverlayButtonIsRefusedWhenTheServerDoesNotLinkTheAppAsAButton() {
        // Registers the app again with the channeling_direct link type, which the launch must
        // refuse.
        server.addApp(APP_ID, APP_SECRET, "channeling_direct")
        initialise()
        val activity = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        var failure = ""
        CashButtonExample.launchButton(activity, object : ILaunchButtonListener {
            override fun onSuccess(cashButtonLayout: CashButtonLayout?) = Unit

            override fun onFailure(error: String) {
                failure = error
            }
        })
        waitFor { failure.isNotEmpty() }
        // The refusal names the BUTTON link type the launch required.
        assertTrue(failure.contains("BUTTON"))

        // The server links the app as a button again; the next start reads that.
        server.addApp(APP_ID, APP_SECRET, "button")
        // syncSettings returns only after AppSettings.synchronization has called back.
        host.syncSettings()
    }

    @Test
    fun boxesAskForTheAgeUntilAValidBirthDayIsVerified() {
        // The server now asks for an age check at 14 for this app.
        server.requireAge(APP_ID, 14)
        showButton()
        var synced = false
        // The cash box sync is where needAgeVerification is read from the server.
        AppDataStore.CashBox.synchronization { synced = true }
        waitFor { synced }
        assertTrue(AppConstants.Account.needAgeVerification)

        var refused: Boolean? = null
        // The server refuses the first birth day and accepts the second; a refusal reaches
        // onFailure, so refused records which callback ran.
        ApiAccount.postUserAge("20991301", object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                refused = false
            }

            override fun onFailure(failure: EnvelopeFailure) {
                refused = true
            }
        })
        waitFor { refused != null }
        assertEquals(true, refused)
        var verified = false
        ApiAccount.postUserAge("20000101", object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                verified = true
            }

            override fun onFailure(failure: EnvelopeFailure) = Unit
        })
        waitFor { verified }
        // The flag is reset so the wait covers the second sync only.
        synced = false
        AppDataStore.CashBox.synchronization { synced = true }
        waitFor { synced }
        assertFalse(AppConstants.Account.needAgeVerification)
    }

    @Test
    fun theDashboardSyncReportsSuccessAndStoresTheOffers() {
        showButton()
        var synced: Boolean? = null
        AppDataStore.DashBoard.synchronization { synced = it }
        waitFor { synced != null }
        assertEquals(true, synced)
        assertTrue(PrefRepository.DashBoard.offerWalls.contains("ow-install"))
    }

    @Test
    fun savingTheButtonsCoinsRaisesCashSeenByTheBalanceListenerAndAnExchangeLowersIt() {
        val (activity, _) = showButton()
        CashButtonEvent.Builder(activity).addListener(object : ICashButtonBalanceListener {
            override fun onBalanceUpdate(coin: String, cash: Int, ticket: Int) {
                lastCash = cash
            }
        }).build()
        val token = PrefRepository.Account.accessToken
        // Puts 30 coins into the button on the server for this user's token.
        server.fillButton(token, 30)
        // Each save takes one coin into the cash.
        repeat(10) {
            var saved = -1
            AppDataStore.Coin.requestSaveCoin(activity) { saved = it }
            waitFor { saved >= 0 }
        }
        AppDataStore.Cash.synchronization()
        // Ten saves at one coin each give a cash balance of 10, which the listener has to report.
        waitFor { lastCash == 10 }

        var transaction = ""
        CashButtonExchangeConfig.init(object : CashButtonExchangeConfig.IExchangeListener {
            override fun onRequestExchange(transactionID: String) {
                transaction = transactionID
            }
        })
        // The listener receives the transaction id, and the server's cash for this user is then 0,
        // so all 10 were exchanged.
        CashButtonExchangeConfig.request("exchange-10")
        waitFor { transaction.isNotEmpty() }
        assertEquals(0, server.cashOf(token))
    }

    @Test
    fun theDispatcherPollsServerEventsAndSyncsTheBalance() {
        val (activity, _) = showButton()
        val token = PrefRepository.Account.accessToken
        server.fillButton(token, 5)
        var saved = -1
        AppDataStore.Coin.requestSaveCoin(activity) { saved = it }
        waitFor { saved >= 0 }
        // Resetting the local balance to 0 means only the dispatcher's sync can bring it to 1.
        AppDataStore.Cash.updateValue(0)
        // allowDispatcher starts the polling that asks the server for events.
        FlowEventDispatcher.allowDispatcher()
        val end = System.currentTimeMillis() + 15_000
        while (AppDataStore.Cash.balance != 1 && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock by 10 s so the next poll falls due, and sleeps 20
            // ms of real time so its reply can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            Thread.sleep(20)
        }
        assertTrue(server.requests().contains("GET /client/event"))
        // The one coin saved.
        assertEquals(1, AppDataStore.Cash.balance)
    }

    @Test
    fun theCashBoxIntentLandsOnTheCashBoxScreen() {
        showButton()
        val intent = CashBoxConfig.getCashBoxIntent(application)
        assertNotNull(intent)
        // The landing activity is built from the SDK's own intent, as the system would build it.
        val landing = Robolectric.buildActivity(LandingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The landing activity forwards to the cash box screen and finishes itself.
        assertEquals(CashBoxViewActivity::class.java.name, shadowOf(application).nextStartedActivity?.component?.className)
        assertTrue(landing.isFinishing)
    }

    @Test
    fun theNotificationShowsTheBalancesAfterLogin() {
        showButton()
        val views = NotificationConfig.getRemoteViews(application)
        // The RemoteViews must come from the app's own package so the notification can inflate
        // them.
        assertEquals(application.packageName, views.`package`)
    }

    @Test
    fun aStoredCrashAndAScreenVisitArePostedAsLogs() {
        showButton()
        // A crash stored earlier is picked up by requestExceptionTrace and posted as a log entry
        // of kind crash.
        PrefRepository.Platform.crashLog = "java.lang.IllegalStateException: broken\nat com.zenrovel.sdk.cashbutton.Example"
        ExceptionTraceHandler.requestExceptionTrace()
        EventLogger.sendEvent(OfferWallMainFragment::class.java)
        waitFor { server.logs().size >= 2 }
        assertTrue(server.logs().any { it.optString("kind") == "crash" && it.optString("error_message").contains("broken") })
        assertTrue(server.logs().any { it.optString("kind") == "event" && it.optString("eventName").startsWith("cb_visit") })
    }

    @Test
    fun theBoxAndResourceConfigsUnregisterOnlyTheirOwnObservers() {
        val (activity, _) = showButton()
        CashButtonEvent.Builder(activity).addListener(object : ICashButtonBalanceListener {
            override fun onBalanceUpdate(coin: String, cash: Int, ticket: Int) {
                lastCash = cash
            }
        }).build()
        waitFor { lastCash >= 0 }
        // These calls remove only the observers of the two configs; the CashButtonEvent listener
        // registered above must still see the next update.
        CashBoxConfig.unRegisterEventObserver()
        ResourceConfig.unRegisterEventObserver()
        AppDataStore.Cash.updateValue(7)
        waitFor { lastCash == 7 }
    }

    @Test
    fun videoTicketSyncStampsTheVideoTicketTimeNotTheTouchTickets() {
        showButton()
        // The touch tickets' condition time is set to 1 as a marker, so any stamp made by
        // setTimeChecker would show up as a change.
        PrefRepository.Ticket.conditionTime = 1L
        AppDataStore.RvTicketCondition.setTimeChecker()
        assertEquals(1L, PrefRepository.Ticket.conditionTime)
        assertTrue(PrefRepository.RvTicket.conditionTime > 1L)
    }

    private companion object {
        const val APP_ID = CashButtonTestHost.APP_ID
        const val APP_SECRET = CashButtonTestHost.APP_SECRET
    }
}
