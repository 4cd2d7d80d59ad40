/*
 * Keeps an Android host screen informed of coin, cash and ticket balances by tying a Builder to
 * one forever observer on FlowerEventObserver. The usual order is addListener, then build, then
 * destroy. build asks CashButtonBehavior.Access for access, and its callback registers the
 * observer and pushes the current balances at once. After that, each balance-related FlowerAction
 * makes sendBalanceEvent read AppDataStore again and call onBalanceUpdate. The observer key is the
 * constant NAME, so every Builder registers and clears under that same key, while isRegistered is
 * kept per Builder.
 */
package com.zenrovel.sdk.cashbutton.core.external

import android.app.Activity
import android.content.IntentFilter
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.CashButtonBehavior
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class CashButtonEvent {
    companion object {
        const val NAME = "CashButtonEvent"
    }

    class Builder(private val activity: Activity) {
        private val TAG: String = "CashButtonEvent:${activity.javaClass.simpleName}"
        private var intentFilter = IntentFilter()
        internal var balanceEventListener: ICashButtonBalanceListener? = null
        private var isRegistered = false

        /**
         * All FlowerActions reach this listener, but only the four balance actions below push an
         * update and every other action is ignored.
         */
        private val eventListener = object : FlowerEventListener {
            override fun onAction(action: FlowerAction, extras: Bundle) {
                when (action) {
                    FlowerAction.ACTION_NAME_COIN_UPDATE,
                    FlowerAction.ACTION_NAME_CASH_UPDATE,
                    FlowerAction.ACTION_NAME_TICKET_CONDITION,
                    FlowerAction.ACTION_NAME_RV_TICKET_CONDITION,
                    -> {
                        LogTracer.i { "CashButtonEvent -> FlowAction : $action" }
                        sendBalanceEvent()
                    }

                    else -> Unit
                }
            }

        }

        private fun sendBalanceEvent() {
            // The inspecting flag is checked before the login flag. When not inspecting and logged
            // in, the coin balance is formatted through CommonExtension.toLocale, and when logged
            // out the value is "-".
            val ticketCount = when (CashButtonSetting.inspecting) {
                true -> "점검중"
                false -> when (CashButtonSetting.loginVerified) {
                    true -> with(CommonExtension) { AppDataStore.Coin.balance.toLocale }
                    false -> "-"
                }
            }
            val cashCount = AppDataStore.Cash.balance
            // The ticket value is the sum of both receivable counts, so 2 normal and 3 RV tickets
            // give 5.
            val convertCount = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
            // If no listener has been set, this call does nothing.
            this@Builder.balanceEventListener?.onBalanceUpdate(
                coin = ticketCount,
                cash = cashCount,
                ticket = convertCount
            )
        }


        private fun registerReceivers() {
            LogTracer.i { "$TAG -> registerReceivers { isRegistered: $isRegistered }" }
            // The isRegistered flag makes repeated build calls add the observer only once, but
            // each call still pushes a fresh snapshot of the balances.
            when (isRegistered) {
                false -> {
                    FlowerEventObserver.addForeverObserver(NAME, eventListener)
                    isRegistered = true
                }

                true -> {}
            }

            // The current values are sent right after registration, so the listener does not have
            // to wait for the first action.
            this@Builder.balanceEventListener?.let {
                sendBalanceEvent()
            }
        }

        fun addListener(eventListener: ICashButtonBalanceListener) = apply {
            this.balanceEventListener = eventListener
        }

        /**
         * Registration happens only inside the requestPermitAccess callback, so nothing is
         * observed until that callback runs.
         */
        fun build(): CashButtonEvent.Builder = apply {
            LogTracer.i { "$TAG -> build # ${activity.javaClass.simpleName} #" }
            CashButtonBehavior.Access.requestPermitAccess(
                activity = activity,
                callback = { registerReceivers() }
            )
        }

        fun destroy() {
            LogTracer.i { "$TAG -> unRegisterReceivers { isRegistered: $isRegistered }" }
            when (isRegistered) {
                false -> {}
                true -> {
                    // The flag is cleared before clearForeverObserver. If clearing throws, the
                    // Builder still counts as unregistered, and a later build will register again.
                    runCatching {
                        isRegistered = false
                        FlowerEventObserver.clearForeverObserver(NAME)
                    }.onFailure {
                        LogTracer.e { "$TAG -> unRegisterReceivers::exception # $it #" }
                    }
                }
            }
        }
    }
}
