/*
 * Runs a service that holds an ongoing foreground notification and reacts to system and SDK
 * broadcasts for as long as it lives. The companion's start and stop save the user's choice, then
 * either enqueue a ServiceWorkerManager work request or stop the service directly. Each
 * onStartCommand with a non-null intent registers actionReceiver and calls startForeground, and
 * onDestroy unregisters the receiver. The receiver first checks SDK initialization and login. It
 * then routes each action to one of four paths: storing or consuming a landing flag, clearing the
 * service, a per-minute notify request, or a debounced notification refresh.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.isScreenOn
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.worker.ServiceWorkerManager

class CashNotifyService : Service() {
    private var isRegisterReceiver: Boolean = false
    /**
     * Cached screen state, changed only by the SCREEN_ON and SCREEN_OFF broadcasts. It starts as
     * false, so time ticks fall back to querying the real screen state until a broadcast arrives.
     */
    private var isScreenOn: Boolean = false
    /**
     * A pending landing target set by a landing broadcast. The empty string means no landing is
     * pending.
     */
    private var appLandingFlag: String = ""

    /**
     * The handler and the single runnable instance work as a pair. removeCallbacks only cancels a
     * post of the same Runnable object, so the runnable must stay one shared value.
     */
    private val onExecuteHandler = Handler(Looper.getMainLooper())
    private val onExecuteRunnable = Runnable {
        LogTracer.i { "$NAME -> onExecute" }
        this@CashNotifyService.updateNotification()
    }

    /**
     * Each non-empty value schedules its own clear, and earlier timers are not cancelled. For
     * example, a flag set at 0 s and replaced at 3 s is cleared at 5 s by the first timer. The
     * no-argument Handler binds to the calling thread's Looper.
     */
    internal fun setAppLandingFlag(it: String) {
        this@CashNotifyService.appLandingFlag = it
        if (it.isNotEmpty()) {
            // a pending landing is dropped again after 5 seconds
            Handler().postDelayed({
                // Passing "" does not schedule another clear, because the isNotEmpty check fails.
                this@CashNotifyService.setAppLandingFlag("")
            }, 5_000L)
        }
    }

    private fun registerNotification() {
        LogTracer.i { "$NAME -> registerNotification" }
        // A failing startForeground is only logged, and the service keeps running without
        // foreground status.
        runCatching {
            this@CashNotifyService.startForeground(
                NotifyHelper.serviceNotifyID,
                NotifyHelper.getServiceNotification(this@CashNotifyService).c(),
            )
        }.onFailure {
            LogTracer.e { "$NAME -> registerNotification -> exception: ${it.message}" }
        }
    }

    private fun registerReceivers() {
        LogTracer.i { "$NAME -> registerReceivers" }
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out while system broadcasts still
        // arrive. TIME_TICK and the screen on and off actions are only delivered to receivers
        // registered at runtime like this one.
        ContextCompat.registerReceiver(
            this@CashNotifyService,
            this@CashNotifyService.actionReceiver,
            IntentFilter().apply {
                this.addAction(Intent.ACTION_TIME_TICK)
                this.addAction(Intent.ACTION_SCREEN_ON)
                this.addAction(Intent.ACTION_SCREEN_OFF)
                this.addAction(Flower.ACTION_NAME_COIN_UPDATE)
                this.addAction(Flower.ACTION_NAME_TICKET_CONDITION)
                this.addAction(Flower.ACTION_NAME_RV_TICKET_CONDITION)
                this.addAction(Flower.ACTION_NAME_FORBIDDEN)
                this.addAction(Flower.ACTION_NAME_INSPECTION)
                this.addAction(Flower.ACTION_NAME_CASH_BOX_AVAILABLE)
                this.addAction(Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE)
                this.addAction(Flower.ACTION_NAME_REQUEST_LANDING_CHECK)
                this.addAction(Flower.ACTION_NAME_CASH_POP_LANDING)
                this.addAction(Flower.ACTION_NAME_TICKET_LANDING)
                this.addAction(Flower.ACTION_NAME_DASH_BOARD_LANDING)
                this.addAction(Flower.ACTION_NAME_CASH_BOX_LANDING)
                this.addAction(Flower.ACTION_NAME_UNAUTHORIZED)
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Checked by unregisterReceivers so that unregisterReceiver is only attempted after a
        // registration.
        this@CashNotifyService.isRegisterReceiver = true
    }

    private fun requestClearService() {
        LogTracer.i { "$NAME -> clearService" }
        runCatching {
            // On API 26 and above, only the foreground state and its notification are removed, and
            // the service keeps running. Below 26, the whole service stops instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this@CashNotifyService.stopForeground(true)
            } else {
                this@CashNotifyService.stopSelf()
            }
        }.onFailure {
            LogTracer.e { "$NAME -> clearService -> exception: $it" }
        }
    }

    private fun requestUnauthorized() {
        LogTracer.i { "$NAME -> requestUnauthorized" }
        runCatching {
            // All three steps share one runCatching, so an exception in an earlier step skips the
            // later ones. The order is: drop the notification, stop the dispatcher, then clear
            // stored accounts.
            this@CashNotifyService.requestClearService()
            FlowEventDispatcher.stop()
            PrefRepository.instance.clearAccounts()
        }.onFailure {
            LogTracer.e { "$NAME -> requestUnauthorized -> exception: ${it.message}" }
        }
    }

    private fun requestUpdateHandler() {
        // Debounces refreshes by cancelling any pending post and reposting. Broadcasts arriving at
        // 0 s, 0.5 s and 1 s produce a single updateNotification at 2.5 s.
        this@CashNotifyService.onExecuteHandler.removeCallbacks(this@CashNotifyService.onExecuteRunnable)
        this@CashNotifyService.onExecuteHandler.postDelayed(this@CashNotifyService.onExecuteRunnable, 1_500L)
        LogTracer.i { "$NAME -> requestUpdateHandler" }
    }

    private fun unregisterReceivers() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        // Skips unregistering if onStartCommand never registered the receiver, for example when
        // the service was only ever started with a null intent.
        if (this@CashNotifyService.isRegisterReceiver) {
            runCatching {
                this@CashNotifyService.unregisterReceiver(this@CashNotifyService.actionReceiver)
            }.onFailure {
                LogTracer.e { "$NAME -> unregisterReceivers -> exception: ${it.message}" }
                // When unregistering throws, the error is logged and
                // CashPopControlService.landingCashPop is called.
                CashPopControlService.landingCashPop()
            }
        }
    }

    private fun updateNotification() {
        LogTracer.i { "$NAME -> updateNotification" }
        NotifyHelper.updateServiceNotification(this@CashNotifyService)
    }

    override fun onBind(intent: Intent?): IBinder? {
        LogTracer.i { "$NAME -> onBind" }
        // Binding is not supported, so clients can only start the service.
        return null
    }

    override fun onCreate() {
        LogTracer.i { "$NAME -> onCreate" }
        super.onCreate()
    }

    override fun onDestroy() {
        LogTracer.i { "$NAME -> onDestroy" }
        this@CashNotifyService.unregisterReceivers()
        super.onDestroy()
    }

    override fun onRebind(intent: Intent?) {
        LogTracer.i { "$NAME -> onRebind" }
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogTracer.i { "$NAME -> onStartCommand" }
        runCatching {
            // A START_STICKY service restarted by the system can receive a null intent. In that
            // case nothing is registered and no notification is posted.
            if (intent != null) {
                this@CashNotifyService.registerReceivers()
                this@CashNotifyService.registerNotification()
            }
        }.onFailure {
            LogTracer.e { "$NAME -> onStartCommand -> exception: $it" }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogTracer.i { "$NAME -> onUnbind" }
        return super.onUnbind(intent)
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogTracer.i {
                """
                |CashNotifyService -> onReceive {
                |    isInitialized: ${ZenrovelSDK.isInitialized()},
                |    isLogin: ${AppConstants.Account.isLogin},
                |    action: ${intent?.action},
                |}
                """.trimMargin()
            }
            // The gates run in order: an uninitialized SDK only clears the service, and a
            // logged-out account also stops the dispatcher and clears accounts. Either gate drops
            // the broadcast.
            if (ZenrovelSDK.isInitialized() == false) {
                this@CashNotifyService.requestClearService()
                return
            }
            if (AppConstants.Account.isLogin == false) {
                this@CashNotifyService.requestUnauthorized()
                return
            }

            if (context != null && intent != null) {
                // Actions without their own branch, such as coin updates, ticket conditions,
                // inspection and box availability, fall to the else branch. There they only
                // trigger the debounced notification refresh.
                when (intent.action) {
                    Flower.ACTION_NAME_TICKET_LANDING,
                    Flower.ACTION_NAME_CASH_POP_LANDING,
                    Flower.ACTION_NAME_CASH_BOX_LANDING,
                    Flower.ACTION_NAME_DASH_BOARD_LANDING,
                        -> {
                        // LandingHelper hands back a landing value through the callback, which is
                        // stored and expires after 5 seconds unless a landing check consumes it
                        // first.
                        LandingHelper.landingFromService(context, intent.action) {
                            this@CashNotifyService.setAppLandingFlag(it)
                            LogTracer.i { "CashNotifyService -> onReceive { action: ${intent.action}, landing: ${this@CashNotifyService.appLandingFlag} }" }
                        }
                    }

                    Flower.ACTION_NAME_REQUEST_LANDING_CHECK -> {
                        // The flag is consumed at most once. It is cleared right after use, so a
                        // second landing check does nothing.
                        if (this@CashNotifyService.appLandingFlag.isNotEmpty()) {
                            LogTracer.i { "CashNotifyService -> onReceive { action: ${intent.action}, landing: ${this@CashNotifyService.appLandingFlag} }" }
                            Flower.landingFromNotification(this@CashNotifyService.appLandingFlag)
                            this@CashNotifyService.setAppLandingFlag("")
                        }
                    }

                    Flower.ACTION_NAME_FORBIDDEN -> this@CashNotifyService.requestClearService()

                    Flower.ACTION_NAME_UNAUTHORIZED -> this@CashNotifyService.requestUnauthorized()

                    // A time tick arrives each minute. If the cached state is off, the real screen
                    // state is queried, which covers a service started while the screen was
                    // already on.
                    Intent.ACTION_TIME_TICK -> {
                        when {
                            this@CashNotifyService.isScreenOn -> FlowEventDispatcher.requestNotifyAction()
                            // When the query finds the screen on, the cached state is corrected,
                            // so later ticks skip the query.
                            isScreenOn(context) -> {
                                this@CashNotifyService.isScreenOn = true
                                FlowEventDispatcher.requestNotifyAction()
                            }
                        }
                    }

                    Intent.ACTION_SCREEN_ON -> this@CashNotifyService.isScreenOn = true

                    Intent.ACTION_SCREEN_OFF -> this@CashNotifyService.isScreenOn = false

                    else -> this@CashNotifyService.requestUpdateHandler()
                }
            }
        }
    }

    companion object {
        const val NAME = "CashNotifyService"

        /**
         * Each call enqueues a new one-time request, because no unique work name is used.
         */
        fun start(context: Context) = requestNotifyService(context = context, useNotifyService = true)

        fun stop(context: Context) = requestNotifyService(context = context, useNotifyService = false)

        /**
         * The preference is written before acting, so it reflects the latest request even if
         * enqueueing or stopping fails.
         */
        fun requestNotifyService(context: Context, useNotifyService: Boolean) {
            PrefRepository.Account.allowNotificationBar = useNotifyService
            when (useNotifyService) {
                true -> {
                    val workRequest = OneTimeWorkRequest.Builder(ServiceWorkerManager::class.java).addTag(ServiceWorkerManager.TAG).build()
                    WorkManager.getInstance(context).enqueue(workRequest)
                }
                else -> {
                    // Stopping records a guide show date before stopping the service.
                    NotifyHelper.setGuideShowDate()
                    context.stopService(Intent(context, CashNotifyService::class.java))
                }
            }
        }
    }
}
