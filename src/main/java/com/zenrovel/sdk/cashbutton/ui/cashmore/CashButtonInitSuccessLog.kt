/*
 * Formats a log line for a successful cash button init, embedding the layout's string form, which
 * may be null.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

internal class CashButtonInitSuccessLog(
    private val layout: CashButtonLayout?
) : () -> String {
    override fun invoke(): String {
        return "CashMoreMainActivity -> CashButtonLayout.init-> onSuccess $layout"
    }
}
