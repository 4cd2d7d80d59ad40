/*
 * Collects a bank account number for a transfer and confirms it with the server before moving on.
 * When the view is bound, listeners are wired to the number field and the next button. The field
 * is prefilled from the parent activity's transferEntity. Every text change enables the button
 * only when the trimmed input is longer than six characters. Both the keyboard's Done action and
 * the button click end in onClick, which stores the number on the entity and calls
 * ApiBanking.getRealName. On success the returned bank code, number and name overwrite the entity
 * and flow moves to step 3. On failure an error dialog is shown, and both callbacks do nothing
 * unless available holds.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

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
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.databinding.BankingAccountFragmentBinding
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView

internal class BankingAccountFragment : BankingBaseFragment<BankingAccountFragmentBinding>(), TextWatcher, TextView.OnEditorActionListener,
    View.OnClickListener {
    companion object {
        internal const val INDEX = 2
        internal const val CODE = "00000"
        internal const val NAME = "BankingAccountFragment"
        internal fun createInstance(): BankingAccountFragment = BankingAccountFragment()
    }

    override fun receiveBalanceUpdate() {
        this.binding!!.avtCpBanfHeader?.refreshBalance()
    }


    override fun onCompleteViewBinding() {
        this.binding!!.avtCpBanfHeader.actionBack {
            this.parentActivity.moveFragment(1)
        }
        this.binding!!.avtCpBanfEtAccountNumber.addTextChangedListener(this)
        this.binding!!.avtCpBanfEtAccountNumber.setOnEditorActionListener(this)
        // Prefilling after addTextChangedListener makes onTextChanged run for the stored number,
        // so the next button's enabled state matches it from the start. Swapping these two steps
        // would leave the button in its layout default.
        this.binding!!.avtCpBanfEtAccountNumber
            .setText(this.parentActivity.transferEntity.accountNumber)
        this.binding!!.avtCpBanfButtonNext.setOnClickListener(this)
    }

    /**
     * Done clicks the button only when it is enabled, so a number that is too short cannot be sent
     * from the keyboard. Returning false leaves the event unconsumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val ivNext: Button = binding!!.avtCpBanfButtonNext
            if (ivNext.isEnabled) {
                this.binding!!.avtCpBanfButtonNext.performClick()
            }
        }
        return false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_banf_button_next -> {
                val accountNumber =
                    this.binding!!.avtCpBanfEtAccountNumber.text.toString().trim()
                this.parentActivity.updateTransferEntity(accountNumber = accountNumber)
                // The request builds its body from transferEntity rather than from the field, so
                // it depends on the update on the previous line running first.
                this.requestAccountRealName()
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) = Unit
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // control characters and spaces are trimmed from both ends
        val text = s.toString().trim { it <= ' ' }
        val buttonNext = this.binding!!.avtCpBanfButtonNext
        // For example, "1234567" (7 characters) enables the button, "123456" disables it, and an
        // input of only spaces trims to empty and disables it.
        val lengthEnabled = text.length > 6
        buttonNext.isEnabled = lengthEnabled
    }

    private fun requestAccountRealName() {
        val endPoint = ReqRealName(
            bankCode = this.parentActivity.transferEntity.bankCode,
            accountNumber = this.parentActivity.transferEntity.accountNumber
        )
        // Each callback dismisses this dialog, but only while available holds.
        this.loadingDialog?.show()
        ApiBanking.getRealName(endPoint,
            callback = object : IEnvelopeCallback<ResRealNameEntity> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // The response can arrive after the fragment is no longer usable, so the
                    // dialog and activity are touched only while available holds.
                    if (this@BankingAccountFragment.available) {
                        this@BankingAccountFragment.loadingDialog?.dismiss()
                        failure.showDialog(this@BankingAccountFragment.parentActivity)
                    }
                }

                override fun onSuccess(entity: ResRealNameEntity) {
                    if (this@BankingAccountFragment.available) {
                        this@BankingAccountFragment.loadingDialog?.dismiss()
                        // The server's values replace what the user typed, so later steps use the
                        // returned account details.
                        this@BankingAccountFragment.parentActivity.updateTransferEntity(
                            bankCode = entity.bankCode,
                            accountNumber = entity.accountNumber,
                            accountName = entity.accountName
                        )
                        this@BankingAccountFragment.parentActivity.moveFragment(3)
                    }
                }

            })
    }
}
