/*
 * Shows a consent popup with a check box that must be ticked before a chat web view opens, plus a
 * link to a privacy terms screen. A caller builds it through a companion create overload, which
 * registers the dialog with its host, and then calls show. Show fills the underlined labels, wires
 * the click listeners and disables the allow button before the window appears. Clicks are routed
 * through onClick, and closing goes through the overridden dismiss, which reports DISMISS to the
 * optional IPopupAction.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentChannelTalkAllowDialogBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import com.zenrovel.sdk.cashbutton.ui.common.channeltalk.ChannelTalkWebViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.CommonTermsViewActivity
import java.lang.ref.WeakReference

internal class ChannelTalkAllowDialog private constructor(
    private val activity: Activity,
    private var popupAction: IPopupAction? = null,
) : BaseCustomDialog<AvtcbLyComponentChannelTalkAllowDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    enum class PopupActionType { DISMISS, LANDING }

    /**
     * Optional callback from the creator; in this class it receives DISMISS only after the dialog
     * has actually closed.
     */
    interface IPopupAction {
        fun onAction(type: PopupActionType)
    }

    private val sourceName = "ChannelTalkAllowDialog"
    /**
     * The show and click paths read the activity through this reference, so a collected activity
     * is skipped when get() returns null.
     */
    private val weakActivity = WeakReference(activity)

    private fun onPreDialogShow() {
        LogTracer.i { "$sourceName -> onPreDialogShow" }
        // Each label gets one UnderlineSpan from index 0 to its full length with flags 0, and the
        // spans are rebuilt on every show call.
        activity.getString(R.string.zenrovel_string_detail).let { detail ->
            leakView?.avtCpCctadTvReadAll?.text = SpannableString(detail).apply { setSpan(UnderlineSpan(), 0, detail.length, 0) }
        }
        activity.getString(R.string.zenrovel_channel_talk_allow_dialog_7).let { channelTalk ->
            leakView?.avtCpCactTvTableText?.text = SpannableString(channelTalk).apply { setSpan(UnderlineSpan(), 0, channelTalk.length, 0) }
        }
        // The close icon, check box, read-all text and allow button all report to this dialog's
        // onClick.
        this.leakView?.avtCpCctadIvClose?.setOnClickListener(this)
        this.leakView?.avtCpCctadCbAllowCheck?.setOnClickListener(this)
        this.leakView?.avtCpCctadTvReadAll?.setOnClickListener(this)
        this.leakView?.avtCpCctadBtAllow?.setOnClickListener(this)
        // the allow button stays disabled until the check box is ticked
        this@ChannelTalkAllowDialog.leakView?.avtCpCctadBtAllow?.isEnabled = false
    }

    /**
     * runCatching swallows any exception from closing the window and yields Unit. The isShowing
     * guard means a repeated dismiss does not send DISMISS a second time.
     */
    override fun dismiss() = runCatching {
        if (this.isShowing) {
            super.dismiss()
            this@ChannelTalkAllowDialog.popupAction?.onAction(PopupActionType.DISMISS)
        }
    }.getOrDefault(Unit)

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avtCpCctadIvClose -> this.dismiss()

            // Copies the check box state onto the allow button on each click: ticking enables it,
            // unticking disables it again. Nothing happens if either view is null.
            R.id.avtCpCctadCbAllowCheck -> runCatching {
                val checkBox = this.leakView?.avtCpCctadCbAllowCheck
                val allowButton = this.leakView?.avtCpCctadBtAllow
                if (checkBox != null && allowButton != null) {
                    allowButton.isEnabled = checkBox.isChecked
                }
            }

            // Opens the terms screen with TermsParcel("privacy", true) over a live activity while
            // the dialog stays open.
            R.id.avtCpCctadTvReadAll -> runCatching {
                this.weakActivity.get()?.let { currentActivity ->
                    if (currentActivity.isAlive()) {
                        CommonTermsViewActivity.start(currentActivity, TermsParcel("privacy", true))
                    }
                }
            }

            // If the reference is cleared or isAlive reports false, the click does nothing and the
            // dialog stays up.
            R.id.avtCpCctadBtAllow -> this.weakActivity.get()?.let { currentActivity ->
                if (currentActivity.isAlive()) {
                    // A missing check box counts as unchecked, so only the dismiss branch runs.
                    val allowChecked = this@ChannelTalkAllowDialog.leakView?.avtCpCctadCbAllowCheck?.isChecked ?: false
                    if (allowChecked) {
                        // Before dismissing, the window keeps its other attributes but its
                        // animation style is set to -1, replacing the Zenrovel_Animation_Dialog
                        // style from onCreate while the web view activity opens.
                        this@ChannelTalkAllowDialog.window?.let {
                            val windowParams = WindowManager.LayoutParams()
                            windowParams.copyFrom(it.attributes)
                            windowParams.dimAmount = 0.8f
                            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
                            windowParams.windowAnimations = -1
                            it.attributes = windowParams
                        }
                        // Dismiss runs before the preference write and the launch, so the listener
                        // sees DISMISS before the web view activity starts.
                        this@ChannelTalkAllowDialog.dismiss()

                        // Records the consent before the chat activity opens.
                        PrefRepository.Account.allowLocalUserInfo = true
                        ChannelTalkWebViewActivity.start(currentActivity)
                        LogTracer.i { "$sourceName@click 'channel talk open'" }
                    } else {
                        this@ChannelTalkAllowDialog.dismiss()
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * copyFrom starts from the current window attributes, so only dim (0.8), full-screen size and
     * the entry animation change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window?.let {
            val windowParams = WindowManager.LayoutParams()
            windowParams.copyFrom(it.attributes)
            windowParams.dimAmount = 0.8f
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            it.attributes = windowParams
        }
        // The back key cancels the dialog, and cancelling ends in dismiss, so DISMISS is still
        // reported.
        this.setCancelable(true)
    }

    /**
     * Any failure or a dead activity makes show a silent no-op. onPreDialogShow runs before
     * super.show so the texts and listeners are ready before the dialog is displayed.
     */
    override fun show() {
        runCatching {
            this.weakActivity.get()?.let { currentActivity ->
                if (currentActivity.isAlive()) {
                    this@ChannelTalkAllowDialog.onPreDialogShow()
                    super.show()
                }
            }
        }
    }

    companion object {
        /**
         * An AppRootActivity registers the dialog through addDialogView, and any other Activity
         * hands it to AppConstants.DialogSet together with the activity.
         */
        fun create(activity: Activity, popupAction: IPopupAction? = null): ChannelTalkAllowDialog {
            return ChannelTalkAllowDialog(activity, popupAction).also { dialog ->
                when {
                    activity is AppRootActivity -> activity.addDialogView(dialog)
                    else -> AppConstants.DialogSet.add(activity, dialog)
                }
            }
        }

        /**
         * Returns null and builds nothing when the fragment or its activity is null; otherwise the
         * fragment, not the activity, registers the dialog.
         */
        fun create(fragment: AppRootFragment?, popupAction: IPopupAction? = null): ChannelTalkAllowDialog? {
            return fragment?.activity?.let { activity ->
                ChannelTalkAllowDialog(activity, popupAction).also { dialog ->
                    fragment.addDialogView(dialog)
                }
            }
        }
    }
}
