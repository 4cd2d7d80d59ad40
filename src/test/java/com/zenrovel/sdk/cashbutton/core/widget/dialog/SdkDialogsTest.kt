/*
 * Checks the SDK's dialogs in the example host activity: the message confirmation, the snooze
 * setting, the finish popup with its ending ad, the first-use tutorial, and a partner app's
 * consent and finish flows. Each test opens a dialog through the SDK's own entry points and finds
 * it with ShadowDialog.getLatestDialog. It then taps buttons by id and checks callbacks, stored
 * settings and whether the screen finishes. idle advances the main looper so that dismissals and
 * posted work complete before the asserts.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.igaworks.ssp.AdPopcornSSP
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.ICashButtonSnoozeCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.cashbutton.product.button.LaunchChannelingBuilder
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchViewListener
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMoreMainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The SDK's dialogs, opened in the example's host activity after the button signed in. */
@RunWith(RobolectricTestRunner::class)
class SdkDialogsTest {

    @get:Rule
    val host = CashButtonTestHost()

    /**
     * Clears ad fills before every test; tests that need an ending ad fill their placement
     * themselves.
     */
    @Before
    fun start() {
        AdPopcornSSP.clearFills()
    }

    /**
     * Advances the main looper clock, 600 ms unless told otherwise, running the tasks due in that
     * span.
     */
    private fun idle(millis: Long = 600) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    @Test
    fun theMessageDialogShowsItsTextAndConfirms() {
        val (activity, _) = host.showButton()
        var confirmed = false
        // show is called on the built dialog, so getLatestDialog returns it next.
        MessageDialogHelper.confirm(activity, R.string.zenrovel_string_message_error_common) { confirmed = true }.show()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.zenrovel_string_message_error_common),
            dialog.findViewById<TextView>(R.id.avt_cp_cmdl_tv_message)!!.text.toString())
        // The positive button runs the callback and dismisses the dialog; the idle lets the
        // dismissal finish before isShowing is read.
        dialog.findViewById<View>(R.id.avt_cp_cmdl_button_positive)!!.performClick()
        idle()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theSnoozeSettingTurnsTheButtonOffAndReportsOnClose() {
        val (activity, _) = host.showButton()
        var closed = false
        CashButtonConfig.showCashButtonSnoozePopup(activity, object : ICashButtonSnoozeCallback {
            override fun onSuccess() {
                closed = true
            }
        })
        // The popup opens asynchronously, so the test waits until the newest dialog is showing.
        host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The server's snooze period counts weeks.
        val description = dialog.findViewById<TextView>(R.id.avt_cp_alcsspd_tv_description)!!.text.toString()
        // The description text doubles as the failure message.
        assertTrue(description, description.contains("stays hidden for 1 week(s)"))
        val switch = dialog.findViewById<CompoundButton>(R.id.avt_cp_alcsspd_cash_button_switch)!!
        // The switch starts on; turning it off must change CashButtonSetting.cashButtonStatus at
        // once, with no save step.
        assertTrue(switch.isChecked)
        switch.isChecked = false
        assertFalse(CashButtonSetting.cashButtonStatus)
        dialog.findViewById<View>(R.id.avt_cp_alcsspd_close)!!.performClick()
        // Closing the dialog calls onSuccess.
        assertTrue(closed)
        // Sets the button's snooze status back once the checks are done.
        CashButtonConfig.setCashButtonSnoozeOff()
    }

    @Test
    fun theFinishDialogShowsTheEndingAdAndFinishesTheScreen() {
        host.server.placeAds("inApp", JSONObject().put("endingSSP", "ending-pop"))
        AdPopcornSSP.fillPlacements("ending-pop")
        val (activity, _) = host.showButton()
        host.syncSettings()
        // The second argument is passed as it stands.
        val dialog = FinishPopupDialog(activity, true)
        dialog.show()
        val content = dialog.findViewById<ViewGroup>(R.id.avtCmPfdLyContent)!!
        // The ending ad is in once the content frame holds one child.
        host.waitFor { content.childCount == 1 }
        // Cancel closes the dialog and leaves the activity running; the same dialog is then shown
        // again for the finish path.
        dialog.findViewById<View>(R.id.avtCmPfdTvCancel)!!.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        dialog.show()
        dialog.findViewById<View>(R.id.avtCmPfdTvFinish)!!.performClick()
        idle()
        assertTrue(activity.isFinishing)
        // release is called after the activity is finishing.
        dialog.release()
    }

    @Test
    fun theTutorialShowsWhenAFirstTimeUserWithCoinsOpensTheMainScreenAndTheSheetCarriesOnWhenItEnds() {
        // The tutorial is switched on at the server before the button launches.
        host.server.showTutorial()
        // The host app opens the main screen from its own button.
        CashButtonConfig.setUseCustomCashButton(true)
        val layout = host.launchButton()
        // Coins must be in the store before the main screen opens; the tutorial is then awaited as
        // the newest showing dialog.
        host.server.fillButton(PrefRepository.Account.accessToken, 30)
        AppDataStore.Coin.synchronization()
        host.waitFor { AppDataStore.Coin.balance > 0 }
        CashButtonExample.openMainScreen(layout)
        host.waitFor { ShadowDialog.getLatestDialog() is TutorialDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog()
        // Three taps on the guide button step through the tutorial. Each tap is followed by 600 ms
        // of looper time and 600 ms of real time, so both clocks have moved before the next tap.
        repeat(3) {
            dialog.findViewById<View>(R.id.avt_cp_alcig_iv_guide_floating_button)!!.performClick()
            idle()
            Thread.sleep(600)
        }
        idle()
        assertFalse(dialog.isShowing)
        // The tutorial's end must clear the first-time flag.
        assertFalse(PrefRepository.Tutorial.isFirst)
        // The sheet's own opening steps run once the tutorial is over: the layer that closes it.
        host.waitFor { layout.findViewById<View>(R.id.avt_cp_base_view_background_action_layer)!!.isShown }
    }

    /** A partner app (the server links it as channeling) starts the SDK's builder for its own user. */
    private fun channelingLauncher(consent: Boolean = false): Pair<CashButtonExample.HostActivity, LaunchChannelingBuilder> {
        // The partner app is registered with the channeling type before the launcher is made;
        // consent is required only when the caller asks for it.
        host.server.addApp(CHANNELING_APP_ID, CashButtonTestHost.APP_SECRET, "channeling_direct")
        if (consent) host.server.requireUserConsent(CHANNELING_APP_ID)
        return host.channelingLauncher("partner-user-7", CHANNELING_APP_ID)
    }

    @Test
    fun aPartnerAppsButtonWaitsAsADummyUntilTheUserConsentsInItsDialog() {
        val (activity, launcher) = channelingLauncher(consent = true)
        var layout: CashButtonLayout? = null
        launcher.launchButton(activity, object : ILaunchButtonListener {
            override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                layout = cashButtonLayout
            }

            override fun onFailure(error: String) = Unit
        })
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Two children in the content view are the host's own view and the button the launch
        // added; the listener's layout stays null while consent is pending.
        host.waitFor { content.childCount == 2 }
        assertEquals(null, layout)
        // Tapping the waiting button opens the consent dialog.
        content.getChildAt(1).performClick()
        // The user reads the terms a moment (the button takes no tap in the device's first 600 ms).
        idle(1000)
        // Allowing posts the terms consent, after which the real layout reaches onSuccess.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_allow)!!.performClick()
        host.waitFor { layout != null }
        assertTrue(host.server.requests().contains("POST /user/consent/terms"))
    }

    @Test
    fun backOnThePartnerAppsMainMenuAsksWithTheFinishDialogAndItsEndingAd() {
        host.server.placeAds("inApp", JSONObject().put("endingSSP", "ending-pop"))
        AdPopcornSSP.fillPlacements("ending-pop")
        val (activity, launcher) = channelingLauncher()
        launcher.launchView(activity, object : ILaunchViewListener {
            override fun onSuccess() = Unit
            override fun onFailure() = Unit
        })
        // launchView starts the menu screen, which openStarted builds; the cast fails if any other
        // screen was started.
        val menu = host.openStarted() as CashMoreMainActivity
        // Back goes to the menu's button layout once it is there.
        host.waitFor { menu.cashButtonLayout != null }
        // Back on the menu must open the finish dialog, whose content then receives the filled
        // ending ad.
        menu.onBackPressed()
        host.waitFor { ShadowDialog.getLatestDialog() is FinishPopupDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog()
        host.waitFor { dialog.findViewById<ViewGroup>(R.id.avtCmPfdLyContent)!!.childCount == 1 }
        dialog.findViewById<View>(R.id.avtCmPfdTvFinish)!!.performClick()
        idle()
        // Finish ends the menu screen.
        assertTrue(menu.isFinishing)
    }

    companion object {
        /**
         * App ID that channelingLauncher registers with the server for the partner app.
         */
        const val CHANNELING_APP_ID = "app-partner"
    }
}
