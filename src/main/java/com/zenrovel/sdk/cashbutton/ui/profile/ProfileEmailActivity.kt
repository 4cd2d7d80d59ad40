/*
 * Lets the user change their account email. The Confirm button starts disabled and is enabled only
 * while the trimmed text passes verifyEmail; each change also recolours the underline. Pressing
 * Done clicks Confirm only when it is enabled, and the click sends the field text to
 * ApiAccount.putMe. On success the email is stored in PrefRepository, Flower.profileUpdate is
 * called, and a confirm dialog closes the screen; on failure an error dialog returns focus to the
 * field.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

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
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.verifyEmail
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class ProfileEmailActivity : AppBaseActivity(), TextWatcher, TextView.OnEditorActionListener,
    View.OnClickListener {

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileEmailActivity"

        /**
         * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP, passing false as start's third argument,
         * unlike the age screen.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileEmailActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    // region # override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_email_activity)

        findViewById<HeaderSmallView>(R.id.avt_cp_pea_header).actionBack {
            finish()
        }
        // Disabled before the watcher is attached, so the empty field can't be submitted until
        // onTextChanged sees a valid address.
        findViewById<Button>(R.id.avt_cp_pea_button_confirm).isEnabled = false
        findViewById<Button>(R.id.avt_cp_pea_button_confirm).setOnClickListener(this@ProfileEmailActivity)
        findViewById<EditText>(R.id.avt_cp_pea_et_email).setOnEditorActionListener(this@ProfileEmailActivity)
        findViewById<EditText>(R.id.avt_cp_pea_et_email).addTextChangedListener(this@ProfileEmailActivity)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The trimmed text is checked on every keystroke; a failing address keeps the button
        // disabled and the line red.
        if (s.toString().trim { it <= ' ' }.verifyEmail) {
            findViewById<Button>(R.id.avt_cp_pea_button_confirm).isEnabled = true
            findViewById<View>(R.id.avt_cp_pea_line_verify)
                .setBackgroundColor(Color.parseColor("#212121"))
        } else {
            findViewById<Button>(R.id.avt_cp_pea_button_confirm).isEnabled = false
            findViewById<View>(R.id.avt_cp_pea_line_verify)
                .setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (findViewById<Button>(R.id.avt_cp_pea_button_confirm).isEnabled)
                    findViewById<Button>(R.id.avt_cp_pea_button_confirm).performClick()
            }
        }
        // The Done event is left unconsumed after the optional click, so the default editor
        // handling still runs.
        return false
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.avt_cp_pea_button_confirm) {
            // The untrimmed field text is sent, even though validation looked at the trimmed form.
            val email = findViewById<EditText>(R.id.avt_cp_pea_et_email).text.toString()
            requestEmail(email = email)
        }
    }
    // endregion

    // region # network
    private fun requestEmail(email: String) {
        ApiAccount.putMe(ReqUser(email = email), object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // The address is saved locally only inside onSuccess, so a rejected change never
                // reaches PrefRepository.
                PrefRepository.Account.email = email
                Flower.profileUpdate()
                loadingDialog.dismiss()

                // The screen closes only from the confirm dialog's callback, so the user sees the
                // success message before leaving.
                MessageDialogHelper.confirm(
                    context = this@ProfileEmailActivity,
                    messageRes = R.string.zenrovel_string_email_has_been_changed,
                ) {
                    finish()
                }.show()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                // Passes a callback that focuses the email field again so the address can be
                // corrected and resent.
                showDialog(failure, this@ProfileEmailActivity) {
                    findViewById<EditText>(R.id.avt_cp_pea_et_email).requestFocus()
                }
            }
        })
    }
    // endregion
}
