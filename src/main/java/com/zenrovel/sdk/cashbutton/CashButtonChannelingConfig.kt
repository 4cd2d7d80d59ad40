/*
 * Gives channeling hosts a static entry point: they set userData, then call start or
 * showCashButton. Each call reaches ZenrovelSDK only when userData is non-null and its isNotEmpty
 * check passes. Without valid data, start stores the given handler and reports failure to it,
 * while showCashButton logs and calls back with null. onLoginSuccess and onLoginFailure keep
 * isLoaded in step with the result passed to the handler.
 */
package com.zenrovel.sdk.cashbutton

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.util.Log
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData

/**
 * [CashButtonChannelingConfig]
 */
@SuppressLint("LongLogTag")
object CashButtonChannelingConfig {
    const val TAG = "CashButtonChanneling#Config"

    /**
     * Every assignment, including null, is forwarded to ZenrovelSDK.setProfileData.
     */
    var userData: ZenrovelUserData? = null
        set(value) {
            field = value
            ZenrovelSDK.setProfileData(value)
        }
    /**
     * Any exception thrown by isNotEmpty is caught and treated as unverified, the same as null
     * data.
     */
    private val verifiedUserData: Boolean
        get() = runCatching { userData?.isNotEmpty() ?: false }.getOrDefault(false)

    var isLoaded = false
    var callbackHandler: ICashButtonCallbackHandler? = null

    @JvmStatic
    @JvmOverloads
    fun initializer(application: Application, appID: String, appSecret: String, appMarket: String = "google") {
        ZenrovelSDK.initializer(application, appID, appSecret, appMarket)
    }

    private fun onLoginFailure() {
        isLoaded = false
        callbackHandler?.onFailure()
    }

    private fun onLoginSuccess() {
        isLoaded = true
        callbackHandler?.onSuccess()
    }

    @JvmStatic
    fun setDebugMode(value: Boolean) = ZenrovelSDK.setDebugMode(value)

    @JvmStatic
    fun showCashButton(
        activity: Activity,
        callback: IButtonCallback?,
        useOverlayButton: Boolean,
        startPositionX: Float,
        startPositionY: Float
    ) {
        if (verifiedUserData.not()) {
            Log.e(TAG, "please set CashButtonChannelingConfig.userData")
            callback?.onSuccess(null)
        } else {
            // Button options are set before show, so the shown button uses this overlay choice and
            // start position.
            ZenrovelSDK.setButtonOptions(useOverlayButton, startPositionX, startPositionY)
            ZenrovelSDK.show(activity, callback)
        }
    }

    @JvmStatic
    fun start(
        activity: Activity,
        callbackHandler: ICashButtonCallbackHandler? = null
    ) {
        if (verifiedUserData.not()) {
            Log.e(TAG, "ZenrovelUserData isNull!!")
            // The handler passed here replaces the stored one and receives the failure.
            CashButtonChannelingConfig.callbackHandler = callbackHandler
            onLoginFailure()
        } else {
            // The stored handler is replaced even when the argument is null, which clears any
            // earlier handler.
            CashButtonChannelingConfig.callbackHandler = callbackHandler
            ZenrovelSDK.start(activity)
        }
    }
}
