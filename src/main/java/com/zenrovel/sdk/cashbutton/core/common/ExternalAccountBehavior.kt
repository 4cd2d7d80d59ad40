/*
 * Signs the user in from external app data held by CashButtonSetting and reports the outcome
 * through a Boolean callback. checkExternalAccount is the entry point: it passes at once for
 * cash-button mode or for login types other than LOGIN_TYPE1, uses stored account data when
 * present, and otherwise branches on the entry point to auth-code login, switch verification or
 * OAuth app lookup. Most successful paths end in updateAccountByAuthCode. The login paths share
 * one order of writes: the app name goes to AppConstants and the access token to PrefRepository,
 * and then CashButtonSetting.onCreate re-initializes with the new app ID and secret.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserSwitchVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoginAnotherAccountPopupDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreAccountNotExistActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreSelectAppsDialog

internal object ExternalAccountBehavior {
    private const val NAME = "ExternalAccountBehavior"

    /**
     * Logs in from account data that the external app data already carries, with no network call.
     * The name and token are written before onCreate, in the same order as
     * updateAccountByAuthCode. Test mode comes from preferences, not from the account data, and
     * the callback gets true unconditionally.
     */
    private fun loginAccountByAccountData(
        activity: Activity,
        accountData: ZenrovelAccountData,
        callback: (Boolean) -> Unit
    ) {
        AppConstants.Setting.AppInfo.name = accountData.appName
        PrefRepository.Account.accessToken = accountData.accessToken

        val cashButtonSetting = CashButtonSetting
        cashButtonSetting.onCreate(
            activity.application,
            accountData.appID,
            accountData.appSecret,
            PrefRepository.App.appTestMode
        )
        callback.invoke(true)
    }

    /**
     * Handles the landing entry point. With an app already set up and a user logged in, the server
     * is first asked whether a switch to the account behind the external auth code is allowed.
     * Otherwise the auth code is used to log in straight away.
     */
    private fun checkAnotherAccount(activity: Activity, callback: (Boolean) -> Unit) {
        val cashButtonSetting = CashButtonSetting
        // An empty appID or no current login means there is no existing account to switch from, so
        // verification is skipped.
        if (cashButtonSetting.appID.isNotEmpty() && AppConstants.Account.isLogin) {
            ApiAccount.postSwitchVerify(cashButtonSetting.externalAppData.authCode,
                object : IEnvelopeCallback<ResUserSwitchVerify> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i { "$NAME -> check 'Kakao Account' -> postSwitchVerify::onFailure # $failure #" }
                        failure.showToast(activity)
                        callback.invoke(false)
                    }

                    override fun onSuccess(success: ResUserSwitchVerify) {
                        LogTracer.i { "$NAME -> check 'Kakao Account' -> postSwitchVerify::onSuccess # switchAvailable: ${success.switchAvailable} #" }
                        // A switch to the same app ID re-logs in silently with the auth code. A
                        // different app ID asks the user first, through a popup showing the
                        // external app's name.
                        if (success.switchAvailable) {
                            if (cashButtonSetting.appID == cashButtonSetting.externalAppData.appID) {
                                updateAccountByAuthCode(
                                    activity,
                                    cashButtonSetting.externalAppData.authCode,
                                    callback
                                )
                            } else {
                                LogTracer.i { "$NAME -> check 'Kakao Account' -> postSwitchVerify::onSuccess -> switch" }
                                LoginAnotherAccountPopupDialog.create(
                                    activity,
                                    cashButtonSetting.externalAppData.appName
                                ) { selected ->
                                    if (selected) {
                                        updateAccountByAuthCode(
                                            activity,
                                            cashButtonSetting.externalAppData.authCode,
                                            callback
                                        )
                                    } else {
                                        // Declining keeps the current login untouched and still
                                        // reports true.
                                        callback.invoke(true)
                                    }
                                }.show()
                            }
                        } else {
                            // When the server refuses the switch, the stored account is cleared
                            // and the login dialog is shown. False is reported because no usable
                            // login remains.
                            PrefRepository.Account.clear()
                            CashMoreLoginDialog.create(activity).show()
                            callback.invoke(false)
                        }
                    }
                })
        } else {
            updateAccountByAuthCode(
                activity,
                cashButtonSetting.externalAppData.authCode,
                callback
            )
        }
    }

    /**
     * Handles the OAuth entry point by fetching the apps linked to the external OAuth type and
     * token. The number of linked items decides the path. With 0, the account-not-exist screen
     * opens and false is reported. With exactly 1, its auth code is used without asking. With 2 or
     * more, a selection dialog opens and the chosen auth code is passed on.
     */
    private fun updateAccountByOAuth(activity: Activity, callback: (Boolean) -> Unit) {
        val cashButtonSetting = CashButtonSetting
        ApiAccount.getAppList(
            cashButtonSetting.externalAppData.oAuthType,
            cashButtonSetting.externalAppData.oAuth,
            object : IEnvelopeCallback<ResUserApps> {
                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showToast(activity)
                    callback.invoke(false)
                }

                override fun onSuccess(success: ResUserApps) {
                    val linkAppItems = success.linkAppItems
                    when (linkAppItems.size) {
                        0 -> {
                            CashMoreAccountNotExistActivity.start(activity)
                            callback.invoke(false)
                        }

                        1 -> {
                            updateAccountByAuthCode(
                                activity = activity,
                                authCode = linkAppItems[0].authCode,
                                callback = callback
                            )
                        }

                        else -> {
                            CashMoreSelectAppsDialog.create(
                                activity,
                                linkAppItems
                            ) { selected ->
                                updateAccountByAuthCode(
                                    activity = activity,
                                    authCode = selected,
                                    callback = callback
                                )
                            }.show()
                        }
                    }
                }
            }
        )
    }

    /**
     * Exchanges an auth code for a login. On success, the app name, ID and secret come from
     * makeAccountData, while the access token is read directly from the response. The values are
     * stored and CashButtonSetting is re-initialized before true is reported. On failure a toast
     * is shown, nothing is stored and false is reported.
     */
    fun updateAccountByAuthCode(
        activity: Activity,
        authCode: String,
        callback: (Boolean) -> Unit
    ) {
        ApiAccount.postLoginByAuthCode(authCode,
            object : IEnvelopeCallback<ResUserLoginAuthCode> {
                override fun onSuccess(success: ResUserLoginAuthCode) {
                    val loginInfo = success.makeAccountData()
                    AppConstants.Setting.AppInfo.name = loginInfo.appName
                    // The token must be stored before onCreate runs, matching the order used for
                    // stored account data.
                    PrefRepository.Account.accessToken = success.accessToken

                    val cashButtonSetting = CashButtonSetting
                    // Test mode is kept from preferences, so switching accounts does not change
                    // it.
                    cashButtonSetting.onCreate(
                        activity.application,
                        loginInfo.appID,
                        loginInfo.appSecret,
                        PrefRepository.App.appTestMode
                    )
                    callback.invoke(true)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showToast(activity)
                    callback.invoke(false)
                }
            })
    }

    /**
     * The callback's Boolean tells the caller whether it may go on with a usable account.
     * Cash-button mode and any login type other than LOGIN_TYPE1 pass at once without touching the
     * account.
     */
    fun checkExternalAccount(activity: Activity, callback: (Boolean) -> Unit) {
        val cashButtonSetting = CashButtonSetting
        if (cashButtonSetting.isCashButton) {
            callback.invoke(true)
            return
        }
        if (cashButtonSetting.loginType != LoginType.LOGIN_TYPE1) {
            callback.invoke(true)
            return
        }

        LogTracer.i {
            """
            $NAME -> checkExternalAccount
            |   entryPoint: ${cashButtonSetting.externalAppData.entryPoint()}, 
            |   appName: ${cashButtonSetting.externalAppData.appName}
            }
            """.trimIndent()
        }

        // Account data already present takes precedence over any entry point. The return stops the
        // entry-point dispatch below from starting a second login.
        cashButtonSetting.externalAppData.accountData?.let { accountData ->
            LogTracer.i { "$NAME -> checkExternalAccount 'accountData is not null'" }
            loginAccountByAccountData(
                activity = activity,
                accountData = accountData,
                callback = callback
            )
            return
        }

        // Each entry point leads to a different login path: AUTH_CODE logs in directly, LANDING
        // verifies a switch first, and OAUTH looks up linked apps.
        when (cashButtonSetting.externalAppData.entryPoint()) {
            ZenrovelAppData.EntryPoint.AUTH_CODE -> updateAccountByAuthCode(
                activity = activity,
                authCode = cashButtonSetting.externalAppData.authCode,
                callback = callback
            )

            ZenrovelAppData.EntryPoint.LANDING -> checkAnotherAccount(
                activity = activity,
                callback = callback
            )

            ZenrovelAppData.EntryPoint.OAUTH -> updateAccountByOAuth(
                activity = activity,
                callback = callback
            )

            // With no entry point, an existing login is kept as is. Otherwise the login dialog is
            // shown and the check reports false.
            ZenrovelAppData.EntryPoint.NONE -> {
                // Here true reflects the existing login, since no new account data or code was
                // supplied.
                if (AppConstants.Account.isLogin) {
                    callback.invoke(true)
                } else {
                    CashMoreLoginDialog.create(activity).show()
                    callback.invoke(false)
                }
            }
        }
    }

}
