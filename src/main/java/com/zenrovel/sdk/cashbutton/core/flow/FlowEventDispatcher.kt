/*
 * Runs background polling while the user is logged in. A two-minute CountDownTimer ticks once a
 * minute, and each tick fetches one client event from the server and resyncs the cash box, pop
 * box, attendance box and ticket-condition stores. When the timer finishes, it schedules a
 * randomly delayed coin-balance sync and restarts itself a minute later through a main-looper
 * handler, so cycles repeat until stop() cancels both the timer and the pending restart. start()
 * stays inert until allowDispatcher() sets the allowed flag. requestNotifyAction is a separate,
 * throttled one-shot sync that only runs while polling is not running.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.ResEvent
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiClient
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.joda.time.DateTime

internal object FlowEventDispatcher {

    /**
     * Prefix for every log line written here.
     */
    private const val NAME: String = "FlowEventDispatcher"

    /**
     * Stays false until allowDispatcher(); start() checks it so polling cannot begin before then.
     * The setter only writes when the value actually changes.
     */
    private var allowed = false
        set(value) {
            if (field != value) field = value
        }

    /**
     * Set by start() once the allowed and login checks pass, and cleared only by stop().
     * requestNotifyAction reads it to avoid duplicating the syncs the timer already performs.
     */
    private var isRunning = false

    /**
     * One minute per tick, so millisInFuture gives the timer a two-minute run before onFinish.
     */
    private const val countDownInterval = 1000L * 60
    private const val millisInFuture = countDownInterval * 2

    // 58초 전에 탭했다면 새롭게 정보를 갱신하지 않는다.
    private const val millisInFutureForNotifyService = countDownInterval - 2000L

    /**
     * Acts only on the NEW marker type. The offerwall reward list and news pick list names also
     * raise the cash-balance "new" flag, while any other name just refreshes the menu marks.
     */
    private fun updateMark(markType: String?, markName: String?) {
        if (markType == FlowerEvent.MarkerType.NEW.value) {
            LogTracer.i { "$NAME -> updateMark -> markType:$markType -> markName: $markName" }
            if (markName == FlowerEvent.MarkerName.OFFERWALL_REWARD_LIST.value
                || markName == FlowerEvent.MarkerName.NEWS_PICK_LIST.value
            ) {
                PrefRepository.IsNew.cashBalance = true
            }
            Flower.menuOnMarkUpdate()
        }
    }

    /**
     * True from countDownTimer.start() until onFinish or stop() cancels it. start() checks it so
     * the single timer instance is never started twice.
     */
    private var isTicking = false

    /**
     * One shared timer instance is reused every cycle. Ticks run the per-minute syncs, and
     * onFinish chains the next cycle.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(
        millisInFuture,
        countDownInterval
    ) {
        /**
         * Callback fired on regular interval.
         * @param millisUntilFinished The amount of time until finished.
         */
        override fun onTick(millisUntilFinished: Long) {
            LogTracer.i {
                "$NAME -> CountDownTimer -> onTick -> { " +
                        "snoozeExpire : ${PrefRepository.Snooze.snoozeExpireDate} " +
                        "}"
            }
            // While logged out, ticks only log. The timer still runs to onFinish, which then skips
            // the restart.
            if (AppConstants.Account.isLogin) {
                requestClientEvent()
                AppDataStore.CashBox.synchronizationFromDispatcher()
                AppDataStore.PopPopBox.synchronizationFromDispatcher()
                AppDataStore.AttendanceBox.synchronizationFromDispatcher()
                AppDataStore.TicketCondition.synchronizationFromDispatcher()
            }
        }

        /**
         * Callback fired when the time is up.
         */
        override fun onFinish() {
            LogTracer.i {
                "$NAME -> CountDownTimer -> onFinish -> { " +
                        "snoozeExpire : ${PrefRepository.Snooze.snoozeExpireDate} " +
                        "}"
            }
            // Cleared before the restart is posted so that the later start() call actually
            // relaunches the timer rather than taking the already-ticking branch.
            isTicking = false
            // reStart!!
            if (AppConstants.Account.isLogin) {
                requestCoinBalance()
                // The restart goes through leakHandler with the shared restartRunnable, so stop()
                // can remove it if it is still pending. Together with the two-minute run, a cycle
                // lasts about three minutes.
                leakHandler.postDelayed(restartRunnable, countDownInterval)
            }
        }
    }

    /**
     * Handles at most one event per call, compared ignoring case. A balance update triggers a cash
     * sync, a marker event triggers a cash sync plus updateMark (only when data is present), and a
     * notify event stores and shows a tip. Unknown events and a null onEvent are ignored, and
     * failures are only logged.
     */
    private fun requestClientEvent() {
        if (AppConstants.Account.isLogin) {
            ApiClient.getEvent(object : IEnvelopeCallback<ResEvent> {
                override fun onSuccess(success: ResEvent) {
                    LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> ${success.rawValue}" }
                    success.onEvent?.also { oneEvent ->
                        if (oneEvent.event.equals(
                                FlowerEvent.Type.POLLING_CASH_ON_UPDATE_BALANCE.value,
                                ignoreCase = true
                            )
                        ) {
                            requestCashBalance()
                            LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> Cash.onUpdateBalance -> requestBalance()" }
                        } else if (oneEvent.event.equals(
                                FlowerEvent.Type.POLLING_MARKER_ON_MARK.value,
                                ignoreCase = true
                            )
                        ) {
                            oneEvent.data?.let { dataJson ->
                                requestCashBalance()
                                updateMark(
                                    dataJson.toStringValue("type"),
                                    dataJson.toStringValue("name")
                                )
                                LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> Marker.onMark -> updateMark()" }
                            }
                        } else if (oneEvent.event.equals(
                                FlowerEvent.Type.POLLING_NOTIFYCATION_ON_NOTIFY.value,
                                ignoreCase = true
                            )
                        ) {
                            // Missing data or a missing message both become an empty string, which
                            // the next check skips, so no blank tip is stored.
                            val message = oneEvent.data?.toStringValue("message") ?: ""
                            if (message.isNotEmpty()) {
                                PrefRepository.Tips.run {
                                    showNotifyTips = true
                                    messageNotifyTips = message
                                }
                                Flower.notifyTips()
                                LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> Notification.onNotify -> Flower.notifyTips() $message" }
                            }
                        }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onFailure -> ${failure.rawValue}" }
                }
            })
        }
    }

    /**
     * Its handleMessage does nothing; the handler is used only to post delayed runnables onto the
     * main thread.
     */
    private class LeakSafeHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            //Nothing
        }
    }

    private val leakHandler = LeakSafeHandler()

    /**
     * Kept as a single instance because removeCallbacks in stop() matches by reference.
     */
    private val restartRunnable = Runnable { start() }

    /**
     * Exposed to other code in the module. The sync result passed to the callback is discarded.
     */
    internal fun requestCashBalance() {
        AppDataStore.Cash.synchronization { _, _ -> }
    }

    private fun requestCoinBalance() {
        // 1~60s random
        val sec = (1..60).random()
        // The random seconds become milliseconds, so for example 37 gives a 37000 ms delay before
        // the coin sync.
        val millis = sec * 1000L
        leakHandler.postDelayed({
            AppDataStore.Coin.synchronization()
        }, millis)
    }

    /**
     * Must be called before start() can have any effect. It also starts polling immediately if the
     * user is logged in.
     */
    fun allowDispatcher() {
        LogTracer.i { "$NAME -> allowDispatcher" }
        allowed = true
        start()
    }

    fun isRunning(): Boolean = isRunning

    /**
     * Does nothing when logged out or while the polling loop runs. Otherwise it syncs at most once
     * per throttle window, measured from the stored timestamp.
     */
    fun requestNotifyAction() {
        LogTracer.i { "$NAME -> requestNotifyAction -> start { isLogin: ${AppConstants.Account.isLogin} }" }
        if (AppConstants.Account.isLogin) {
            if (isRunning) {
                LogTracer.i { "$NAME -> requestNotifyAction -> isRunning -> return" }
                return
            }

            val nowTime = DateTime.now().millis
            val syncTimeNotifyService = PrefRepository.Platform.syncTimeNotifyService

            // 업데이트 주기값을 체크한다.
            val syncTime = (nowTime - syncTimeNotifyService)
            // For example, with the last sync at 0 and now at 57000 ms, the difference is below
            // the 58000 ms window, so nothing happens. At 58000 ms the sync proceeds.
            val sync = syncTime >= millisInFutureForNotifyService

            // 주기가 도래했다면?
            if (sync) {
                requestCoinBalance()
                // Each box resyncs only if it is enabled in settings and currently reports itself
                // as not available.
                if (AppConstants.Setting.CashBox.useCashBox && !AppDataStore.CashBox.isAvailable) {
                    LogTracer.i { "$NAME -> requestNotifyAction -> cash-box 'synchronization'" }
                    AppDataStore.CashBox.synchronizationFromDispatcher()
                }
                if (AppConstants.Setting.PopPopBox.usePopPopBox && !AppDataStore.PopPopBox.isAvailable) {
                    LogTracer.i { "$NAME -> requestNotifyAction -> pop-box 'synchronization'" }
                    AppDataStore.PopPopBox.synchronizationFromDispatcher()
                }
                if (AppConstants.Setting.AttendanceBox.useAttendanceBox && !AppDataStore.AttendanceBox.isAvailable) {
                    LogTracer.i { "$NAME -> requestNotifyAction -> pop-box 'synchronization'" }
                    AppDataStore.AttendanceBox.synchronizationFromDispatcher()
                }
                // 현재 사용 가능한 미션 정보
                val condition = (AppDataStore.TicketCondition.receivableCount < AppConstants.Setting.App.cashTicket.limitCount) or
                        (AppDataStore.RvTicketCondition.receivableCount < AppConstants.Setting.App.rvTicket.limitCount)

                // The ticket condition resyncs when either the cash-ticket or the rv-ticket
                // receivable count is below its limit; for example, a count of 3 against a limit
                // of 5 triggers it.
                if (condition) AppDataStore.TicketCondition.synchronizationFromDispatcher()
                // The timestamp is written even when no box needed syncing, so any further call
                // within the window is skipped.
                PrefRepository.Platform.syncTimeNotifyService = nowTime
                LogTracer.i {
                    "$NAME -> requestNotifyAction -> sync -> true -> { " +
                            "requestCoinBalance(), " +
                            "synchronizationFromDispatcher()" +
                            " } "
                }
            } else {
                LogTracer.i {
                    "$NAME -> requestNotifyAction -> sync -> false -> syncTime:$syncTime"
                }
            }
        } else {
            LogTracer.i { "$NAME -> requestNotifyAction -> isLogin -> false -> return" }
        }
    }

    /**
     * If polling is already ticking, this only marks isRunning. A restart posted from onFinish
     * re-enters here.
     */
    fun start() {
        if (allowed && AppConstants.Account.isLogin) {
            isRunning = true
            when (isTicking) {
                true -> {
                    /** no operation **/
                }
                false -> {
                    isTicking = true
                    countDownTimer.start()
                    LogTracer.i { "$NAME -> CountDownTimer -> onStart -> success" }
                }
            }
        }
        // Logs the gate state on every call, including calls where the checks failed and nothing
        // started.
        LogTracer.i {
            "$NAME -> CountDownTimer -> onStart -> { " +
                    "allowed:$allowed, " +
                    "isLogin:${AppConstants.Account.isLogin}, " +
                    "isRunning:${isRunning()}, " +
                    "isTicking:$isTicking" +
                    " }"
        }
    }

    /**
     * Clears isRunning, drops any pending restart and cancels the timer if it is ticking. When
     * nothing is running, only the flags change.
     */
    fun stop() {
        isRunning = false
        leakHandler.removeCallbacks(restartRunnable)
        when (isTicking) {
            true -> {
                isTicking = false
                countDownTimer.cancel()
                LogTracer.i { "$NAME -> CountDownTimer -> onStop" }
            }
            false -> {
                /** no operation **/
            }
        }
    }
}
