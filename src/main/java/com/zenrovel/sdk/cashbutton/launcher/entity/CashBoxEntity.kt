/*
 * Pairs an availability flag with a count, defaulting to false and zero.
 */
package com.zenrovel.sdk.cashbutton.launcher.entity

data class CashBoxEntity(
    val isAvailable: Boolean = false,
    val boxCount: Int = 0
)
