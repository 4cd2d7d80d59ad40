/*
 * Defines the contract a queue uses to drive any full-screen loader through the same request, show
 * and release calls.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

/**
 * One full-screen ad placement: requestAD loads it, show displays a loaded ad (action gets
 * whether it could be shown), release drops it.
 */
abstract class ADLoaderBase {
    /**
     * Taken from the runtime subclass, so each loader logs under its own class name.
     */
    protected val TAG: String = javaClass.simpleName

    abstract val loaderType: ADLoaderType

    abstract fun requestAD()

    abstract fun show(action: (Boolean) -> Unit = {})

    abstract fun release()

    abstract fun onPause()

    abstract fun onResume()
}
