/*
 * Lets another component supply the switch that LoggerSettings.allowLogging checks each time a
 * line is logged.
 */
package com.zenrovel.sdk.cashbutton.support.logger

/**
 * Decides whether the SDK writes its trace log (set by CashButtonContextor.init).
 */
interface ILogVerifier {
    val allowLogging: Boolean
}
