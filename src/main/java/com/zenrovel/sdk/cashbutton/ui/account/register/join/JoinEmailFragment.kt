/*
 * Collects an email address during account registration. Each text change trims the input, checks
 * it with verifyEmail, enables or disables the next button and recolours a verification line, so
 * the button state follows the latest text. The keyboard's done action clicks the button only
 * while it is enabled. The click trims the text again, hands it to the host
 * AccountRegisterActivity through updateEmail, then calls moveJoinComplete. The host is cast in
 * onCreate, so attaching this fragment to any other activity makes that cast throw.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.verifyEmail
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

/**
 * The fragment is its own text watcher, editor-action listener and click listener. onViewCreated
 * registers this one instance on the email field and the next button, and onClick tells the
 * sources apart by view id.
 */
internal class JoinEmailFragment : AppBaseFragment(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    private lateinit var parentActivity: AccountRegisterActivity

    private lateinit var loadingDialog: LoadingDialog

    companion object {
        internal const val NAME = "JoinEmailFragment"
        internal const val CODE = "00000"
        fun createInstance(): JoinEmailFragment {
            return JoinEmailFragment()
        }
    }

    /**
     * Both lateinit fields are set here, so they exist before any view callback or the onStop and
     * onDestroy dismiss calls can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = (activity as AccountRegisterActivity)
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_join_email_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled because no text change has run yet; only onTextChanged enables it, once
        // the trimmed input passes verifyEmail.
        requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).isEnabled = false
        requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_ajef_et_email).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_ajef_et_email).addTextChangedListener(this)

        // The back arrow returns to the age step with isPrevious set to false.
        requireView().findViewById<ImageView>(R.id.avt_cp_ajef_iv_action_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(appCpAjefIvActionBack: View?) {
                parentActivity.moveJoinAge(isPrevious = false)
            }
        })
    }

    /**
     * The dismiss is attempted in both onStop and onDestroy. Each attempt is wrapped, so an
     * exception from dismiss is logged instead of leaving the lifecycle callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    /**
     * Done on an empty or failing address does nothing, because the button stays disabled.
     * Returning false leaves the action unconsumed for the framework's default handling.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                val statusButtonNext = requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).isEnabled
                if (statusButtonNext) {
                    requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).performClick()
                }
            }
        }
        return false
    }

    /**
     * A null view makes the safe call yield null, which matches no branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajef_button_next -> {
                // The text is trimmed the same way as when it was validated, so surrounding
                // whitespace does not reach updateEmail.
                val email = requireView().findViewById<EditText>(R.id.avt_cp_ajef_et_email).text.toString().trim { it <= ' ' }
                // The email is stored on the host before navigating to the completion step.
                parentActivity.updateEmail(email = email)
                parentActivity.moveJoinComplete()
            }
        }
    }

    /**
     * No-op; it exists only because TextWatcher requires it.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        val inputEmail = charSequence.toString().trim { it <= ' ' }
        if (inputEmail.verifyEmail) {
            requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).isEnabled = true
            requireView().findViewById<View>(R.id.avt_cp_ajef_line_verify).setBackgroundColor(Color.parseColor("#212121"))
        } else {
            requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).isEnabled = false
            requireView().findViewById<View>(R.id.avt_cp_ajef_line_verify).setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(editable: Editable?) {}
}
