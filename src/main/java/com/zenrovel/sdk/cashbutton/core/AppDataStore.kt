package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * Shared state filled in by the sync callbacks below, grouped by feature.
 */
internal object AppDataStore {

    object CashMore {

        /**
         * No-op defaults for callers that ignore the sync result.
         */
        internal val CashMoreNoopAction: () -> Unit = {}
        internal val CashMoreNoopFailureHandler: (EnvelopeFailure) -> Unit = {}

        /**
         * Only success changes the stored fields. On failure the earlier values stay in place and
         * only the failure handler runs.
         */
        internal class CashMoreSyncCallback(private val onSuccessCallback: () -> Unit, private val onFailureCallback: (EnvelopeFailure) -> Unit) : IEnvelopeCallback<ResMain> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { CashMoreSyncFailureLog(failure).invoke() }
                this.onFailureCallback(failure)
            }

            override fun onSuccess(success: ResMain) {
                LogTracer.i { CashMoreSyncSuccessLog(success).invoke() }
                // All five fields are replaced from one response, so they always come from the
                // same sync.
                AppDataStore.CashMore.also {
                    it.tabItems = success.tabItems
                    it.menuItems = success.menuItems
                    it.useAccumulate = success.useAccumulate
                    it.useRoulette = success.useRoulette
                    it.useCashUse = success.useCashUse
                }
                this.onSuccessCallback()
            }
        }

        /**
         * The log classes are `() -> String`, so the message text is built only when `invoke`
         * runs.
         */
        internal class CashMoreSyncSuccessLog(private val main: ResMain) : () -> String {
            override fun invoke(): String = "AppDataStore#CashMore -> synchronization -> onSuccess -> ${this.main.rawValue}"
        }

        internal class CashMoreSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#CashMore -> synchronization -> onFailure -> ${this.failure.rawValue}"
        }

    }

    object Cash {

        internal val CashNoopHandler: (Int, Boolean) -> Unit = { _, _ -> }

        /**
         * The callback receives either the fresh balance or 0 on failure, so a caller cannot tell
         * a failed sync from a real zero balance.
         */
        internal class CashSyncCallback(private val callback: (balance: Int, underConstruction: Boolean) -> Unit) : IEnvelopeCallback<ResCashBalance> {
            override fun onFailure(failure: EnvelopeFailure) {
                // `Cash.balance` is left unchanged on failure. The second argument is true only
                // for an INSPECTION failure.
                this.callback(0, failure.failureType == Envelope.FailureType.INSPECTION)
                LogTracer.e { CashSyncFailureLog(failure).invoke() }
            }

            override fun onSuccess(success: ResCashBalance) {
                // The balance is stored before the callback, so the callback can read the new
                // value back from the store.
                AppDataStore.Cash.balance = success.balance
                this.callback(success.balance, false)
                LogTracer.i { CashSyncSuccessLog(success).invoke() }
            }
        }

        internal class CashSyncSuccessLog(private val balance: ResCashBalance) : () -> String {
            override fun invoke(): String = "AppDataStore#Cash -> synchronization:getBalance::onSuccess # ${this.balance.rawValue} #"
        }

        internal class CashSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#Cash -> synchronization:getBalance::onFailure # $failure #"
        }
    }

    object CashBox {
        internal val CashBoxNoopAction: () -> Unit = {}

        /**
         * The field is read when `invoke` runs, not when the log object is created. It shows the
         * old value only if the log is built before the assignment.
         */
        internal class CashBoxAvailabilityLog(private val value: Boolean) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox ->  { field: ${AppDataStore.CashBox.isAvailable}, value: $value } "
        }

        internal class CashBoxSyncSuccessLog(private val user: ResCashBoxUser) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox -> synchronization:getCashBoxUser::onSuccess # ${user.rawValue} #"
        }

        internal class CashBoxSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox -> synchronization:getCashBoxUser::onFailure # ${failure.rawValue} #"
        }

        /**
         * The callback runs on both paths. Only success updates the fields and calls
         * `setTimeChecker`.
         */
        internal class CashBoxSyncCallback(private val callback: () -> Unit) : IEnvelopeCallback<ResCashBoxUser> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.e { CashBoxSyncFailureLog(failure).invoke() }
                this.callback()
            }

            override fun onSuccess(success: ResCashBoxUser) {
                AppDataStore.CashBox.also {
                    it.showPopAD = success.showPopAD
                    it.isAvailable = success.isAvailable
                    it.isFirst = success.isFirst
                    it.showInterstitial = success.showInterstitial
                }

                // Written by both the CashBox and AttendanceBox syncs, so whichever completes last
                // wins.
                AppConstants.Account.needAgeVerification = success.needAgeVerification
                this.callback()
                // The sync time is recorded after the callback has already run.
                AppDataStore.CashBox.setTimeChecker()
                LogTracer.i { CashBoxSyncSuccessLog(success).invoke() }
            }
        }

        internal class CashBoxSyncTimeLog(private val value: Long) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox -> setTimeChecker -> cashBoxSyncTime:${this.value}"
        }

        internal class CashBoxDispatcherLog(private val currentTime: Long, private val syncTime: Long) : () -> String {
            /**
             * Reports a pending sync whenever the current time differs from the last recorded sync
             * time.
             */
            override fun invoke(): String = "AppDataStore#CashBox -> synchronizationFromDispatcher -> { synchronization:${this.currentTime != this.syncTime}, currentTime:${this.currentTime}, syncTime:${this.syncTime} }"
        }
    }

    object Coin {

        internal val CoinNoopHandler: (Int) -> Unit = {}

        /**
         * Reads the live balance each time it is invoked.
         */
        internal object CoinStateLog : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> synchronization -> { balance: ${AppDataStore.Coin.balance}, maximumCash: ${AppConstants.Setting.App.buttonRefresh.maximumCash} }"
        }

        internal class CoinSyncSuccessLog(private val balance: ResCoinBalance) : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> synchronization::onSuccess # ${this.balance.rawValue} #"
        }

        internal class CoinSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> synchronization::onFailure # ${this.failure.serverMessage} #"
        }

        /**
         * The callback gets -1 on failure, which cannot be a balance returned by a success.
         */
        internal class RequestSaveCoinCallback(private val callback: (balance: Int) -> Unit, private val activity: Activity) : IEnvelopeCallback<ResCoinBalance> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { CoinRequestFailureLog(failure).invoke() }
                this.callback(-1)
                // The toast needs the `Activity` passed in at construction.
                failure.showToast(this.activity)
                // The receivable balance is broadcast even when the save fails, so listeners
                // refresh anyway.
                FlowerBroadcast.updatedReceivableBalance()
            }

            override fun onSuccess(success: ResCoinBalance) {
                LogTracer.i { CoinRequestSuccessLog(success).invoke() }
                AppDataStore.Coin.also {
                    it.balance = success.coin
                    it.accumulatedCash = success.accumulatedCash
                    // Passes the stored balance, which is `success.coin` just assigned. The click
                    // broadcast follows the callback.
                    this.callback(it.balance)
                    FlowerBroadcast.clickCashButton()
                }
            }
        }

        internal class CoinRequestSuccessLog(private val balance: ResCoinBalance) : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> requestSaveCoin::onSuccess -> # ${this.balance.rawValue} #"
        }

        internal class CoinRequestFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> requestSaveCoin::onFailure # $failure #"
        }
    }

    object AttendanceBox {

        /**
         * The callback is invoked on both paths. On failure the stored AttendanceBox values stay
         * as they were.
         */
        internal class AttendanceBoxSyncCallback(private val callback: () -> Unit) : IEnvelopeCallback<ResAttendanceBoxUser> {
            override fun onFailure(failure: EnvelopeFailure) {
                this.callback()
                LogTracer.e { AttendanceBoxFailureLog(failure).invoke() }
            }

            override fun onSuccess(success: ResAttendanceBoxUser) {
                AppDataStore.AttendanceBox.also {
                    it.showPopAD = success.showPopAD
                    it.isAvailable = success.isAvailable
                    it.showInterstitial = success.showInterstitial
                }

                AppConstants.Account.needAgeVerification = success.needAgeVerification
                this.callback()
                AppDataStore.AttendanceBox.setTimeChecker()
                LogTracer.i { AttendanceBoxSuccessLog(success).invoke() }
            }
        }

        internal class AttendanceBoxSuccessLog(private val user: ResAttendanceBoxUser) : () -> String {
            override fun invoke(): String = "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onSuccess -> ${this.user.rawValue}"
        }

        internal class AttendanceBoxFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onFailure -> ${this.failure.rawValue}"
        }
    }
}
