/*
 * Formats the login flow failure log line from the status type's enum name, built when it is
 * invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin

internal class FailureLogMessage(private val failureType: FlowLogin.FlowLoginStatusType) : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout@init -> FlowLogin::onFailure { FlowLoginStatusType: ${failureType.name} }"
    }
}
