/*
 * Gives the rest of the SDK one call per app event, and each call posts a FlowerAction to
 * FlowerEventObserver. Most calls pass only an optional tag, which is empty by default. The few
 * calls that carry data pack it into a Bundle under fixed string keys, so any receiver must read
 * those same keys. The object keeps no state of its own, so calls can come in any order.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.zenrovel.sdk.cashbutton.core.flow.define.LifeCycleData

object Flower {

    private val NAME: String = Flower::class.java.simpleName

    /**
     * Shared path for the tag-only events. The calls below that carry data go to
     * FlowerEventObserver directly, because they pass a Bundle as extra and no tag.
     */
    private fun postValue(action: FlowerAction, tag: String) = FlowerEventObserver.postValue(actionType = action, tag = tag)

    fun configActiveUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_CONFIG_UPDATE, tag = tag)
    }

    fun profileUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_PROFILE_UPDATE, tag = tag)
    }

    fun cashUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_CASH_UPDATE, tag = tag)
    }

    fun coinUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_COIN_UPDATE, tag = tag)
    }

    fun ticketQuantityUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_TICKET_QUANTITY, tag = tag)
    }

    fun ticketConditionUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_TICKET_CONDITION, tag = tag)
    }

    fun rvTicketConditionUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_RV_TICKET_CONDITION, tag = tag)
    }

    fun attendanceBoxAvailableUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE, tag = tag)
    }

    /**
     * Sends no tag. The flag is always put under its key, so a false value is present in the
     * Bundle rather than absent.
     */
    fun cashBoxAvailableUpdate(completed: Boolean) {
        FlowerEventObserver.postValue(
            FlowerAction.ACTION_NAME_CASH_BOX_AVAILABLE, extra = Bundle().apply {
                putBoolean("Flower:extra-box-completed", completed)
            }
        )
    }

    fun showAttendanceBoxTips(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS, tag = tag)
    }

    fun cashButtonDismiss(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_CASH_BUTTON_DISMISS, tag = tag)
    }

    /**
     * Uses the activity's fully qualified class name as the tag. It also stores a JSON string,
     * built by LifeCycleData from that name and the event name (for example ON_RESUME), under the
     * life-cycle key.
     */
    fun sendLifecycle(activity: Activity, event: Lifecycle.Event) {
        FlowerEventObserver.postValue(
            FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE,
            activity.javaClass.name,
            Bundle().apply {
                putString(
                    "Flower-landing:life-cycle:data",
                    LifeCycleData(activity.javaClass.name, event.name).getJsonObj().toString()
                )
            }
        )
    }

    /**
     * Carries only the paused flag under its own key, with no tag.
     */
    fun postAppPaused(paused: Boolean) {
        FlowerEventObserver.postValue(
            FlowerAction.ACTION_NAME_POST_APP_PAUSED,
            extra = Bundle().apply {
                putBoolean("Flower-landing:post_app_paused:data", paused)
            }
        )
    }

    fun signUp(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_SIGN_UP, tag = tag)
    }

    fun needPhoneVerification(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_NEED_PHONE_VERIFICATION, tag = tag)
    }

    fun withdraw(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_WITHDRAW, tag = tag)
    }

    fun notifyTips(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_NOTIFY_TIPS, tag = tag)
    }

    fun menuOnMarkUpdate(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_MENU_ON_MARK, tag = tag)
    }

    fun unauthorized(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_UNAUTHORIZED, tag = tag)
    }

    fun forbidden(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_FORBIDDEN, tag = tag)
    }

    fun inspection(tag: String = "") {
        this.postValue(action = FlowerAction.ACTION_NAME_INSPECTION, tag = tag)
    }

    /**
     * Both extras are always put, so a successful exchange still carries a message, which is empty
     * by default. Receivers tell the outcome from the flag, not from whether a message is present.
     */
    fun onExchangeCompleted(completed: Boolean, errorMessage: String = "") {
        FlowerEventObserver.postValue(
            FlowerAction.ACTION_NAME_EXCHANGE_EVENT_COMPLETED,
            extra = Bundle().apply {
                putBoolean("Flower:extra-exchange-completed", completed)
                putString("Flower:extra-exchange-completed:message", errorMessage)
            }
        )
    }

}
