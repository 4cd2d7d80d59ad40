/*
 * Base class for fragments hosted by BankingMainActivity. In onCreate it casts the host activity
 * and builds one LoadingDialog on it, which every subclass shares. Both onStop and onDestroy
 * dismiss that dialog, logging the result. onReceiveEvent passes two FlowerAction values to open
 * no-op hooks that subclasses may override, and ignores every other action.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

abstract class BankingBaseFragment<B : ViewBinding> : AppBaseFragment<B>() {

    protected lateinit var parentActivity: BankingMainActivity
    protected lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is attached to any other activity type, so this fragment
        // may only be hosted by BankingMainActivity.
        this.parentActivity = activity as BankingMainActivity
        this.loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from dismiss is caught and logged here, so it never escapes the lifecycle
        // callback.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (ex: Exception) {
            LogTracer.e { "${this::class.java.simpleName} -> onDestroy -> dismiss -> error -> ${ex.message}" }
        }
    }

    fun onReceiveEvent(action: FlowerAction) {
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                receiveBalanceUpdate()
            }
            FlowerAction.ACTION_NAME_MENU_ON_MARK -> {
                receiveOnMark()
            }
            else -> Unit
        }
    }

    /**
     * Default is a no-op, so subclasses override only the events they care about.
     */
    open fun receiveBalanceUpdate() {
    }

    open fun receiveOnMark() {
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (ex: Exception) {
            LogTracer.e { "${this::class.java.simpleName} -> onStop -> dismiss -> error -> ${ex.message}" }
        }
    }
}
