/*
 * Each value names the action that called for the account check.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Actions that need a linked (non-guest) account.
 */
enum class VerifyAccountActionType {
    ACQUIRE_CASH, BANKING, BARCODE, CONTACT_REWARD, COPY_INVITE_CODE, INPUT_INVITE_CODE, INVITE_FRIEND, PICK, PURCHASE
}
