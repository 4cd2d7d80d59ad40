/*
 * Placeholder Int callback that discards its value and does nothing.
 */
package com.zenrovel.sdk.cashbutton.core

internal object RvTicketConditionCountNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
