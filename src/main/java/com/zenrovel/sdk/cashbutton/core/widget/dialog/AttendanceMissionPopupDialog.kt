/*
 * Creation goes through create, which also registers the dialog with its host. An AppRootActivity
 * or AppRootFragment takes it through addDialogView, and any other activity through
 * AppConstants.DialogSet. init builds one cell per mission state plus the reward message.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment

/**
 * The attendance mission popup (AttendanceMissionHelper): one cell per mission day, marked when
 * the user attended, and the reward message. Closing it reports DISMISS.
 */
internal class AttendanceMissionPopupDialog private constructor(
    activity: Activity,
    mission: ResMission,
    private val popupAction: IPopupAction
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    enum class PopupActionType {
        DISMISS
    }

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    companion object {
        fun create(activity: Activity, mission: ResMission, popupAction: IPopupAction): AttendanceMissionPopupDialog {
            return AttendanceMissionPopupDialog(activity, mission, popupAction).apply {
                // return@apply leaves only the apply block, so a plain activity is registered with
                // DialogSet and skips addDialogView; the dialog is still returned.
                val activityRoot = (activity as? AppRootActivity) ?: run {
                    AppConstants.DialogSet.add(activity, this)
                    return@apply
                }
                activityRoot.addDialogView(this)
            }
        }

        fun create(fragment: AppRootFragment, mission: ResMission, popupAction: IPopupAction): AttendanceMissionPopupDialog? {
            // A fragment not attached to an activity gets no dialog, hence the nullable result.
            val activity = fragment.activity ?: return null
            return AttendanceMissionPopupDialog(activity, mission, popupAction).apply {
                fragment.addDialogView(this)
            }
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.avtcb_ly_dialog_attendance_mission)
        // Not cancelable, so back and outside taps do not close it, and DISMISS only comes from
        // the close button.
        setCancelable(false)
        val days = findViewById<LinearLayout>(R.id.avt_cp_amp_ly_days)!!
        mission.missionStates.forEach { state ->
            days.addView(TextView(context).apply {
                text = state.day
                gravity = Gravity.CENTER
                // Attended days get white text on the first fill color, others dark grey text on
                // the second.
                setTextColor(if (state.participated) Color.WHITE else Color.DKGRAY)
                setBackgroundColor(if (state.participated) Color.parseColor("#0091EA") else Color.parseColor("#E0E0E0"))
                // Weight 1 with zero width splits the row evenly, e.g. seven states give seven
                // equal cells; the margins of 2 are raw pixels, not dp.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(2, 2, 2, 2) }
            })
        }
        // The reward message goes through getInAppPointName, as the tile titles do.
        findViewById<TextView>(R.id.avt_cp_amp_tv_message)!!.text = mission.rewardMessage.getInAppPointName()
        findViewById<View>(R.id.avt_cp_amp_bt_close)!!.setOnClickListener {
            // dismiss runs before DISMISS is reported, so the owner sees an already closed dialog.
            dismiss()
            popupAction.onAction(PopupActionType.DISMISS)
        }
    }
}
