/*
 * Maps the login flow outcome onto ICashButtonCallback.onSuccess. Success syncs app popups before
 * building the layout. FORBIDDEN, INSPECTION and ERROR still deliver a layout, while
 * UNAUTHENTICATED shows a dialog and delivers null. withInVisibleStart suppresses the forbidden
 * snackbar and, in this class, is forwarded only to the layout built on the success path.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.CustomSnackBarType
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.widget.dialog.UnauthenticatedPopupDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class LoginFlowCallback(
    private val callback: ICashButtonCallback,
    private val activity: Activity,
    private val withInVisibleStart: Boolean,
) : FlowLogin.IFlowCallback {
    override fun onFailure(failureType: FlowLogin.FlowLoginStatusType) {
        LogTracer.e(message = FailureLogMessage(failureType = failureType))
        // Status types not listed fall into the empty branch, so the caller's callback is not
        // called for them.
        when (failureType) {
            FlowLogin.FlowLoginStatusType.FORBIDDEN -> {
                if (!withInVisibleStart) {
                    activity.showSnackBar(
                        message = activity.getString(
                            R.string.zenrovel_string_account_forbidden_message,
                            "\uce90\uc2dc\ubc84\ud2bc",
                            "\uce90\uc2dc\ubc84\ud2bc"
                        ),
                        length = CustomSnackBarType.LENGTH_LONG
                    )
                }
                // Layouts built on failure omit withInVisibleStart, so whatever default the
                // constructor defines applies.
                callback.onSuccess(cashButtonLayout = CashButtonLayout(activity = activity, cashButtonCallback = callback))
            }
            FlowLogin.FlowLoginStatusType.INSPECTION, FlowLogin.FlowLoginStatusType.ERROR -> {
                callback.onSuccess(cashButtonLayout = CashButtonLayout(activity = activity, cashButtonCallback = callback))
            }
            FlowLogin.FlowLoginStatusType.UNAUTHENTICATED -> {
                // Null is the only value through which this class reports that no layout was
                // created.
                UnauthenticatedPopupDialog.create(context = activity).show()
                callback.onSuccess(cashButtonLayout = null)
            }
            else -> {}
        }
    }

    override fun onSuccess() {
        AppDataStore.AppPopups.synchronization(
            SynchronizationSuccessAction(callback = callback, activity = activity, withInVisibleStart = withInVisibleStart)
        )
    }
}
