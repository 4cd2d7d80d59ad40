/*
 * Placeholder Boolean callback that ignores its argument and does nothing.
 */
package com.zenrovel.sdk.cashbutton.core

internal object DashBoardFlagNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}

}
