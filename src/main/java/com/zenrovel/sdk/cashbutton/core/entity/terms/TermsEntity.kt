/*
 * Reads the bundled terms.json asset as a JSON array and turns each element into a TermsEntity, in
 * the order the until block visits the elements. Each link URL is built from the element's linkUrl
 * plus a suffix chosen by the entry id and the isUseClose flag.
 */
package com.zenrovel.sdk.cashbutton.core.entity.terms

import android.content.Context
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import org.json.JSONArray

data class TermsEntity(
    val id: String,
    val title: String,
    val linkUrl: String
) {
    companion object {
        /**
         * Returns a fresh list on every call and parses the asset again each time. Malformed JSON
         * makes the JSONArray constructor throw, and that exception is not caught here.
         */
        fun createTermsList(context: Context, isUseClose: Boolean = false): List<TermsEntity> {
            return ArrayList<TermsEntity>().apply {
                val termsText = PlatformExtension.assetText(context, "terms.json")
                JSONArray(termsText).until {
                    val id = it.toStringValue("id")
                    val title = it.toStringValue("title")
                    // the service terms point to the embedded cash button page, the others may open as a popup
                    val linkUrl = it.toStringValue("linkUrl") + when (id) {
                        "service" -> "cashbutton?type=embeded&appID=${CashButtonSetting.appID}&version=3"
                        else -> when (isUseClose) {
                            // This suffix starts with "&", so it extends an existing query string.
                            // For example, with isUseClose true, a non-service entry whose linkUrl
                            // ends in "?a=1" ends in "?a=1&isPopup=1".
                            true -> "&isPopup=1"
                            else -> ""
                        }
                    }
                    this.add(TermsEntity(id, title, linkUrl))
                }
            }
        }
    }
}
