/*
 * Shows a full-screen consent dialog with a terms page in a web view and reports the user's choice
 * through IDialogAction. show() builds a non-cancelable dialog, stretches its window, loads the
 * terms and wires the two debounced buttons. Deny closes the dialog and calls onDeny with no
 * network call. Allow posts the consent for userID and, when the activity is still alive, shows a
 * toast, dismisses the dialog and calls onConfirm on success or onDeny on failure. The dialog
 * field is shared between show() and the request callbacks.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResPostUserConsentTerms
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyDialogUserProvideConsentBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.lang.ref.WeakReference

/**
 * userID is the value sent with the consent request; callback receives the outcome of either
 * button.
 */
class DialogUserInfoProvideConsent(private val ownerActivity: Activity, private val userID: String, private val callback: IDialogAction) {
    companion object {
        fun create(ownerActivity: Activity, userID: String, callback: IDialogAction) = DialogUserInfoProvideConsent(ownerActivity, userID, callback)
    }

    private val sourceName = "DialogUserInfoProvideConsent"
    private val weakActivity = WeakReference(ownerActivity)
    /**
     * Inflated on first access and reused by every dialog this instance builds.
     */
    private val vb by lazy { AvtcbLyDialogUserProvideConsentBinding.inflate(LayoutInflater.from(ownerActivity), null, false) }
    private val builder by lazy {
        AlertDialog.Builder(ownerActivity, R.style.Zenrovel_Animation_Dialog)
            .setView(vb.root)
    }
    /**
     * Set by show(); while it is null, the dismiss calls in the click and request handlers do
     * nothing.
     */
    private var dialog: AlertDialog? = null

    /**
     * onConfirm follows only a successful consent request; onDeny follows a Deny click or a failed
     * request.
     */
    interface IDialogAction {
        fun onConfirm()
        fun onDeny()
    }

    /**
     * The terms page is chosen by CashButtonSetting.appID and is loaded only while the activity is
     * alive.
     */
    private fun loadUrl() {
        weakActivity?.get()?.also { activity ->
            if (activity.isAlive()) {
                vb.termsView.loadUrl("https://static.example/cash-button/terms/${CashButtonSetting.appID}.html")
            }
        }
    }

    private fun requestAgreement() {
        ApiAccount.postUserConsentTerms(userID, object : IEnvelopeCallback<ResPostUserConsentTerms> {
            override fun onSuccess(success: ResPostUserConsentTerms) {
                // The result is logged before the activity check, so it is recorded even when the
                // activity is gone and no callback fires.
                LogTracer.i("ChannelBuilder", AgreementSuccessLog(success))
                weakActivity?.get()?.also { activity ->
                    if (activity.isAlive()) {
                        // The success message is formatted with the server's apply time for the
                        // consent.
                        InnerToastView.show(ownerActivity,
                            ownerActivity.getString(R.string.zenrovel_user_info_provide_consent_agreement_success_message).format(success.applyDateTime.toString("yy년 M월 d일 H시 m분")),
                            true)
                        dialog?.dismiss()
                        callback.onConfirm()
                    }
                }
            }

            // A failed request is reported as onDeny, so the caller cannot tell it apart from a
            // Deny click.
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i("ChannelBuilder", AgreementFailureLog(failure))
                weakActivity?.get()?.also { activity ->
                    if (activity.isAlive()) {
                        InnerToastView.show(ownerActivity, R.string.zenrovel_user_info_provide_consent_agreement_fail_message)
                        dialog?.dismiss()
                        callback.onDeny()
                    }
                }
            }
        })
    }

    fun show() {
        weakActivity?.get()?.also { activity ->
            if (activity.isAlive()) {
                // Not cancelable, so back presses and outside touches do not close it; only the
                // two buttons do.
                this.dialog = builder.create().also {
                    it.setCancelable(false)
                }
                this.dialog?.show()
                // stretch the dialog window to fill the screen
                val exception = runCatching {
                    val attributes = dialog?.window?.attributes
                    attributes?.width = LinearLayout.LayoutParams.MATCH_PARENT
                    attributes?.height = LinearLayout.LayoutParams.MATCH_PARENT
                    dialog?.window?.also {
                        it.attributes = (attributes as android.view.WindowManager.LayoutParams)
                    }
                }.exceptionOrNull()
                exception?.also {
                    LogTracer.e { "$sourceName@show::exception ${it.message}" }
                }

                this.loadUrl()

                // The dialog stays open while the request runs; it closes only once a response
                // arrives and the activity is alive.
                vb.actionAllow.setOnClickWithDebounce {
                    LogTracer.i("ChannelBuilder", AllowClickLog)
                    requestAgreement()
                }
                // Deny closes the dialog at once, without contacting the server.
                vb.actionDeny.setOnClickWithDebounce {
                    LogTracer.i("ChannelBuilder", DenyClickLog)
                    this@DialogUserInfoProvideConsent.dialog?.dismiss()
                    callback.onDeny()
                }
            }
        }
    }
}
