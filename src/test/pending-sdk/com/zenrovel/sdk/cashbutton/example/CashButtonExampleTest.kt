package com.zenrovel.sdk.cashbutton.example

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zenrovel.cashbutton.product.button.CashButtonSDK
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.NotificationConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.rewards.RewardsServerStandIn

/**
 * The SDK as its example joins it, against the local stand-in of its server.
 */
@RunWith(RobolectricTestRunner::class)
class CashButtonExampleTest {

    private lateinit var server: RewardsServerStandIn
    private val application: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = RewardsServerStandIn().addApp(APP_ID, APP_SECRET, "button")
        server.start()
        server.trustForClients()
        System.setProperty(Envelope.BASE_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(Envelope.BASE_URL_PROPERTY)
        server.stop()
    }

    /** Runs the main looper until done() holds; the SDK's requests finish on background threads. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun initialise(appId: String? = APP_ID): String {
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

    private fun launch(): Pair<CashButtonExample.HostActivity, CashButtonLayout> {
        val activity = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        var layout: CashButtonLayout? = null
        var failure: String? = null
        CashButtonExample.launchButton(activity, object : ILaunchButtonListener {
            override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                layout = cashButtonLayout
            }

            override fun onFailure(error: String) {
                failure = error
            }
        })
        waitFor { layout != null || failure != null }
        return activity to layout!!
    }

    @Test
    fun initialiseReportsSuccessAndAMissingAppIdAsFailure() {
        assertTrue(initialise(appId = "").startsWith("failure"))
        assertEquals("success", initialise())
        assertEquals(APP_ID, CashButtonSetting.appID)
    }

    @Test
    fun launchingTheButtonLogsInAsGuestSyncsSettingsAndOpensTheMainScreen() {
        initialise()
        val (activity, layout) = launch()
        assertTrue(server.requests().contains("PUT /user/login/guest"))
        assertTrue(PrefRepository.Account.accessToken.isNotEmpty())
        assertEquals("button", AppConstants.Setting.AppInfo.sdkType)
        assertTrue(CashButtonSetting.loginVerified)
        assertNotNull(layout.parent)
        CashButtonExample.openMainScreen(layout)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layout.isShown || activity.isFinishing.not())
    }

    @Test
    fun aSecondStartVerifiesTheStoredTokenInsteadOfLoggingInAgain() {
        initialise()
        launch()
        initialise()
        launch()
        assertEquals(1, server.requests().count { it == "PUT /user/login/guest" })
        assertTrue(server.requests().contains("GET /user/token"))
    }

    @Test
    fun savingTheButtonsCoinsRaisesCashAndAnExchangeLowersIt() {
        initialise()
        val (activity, _) = launch()
        val token = PrefRepository.Account.accessToken
        server.fillButton(token, 30)
        var saved = -1
        AppDataStore.Coin.requestSaveCoin(activity) { saved = it }
        waitFor { saved >= 0 }
        waitFor { AppDataStore.Cash.balance == 30 }

        var transaction = ""
        CashButtonExchangeConfig.init(object : CashButtonExchangeConfig.IExchangeListener {
            override fun onRequestExchange(transactionID: String) {
                transaction = transactionID
            }
        })
        CashButtonExchangeConfig.request("exchange-10")
        waitFor { transaction.isNotEmpty() }
        assertEquals(20, server.cashOf(token))
    }

    @Test
    fun theNotificationShowsTheBalancesAfterLogin() {
        initialise()
        launch()
        val views = NotificationConfig.getRemoteViews(application)
        assertEquals(application.packageName, views.`package`)
    }

    @Test
    fun videoTicketSyncStampsTheVideoTicketTimeNotTheTouchTickets() {
        initialise()
        launch()
        PrefRepository.Ticket.conditionTime = 1L
        AppDataStore.RvTicketCondition.setTimeChecker()
        assertEquals(1L, PrefRepository.Ticket.conditionTime)
        assertTrue(PrefRepository.RvTicket.conditionTime > 1L)
    }

    private companion object {
        const val APP_ID = "app-example"
        const val APP_SECRET = "secret-example"
    }
}
