/*
 * Builds a log message on demand, embedding the profile's raw value only when invoked.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe

internal class ProfileUpdateLog(
    private val me: ResUserMe
) : () -> String {
    override fun invoke() = "AppDataStore -> Account -> updateProfilePrefRepository  -> ${me.rawValue}"
}
