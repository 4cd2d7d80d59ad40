/*
 * Shows a full-screen keypad dialog that collects a six-digit password, hashes it with SHA-512 and
 * sends it with an auth code to the account API for comparison. Key clicks go through onClick to
 * updatePasswordField. That method edits the entered string and its position counter, then
 * repaints the dot indicators. On the sixth digit it shows a loading dialog and calls
 * comparePassword. The server reply either hands the result to the caller's callback and closes
 * the dialog, or opens a wrong-password popup. Both factory methods register the dialog with its
 * host before returning it.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserPasswordCompare
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.WrongPasswordPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmPasswordInputDialogBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

internal class CashMorePasswordInputDialog(
    val activity: Activity,
    private val authCode: String,
    val callback: (resUserPasswordCompare: ResUserPasswordCompare) -> Unit
) : BaseCustomDialog<AvtCmPasswordInputDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {
    companion object {
        fun create(
            activity: Activity,
            authCode: String,
            callback: (resUserPasswordCompare: ResUserPasswordCompare) -> Unit
        ): CashMorePasswordInputDialog {
            // A dialog built for an AppRootActivity is registered through addDialogView. Any other
            // activity gets it added to AppConstants.DialogSet instead, so every dialog from this
            // factory is registered in exactly one of the two places.
            val dialog = CashMorePasswordInputDialog(activity, authCode, callback)
            var isAdded = false
            if (activity is AppRootActivity) {
                activity.addDialogView(dialogView = dialog)
                isAdded = true
            }
            if (isAdded.not()) {
                AppConstants.DialogSet.add(activity = activity, dialog = dialog)
            }
            return dialog
        }

        fun create(
            fragment: AppRootFragment?,
            authCode: String,
            callback: (resUserPasswordCompare: ResUserPasswordCompare) -> Unit
        ): CashMorePasswordInputDialog? {
            // Returns null when the fragment or its activity is null. requireActivity is reached
            // only after activity was seen non-null.
            return if (fragment?.activity != null) {
                CashMorePasswordInputDialog(fragment.requireActivity(), authCode, callback).apply {
                    fragment.addDialogView(dialog = this)
                }
            } else null
        }
    }


    /**
     * The network callbacks read the activity through this reference and check isAlive before
     * touching dialogs or views.
     */
    private val weakActivity = WeakReference<Activity?>(activity)

    private val sourceName = "CashMorePasswordInputDialog"
    /**
     * Holds the entered digits as text. currentPos always equals its length, counting from 0 up to
     * 6, and each dot is painted from that count.
     */
    private var password = ""
    private var currentPos = 0

    private val loadingDialog = LoadingDialog(activity = activity)


    /**
     * copyFrom keeps the window's other attributes while width and height are forced to match the
     * parent.
     */
    init {
        window?.run {
            val params = WindowManager.LayoutParams()
            params.copyFrom(this.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            this.attributes = params
        }
        setCancelable(true)

        // All twelve keypad views share this dialog as listener, so every press is routed through
        // onClick.
        leakView?.avtCmPidTvNum0?.setOnClickListener(this)
        leakView?.avtCmPidTvNum1?.setOnClickListener(this)
        leakView?.avtCmPidTvNum2?.setOnClickListener(this)
        leakView?.avtCmPidTvNum3?.setOnClickListener(this)
        leakView?.avtCmPidTvNum4?.setOnClickListener(this)
        leakView?.avtCmPidTvNum5?.setOnClickListener(this)
        leakView?.avtCmPidTvNum6?.setOnClickListener(this)
        leakView?.avtCmPidTvNum7?.setOnClickListener(this)
        leakView?.avtCmPidTvNum8?.setOnClickListener(this)
        leakView?.avtCmPidTvNum9?.setOnClickListener(this)
        leakView?.avtCmPidTvClear?.setOnClickListener(this)
        leakView?.avtCmPidTvDelete?.setOnClickListener(this)
    }

    /**
     * Only the SHA-512 hash of the password is sent. On failure, the loading dialog is closed, the
     * entry is cleared and the error is shown as a toast, leaving the dialog open for a new
     * attempt.
     */
    private fun comparePassword(password: String, authCode: String) {
        ApiAccount.putPasswordCompareV2(
            authCode = authCode,
            password = with(CommonExtension) { password.toSHA512 },
            envelopeCallback = object : IEnvelopeCallback<ResUserPasswordCompare> {
                override fun onFailure(failure: EnvelopeFailure) {
                    weakActivity?.get()?.run {
                        if (isAlive) {
                            loadingDialog.dismiss()
                            updatePasswordField(PasswordKey.CLEAR)
                            failure.showToast(activity.baseContext)
                        }
                    }
                }

                override fun onSuccess(success: ResUserPasswordCompare) {
                    weakActivity?.get()?.run {
                        if (isAlive) {
                            loadingDialog.dismiss()
                            // A matching password delivers the full response to the caller before
                            // this dialog closes.
                            if (success.success) {
                                callback.invoke(success)
                                dismiss()
                            } else {
                                // For example, 5 of 5 attempts used gives true, and the popup
                                // action closes this dialog. At 3 of 5, the action clears the
                                // entry so the user can try again.
                                val isMaxCount = success.compareCount >= success.maxCompareCount
                                WrongPasswordPopupDialog.create(
                                    activity = this,
                                    failCount = success.compareCount,
                                    maxCount = success.maxCompareCount,
                                    isMaxCount = isMaxCount,
                                    popupAction = object : WrongPasswordPopupDialog.IPopupAction {
                                        override fun onAction() {
                                            if (isMaxCount) {
                                                dismiss()
                                            } else {
                                                updatePasswordField(PasswordKey.CLEAR)
                                            }
                                        }
                                    }
                                ).show()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * CLEAR resets both fields. DELETE at position 0 does nothing. A digit key appends its value
     * and advances the position. For example, "12" at position 2 becomes "1" at position 1 after
     * DELETE.
     */
    private fun updatePasswordField(key: PasswordKey) {
        weakActivity?.get()?.run {
            if (isAlive) {
                if (key == PasswordKey.CLEAR) {
                    currentPos = 0
                    password = ""
                }
                if (key == PasswordKey.DELETE && currentPos > 0) {
                    currentPos--
                    password = password.dropLast(1)
                }
                if (key.isDigit()) {
                    currentPos++
                    password += key.value
                }
                // Each child of the password layout is one dot. Indexes below currentPos get the
                // filled drawable and the rest get the empty one. At position 3, the first three
                // dots are filled.
                leakView?.let {
                    it.avtCmPidLyPassword?.run {
                        for (i in 0 until this.childCount) {
                            val child = this.getChildAt(i)
                            if (i < currentPos) {
                                child.setBackgroundResource(R.drawable.avt_cm_shp_circle_0091ea)
                            } else {
                                child.setBackgroundResource(R.drawable.avt_cm_shp_circle_99a6b6)
                            }
                        }
                    }
                }
                // all six digits entered: verify with the server
                if (currentPos > 5) {
                    // The loading dialog is shown before the request, and both callbacks dismiss
                    // it.
                    loadingDialog.show()
                    comparePassword(password = password, authCode = authCode)
                }
            }
        }
    }

    /**
     * Clicks from views whose id is not listed fall through the when and change nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avtCmPidTvNum0 -> updatePasswordField(PasswordKey.ZERO)
            R.id.avtCmPidTvNum1 -> updatePasswordField(PasswordKey.ONE)
            R.id.avtCmPidTvNum2 -> updatePasswordField(PasswordKey.TWO)
            R.id.avtCmPidTvNum3 -> updatePasswordField(PasswordKey.TREE)
            R.id.avtCmPidTvNum4 -> updatePasswordField(PasswordKey.FOUR)
            R.id.avtCmPidTvNum5 -> updatePasswordField(PasswordKey.FIVE)
            R.id.avtCmPidTvNum6 -> updatePasswordField(PasswordKey.SIX)
            R.id.avtCmPidTvNum7 -> updatePasswordField(PasswordKey.SEVEN)
            R.id.avtCmPidTvNum8 -> updatePasswordField(PasswordKey.EIGHT)
            R.id.avtCmPidTvNum9 -> updatePasswordField(PasswordKey.NINE)
            R.id.avtCmPidTvClear -> updatePasswordField(PasswordKey.CLEAR)
            R.id.avtCmPidTvDelete -> updatePasswordField(PasswordKey.DELETE)
        }
    }

    /**
     * value is the digit appended to the password. CLEAR and DELETE carry negative values that are
     * never appended, because isDigit is false for them.
     */
    private enum class PasswordKey(val value: Int) {
        ZERO(0),
        ONE(1),
        TWO(2),
        TREE(3),
        FOUR(4),
        FIVE(5),
        SIX(6),
        SEVEN(7),
        EIGHT(8),
        NINE(9),
        CLEAR(-1),
        DELETE(-2);

        fun isDigit(): Boolean {
            return !(this == CLEAR || this == DELETE)
        }
    }
}
