/*
 * Small helpers: a fixed point multiplier, the host app's display label with a fallback, and URL
 * encoding and decoding that return an empty string instead of throwing.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Multiplies by 4, so 25 becomes 100. There is no overflow check.
 */
fun Int.getToPointMagnify(): Int {
    return this.times(4)
}

fun Context.partnerAppName(): String {
    return try {
        // Looks up the label of this app's own package. Any exception falls back to the fixed
        // label below.
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(this.packageName, 0)).toString()
    } catch (e: Exception) {
        "캐시버튼"
    }
}

fun String.urlDecode(encodeType: Envelope.EncodeType = Envelope.EncodeType.UTF8): String {
    return try {
        // An unsupported charset name or a malformed "%" sequence throws, and the result becomes
        // "".
        URLDecoder.decode(this, encodeType.value)
    } catch (ex: Exception) {
        ""
    }
}

fun String.urlEncode(encodeType: Envelope.EncodeType = Envelope.EncodeType.UTF8): String {
    return try {
        // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
        URLEncoder.encode(this, encodeType.value)
    } catch (ex: Exception) {
        ""
    }
}
