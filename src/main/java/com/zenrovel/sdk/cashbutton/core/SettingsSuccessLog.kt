/*
 * Builds the settings-sync success log message, including the received settings' raw value, only
 * when invoked.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings

internal class SettingsSuccessLog(
    private val settings: ResSettings
) : () -> String {
    override fun invoke() = "AppDataStore#AppSettings -> synchronization::onSuccess -> ${settings.rawValue}"
}
