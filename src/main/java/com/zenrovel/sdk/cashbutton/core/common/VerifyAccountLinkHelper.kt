/*
 * Asks guest users to create an account before certain actions. verifyAccount reads the stored
 * provider type and the action, then either runs the caller's callback or opens a dialog through
 * showLinkDialog. That dialog's text comes from makeDialogMessage, and its create button starts
 * AccountRegisterActivity. The callback and the dialog are alternatives: when the dialog opens,
 * the callback is never called, whichever button the user picks.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity

internal object VerifyAccountLinkHelper {
    private fun makeDialogMessage(
        activity: Activity,
        type: VerifyAccountActionType
    ): String {
        return when (type) {
            VerifyAccountActionType.ACQUIRE_CASH -> {
                // The balance is rounded down to a whole thousand by integer division, e.g. 2500
                // becomes 2000, then formatted into the string resource and passed through
                // getInAppPointName.
                val formattedCash = String.format(
                    activity.getString(R.string.zenrovel_string_verify_account_action_acquire_1000_cash),
                    (AppDataStore.Cash.balance / 1000 * 1000)
                )
                // This return exits makeDialogMessage directly with the formatted text rather than
                // yielding a when value; the result is the same.
                return formattedCash.getInAppPointName()
            }
            VerifyAccountActionType.PICK -> activity.getString(R.string.zenrovel_string_verify_account_action_pick)
            VerifyAccountActionType.PURCHASE -> activity.getString(R.string.zenrovel_string_verify_account_action_purchase)
            VerifyAccountActionType.BARCODE -> activity.getString(R.string.zenrovel_string_verify_account_action_barcode)
            VerifyAccountActionType.BANKING -> activity.getString(R.string.zenrovel_string_verify_account_action_banking)
            VerifyAccountActionType.CONTACT_REWARD -> activity.getString(R.string.zenrovel_string_verify_account_action_contact_reward)
            VerifyAccountActionType.INVITE_FRIEND -> activity.getString(R.string.zenrovel_string_verify_account_action_invite_friend)
            VerifyAccountActionType.INPUT_INVITE_CODE -> activity.getString(R.string.zenrovel_string_verify_account_action_invite_input_code)
            VerifyAccountActionType.COPY_INVITE_CODE -> activity.getString(R.string.zenrovel_string_verify_account_action_copy_invite_code)
        }
    }

    private fun showLinkDialog(activity: Activity, type: VerifyAccountActionType) {
        // Neither handler receives the caller's callback, so neither choice continues the action
        // that triggered the check.
        val create = MessageDialogHelper.determine(
            activity,
            makeDialogMessage(activity, type),
            R.string.zenrovel_string_button_create,
            R.string.zenrovel_string_button_cancel,
            onPositive = {
                AccountRegisterActivity.start(activity, false)
            },
            onNegative = {
                /** Nothing to do */
            })
        create.show()
    }

    fun verifyAccount(
        activity: Activity,
        actionType: VerifyAccountActionType,
        callback: () -> Unit = { }
    ) {
        // Only GUEST accounts are checked; any other provider type runs the callback straight
        // away.
        when (PrefRepository.Account.providerType) {
            UserProviderType.GUEST -> {
                when (actionType) {
                    VerifyAccountActionType.ACQUIRE_CASH -> {
                        // A guest sees the prompt only at exact multiples of 1000, including a
                        // zero balance: 3000 opens the dialog, 3500 runs the callback.
                        if (AppDataStore.Cash.balance % 1000 == 0) {
                            showLinkDialog(activity, actionType)
                        } else {
                            callback()
                        }
                        return
                    }

                    VerifyAccountActionType.INPUT_INVITE_CODE,
                    VerifyAccountActionType.INVITE_FRIEND,
                    VerifyAccountActionType.COPY_INVITE_CODE,
                    VerifyAccountActionType.PICK,
                    VerifyAccountActionType.CONTACT_REWARD,
                    VerifyAccountActionType.PURCHASE,
                    VerifyAccountActionType.BANKING,
                    VerifyAccountActionType.BARCODE -> {
                        // For every other action a guest always gets the dialog and the callback
                        // is skipped.
                        showLinkDialog(activity, actionType)
                        return
                    }
                }
            }

            else -> {
                callback()
                return
            }
        }
    }
}
