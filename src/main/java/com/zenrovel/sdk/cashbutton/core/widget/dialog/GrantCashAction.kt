/*
 * A function object that, when invoked, increments the stored empty-coin tips counter and calls
 * AppDataStore.Cash.plus(1).
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object GrantCashAction : () -> Unit {

    private fun grantCoin() {
        PrefRepository.Tips.showDashBoardEmptyCoinTipsCount += 1
        AppDataStore.Cash.plus(1)
    }

    override fun invoke() {
        this.grantCoin()
    }
}
