/*
 * Holds two logging switches and ORs them, so either the manifest flag read by retrieveLog or the
 * registered verifier turns logging on.
 */
package com.zenrovel.sdk.cashbutton.support.logger

import android.content.Context
import android.content.pm.PackageManager

/**
 * Logger switches: the manifest meta-data "zenrovel_log" turns logging on before the SDK
 * settings are read; afterwards the verifier set by CashButtonContextor decides.
 */
object LoggerSettings {
    internal var metaLogging: Boolean = false
        private set
    internal var logVerifier: ILogVerifier? = null
        private set

    fun retrieveLog(context: Context) {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // The value is read as text, and toBoolean ignores case: "true" and "TRUE" enable logging,
        // while any other text or a missing key gives false.
        metaLogging = metaData?.get("zenrovel_log")?.toString()?.toBoolean() ?: false
    }

    fun setLogVerifier(verifier: ILogVerifier) {
        logVerifier = verifier
    }

    /**
     * With no verifier set, only the manifest flag counts.
     */
    internal val allowLogging: Boolean
        get() = metaLogging || (logVerifier?.allowLogging ?: false)
}
