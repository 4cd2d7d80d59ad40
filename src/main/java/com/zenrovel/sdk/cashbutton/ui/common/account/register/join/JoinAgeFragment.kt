/*
 * Collects a four-digit birth year during account registration and checks it against
 * AppConstants.Account.ageRange as the user types. onTextChanged stores an accepted year and
 * drives the isEnabled setter, which keeps the Next button and the warning colours in step. When
 * the year equals the upper bound, the age-condition checkbox must be checked before Next is
 * enabled. Next, or the keyboard Done action while Next is enabled, runs moveToNext, which hands
 * the year to AccountRegisterActivity and opens the email step. A LoadingDialog created in
 * onCreate is dismissed on stop, on destroy and when the view is destroyed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinAgeFragmentBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class JoinAgeFragment : AppBaseFragment<AvtcbLyAccountJoinAgeFragmentBinding>(), TextWatcher, TextView.OnEditorActionListener {

    companion object {

        const val CODE = "00000"
        const val NAME = "JoinAgeFragment"

        fun createInstance(): JoinAgeFragment {
            return JoinAgeFragment()
        }
    }

    /**
     * The setter applies the state to the view before storing it: true enables Next with neutral
     * colours, false disables it and turns the underline and range text red. When binding is null,
     * only the stored flag changes.
     */
    var isEnabled: Boolean = false
        set(value) {
            if (value) {
                this.binding?.avtCpAjafButtonNext?.isEnabled = true
                this.binding?.avtCpAjafLineVerify?.setBackgroundColor(Color.parseColor("#212121"))
                this.binding?.avtCpAjafTvAgeRange?.setTextColor(Color.parseColor("#757575"))
            } else {
                this.binding?.avtCpAjafButtonNext?.isEnabled = false
                this.binding?.avtCpAjafLineVerify?.setBackgroundColor(Color.parseColor("#FF213D"))
                this.binding?.avtCpAjafTvAgeRange?.setTextColor(Color.parseColor("#FF213D"))
            }
            field = value
        }

    private var loadingDialog: LoadingDialog? = null

    /**
     * Set only by onTextChanged, and only to a four-digit value inside the range. It stays empty
     * until then and keeps its last accepted value after the text changes.
     */
    private var birthYear = ""
    private var messageRangeDescription = ""

    override fun onCompleteViewBinding() {
        // Both bounds go through toInt() before being formatted, so any fractional part is dropped
        // from the message shown under the field and in the out-of-range dialog.
        this.messageRangeDescription = String.format(getString(R.string.zenrovel_string_birth_year_limit), AppConstants.Account.ageRange.first.toInt().toString(), AppConstants.Account.ageRange.second.toInt().toString())

        this.binding?.avtCpAjafTvAge?.let {
            it.text = (getString(R.string.zenrovel_string_enter_age)).getInAppPointName()
        }
        this.binding?.avtCpAjafTvAgeRange?.let {
            it.text = messageRangeDescription
        }

        this.binding?.avtCpAjafEtAge?.setOnEditorActionListener(this)
        this.binding?.avtCpAjafEtAge?.addTextChangedListener(this)

        this.binding?.avtCpAjafButtonNext?.setOnClickListener {
            moveToNext()
        }

        this.binding?.avtCpAjafIvActionBack?.setOnClickListener {
            this.weakActivity?.get()?.let { activity ->
                if (activity.isAlive() && activity is AccountRegisterActivity) {
                    activity.moveJoinGender(false)
                }
            }
        }
        // The checkbox is only made visible for the upper-bound year. Checking it enables Next and
        // unchecking it disables Next again.
        this.binding?.avtCpAjafCbAgeCondition?.setOnCheckedChangeListener { buttonView, isChecked ->
            this.isEnabled = isChecked
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog needs a live activity. If the weak reference is already cleared,
        // loadingDialog stays null and every later dismiss call does nothing.
        this.weakActivity?.get()?.let { activity ->
            this.loadingDialog = LoadingDialog(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dismiss call only runs while available is true. Any exception is logged rather than
        // thrown out of the lifecycle callback.
        runCatching {
            if (available) {
                LogTracer.i { "JoinAgeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
                this.loadingDialog?.dismiss()
            }
        }.onFailure {
            LogTracer.e { "JoinAgeFragment -> onDestroy -> dismiss -> error -> ${it.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        runCatching {
            if (available) {
                LogTracer.i { "JoinAgeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
                this.loadingDialog?.dismiss()
            }
        }.onFailure {
            LogTracer.e { "JoinAgeFragment -> onStop -> dismiss -> error -> ${it.message}" }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        runCatching {
            // Clearing the reference here turns the later onStop and onDestroy dismiss calls into
            // no-ops for this instance.
            this.loadingDialog?.dismiss()
            this.loadingDialog = null
        }.onFailure {
            LogTracer.e { "AppRootFragment@onDestroyView::error: $it" }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Characters up to and including the space character are trimmed first, so a padded " 1990
        // " is still judged as four digits.
        val value = s.toString().trim { it <= ' ' }
        if (value.length == 4) {
            try {
                val yyyy = value.toInt()
                // With a range of 1950 to 2005, "1990" enables Next at once, while "2005" only
                // reveals the checkbox. A year outside the range runs neither branch, so Next
                // keeps the disabled state set while fewer than four characters were typed.
                if (AppConstants.Account.ageRange.first.toInt() <= yyyy && yyyy <= AppConstants.Account.ageRange.second.toInt()) {
                    this.birthYear = value
                    // the last allowed year needs the age condition to be checked first
                    if (AppConstants.Account.ageRange.second.toInt() == yyyy) {
                        this.binding?.avtCpAjafCbAgeCondition?.visibility = View.VISIBLE
                    } else {
                        this.isEnabled = true
                    }
                }
            } catch (e: Exception) {
                // Reached when the four characters are not an integer, for example "19a0".
                // Clearing the text fires onTextChanged again with an empty value, and that call
                // takes the reset branch below.
                this.binding?.avtCpAjafEtAge?.setText("")
                this.binding?.avtCpAjafEtAge?.requestFocus()
                this.binding?.avtCpAjafTvAgeRange?.setTextColor(Color.parseColor("#FF213D"))
            }
        } else {
            // Any length other than four unchecks and hides the checkbox and disables Next.
            // Because of this, editing away from the upper-bound year never leaves a stale checked
            // condition.
            this.binding?.avtCpAjafCbAgeCondition?.isChecked = false
            this.binding?.avtCpAjafCbAgeCondition?.visibility = View.GONE
            this.isEnabled = false
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done only acts when Next is enabled, so it follows the same gating as a tap.
            // Returning false lets the editor's default Done handling still run.
            if (this.binding?.avtCpAjafButtonNext?.isEnabled == true) {
                this.binding?.avtCpAjafButtonNext?.performClick()
            }
        }
        return false
    }

    private fun moveToNext() {
        // The range is checked again before leaving. An in-range year is passed to the activity
        // before the email step opens. Otherwise a confirm dialog shows the range message, and
        // confirming it clears the field and refocuses it.
        if (AppConstants.Account.ageRange.first.toInt() <= this.birthYear.toInt() && this.birthYear.toInt() <= AppConstants.Account.ageRange.second.toInt()) {
            this.weakActivity?.get()?.let { activity ->
                if (activity.isAlive() && activity is AccountRegisterActivity) {
                    activity.updateBirthYear(birthYear = this.birthYear)
                    activity.moveJoinEmail(true)
                }
            }
        } else {
            this.weakActivity?.get()?.let { activity ->
                if (activity.isAlive() && activity is AccountRegisterActivity) {
                    MessageDialogHelper.confirm(
                            activity = activity,
                            message = this.messageRangeDescription
                    ) {
                        this.binding?.avtCpAjafEtAge?.setText("")
                        this.binding?.avtCpAjafEtAge?.requestFocus()
                    }.show()
                }
            }
        }
    }

}
