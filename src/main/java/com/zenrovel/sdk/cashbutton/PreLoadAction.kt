/*
 * Prepares the SDK for an activity and reports through callback whether login is verified. It
 * returns early when an earlier preload already verified login. Otherwise it initializes the SDK
 * if needed, then starts the login flow only when cashButtonStatus is true and Play services are
 * available. PreLoadLoginCallback then stores the status and calls callback.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.util.Log

import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

internal class PreLoadAction(private val callback: (isLoginVerify: Boolean) -> Unit, private val activity: Activity, private val owner: ZenrovelSDK) : () -> Unit {

    override fun invoke() {
        // Both flags must be true to skip ahead. PreLoadLoginCallback sets isPreLoaded equal to
        // isLoginVerify, so a result other than LOGIN leads to a fresh attempt next time.
        if (ZenrovelSDK.isPreLoaded && ZenrovelSDK.isLoginVerify) {
            LogTracer.i { PreLoadIsLoadedMessage() }
            return callback.invoke(ZenrovelSDK.isLoginVerify)
        }
        LogTracer.i { PreLoadInitStateMessage(owner)() }
        if (ZenrovelSDK.isInitialized.not()) {
            ZenrovelSDK.initializer(activity.application)
            LogTracer.i { PreLoadNotInitializedMessage() }
            Log.e("ZenrovelSDK", "****************************AvatyeSDK*************************************")
            Log.e("ZenrovelSDK", "* ZenrovelSDK is not initialized in your Application!!!!!!!!!!!!!!!!!!!")
            Log.e("ZenrovelSDK", "* Please reference to https://sdk-docs.example/cashbutton/android/android-sdk/")
            Log.e("ZenrovelSDK", "****************************AvatyeSDK*************************************")
        }

        if (ZenrovelSDK.cashButtonStatus) {
            // When Play services report any code other than SUCCESS, nothing is logged and this
            // call never invokes callback.
            GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity).also { googlePlayServiceStatus ->
                if (googlePlayServiceStatus == ConnectionResult.SUCCESS) {
                    LogTracer.i { PlayServicesStatusMessage(googlePlayServiceStatus)() }
                    ZenrovelSDK.requestLoginFlow(activity, PreLoadLoginCallback(activity = activity, callback = callback))
                }
            }
        } else {
            callback.invoke(false)
            LogTracer.i { PreLoadStatusMessage() }
        }
    }
}
