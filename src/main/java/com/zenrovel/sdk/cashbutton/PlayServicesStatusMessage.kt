/*
 * Builds a log line for a Google Play services availability code, showing whether it equals
 * ConnectionResult.SUCCESS and giving the raw value.
 */
package com.zenrovel.sdk.cashbutton

import com.google.android.gms.common.ConnectionResult

internal class PlayServicesStatusMessage(private val googlePlayServiceStatus: Int) : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> isGooglePlayServicesAvailable -> " +
            "{ success:${googlePlayServiceStatus == ConnectionResult.SUCCESS}, value:$googlePlayServiceStatus }"
    }
}
