/*
 * Builds an error log line that includes the caught throwable's message.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal class ExceptionLogMessage(private val e: Throwable) : () -> String {
    override fun invoke(): String = "${MoreMainFragment.NAME} -> receiveFlowerObserver::Exception # ${e.message} #"
}
