/*
 * Used as the callback of the startup cash box synchronization. It sets boxType to BOX_WELCOME
 * when the cash box is first-time, or to BOX otherwise, then rebuilds the box view.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cashbox

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType

internal class BoxResetAction(private val activity: CashBoxViewActivity) : () -> Unit {
    override fun invoke() {
        resetBox()
    }

    private fun resetBox() {
        activity.boxType = if (AppDataStore.CashBox.isFirst) {
            BoxStatusType.BOX_WELCOME
        } else {
            BoxStatusType.BOX
        }
        activity.initializeBoxView()
    }
}
