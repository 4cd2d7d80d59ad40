package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.IButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoginAnotherAccountPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.WrongPasswordPopupDialog
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchViewListener
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginAuthCodeDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreSelectAppsDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileAppLinkActivity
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
 * The channeling main menu (an app the server links as "channeling_direct"), launched for the partner
 * app's own user or reached through the login popup with its auth code login, the app chooser for a partner user linked in several apps, and the PIN pad
 * that switches to another linked app.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelingScreensTest {

    @get:Rule
    val host = CashButtonTestHost("channeling_direct")
    private val server get() = host.server

    @Before
    fun startServer() {
        server.addApp(OTHER_APP_ID, "secret-other", "channeling_direct")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The host app's part for a channeling app: its partner login data, then the SDK's start. */
    private fun startChanneling(appData: ZenrovelAppData): Activity {
        host.initialise()
        val activity = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        CashButtonConfig.appData = appData
        // The user taps a moment after the app started (the start ignores taps within 500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CashButtonConfig.start(activity)
        return activity
    }

    /** The showing dialog of that type (another, such as a server popup, may have opened after it). */
    private fun waitForDialog(type: Class<out Dialog>): Dialog {
        fun shown() = ShadowDialog.getShownDialogs().lastOrNull { type.isInstance(it) && it.isShowing }
        host.waitFor { shown() != null }
        return shown()!!
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        host.layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun waitForMainMenu(): Activity {
        val menu = host.openStarted()
        assertTrue(menu is CashMoreMainActivity)
        return menu
    }

    @Test
    fun thePartnerAppLaunchesTheMainMenuForItsOwnUserWithTheServersMenuCards() {
        val (activity, launcher) = host.channelingLauncher("partner-user-4")
        launcher.launchView(activity, object : ILaunchViewListener {
            override fun onSuccess() = Unit
            override fun onFailure() = Unit
        })
        val menu = waitForMainMenu()
        assertTrue(server.requests().contains("POST /user/link"))
        // The menu is built card by card in the server's order; the roulettes come first.
        val cards = menu.findViewById<ViewGroup>(R.id.avtCmmFScrollView)!!
        host.waitFor { cards.childCount > 0 }
        assertEquals(MainMenuItem.MenuType.Roulette.title, cards.getChildAt(0).findViewById<TextView>(R.id.avtCmWucTvSection)!!.text.toString())
    }

    @Test
    fun theLoginPopupOfAPartnerAppWithoutLoginDataLogsInWithAnAuthCode() {
        val authCode = server.addLinkedMember(CashButtonTestHost.APP_ID, "kakao", "kakao-user-1", null)
        startChanneling(ZenrovelAppData())
        val login = waitForDialog(CashMoreLoginDialog::class.java)
        login.findViewById<View>(R.id.avtCmLdBtAuthCode)!!.performClick()
        val codeDialog = waitForDialog(CashMoreLoginAuthCodeDialog::class.java)
        codeDialog.findViewById<EditText>(R.id.avtCmLacdEtAuthCode)!!.setText(authCode)
        // The user types the code for a while (the start ignores taps within 500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        codeDialog.findViewById<View>(R.id.avtCmLacdBtConfirm)!!.performClick()
        waitForMainMenu()
        assertTrue(!codeDialog.isShowing && !login.isShowing)
        assertTrue(server.requests().contains("POST /user/login/authcode"))
        assertTrue(PrefRepository.Account.userID.isNotEmpty())
    }

    @Test
    fun withoutLoginDataShowingTheButtonAnswersWithNoButtonBesideTheLoginPopup() {
        host.initialise()
        val activity = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        CashButtonConfig.appData = ZenrovelAppData()
        var answered = false
        CashButtonExample.showButton(activity, object : IButtonCallback {
            override fun onSuccess(view: FloatingButtonLayout?) {
                answered = view == null
            }
        })
        waitForDialog(CashMoreLoginDialog::class.java)
        host.waitFor { answered }
    }

    @Test
    fun theAppChooserListsTheAppsLinkedToThePartnerUserAndLogsInToThePickedOne() {
        server.addLinkedMember(CashButtonTestHost.APP_ID, "kakao", "kakao-user-2", null)
        server.addLinkedMember(OTHER_APP_ID, "kakao", "kakao-user-2", null)
        startChanneling(ZenrovelAppData(oAuth = "kakao-user-2"))
        val chooser = waitForDialog(CashMoreSelectAppsDialog::class.java)
        val list = chooser.findViewById<RecyclerView>(R.id.avt_cp_crwvl_inner_list)!!
        assertEquals(2, list.adapter!!.itemCount)
        tapRow(list, 0)
        waitForMainMenu()
        assertTrue(server.requests().contains("POST /user/login/authcode"))
        assertTrue(CashButtonSetting.appID in setOf(CashButtonTestHost.APP_ID, OTHER_APP_ID))
    }

    @Test
    fun thePinPadRefusesAWrongPinWithTheWrongPasswordDialogAndSwitchesAppsOnTheRightOne() {
        val authCode = server.addLinkedMember(CashButtonTestHost.APP_ID, "kakao", "kakao-user-3", null)
        server.addLinkedMember(OTHER_APP_ID, "kakao", "kakao-user-3", with(CommonExtension) { "123456".toSHA512 })
        val activity = startChanneling(ZenrovelAppData(authCode = authCode))
        val menu = waitForMainMenu() as CashMoreMainActivity
        // The menu's cash button syncs the settings once more; their update closes the SDK's open
        // screens, so the user goes on once the menu has settled.
        host.waitFor { menu.cashButtonLayout != null }
        idle()
        assertEquals(CashButtonTestHost.APP_ID, CashButtonSetting.appID)

        ProfileAppLinkActivity.start(activity)
        val appLink = host.openStarted()
        val list = appLink.findViewById<RecyclerView>(R.id.avt_cp_crwvl_inner_list)!!
        host.waitFor { list.adapter?.itemCount == 1 }
        tapRow(list, 0)
        waitForDialog(LoginAnotherAccountPopupDialog::class.java).findViewById<View>(R.id.avtCmLaadTvChange)!!.performClick()
        val pinPad = waitForDialog(CashMorePasswordInputDialog::class.java)
        fun enter(pin: String) = pin.forEach { digit ->
            pinPad.findViewById<View>(PIN_KEYS[digit - '0'])!!.performClick()
            idle()
        }

        enter("000000")
        val wrong = waitForDialog(WrongPasswordPopupDialog::class.java)
        wrong.findViewById<View>(R.id.avtCmWpdTvConfirm)!!.performClick()
        idle()
        assertTrue(pinPad.isShowing)

        enter("123456")
        host.waitFor { CashButtonSetting.appID == OTHER_APP_ID }
        assertTrue(!pinPad.isShowing)
        // The start goes on in the other app: its main menu opens and the app-link screen closes.
        waitForMainMenu()
        host.waitFor { appLink.isFinishing }
    }

    private companion object {
        const val OTHER_APP_ID = "app-other"
        val PIN_KEYS = intArrayOf(
            R.id.avtCmPidTvNum0, R.id.avtCmPidTvNum1, R.id.avtCmPidTvNum2, R.id.avtCmPidTvNum3, R.id.avtCmPidTvNum4,
            R.id.avtCmPidTvNum5, R.id.avtCmPidTvNum6, R.id.avtCmPidTvNum7, R.id.avtCmPidTvNum8, R.id.avtCmPidTvNum9
        )
    }
}
