package com.zenrovel.sdk.cashbutton.ui.banking

import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

abstract class BankingBaseFragment : AppBaseFragment() {

    protected lateinit var parentActivity: BankingMainActivity
    protected lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hosting this fragment in any other activity throws ClassCastException. Subclasses rely
        // on parentActivity and loadingDialog being set here, before their own view setup runs.
        this.parentActivity = activity as BankingMainActivity
        this.loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // dismiss() can throw once the window is gone, so the error is logged rather than allowed
        // to crash teardown.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (ex: Exception) {
            LogTracer.e { "${this::class.java.simpleName} -> onDestroy -> dismiss -> error -> ${ex.message}" }
        }
    }

    /**
     * Action names other than these two are ignored. Subclasses react by overriding the empty
     * hooks below.
     */
    fun onReceiveEvent(actionName: String) {
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> {
                receiveBalanceUpdate()
            }
            Flower.ACTION_NAME_MENU_ON_MARK -> {
                receiveOnMark()
            }
        }
    }

    open fun receiveBalanceUpdate() {
    }

    open fun receiveOnMark() {
    }

    override fun onStop() {
        super.onStop()
        // The dialog is dismissed on stop as well, so it does not stay up while the fragment is
        // hidden.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (ex: Exception) {
            LogTracer.e { "${this::class.java.simpleName} -> onStop -> dismiss -> error -> ${ex.message}" }
        }
    }
}
