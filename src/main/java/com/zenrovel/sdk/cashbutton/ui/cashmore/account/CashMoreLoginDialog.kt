/*
 * Builds a full-screen login dialog over an activity. It cannot be dismissed by touching outside
 * it. A factory creates it and registers it with its host: an AppRootActivity, a fragment, or the
 * shared AppConstants.DialogSet. On show, it first checks through a weak reference that the
 * activity is still alive, then wires the auth-code button and shows any social login buttons
 * whose SDK class can be loaded. A back press closes the dialog and forwards the back press to the
 * host activity.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmLoginDialogBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

class CashMoreLoginDialog private constructor(val activity: Activity) :
    BaseCustomDialog<AvtCmLoginDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {
    private val sourceName = "CashMoreLoginDialog"
    /**
     * The show and click handlers read the activity through this reference and skip their work
     * once it has been cleared or the activity is no longer alive.
     */
    private val weakActivity = WeakReference<Activity>(activity)

    init {
        // Copies the current window attributes, then sets both sizes to MATCH_PARENT so the dialog
        // fills the screen. If there is no window, the theme's sizes stay in effect.
        window?.let {
            WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes = this
            }
        }
        setCancelable(false)
    }

    private fun onPreDialogShow() {
        // Runs on every show, so the listener is replaced each time, not stacked.
        leakView?.avtCmLdBtAuthCode?.setOnClickListener {
            val activity = weakActivity.get() ?: return@setOnClickListener
            if (activity.isAlive().not()) return@setOnClickListener
            CashMoreLoginAuthCodeDialog.create(activity).show()
        }

        // With no listener configured, this whole block is skipped and the social buttons keep
        // their layout visibility.
        CashButtonConfig.onSocialLoginClickListener?.let { clickListener ->
            val kakaoLegacyButton = leakView?.avtCmLdBtKakao ?: return
            val kakaoButton = leakView?.avtCmLdBtKakao ?: return
            // A linked map keeps insertion order, so the classes are checked and logged in the
            // order listed.
            val sdkMap = linkedMapOf(
                Pair("com.kakao.auth.KakaoSDK", kakaoLegacyButton),
                Pair("com.kakao.sdk.common.KakaoSdk", kakaoButton)
            )
            LogTracer.i { "======================= Check Import Social SDK =======================" }
            sdkMap.forEach { entry ->
                // the login button is shown only when the SDK class is on the classpath
                try {
                    // Throws if the class cannot be loaded. The catch below then leaves that
                    // button unchanged.
                    Class.forName(entry.key)
                    entry.value.visibility = View.VISIBLE
                    entry.value.setOnClickListener(clickListener)
                    LogTracer.i { "$sourceName@Import SDK : ${entry.key}" }
                } catch (e: Throwable) {
                }
            }
            LogTracer.i { "=======================================================================" }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // If the activity reference is gone or the activity is no longer alive, the back press is
        // not passed on to it.
        val activity = weakActivity.get() ?: return
        if (activity.isAlive().not()) return
        if (isShowing) {
            dismiss()
        }
        this.activity.onBackPressed()
    }

    override fun show() {
        val activity = weakActivity.get() ?: return
        // When the activity is gone or no longer alive, show does nothing at all.
        if (activity.isAlive()) {
            onPreDialogShow()
            super.show()
        }
    }

    companion object {
        fun create(activity: Activity): CashMoreLoginDialog {
            return CashMoreLoginDialog(activity).also {
                // An AppRootActivity tracks its own dialogs. Any other activity has the dialog
                // added to the shared DialogSet under that activity.
                when (activity is AppRootActivity) {
                    true -> {
                        activity.addDialogView(it)
                    }

                    false -> {
                        AppConstants.DialogSet.add(activity, it)
                    }
                }
            }
        }

        fun create(fragment: AppRootFragment?): CashMoreLoginDialog? {
            // Returns null when the fragment is null or not attached to an activity.
            if (fragment == null) return null
            val activity = fragment.activity ?: return null
            return CashMoreLoginDialog(activity).also { dialog ->
                fragment.addDialogView(dialog)
            }
        }
    }
}
