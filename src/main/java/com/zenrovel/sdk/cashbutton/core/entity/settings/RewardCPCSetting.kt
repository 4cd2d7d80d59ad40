/*
 * Holds one reward CPC setting; only key and index can change after construction, and every field
 * has a default.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class RewardCPCSetting(
    var key: String = "",

    // settings
    val use: Boolean = false,
    val rewardAble: Boolean = false,
    val weight: Int = 0,
    val messageDelay: Int = -1,
    var index: Int = 0
)
