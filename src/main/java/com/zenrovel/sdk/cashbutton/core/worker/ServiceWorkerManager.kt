/*
 * A WorkManager worker that, when an account is logged in, starts CashNotifyService: as a
 * foreground service on Android O and later, otherwise as an ordinary started service. Every
 * exception is caught and logged, and doWork returns Result.success() in every path, so a failed
 * start does not make WorkManager retry.
 */
package com.zenrovel.sdk.cashbutton.core.worker

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService

internal class ServiceWorkerManager(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        const val TAG = "ServiceWorkerManager"
    }

    override fun doWork(): Result {
        try {
            if (AppConstants.Account.isLogin) {
                // From API 26 a background start must go through startForegroundService, and the
                // service must then call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.context.startForegroundService(Intent(this.context, CashNotifyService::class.java))
                } else {
                    this.context.startService(Intent(this.context, CashNotifyService::class.java))
                }
            }
        } catch (e: Throwable) {
            LogTracer.e { "${TAG} -> doWork -> exception: ${e}" }
        }
        return Result.success()
    }

}
