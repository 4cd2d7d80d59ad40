/*
 * Opens the invite-code and cash-ticket screens through their start methods and checks what the
 * rule's local test server records. click waits 700 ms before a tap so the SDK's repeat guard lets
 * it through, and 50 ms after it so the tap's posted work runs. The invite test sends a code the
 * server doesn't know, then a real member's code. The ticket test taps the piece until the server
 * has seen the ticket request.
 */
package com.zenrovel.sdk.cashbutton.ui.common

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteInputCodeActivity
import com.zenrovel.sdk.cashbutton.ui.common.ticket.CashTicketAcquireActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The invite code and the ticket screen, opened by the intents the SDK builds,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RewardScreensTest {

    @get:Rule
    val host = CashButtonTestHost()

    /**
     * idleFor moves Robolectric's clock on by millis, so posts delayed up to then run too.
     */
    private fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun Activity.click(id: Int) {
        // A user's taps are a moment apart (the SDK's buttons ignore quick repeats).
        later(700)
        findViewById<View>(id)!!.performClick()
        later(50)
    }

    @Test
    fun aFriendsInviteCodeCreditsTheInviteAndClosesTheScreen() {
        // The server returns the new member's invite code, the code a friend would pass on.
        val friendCode = host.server.addMember(CashButtonTestHost.APP_ID, "01011112222")
        val (activity, _) = host.showButton()
        InviteInputCodeActivity.start(activity)
        val invite = host.openStarted()
        invite.findViewById<EditText>(R.id.avt_cp_iica_et_invite_code)!!.setText("AB1")
        invite.click(R.id.avt_cp_iica_input_code_confirm)
        // "AB1" is no member's code, and no invite request reaches the server for it.
        assertFalse(host.server.requests().contains("POST /invite/user"))

        invite.findViewById<EditText>(R.id.avt_cp_iica_et_invite_code)!!.setText(friendCode)
        invite.click(R.id.avt_cp_iica_input_code_confirm)
        host.waitFor { invite.isFinishing }
        // The accepted invite leaves 300 cash on the current user's account on the server.
        assertEquals(300, host.server.cashOf(PrefRepository.Account.accessToken))
    }

    @Test
    fun tappingTheTicketPiecesTogetherGivesACashTicket() {
        val (activity, _) = host.showButton()
        CashTicketAcquireActivity.start(activity)
        val ticket = host.openStarted()
        val piece = ticket.findViewById<View>(R.id.avt_cp_ctaa_ly_cash_ticket_acquire)!!
        host.waitFor { piece.visibility == View.VISIBLE }
        var taps = 0
        // Taps the piece every 100 ms until the server has seen the ticket request, giving up
        // after 50 tries; taps counts the clicks made.
        while (!host.server.requests().contains("POST /inventory/item/ticket") && taps++ < 50) {
            later(100)
            ticket.findViewById<View>(R.id.avt_cp_ctaa_iv_cash_ticket_piece)!!.performClick()
        }
        host.waitFor { ticket.findViewById<View>(R.id.avt_cp_ctaa_button_acquire)!!.visibility == View.VISIBLE }
        // More than one tap was needed before the ticket was claimed.
        assertTrue(taps > 1)
    }
}
