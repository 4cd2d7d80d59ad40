package com.zenrovel.sdk.cashbutton

import android.app.Application

import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class AppStartSyncCallback(private val application: Application) : () -> Unit {

    /**
     * Runs once app start synchronization completes. It logs first, then initializes
     * ZenviTecHelper.
     */
    override fun invoke() {
        LogTracer.i { InitializerStartSyncMessage() }
        ZenviTecHelper.init(application)
    }
}
