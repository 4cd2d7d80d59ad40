/*
 * Routes each FlowerEventData to a per-action SingleLiveEvent that delivers it once to observers
 * registered through observe. Because postValue drops data whose action has no event yet, observe
 * must run first.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zenrovel.sdk.cashbutton.core.flow.define.SingleLiveEvent

internal class FlowerEventSeparate {

    private val dataMap = hashMapOf<FlowerAction, SingleLiveEvent<FlowerEventData>>()
    private var currentLifecycleOwner: LifecycleOwner? = null
    /**
     * Reads INITIALIZED until observe has set an owner.
     */
    val state: Lifecycle.State
        get() = this.currentLifecycleOwner?.lifecycle?.currentState ?: Lifecycle.State.INITIALIZED

    fun observe(lifecycleOwner: LifecycleOwner, observe: Observer<FlowerEventData>) {
        this.currentLifecycleOwner = lifecycleOwner
        FlowerAction.values().forEach {
            // Only the first call creates each action's event. Every call subscribes the given
            // owner's observer and replaces the owner that state reads.
            if (this.dataMap[it] == null) {
                this.dataMap[it] = SingleLiveEvent<FlowerEventData>()
            }
            this.dataMap[it]?.observe(lifecycleOwner, observe)
        }
    }

    fun postValue(flowerEventData: FlowerEventData) {
        // Goes through setValue, so it must be called on the main thread.
        this.dataMap[flowerEventData.action]?.value = flowerEventData
    }
}
