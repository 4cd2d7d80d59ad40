/*
 * Gates a caller's flow on the user's age. If the stored flag shows the user is already verified,
 * the callback gets false at once. Otherwise, depending on the position, it either reports true
 * without any UI, or shows a birthday input dialog whose entry is posted to the server; on success
 * the flag is saved, a profile update is signalled and the callback gets false. One dialog
 * instance lives in a static field until it reports dismissal.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AgeVerifyInputDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

object AgeVerifyHelper {
    const val NAME: String = "AgeVerifyHelper"

    @SuppressLint("StaticFieldLeak")
    private var ageVerifyInputDialog: AgeVerifyInputDialog? = null
    private var isShow: Boolean = false

    /**
     * Only the success path calls back. On failure a toast is shown on the activity and the
     * callback is not invoked, so the dialog is not dismissed and the user can submit again.
     */
    private fun saveAgeInfo(activity: Activity, birthDay: String, callback: (needRetry: Boolean) -> Unit) {
        ApiAccount.postUserAge(birthDay, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(activity)
            }

            override fun onSuccess(success: ResVoid) {
                PrefRepository.Account.ageVerified = true
                Flower.profileUpdate(NAME)
                callback(false)
            }
        })
    }

    fun ageVerify(activity: Activity, position: Position = Position.ETC, callback: (needRetry: Boolean) -> Unit) {
        // Same as the four-argument form, with a no-op dismiss handler.
        ageVerify(activity, position, callback) {}
    }

    fun ageVerify(
        activity: Activity,
        position: Position = Position.ETC,
        callback: (needRetry: Boolean) -> Unit,
        dismissCallback: () -> Unit = {}
    ) {
        // ETC always requires verification, while every other position follows the config flag.
        // For example, BOX with needAgeVerification false and no saved verification goes straight
        // to callback(true).
        val ageVerificationRequired = when (position) {
            Position.ETC -> {
                true
            }
            else -> {
                AppConstants.Account.needAgeVerification
            }
        }
        LogTracer.i { "$NAME -> { position: $position,  needAgeVerification: ${ageVerificationRequired}, ageVerified: ${PrefRepository.Account.ageVerified} }" }
        if (PrefRepository.Account.ageVerified.not()) {
            if (ageVerificationRequired) {
                // The dialog is created once and reused. A call made while it exists only shows it
                // again, so the activity and callbacks bound to it stay those of the first caller.
                if (ageVerifyInputDialog == null) {
                    ageVerifyInputDialog = AgeVerifyInputDialog.create(activity, object : AgeVerifyInputDialog.IPopupAction {
                        override fun onAgeVerify(dialog: AgeVerifyInputDialog, birthDay: String) {
                            saveAgeInfo(activity, birthDay) {
                                dialog.dismiss()
                                callback(it)
                            }
                        }

                        override fun onDismiss() {
                            // Clearing the field lets the next call build a fresh dialog with its
                            // own activity and callbacks.
                            ageVerifyInputDialog = null
                            dismissCallback()
                        }
                    })
                }
                ageVerifyInputDialog?.apply {
                    if (this.isShowing.not()) {
                        this.show()
                    }
                }
            } else {
                callback(true)
            }
        } else {
            callback(false)
        }
    }

    enum class Position {
        CASH_BUTTON, CASH_TICKET, BOX, ETC
    }
}
