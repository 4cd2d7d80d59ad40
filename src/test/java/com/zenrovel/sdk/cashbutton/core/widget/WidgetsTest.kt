package com.zenrovel.sdk.cashbutton.core.widget

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.igaworks.ssp.AdPopcornSSP
import com.zenrovel.cashbutton.product.button.CashButtonSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.DashboardView
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import com.zenrovel.sdk.cashbutton.ui.common.newspick.NewsPickViewActivity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The SDK's widgets showing the user's balances, on the example's dashboard and a screen's header. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    @get:Rule
    val host = CashButtonTestHost()

    /** Signs in with 30 cash earned elsewhere. */
    private fun signInWithCash(): CashButtonExample.HostActivity {
        val (activity, _) = host.showButton()
        host.server.grantCash(PrefRepository.Account.accessToken, 30, "Offer")
        var synced = false
        AppDataStore.Cash.synchronization { _, _ -> synced = true }
        host.waitFor { synced && AppDataStore.Cash.balance == 30 }
        return activity
    }

    /** Launches the example's overlay button, which also starts the SDK's server event poll. */
    private fun launchOverlayButton() =
        host.launchButton(Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get())

    private fun linearBanners(view: android.view.View): List<LinearBannerView> = when (view) {
        is LinearBannerView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { linearBanners(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theDashboardShowsTheCashTicketsTheAttendanceBoxAndItsLinearAd() {
        host.server.placeAds("inApp", JSONObject().put("linearSSP100", "in-app-linear"))
        AdPopcornSSP.clearFills()
        AdPopcornSSP.fillPlacements("in-app-linear")
        signInWithCash()
        // The user has verified the age (ads are shown to verified users only).
        var verified = false
        ApiAccount.postUserAge("19990101", object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                verified = true
            }

            override fun onFailure(failure: EnvelopeFailure) = Unit
        })
        host.waitFor { verified }
        host.syncSettings()
        val layout = launchOverlayButton()
        CashButtonExample.openMainScreen(layout)
        var synced = 0
        AppDataStore.TicketCondition.synchronizationUpdate { synced++ }
        AppDataStore.AttendanceBox.synchronization { synced++ }
        // The profile is read again (as after a login), which loads the dashboard's linear ad.
        AppDataStore.Account.getProfile { _, _ -> synced++ }
        host.waitFor { synced == 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        host.waitFor { layout.findViewById<TextView>(R.id.avt_cp_base_tv_balance)!!.text.toString() == "30" }
        val tickets = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
        assertEquals(tickets.toString(), layout.findViewById<TextView>(R.id.avt_cp_ctbl_ticket_button_amount)!!.text.toString())
        host.waitFor { linearBanners(layout).any { it.isLoaded() && it.childCount == 1 } }
    }

    @Test
    fun theDashboardLoadedAgainAfterItsDestroyShowsItsTiles() {
        val (activity, _) = host.showButton()
        val dashboard = DashboardView(activity)
        activity.addContentView(dashboard, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val tiles = dashboard.findViewById<ViewGroup>(R.id.dashboard_content)!!
        dashboard.loadDashboard()
        host.waitFor { tiles.childCount > 0 }
        // The host's part: the dashboard is destroyed with its screen, then loaded again.
        dashboard.onDestroy()
        dashboard.loadDashboard()
        host.waitFor { tiles.childCount > 0 }
        assertTrue(tiles.isShown)
    }

    @Test
    fun aScreensHeaderShowsTheNewCashBalanceAndATapOpensTheCashHistory() {
        signInWithCash()
        // An offer's reward came in: the server's next event marks the balance as new.
        host.server.postEvent(PrefRepository.Account.accessToken, "marker.onMark",
            JSONObject().put("type", "new").put("name", "offerwall.rewardList"))
        launchOverlayButton()
        val screen = Robolectric.buildActivity(ExchangeMainActivity::class.java).setup().get()
        val balance = screen.findViewById<TextView>(R.id.avt_cp_chsl_tv_header_balance)!!
        val dot = screen.findViewById<View>(R.id.avt_cp_chsl_vw_header_balance_dot)!!
        assertEquals("30", balance.text.toString())
        assertTrue(balance.isShown)
        // The screen's start polls the server's events, one a minute (the grant's own event comes
        // first); the new mark shows the header's dot.
        host.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); dot.isShown }
        balance.performClick()
        assertFalse(dot.isShown)
        assertEquals(CashHistoryListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun tapsOnTheCashButtonWithCoinsSaveOneCoinEachAndTheCashShownIsTheServers() {
        val activity = host.launchSignedInButton()
        host.server.fillButton(PrefRepository.Account.accessToken, 30)
        AppDataStore.Coin.synchronization()
        host.waitFor { AppDataStore.Coin.balance > 0 }
        val cash = AppDataStore.Cash.balance
        val flownCoins = PrefRepository.Tips.showDashBoardEmptyCoinTipsCount
        // A tap (finger down and up in place) opens the sheet, which saves a coin.
        host.tapOverlayButton(activity)
        host.waitFor { host.server.requests().contains("POST /cash/button") && AppDataStore.Cash.balance > cash }
        // The saved coin flies from the button into the cash (counted once it lands).
        host.waitFor { PrefRepository.Tips.showDashBoardEmptyCoinTipsCount > flownCoins }
        // A second tap, on the open sheet's button, saves one more.
        activity.findViewById<View>(R.id.avt_cp_base_cash_button_view)!!.performClick()
        host.waitFor { PrefRepository.Tips.showDashBoardEmptyCoinTipsCount == flownCoins + 2 }
        val shown = activity.findViewById<TextView>(R.id.avt_cp_base_tv_balance)!!
        assertEquals((cash + 2).toString(), shown.text.toString())
        assertEquals(cash + 2, host.server.cashOf(PrefRepository.Account.accessToken))
        // The next balance poll finds the same cash.
        var polled = false
        AppDataStore.Cash.synchronization { _, _ -> polled = true }
        host.waitFor { polled }
        assertEquals((cash + 2).toString(), shown.text.toString())
    }

    @Test
    fun theWaveCashButtonFillsToItsCoinsShareOfTheMaximum() {
        // The host app asks for the wave-filled button when it initialises the SDK.
        var result = ""
        CashButtonSDK(host.application, CashButtonTestHost.APP_ID, CashButtonTestHost.APP_SECRET).setUseWaveDrawable(true)
            .build(object : CashButtonSDK.IResultListener {
                override fun onSuccess() {
                    result = "success"
                }

                override fun onFailure(reason: String) {
                    result = reason
                }
            })
        host.waitFor { result.isNotEmpty() }
        val (_, button) = host.showButton()
        // 35 of the button's 70 coins: the wave stands half way up.
        host.server.fillButton(PrefRepository.Account.accessToken, 35)
        AppDataStore.Coin.synchronization()
        val background = button!!.findViewById<ImageView>(R.id.avt_cp_cwl_cashbutton_bg)!!
        host.waitFor { (background.drawable as? WaveDrawable)?.level == 5000 }
    }

    /** Sends one request and waits for the stand-in's answer. */
    private fun <T : EnvelopeSuccess> answered(request: (IEnvelopeCallback<T>) -> Unit) {
        var answered = false
        request(object : IEnvelopeCallback<T> {
            override fun onSuccess(success: T) {
                answered = true
            }

            override fun onFailure(failure: EnvelopeFailure) {
                answered = true
            }
        })
        host.waitFor { answered }
    }

    @Test
    fun theWinnersBoardShowsTheNewestWinnerFirst() {
        // The board's slides loop for ever, so frames are drawn as the clock moves (else the main
        // looper never runs out of frames).
        ShadowChoreographer.setPaused(true)
        val (activity, _) = host.showButton()
        // Three tickets and three spins of the stand-in's daily roulette, whose plate pays 0, 1, then 5.
        for (giveType in listOf(1, 1, 2)) {
            answered<ResVoid> { ApiInventory.postTicket(AppConstants.Setting.Ticket.cashTicketID, giveType, it) }
        }
        repeat(3) { answered<ResParticipateRoulette> { ApiRoulette.postParticipate("roulette-daily", it) } }
        val board = WinnerRollingView(activity)
        val title = board.findViewById<TextView>(R.id.avt_supt_lrwdl_tv_title)!!
        board.request()
        host.waitFor { title.text.contains(" won ") }
        assertTrue(title.text.toString(), title.text.contains(" won 5 "))
    }

    @Test
    fun theNewsArticlesCircleProgressCountsTheReadingTime() {
        signInWithCash()
        val intent = android.content.Intent(host.application, NewsPickViewActivity::class.java)
            .putExtra("parcel:news-pick-view", NewsPickViewParcel("news-1", 1))
        val screen = Robolectric.buildActivity(NewsPickViewActivity::class.java, intent).setup().get()
        val progress = screen.findViewById<CircleProgressView>(R.id.avt_cp_npva_reward_progress)!!
        host.waitFor { progress.progressValue > 0f }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("0", screen.findViewById<TextView>(R.id.avt_cp_npva_tv_reward_time_text)!!.text.toString())
        assertEquals(5000f, progress.progressValue, 1000f)
    }
}
