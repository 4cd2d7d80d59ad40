package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.CommonTermsViewActivity

class JoinTermsFragment : AppBaseFragment(), OnClickListener {

    companion object {
        const val CODE = "00000"
        const val NAME = "JoinTermsFragment"

        fun createInstance(): JoinTermsFragment {
            return JoinTermsFragment()
        }
    }

    private lateinit var loadingDialog: LoadingDialog
    private lateinit var parentActivity: AccountRegisterActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if this fragment is attached to any activity other than
        // AccountRegisterActivity.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_join_terms_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only checking propagates, so unchecking this box leaves both agreements as they are.
        // Unchecking either agreement clears this box without touching the other agreement.
        requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_check_all).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Privacy is set first: if service is still off, privacy's listener clears
                // check_all for a moment. Setting service next checks check_all again, so all
                // three end checked.
                requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_privacy).isChecked = isChecked
                requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_service).isChecked = isChecked
            }
        }
        // Next is enabled only while both service and privacy are checked, and check_all follows
        // the same rule.
        requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_service).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_check_all).isChecked =
                isChecked && requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_privacy).isChecked
            requireView().findViewById<Button>(R.id.avt_cp_ajtf_button_next).isEnabled =
                isChecked && requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_privacy).isChecked
        }
        requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_privacy).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_check_all).isChecked =
                isChecked && requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_service).isChecked
            requireView().findViewById<Button>(R.id.avt_cp_ajtf_button_next).isEnabled =
                isChecked && requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_service).isChecked
        }
        requireView().findViewById<TextView>(R.id.avt_cp_ajtf_tv_term_agree_service).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.avt_cp_ajtf_tv_term_agree_privacy).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_ajtf_button_next).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajtf_button_next -> {
                parentActivity.moveJoinNickname(true)
            }
            R.id.avt_cp_ajtf_tv_term_agree_service -> {
                // The string passed to TermsParcel picks which terms page CommonTermsViewActivity
                // shows.
                CommonTermsViewActivity.start(parentActivity, TermsParcel("service"))
            }
            R.id.avt_cp_ajtf_tv_term_agree_privacy -> {
                CommonTermsViewActivity.start(parentActivity, TermsParcel("privacy"))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismiss runs in both onStop and onDestroy. Any exception from it is logged instead of
        // thrown, so a repeated dismiss or one on a gone window does not end the lifecycle call.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinTermsFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "JoinTermsFragment -> onStop -> dismiss -> error -> ${error.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinTermsFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "JoinTermsFragment -> onDestroy -> dismiss -> error -> ${error.message}" }
        }
    }
}
