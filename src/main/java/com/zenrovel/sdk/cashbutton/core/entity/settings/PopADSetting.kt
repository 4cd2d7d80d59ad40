/*
 * Holds popup ad settings: closeDelay, position and interval must be given, while intervalPolicy
 * starts as an empty list.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

import java.util.ArrayList

data class PopADSetting(
    val closeDelay: Int,
    val position: Float,
    val interval: Int,
    val bannerCenter: Boolean = false,
    val closeButtonSize: Float = 1F,
    val intervalPolicy: ArrayList<IntervalPolicy> = arrayListOf()
) {
    /**
     * Each policy entry pairs a max with its own interval.
     */
    data class IntervalPolicy(
        val max: Int,
        val interval: Int
    )
}
