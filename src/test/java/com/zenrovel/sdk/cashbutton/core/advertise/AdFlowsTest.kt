/*
 * Opens the SDK's cash box, attendance box and ticket screens as activities after signing in
 * through CashButtonTestHost. Ads are placed per screen on the server object and either filled or
 * left empty in AdPopcornSSP. Each flow waits until the screen requests its placements, idles the
 * main looper so the shown ads appear, and closes them with finishShownAds. It then taps the box
 * or piece enough times to open it and checks which request the server received. Fills are cleared
 * before each test and any shown ad is closed after it, so no ad state carries over between tests.
 */
package com.zenrovel.sdk.cashbutton.core.advertise

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.igaworks.ssp.AdPopcornSSP
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.ui.common.attendancebox.AttendanceBoxViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.cashbox.CashBoxViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.ticket.CashTicketAcquireActivity
import com.zenrovel.sdk.cashbutton.ui.common.ticket.RvTicketAcquireActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The ad flows of the boxes and ticket queues, from the SDK's screens as the example opens them,
 * against the server stand-in and the SSP network's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AdFlowsTest {

    @get:Rule
    val host = CashButtonTestHost()
    /**
     * A getter reads host.server on every use, so no copy of it is kept in this class.
     */
    private val server get() = host.server

    @Before
    fun start() {
        AdPopcornSSP.clearFills()
    }

    @After
    fun stop() {
        // Closes any ad a test left on screen, so the next test starts with none showing.
        AdPopcornSSP.finishShownAds(false)
    }

    /**
     * Advances the main looper's clock by the given time, 2 seconds by default, and runs every
     * task that falls due within it.
     */
    private fun idle(millis: Long = 2000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Signs in with the button; the settings (with the placed ads) are read again, as on a new start. */
    private fun showButton() {
        // placeAds must be called before this, because the settings read here are what the screens
        // later use to choose their placements.
        host.showButton()
        host.syncSettings()
    }

    private fun tap(view: View) {
        // A down and then an up event at the view's origin form a real tap through the touch
        // handling, which performClick would bypass. The short idle afterwards lets the tap's
        // posted work run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle(100)
    }

    @Test
    fun theCashBoxAsksTheAgeRefusingAWrongDateThenShowsItsInterstitialAndPopupAdAndGivesItsReward() {
        // The app requires an age of 14, so the first visit to the cash box shows the age dialog
        // before any ad.
        server.requireAge(CashButtonTestHost.APP_ID, 14)
        server.placeAds("cashBox", JSONObject().put("interstitialOpenSSP", "cash-box-open").put("popupSSP", "cash-box-pop"))
        AdPopcornSSP.fillPlacements("cash-box-open", "cash-box-pop")
        showButton()
        val box = Robolectric.buildActivity(CashBoxViewActivity::class.java).setup().get()
        host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        // A date that is no date is refused and the dialog stays; a real one verifies the age.
        val dialog = ShadowDialog.getLatestDialog()
        // "19991340" has month 13, which no calendar has, so the error text must become visible
        // and the dialog must stay open.
        dialog.findViewById<EditText>(R.id.avt_cp_avid_et_birthday)!!.setText("19991340")
        dialog.findViewById<View>(R.id.avt_cp_avid_bt_confirm)!!.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.avt_cp_avid_tv_error)!!.visibility)
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.avt_cp_avid_et_birthday)!!.setText("19990101")
        dialog.findViewById<View>(R.id.avt_cp_avid_bt_confirm)!!.performClick()
        // The age check is answered by the server, so waitFor polls until the stored flag turns
        // true.
        host.waitFor { PrefRepository.Account.ageVerified }
        box.finish()

        // The next visit (the server now allows ads) shows the interstitial once the box has
        // loaded; closing it lets the box be tapped.
        val binding = Robolectric.buildActivity(CashBoxViewActivity::class.java).setup().get().binding!!
        host.waitFor { AdPopcornSSP.requestedPlacements().containsAll(listOf("cash-box-open", "cash-box-pop")) }
        idle()
        // The first idle lets the interstitial appear. Closing it and idling again hands control
        // back to the box.
        AdPopcornSSP.finishShownAds(true)
        idle()
        // Eight taps bring up the popup ad, which is checked next. The two taps after closing it
        // make ten, which opens the box.
        repeat(8) { tap(binding.avtCpCbaaIvCashBox) }
        assertEquals(View.VISIBLE, binding.avtCpCbaaLyPopupAdsContainer.visibility)
        // Runs 5 seconds of main-looper tasks while the popup is shown, before its close button is
        // pressed.
        idle(5000)
        binding.avtCpCbaaIvPopupAdsClose.performClick()
        repeat(2) { tap(binding.avtCpCbaaIvCashBox) }
        host.waitFor { binding.avtCpCbaaBtOpenApp.visibility == View.VISIBLE }
        assertTrue(server.requests().contains("POST /cashbox/use"))
    }

    @Test
    fun withoutAnyAdTheCashBoxPassesStraightToTheBox() {
        server.placeAds("cashBox", JSONObject().put("interstitialOpenSSP", "cash-box-open").put("popupSSP", "cash-box-pop"))
        showButton()
        // Setting the flag directly skips the age dialog that the first test goes through.
        PrefRepository.Account.ageVerified = true
        val box = Robolectric.buildActivity(CashBoxViewActivity::class.java).setup().get()
        // No placement is filled here, so the request for cash-box-pop gets nothing. Ten taps then
        // open the box with no popup in between, matching the 8 + 2 of the first test.
        host.waitFor { AdPopcornSSP.requestedPlacements().contains("cash-box-pop") }
        idle(5000)
        val binding = box.binding!!
        repeat(10) { tap(binding.avtCpCbaaIvCashBox) }
        host.waitFor { binding.avtCpCbaaBtOpenApp.visibility == View.VISIBLE }
    }

    @Test
    fun theAttendanceBoxShowsItsVideoAndPopupAdGivesItsRewardAndShowsTheCloseAdOnLeaving() {
        server.placeAds("attendanceBox", JSONObject().put("interstitialOpenVideo", "attendance-video")
            .put("popupSSP", "attendance-pop").put("interstitialCloseSSP", "attendance-close"))
        AdPopcornSSP.fillPlacements("attendance-video", "attendance-pop", "attendance-close")
        showButton()
        PrefRepository.Account.ageVerified = true
        // The dashboard's attendance-box button is shown after the box's state was read.
        var synced = false
        // synchronization's callback sets synced, and the screen is built only after that callback
        // has run.
        AppDataStore.AttendanceBox.synchronization { synced = true }
        host.waitFor { synced }
        val controller = Robolectric.buildActivity(AttendanceBoxViewActivity::class.java).setup()
        val binding = controller.get().binding!!
        host.waitFor { AdPopcornSSP.requestedPlacements().contains("attendance-pop") }
        idle()
        AdPopcornSSP.finishShownAds(true)
        idle()
        // As with the cash box, eight taps raise the popup and two more after closing it open the
        // box.
        repeat(8) { tap(binding.avtCpAbaaIvAttendanceBox) }
        assertEquals(View.VISIBLE, binding.avtCpAbaaLyPopupAdsContainer.visibility)
        idle(5000)
        binding.avtCpAbaaIvPopupAdsClose.performClick()
        repeat(2) { tap(binding.avtCpAbaaIvAttendanceBox) }
        val opened = controller.get().getString(R.string.zenrovel_string_attendance_box_open_completed_description)
        // The opened state is read from the tips text, which must equal the completed-description
        // string.
        host.waitFor { binding.avtCpAbaaTvAttendanceBoxTipsDescript.text.toString() == opened }
        assertTrue(server.requests().contains("POST /attendancebox/use"))

        // Leaving the screen first requests the close ad. While that ad is up the activity is not
        // finishing, and only closing the ad lets it finish.
        binding.avtCpAbaaBtClose.performClick()
        host.waitFor { AdPopcornSSP.requestedPlacements().contains("attendance-close") }
        idle()
        assertTrue(!controller.get().isFinishing)
        AdPopcornSSP.finishShownAds(false)
        idle()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun theTouchTicketShowsItsAdsThenTenPiecesMakeATicket() {
        server.placeAds("cashTicket", JSONObject().put("interstitialOpenSSP", "ticket-open").put("popupSSP", "ticket-pop"))
        AdPopcornSSP.fillPlacements("ticket-open", "ticket-pop")
        showButton()
        PrefRepository.Account.ageVerified = true
        val binding = Robolectric.buildActivity(CashTicketAcquireActivity::class.java).setup().get().binding!!
        host.waitFor { AdPopcornSSP.requestedPlacements().contains("ticket-pop") }
        idle()
        AdPopcornSSP.finishShownAds(true)
        idle()
        assertEquals(View.VISIBLE, binding.avtCpCtaaLyCashTicketAcquire.visibility)
        // Each piece click may raise the popup ad. Hiding its container by hand after every click
        // keeps the next click reaching the piece, and ten pieces make one ticket request.
        repeat(10) {
            binding.avtCpCtaaIvCashTicketPiece.performClick()
            idle(200)
            // The real sleep gives work on other threads time to finish, since idling the looper
            // does not wait for them.
            Thread.sleep(100)
            binding.avtCpCtaaLyPopupAdsContainer.visibility = View.GONE
        }
        host.waitFor { server.requests().contains("POST /inventory/item/ticket") }
    }

    @Test
    fun theVideoTicketIsGivenOnlyForAWatchedVideoAndSaysSoWhenNoVideoIsThere() {
        server.placeAds("rvTicket", JSONObject().put("interstitialOpenVideo", "rv-ticket-video"))
        showButton()
        PrefRepository.Account.ageVerified = true
        // With rv-ticket-video left unfilled, the screen requests it, gets no video, and shows the
        // insufficient-ad tip.
        val empty = Robolectric.buildActivity(RvTicketAcquireActivity::class.java).setup().get()
        host.waitFor { AdPopcornSSP.requestedPlacements().contains("rv-ticket-video") }
        idle()
        assertEquals(empty.getString(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient),
            empty.binding!!.avtCpRtaaTvCashTicketTips.text.toString())
        empty.finish()

        AdPopcornSSP.fillPlacements("rv-ticket-video")
        Robolectric.buildActivity(RvTicketAcquireActivity::class.java).setup()
        // After the fill, a second screen makes the second request for the placement, so the count
        // reaches 2.
        host.waitFor { AdPopcornSSP.requestedPlacements().count { it == "rv-ticket-video" } == 2 }
        idle()
        // Only once the video ad finishes does the ticket request reach the server.
        AdPopcornSSP.finishShownAds(true)
        host.waitFor { server.requests().contains("POST /inventory/item/ticket") }
        // It is the cash ticket the roulette takes.
        assertEquals(1, server.ticketsOf(PrefRepository.Account.accessToken, AppConstants.Setting.Ticket.cashTicketID))
    }
}
