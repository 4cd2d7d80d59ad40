package com.zenrovel.sdk.cashbutton.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.launcher.entity.BuzzAdsPID
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteInputCodeActivity
import com.zenrovel.sdk.cashbutton.ui.common.ticket.CashTicketAcquireActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The invite code, the ticket screen and the feed's reward lists, opened by the intents the SDK
 * builds, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RewardScreensTest {

    @get:Rule
    val host = CashButtonTestHost()

    private fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun Activity.click(id: Int) {
        // A user's taps are a moment apart (the SDK's buttons ignore quick repeats).
        later(700)
        findViewById<View>(id)!!.performClick()
        later(50)
    }

    @Test
    fun aFriendsInviteCodeCreditsTheInviteAndClosesTheScreen() {
        val friendCode = host.server.addMember(CashButtonTestHost.APP_ID, "01011112222")
        val (activity, _) = host.showButton()
        InviteInputCodeActivity.start(activity)
        val invite = host.openStarted()
        invite.findViewById<EditText>(R.id.avt_cp_iica_et_invite_code)!!.setText("AB1")
        invite.click(R.id.avt_cp_iica_input_code_confirm)
        assertFalse(host.server.requests().contains("POST /invite/user"))

        invite.findViewById<EditText>(R.id.avt_cp_iica_et_invite_code)!!.setText(friendCode)
        invite.click(R.id.avt_cp_iica_input_code_confirm)
        host.waitFor { invite.isFinishing }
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
        while (!host.server.requests().contains("POST /inventory/item/ticket") && taps++ < 50) {
            later(100)
            ticket.findViewById<View>(R.id.avt_cp_ctaa_iv_cash_ticket_piece)!!.performClick()
        }
        host.waitFor { ticket.findViewById<View>(R.id.avt_cp_ctaa_button_acquire)!!.visibility == View.VISIBLE }
        assertTrue(taps > 1)
    }

    /** The first list row in view under the fragment's view. */
    private fun firstRow(view: View): View? = when {
        view is RecyclerView -> view.getChildAt(0)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstRow(view.getChildAt(it)) }
        else -> null
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun aShoppingAdTakenPartInTheBrowserShowsAsTakenPartOnReturn() {
        host.giveAdvertisingId()
        host.server.useFeedNetwork("native-main", "cpa")
        host.launchButton()
        PrefRepository.Account.ageVerified = true
        host.syncSettings()
        // The host's part: the app was initialised with the feed's placement IDs (CashButtonSDK.setBuzzAdsPID).
        PrefRepository.App.updateAppData(CashButtonTestHost.APP_ID, CashButtonTestHost.APP_SECRET, false,
            BuzzAdsPID("native-main", "feed-content", "feed-shopping"))
        val intent = Intent().setClassName(host.application, "com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity")
            .putExtra("parcel:bottom-tab-type", MainParcel(BottomTabMenuType.FEED))
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().visible()
        val dashboard = screen.get()
        // The user opens the shopping tab and taps its first ad; it opens in the browser.
        fun shopping() = fragments(dashboard.supportFragmentManager).firstOrNull { it.javaClass.simpleName == "FeedShoppingListFragment" }
        host.waitFor {
            // The feed sets its tabs again when its settings come in (back on the first tab).
            dashboard.findViewById<TabLayout>(R.id.avt_cp_feed_tab)?.takeIf { it.tabCount == 2 && it.selectedTabPosition != 1 }?.getTabAt(1)?.select()
            host.layOut(dashboard.window.decorView)
            shopping()?.isResumed == true && firstRow(shopping()!!.requireView()) != null
        }
        val shopping = shopping()!!
        firstRow(shopping.requireView())!!.performClick()
        host.waitFor { host.server.requests().contains("POST /advertising/feed/zenvitec") }
        host.waitFor { shadowOf(host.application).peekNextStartedActivity()?.data?.toString()?.startsWith("https://landing.example/feed/") == true }
        // Back from the browser, the row shows the ad as taken part in.
        screen.pause().stop().restart().start().resume()
        host.waitFor { host.server.requests().any { it.startsWith("GET /advertising/feed/participation") } }
        host.waitFor {
            host.layOut(dashboard.window.decorView)
            firstRow(shopping.requireView())!!.findViewById<View>(R.id.reward_participated_container)!!.visibility == View.VISIBLE
        }
    }
}
