/*
 * Checks the first launch of the overlay cash button under Robolectric: the host initialises the
 * SDK, the example's host activity is set up, and the button is launched into it. The test then
 * reads the test server's request log, the stored access token and
 * CashButtonSetting.loginVerified, dismisses the attendance guide and waits for the overlay button
 * to show.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The overlay cash button as the example launches it, against the local stand-in of the SDK's
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class CashButtonLayoutLoginTest {

    @get:Rule
    val host = CashButtonTestHost()

    @Test
    fun launchingTheOverlayButtonSignsTheUserInAndShowsTheButton() {
        // Initialised before the activity is built, so the SDK is set up when the button is
        // launched.
        host.initialise()
        val controller = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup()
        val activity = controller.get()
        host.launchButton(activity)
        // These are checked with no wait, so the guest sign-in has finished by the time
        // launchButton returns.
        assertTrue(host.server.requests().contains("PUT /user/login/guest"))
        assertTrue(PrefRepository.Account.accessToken.isNotEmpty())
        assertTrue(CashButtonSetting.loginVerified)
        // A signed-in user first sees the attendance guide; closing it brings the button up.
        host.waitFor { activity.findViewById<View>(R.id.avt_cp_cagp_iv_attendance_close)?.isShown == true }
        activity.findViewById<View>(R.id.avt_cp_cagp_iv_attendance_close)!!.performClick()
        host.waitFor { activity.findViewById<View>(R.id.avt_cp_base_overlay_cashButtonView)?.isShown == true }
        // The controller runs pause, stop and destroy so the activity is torn down within the
        // test.
        controller.pause().stop().destroy()
    }
}
