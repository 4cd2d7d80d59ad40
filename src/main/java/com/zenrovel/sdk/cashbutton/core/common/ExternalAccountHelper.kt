/*
 * Decides whether the current user's account can be used and reports the answer as a Boolean to a
 * callback, which arrives later from network responses or dialogs rather than as a return value.
 * checkExternalAccount picks a path from the entry point in ZenrovelSDK.appData: a direct auth
 * code, an OAuth app lookup, a landing-page account-switch check, or a check of the stored login.
 * Paths that obtain an auth code pass it to updateAccountByAuthCode. That method logs in with the
 * code, writes the access token to PrefRepository.Account and re-runs ZenrovelSDK.initializer with
 * the app ID and secret from the response.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserSwitchVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoginAnotherAccountPopupDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMorePasswordInputDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreAccountNotExistActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreSelectAppsDialog

internal object ExternalAccountHelper {
    /**
     * Prefix for every log line written by this helper.
     */
    const val NAME: String = "ExternalAccountHelper"

    /**
     * Only the LOGIN_TYPE1 login type outside cash-button mode looks at the entry point; every
     * other setup reports true at once with no network call.
     */
    fun checkExternalAccount(activity: Activity, callback: ((Boolean) -> Unit)) {
        with(ZenrovelSDK) {
            // The early return keeps cash-button mode out of the entry-point branches below.
            if (isCashButton) {
                callback.invoke(true)
                return
            }
            if (loginType != ZenrovelSDK.LoginType.LOGIN_TYPE1) {
                callback.invoke(true)
                return
            }
            LogTracer.i { "$NAME -> checkMyKakaoAccount -> entryPoint : ${appData.entryPoint()}, appName : ${appData.appName}" }

            when (appData.entryPoint()) {
                // An auth code that arrives directly needs the password dialog, so the new token
                // is kept only if the user passes it.
                ZenrovelAppData.EntryPoint.AUTH_CODE -> {
                    updateAccountByAuthCode(
                        activity = activity,
                        authCode = appData.authCode,
                        needPasswordVerification = true,
                        callback = callback
                    )
                }

                // OAuth credentials do not log in by themselves; they are first turned into a list
                // of linked apps.
                ZenrovelAppData.EntryPoint.OAUTH -> {
                    updateAccountByOAuth(activity, callback)
                }

                ZenrovelAppData.EntryPoint.LANDING -> {
                    checkAnotherAccount(activity, callback)
                }

                ZenrovelAppData.EntryPoint.NONE -> {
                    // No server call is made here; the answer rests only on the stored login
                    // state.
                    if (AppConstants.Account.isLogin()) {
                        callback.invoke(true)
                    } else {
                        // The login dialog is shown and the check reports false.
                        CashMoreLoginDialog(activity).show()
                        callback.invoke(false)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * The number of linked apps returned for oAuthType and oAuth chooses the step. With 0 the
     * not-exist screen opens and the result is false. With 1 the code logs in with that app's auth
     * code. With 2 or more the user picks one in a dialog first.
     */
    private fun updateAccountByOAuth(activity: Activity, callback: ((Boolean) -> Unit)) {
        ApiAccount.getAppList(ZenrovelSDK.appData.oAuthType, ZenrovelSDK.appData.oAuth, object : IEnvelopeCallback<ResUserApps> {
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(activity)
                callback.invoke(false)
            }

            override fun onSuccess(success: ResUserApps) {
                val apps = success.linkAppItems
                when (apps.size) {
                    0 -> {
                        CashMoreAccountNotExistActivity.start(activity)
                        callback.invoke(false)
                    }

                    1 -> {
                        // Called without needPasswordVerification, so the OAuth path never shows
                        // the password dialog.
                        updateAccountByAuthCode(activity, apps[0].authCode, callback = { callback.invoke(it) })
                    }

                    else -> {
                        // The callback waits for the user's choice, because the login starts only
                        // when the dialog hands back an auth code.
                        CashMoreSelectAppsDialog(activity, apps) { authCode ->
                            updateAccountByAuthCode(activity, authCode, callback = { callback.invoke(it) })
                        }.show()
                    }
                }
            }
        })
    }

    /**
     * A server check is needed only when an app ID is set and a login is already stored, because
     * only then could another account be replaced. Otherwise the code logs in directly with
     * appData.authCode.
     */
    private fun checkAnotherAccount(activity: Activity, callback: (Boolean) -> Unit) {
        with(ZenrovelSDK) {
            if (appID.isNotEmpty() && AppConstants.Account.isLogin()) {
                ApiAccount.postSwitchVerify(
                    appOrGlobalAuthCode = this.appData.authCode,
                    callback = object : IEnvelopeCallback<ResUserSwitchVerify> {
                        override fun onSuccess(success: ResUserSwitchVerify) {
                            LogTracer.i { "$NAME -> checkMyKakaoAccount -> postSwitchVerify -> onSuccess -> switchAvailable: ${success.switchAvailable}" }
                            if (success.switchAvailable) {
                                // A different app ID means the stored session belongs to another
                                // app's account, so the user is asked before it is replaced.
                                if (this@with.appID != this@with.appData.appID) {
                                    LogTracer.i { "$NAME -> checkMyKakaoAccount -> postSwitchVerify -> onSuccess -> switch" }
                                    LoginAnotherAccountPopupDialog(
                                        activity = activity,
                                        appName = this@with.appData.appName,
                                        callback = { isAnotherLogin ->
                                            if (isAnotherLogin) {
                                                updateAccountByAuthCode(
                                                    activity = activity,
                                                    authCode = this@with.appData.authCode,
                                                    callback = { callback.invoke(it) }
                                                )
                                            } else {
                                                // Declining keeps the current account, which is
                                                // still valid, so the result is true.
                                                callback.invoke(true)
                                            }
                                        }
                                    ).show()
                                } else {
                                    // The app ID matches, so the session is refreshed with the
                                    // auth code and no prompt is shown.
                                    updateAccountByAuthCode(
                                        activity = activity,
                                        authCode = this@with.appData.authCode,
                                        callback = { callback.invoke(it) }
                                    )
                                }
                            } else {
                                // When the switch is not allowed, the stored account is cleared
                                // and the user must log in again. The check reports false.
                                PrefRepository.Account.clear()
                                CashMoreLoginDialog(activity).show()
                                callback.invoke(false)
                            }
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            LogTracer.i { "$NAME -> checkMyKakaoAccount -> postSwitchVerify -> onFailure" }
                            failure.showToast(activity)
                            // A failed switch check reports false but leaves the stored account
                            // untouched.
                            callback.invoke(false)
                        }
                    }
                )
            } else {
                // This call passes the caller's callback through unchanged and skips the password
                // check.
                updateAccountByAuthCode(
                    activity = activity,
                    authCode = this.appData.authCode,
                    callback = callback
                )
            }
        }
    }

    /**
     * The result is false on a network failure. Without verification it is true after
     * re-initialization. With verification it is whatever the password dialog returns.
     */
    fun updateAccountByAuthCode(
        activity: Activity,
        authCode: String,
        needPasswordVerification: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        ApiAccount.postLoginByAuthCode(authCode, object : IEnvelopeCallback<ResUserLoginAuthCode> {
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(activity)
                callback.invoke(false)
            }

            override fun onSuccess(success: ResUserLoginAuthCode) {
                val accountData = success.makeAccountData()
                // The app name is set as soon as the login succeeds, before any password check.
                AppConstants.Setting.AppInfo.name = accountData.appName
                // The previous token is kept so that a failed password check can put it back; the
                // new token is stored before the dialog opens.
                val prevAccessToken = PrefRepository.Account.accessToken
                PrefRepository.Account.accessToken = success.accessToken

                if (needPasswordVerification) {
                    CashMorePasswordInputDialog(
                        activity = activity,
                        callback = { isVerified ->
                            if (isVerified.not()) {
                                // After rollback ZenrovelSDK.initializer is not called, so the SDK
                                // stays on the app it had before.
                                PrefRepository.Account.accessToken = prevAccessToken
                            } else {
                                // Re-initializing with the app ID and secret from the login
                                // response moves the SDK onto the app of the newly logged-in
                                // account.
                                ZenrovelSDK.initializer(
                                    application = activity.application,
                                    appID = accountData.appID,
                                    appSecret = accountData.appSecret,
                                )
                            }
                            callback.invoke(isVerified)
                        }
                    ).show()
                } else {
                    // Without verification the new token is kept and the SDK switches at once.
                    ZenrovelSDK.initializer(
                        application = activity.application,
                        appID = accountData.appID,
                        appSecret = accountData.appSecret,
                    )
                    callback.invoke(true)
                }
            }
        })
    }
}
