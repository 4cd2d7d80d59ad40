/*
 * Declares how an ad queue reports back to its caller; the loader handed to onLoaded is the one to
 * show, and onFailed's code defaults to 0.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase

/**
 * Result of an ADQueue: the first loader that loaded, or failure once every entry failed (or an
 * error code ended the queue); then the shown ad's opening and completion.
 */
interface IADQueueCallback {
    fun onLoaded(adLoader: ADLoaderBase)
    fun onFailed(errorCode: Int = 0)
    fun onOpened()
    fun onComplete(isSuccess: Boolean)
}
