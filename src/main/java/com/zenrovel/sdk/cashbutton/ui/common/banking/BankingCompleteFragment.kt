/*
 * Fills the completion step from the parent activity's transferEntity, formatting the bank name,
 * account number and amount into one description string. Both the header's close action and the
 * complete button finish the whole transfer through parentActivity.close(), and balance updates
 * refresh only the header.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.databinding.BankingCompleteFragmentBinding

/**
 * Step 4 of the bank transfer, shown after the transfer succeeded: the transfer's target and
 * amount, and a button that closes the transfer screen.
 */
internal class BankingCompleteFragment : BankingBaseFragment<BankingCompleteFragmentBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "BankingCompleteFragment"

        fun createInstance() = BankingCompleteFragment()
    }

    override fun onCompleteViewBinding() {
        val transferEntity = parentActivity.transferEntity
        binding?.avtCpBcfHeader?.actionClose {
            parentActivity.close()
        }
        binding?.avtCpBcfTvDescription?.text = getString(
            R.string.zenrovel_string_banking_transfer_complete_description,
            transferEntity.bankName,
            transferEntity.accountNumber,
            transferEntity.won
        )
        binding?.avtCpBcfButtonComplete?.setOnClickListener {
            parentActivity.close()
        }
    }

    /**
     * Called by the base fragment on a balance change. The binding is null-checked, so an update
     * that arrives without a view does nothing.
     */
    override fun receiveBalanceUpdate() {
        binding?.avtCpBcfHeader?.refreshBalance()
    }
}
