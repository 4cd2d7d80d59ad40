/*
 * Shows the final confirmation step of a bank transfer, built from parentActivity.transferEntity.
 * onCompleteViewBinding checks the entity, sets the header's back target and title, fills the
 * summary texts, and enables the next button after a delay. Tapping next calls requestTransfer,
 * which posts a ReqTransfer. On success it stores the new balance, saves the account as recent,
 * and moves the host to fragment 4. On failure it shows an error dialog and stays on this screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.databinding.BankingConfirmFragmentBinding
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView

class BankingConfirmFragment : BankingBaseFragment<BankingConfirmFragmentBinding>(), View.OnClickListener {

    companion object {
        const val NAME = "BankingConfirmFragment"
        const val INDEX = 3
        const val CODE = "00000"

        fun createInstance() = BankingConfirmFragment()
    }

    /**
     * Shows the loading dialog, then sends the bank code, account number, account name, won and
     * cash fields of the current transfer entity.
     */
    private fun requestTransfer() {
        loadingDialog?.show()
        val parameter = ReqTransfer(
            parentActivity.transferEntity.bankCode,
            parentActivity.transferEntity.accountNumber,
            parentActivity.transferEntity.accountName,
            parentActivity.transferEntity.won,
            parentActivity.transferEntity.cash
        )
        // Each callback acts only while available is true, so a response that arrives after the
        // fragment is gone leaves the dialog and the host untouched.
        ApiBanking.postTransfer(parameter, object : IEnvelopeCallback<ResTransferEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    loadingDialog?.dismiss()
                    failure.showDialog(parentActivity)
                }
            }

            override fun onSuccess(entity: ResTransferEntity) {
                if (available) {
                    loadingDialog?.dismiss()
                    // The order here is: store the returned balance, record the account, then
                    // navigate, so the next screen sees the updated cash value.
                    AppDataStore.Cash.updateValue(entity.balance)
                    updateRecentlyAccount()
                    parentActivity.moveFragment(4)
                }
            }
        })
    }

    /**
     * Only the bank and account identity fields are saved, not the amounts, so the recent entry
     * can be reused for a later transfer of any size.
     */
    private fun updateRecentlyAccount() {
        val entity = BankingRecentlyEntity(
            bankCode = parentActivity.transferEntity.bankCode,
            bankName = parentActivity.transferEntity.bankName,
            bankIcon = parentActivity.transferEntity.bankIcon,
            bankAccountName = parentActivity.transferEntity.accountName,
            bankAccountNumber = parentActivity.transferEntity.accountNumber
        )
        PrefRepository.BankTransfer.addRecentlyAccount(entity)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_bcff_button_next -> {
                // The entity is checked again at tap time, so an invalid transfer shows a toast
                // and is never sent.
                if (!parentActivity.transferEntity.isValid()) {
                    parentActivity.showToast(R.string.zenrovel_string_message_error_common)
                } else {
                    requestTransfer()
                }
            }
        }
    }

    @SuppressLint("InflateParams")

    override fun onCompleteViewBinding() {
        // If the entity is invalid, the dialog sends the user back to fragment 0. The return skips
        // all setup below, so the next button never gets its click listener.
        if (!parentActivity.transferEntity.isValid()) {
            MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_error_common) {
                parentActivity.moveFragment(0)
            }.show()
            return
        }

        // A referrerIndex of 1 makes back go to fragment 1 with the amount title. Any other value
        // makes back go to fragment 2 with the account-number title.
        if (parentActivity.referrerIndex == 1) {
            binding!!.avtCpBcffHeader.actionBack {
                parentActivity.moveFragment(1)
            }
            binding!!.avtCpBcffHeader.updateTitleResource(R.string.zenrovel_string_banking_enter_your_amount)
        } else {
            binding!!.avtCpBcffHeader.actionBack {
                parentActivity.moveFragment(2)
            }
            binding!!.avtCpBcffHeader.updateTitleResource(R.string.zenrovel_string_enter_your_bank_account_number)
        }
        // Name, amount and fee text pass through toHtml, so markup in those string resources is
        // rendered. Bank name and account number stay plain text.
        binding!!.avtCpBcffTvTransferTargetName.text = getString(R.string.zenrovel_string_banking_transfer_target_account_name).format(parentActivity.transferEntity.accountName).toHtml
        binding!!.avtCpBcffTvTransferTargetAmount.text = getString(R.string.zenrovel_string_banking_transfer_target_amount).format(parentActivity.transferEntity.won).toHtml
        binding!!.avtCpBcffTvTransferTargetBankName.text = getString(R.string.zenrovel_string_banking_transfer_target_bank_name).format(parentActivity.transferEntity.bankName)
        binding!!.avtCpBcffTvTransferTargetAccountNumber.text = getString(R.string.zenrovel_string_banking_transfer_target_account_number).format(parentActivity.transferEntity.accountNumber)
        binding!!.avtCpBcffTvTransferFeeDescription.text = getString(R.string.zenrovel_string_banking_transfer_fee_description_1).format(parentActivity.transferEntity.cash).toHtml
        binding!!.avtCpBcffButtonNext.setOnClickListener(this)

        // the next button is enabled only after a short delay
        loadingDialog?.show()
        // The dialog is dismissed in both branches, but the button is enabled only while the
        // fragment is still available after the 1500 ms wait.
        Handler().postDelayed({
            if (available) {
                loadingDialog?.dismiss()
                binding!!.avtCpBcffButtonNext.isEnabled = true
            } else {
                loadingDialog?.dismiss()
            }
        }, 1500)
    }

    /**
     * Called through onReceiveEvent on a cash update, so the header shows the latest balance.
     */
    override fun receiveBalanceUpdate() {
        binding!!.avtCpBcffHeader?.refreshBalance()
    }
}
