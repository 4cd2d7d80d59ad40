/*
 * Supplies a fixed tag string for activity lifecycle callback logging.
 */
package com.zenrovel.sdk.cashbutton

internal object ActivityStartedTag : () -> String {

    override fun invoke(): String {
        return "ZenrovelSDK -> registerActivityLifecycleCallbacks"
    }
}
