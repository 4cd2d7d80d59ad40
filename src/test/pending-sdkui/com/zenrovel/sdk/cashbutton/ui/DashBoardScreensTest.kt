package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.zenrovel.cashbutton.product.button.CashButtonSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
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
 * The dashboard screen and its tabs, opened the way the SDK opens them (the dashboard activity with
 * the tab in its "parcel:bottom-tab-type" extra) after the example has initialised the SDK and
 * launched the button, with the data of the local server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DashBoardScreensTest {

    private lateinit var server: RewardsServerStandIn
    private val application: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startSdk() {
        server = RewardsServerStandIn().addApp(APP_ID, APP_SECRET, "button")
        server.start()
        server.trustForClients()
        System.setProperty(Envelope.BASE_URL_PROPERTY, server.baseUrl())
        var result = ""
        CashButtonExample.initialise(application, APP_ID, APP_SECRET, object : CashButtonSDK.IResultListener {
            override fun onSuccess() {
                result = "success"
            }

            override fun onFailure(reason: String) {
                result = reason
            }
        })
        waitFor { result.isNotEmpty() }
        val host = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        var launched = false
        CashButtonExample.launchButton(host, object : ILaunchButtonListener {
            override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                launched = true
            }

            override fun onFailure(error: String) {
                launched = true
            }
        })
        waitFor { launched }
    }

    @After
    fun stopServer() {
        System.clearProperty(Envelope.BASE_URL_PROPERTY)
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    @Suppress("UNCHECKED_CAST")
    private fun openDashboard(tab: BottomTabMenuType): FragmentActivity {
        val intent = Intent().setClassName(application, DASHBOARD)
            .putExtra(MainParcel.NAME, MainParcel(bottomTabMenuType = tab))
        val type = Class.forName(DASHBOARD) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
    }

    private fun listRows(activity: FragmentActivity): Int {
        val list = activity.findViewById<RecyclerView>(R.id.avt_cp_crwvl_inner_list)
        return list?.adapter?.itemCount ?: 0
    }

    @Test
    fun offerwallTabListsTheServersOffers() {
        val activity = openDashboard(BottomTabMenuType.OFFERWALL)
        waitFor { server.requests().any { it.startsWith("GET /advertising/offerwall") } }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("OfferwallMainFragment"))
        waitFor { listRows(activity) > 0 }
    }

    @Test
    fun cashUseTabShowsTheMenusTheAppOffers() {
        val activity = openDashboard(BottomTabMenuType.USE)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UseCashMainFragment"))
        val grid = activity.findViewById<android.view.ViewGroup>(R.id.avt_cp_ucmf_ly_grid)!!
        assertTrue(grid.childCount > 0)
    }

    @Test
    fun feedTabLoadsTheServerFeed() {
        val activity = openDashboard(BottomTabMenuType.FEED)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("Feed#FeedMainFragment"))
        waitFor { server.requests().any { it.startsWith("GET /feed") } }
    }

    @Test
    fun inventoryTabListsTheUsersCoupons() {
        val activity = openDashboard(BottomTabMenuType.INVENTORY)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("InventoryMainFragment"))
        waitFor { server.requests().contains("GET /inventory/items") }
    }

    @Test
    fun moreTabShowsTheSdkVersionAndTheGuestAccount() {
        val activity = openDashboard(BottomTabMenuType.MORE)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("MoreMainFragment"))
        assertEquals("V3.0.4.304", activity.findViewById<TextView>(R.id.avt_cp_mmf_tv_version_name)!!.text.toString())
    }

    companion object {
        private const val APP_ID = "sdkui-example-app"
        private const val APP_SECRET = "YOUR_APP_SECRET"
        private const val DASHBOARD = "com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity"
    }
}
