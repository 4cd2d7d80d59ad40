/*
 * Selects which of the reward boxes a view shows.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * The three reward boxes.
 */
enum class BoxViewType {
    CASH_BOX, POP_POP_BOX, ATTENDANCE_BOX
}
