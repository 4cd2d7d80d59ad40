/*
 * A single callback for registered flow events, which receives the action and its extras bundle.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.os.Bundle

/**
 * Receives the events registered through FlowerEventObserver; extras carry the action's parcel.
 */
interface FlowerEventListener {
    fun onAction(action: FlowerAction, extras: Bundle)
}
