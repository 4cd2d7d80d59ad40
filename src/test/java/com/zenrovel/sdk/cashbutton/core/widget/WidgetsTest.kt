package com.zenrovel.sdk.cashbutton.core.widget

import android.os.Looper
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The SDK's widgets showing the user's balances, on the example's dashboard and a screen's header. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val host = CashButtonTestHost()

    @Before
    fun start() {
        host.start()
    }

    @After
    fun stop() = host.stop()

    /** Signs in and saves 30 minutes of the button's coins as cash. */
    private fun signInWithCash(): CashButtonExample.HostActivity {
        val (activity, _) = host.showButton()
        host.server.fillButton(PrefRepository.Account.accessToken, 30)
        var saved = -1
        AppDataStore.Coin.requestSaveCoin(activity) { saved = it }
        host.waitFor { saved >= 0 }
        var synced = false
        AppDataStore.Cash.synchronization { _, _ -> synced = true }
        host.waitFor { synced && AppDataStore.Cash.balance == 30 }
        return activity
    }

    @Test
    fun theDashboardShowsTheCashTicketsAndTheAttendanceBox() {
        signInWithCash()
        val activity = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        var layout: CashButtonLayout? = null
        CashButtonExample.launchButton(activity, object : ILaunchButtonListener {
            override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                layout = cashButtonLayout
            }

            override fun onFailure(error: String) = Unit
        })
        host.waitFor { layout != null }
        CashButtonExample.openMainScreen(layout!!)
        var synced = 0
        AppDataStore.TicketCondition.synchronizationUpdate { synced++ }
        AppDataStore.AttendanceBox.synchronization { synced++ }
        host.waitFor { synced == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        host.waitFor { layout!!.findViewById<TextView>(R.id.avt_cp_base_tv_balance)!!.text.toString() == "30" }
        val tickets = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
        assertEquals(tickets.toString(), layout!!.findViewById<TextView>(R.id.avt_cp_ctbl_ticket_button_amount)!!.text.toString())
    }

    @Test
    fun aScreensHeaderShowsTheCashBalance() {
        signInWithCash()
        val screen = Robolectric.buildActivity(ExchangeMainActivity::class.java).setup().get()
        assertEquals("30", screen.findViewById<TextView>(R.id.avt_cp_chsl_tv_header_balance)!!.text.toString())
    }
}
