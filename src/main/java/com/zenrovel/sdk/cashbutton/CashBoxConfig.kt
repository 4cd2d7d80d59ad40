/*
 * Gives host code an entry point to the cash box screen and relays box-availability events to one
 * registered listener. init stores the listener and subscribes an event listener under this
 * object's name. That event listener turns an availability action into onSuccess, or into
 * onFailure when its parcel is missing. getCashBoxIntent checks context, initialization and login
 * in that order, reports the first failure to the same listener and returns null, or else returns
 * an intent for the landing activity.
 */
package com.zenrovel.sdk.cashbutton

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowCashBoxEventCompletedParcel
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.landing.LandingActivity

object CashBoxConfig {
    const val FLOWER_EXTRA_NAME_BOX_COMPLETED = "Flower:extra-box-completed"

    private const val NAME = "Zenrovel#CashBoxConfig"

    /**
     * Shared by the event path and getCashBoxIntent; while it is null, results and failures are
     * dropped silently, and init replaces any earlier listener.
     */
    var boxCallback: IBoxListener? = null

    private val eventListener: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            // Only the availability action is handled; every other action is ignored.
            when (action) {
                FlowerAction.ACTION_NAME_CASH_BOX_AVAILABLE -> {
                    LogTracer.i { "$NAME@FlowerEventListener::FlowAction { actionName: '${action.name}' }" }
                    extras.extraParcel<FlowCashBoxEventCompletedParcel>(
                        "parcel:flow-box-event-completed-parcel"
                    ).let { parcel ->
                        if (parcel == null) {
                            boxCallback?.onFailure("CashBox Initialized is null")
                            LogTracer.e { "$NAME@FlowerEventListener::FlowAction  -> { parcel is null } " }
                            // Leaves onAction, so the success call and the log below are skipped.
                            return
                        }
                        boxCallback?.onSuccess(parcel.isAvailable)
                        LogTracer.i { "$NAME@FlowerEventListener::FlowAction  -> { isAvailable: ${parcel.isAvailable} } " }
                    }
                }
                else -> {
                    // nothing..
                }
            }
        }
    }

    @JvmStatic
    fun getCashBoxIntent(context: Context?): Intent? {
        return if (context != null) {
            val isInitialized = CashButtonSetting.cashButtonStatus
            LogTracer.i { "$NAME -> getCashBoxIntent { isInitialized: $isInitialized }" }
            if (!isInitialized) {
                LogTracer.i { "$NAME -> getCashBoxIntent -> { Check CashButton Initialized! } " }
                boxCallback?.onFailure("Check CashButton Initialized!")
                return null
            }
            if (!AppConstants.Account.isLogin) {
                LogTracer.i { "$NAME -> getCashBoxIntent -> { Check CashButton Login! } " }
                boxCallback?.onFailure("Check CashButton Login!")
                return null
            }
            // CLEAR_TOP with SINGLE_TOP reuses a landing activity already on top instead of
            // stacking a new one, and NEW_TASK lets a non-activity context start it.
            Intent(context, LandingActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                action = LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX
            }
        } else {
            LogTracer.e { "$NAME -> getCashBoxIntent -> { Context is null } " }
            boxCallback?.onFailure("Context is null!")
            null
        }
    }

    @JvmStatic
    fun unRegisterEventObserver() {
        LogTracer.i { "\$$NAME -> unRegisterEventObserver " }
        runCatching {
            // Uses the same key that init passes to addForeverObserver, so only that subscription
            // is targeted; runCatching turns a failure here into a log line.
            FlowerEventObserver.clearForeverObserver("$NAME")
        }.onFailure {
            LogTracer.e {
                "\$$NAME -> unRegisterEventObserver::exception # $it #"
            }
        }
    }

    internal fun init(context: Context, listener: IBoxListener) {
        LogTracer.i { "$NAME -> init }" }
        boxCallback = listener
        FlowerEventObserver.addForeverObserver("$NAME", eventListener)
    }

    /**
     * Receives both availability results and every failure this object reports, including the
     * checks in getCashBoxIntent.
     */
    interface IBoxListener {
        fun onSuccess(available: Boolean)
        fun onFailure(message: String)
    }
}
