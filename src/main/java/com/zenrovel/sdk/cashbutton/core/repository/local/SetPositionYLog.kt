/*
 * Builds the log text recording an overlay button's new Y position.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

private class SetPositionYLog(private val position: Float) : () -> String {
    override fun invoke(): String = "OverlayButton: setPositionY $position"
}
