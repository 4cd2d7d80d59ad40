/*
 * Exercises the SDK's bubble tips through CashButtonTestHost, which gives each test a fresh app
 * start and its own local server. Each test shows or launches a button and runs the main looper
 * until a tip view is shown. It then checks the tip's message text and the PrefRepository.Tips
 * values the showing leaves behind. The overlay-button tests start from launchSignedInButton, so
 * the attendance guide is already closed. Timed behaviour is checked by moving the Robolectric
 * main looper's clock past AppConstants.Setting.BubbleTip.closeInterval instead of waiting in real
 * time.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import org.joda.time.DateTime
import org.json.JSONObject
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
 * The SDK's bubble tips as a user of the example meets them: the floating button's tip when it is
 * first shown, the overlay cash button's tip after the button is launched, the server's tip delivered by the event poll, and the dashboard sheet's
 * tips once a tap on the button has opened the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class BubbleTipsTest {

    @get:Rule
    val host = CashButtonTestHost()

    /**
     * The !! fails the test at once if the launched layout has no overlay tip view.
     */
    private fun overlayTip(activity: Activity) = activity.findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubble_tip)!!

    /**
     * Every tip shape here, including the dashboard contents view, keeps its text in a TextView
     * under this one id, so one helper reads them all.
     */
    private fun messageOf(tip: View) = tip.findViewById<TextView>(R.id.avt_cp_base_iv_bubble_tips_message)!!.text.toString()

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due in
     * that window, so delayed closes and polls fire without real waiting.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theOverlayButtonsFirstTipStaysUntilClosedAndStoresWhenItMayShowAgain() {
        val activity = host.launchSignedInButton()
        val tip = overlayTip(activity)
        host.waitFor { tip.isShown }
        assertEquals(activity.getString(R.string.zenrovel_string_balloon_text), messageOf(tip))
        assertFalse(PrefRepository.Tips.showCashButtonTips)
        // The retry date is stored as epoch millis and wrapped in a DateTime to compare calendar
        // days.
        val retry = DateTime(PrefRepository.Tips.showCashButtonTipsRetryExpireDateTime)
        // Only the dates are compared, because the stored instant and DateTime() differ by the
        // test's running time; if dayInterval were 1 and the tip showed on the 10th, the retry
        // date would fall on the 11th.
        assertEquals(DateTime().plusDays(AppConstants.Setting.BubbleTip.dayInterval).toLocalDate(), retry.toLocalDate())
        // The first showing does not close itself.
        idle(AppConstants.Setting.BubbleTip.closeInterval + 1000)
        // One second past closeInterval is enough for any auto-close timer to have run, so a tip
        // still shown here has no such timer.
        assertTrue(tip.isShown)
        tip.findViewById<View>(R.id.avt_cp_base_iv_bubble_tips_close)!!.performClick()
        assertFalse(tip.isShown)
    }

    @Test
    fun aTipShownAgainAfterAnEarlierShowingClosesItself() {
        // An earlier sign-in showed the tip and stored when it may show again; the stored accounts
        // were cleared since (the tip's flag with them, its retry date not).
        PrefRepository.makeInstance(host.application)
        // A retry date of yesterday is already past, so the tip may show again, and its presence
        // marks the earlier showing.
        PrefRepository.Tips.showCashButtonTipsRetryExpireDateTime = DateTime().minusDays(1).millis
        val activity = host.launchSignedInButton()
        val tip = overlayTip(activity)
        host.waitFor { tip.isShown }
        // Half a second past closeInterval, so the timer-driven close has had its turn.
        idle(AppConstants.Setting.BubbleTip.closeInterval + 500)
        assertFalse(tip.isShown)
        // The second showing stores a fresh retry date that lies in the future.
        assertTrue(PrefRepository.Tips.showCashButtonTipsRetryExpireDateTime > DateTime().millis)
    }

    @Test
    fun theFloatingButtonShowsItsTipTheFirstTimeItIsShown() {
        // Its tips wait while the attendance guide is due, and only the overlay button shows that
        // guide: here the user has seen it there.
        PrefRepository.makeInstance(host.application)
        // A guide date 30 days ahead means the guide is not due, so the floating button's tip is
        // not held back by it.
        PrefRepository.PopupAttendanceMission.showGuideDateTime = DateTime().plusDays(30).millis
        val (activity, _) = host.showButton()
        // The floating button's tip uses a different view id from the overlay button's tip.
        val tip = activity.findViewById<CashButtonOverlayBubbleTips>(R.id.avt_cp_base_overlay_bubbletips)!!
        host.waitFor { tip.isShown }
        assertEquals(activity.getString(R.string.zenrovel_string_balloon_text), messageOf(tip))
        assertFalse(PrefRepository.Tips.showCashButtonTips)
    }

    @Test
    fun theServersTipIsShownOnceFromTheEventPollAndATapOnTheButtonClosesIt() {
        val activity = host.launchSignedInButton()
        val tip = overlayTip(activity)
        host.waitFor { tip.isShown }
        // Closing the first tip means isShown can only turn true again through the server's tip.
        tip.findViewById<View>(R.id.avt_cp_base_iv_bubble_tips_close)!!.performClick()
        // The event is queued for the signed-in user's access token, which is how the poll finds
        // it.
        host.server.postEvent(PrefRepository.Account.accessToken, "notification.onNotify", JSONObject().put("message", "Double cash until midnight"))
        // The poll runs once a minute.
        val end = System.currentTimeMillis() + 30_000
        while (!tip.isShown && System.currentTimeMillis() < end) {
            idle(2_000)
            Thread.sleep(20)
        }
        assertEquals("Double cash until midnight", messageOf(tip))
        // Once shown, the stored flag is off and the stored message is emptied, which is why the
        // server's tip shows only once.
        assertFalse(PrefRepository.Tips.showNotifyTips)
        assertEquals("", PrefRepository.Tips.messageNotifyTips)
        host.tapOverlayButton(activity)
        host.waitFor { !tip.isShown }
    }

    @Test
    fun theDashboardsTipsShowWhenATapOpensTheSheetAndCloseAsTheUserFollowsThem() {
        val activity = host.launchSignedInButton()
        // The tap on the button is what the cash tip asks for, so the sheet opens on the next tip.
        host.tapOverlayButton(activity)
        val tips = activity.findViewById<DashBoardBubbleTips>(R.id.avt_cp_base_dashboard_bubbletips)!!
        host.waitFor { tips.isShown }
        // The attendance tip is the first child of DashBoardBubbleTips, read as a TextView.
        assertEquals(activity.getString(R.string.zenrovel_string_dashboard_tips_attendance), (tips.getChildAt(0) as TextView).text.toString())
        // The offer wall's tip under the dashboard tells what the offers still pay, once a day.
        val offers = activity.findViewById<View>(R.id.avt_cp_base_dashboard_contents_view)!!
        host.waitFor { messageOf(offers).isNotEmpty() }
        // The offer wall tip stores the day of the year it showed, for example 45 on 14 February,
        // which limits it to once a day.
        assertEquals(DateTime.now().dayOfYear().get(), PrefRepository.Tips.showOfferwallTotalRewardDateTime)
        // Following the tip to the attendance box closes it; the dashboard screen opens.
        activity.findViewById<View>(R.id.avt_cp_base_attendance_box_button)!!.performClick()
        assertFalse(tips.isShown)
        // nextStartedActivity takes the intent the click started off the application's queue.
        assertEquals(AvtDashBoardMainActivity::class.java.name, shadowOf(host.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTapBesideTheSheetThatATapOpenedClosesIt() {
        val activity = host.launchSignedInButton()
        host.tapOverlayButton(activity)
        // The background action layer spans the screen behind the sheet; a click on it stands for
        // a tap beside the sheet.
        val layer = activity.findViewById<View>(R.id.avt_cp_base_view_background_action_layer)!!
        host.waitFor { layer.isShown }
        layer.performClick()
        host.waitFor { !layer.isShown }
    }
}
