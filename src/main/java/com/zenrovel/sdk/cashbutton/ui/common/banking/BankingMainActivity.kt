/*
 * Runs a five-step banking transfer flow in one activity, swapping one fragment per step into a
 * single content container. moveFragment records the previous step and then sets currentIndex,
 * whose setter builds and commits the replacement fragment and picks the slide direction by
 * comparing the two indexes. The step fragments share transferEntity, which updateTransferEntity
 * fills in piece by piece, and they receive flow events forwarded from eventObserver. Back presses
 * walk the steps backward until the first or last step, where default back handling applies.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.BankingMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class BankingMainActivity : AppBaseActivity<BankingMainActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "BankingMainActivity"

        fun start(activity: Activity, parcel: UseCashParcel) {
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and clears the
            // activities above it instead of stacking a second copy.
            activity.start(
                Intent(activity, BankingMainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value
            )
        }
    }

    private var currentFragment: BankingBaseFragment<*>? = null
    private var currentIndex = -1
        set(value) {
            // Setting the current index again does nothing, so moveFragment with the current step
            // triggers no transaction.
            if (field != value) {
                field = value
                transactionFragment(field)
            }
        }

    val transferEntity: BankingTransferEntity = BankingTransferEntity()
    var referrerIndex = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // currentIndex starts at -1, so assigning 0 always passes the setter's change check and
        // shows the amount step.
        when (savedInstanceState) {
            null -> {
                currentIndex = 0
            }
            else -> {
                // Fragments the framework restored from saved state are removed first, so the
                // fresh step-0 fragment is not layered over stale ones.
                clearFragment()
                currentIndex = 0
            }
        }
    }

    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            // Only the visible step sees the action. Extras are not passed on, and before the
            // first fragment exists the action is dropped.
            currentFragment?.onReceiveEvent(action)
        }
    }

    private fun clearFragment() {
        try {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach { fragment ->
                LogTracer.i { "BankingMainActivity -> clearFragment -> removed($fragment)" }
                transaction.remove(fragment)
            }
            // Failures are only logged, so onCreate still goes on to show step 0.
            transaction.commit()
        } catch (e: Exception) {
            LogTracer.i { "BankingMainActivity -> clearFragment -> Exception -> { ${e.message}" }
        }
    }

    private fun makeFragmentByIndex(index: Int): Fragment? {
        return when (index) {
            0 -> BankingAmountFragment.createInstance()
            1 -> BankingSelectFragment.createInstance()
            2 -> BankingAccountFragment.createInstance()
            3 -> BankingConfirmFragment.createInstance()
            4 -> BankingCompleteFragment.createInstance()
            else -> null
        }
    }

    private fun transactionFragment(index: Int) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val next = makeFragmentByIndex(index)
        if (next != null) {
            // The cast requires every factory above to return a BankingBaseFragment subclass.
            currentFragment = next as BankingBaseFragment<*>
            // The setter runs this after storing the new value, so currentIndex is already the
            // target step. For a move from 1 to 3, 3 > 1 slides in from the right. Step 0 gets no
            // animation on first entry, where referrerIndex is -1.
            if (currentIndex > referrerIndex) {
                if (currentIndex != 0) {
                    transaction.setCustomAnimations(R.anim.avtcb_tst_slide_from_right, R.anim.avtcb_tst_slide_to_left)
                }
            } else {
                // Backward moves use the mirrored slide. For example, going from 3 back to 2 sets
                // referrerIndex to 3, and 2 is not greater than 3.
                transaction.setCustomAnimations(R.anim.avtcb_tst_slide_from_left, R.anim.avtcb_tst_slide_to_right)
            }
            transaction.replace(R.id.avt_cp_bma_ly_content_view, next)
        }
        transaction.commit()
    }

    fun moveFragment(index: Int) {
        // referrerIndex must be set before currentIndex, because the setter's transaction compares
        // the two.
        referrerIndex = currentIndex
        currentIndex = index
    }

    override fun onBackPressed() {
        // 0: amount, 1: select, 3: confirm, 4: complete
        when {
            // Confirm reached directly from select returns to select and skips the account step.
            currentIndex == 3 && referrerIndex == 1 -> moveFragment(1)
            // Steps 1 to 3 go back one step. On step 0 or the complete step 4, the default back
            // behaviour runs instead.
            currentIndex > 0 && currentIndex != 4 -> moveFragment(currentIndex - 1)
            else -> super.onBackPressed()
        }
    }

    fun close() {
        finish()
    }

    fun updateTransferEntity(
        bankCode: String? = null,
        bankName: String? = null,
        bankIcon: String? = null,
        accountNumber: String? = null,
        accountName: String? = null,
        won: Int? = null,
        cash: Int? = null
    ) {
        // Only non-null arguments overwrite a field, so callers can update one value without
        // clearing the others.
        bankCode?.let {
            transferEntity.bankCode = bankCode
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { bankCode:$bankCode }" }
        }
        bankName?.let {
            transferEntity.bankName = bankName
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { bankName:$bankName }" }
        }
        bankIcon?.let {
            transferEntity.bankIcon = bankIcon
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { bankIcon:$bankIcon }" }
        }
        accountNumber?.let {
            transferEntity.accountNumber = accountNumber
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { accountNumber:$accountNumber }" }
        }
        accountName?.let {
            transferEntity.accountName = accountName
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { accountName:$accountName }" }
        }
        won?.let {
            transferEntity.won = won
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { won:$won }" }
        }
        cash?.let {
            transferEntity.cash = cash
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { cash:$cash }" }
        }
    }

}
