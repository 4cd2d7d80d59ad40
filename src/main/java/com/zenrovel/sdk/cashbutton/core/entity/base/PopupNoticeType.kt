/*
 * Has no text form or parser; the values are used by name only.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * How often a server popup notice shows.
 */
enum class PopupNoticeType {
    NEVER, ONETIME, TODAY
}
