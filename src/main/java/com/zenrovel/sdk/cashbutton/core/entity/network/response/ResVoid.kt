/*
 * Ignores the body text entirely, so callers learn only that the request succeeded.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

/**
 * A reply whose body the SDK does not read (any 2xx body is accepted).
 */
class ResVoid : EnvelopeSuccess() {
    override fun makeBody(value: String) = Unit
}
