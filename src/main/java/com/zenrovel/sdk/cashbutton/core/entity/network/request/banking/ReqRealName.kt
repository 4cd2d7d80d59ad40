/*
 * Both values go into the lookup map; this request carries no amount and no holder name.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

/**
 * The account whose holder's name is looked up (GET /banking/realname).
 */
data class ReqRealName(
    val bankCode: String,
    val accountNumber: String
) {
    fun toMap(): HashMap<String, Any> = hashMapOf("bankCode" to bankCode, "accountNumber" to accountNumber)
}
