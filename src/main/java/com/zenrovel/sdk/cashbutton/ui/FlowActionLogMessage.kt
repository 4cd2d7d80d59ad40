/*
 * Produces a log line quoting the name of the given FlowerAction each time it is invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction

internal class FlowActionLogMessage(private val action: FlowerAction) : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout@FlowerEventListener::FlowAction { actionName: '${action.name}' }"
    }
}
