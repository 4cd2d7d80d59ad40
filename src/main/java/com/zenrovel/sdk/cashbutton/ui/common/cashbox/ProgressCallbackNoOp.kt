/*
 * Progress callback for cash synchronization. It receives the progress value and the result flag
 * and ignores both.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cashbox

internal object ProgressCallbackNoOp : (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        onProgress(pro = p1, result = p2)
    }

    fun onProgress(pro: Int, result: Boolean) {
        /* do nothing */
    }
}
