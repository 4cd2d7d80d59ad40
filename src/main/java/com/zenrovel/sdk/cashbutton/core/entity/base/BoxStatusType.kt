/*
 * Holds two kinds of value in one enum, so a status is either a box kind or a step.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * What a box screen shows: the kind of box opened (a plain box or the welcome box) and the step
 * it has reached (not yet initialised, ready to tap, opened).
 */
enum class BoxStatusType {
    BOX, BOX_WELCOME, BOX_NON_INITIALIZED, BOX_READY, BOX_OPEN_COMPLETE
}
