/*
 * Accepts an integer and ignores it, so it can serve as an empty time callback.
 */
package com.zenrovel.sdk.cashbutton.core

internal object TicketConditionTimeReceiver : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
