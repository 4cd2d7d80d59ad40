/*
 * Hosts the two verification steps, phone-number input and code entry, in one container and swaps
 * between them with fragment replace transactions. It holds the phoneNumber and verificationID
 * that the input step sets on success. currentIndex records the active step so that back presses
 * are honored only on the first step.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class VerifyPhoneNumberActivity : AppBaseActivity<AvtcbLyAccountVerifyPhoneNumberActivityBinding>() {

    companion object {
        const val NAME = "VerifyPhoneNumberActivity"
        const val CODE = "00100"


        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance on the task stack and clears the
         * activities above it.
         */
        fun start(activity: Activity, cancelable: Boolean = false) {
            val intent = Intent(activity, VerifyPhoneNumberActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value)
        }

    }

    var verificationID: String = ""
        private set
    var phoneNumber: String = ""
        private set

    /**
     * 0 means the number input step and 1 means the code step. It is set before each fragment
     * swap.
     */
    private var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every creation starts at the number input step, with no custom animation.
        this.movePhoneNumber()
    }


    override fun onBackPressed() {
        // At index 1 the back press is swallowed, so leaving the code step needs an explicit
        // navigation call.
        if (this.currentIndex == 0) super.onBackPressed()
    }

    fun movePhoneNumber(sortOrder: Boolean? = null) {
        this.currentIndex = 0
        transactionFragment(fragment = PhoneNumberInputFragment.createInstance(), sortOrder = sortOrder)
    }

    fun movePhoneNumberCode(sortOrder: Boolean) {
        this.currentIndex = 1
        transactionFragment(fragment = PhoneNumberCodeFragment.createInstance(), sortOrder = sortOrder)
    }

    fun closeActivity() {
        finish()
    }

    private fun transactionFragment(fragment: Fragment, sortOrder: Boolean? = null) {
        val transaction = supportFragmentManager.beginTransaction().apply {
            // null means no custom animation. true slides the new fragment in from the right and
            // the old one out to the left, and false does the reverse.
            sortOrder?.let { isOrderUp ->
                if (isOrderUp) {
                    setCustomAnimations(R.anim.avtcb_tst_slide_from_right, R.anim.avtcb_tst_slide_to_left)
                } else {
                    setCustomAnimations(R.anim.avtcb_tst_slide_from_left, R.anim.avtcb_tst_slide_to_right)
                }
            }
            replace(R.id.avt_cp_avpna_ly_content_view, fragment)
        }
        // commitAllowingStateLoss doesn't throw when the commit comes after the activity state has
        // been saved, such as from a late API callback.
        transaction.commitAllowingStateLoss()
    }

    fun updateVerificationID(verificationID: String) {
        this.verificationID = verificationID
    }

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }
}
