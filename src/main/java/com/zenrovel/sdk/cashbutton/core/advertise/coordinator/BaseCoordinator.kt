/*
 * Subclasses supply all four methods; the base adds only TAG.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

/**
 * Base of the ad coordinators: each requests its placement's ad, follows the host's pause and
 * resume, and is released with it.
 */
abstract class BaseCoordinator {
    /**
     * javaClass is the runtime class, so TAG names the subclass.
     */
    protected val TAG: String = javaClass.simpleName

    abstract fun requestAD()

    abstract fun onPause()

    abstract fun onResume()

    abstract fun release()
}
