/*
 * Holds one event: its action, an optional tag and a mutable Bundle of extras.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.os.Bundle

data class FlowerEventData(val action: FlowerAction, val tag: String = "", var extras: Bundle = Bundle())
