/*
 * Holds coin as a string, while cash and ticket are integers defaulting to zero.
 */
package com.zenrovel.sdk.cashbutton.launcher.entity

data class ResourceEntity(
    val coin: String = String(),
    val cash: Int = 0,
    val ticket: Int = 0
)
