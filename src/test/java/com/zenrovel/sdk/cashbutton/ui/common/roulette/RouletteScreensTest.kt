/*
 * Runs the roulette under Robolectric against the rule's local test server: the overlay button's
 * ticket button opens the list, and a row opens the play screen. A used inventory item's coupon
 * screen is opened as well. follow turns the intent the SDK started into that screen's activity,
 * so each step waits on the screen the previous tap opened. earnTicket calls the inventory API as
 * the ticket screen does, giving the user tickets on the server before a spin. The server's plate
 * is fixed: the first spin loses and the second wins 1.
 */
package com.zenrovel.sdk.cashbutton.ui.common.roulette

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.ui.common.ticket.CashTicketAcquireActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The roulette: its list opened from the overlay button's ticket button, and a game's play screen
 * opened from the list, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RouletteScreensTest {

    @get:Rule
    val host = CashButtonTestHost()
    private val server get() = host.server

    /** The screen of that class the SDK starts, created from the Intent it started. */
    private fun follow(expected: Class<out Activity>) = host.follow(expected.name)

    private fun Activity.click(id: Int) {
        // A user's taps are a moment apart (the SDK's buttons ignore quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // No idle after the tap; callers wait for its result themselves.
        findViewById<View>(id)!!.performClick()
    }

    /** The texts of the views with that id the screen shows, laid out as on a phone screen. */
    private fun Activity.texts(id: Int) = host.viewsWithId(this, id).filterIsInstance<TextView>().map { it.text.toString() }

    private fun openList(): Activity {
        // The ticket button sits on the overlay button's view that launchButton returns.
        host.launchButton().findViewById<View>(R.id.avt_cp_base_ticket_button)!!.performClick()
        val list = follow(RouletteListActivity::class.java)
        // The list is ready once the server's "Daily roulette" game has appeared.
        host.waitFor { list.texts(R.id.avt_cp_lrrl_tv_title).contains("Daily roulette") }
        return list
    }

    /** The user earns a touch ticket, as the ticket screen asks the server for one. */
    private fun earnTicket() {
        var given = false
        // Asks for one piece of the configured cash ticket, the same call the ticket screen makes.
        ApiInventory.postTicket(AppConstants.Setting.Ticket.cashTicketID, 1, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                given = true
            }

            override fun onFailure(failure: EnvelopeFailure) = Unit
        })
        // Waits for the server's answer, so the ticket is counted before the next step.
        host.waitFor { given }
    }

    @Test
    fun theTicketButtonOpensTheRouletteListWithTheServersGamesAndWinners() {
        val list = openList()
        // The server has a single game, so there is exactly one amount label.
        assertEquals("티켓 1", list.texts(R.id.avt_cp_lrrl_tv_action_amount).single())
        // The list also fetches the winners' ranking from the server.
        assertTrue(server.requests().contains("GET /roulette/ranking"))
        // Its touch-ticket button leads to the ticket screen.
        list.findViewById<View>(R.id.avt_cp_rla_button_cash_ticket_acquire)!!.findViewById<View>(R.id.avt_cp_ctabl_ly_content)!!.performClick()
        follow(CashTicketAcquireActivity::class.java)
    }

    @Test
    fun aSpinTakesATicketShowsTheResultAndAWinRaisesTheCash() {
        val list = openList()
        // Two tickets, one for each spin below.
        earnTicket()
        earnTicket()
        (list.findViewById<View>(R.id.avt_cp_lrrl_tv_title)!!.parent as View).performClick()
        val play = follow(RouletteViewActivity::class.java)
        // The count shows both earned tickets before any spin.
        host.waitFor { play.texts(R.id.avt_cp_rva_tv_cash_ticket_count).single() == "2" }
        // Glide decoded the server's plate picture: the back plate goes up around it.
        host.waitFor { play.findViewById<ImageView>(R.id.avt_cp_rva_iv_roulette_background)!!.drawable != null }
        val result = play.findViewById<View>(R.id.avt_cp_rva_ly_roulette_result_container)!!
        // The stand-in's plate: the first spin loses, the second wins 1.
        play.click(R.id.avt_cp_rva_ly_roulette_play)
        host.waitFor { result.visibility == View.VISIBLE }
        // The result is closed before the second spin, which shows it again.
        play.click(R.id.avt_cp_rva_tv_roulette_result_close)
        play.click(R.id.avt_cp_rva_ly_roulette_play)
        host.waitFor { result.visibility == View.VISIBLE }
        assertTrue(play.texts(R.id.avt_cp_rva_iv_roulette_result_text).single().startsWith("+1 "))
        // Only the second spin's 1 reaches the account.
        assertEquals(1, server.cashOf(PrefRepository.Account.accessToken))
        // Both tickets are spent.
        assertEquals("0", play.texts(R.id.avt_cp_rva_tv_cash_ticket_count).single())
    }

    @Test
    fun aUsedPrizeWithoutAVoucherOpensItsEmptyBarcodeWithoutCrashing() {
        host.launchButton()
        val storeID = server.giveUsedItem(PrefRepository.Account.accessToken, "Used prize")
        host.application.startActivity(Intent().setClassName(host.application, "com.zenrovel.sdk.cashbutton.ui.common.inventory.InventoryViewActivity")
            .putExtra(InventoryDetailParcel.NAME, InventoryDetailParcel(storeID, "Used prize", 0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Looked up by the short class name, as the activity was started by name.
        val coupon = host.follow("InventoryViewActivity")
        host.waitFor { coupon.texts(R.id.avt_cp_iva_tv_title).single() == "Used prize" }
        // The used item shows its barcode; a tap opens it large, here with nothing to encode.
        coupon.click(R.id.avt_cp_iva_iv_barcode_open)
        // Gives the big barcode's delayed display time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, coupon.findViewById<View>(R.id.avt_cp_iva_ly_big_barcode)!!.visibility)
    }
}
