/*
 * Turns SDK events into Android broadcasts. Each public call goes through requestBroadcast, which
 * queues a message, keyed by an action code, on a main-looper Handler. The handler builds and
 * sends the Intent about 250 ms later. Action names are built from a prefix tied to the device and
 * app IDs once CashButtonSetting is initialized. External page-code broadcasts take one branch in
 * handleMessage. Landing, feed reward, landing-check and notification-change broadcasts take the
 * other branch, which addresses the partner app's package. When CashButtonSetting.appContext is
 * null at delivery, nothing is sent.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BroadcastDataParcel
import com.zenrovel.sdk.cashbutton.core.external.parcel.BroadcastExternalDataParcel
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal object FlowerBroadcast {

    internal val NAME: String = FlowerBroadcast::class.java.simpleName

    /**
     * Read fresh on every access, so each ACTION_NAME_ getter changes once initialization
     * completes. Before it, landing is "action:landing"; after it, landing is
     * "<androidID>:<appID>:landing".
     */
    private val actionPrefix: String get() {
        return when (CashButtonSetting.isInitialized) {
            true -> "${AppConstants.Device.androidID}:${CashButtonSetting.appID}"
            else -> "action"
        }
    }

    const val ACTION_CODE_LANDING: Int = 100902
    val ACTION_NAME_LANDING: String get() = "$actionPrefix:landing"

    const val ACTION_CODE_DASH_BOARD_LANDING: Int = 110000
    val ACTION_NAME_DASH_BOARD_LANDING: String get() = "$actionPrefix:dash-board:landing"

    const val ACTION_CODE_CASH_BOX_LANDING: Int = 110003
    val ACTION_NAME_CASH_BOX_LANDING: String get() = "$actionPrefix:cash-box:landing"

    const val ACTION_CODE_TICKET_LANDING: Int = 110002
    val ACTION_NAME_TICKET_LANDING: String get() = "$actionPrefix:ticket:landing"

    const val ACTION_CODE_REQUEST_LANDING_CHECK: Int = 110100
    val ACTION_NAME_REQUEST_LANDING_CHECK: String
        get() = "$actionPrefix:request-check:landing"

    const val ACTION_CODE_FEED_CONTENT_REWARD_SEND: Int = 120000
    val ACTION_NAME_FEED_CONTENT_REWARD_SEND: String
        get() = "$actionPrefix:feed-content-reward-send:landing"

    const val ACTION_CODE_FEED_SHOPPING_REWARD_SEND: Int = 120001
    val ACTION_NAME_FEED_SHOPPING_REWARD_SEND: String
        get() = "$actionPrefix:feed-shopping-reward-send:landing"

    const val ACTION_CODE_EXTERNAL_BROAD_CAST: Int = 999999
    private val ACTION_NAME_EXTERNAL_BROAD_CAST: String get() = "$actionPrefix:external:broad-cast"

    /**
     * Shares ACTION_NAME_EXTERNAL_BROAD_CAST with the code above. The two codes keep plain
     * external requests and page-code requests from cancelling each other's pending message.
     */
    const val ACTION_CODE_EXTERNAL_PAGE_CODE_BROAD_CAST: Int = 999998
    const val ACTION_CODE_CHANGE_HARU_NOTIFICATION_SETTING: Int = 999997

    val ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING:
        String get() = "$actionPrefix:external:broad-cast-notification-change"

    /**
     * Extra keys for feed reward broadcasts. Both values are sent as strings, not as Boolean or
     * Int.
     */
    internal const val FEED_PARTICIPATED = "feed_participated"
    internal const val FEED_ITEM_POSITION = "feed_item_position"

    //region < handler & message process >
    private val onExecuteActionHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // A message whose obj is not a Triple is ignored. requestBroadcast replaces null
            // values with empty strings, so no element turns into "null" here.
            val executeParam = msg.obj as? Triple<*, *, *> ?: return
            val actionTripleName = executeParam.first.toString()
            val actionTripleValue = executeParam.second.toString()
            val actionTripleValue2 = executeParam.third.toString()
            LogTracer.i { "$NAME -> package: ${CashButtonSetting.partnerAppInfo.appPackageName}" }
            // The name is recomputed here, so it matches only if actionPrefix is the same as when
            // the request was made.
            if (actionTripleName == ACTION_NAME_EXTERNAL_BROAD_CAST) {
                CashButtonSetting.appContext?.let {
                    Intent().apply {
                        this.action = actionTripleName
                        // The page code is empty for updatedReceivableBalance, so receivers get a
                        // parcel with an empty pageCode in that case.
                        this.putExtra(
                            "parcel:external:broadcast",
                            BroadcastExternalDataParcel(pageCode = actionTripleValue)
                        )
                        it.sendBroadcast(this)
                    }
                }
            } else {
                CashButtonSetting.appContext?.let {
                    Intent().apply {
                        this.setPackage(CashButtonSetting.partnerAppInfo.appPackageName)
                        this.action = actionTripleName

                        // Feed rewards send two plain string extras; for example, participated
                        // true at position 3 becomes "true" and "3". Every other action gets the
                        // parcel from buildLandingParcel.
                        when (this.action) {
                            ACTION_NAME_FEED_CONTENT_REWARD_SEND,
                            ACTION_NAME_FEED_SHOPPING_REWARD_SEND -> {
                                this.putExtra(FEED_PARTICIPATED, actionTripleValue)
                                this.putExtra(FEED_ITEM_POSITION, actionTripleValue2)
                            }
                            else -> {
                                this.putExtra(
                                    "parcel:broadcast",
                                    buildLandingParcel(msg.what, actionTripleValue, actionTripleValue2)
                                )
                            }
                        }

                        it.sendBroadcast(this)

                    }
                }
            }

            LogTracer.i {
                """
                    $NAME -> ExecuteActionHandler::handleMessage {
                        |   actionCode:${msg.what},
                        |   actionTripleName: $actionTripleName,
                        |   actionTripleValue: $actionTripleValue,
                        |   actionTripleValue2: $actionTripleValue2
                    }
                    """.trimIndent()
            }
        }
    }

    /**
     * Only ACTION_CODE_LANDING yields a parcel, which pairs the AppLandingType parsed from its
     * value with the landing data. The landing-check and notification-change codes get null, so
     * their intents carry a null extra under that key.
     */
    private fun buildLandingParcel(actionCode: Int, actionTripleValue: String, actionTripleValue2: String): BroadcastDataParcel? {
        return when (actionCode) {
            ACTION_CODE_LANDING -> BroadcastDataParcel(AppLandingType.from(actionTripleValue), actionTripleValue2)
            else -> null
        }
    }

    private fun requestBroadcast(
        actionName: String,
        actionCode: Int,
        actionValue: String? = null,
        actionValue2: String? = null
    ) {
        LogTracer.i {
            "$NAME -> requestBroadcast -> { actionCode:$actionCode, actionName:$actionName, actionValue:$actionValue }"
        }
        onExecuteActionHandler.let {
            val executeMessage = Message().apply {
                this.what = actionCode
                this.obj = Triple(actionName, actionValue ?: "", actionValue2 ?: "")
            }
            // Any pending message with the same code is dropped before posting, so repeated
            // requests within 250 ms collapse into the last one. For example, two landing calls
            // 100 ms apart send only the second landing type. Different codes never cancel each
            // other.
            it.removeMessages(actionCode)
            it.sendMessageDelayed(executeMessage, 250)
        }
    }
    //endregion

    private fun sendExternalBroadcast(pageCode: String? = "") {
        // A null or empty pageCode selects ACTION_CODE_EXTERNAL_BROAD_CAST, and any other value
        // selects the page-code code. The page code, or an empty string, becomes the parcel's
        // pageCode.
        this.requestBroadcast(
            actionName = ACTION_NAME_EXTERNAL_BROAD_CAST,
            actionCode = when (pageCode.isNullOrEmpty()) {
                false -> ACTION_CODE_EXTERNAL_PAGE_CODE_BROAD_CAST
                else -> ACTION_CODE_EXTERNAL_BROAD_CAST
            },
            actionValue = pageCode,
            actionValue2 = null
        )
    }

    fun landingExternalPage(pageCode: String) {
        this.sendExternalBroadcast(pageCode = pageCode)
    }

    fun updatedReceivableBalance() {
        this.sendExternalBroadcast()
    }

    /**
     * Reuses the page-code path with a fixed page code. It therefore shares a message slot with
     * landingExternalPage, and whichever of the two is called last within 250 ms replaces the
     * other.
     */
    fun clickCashButton() {
        this.sendExternalBroadcast(pageCode = "page_external_refresh_cash_button_click")
    }

    fun landing(appLandingType: AppLandingType, appLandingData: String? = null) {
        this.requestBroadcast(
            actionName = ACTION_NAME_LANDING,
            actionCode = ACTION_CODE_LANDING,
            actionValue = appLandingType.value,
            actionValue2 = appLandingData
        )
    }

    /**
     * Same as landing with FROM_NOTIFICATION, so it also cancels any landing still pending.
     */
    fun landingFromNotification(appLandingData: String? = null) {
        this.landing(appLandingType = AppLandingType.FROM_NOTIFICATION, appLandingData = appLandingData)
    }

    fun requestServiceCheckLandingFlags() {
        this.requestBroadcast(actionName = ACTION_NAME_REQUEST_LANDING_CHECK, actionCode = ACTION_CODE_REQUEST_LANDING_CHECK, null, null)
    }

    fun requestFeedContentRewardSend(participated: Boolean, itemPosition: Int) {
        this.requestBroadcast(
            actionName = ACTION_NAME_FEED_CONTENT_REWARD_SEND,
            actionCode = ACTION_CODE_FEED_CONTENT_REWARD_SEND,
            actionValue = participated.toString(),
            actionValue2 = itemPosition.toString()
        )
    }

    fun requestFeedShoppingRewardSend(participated: Boolean, itemPosition: Int) {
        this.requestBroadcast(
            actionName = ACTION_NAME_FEED_SHOPPING_REWARD_SEND,
            actionCode = ACTION_CODE_FEED_SHOPPING_REWARD_SEND,
            actionValue = participated.toString(),
            actionValue2 = itemPosition.toString()
        )
    }

    fun requestNotificationChange() {
        this.requestBroadcast(
            actionName = ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING,
            actionCode = ACTION_CODE_CHANGE_HARU_NOTIFICATION_SETTING,
            actionValue = null,
            actionValue2 = null
        )
    }
}
