package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.zenrovel.sdk.cashbutton.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sign-up/recovery wizard and the phone verification screen as the SDK starts them (More tab,
 * guest nickname tap, and a non-verified member's cash button tap).
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun open(className: String): Activity {
        val type = Class.forName(className) as Class<Activity>
        return Robolectric.buildActivity(type, Intent().setClassName(application, className)).setup().get()
    }

    @Test
    fun registerOpensOnTheLobbyAndJoinLeadsToThePhoneStep() {
        val activity = open("com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity")
        val join = activity.findViewById<View>(R.id.avt_cp_arf_button_join)!!
        assertNotNull(join)
        join.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A user who has not agreed to share the phone number confirms the agreement popup first.
        activity.findViewById<View>(R.id.avt_cp_cmdl_button_positive)?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById<EditText>(R.id.avt_cp_ajpvf_et_phone_number))
    }

    @Test
    fun phoneStepEnablesNextOnlyForElevenDigits() {
        val activity = open("com.zenrovel.sdk.cashbutton.ui.common.account.verify.VerifyPhoneNumberActivity")
        val number = activity.findViewById<EditText>(R.id.avt_cp_avpnif_et_phone_number)!!
        val next = activity.findViewById<View>(R.id.avt_cp_avpnif_button_next)!!
        number.setText("0212345678")
        assertFalse(next.isEnabled)
        number.setText("01012345678")
        assertTrue(next.isEnabled)
    }
}
