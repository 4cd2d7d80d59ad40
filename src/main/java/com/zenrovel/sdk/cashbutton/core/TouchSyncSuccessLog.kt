/*
 * Builds the info log text for a successful touch-ticket sync from the user response's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTouchTicketUser

internal class TouchSyncSuccessLog(
    private val user: ResTouchTicketUser,
) : () -> String {
    override fun invoke(): String {
        return "TouchTicket -> synchronization -> onSuccess -> ${user.rawValue}"
    }
}
