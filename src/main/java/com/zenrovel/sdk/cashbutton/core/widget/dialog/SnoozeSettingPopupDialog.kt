/*
 * Shows a full-screen, dimmed popup where the user turns the cash button on or off, and turning it
 * off starts a snooze for the stored period. Dialogs are built only through the companion create
 * functions, which register each one with its host activity, its fragment, or a shared dialog set.
 * show fills the texts and the switch from PrefRepository.Snooze and CashButtonSetting just before
 * display, and only while the activity is alive. dismiss notifies the callback before closing, so
 * the close button also reaches the callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.ViewGroup
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.CashButtonBehavior
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.ICashButtonSnoozeCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentSnoozeSettingPopupDialogBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

internal class SnoozeSettingPopupDialog private constructor(private val activity: Activity, private val callback: ICashButtonSnoozeCallback) :
    BaseCustomDialog<AvtcbLyComponentSnoozeSettingPopupDialogBinding>(
        activity, R.style.Zenrovel_Widget_Dialog_Popup
    ) {

    private val sourceName: String = "SnoozeSettingPopupDialog"
    /**
     * Checked on each show, so a dialog whose activity is gone or no longer alive is never filled
     * or displayed.
     */
    private val weakActivity: WeakReference<Activity> = WeakReference(activity)

    init {
        // Copying the current attributes first keeps every other window setting and changes only
        // dim, size and animation. With a null window the defaults stay.
        window?.let {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(it.attributes)
            layoutParams.dimAmount = 0.8f
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            it.attributes = layoutParams
        }
        setCancelable(true)
    }

    /**
     * Called only from show, after the activity has already been checked as alive. The second
     * check guards a direct call.
     */
    private fun onPreDialogShow() {
        val activity: Activity = weakActivity.get() ?: return
        if (activity.isAlive().not()) {
            return
        }
        LogTracer.i {
            """
                $sourceName -> onPreDialogShow {
                |   CashButtonState ->${CashButtonSetting.cashButtonStatus},
                |   infinityMode : ${PrefRepository.Snooze.isInfinityMode}
                """.trimIndent()
        }
        val period = PrefRepository.Snooze.period
        // A checked switch means the button is active and not snoozed, matching the listener
        // below.
        leakView?.avtCpAlcsspdCashButtonSwitch?.isChecked = CashButtonSetting.cashButtonStatus
        // The infinity message takes only the name. The period message puts the period between two
        // copies of the name, so a stored period of 3 fills the format as name, 3, name.
        leakView?.avtCpAlcsspdTvDescription?.text = when {
            PrefRepository.Snooze.isInfinityMode -> {
                activity.getString(R.string.zenrovel_string_snooze_setting_popup_infinity_mode_message).format("캐시버튼")
            }
            else -> {
                activity.getString(R.string.zenrovel_string_snooze_setting_popup_exposure_period_description).format("캐시버튼", period, "캐시버튼")
            }
        }
        leakView?.avtCpAlcsspdTvTitle?.text = activity.getString(R.string.zenrovel_string_snooze_setting_popup_title).format("캐시버튼")
        leakView?.avtCpAlcsspdTvSubTitle?.text =
            activity.getString(R.string.zenrovel_string_snooze_setting_popup_exposure_description).format("캐시버튼")
        leakView?.avtCpAlcsspdTvSwitchTitle?.text =
            activity.getString(R.string.zenrovel_string_snooze_setting_popup_switch_title).format("캐시버튼")


        // Checked clears the snooze. Unchecked snoozes for the period read when the dialog was
        // shown, converted with toInt.
        leakView?.avtCpAlcsspdCashButtonSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                CashButtonBehavior.Snooze.setCashButtonSnoozeOff()
            } else {
                CashButtonBehavior.Snooze.setCashButtonSnoozeOn(period.toInt())
            }
        }
        leakView?.avtCpAlcsspdClose?.setOnClickListener { this@SnoozeSettingPopupDialog.dismiss() }
    }

    override fun dismiss() {
        // If onSuccess throws, runCatching swallows the exception and super.dismiss is skipped.
        kotlin.runCatching {
            callback.onSuccess()
            super.dismiss()
        }
    }

    override fun show() {
        // Filling the views must happen before super.show. Any exception is swallowed, and then
        // nothing is shown.
        kotlin.runCatching {
            weakActivity.get()?.let { activity ->
                if (activity.isAlive()) {
                    onPreDialogShow()
                    super.show()
                }
            }
        }
    }

    companion object {
        fun create(
            activity: Activity,
            callback: ICashButtonSnoozeCallback
        ): SnoozeSettingPopupDialog {
            val popupDialog =
                SnoozeSettingPopupDialog(
                    activity, callback
                )

            // An AppRootActivity keeps its own dialog list. Any other activity has the dialog
            // added to AppConstants.DialogSet under that activity.
            when (activity) {
                is AppRootActivity -> {
                    activity.addDialogView(popupDialog)
                }
                else -> {
                    AppConstants.DialogSet.add(activity, popupDialog)
                }
            }
            return popupDialog
        }

        /**
         * Returns null when the fragment or its activity is null. In that case nothing is created
         * or registered.
         */
        fun create(
            fragment: AppRootFragment?,
            callback: ICashButtonSnoozeCallback
        ): SnoozeSettingPopupDialog? {
            var newPopupDialog: SnoozeSettingPopupDialog? = null
            fragment?.activity?.let { activity ->
                val popupDialog =
                    SnoozeSettingPopupDialog(
                        activity, callback
                    )
                fragment.addDialogView(popupDialog)
                newPopupDialog = popupDialog
            }
            return newPopupDialog
        }
    }
}
