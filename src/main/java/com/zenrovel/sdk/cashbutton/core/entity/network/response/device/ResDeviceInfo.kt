/*
 * Parses nothing: makeBody returns Unit for any body, so it never throws on a malformed reply.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.device

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

/**
 * The server's device rules (GET /app/device); EmulatorDetectHelper reads the raw reply.
 */
class ResDeviceInfo : EnvelopeSuccess() {
    override fun makeBody(value: String) = Unit
}
