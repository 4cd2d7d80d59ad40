/*
 * Builds the log line for a bottom sheet state change from the state integer given to the
 * constructor.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class BottomSheetStateLogMessage(private val newState: Int) : () -> String {
    override fun invoke(): String {
        return "CashButtonLayout@BehaviorBottomSheet::onStateChanged { newState: $newState }"
    }
}
