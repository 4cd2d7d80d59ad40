/*
 * The flag arrives as a parameter and nothing is returned, so the host decides what follows.
 */
package com.zenrovel.sdk.cashbutton

/**
 * Answer of the cash button layout to the host's back press: false when the layout used the press
 * to close one of its popups, true when it had nothing to close.
 */
interface ICashButtonBackPressedListener {
    fun onBackPressed(showPopup: Boolean)
}
