/*
 * Reacts to the result of SDK initialization: on success it stores the app ID and secret, sets up
 * helpers, and then starts app start synchronization.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Application

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ChannelTalkHelper
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class InitializerCallback(private val application: Application) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            PrefRepository.App.updateAppData(ZenrovelSDK.appID, ZenrovelSDK.appSecret)
            ChannelTalkHelper.init(application)
            CashScreenHelper.initialize()
            // This step runs last; its callback logs and then initializes ZenviTecHelper once
            // synchronization completes.
            AppDataStore.appStartSynchronization(AppStartSyncCallback(application))
        }
    }
}
