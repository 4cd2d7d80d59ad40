/*
 * Asks the user whether to change to another account in a full-screen dimmed popup whose text
 * names the current app and newAppName, then reports the choice through a Boolean callback.
 * Instances come only from the companion factories. These register each dialog with its host: the
 * AppRootActivity or AppRootFragment dialog list, or AppConstants.DialogSet for other activities.
 * show fills in the description and shows the dialog only while the activity is alive, swallowing
 * any exception.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmLoginAnotherAccountDialogBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

class LoginAnotherAccountPopupDialog private constructor(
    private val activity: Activity,
    private val newAppName: String,
    private val callback: (Boolean) -> Unit = {}
) : BaseCustomDialog<AvtCmLoginAnotherAccountDialogBinding>(
    activity, R.style.Zenrovel_Widget_Dialog_Popup
), View.OnClickListener {

    companion object {
        /**
         * Registers the new dialog before returning it, so the host holds it even if show is never
         * called.
         */
        fun create(
            activity: Activity,
            newAppName: String,
            callback: ((Boolean) -> Unit) = {}
        ): LoginAnotherAccountPopupDialog {
            return LoginAnotherAccountPopupDialog(
                activity = activity,
                newAppName = newAppName,
                callback = callback
            ).also {
                when(activity) {
                    is AppRootActivity -> activity.addDialogView(it)
                    else -> AppConstants.DialogSet.add(activity, it)
                }
            }
        }

        fun create(
            fragment: AppRootFragment?,
            newAppName: String,
            callback: ((Boolean) -> Unit) = {}
        ): LoginAnotherAccountPopupDialog? {
            // Returns null when the fragment or its activity is null, in which case no dialog is
            // built or registered.
            return fragment?.activity?.run {
                LoginAnotherAccountPopupDialog(
                    activity = this,
                    newAppName = newAppName,
                    callback = callback
                ).also {
                    fragment.addDialogView(it)
                }
            }
        }
    }

    private val weakActivity: WeakReference<Activity> = WeakReference(activity)

    init {
        // Copies the current window attributes and overrides dim, size and animation. Because the
        // dialog cannot be cancelled, one of the two buttons must close it.
        this.window?.let {
            val params = WindowManager.LayoutParams()
            params.copyFrom(it.attributes)
            params.dimAmount = 0.8f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.Zenrovel_Animation_Dialog
            this.window?.attributes = params
        }
        this.setCancelable(false)
        leakView?.avtCmLaadTvNotChange?.setOnClickListener(this)
        leakView?.avtCmLaadTvChange?.setOnClickListener(this)
    }

    private fun onPreDialogShow() {
        weakActivity.get()?.run {
            if (this.isAlive()) {
                leakView?.avtCmLaadTvDescription?.apply {
                    // An empty configured app name falls back to partnerAppName(). The result
                    // fills the first format argument and newAppName fills the second.
                    var appName = AppConstants.Setting.AppInfo.name
                    val description =
                        this@run.getString(R.string.avt_cm_login_another_account_popup_description).format(
                            if (appName.isEmpty()) this@run.partnerAppName() else appName,
                            newAppName
                        )
                    // The formatted string passes through CommonExtension's toHtml before being
                    // set as the text.
                    this.text = with(CommonExtension) { description.toHtml }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // true reports the change choice and false the decline. dismiss runs first, and since
            // both calls sit inside runCatching, an exception from dismiss skips the callback.
            R.id.avtCmLaadTvChange -> runCatching {
                dismiss()
                callback(true)
            }
            R.id.avtCmLaadTvNotChange -> runCatching {
                dismiss()
                callback(false)
            }
        }
    }

    override fun show() {
        runCatching {
            weakActivity.get()?.run {
                if (this.isAlive()) {
                    // The text is filled right before showing, so it uses the app name as
                    // configured at that moment.
                    onPreDialogShow()
                    super.show()
                }
            }
        }
    }
}
