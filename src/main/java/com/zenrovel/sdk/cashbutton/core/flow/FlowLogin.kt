/*
 * Runs the login sequence as a chain of asynchronous account calls, where each step starts the
 * next from its callback. requestFlow chooses between a guest login and token verification.
 * Profile fetch, membership check, account link or profile update then lead to onLoginSuccess or
 * onLoginFailure. Each step appends a numbered marker to logContext, which is logged with the
 * outcome. Both outcomes record the login-verified state in CashButtonSetting before notifying the
 * callback. logContext is never cleared, so a reused instance accumulates the traces of earlier
 * runs.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.content.Context
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResTokenVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class FlowLogin(
    private val callback: IFlowCallback,
) {

    companion object {
        private const val NAME = "FlowLogin"
    }

    /**
     * Receives the result of the flow. onFailure gets a status mapped from the network failure
     * type, or UNAUTHENTICATED when LOGIN_TYPE1 has its token rejected.
     */
    interface IFlowCallback {
        fun onSuccess()
        fun onFailure(status: FlowLoginStatusType)
    }

    enum class FlowLoginStatusType {
        LOGIN,
        ERROR,
        INSPECTION,
        FORBIDDEN,
        UNAUTHENTICATED
    }

    /**
     * Step trace built up by trace and printed in full by onLoginSuccess and onLoginFailure.
     */
    private var logContext = ""
    private fun trace(message: String) {
        this.logContext += "$message\n"
    }

    /**
     * fromLink true means the account was already verified, linked or updated, so a successful
     * fetch ends the flow. false follows a fresh guest login and goes on to checkForMembership. If
     * the failure object is null, neither callback method is called.
     */
    private fun getProfile(context: Context, fromLink: Boolean = false) {
        trace("#3 -> getProfile -> fromLink : $fromLink")
        AppDataStore.Account.getProfile { isSuccess, failure ->
            if (isSuccess) {
                if (fromLink) {
                    this.onLoginSuccess()
                } else {
                    this.checkForMembership(context)
                }
            } else {
                trace("#3-1 -> getProfile -> onFailure")
                if (failure != null) {
                    onLoginFailure(failure.failureType)
                }
            }
        }
    }

    /**
     * A successful verification moves on to updateProfile. An invalid-token server code (matched
     * case-insensitively) or an UNAUTHENTICATED type wipes the stored account data before deciding
     * what to do next.
     */
    private fun requestVerifyToken(context: Context) {
        trace("#2 -> requestVerifyToken")
        ApiAccount.getToken(object : IEnvelopeCallback<ResTokenVerify> {
            override fun onFailure(failure: EnvelopeFailure) {
                // an invalid or expired token clears the session and starts over
                if (failure.serverCode.equals("err_invalid_token", true) ||
                    failure.failureType == Envelope.FailureType.UNAUTHENTICATED
                ) {
                    PrefRepository.Account.clear()
                    // LOGIN_TYPE1 never falls back to guest login, as in requestFlow, so it
                    // reports UNAUTHENTICATED instead of restarting.
                    if (CashButtonSetting.loginType == LoginType.LOGIN_TYPE1) {
                        callback.onFailure(FlowLoginStatusType.UNAUTHENTICATED)
                    } else {
                        trace("#2 -> requestVerifyToken -> onFailure -> clear session -> requestLogin")
                        requestLogin(context = context)
                    }
                } else {
                    onLoginFailure(failure.failureType)
                }
            }

            override fun onSuccess(success: ResTokenVerify) = updateProfile(context)
        })
    }

    /**
     * The returned access token is stored in PrefRepository before getProfile runs with fromLink
     * false, which leads on to checkForMembership.
     */
    private fun requestLogin(context: Context) {
        trace("#2-1 -> requestLogin -> putLoginByGuest")
        ApiAccount.putLoginByGuest(object : IEnvelopeCallback<ResUserLogin> {
            override fun onFailure(failure: EnvelopeFailure) {
                trace("#2-1 -> requestLogin -> onFailure")
                onLoginFailure(failure.failureType)
            }

            override fun onSuccess(success: ResUserLogin) {
                PrefRepository.Account.accessToken = success.accessToken
                getProfile(context)
            }
        })
    }

    /**
     * Links the guest account to the channeling profile from CashButtonSetting. Without a profile
     * it sends an empty userID and null optional fields, and phoneNumberVerified is always sent as
     * true. The new access token replaces the stored one before the final profile fetch.
     */
    private fun requestLink(context: Context) {
        trace("#5 -> requestLink")

        ApiAccount.postLink(
            ReqUserLink(
                userID = CashButtonSetting.channelingUserProfile?.userID ?: "",
                phoneNumber = CashButtonSetting.channelingUserProfile?.phoneNumber,
                phoneNumberVerified = true,
                email = CashButtonSetting.channelingUserProfile?.email,
                deviceLang = null,
                nickname = CashButtonSetting.channelingUserProfile?.nickname,
                gender = CashButtonSetting.channelingUserProfile?.gender,
                birthyear = CashButtonSetting.channelingUserProfile?.birthYear,
                userProviderType = UserProviderType.DIRECT
            ),
            object : IEnvelopeCallback<ResUserLink> {
                override fun onFailure(failure: EnvelopeFailure) {
                    trace("#5-4 -> requestLink -> onFailure : ${failure.failureType}: ${failure.serverMessage}")
                    onLoginFailure(failure.failureType)
                }

                override fun onSuccess(success: ResUserLink) {
                    PrefRepository.Account.accessToken = success.accessToken
                    getProfile(context = context, fromLink = true)
                }
            })
    }

    /**
     * Any login type other than LOGIN_TYPE3 just refreshes the profile and finishes. LOGIN_TYPE3
     * with a GUEST account links it. Any other LOGIN_TYPE3 account pushes the channeling profile
     * through putMe with termsAgreed true, then refreshes. Example: LOGIN_TYPE3 with providerType
     * DIRECT goes putMe, then getProfile(fromLink = true), then onLoginSuccess.
     */
    private fun updateProfile(context: Context) {
        if (CashButtonSetting.loginType != LoginType.LOGIN_TYPE3) {
            getProfile(context = context, fromLink = true)
        } else {
            if (PrefRepository.Account.providerType == UserProviderType.GUEST) {
                requestLink(context = context)
            } else {
                trace("#6 -> updateProfile phoneVerified : ${PrefRepository.Account.phoneNumberVerified}")
                ApiAccount.putMe(ReqUser(
                    phoneNumber = CashButtonSetting.channelingUserProfile?.phoneNumber,
                    phoneNumberVerified = true,
                    email = CashButtonSetting.channelingUserProfile?.email,
                    nickname = CashButtonSetting.channelingUserProfile?.nickname,
                    gender = CashButtonSetting.channelingUserProfile?.gender,
                    birthYear = CashButtonSetting.channelingUserProfile?.birthYear,
                    termsAgreed = true
                ), object : IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        trace("#6-1 -> updateProfile -> onFailure ${failure.serverMessage}")
                        onLoginFailure(failure.failureType)
                    }

                    override fun onSuccess(success: ResVoid) = getProfile(context = context, fromLink = true)
                })
            }
        }
    }

    /**
     * The verified flag is set before callback.onSuccess, so the callback already sees the updated
     * state.
     */
    private fun onLoginSuccess() {
        LogTracer.i { "$NAME#LogTracer -> \n $logContext \n onLoginSuccess" }

        CashButtonSetting.updateLoginVerified(isVerify = true)
        callback.onSuccess()
    }

    /**
     * INSPECTION and FORBIDDEN map to their own statuses. Every other failure type,
     * UNAUTHENTICATED included, becomes ERROR.
     */
    private fun onLoginFailure(failureType: Envelope.FailureType) {
        LogTracer.i { "$NAME#LogTracer -> \n $logContext \n onLoginFailure $failureType" }

        CashButtonSetting.updateLoginVerified(isVerify = false)
        callback.onFailure(
            when (failureType) {
                Envelope.FailureType.INSPECTION -> FlowLoginStatusType.INSPECTION
                Envelope.FailureType.FORBIDDEN -> FlowLoginStatusType.FORBIDDEN
                else -> FlowLoginStatusType.ERROR
            },
        )
    }

    /**
     * With isCashButton set, success is immediate and no channeling profile is needed. Otherwise a
     * profile must have been provided, or the flow fails with ERROR.
     */
    private fun checkForMembership(context: Context) {
        trace("#4 -> checkForMembership")
        if (CashButtonSetting.isCashButton) {
            onLoginSuccess()
            trace("#4-1 -> checkForMembership -> ZenrovelSDK.isCashButton")
            return
        }

        if (CashButtonSetting.channelingUserProfile == null) {
            trace("#4-2 -> checkForMembership -> userData is not initialized..")
            LogTracer.e { "CashButtonSetting -> -> userData is not initialized.." }
            onLoginFailure(Envelope.FailureType.ERROR)
        } else {
            trace("#4 -> checkForMembership ${PrefRepository.Account.providerType}")
            updateProfile(context = context)
        }
    }

    /**
     * Entry point. If the user is not logged in and the type is not LOGIN_TYPE1, it starts a guest
     * login. Otherwise it verifies the token, and that includes LOGIN_TYPE1 without a login, where
     * a rejected token ends in UNAUTHENTICATED.
     */
    fun requestFlow(context: Context) {
        trace("#1 -> checkAccessToken")
        if (!AppConstants.Account.isLogin && CashButtonSetting.loginType != LoginType.LOGIN_TYPE1) {
            requestLogin(context = context)
        } else {
            requestVerifyToken(context = context)
        }
    }
}
