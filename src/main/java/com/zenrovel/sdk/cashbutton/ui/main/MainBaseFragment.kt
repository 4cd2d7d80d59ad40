/*
 * Base class for the main screen's tab fragments. onCreate casts the host to MainActivity to fill
 * parentActivity and creates a LoadingDialog on it, so these fragments can only be hosted by
 * MainActivity and can use both fields only from onCreate on. The dialog is dismissed in onStop
 * and again in onDestroy, with failures logged. onReceiveEvent maps Flower action names forwarded
 * by MainActivity to three overridable hooks that do nothing by default.
 */
package com.zenrovel.sdk.cashbutton.ui.main

import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

abstract class MainBaseFragment : AppBaseFragment() {

    lateinit var parentActivity: MainActivity
        protected set
    lateinit var loadingDialog: LoadingDialog
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws under any other host activity, and because the field is lateinit,
        // reading parentActivity before this line runs also throws.
        parentActivity = activity as MainActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${javaClass.simpleName} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${javaClass.simpleName} -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Dismissing on stop as well as on destroy means an open dialog does not remain once
            // the fragment stops; a failing dismiss is logged, not rethrown.
            loadingDialog.dismiss()
            LogTracer.i { "${javaClass.simpleName} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${javaClass.simpleName} -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    fun onReceiveEvent(actionName: String) {
        when (actionName) {
            // Sign-up and profile update both go to receiveProfileUpdate, and actions not listed
            // here are ignored.
            Flower.ACTION_NAME_SIGN_UP,
            Flower.ACTION_NAME_PROFILE_UPDATE -> {
                receiveProfileUpdate()
            }

            Flower.ACTION_NAME_CASH_UPDATE -> {
                receiveBalanceUpdate()
            }

            Flower.ACTION_NAME_MENU_ON_MARK -> {
                receiveOnMark()
            }
        }
    }

    open fun receiveProfileUpdate() {}
    open fun receiveBalanceUpdate() {}

    open fun receiveOnMark() {}
}
