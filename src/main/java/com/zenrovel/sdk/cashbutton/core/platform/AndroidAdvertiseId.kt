/*
 * Carries an advertising id with its tracking and update flags; isValid rejects an empty id and
 * the two fixed strings it compares against.
 */
package com.zenrovel.sdk.cashbutton.core.platform

data class AndroidAdvertiseId(
    val isLimitAdTrackingEnabled: Boolean,
    val adid: String,
    val isUpdate: Boolean,
    val isFirstCheck: Boolean
) {

    fun isValid(): Boolean {
        return if (adid.isEmpty() || adid == "0" || adid == "00000000-0000-0000-0000-000000000000") false
        else true
    }
}
