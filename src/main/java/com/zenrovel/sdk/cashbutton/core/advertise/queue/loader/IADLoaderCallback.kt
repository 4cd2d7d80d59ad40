/*
 * A loader reports through these events; InterstitialLoader passes true to onClosed on every
 * close.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

/**
 * Events of one full-screen ad loader, reported to its ADQueue.
 */
interface IADLoaderCallback {
    fun onLoaded()
    fun onFailed(errorCode: Int = 0)
    fun onOpened()
    fun onClosed(rewarded: Boolean)
}
