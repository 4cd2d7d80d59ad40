/*
 * Reads the device's Android ID and connection type, and keeps the advertising ID in step with the
 * stored copy and the server. Every ADID entry point runs AndroidAdvertiseIdTask and branches on
 * the limit-ad-tracking flag in its result. retrieveDeviceADID only reports whether the ID differs
 * from PrefRepository.Account.adid, while both requestDeviceADID overloads store the new ID, post
 * it through ApiAccount when it changed, and put the old one back if the post fails.
 * updateDeviceADID posts unconditionally and stores the ID only after success. Shared state is
 * PrefRepository.Account's adid and its hasShowGoogleAdidToast flag, which is cleared once the
 * point message has been shown after a successful post.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity

/**
 * Holds no fields of its own; every value that must outlive a call is kept in PrefRepository, so
 * all the methods see the same stored adid and toast flag.
 */
object PlatformDeviceManager {

    // [1] Android ID
    @SuppressLint("HardwareIds")
    fun getDeviceAndroidID(): String = if (CashButtonSetting.appContext != null) {
        // Without an application context there is no resolver to read from, so the function falls
        // back to the empty string in the else branch.
        Settings.Secure.getString(CashButtonSetting.appContext!!.contentResolver, Settings.Secure.ANDROID_ID)
    } else {
        ""
    }

    // [2] 디바이스 연결 유형 (WI-FI, 이동통신망) 가져오기
    @SuppressLint("MissingPermission")
    fun getDeviceConnectivityTypeName(): String = CashButtonSetting.appContext?.let {
        // Starts empty and stays empty when there is no active network, no capabilities, or a
        // transport other than Wi-Fi or cellular, so callers get "" in those cases just as when
        // appContext is null.
        var connectivityTypeName: String = ""
        val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork
        )
        networkCapabilities?.let { connectivity: NetworkCapabilities ->
            if (connectivity.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                connectivityTypeName = "wifi"
            } else if (connectivity.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                connectivityTypeName = "mobile"
            }
        }
        connectivityTypeName
    } ?: ""

    /**
     * - 광고ID 조회가 제한인 경우(limitAdTracking=true) 콜백
     * - 광고ID 값이 변경되었는지 체크( : isNewAdID )
     */
    fun retrieveDeviceADID(activity: Activity, callback: (AndroidAdvertiseId) -> Unit) {
        LogTracer.i { "PlatformDeviceManager@retrieveDeviceADID" }
        // execute() starts the task, and the lambda turns its AdInfo into a single
        // AndroidAdvertiseId for the callback; this method writes nothing to PrefRepository.
        AndroidAdvertiseIdTask(activity) { adInfo ->
            if (adInfo.isLimitAdTrackingEnabled) {
                callback(
                    AndroidAdvertiseId(
                        isLimitAdTrackingEnabled = true,
                        adid = "",
                        isUpdate = false,
                        isFirstCheck = PrefRepository.CashButtonAdvertise.isFirstAdidCheck
                    )
                )
            } else {
                val oldValue = PrefRepository.Account.adid
                // Because nothing is stored here, calling this twice in a row with the same
                // fetched ID reports the same isUpdate both times; for example, stored "A" and
                // fetched "B" gives true until another method saves "B".
                val isNewAdID = oldValue != adInfo.id
                LogTracer.i { "PlatformDeviceManager@retrieveDeviceADID { isLimitAdTrackingEnabled: false, isNew : ${isNewAdID}, AdID : ${adInfo.id}, oldValue: $oldValue }" }
                callback(
                    AndroidAdvertiseId(
                        isLimitAdTrackingEnabled = false,
                        adid = adInfo.id,
                        isUpdate = isNewAdID,
                        isFirstCheck = PrefRepository.CashButtonAdvertise.isFirstAdidCheck
                    )
                )
            }
        }.execute()
    }

    /**
     * Defaults to showing the limited-tracking dialog, and hands the callback either the ID or ""
     * when tracking is limited.
     */
    fun requestDeviceADID(activity: Activity, useLimitTrackingPopup: Boolean = true, callback: (String) -> Unit) {
        AndroidAdvertiseIdTask(activity) { adInfo ->
            setDeviceAdID(activity, useLimitTrackingPopup, adInfo, callback)
        }.execute()
    }

    fun showLimitAdTrackingDialog(activity: Activity, callback: () -> Unit = {}) {
        // Wrapped in runOnUiThread so it can be called from the task's result lambda whatever
        // thread that runs on.
        activity.runOnUiThread {
            MessageDialog.create(activity).apply {
                // Not cancelable, so the dialog closes only through one of the two buttons, and
                // each of them runs the callback before dismissing.
                cancelable(false)
                message(textRes = R.string.zenrovel_string_turn_off_personal_optimization_selection_for_ads)

                positive(
                    textRes = R.string.zenrovel_string_button_setting_turn_off,
                    event = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            callback()
                            dialog.dismiss()
                            // This action opens the Google Play services ad privacy settings,
                            // where the user can turn limited tracking off. Without Play services
                            // no screen answers it, and the dialog just closes.
                            val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                            try {
                                activity.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                    }
                )

                negative(
                    textRes = R.string.zenrovel_string_button_cancel,
                    event = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            callback()
                            dialog.dismiss()
                        }
                    },
                )
            }.show()
        }
    }

    /**
     * Unlike setDeviceAdID, this posts even when the ID is unchanged and stores it only after the
     * server accepts it, so a failure leaves the old stored value and reports false.
     */
    fun updateDeviceADID(activity: Activity, adid: String, callback: (Boolean) -> Unit) {
        LogTracer.i { "PlatformDeviceManager -> updateDeviceADID" }
        ApiAccount.postDeviceADID(adid, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // The message needs a living activity; when it is gone the flag stays set, so the
                // message is still pending for the next successful post, while the ID itself is
                // saved regardless.
                if (activity.isAlive()) {
                    PrefRepository.Account.let {
                        if (it.hasShowGoogleAdidToast) {
                            val inAppPointName = activity.getString(R.string.zenrovel_string_google_adid_toast_message).getInAppPointName()
                            InnerToastView.show(activity, inAppPointName, false)
                            PrefRepository.Account.hasShowGoogleAdidToast = false
                        }
                    }
                }
                // Saved after a success only, so retrieveDeviceADID keeps reporting isUpdate true
                // until some post succeeds.
                PrefRepository.Account.adid = adid
                callback(true)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                callback(false)
            }
        })
    }

    /**
     * When ad tracking is limited, nothing is stored or posted, the dialog appears only if isNew
     * (the caller's useLimitTrackingPopup) is true, and callback receives an empty ID. Otherwise
     * the ID is compared with the stored one and posted to the server only when it differs.
     */
    private fun setDeviceAdID(activity: Activity, isNew: Boolean, adInfo: AndroidAdvertiseIdTask.AdInfo, callback: (String) -> Unit) {
        if (adInfo.isLimitAdTrackingEnabled) {
            LogTracer.i { "PlatformDeviceManager -> requestDeviceADID : ${adInfo.isLimitAdTrackingEnabled}, useLimitTrackingPopup $isNew " }
            if (isNew) {
                showLimitAdTrackingDialog(activity)
            }
            callback("")
        } else {
            val oldValue = PrefRepository.Account.adid
            val adidChanged = oldValue != adInfo.id
            // The new ID is saved before the server call, so the callback below receives it
            // whether or not the post succeeds. A failed post puts the old ID back, so the next
            // request posts the new one again.
            PrefRepository.Account.adid = adInfo.id
            LogTracer.i { "PlatformDeviceManager -> requestDeviceADID isNew : ${adidChanged} : AdID : ${adInfo.id} " }
            // An unchanged ID skips the server entirely; for example, stored "A" and fetched "A"
            // just re-saves "A" and returns it.
            if (adidChanged) {
                ApiAccount.postDeviceADID(adInfo.id, object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        PrefRepository.Account.let {
                            // The flag makes the point message appear at most once: the first
                            // successful post shows a snackbar and clears it, and later posts skip
                            // this block.
                            if (it.hasShowGoogleAdidToast) {
                                val inAppPointName = activity.getString(R.string.zenrovel_string_google_adid_toast_message).getInAppPointName()
                                activity.showSnackBar(inAppPointName)
                                PrefRepository.Account.hasShowGoogleAdidToast = false
                            }
                        }
                    }
                    override fun onFailure(failure: EnvelopeFailure) {
                        PrefRepository.Account.adid = oldValue
                    }
                })
            }
            // Runs without waiting for onSuccess or onFailure, so the returned ID says nothing
            // about whether the server received it.
            callback(adInfo.id)
        }
    }

    fun showLimitAdTrackingChangeNewADIDDialog(activity: Activity, callback: () -> Unit = {}) {
        activity.runOnUiThread {
            MessageDialog.create(activity).apply {
                cancelable(false)
                // The resource text is converted with getToHtml before display, so the string may
                // carry markup.
                val messageText = activity.getString(R.string.zenrovel_string_change_device_adid)
                // with(CommonExtension) puts getToHtml in scope as an extension on String.
                message(with(CommonExtension) { messageText.getToHtml() })
                positive(
                    textRes = R.string.zenrovel_string_button_confirm,
                    event = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            callback()
                            dialog.dismiss()
                        }
                    }
                )
                // The null is cast to CharSequence? so the call resolves to the negative overload
                // whose second parameter has that type.
                negative(false, null as CharSequence?)
            }.show()
        }
    }


    /**
     * Unlike the Activity overload, useLimitTrackingPopup has no default here, so every caller
     * must choose whether the dialog may appear.
     */
    fun requestDeviceADID(rootActivity: AppRootActivity, useLimitTrackingPopup: Boolean, listener: IDeviceADIDListener) {
        AndroidAdvertiseIdTask(rootActivity) { adInfo ->
            setDeviceAdID(rootActivity, useLimitTrackingPopup,adInfo, listener)
        }.execute()
    }

    /**
     * Same flow as the Activity variant, except the limited-tracking path ends in
     * listener.onFailure() instead of an empty ID, even after the dialog is shown.
     */
    private fun setDeviceAdID(activity: AppRootActivity, isNew: Boolean, adInfo: AndroidAdvertiseIdTask.AdInfo, listener: IDeviceADIDListener) {
        if (adInfo.isLimitAdTrackingEnabled) {
            // The dialog is only shown and its callback is left as the default no-op, so
            // listener.onFailure() below runs right away instead of after the user's choice.
            if (isNew) {
                showLimitAdTrackingDialog(activity)
            }
            listener.onFailure()
        } else {
            val oldValue = PrefRepository.Account.adid
            val adidChanged = oldValue != adInfo.id
            // The ID is stored before posting, as in the Activity variant, so the listener
            // receives the new value even if the post fails; a failed post restores the old one.
            PrefRepository.Account.adid = adInfo.id
            LogTracer.i { "PlatformDeviceManager -> requestDeviceADID isNew : $adidChanged : AdID : ${adInfo.id} " }
            // As in the Activity variant, an unchanged ID sends nothing to the server and goes
            // straight to listener.onSuccess.
            if (adidChanged) {
                ApiAccount.postDeviceADID(adInfo.id, object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        PrefRepository.Account.let {
                            if (it.hasShowGoogleAdidToast) {
                                val inAppPointName = activity.getString(R.string.zenrovel_string_google_adid_toast_message).getInAppPointName()
                                activity.showSnackBar(inAppPointName)
                                // it is PrefRepository.Account, so this clears the same flag the
                                // Activity variant clears.
                                it.hasShowGoogleAdidToast = false
                            }
                        }
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        PrefRepository.Account.adid = oldValue
                    }
                })
            }
            // Called whether or not a post was started and before its outcome is known, like the
            // callback in the Activity variant.
            listener.onSuccess(adInfo.id)
        }
    }
}
