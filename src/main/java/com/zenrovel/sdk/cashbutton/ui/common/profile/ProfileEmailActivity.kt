/*
 * Lets the user change the account email. Each text change checks the trimmed input with
 * getVerifyEmail, and only a passing value enables the confirm button. A click on that button, or
 * the keyboard's done action, sends the field's text through ApiAccount.putMe. The callback
 * reaches the activity through weakActivity and stops early if the activity is gone or not alive.
 * On success the email is stored in PrefRepository.Account and Flower.profileUpdate is told; on
 * failure the error dialog returns focus to the field.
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
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileEmailActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ProfileEmailActivity : AppBaseActivity<AvtcbLyProfileEmailActivityBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    companion object {
        const val NAME = "ProfileEmailActivity"
        const val CODE = "00100"

        /**
         * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is
         * brought forward and the activities above it are finished; no transition animation is
         * used.
         */
        fun start(activity: Activity) {
            activity.start(Intent(activity, ProfileEmailActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpPeaHeader?.actionBack { finish() }
        // Starts disabled because the field is empty until onTextChanged runs; the activity itself
        // handles the clicks, editor actions and text changes.
        binding?.avtCpPeaButtonConfirm?.isEnabled = false
        binding?.avtCpPeaButtonConfirm?.setOnClickListener(this)
        binding?.avtCpPeaEtEmail?.setOnEditorActionListener(this)
        binding?.avtCpPeaEtEmail?.addTextChangedListener(this)
    }

    // The keyboard's done action submits only while the confirm button is enabled.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) when (binding?.avtCpPeaButtonConfirm?.isEnabled == true) {
            true -> binding?.avtCpPeaButtonConfirm?.performClick()
            false -> Unit
        }
        // Returning false leaves the action unconsumed, so the default IME handling still runs
        // after the click.
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val trimValue = s.toString().trim { it <= ' ' }
        // A valid value enables confirm and gives the line under the field one color; an invalid
        // one disables confirm and gives it the other color.
        if (with(CommonExtension) { trimValue.getVerifyEmail() }) {
            binding?.avtCpPeaButtonConfirm?.isEnabled = true
            binding?.avtCpPeaLineVerify?.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding?.avtCpPeaButtonConfirm?.isEnabled = false
            binding?.avtCpPeaLineVerify?.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun onClick(v: View?) {
        when (v?.id) {
            // The field's text is read at the moment of the click and passed to requestEmail.
            R.id.avt_cp_pea_button_confirm -> requestEmail(binding?.avtCpPeaEtEmail?.text.toString())

            else -> Unit
        }
    }

    private fun requestEmail(email: String) {
        ApiAccount.putMe(reqUser = ReqUser(email = email), callback = object :
            IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // The response can arrive after the screen is gone; then the weak reference or the
                // isAlive check skips all work, including saving the email.
                val weak = weakActivity?.get() ?: return
                if (!weak.isAlive) return
                // The local copy is saved only after the server accepts the change, and Flower is
                // then told, with this activity's name as the source.
                PrefRepository.Account.email = email
                Flower.profileUpdate(this@ProfileEmailActivity.activityName)
                loadingDialog?.dismiss()
                // The activity finishes only when the user confirms this dialog.
                MessageDialogHelper.confirm(
                    activity = weak,
                    resId = R.string.zenrovel_string_email_has_been_changed,
                    onConfirm = { finish() }
                ).show()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                val weak = weakActivity?.get() ?: return
                if (!weak.isAlive) return
                loadingDialog?.dismiss()
                // Once the user closes the error dialog, focus goes back to the email field so it
                // can be edited and sent again.
                failure.showDialog(weak) {
                    binding?.avtCpPeaEtEmail?.requestFocus()
                }
            }
        })
    }
}
