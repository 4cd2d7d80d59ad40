/*
 * Reads the external offer-wall switch and keeps the list untouched as JSON text instead of
 * parsing its entries.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import org.json.JSONObject

/**
 * Whether the host's own (external) offer wall is offered (GET /advertising/external), and its
 * list as the raw JSON text the offer wall stores; null when the server sends no list.
 */
class ResExternal : EnvelopeSuccess() {
    var useExternal: Boolean = false
        private set
    var dataString: String? = null
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResExternal.useExternal = toBooleanValue("useExternal")
            // JSONArray.toString gives compact JSON text, for example [{"a":1}]. The ?. leaves
            // dataString null when toJSONArrayValue finds no array.
            this@ResExternal.dataString = toJSONArrayValue("data")?.toString()
        }
    }
}
