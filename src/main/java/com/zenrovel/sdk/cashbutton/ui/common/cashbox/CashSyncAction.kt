/*
 * Runs after a successful cash box use. It starts a cash data synchronization whose progress
 * reports are ignored.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cashbox

import com.zenrovel.sdk.cashbutton.core.AppDataStore

internal object CashSyncAction : () -> Unit {
    override fun invoke() {
        syncCashData()
    }

    private fun syncCashData() {
        AppDataStore.Cash.synchronization(callback = ProgressCallbackNoOp)
    }
}
