/*
 * Builds the log line for any action the fragment does not handle, using the action's string form.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction

internal class FlowerActionLogMessage(private val action: FlowerAction) : () -> String {
    override fun invoke(): String = "${MoreMainFragment.NAME} -> receiveFlowerObserver::${action}"
}
