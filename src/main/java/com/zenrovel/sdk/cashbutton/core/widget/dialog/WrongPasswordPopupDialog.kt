/*
 * Shows a full-screen popup that cannot be cancelled and reports a failed password attempt, or
 * reports that the limit of attempts has been reached. Callers build it through one of two create
 * factories, which also register it with the hosting activity or fragment. show fills in the texts
 * only while the activity, held through a weak reference, is still alive, and then displays the
 * popup. The confirm button calls dismiss, which closes the popup and then runs the caller's
 * IPopupAction. Any exception thrown in show or dismiss is swallowed by runCatching.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmWrongPasswordDialogBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setGone
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

class WrongPasswordPopupDialog private constructor(
    private val activity: Activity,
    private val failCount: Int,
    private val maxCount: Int,
    private val isMaxCount: Boolean,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtCmWrongPasswordDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    private val sourceName = "WrongPasswordPopupDialog"

    private val weakActivity = WeakReference(activity)

    init {
        // The window's current attributes are copied first, so only dim, size and animation
        // change; both MATCH_PARENT values make the window fill the screen.
        this.window?.run {
            val lpms = WindowManager.LayoutParams().apply {
                copyFrom(this@run.attributes)
            }
            lpms.dimAmount = 0.8f
            lpms.width = WindowManager.LayoutParams.MATCH_PARENT
            lpms.height = WindowManager.LayoutParams.MATCH_PARENT
            lpms.windowAnimations = R.style.Zenrovel_Animation_Dialog
            this@run.attributes = lpms
        }
        // Back presses and outside touches cannot close the popup, so the confirm button is the
        // only way to reach dismiss and onAction.
        setCancelable(false)
    }

    private fun onPreDialogShow() {
        weakActivity?.get()?.let { activity ->
            if (activity.isAlive().not()) return
            // At the limit, the title switches to its max text and the subtitle is hidden.
            // Otherwise failCount fills the title's format and maxCount fills the subtitle's
            // format.
            if (isMaxCount) {
                leakView?.avtCwpdTvTitle?.let {
                    it.text = activity.getString(R.string.avt_cm_wrong_password_title_max)
                }
                leakView?.avtCwpdTvSubTitle?.let { it.setGone() }
            } else {
                leakView?.avtCwpdTvTitle?.let {
                    it.text =
                        String.format(activity.getString(R.string.avt_cm_wrong_password_title), failCount)
                }
                leakView?.avtCwpdTvSubTitle?.let {
                    it.text = String.format(
                        activity.getString(R.string.avt_cm_wrong_password_sub_title),
                        maxCount
                    )
                }
            }
            val appName = AppConstants.Setting.AppInfo.name
            // An empty app name selects the generic description; any other name is inserted into
            // the app-specific format.
            if (appName.isEmpty()) {
                leakView?.avtCmWpdTvDescription2?.let {
                    it.text = activity.getString(R.string.avt_cm_wrong_password_new_path)
                }
            } else {
                leakView?.avtCmWpdTvDescription2?.let {
                    it.text =
                        String.format(activity.getString(R.string.avt_cm_wrong_password_new_app_path), appName)
                }
            }
            // The listener is set again on every show, replacing any earlier one.
            leakView?.avtCmWpdTvConfirm?.setOnClickListener { dismiss() }
        }
    }

    override fun dismiss() {
        runCatching {
            super.dismiss()
            // onAction runs only after super.dismiss returns; if that throws, the action is
            // skipped and the error is swallowed.
            popupAction.onAction()
        }
    }

    override fun show() {
        runCatching {
            // If the activity has been collected or is no longer alive, show does nothing at all.
            if (weakActivity?.get()?.isAlive() == true) {
                onPreDialogShow()
                super.show()
            }
        }
    }

    interface IPopupAction {
        fun onAction()
    }

    companion object {

        fun create(
            activity: Activity,
            failCount: Int,
            maxCount: Int,
            isMaxCount: Boolean,
            popupAction: IPopupAction
        ): WrongPasswordPopupDialog {
            val newInstance = WrongPasswordPopupDialog(activity, failCount, maxCount, isMaxCount, popupAction)
            // An AppRootActivity tracks the dialog itself; any other Activity is tracked through
            // AppConstants.DialogSet.
            if (activity !is AppRootActivity) {
                AppConstants.DialogSet.add(activity, newInstance)
            } else {
                activity.addDialogView(newInstance)
            }
            return newInstance
        }

        fun create(
            fragment: AppRootFragment?,
            failCount: Int,
            maxCount: Int,
            isMaxCount: Boolean,
            popupAction: IPopupAction
        ): WrongPasswordPopupDialog? {
            // This returns null when the fragment is null or not attached to an activity; in that
            // case no dialog is built.
            fragment?.activity?.let { activity ->
                val dialog =
                    WrongPasswordPopupDialog(activity, failCount, maxCount, isMaxCount, popupAction)
                fragment.addDialogView(dialog)
                return dialog
            }
            return null
        }
    }
}
