/*
 * Placeholder Int callback that discards its value and does nothing.
 */
package com.zenrovel.sdk.cashbutton.core

internal object RvTicketConditionTimeNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
