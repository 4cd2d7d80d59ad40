/*
 * Drives the SDK's account screens under Robolectric through their own views: the register
 * wizard's sign-up and recovery paths, and the separate phone verification screen. Each test shows
 * the host's button, sets any PrefRepository.Account state the screen reads, starts the SDK
 * activity and takes the activity the host reports as started. Input goes through type and click,
 * which both drain the main looper so posted work runs before the next step. Server turns are
 * awaited with waitFor, and verification codes are read back from the test server rather than
 * typed from memory. Assertions check both the server's request log and the values left in
 * PrefRepository.Account.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.account.verify.PhoneNumberInputFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.verify.VerifyPhoneNumberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The sign-up/recovery wizard and the phone verification screen, opened by the intents the SDK
 * builds (More tab, guest nickname tap, a non-verified member's cash button tap), against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * JUnit rule holding the test host; every helper and test reaches the server, the application
     * and the started activities through it.
     */
    @get:Rule
    val host = CashButtonTestHost()

    /**
     * Returns the activity the host reports as started; call it only after something has started
     * one.
     */
    private fun nextStarted() = host.openStarted()

    /** The host app's cash button, then the SDK's register screen with the phone agreement as given. */
    private fun openRegister(hasPhoneAgreement: Boolean): Activity {
        val (hostActivity, _) = host.showButton()
        // Written between showing the button and starting the screen, so the register screen
        // starts with the agreement exactly as the test gives it.
        PrefRepository.Account.hasPhoneAgreement = hasPhoneAgreement
        AccountRegisterActivity.start(hostActivity)
        return nextStarted()
    }

    /**
     * Runs every task queued on the main looper; Robolectric runs posted work only when the looper
     * is idled, so each interaction helper ends with this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.click(id: Int) {
        // The !! fails the test at once if the current step's layout has no view with this id.
        findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun Activity.type(id: Int, text: String) {
        findViewById<EditText>(id)!!.setText(text)
        idle()
    }

    /**
     * findViewById gives null until the step holding id is attached, so this waits for the wizard
     * to reach that step.
     */
    private fun Activity.waitForView(id: Int) = host.waitFor { findViewById<View>(id) != null }

    private fun positiveOfLatestDialog() {
        // getLatestDialog returns the dialog shown last, so call this right after the action that
        // opens the dialog you mean to confirm.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.avt_cp_cmdl_button_positive)!!.performClick()
        idle()
    }

    @Test
    fun signUpVerifiesThePhoneTakesTheProfileAndShowsTheRecoveryCode() {
        val register = openRegister(hasPhoneAgreement = false)
        // Without the phone agreement, join first asks for it in a dialog; accepting it must store
        // the flag as true.
        register.click(R.id.avt_cp_arf_button_join)
        positiveOfLatestDialog()
        assertTrue(PrefRepository.Account.hasPhoneAgreement)

        register.type(R.id.avt_cp_ajpvf_et_phone_number, "01012345678")
        register.click(R.id.avt_cp_ajpvf_button_next)
        register.waitForView(R.id.avt_cp_ajpvcf_et_phone_verify_input)
        // The code is the one the test server sent to this number, so the typed code always
        // matches.
        register.type(R.id.avt_cp_ajpvcf_et_phone_verify_input, host.server.securityCodeSentTo("01012345678"))
        register.click(R.id.avt_cp_ajpvcf_button_confirm)
        register.waitForView(R.id.avt_cp_ajtf_cb_terms_check_all)

        // Terms, nickname, gender, birth year and email are then filled and advanced in the
        // wizard's order.
        register.click(R.id.avt_cp_ajtf_cb_terms_check_all)
        register.click(R.id.avt_cp_ajtf_button_next)
        register.type(R.id.avt_cp_ajnf_et_nickname, "tester")
        register.click(R.id.avt_cp_ajnf_button_next)
        register.waitForView(R.id.avt_cp_ajgf_ly_gender_male)
        register.click(R.id.avt_cp_ajgf_ly_gender_male)
        register.click(R.id.avt_cp_ajgf_button_next)
        register.type(R.id.avt_cp_ajaf_et_age, "1990")
        register.click(R.id.avt_cp_ajaf_button_next)
        register.type(R.id.avt_cp_ajef_et_email, "tester@mail.example")
        register.click(R.id.avt_cp_ajef_button_next)

        register.waitForView(R.id.avt_cp_ajcf_tv_recovery_code)
        val code = register.findViewById<TextView>(R.id.avt_cp_ajcf_tv_recovery_code)!!
        // The recovery code view exists before its text arrives, so the text is awaited on its own
        // before it is compared.
        host.waitFor { code.text.isNotEmpty() }
        // The last step links the account with POST /user/link; the recovery code shown must equal
        // the providerUserID stored afterwards.
        assertTrue(host.server.requests().contains("POST /user/link"))
        assertEquals(PrefRepository.Account.providerUserID, code.text.toString())
        assertEquals("tester", PrefRepository.Account.nickname)
    }

    @Test
    fun recoveryFindsTheCodeByPhoneAndLogsInWithIt() {
        // A member elsewhere verified this phone number; this device is a new guest.
        host.server.addMember(CashButtonTestHost.APP_ID, "01055556666")
        // The agreement is already given, so the recovery path is entered without an agreement
        // dialog.
        val register = openRegister(hasPhoneAgreement = true)
        // Kept so the end of the test can show that the recovery login replaced the guest's access
        // token.
        val guestToken = PrefRepository.Account.accessToken
        register.click(R.id.avt_cp_arf_button_recovery)
        // The lost path finds the code by a verified phone number instead of asking the user to
        // type it.
        register.click(R.id.avt_cp_arcf_button_lost)

        register.type(R.id.avt_cp_arpvf_et_phone_number, "01055556666")
        register.click(R.id.avt_cp_arpvf_button_next)
        register.waitForView(R.id.avt_cp_arpvcf_et_verify_code)
        register.type(R.id.avt_cp_arpvcf_et_verify_code, host.server.securityCodeSentTo("01055556666"))
        register.click(R.id.avt_cp_arpvcf_button_confirm)

        // The code found by phone fills the recovery step; next logs in with it.
        register.waitForView(R.id.avt_cp_arcf_et_code)
        val code = register.findViewById<EditText>(R.id.avt_cp_arcf_et_code)!!
        host.waitFor { code.text.isNotEmpty() }
        register.click(R.id.avt_cp_arcf_button_next)
        // Ends only once the recovery login was requested and a different access token was stored.
        host.waitFor { host.server.requests().contains("PUT /user/login/recovery") && PrefRepository.Account.accessToken != guestToken }
    }

    @Test
    fun aWrongRecoveryCodeShowsTheServersMessage() {
        val register = openRegister(hasPhoneAgreement = true)
        register.click(R.id.avt_cp_arf_button_recovery)
        // A code the test server has no account for.
        register.type(R.id.avt_cp_arcf_et_code, "NOPE00")
        register.click(R.id.avt_cp_arcf_button_next)
        // A local function, so each call looks up the newest dialog; the ?. calls give null while
        // no dialog is shown yet.
        fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.avt_cp_cmdl_tv_message)
        host.waitFor { message()?.text?.isNotEmpty() == true }
        // The dialog shows the server's message text unchanged.
        assertEquals("no account for this recovery code", message()!!.text.toString())
        assertTrue(message()!!.isShown)
    }

    @Test
    fun phoneVerificationAcceptsTheSentCodeAndMarksTheAccountVerified() {
        val (hostActivity, _) = host.showButton()
        VerifyPhoneNumberActivity.start(hostActivity)
        val verify = nextStarted()
        val next = verify.findViewById<View>(R.id.avt_cp_avpnif_button_next)!!
        verify.type(R.id.avt_cp_avpnif_et_phone_number, "0212345678")
        // The first number leaves next disabled; the second one is the number the code is sent to.
        assertFalse(next.isEnabled)
        verify.type(R.id.avt_cp_avpnif_et_phone_number, "01098765432")
        verify.click(R.id.avt_cp_avpnif_button_next)
        verify.waitForView(R.id.avt_cp_avpncf_et_verify_code)
        verify.type(R.id.avt_cp_avpncf_et_verify_code, host.server.securityCodeSentTo("01098765432"))
        verify.click(R.id.avt_cp_avpncf_button_confirm)
        // Confirming updates the user with PUT /user/me, after which the screen finishes and the
        // account must be marked phone-verified.
        host.waitFor { host.server.requests().contains("PUT /user/me") }
        host.waitFor { verify.isFinishing }
        assertTrue(PrefRepository.Account.phoneNumberVerified)
    }

    @Test
    fun aCodeSentWhileTheAppIsInTheBackgroundShowsTheCodeStepOnReturn() {
        val (hostActivity, _) = host.showButton()
        VerifyPhoneNumberActivity.start(hostActivity)
        host.waitFor { shadowOf(host.application).peekNextStartedActivity() != null }
        // Built by hand from the started Intent instead of through nextStarted, so the test holds
        // the controller and drives pause, stop, start and resume itself.
        val screen = Robolectric.buildActivity(VerifyPhoneNumberActivity::class.java, shadowOf(host.application).nextStartedActivity).setup()
        val verify = screen.get()
        verify.type(R.id.avt_cp_avpnif_et_phone_number, "01098765432")
        // The user taps next and leaves the app before the server answers.
        verify.findViewById<View>(R.id.avt_cp_avpnif_button_next)!!.performClick()
        // Stopped before the server's reply is handled, so the reply lands while the screen is in
        // the background.
        screen.pause().stop()
        // verificationID turns non-empty once the reply is handled; the idle then drains whatever
        // the reply posted while the screen was still stopped.
        host.waitFor { verify.verificationID.isNotEmpty() }
        idle()
        // Returning to the foreground must then bring up the code step.
        screen.start().resume()
        verify.waitForView(R.id.avt_cp_avpncf_et_verify_code)
    }

    @Test
    fun theNumberStepStillSendsTheCodeAfterItsViewWasRebuilt() {
        val (hostActivity, _) = host.showButton()
        VerifyPhoneNumberActivity.start(hostActivity)
        // Cast so the activity's supportFragmentManager is reachable.
        val verify = nextStarted() as VerifyPhoneNumberActivity
        // The step's view is taken down and built again without a new fragment (as a pager does).
        val step = verify.supportFragmentManager.fragments.first { it is PhoneNumberInputFragment }
        // commitNow runs each transaction at once: detach destroys the step's view and attach
        // creates a new one on the same fragment instance, so the typing and click below reach the
        // rebuilt views.
        verify.supportFragmentManager.beginTransaction().detach(step).commitNow()
        verify.supportFragmentManager.beginTransaction().attach(step).commitNow()
        verify.type(R.id.avt_cp_avpnif_et_phone_number, "01098765432")
        verify.click(R.id.avt_cp_avpnif_button_next)
        verify.waitForView(R.id.avt_cp_avpncf_et_verify_code)
    }
}
