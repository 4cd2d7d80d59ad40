/*
 * Maps the poll's vocabulary to enums. Each value is the exact string used on the wire, so
 * incoming names must be compared with value, not with the constant names.
 */
package com.zenrovel.sdk.cashbutton.core.flow

/**
 * Names of the events and markers the server's /client/event poll reports.
 */
object FlowerEvent {
    enum class Type(val value: String) {
        POLLING_CASH_ON_UPDATE_BALANCE("cash.onUpdateBalance"),
        POLLING_MARKER_ON_MARK("marker.onMark"),
        POLLING_NOTIFYCATION_ON_NOTIFY("notification.onNotify")
    }

    enum class MarkerType(val value: String) {
        NEW("new")
    }

    enum class MarkerName(val value: String) {
        OFFERWALL_REWARD_LIST("offerwall.rewardList"),
        NEWS_PICK_LIST("newsPick.list")
    }
}
