/*
 * Reads one boolean, needUpdate, from the response JSON; it stays false until makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import org.json.JSONObject

class ResReferrer : EnvelopeSuccess() {
    var needUpdate = false
    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            // The label is needed because inside apply plain this is the JSONObject.
            this@ResReferrer.needUpdate = this.toBooleanValue("needUpdate")
        }
    }
}
