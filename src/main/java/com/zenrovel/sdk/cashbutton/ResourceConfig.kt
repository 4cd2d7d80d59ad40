/*
 * Feeds the host app the cash button's displayed resources and its launch intents. init stores a
 * single listener and subscribes to Flower events under this object's tag. Each coin, cash or
 * ticket event, and the subscription itself, rebuilds a ResourceEntity and pushes it to that
 * listener. Both intent getters apply the same gates (non-null context, SDK initialized, user
 * logged in) and report a failed gate to onFailure before returning null. unRegisterEventObserver
 * removes the subscription, and without init neither failures nor updates reach anyone.
 */
package com.zenrovel.sdk.cashbutton

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.launcher.entity.ResourceEntity
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.landing.LandingActivity

object ResourceConfig {
    private const val NAME = "Zenrovel#ResourceConfig"

    //region Interface
    interface IResourceListener {
        fun onFailure(message: String)
        fun onUpdate(resource: ResourceEntity)
    }
    //endregion

    //region Init
    private var resourceCallback: IResourceListener? = null

    internal fun init(context: Context, listener: IResourceListener) {
        LogTracer.i { "$NAME -> init }" }
        resourceCallback = listener
        registerEventObserver()
    }

    //endregion
    private val eventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            LogTracer.i { "$NAME@FlowerEventListener::FlowAction { actionName: '${action.name}' }" }
            when (action) {

                // Any action that can change the coin, cash or ticket figures triggers a full
                // rebuild; all other actions are ignored.
                FlowerAction.ACTION_NAME_COIN_UPDATE,
                FlowerAction.ACTION_NAME_CASH_UPDATE,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_TICKET_CONDITION -> {
                    onUpdateResources()
                }
                else -> Unit
            }
        }
    }

    //region dataObserver
    private fun registerEventObserver() {
        LogTracer.i { "$NAME -> registerEventObserver " }
        // The observer is keyed by NAME, which lets unRegisterEventObserver clear it by the same
        // tag.
        FlowerEventObserver.addForeverObserver(tag = NAME, eventListener = eventListener)
        // Pushing once right after subscribing gives the listener current values without waiting
        // for the first event.
        onUpdateResources()
    }

    @JvmStatic
    fun unRegisterEventObserver() {
        LogTracer.i { "\$$NAME -> unRegisterEventObserver " }
        // An exception while clearing is logged instead of being thrown to the caller.
        kotlin.runCatching {
            FlowerEventObserver.clearForeverObserver(tag = NAME)
        }.onFailure {
            LogTracer.e { "\$$NAME -> unRegisterEventObserver::exception # $it #" }
        }
    }

    //endregion
    @JvmStatic
    fun getButttonIntent(context: Context?): Intent? {
        // Each gate notifies the listener, if one is set, and returns null, so callers must handle
        // a null intent.
        if (context == null) {
            resourceCallback?.onFailure("Context is null")
            LogTracer.e { "$NAME -> getButttonIntent -> { Context is null } " }
            return null
        }
        val isInitialized = CashButtonSetting.cashButtonStatus
        LogTracer.i { "$NAME -> getButttonIntent { isInitialized: $isInitialized }" }

        if (!isInitialized) {
            LogTracer.i { "$NAME -> getButttonIntent -> { Check CashButton Initialized! } " }
            resourceCallback?.onFailure("Check CashButton Initialized!")
            return null
        }

        val isLogin = AppConstants.Account.isLogin
        if (!isLogin) {
            LogTracer.i { "$NAME -> getButttonIntent -> { Check CashButton Login! } " }
            resourceCallback?.onFailure("Check CashButton Login!")
            return null
        }
        val intent = Intent(context, LandingActivity::class.java)
        intent.apply {
            // NEW_TASK allows launching from a non-activity context; SINGLE_TOP with CLEAR_TOP
            // reuses an existing LandingActivity instead of stacking a new one.
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            // This action is the only difference from the intent built by getTicketIntent and is
            // what distinguishes the two launches.
            this.action = LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BUTTON
        }
        return intent
    }

    @JvmStatic
    fun getTicketIntent(context: Context?): Intent? {
        if (context == null) {
            resourceCallback?.onFailure("Context is null")
            LogTracer.e { "$NAME -> actionTicket -> { Context is null } " }
            return null
        }
        val isInitialized = CashButtonSetting.cashButtonStatus
        LogTracer.i { "$NAME -> getTicketIntent { isInitialized: $isInitialized }" }
        if (!isInitialized) {
            LogTracer.i { "$NAME -> getTicketIntent -> { Check CashButton Initialized! } " }
            resourceCallback?.onFailure("Check CashButton Initialized!")
            return null
        }
        val isLogin = AppConstants.Account.isLogin
        LogTracer.i { "$NAME -> getTicketIntent { isLogin: $isLogin }" }
        if (!isLogin) {
            LogTracer.i { "$NAME -> getTicketIntent -> { Check CashButton Login! } " }
            resourceCallback?.onFailure("Check CashButton Login!")
            return null
        }
        val intent = Intent(context, LandingActivity::class.java)
        intent.apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            this.action = LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_ROULETTE
        }
        return intent
    }

    /**
     * The coin text is chosen by precedence. Inspection wins over login, so inspecting with an
     * unverified login still shows the fixed inspection label. Only a verified session outside
     * inspection shows the locale-formatted balance.
     */
    private fun onUpdateResources() {
        val tCoinBalance: String = when {
            CashButtonSetting.inspecting -> "점검중"
            !CashButtonSetting.loginVerified -> "-"
            else -> with(CommonExtension) { AppDataStore.Coin.balance.toLocale }
        }

        LogTracer.i { "$NAME -> onUpdateResources { coin: $tCoinBalance }" }

        // Cash is passed as stored, and ticket is the sum of both receivable counts; for example,
        // 2 and 3 receivable give 5. Nothing is sent if init has not set a listener.
        resourceCallback?.onUpdate(
            ResourceEntity(
                coin = tCoinBalance,
                cash = AppDataStore.Cash.balance,
                ticket = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
            )
        )
    }
}
