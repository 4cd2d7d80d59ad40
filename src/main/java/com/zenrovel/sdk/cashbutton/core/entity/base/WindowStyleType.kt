/*
 * Two presentation modes, with no text form or parser.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * How an SDK screen is shown.
 */
enum class WindowStyleType {
    NORMAL, POPUP
}
