/*
 * Runs the terms-agreement step of account registration. Two agreement checkboxes and a check-all
 * box control the next button, text links open each terms document, and next hands control to the
 * hosting AccountRegisterActivity. The checkbox listeners keep the check-all box and the next
 * button in step with both individual boxes. A loading dialog is created with the fragment and
 * dismissed on stop and on destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AccountJoinTermsFragmentBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.terms.CommonTermsViewActivity

class JoinTermsFragment : AppBaseFragment<AccountJoinTermsFragmentBinding>(), OnClickListener {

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
        // The cast throws unless the host is AccountRegisterActivity, which later click handling
        // relies on.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCompleteViewBinding() {
        val binding = binding ?: return
        // Checking all ticks both boxes, and their listeners then enable next. Unchecking it
        // changes nothing else, so both boxes stay ticked.
        binding.avtCpAjtfCbTermsCheckAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.avtCpAjtfCbTermsAgreePrivacy.isChecked = isChecked
                binding.avtCpAjtfCbTermsAgreeService.isChecked = isChecked
            }
        }
        // Next is enabled only when both boxes are ticked; for example, service on and privacy off
        // gives check-all false and next disabled. Writing check-all re-enters its listener, which
        // only acts on true.
        binding.avtCpAjtfCbTermsAgreeService.setOnCheckedChangeListener { _, isChecked ->
            binding.avtCpAjtfCbTermsCheckAll.isChecked = isChecked && binding.avtCpAjtfCbTermsAgreePrivacy.isChecked
            binding.avtCpAjtfButtonNext.isEnabled = isChecked && binding.avtCpAjtfCbTermsAgreePrivacy.isChecked
        }
        binding.avtCpAjtfCbTermsAgreePrivacy.setOnCheckedChangeListener { _, isChecked ->
            binding.avtCpAjtfCbTermsCheckAll.isChecked = isChecked && binding.avtCpAjtfCbTermsAgreeService.isChecked
            binding.avtCpAjtfButtonNext.isEnabled = isChecked && binding.avtCpAjtfCbTermsAgreeService.isChecked
        }
        binding.avtCpAjtfTvTermAgreeService.setOnClickListener(this)
        binding.avtCpAjtfTvTermAgreePrivacy.setOnClickListener(this)
        binding.avtCpAjtfButtonNext.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajtf_button_next -> {
                // Navigation to the nickname step is delegated to the parent activity.
                parentActivity.moveJoinNickname(true)
            }
            R.id.avt_cp_ajtf_tv_term_agree_service -> {
                // The terms viewer is opened with a key naming which document to show.
                CommonTermsViewActivity.start(parentActivity, TermsParcel("service"))
            }
            R.id.avt_cp_ajtf_tv_term_agree_privacy -> {
                CommonTermsViewActivity.start(parentActivity, TermsParcel("privacy"))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Any exception from dismiss is logged here instead of escaping the lifecycle callback.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinTermsFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "JoinTermsFragment -> onStop -> dismiss -> error -> ${error.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses again on destroy, with the same logging of any failure.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinTermsFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "JoinTermsFragment -> onDestroy -> dismiss -> error -> ${error.message}" }
        }
    }
}
