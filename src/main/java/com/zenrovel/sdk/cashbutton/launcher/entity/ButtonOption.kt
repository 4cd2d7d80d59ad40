/*
 * Holds button settings: an overlay flag and start X/Y coordinates, all defaulted.
 */
package com.zenrovel.sdk.cashbutton.launcher.entity

class ButtonOption(
    val useOverlay: Boolean = true,
    val startPositionX: Float = -999f,
    val startPositionY: Float = -999f
)
