/*
 * Drives the cash button's dashboard and the screens behind it in Robolectric, with
 * CashButtonTestHost as a JUnit rule that starts the local server and resets the SDK's shared
 * state before each test and stops the server after it. Most tests launch the overlay button
 * through the host, add a balance with earnCash or link the guest with signUp, open the dashboard
 * on a tab, and then move from screen to screen by rebuilding the activity each tap asks to start.
 * They check the views on screen, the requests the server recorded and the balance the server
 * holds.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The button's dashboard and the screens reached from it, after the example has initialised the
 * SDK and launched the overlay button, with the data of the local server stand-in. Each screen is
 * followed from the Intent the SDK itself starts.
 */
@RunWith(RobolectricTestRunner::class)
class DashBoardScreensTest {

    /**
     * The rule goes on the getter because JUnit reads rules from public fields or methods, and a
     * Kotlin property's field is private.
     */
    @get:Rule
    val host = CashButtonTestHost()
    /**
     * These getters pass through to the host, which creates its server and application once for
     * each test instance.
     */
    private val server get() = host.server
    private val application get() = host.application

    private fun waitFor(done: () -> Boolean) = host.waitFor(done)

    /** Gives the signed-in user cash earned elsewhere, seen by the SDK after a balance sync. */
    private fun earnCash(cash: Int) {
        // The cash is granted under whatever access token is stored right now, so a test that
        // calls signUp must do it first or the cash goes to the guest. The sync's callback ignores
        // its two arguments, so a failed sync also ends the wait.
        server.grantCash(PrefRepository.Account.accessToken, cash, "Offer")
        var synced = false
        AppDataStore.Cash.synchronization { _, _ -> synced = true }
        waitFor { synced }
    }

    /** Links the guest to a user of the app, as the sign-up's last step does (guests may not pick or buy). */
    private fun signUp() {
        var linked = false
        // The link answers with a new access token that replaces the guest's. The profile is then
        // read again, and linked is set only in that callback, so a failed link leaves waitFor to
        // time out after its 15 seconds.
        ApiAccount.postLink(ReqUserLink(userID = "reader-1", phoneNumber = "01012345678", phoneNumberVerified = true, nickname = "Reader"),
            object : IEnvelopeCallback<ResUserLink> {
                override fun onSuccess(success: ResUserLink) {
                    PrefRepository.Account.accessToken = success.accessToken
                    AppDataStore.Account.getProfile { _, _ -> linked = true }
                }

                override fun onFailure(failure: EnvelopeFailure) = Unit
            })
        waitFor { linked }
    }

    /** The screen of that name the SDK starts, created from the Intent it started. */
    private fun follow(expected: String): FragmentActivity {
        // Idling first runs any start the main looper still holds. host.follow then skips recorded
        // intents until one whose class name ends with expected.
        shadowOf(Looper.getMainLooper()).idle()
        return host.follow(expected) as FragmentActivity
    }

    private fun openDashboard(tab: BottomTabMenuType): FragmentActivity {
        // The landing tab travels as a MainParcel under the "parcel:bottom-tab-type" extra.
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. Robolectric only
        // records the intent, so follow builds the dashboard from it.
        val intent = Intent().setClassName(application, DASHBOARD).putExtra("parcel:bottom-tab-type", MainParcel(tab))
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return follow(DASHBOARD)
    }

    /** The rows the screen's lists show, laid out as on a phone screen. */
    private fun rows(activity: Activity, rowId: Int) = host.viewsWithId(activity, rowId).filter { it.isShown }

    /** With this much cash, opens the pay-point exchange's confirm screen for its first item. */
    private fun openPayPointConfirm(cash: Int): FragmentActivity {
        // The order matters: the launch signs the guest in, the cash goes to that guest, and the
        // dashboard opened afterwards shows the new balance. Grid child 3 opens the pay-point
        // exchange, and the first row of its list is the item whose confirm screen is returned.
        host.launchButton()
        earnCash(cash)
        val dashboard = openDashboard(BottomTabMenuType.USE)
        dashboard.findViewById<ViewGroup>(R.id.avt_cp_ucmf_ly_grid)!!.getChildAt(3).performClick()
        val main = follow("NaverPayMainActivity")
        tapRow(main, R.id.avtCpLrbplWrapContent)
        return follow("NaverPayConfirmActivity")
    }

    /** Taps the first row holding rowId: the view itself, or with whole the list's row around it. */
    private fun tapRow(activity: Activity, rowId: Int, whole: Boolean = false) {
        waitFor { rows(activity, rowId).isNotEmpty() }
        var view = rows(activity, rowId).first()
        // With whole set, this climbs from the matched view to the RecyclerView's direct child,
        // which is the row itself, and taps the row rather than the inner view.
        while (whole && view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
    }

    @Test
    fun theCashButtonOpensTheDashboardSheetWhoseTabOpensTheDashboardScreen() {
        // The host app opens the main screen from its own button (the example's openMainScreen).
        CashButtonConfig.setUseCustomCashButton(true)
        val layout = host.launchButton()
        CashButtonExample.openMainScreen(layout)
        waitFor { layout.isDashBoardShow() }
        // The dashboard's data has to be requested before its tabs are searched for by text.
        waitFor { server.requests().contains("GET /app/dashboard") }
        val tabs = layout.findViewById<ViewGroup>(R.id.avt_cp_base_dashboard_contents_view)!!
        fun tab(title: Int): View {
            val text = application.getString(title)
            val found = ArrayList<View>()
            tabs.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            // The sheet's menu rows may say the same; the tab is the one that takes a tap.
            return found.first { it.isClickable }
        }
        tab(R.string.zenrovel_string_bottom_tab_more).performClick()
        val dashboard = follow(DASHBOARD)
        // The More tab's fragment is found by its tag and must be the one showing after the
        // sheet's tab is tapped.
        assertTrue(dashboard.supportFragmentManager.findFragmentByTag("MoreMainFragment")!!.isVisible)
        assertEquals("V3.0.4.304", dashboard.findViewById<TextView>(R.id.avt_cp_mmf_tv_version_name)!!.text.toString())
    }

    @Test
    fun theMoreTabsHeaderTickerShowsTheBalanceAsCashComesIn() {
        host.launchButton()
        val dashboard = openDashboard(BottomTabMenuType.MORE)
        val balance = dashboard.findViewById<TextView>(R.id.avt_cp_chbl_tv_header_balance)!!
        // The header balance is a TickerView that is already on screen before any cash arrives.
        // After earnCash(30) its text has to read "30".
        assertTrue(balance is TickerView && balance.isShown)
        earnCash(30)
        waitFor { balance.text.toString() == "30" }
    }

    @Test
    fun theOfferwallTabListsTheServersOffersAndOpensAnOffersDetail() {
        host.launchButton()
        val dashboard = openDashboard(BottomTabMenuType.OFFERWALL)
        tapRow(dashboard, R.id.avt_cp_lro_ly_container)
        val detail = follow("OfferWallViewActivity")
        // Opening an offer's detail posts an impression. The reward text is filled in later, so
        // the test waits for it.
        waitFor { server.requests().contains("POST /advertising/offerwall/impression") }
        waitFor { detail.findViewById<TextView>(R.id.avt_cp_ova_tv_reward)!!.text.isNotEmpty() }
    }

    @Test
    fun anOfferwallWithASingleTabListsItsOffers() {
        // The server keeps only one offer tab, so this checks that a single-tab offerwall still
        // lists its offers.
        server.keepOfferTabs(1)
        host.launchButton()
        val dashboard = openDashboard(BottomTabMenuType.OFFERWALL)
        tapRow(dashboard, R.id.avt_cp_lro_ly_container)
        follow("OfferWallViewActivity")
    }

    @Test
    fun theCashUseTabOffersTheAppsMenusAndTheExchangeCompletesWhenTheHostReportsIt() {
        val layout = host.launchButton()
        earnCash(30)
        var requested = ""
        // The listener receives what the SDK asks the host app to exchange, so a non-empty value
        // means the transfer request reached the host.
        layout.setExchangeListener { requested = it }
        val dashboard = openDashboard(BottomTabMenuType.USE)
        val grid = dashboard.findViewById<ViewGroup>(R.id.avt_cp_ucmf_ly_grid)!!
        // The grid holds five menus. The tests use child 0 for pick, 1 for purchase, 3 for the
        // pay-point exchange and 4 for this exchange.
        assertEquals(5, grid.childCount)
        grid.getChildAt(4).performClick()
        val exchange = follow("ExchangeMainActivity")
        tapRow(exchange, R.id.avt_cp_lrbpl_wrap_content)
        val confirm = follow("ExchangeConfirmActivity")
        confirm.findViewById<View>(R.id.avt_cp_eca_button_transfer)!!.performClick()
        waitFor { requested.isNotEmpty() }
        // The host app reports success, and only then does the SDK move on to the complete screen.
        CashButtonExchangeConfig.onCompleted(true)
        follow("ExchangeCompleteActivity")
        // 30 cash were earned and 20 remain, so this exchange took 10 from the server's balance.
        assertEquals(20, server.cashOf(PrefRepository.Account.accessToken))
    }

    @Test
    fun thePayPointExchangeSignsInToThePayServiceAndTransfersThePoints() {
        // With 1100 cash the whole balance goes to the points, which is why the server's balance
        // ends at 0.
        val confirm = openPayPointConfirm(1100)
        confirm.findViewById<View>(R.id.avt_cp_npcfa_button_confirm)!!.performClick()
        val login = follow("NaverLoginWebBrowserActivity")
        // The pay service's sign-in page ends on the SDK's callback address with the session.
        val page = login.findViewById<WebView>(R.id.avt_cp_nlwba_web_view)!!
        // Finishing the page on the SDK's callback address, with a session key and the item ID in
        // the query, is what ends the sign-in and starts the transfer.
        shadowOf(page).webViewClient.onPageFinished(page,
            "https://cashmore.rewards.example/callback/naverpay?session_key=session-1&exchangeItemID=paypoint-1000")
        follow("NaverPayCompleteActivity")
        assertEquals(0, server.cashOf(PrefRepository.Account.accessToken))
    }

    @Test
    fun thePayPointExchangeWithTooLittleCashSaysWhatItTakes() {
        // 500 cash is below the 1,100 minimum. The button still becomes enabled, the bottom sheet
        // gives the minimum, and the server's balance stays at 500.
        val confirm = openPayPointConfirm(500)
        val button = confirm.findViewById<View>(R.id.avt_cp_npcfa_button_confirm)!!
        waitFor { button.isEnabled }
        button.performClick()
        waitFor {
            confirm.findViewById<TextView>(R.id.avt_cp_csb_bottom_sheet_message)?.text.toString() ==
                "You need at least 1,100 cash to transfer."
        }
        assertEquals(500, server.cashOf(PrefRepository.Account.accessToken))
    }

    @Test
    fun aPurchaseLandsOnTheInventoryWhoseCouponOpensItsDetail() {
        host.launchButton()
        // signUp runs before earnCash, so the 3000 cash go to the linked user's token. Guests
        // cannot pick or buy.
        signUp()
        earnCash(3000)
        val dashboard = openDashboard(BottomTabMenuType.USE)
        dashboard.findViewById<ViewGroup>(R.id.avt_cp_ucmf_ly_grid)!!.getChildAt(1).performClick()
        val purchase = follow("PurchaseMainActivity")
        tapRow(purchase, R.id.avt_cp_lrpcl_wrap_content)
        val view = follow("PickViewActivity")
        view.findViewById<View>(R.id.avt_cp_pva_button_pick)!!.performClick()
        waitFor { server.requests().contains("POST /itempick/pick") }
        view.findViewById<View>(R.id.avt_cp_pva_button_inventory)!!.performClick()
        // The inventory button leads back to the dashboard, which shows its inventory.
        val inventory = follow(DASHBOARD)
        waitFor { server.requests().contains("GET /inventory/items") }
        // The name text view is not the clickable row, so whole climbs up to the row before the
        // tap.
        tapRow(inventory, R.id.avt_cp_lri_tv_name, whole = true)
        val coupon = follow("InventoryViewActivity")
        waitFor { coupon.findViewById<TextView>(R.id.avt_cp_iva_tv_title)!!.text.toString() == "Coffee voucher" }
    }

    @Test
    fun aPickTakesItsPriceFromTheBalance() {
        host.launchButton()
        signUp()
        // 100 cash falls to 0 after one pick, so the first item costs exactly 100.
        earnCash(100)
        val dashboard = openDashboard(BottomTabMenuType.USE)
        dashboard.findViewById<ViewGroup>(R.id.avt_cp_ucmf_ly_grid)!!.getChildAt(0).performClick()
        val pick = follow("PickMainActivity")
        tapRow(pick, R.id.avt_cp_lrpcl_wrap_content)
        val view = follow("PickViewActivity")
        view.findViewById<View>(R.id.avt_cp_pva_button_pick)!!.performClick()
        waitFor { server.requests().contains("POST /itempick/pick") }
        assertEquals(0, server.cashOf(PrefRepository.Account.accessToken))
    }

    @Test
    fun aPickListThatFailedToLoadOffersARetryThatLoadsIt() {
        host.launchButton()
        val dashboard = openDashboard(BottomTabMenuType.USE)
        // The network drops: nothing answers at the server's address.
        System.setProperty(Envelope.BASE_URL_PROPERTY, "https://127.0.0.1:1")
        dashboard.findViewById<ViewGroup>(R.id.avt_cp_ucmf_ly_grid)!!.getChildAt(0).performClick()
        val pick = follow("PickMainActivity")
        val retry = pick.findViewById<View>(R.id.avt_cp_crwvl_button_retry)!!
        waitFor { retry.isShown }
        System.setProperty(Envelope.BASE_URL_PROPERTY, server.baseUrl())
        retry.performClick()
        waitFor { rows(pick, R.id.avt_cp_lrpcl_wrap_content).isNotEmpty() }
    }

    @Test
    fun aNewsListThatFailedToLoadOffersARetryThatLoadsIt() {
        host.launchButton()
        // The network drops: nothing answers at the server's address.
        System.setProperty(Envelope.BASE_URL_PROPERTY, "https://127.0.0.1:1")
        val dashboard = openDashboard(BottomTabMenuType.FEED)
        // The retry is searched for inside the news list's wrapper, because other views share the
        // retry button's ID.
        val retry = dashboard.findViewById<View>(R.id.avt_cp_npmf_wrap_list)!!.findViewById<View>(R.id.avt_cp_crwvl_button_retry)!!
        waitFor { retry.isShown }
        System.setProperty(Envelope.BASE_URL_PROPERTY, server.baseUrl())
        retry.performClick()
        waitFor { rows(dashboard, R.id.avt_cp_lrbpl_wrap_content).isNotEmpty() }
    }

    @Test
    fun theFeedTabShowsOnlyTheNewsWithoutABenefitIdAndOpensAnArticle() {
        host.launchButton()
        val dashboard = openDashboard(BottomTabMenuType.FEED)
        // Only the news button shows on the feed tab, because the server sends no benefit ID.
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.avt_cp_fmf_button_feed)!!.visibility)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.avt_cp_fmf_button_news)!!.visibility)
        tapRow(dashboard, R.id.avt_cp_lrbpl_wrap_content)
        follow("NewsPickViewActivity")
        waitFor { server.requests().contains("GET /news") }
    }

    @Test
    fun theSheetsFeedTabOnTheOpenDashboardShowsTheFeedAgain() {
        host.launchButton()
        val intent = Intent().setClassName(application, DASHBOARD).putExtra("parcel:bottom-tab-type", MainParcel(BottomTabMenuType.FEED))
        // The dashboard is built directly, not through startActivity, so that the same controller
        // can be handed newIntent later.
        @Suppress("UNCHECKED_CAST")
        val dashboard = Robolectric.buildActivity(Class.forName(DASHBOARD) as Class<FragmentActivity>, intent).setup().visible()
        // The feed has finished its first load before the landing is sent again.
        waitFor { server.requests().contains("GET /news/list") }
        // The sheet's Feed tab again: CLEAR_TOP hands the open dashboard its new landing.
        dashboard.newIntent(intent)
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, the Feed fragment, found by its tag, must still be the visible one.
        assertTrue(dashboard.get().supportFragmentManager.findFragmentByTag("Feed#FeedMainFragment")?.isVisible == true)
    }

    @Test
    fun theBalanceOpensTheCashHistory() {
        val layout = host.launchButton()
        earnCash(5)
        // Tapping the balance on the overlay layout opens the cash history.
        layout.findViewById<View>(R.id.avt_cp_base_ly_balance)!!.performClick()
        val history = follow("CashHistoryListActivity")
        // The history row's subject matches the "Offer" reason that earnCash grants with.
        waitFor { rows(history, R.id.cash_history_subject).any { (it as TextView).text.toString() == "Offer" } }
    }

    private companion object {
        /**
         * The full class name serves both setClassName and the end-of-name match in follow, as
         * well as Class.forName.
         */
        const val DASHBOARD = "com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity"
    }
}
