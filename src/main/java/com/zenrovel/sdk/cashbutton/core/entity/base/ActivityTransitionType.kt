/*
 * Carries a nullable animation pair, and NONE is the only value defined.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Enter/exit animations for starting an SDK screen; NONE starts without one.
 */
enum class ActivityTransitionType(val value: Pair<Int, Int>?) {
    NONE(null)
}
