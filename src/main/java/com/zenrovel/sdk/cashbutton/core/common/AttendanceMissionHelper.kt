/*
 * Runs the attendance mission popup flow. It decides from SDK settings and stored preferences
 * whether a popup or user guide should appear, then asks ApiMission for the user's mission state
 * or posts an action or reward. When the server returns mission states, it shows an
 * AttendanceMissionPopupDialog. Each IEnvelopeCallback handler writes the completion flag,
 * participation day and last-shown day into PrefRepository.PopupAttendanceMission, and getHasPopup
 * reads those values on later calls. Entry points come as overloads for Activity, AppRootActivity
 * and AppRootFragment, which differ only in where the dialog and toast are hosted; action checks
 * getHasPopup before any request, while show fetches without that check.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiMission
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceMissionPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.popup.AttendanceUserGuidePopupLayout
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import org.joda.time.DateTime
import org.joda.time.base.BaseDateTime
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * A stateless singleton: every value that must outlive a call is written to
 * PrefRepository.PopupAttendanceMission, so the overloads share state only through those
 * preferences.
 */
object AttendanceMissionHelper {

    /**
     * Prefix for every LogTracer message in this object, in the form name@method.
     */
    private const val sourceName: String = "AttendanceMissionHelper"

    /**
     * Posts the attendance action and calls callback exactly once when the request fails or
     * returns no states; when states come back, the callback is handed to the popup and runs only
     * after the user acts on the dialog.
     */
    private fun requestMissionAction(activity: Activity, callback: (() -> Unit)) {
        ApiMission.postAction(
            object : IEnvelopeCallback<ResMission> {
                override fun onSuccess(success: ResMission) {
                    LogTracer.i { "$sourceName@requestMissionAction::onSuccess ${success.missionStates.size}" }
                    // An empty missionStates list means there is nothing to show, so the caller's
                    // flow continues at once without touching preferences.
                    if (success.missionStates.size > 0) {
                        saveParticipateDateTime(success)
                        showMissionPopup(activity, success, callback)
                    } else {
                        callback.invoke()
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    when {
                        // These two codes both mark the mission finished locally, so getHasPopup
                        // returns false from then on.
                        failure.serverCode.equals("err_already_give_reward_another_phone", true) -> {
                            attendanceMissionForceComplete()
                        }
                        failure.serverCode.equals("err_not_participate_mission", true) -> {
                            attendanceMissionForceComplete()
                        }
                        failure.serverCode.equals("err_already_action_mission", true) -> {
                            // An already-performed action stores now as the shown day, the same
                            // value a dismissed popup stores.
                            PrefRepository.PopupAttendanceMission.showDay = DateTime().toString()
                        }
                    }
                    LogTracer.i { "$sourceName@requestMissionAction::onFailure ${failure.serverMessage}" }
                    // Runs for every failure code, matched or not, so the caller is never left
                    // waiting on a failed request.
                    callback.invoke()
                }
            }
        )

    }

    /**
     * Same flow as the Activity overload, with the codes checked in an if-else chain and the popup
     * hosted by the AppRootActivity.
     */
    private fun requestMissionAction(activity: AppRootActivity, callback: (() -> Unit)) {
        ApiMission.postAction(
            object : IEnvelopeCallback<ResMission> {
                override fun onSuccess(success: ResMission) {
                    LogTracer.i { "$sourceName@requestMissionAction::onSuccess ${success.missionStates.size}" }
                    if (success.missionStates.size > 0) {
                        saveParticipateDateTime(success)
                        showMissionPopup(activity, success, callback)
                    } else {
                        callback.invoke()
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (failure.serverCode.equals("err_already_give_reward_another_phone", true)) {
                        attendanceMissionForceComplete()
                    } else if (failure.serverCode.equals("err_not_participate_mission", true)) {
                        attendanceMissionForceComplete()
                    } else if (failure.serverCode.equals("err_already_action_mission", true)) {
                        PrefRepository.PopupAttendanceMission.showDay = DateTime().toString()
                    }
                    LogTracer.i { "$sourceName@requestMissionAction::onFailure ${failure.serverMessage}" }
                    callback.invoke()
                }
            }
        )
    }

    /**
     * Fetches the user's mission state without a completion callback; the popup gets the default
     * no-op callback, and an empty state list does nothing at all.
     */
    private fun requestMission(activity: Activity) {
        ApiMission.getUser(object : IEnvelopeCallback<ResMission> {
            override fun onSuccess(success: ResMission) {
                LogTracer.i { "$sourceName@requestMission::onSuccess ${success.missionStates.size}" }
                if (success.missionStates.size > 0) {
                    saveParticipateDateTime(success)
                    showMissionPopup(activity, success)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$sourceName@requestMission::onFailure ${failure.serverMessage}" }
                if (failure.serverCode.equals("err_already_give_reward_another_phone", true)) {
                    attendanceMissionForceComplete()
                }
                // The toast is shown for every failure, including the code that also
                // force-completes the mission.
                failure.showToast(activity)
            }
        })
    }

    /**
     * AppRootActivity twin of the Activity fetch, with identical success and failure handling.
     */
    private fun requestMission(activity: AppRootActivity) {
        ApiMission.getUser(object : IEnvelopeCallback<ResMission> {
            override fun onSuccess(success: ResMission) {
                LogTracer.i { "$sourceName@requestMission::onSuccess ${success.missionStates.size}" }
                if (success.missionStates.size > 0) {
                    saveParticipateDateTime(success)
                    showMissionPopup(activity, success)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$sourceName@requestMission::onFailure ${failure.serverMessage}" }
                if (failure.serverCode.equals("err_already_give_reward_another_phone", true)) {
                    attendanceMissionForceComplete()
                }
                failure.showToast(activity)
            }
        })
    }

    /**
     * A null fragment sends no request at all.
     */
    private fun requestMission(fragment: AppRootFragment?) {
        fragment?.let { appFragment ->
            with(PlatformExtension) {
                ApiMission.getUser(object : IEnvelopeCallback<ResMission> {
                    override fun onSuccess(success: ResMission) {
                        LogTracer.i { "$sourceName@requestMission::onSuccess ${success.missionStates.size}" }
                        if (success.missionStates.isNotEmpty()) {
                            saveParticipateDateTime(success)
                            showMissionPopup(appFragment, success)
                        }
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i { "$sourceName@requestMission::onFailure ${failure.serverMessage}" }
                        if (failure.serverCode.equals("err_already_give_reward_another_phone", true)) {
                            attendanceMissionForceComplete()
                        }
                        // The fragment's context is read when the failure arrives; if it is null
                        // by then, no toast is shown.
                        fragment.context?.let { context ->
                            with(PlatformExtension) {
                                failure.showToast(context)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Shows the dialog only while activity.isAlive() holds; otherwise nothing is shown and
     * callback is never invoked.
     */
    private fun showMissionPopup(activity: Activity, mission: ResMission, callback: () -> Unit = {}) {
        if (activity.isAlive()) {
            // Dialog creation is posted with runOnUiThread, which runs it directly when already on
            // the main thread.
            activity.runOnUiThread {
                AttendanceMissionPopupDialog.create(activity, mission, object : AttendanceMissionPopupDialog.IPopupAction {
                    override fun onAction(actionType: AttendanceMissionPopupDialog.PopupActionType) {
                        // Only DISMISS records the shown day, while callback runs for every action
                        // type.
                        if (actionType == AttendanceMissionPopupDialog.PopupActionType.DISMISS) {
                            PrefRepository.PopupAttendanceMission.showDay = DateTime().toString()
                        }
                        callback.invoke()
                    }
                })
                    .show()
            }
        }
    }

    private fun showMissionPopup(fragment: AppRootFragment?, mission: ResMission, callback: () -> Unit = {}) {
        // Both the fragment and its activity are checked before the dialog is built; if either
        // check fails, callback is not invoked.
        if (fragment?.activity.isAlive() && fragment != null) {
            fragment.activity?.runOnUiThread {
                // The fragment variant of create is followed by a null-safe show, so a null dialog
                // is skipped without error.
                AttendanceMissionPopupDialog.create(fragment, mission, object : AttendanceMissionPopupDialog.IPopupAction {
                    override fun onAction(actionType: AttendanceMissionPopupDialog.PopupActionType) {
                        if (actionType == AttendanceMissionPopupDialog.PopupActionType.DISMISS) {
                            PrefRepository.PopupAttendanceMission.showDay = DateTime().toString()
                        }
                        callback.invoke()
                    }
                })
                    ?.show()
            }
        }
    }

    /**
     * Copies the server's isComplete flag into preferences unconditionally, so a server value of
     * false clears a locally forced completion.
     */
    fun saveParticipateDateTime(mission: ResMission) {
        val tempPopup = PrefRepository.PopupAttendanceMission
        tempPopup.isCompleted = mission.isComplete
        // A null participateDateTime keeps whatever participatedDay was stored before.
        mission.participateDateTime?.let {
            tempPopup.participatedDay = it.toString()
        }
    }

    /**
     * Marks the mission completed locally and stores a participation day two months before now,
     * without contacting the server.
     */
    fun attendanceMissionForceComplete() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The Z pattern letter writes a numeric zone offset such as +0000, and the formatter uses
        // the device's default locale and time zone.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        calendar.add(Calendar.MONTH, -2)
        val tempPopup = PrefRepository.PopupAttendanceMission
        tempPopup.isCompleted = true
        tempPopup.participatedDay = format.format(calendar.time).toString()
    }

    /**
     * Looks only at direct children and acts on the first AttendanceUserGuidePopupLayout found;
     * returns false when there is none, otherwise whether that child is still VISIBLE after
     * hide().
     */
    internal fun dismissGuidePopup(viewGroup: ViewGroup): Boolean {
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            if (child is AttendanceUserGuidePopupLayout) {
                child.hide()
                child.removeView(child)
                return child.visibility == View.VISIBLE
            }
        }
        return false
    }

    /**
     * Returns true only when every setting check passes and no guide date has been stored; the
     * first failing check ends the evaluation.
     */
    internal fun getHasGuidePopup(): Boolean {
        if (!CashButtonSetting.loginVerified) {
            LogTracer.i { "$sourceName@hasGuidePopup !CashButtonSetting.loginVerified" }
            return false
        } else if (!CashButtonSetting.cashButtonStatus) {
            LogTracer.i { "$sourceName@hasGuidePopup !CashButtonSetting.cashButtonStatus" }
            return false
        } else if (CashButtonSetting.inspecting) {
            LogTracer.i { "$sourceName@hasGuidePopup CashButtonSetting.inspecting" }
            return false
        } else if (AppConstants.Setting.Mission.attendance.isEmpty()) {
            LogTracer.i { "$sourceName@hasGuidePopup AppConstants.Setting.Mission.attendance.isEmpty()" }
            return false
        } else if (!CashButtonSetting.isCashButton) {
            LogTracer.i { "$sourceName@hasGuidePopup !CashButtonSetting.isCashButton" }
            return false
        } else if (!AppConstants.Setting.Mission.guideSetting.attendance.show) {
            return false
        } else {
            LogTracer.i {
                "$sourceName@hasGuidePopup AppConstants.Setting.Mission.guideSetting.attendance.show(${PrefRepository.PopupAttendanceMission.showGuideDateTime})"
            }
            // Zero means setGuideShowDate has never run; after it stores a future time in millis,
            // this returns false.
            return PrefRepository.PopupAttendanceMission.showGuideDateTime == 0L
        }
    }

    /**
     * Each condition that blocks the popup returns false as soon as it matches, and true is
     * returned only when none apply.
     */
    internal fun getHasPopup(): Boolean {
        if (CashButtonSetting.inspecting) {
            LogTracer.i { "$sourceName@hasPopup CashButtonSetting.inspecting" }
            return false
        } else if (PrefRepository.PopupAttendanceMission.isCompleted) {
            LogTracer.i { "$sourceName@hasPopup PrefRepository.PopupAttendanceMission.isCompleted" }
            return false
        } else if (AppConstants.Setting.Mission.attendance.isEmpty()) {
            LogTracer.i { "$sourceName@hasPopup AppConstants.Setting.Mission.attendance.isEmpty()" }
            return false
        } else if (PrefRepository.PopupAttendanceMission.isShowToday) {
            LogTracer.i { "$sourceName@hasPopup PrefRepository.PopupAttendanceMission.isShowToday" }
            return false
        } else if (CashButtonSetting.loginType == LoginType.LOGIN_TYPE1 ||
            CashButtonSetting.loginType == LoginType.LOGIN_TYPE2) {
            // Users logged in with LOGIN_TYPE1 or LOGIN_TYPE2 never get the popup.
            LogTracer.i { "$sourceName@hasPopup CashButtonSetting.loginType(${CashButtonSetting.loginType})" }
            return false
        }
        return true
    }

    /**
     * Claims the reward identified by giveID and forwards the outcome to callback, adding a
     * snackbar on success and a dialog or toast on failure.
     */
    internal fun requestGiveReward(
        activity: Activity,
        giveID: String,
        callback: IEnvelopeCallback<ResMission>
    ) {
        ApiMission.postGive(giveID, object : IEnvelopeCallback<ResMission> {
            override fun onSuccess(success: ResMission) {
                // The caller is notified before preferences are updated and before the snackbar
                // appears.
                callback.onSuccess(success)
                saveParticipateDateTime(success)
                // The snackbar is shown only when the server sent a non-empty reward message,
                // after passing it through getInAppPointName.
                if (success.rewardMessage.isNotEmpty()) {
                    activity.showSnackBar(success.rewardMessage.getInAppPointName())
                }
            }

            @SuppressLint("SimpleDateFormat")
            override fun onFailure(failure: EnvelopeFailure) {
                // When the activity is no longer alive, neither the message nor callback.onFailure
                // runs, so the caller hears nothing about this failure.
                if (activity.isAlive()) {
                    if (failure.serverCode.equals("err_already_give_reward_another_phone", true)) {
                        // For the reward-on-another-phone code, a dialog replaces the toast and
                        // the mission is force-completed.
                        failure.showDialog(activity)
                        attendanceMissionForceComplete()
                    } else {
                        failure.showToast(activity)
                    }
                    callback.onFailure(failure)
                }
            }
        })
    }

    /**
     * Stores the next guide time as now plus dayInterval days; with dayInterval 3, for example,
     * the stored value is the current millis plus 259,200,000.
     */
    internal fun setGuideShowDate() {
        LogTracer.i { "$sourceName@setGuideShowDate() { dayInterval:  ${AppConstants.Setting.Mission.guideSetting.attendance.dayInterval} }" }
        val showDate: BaseDateTime =
            DateTime().plusDays(AppConstants.Setting.Mission.guideSetting.attendance.dayInterval)
        PrefRepository.PopupAttendanceMission.showGuideDateTime = showDate.millis
    }

    internal fun show(rootActivity: AppRootActivity) {
        requestMission(rootActivity)
    }

    internal fun show(fragment: AppRootFragment?) {
        requestMission(fragment)
    }

    internal fun show(rootActivity: Activity) {
        requestMission(rootActivity)
    }

    /**
     * FragmentActivity is not an AppRootActivity type, so this call resolves to the plain Activity
     * overload.
     */
    internal fun show(rootActivity: FragmentActivity) {
        requestMission(rootActivity)
    }

    /**
     * Sends the action request only when getHasPopup allows it; otherwise the callback runs
     * immediately.
     */
    internal fun action(rootActivity: AppRootActivity, callback: (() -> Unit)) {
        if (AttendanceMissionHelper.getHasPopup()) {
            requestMissionAction(rootActivity, callback)
        } else {
            callback.invoke()
        }
    }

    /**
     * Activity counterpart of the AppRootActivity action gate, with the same getHasPopup check and
     * immediate callback.
     */
    internal fun action(rootActivity: Activity, callback: (() -> Unit)) {
        if (AttendanceMissionHelper.getHasPopup()) {
            requestMissionAction(rootActivity, callback)
        } else {
            callback.invoke()
        }
    }

    /**
     * Reports false through callback at once when getHasGuidePopup blocks the guide; otherwise the
     * callback is passed on to the new guide layout, which is shown over parentView.
     */
    internal fun showGuidePopup(parentView: CashButtonLayout, activity: Activity, view: View? = null, callback: (Boolean) -> Unit = {}) {
        if (!getHasGuidePopup()) {
            callback.invoke(false)
            return
        }
        AttendanceUserGuidePopupLayout(activity, parentView, view, callback).show(500)
    }

}
