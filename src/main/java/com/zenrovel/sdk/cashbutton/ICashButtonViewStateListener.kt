/*
 * Only the new state is passed; the previous state is not.
 */
package com.zenrovel.sdk.cashbutton

/**
 * Told when the cash button finishes showing or hiding: isShow is whether the overlay button is
 * now shown.
 */
interface ICashButtonViewStateListener {
    fun onViewStateChanged(isShow: Boolean)
}
