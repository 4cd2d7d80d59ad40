/*
 * Reads a single flag from the switch-check reply. The flag stays false until makeBody sets it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import org.json.JSONObject

/**
 * Whether the signed-in account may switch to the account of the given auth code.
 */
class ResUserSwitchVerify : EnvelopeSuccess() {
    /**
     * The default is false, so a reply that was never parsed reads as no switch available.
     */
    var switchAvailable: Boolean = false
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResUserSwitchVerify.switchAvailable = toBooleanValue("switchAvailable")
        }
    }
}
