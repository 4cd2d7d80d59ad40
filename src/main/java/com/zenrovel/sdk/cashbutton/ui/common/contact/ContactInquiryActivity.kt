/*
 * Collects a reward inquiry message and submits it. The RewardInquiryParcel passed through start
 * or startForResult supplies the header title, the ids sent with the request and an optional
 * prefilled message. The inquiry button is enabled only while the agreement box is checked and the
 * text is non-empty; this is re-checked on every text change and checkbox toggle. Submitting first
 * obtains the device ADID, then posts a ReqContactReward through ApiSupport. On success it sets
 * RESULT_OK and shows a completion dialog that closes the screen; on failure it shows the
 * failure's dialog. Tapping the terms text opens the terms viewer for the "privacy" entry.
 */
package com.zenrovel.sdk.cashbutton.ui.common.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.support.ReqContactReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.databinding.ContactInquiryActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.CommonTermsViewActivity

class ContactInquiryActivity : AppBaseActivity<ContactInquiryActivityBinding>(), TextWatcher, View.OnClickListener {

    companion object {
        const val NAME: String = "ContactInquiryActivity"
        const val CODE: String = "00000"
        const val REQUEST_CODE = 11002

        /**
         * isFinish is handed to start, which controls whether the calling activity is also
         * finished.
         */
        fun start(activity: Activity, inquiryParcel: RewardInquiryParcel, isFinish: Boolean = false) {
            Intent(activity, ContactInquiryActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.putExtra("parcel:reward-inquiry", inquiryParcel)
                activity.start(
                    intent = this,
                    animType = ActivityTransitionType.NONE.value,
                    isFinish = isFinish
                )
            }
        }

        /**
         * REQUEST_CODE 11002 lets the caller recognise this screen's result. The RESULT_OK set
         * after a successful post is delivered back under that code.
         */
        fun startForResult(activity: Activity, inquiryParcel: RewardInquiryParcel) {
            Intent(activity, ContactInquiryActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.putExtra("parcel:reward-inquiry", inquiryParcel)
                activity.startResult(
                    this,
                    REQUEST_CODE,
                    ActivityTransitionType.NONE.value,
                    null
                )
            }
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * This is assigned only when the extra is present. The listeners that lead to requestInquiry
     * are registered only in that same branch, so the property is set before it is read.
     */
    private lateinit var parcel: RewardInquiryParcel
    /**
     * This mirrors the button's enabled state and is changed only through setAllowInquiry.
     */
    private var allowInquiry: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The local value shadows the property until it is copied into it just below.
        val parcel = extraParcel<RewardInquiryParcel>("parcel:reward-inquiry")
        if (parcel != null) {
            this.parcel = parcel

            binding!!.avtCpCiaHeader.apply {
                this.updateTitleText(title = parcel.title)
                this.actionBack { this@ContactInquiryActivity.finish() }
            }
            binding!!.avtCpCiaTvTermAgree.setOnClickListener(this)
            binding!!.avtCpCiaButtonInquiry.setOnClickListener(this)
            binding!!.avtCpCiaEtContent.addTextChangedListener(this)
            // Toggling the checkbox re-runs the same check as typing, so either input can enable
            // or disable the button.
            binding!!.avtCpCiaCbAgreeService.setOnCheckedChangeListener { _, _ ->
                this.verifyInquiry()
            }
            // The text watcher is already registered at this point, so setText here also triggers
            // verifyInquiry.
            this.parcel.tagMessage?.let {
                binding!!.avtCpCiaEtContent.setText(it)
            }
        } else {
            // Without a parcel, no listeners are set up, and the only action left is to confirm
            // and close.
            MessageDialogHelper.confirm(activity = this, resId = R.string.zenrovel_string_message_error_common, onConfirm = {
                this@ContactInquiryActivity.finish()
            }).show()
        }
    }

    private fun requestInquiry() {
        // The loading dialog and the request body are built inside the ADID callback. The message
        // text is therefore read when the ADID arrives, not when the button was tapped.
        PlatformDeviceManager.requestDeviceADID(this) { adid ->
            this.loadingDialog?.show()

            val requestBody = ReqContactReward(
                adid = adid,
                advertiseID = this.parcel.advertiseID,
                title = this.parcel.title,
                message = binding!!.avtCpCiaEtContent.text.toString(),
                contactID = this.parcel.contactID,
                state = this.parcel.state,
            )
            ApiSupport.postContactReward(requestBody, object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    loadingDialog?.dismiss()
                    // The result is set before the dialog is shown and the activity finishes, so
                    // it reaches a caller that used startForResult.
                    setResult(Activity.RESULT_OK)
                    MessageDialogHelper.confirm(activity = this@ContactInquiryActivity, message = this@ContactInquiryActivity.getString(R.string.zenrovel_string_reward_inquiry_message_complete).toHtml) {
                        this@ContactInquiryActivity.finish()
                    }.show()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog?.dismiss()
                    // The failure decides which dialog to show. The screen stays open so the user
                    // can retry.
                    failure.showDialog(this@ContactInquiryActivity)
                }

            })
        }
    }

    private fun setAllowInquiry(allow: Boolean) {
        this.allowInquiry = allow
        binding!!.avtCpCiaButtonInquiry.isEnabled = this.allowInquiry
    }

    private fun showTermsView() {
        // The id "privacy" must match an entry id in TermsEntity.createTermsList, or the terms
        // screen shows an error and closes.
        CommonTermsViewActivity.start(this, TermsParcel(id = "privacy"))
    }

    /**
     * A null view or any other id is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_cia_button_inquiry -> this.requestInquiry()
            R.id.avt_cp_cia_tv_term_agree -> this.showTermsView()
        }
    }

    /**
     * Left empty because the check runs in onTextChanged.
     */
    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this@ContactInquiryActivity.verifyInquiry()
    }

    /**
     * Length is the only text rule, so whitespace-only text counts as content, and null text
     * counts as 0. For example, the box checked with text "a" enables the button, while the box
     * checked with empty text disables it.
     */
    private fun verifyInquiry() {
        this.setAllowInquiry(
            allow = (binding!!.avtCpCiaCbAgreeService.isChecked) && ((binding!!.avtCpCiaEtContent.text?.length ?: 0) > 0)
        )
    }
}
