/*
 * Lets the user pick a won amount in steps of transferStepValue and shows the cash it costs. The
 * exchange rate, one-time limit and commission are read from AppConstants when the fragment is
 * constructed. The balance is read from AppDataStore at the same time. Plus and minus both go
 * through setCurrentAmount, which first checks the one-time limit and only then stores the amount
 * and rebinds the buttons and info texts. Next runs account verification, then executeNext writes
 * the won amount and total cash to the parent's transfer entity and moves to step 1.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.databinding.BankingAmountFragmentBinding
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView

internal class BankingAmountFragment : BankingBaseFragment<BankingAmountFragmentBinding>(), View.OnClickListener {
    companion object {
        internal const val INDEX = 0
        internal const val CODE = "00000"
        internal const val NAME = "BankingAmountFragment"
        internal fun createInstance(): BankingAmountFragment = BankingAmountFragment()
    }

    /**
     * The balance is read once, when the fragment is constructed. receiveBalanceUpdate refreshes
     * only the header, so every calculation here keeps using this captured value.
     */
    private val currentBalance = AppDataStore.Cash.balance
    private val transferStepValue: Int = 1000
    private val transferExchangeRate: Float
    private val transferOnetimeLimitCash: Int
    private val transferCommissionCash: Int
    private val transferMinValue: Int
    private val transferUnit: Int

    private var transferableAmount: Int
    private var currentAmount: Int = 0

    init {
        this.transferExchangeRate = AppConstants.Setting.App.cashWithdraw.exchangeRate
        this.transferOnetimeLimitCash = AppConstants.Setting.App.cashWithdraw.onetimeLimit
        this.transferCommissionCash = AppConstants.Setting.App.cashWithdraw.commission
        // For example, with rate 1.0 and commission 500, transferMinValue is 1500 and transferUnit
        // is 1000. The cash for one step plus its commission is the least balance that allows any
        // transfer.
        this.transferMinValue =
            (transferStepValue * transferExchangeRate).toInt() + transferCommissionCash
        this.transferUnit = (transferExchangeRate * transferStepValue).toInt()
        // The property initializers above the init block, such as currentBalance and
        // transferStepValue, have already run here, so calcTransferableAmount sees their values.
        this.transferableAmount = calcTransferableAmount()
    }

    override fun receiveBalanceUpdate() {
        this.binding!!.avtCpBafHeader?.refreshBalance()
    }

    @SuppressLint("InflateParams")

    override fun onCompleteViewBinding() {
        this.binding!!.avtCpBafHeader.actionClose {
            this.parentActivity.close()
        }

        // Each view binding resets the entity's won and cash to 0 and the amount to 0. Amount 0
        // needs 0 cash, so the limit check passes whenever the limit is not negative.
        this.parentActivity.updateTransferEntity(won = 0, cash = 0)
        this.setTransferableAmount(this.calcTransferableAmount())
        this.setCurrentAmount(0)

        this.binding!!.avtCpBafButtonNext.setOnClickListener(this)
        this.binding!!.avtCpBafButtonPlus.setOnClickListener(this)
        this.binding!!.avtCpBafButtonMinus.setOnClickListener(this)

        this.binding!!.avtCpBafTvTransferRatio.text =
            String.format(
                getString(R.string.zenrovel_string_banking_transfer_ratio),
                (transferStepValue * transferExchangeRate).toInt().toLocale,
                transferStepValue.toLocale
            ).toHtml
        this.binding!!.avtCpBafTvWarning.text =
            getString(R.string.zenrovel_string_banking_warning_need_more_cash)
                .format(transferMinValue.toLocale)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_baf_button_plus -> this.setCurrentAmount(this.currentAmount + transferStepValue)
            R.id.avt_cp_baf_button_minus -> this.setCurrentAmount(this.currentAmount - transferStepValue)
            R.id.avt_cp_baf_button_next -> {
                // executeNext runs only from the callback passed to verifyAccount.
                VerifyAccountLinkHelper.verifyAccount(activity = this.parentActivity, actionType = VerifyAccountActionType.BANKING) {
                    this@BankingAmountFragment.executeNext()
                }
            }
        }
    }

    private fun setCurrentAmount(amount: Int) {
        this.checkOnetimeLimitOverMessage(amount) {
            this@BankingAmountFragment.currentAmount = amount
            this@BankingAmountFragment.bindTransferButton(amount = this@BankingAmountFragment.currentAmount)
            this@BankingAmountFragment.bindTransferInfo(amount = this@BankingAmountFragment.currentAmount)
        }
    }

    private fun setTransferableAmount(amount: Int) {
        this.transferableAmount = amount
        this.binding!!.avtCpBafTvHint.text =
            getString(R.string.zenrovel_string_banking_transferable_amount)
                .format(this@BankingAmountFragment.transferableAmount)
        this.binding!!.avtCpBafTvWarning.apply {
            // The warning stays hidden but keeps its space while a transfer is possible, and shows
            // when nothing can be sent.
            this.visibility = if ((this@BankingAmountFragment.transferableAmount <= 0)) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun calcTransferableAmount(): Int {
        // A balance below one step's cost plus commission yields 0, which shows the warning and
        // keeps plus disabled.
        if (this.currentBalance < this@BankingAmountFragment.transferMinValue) {
            return 0
        }
        // The commission is taken out first, then the rest is floored to whole units and turned
        // into won. For example, balance 5300, commission 500 and unit 1000 give 4800 / 1000 = 4,
        // so 4000 won.
        return (this@BankingAmountFragment.currentBalance - transferCommissionCash) / transferUnit * transferStepValue
    }

    private fun calcRequiredAmount(amount: Int): Int {
        // The float product is truncated by toInt. For example, 2000 won at rate 1.5 needs 3000
        // cash. Zero or negative amounts need 0.
        return when {
            (amount > 0) ->
                (amount * this@BankingAmountFragment.transferExchangeRate).toInt()
            else -> 0
        }
    }

    private fun calcRequiredAmountWithCommission(amount: Int): Int {
        return when {
            (amount > 0) ->
                (amount * this@BankingAmountFragment.transferExchangeRate).toInt() +
                        transferCommissionCash
            else -> 0
        }
    }

    private fun checkOnetimeLimitOverMessage(amount: Int, onPass: () -> Unit) {
        // Only the cash without commission is compared against the limit. When it is over, the
        // amount is not changed and the lambda given to the dialog disables plus. For example, a
        // limit of 10000 at rate 1.0 blocks 11000 but allows 10000.
        if (this.calcRequiredAmount(amount) > this.transferOnetimeLimitCash) {
            MessageDialogHelper.confirm(
                activity = this.parentActivity,
                message = this.getString(R.string.zenrovel_string_banking_transfer_message_over_limit)
                    .format(transferOnetimeLimitCash)
                    .toHtml
            ) {
                this@BankingAmountFragment.binding!!.avtCpBafButtonPlus
                    .isEnabled = false
            }.show()
            return
        }
        onPass.invoke()
    }

    private fun bindTransferButton(amount: Int) {
        val amountWithCommission = this.calcRequiredAmountWithCommission(amount)

        this.binding!!.avtCpBafButtonPlus.apply {
            // Plus stays enabled while the amount is below the transferable amount. With 4000
            // transferable, reaching 4000 disables it.
            this.isEnabled = (amount < this@BankingAmountFragment.transferableAmount)
        }
        this.binding!!.avtCpBafButtonMinus.apply {
            // Minus needs at least one step, so the buttons cannot push the amount below 0.
            this.isEnabled = (amount >= this@BankingAmountFragment.transferStepValue)
        }
        this.binding!!.avtCpBafButtonNext.apply {
            // Next needs a positive amount and a captured balance that covers the amount's cash
            // plus commission.
            this.isEnabled = (amount > 0)
                    && (this@BankingAmountFragment.currentBalance >= amountWithCommission)
            // amountWithCommission is positive exactly when amount is positive, so the amount
            // prefix appears only once something is chosen.
            this.text = when {
                (amountWithCommission > 0) -> "${amount.toLocale}원 ${getString(R.string.zenrovel_string_button_bank_transfer_with_cash)}"
                else -> getString(R.string.zenrovel_string_button_bank_transfer_with_cash)
            }
        }
    }

    private fun bindTransferInfo(amount: Int) {
        val neededCash: Int = this.calcRequiredAmount(amount = amount)
        val neededCashWithFee = this.calcRequiredAmountWithCommission(amount = amount)
        this.binding!!.avtCpBafTvTransferAmount.text =
            getString(R.string.zenrovel_string_unit_won).format(amount)
        this.binding!!.avtCpBafTvTransferCashInfo.text =
            getString(R.string.zenrovel_string_unit_cash_space).format(neededCash)
        this.binding!!.avtCpBafTvTransferFeeInfo.text =
            getString(R.string.zenrovel_string_unit_cash_space).format(
                when {
                    (amount > 0) -> this@BankingAmountFragment.transferCommissionCash
                    else -> 0
                }
            )
        this.binding!!.avtCpBafTvTransferTotalInfo.text =
            getString(R.string.zenrovel_string_unit_cash_space).format(neededCashWithFee)
    }

    /**
     * cash includes the commission, so the next step sees the full cash to be deducted. Flow
     * then moves to step 1.
     */
    private fun executeNext() {
        this.parentActivity.updateTransferEntity(
            won = this@BankingAmountFragment.currentAmount,
            cash = this@BankingAmountFragment.calcRequiredAmountWithCommission(this@BankingAmountFragment.currentAmount)
        )
        this.parentActivity.moveFragment(1)
    }
}
