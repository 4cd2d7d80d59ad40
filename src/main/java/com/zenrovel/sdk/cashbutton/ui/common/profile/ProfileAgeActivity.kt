/*
 * Lets the user edit their birth year and save it to the account. The field is prefilled from
 * PrefRepository, and each text change runs a check that turns the Next button and the red or grey
 * highlight on or off. Pressing Done on the keyboard clicks Next only while it is enabled, so both
 * routes end in requestAccountUpdate. The year is written back to PrefRepository only after
 * ApiAccount.putMe succeeds, and then the screen closes.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.databinding.ProfileAgeActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class ProfileAgeActivity : AppBaseActivity<ProfileAgeActivityBinding>(), TextWatcher, TextView.OnEditorActionListener,
    View.OnClickListener {

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileAgeActivity"

        /**
         * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP, so if an instance is already in the
         * task, the activities above it are removed instead of a second copy being stacked.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileAgeActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value
            )
        }
    }

    /**
     * Set only when onTextChanged accepts a year; the request reads the field directly rather than
     * this value.
     */
    private var birthYear: String = ""
    private var messageRangeDescription: String = ""

    // region # override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding!!.avtCpPaaHeader.actionBack {
            finish()
        }
        // Fills the hint's format string with the lower and upper bounds of
        // AppConstants.Account.ageRange, turned into strings.
        messageRangeDescription = getString(R.string.zenrovel_string_birth_year_limit)
            .format(
                AppConstants.Account.ageRange.first.toString(),
                AppConstants.Account.ageRange.second.toString()
            )
        binding!!.avtCpPaaTvAgeRange.text = messageRangeDescription
        // The text watcher is attached after this prefill, so the stored year is not checked here
        // and the button keeps its layout state until the first edit.
        binding!!.avtCpPaaEtAge.setText(PrefRepository.Account.birthYear)
        binding!!.avtCpPaaButtonNext.setOnClickListener(this@ProfileAgeActivity)
        binding!!.avtCpPaaEtAge.setOnEditorActionListener(this@ProfileAgeActivity)
        binding!!.avtCpPaaEtAge.addTextChangedListener(this@ProfileAgeActivity)
    }

    override fun afterTextChanged(s: Editable?) {
        // empty
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // empty
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trims every character at or below space before checking; the year is accepted only when
        // exactly four characters remain.
        s.toString().trim { it <= ' ' }.apply {
            var isVerified = false
            if (length == 4) {
                try {
                    // Non-digit input such as "19a0" throws here and jumps to the catch block.
                    val inputBirthYear = this.toInt()
                    // The range check includes both ends, so a year equal to either bound of
                    // ageRange passes.
                    if (AppConstants.Account.ageRange.first <= inputBirthYear
                        && AppConstants.Account.ageRange.second >= inputBirthYear
                    ) {
                        birthYear = this.toString()
                        isVerified = true
                    }
                } catch (e: Exception) {
                    // Clearing the text fires onTextChanged again with an empty string, which
                    // disables Next; the outer call then also falls through to the unverified
                    // branch.
                    binding!!.avtCpPaaEtAge.setText("")
                    binding!!.avtCpPaaEtAge.requestFocus()
                    binding!!.avtCpPaaTvAgeRange
                        .setTextColor(Color.parseColor("#FF213D"))
                }
            }

            // A verified year enables Next and turns the line and hint grey; any other length, a
            // bad parse or an out-of-range year disables Next and turns both red.
            if (isVerified) {
                binding!!.avtCpPaaButtonNext.isEnabled = true
                binding!!.avtCpPaaLineVerify
                    .setBackgroundColor(Color.parseColor("#212121"))
                binding!!.avtCpPaaTvAgeRange
                    .setTextColor(Color.parseColor("#757575"))
            } else {
                binding!!.avtCpPaaButtonNext.isEnabled = false
                binding!!.avtCpPaaLineVerify
                    .setBackgroundColor(Color.parseColor("#FF213D"))
                binding!!.avtCpPaaTvAgeRange
                    .setTextColor(Color.parseColor("#FF213D"))
            }
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (binding!!.avtCpPaaButtonNext.isEnabled)
                    binding!!.avtCpPaaButtonNext.performClick()
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default Done handling still
        // runs after the programmatic click.
        return false
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.avt_cp_paa_button_next) {
            requestAccountUpdate()
        }
    }
    // endregion

    // region # network
    private fun requestAccountUpdate() {
        loadingDialog?.show()

        // The untrimmed field text is captured once, so the success callback saves exactly the
        // value that was sent.
        val validAge = binding!!.avtCpPaaEtAge.text.toString()

        ApiAccount.putMe(
            ReqUser(birthYear = validAge),
            object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    loadingDialog?.dismiss()
                    // The local copy is updated only after the server accepts the change, so a
                    // failed request leaves the stored year as it was.
                    PrefRepository.Account.birthYear = validAge
                    showToast("나이가 변경되었습니다.")
                    finish()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog?.dismiss()
                    // The failure dialog gets a callback that puts focus back on the year field so
                    // the user can retry.
                    failure.showDialog(this@ProfileAgeActivity) {
                        binding!!.avtCpPaaEtAge.requestFocus()
                    }
                }
            }
        )
    }
    // endregion
}
