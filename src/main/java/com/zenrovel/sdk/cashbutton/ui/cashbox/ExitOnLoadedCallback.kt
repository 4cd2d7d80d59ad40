/*
 * Finishes the given cash box activity when called with false; true leaves it open.
 */
package com.zenrovel.sdk.cashbutton.ui.cashbox

internal class ExitOnLoadedCallback(val activity: CashBoxViewActivity) : ((Boolean) -> Unit) {
    override fun invoke(isLoaded: Boolean) {
        if (!isLoaded) {
            this.activity.finish()
        }
    }
}
