/*
 * Fixed error log text for the unauthenticated case in which CashMoreLoginDialog is shown.
 */
package com.zenrovel.sdk.cashbutton

internal object LoginFailureUnauthenticatedMessage : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> requestLoginFlow -> onFailure -> UNAUTHENTICATED -> LOGIN_TYPE1 -> show CashMoreLoginDialog !!!"
    }
}
