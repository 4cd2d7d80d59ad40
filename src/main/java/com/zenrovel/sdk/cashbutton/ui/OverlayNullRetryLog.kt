/*
 * Supplies the same overlay-null log text as OverlayNullLog does.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object OverlayNullRetryLog : () -> String {
    override fun invoke() = "X 'overlay button is null'"
}
