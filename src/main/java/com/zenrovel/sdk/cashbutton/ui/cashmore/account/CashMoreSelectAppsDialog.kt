/*
 * Builds a full-screen dialog that lists the user's apps. Tapping a row passes that row's authCode
 * to the caller's callback and then closes the dialog. The adapter and its click handler are
 * created once at construction. Each call to show reloads the list and attaches it to the layout,
 * but only while the activity held by a weak reference is still alive. The factories register the
 * dialog with its host in the same way as the other account dialogs.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.UserAppItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmSelectAppsDialogBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.adapter.AccountListAdapter
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

class CashMoreSelectAppsDialog private constructor(
    activity: Activity,
    private val apps: List<UserAppItemEntity>,
    callback: (String) -> Unit
) : BaseCustomDialog<AvtCmSelectAppsDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {
    private val sourceName = "CashMoreSelectAppsDialog"
    private val weakActivity = WeakReference<Activity>(activity)

    /**
     * Nullable in type but always assigned in init, so the onPreDialogShow calls find it set.
     */
    private var accountListAdapter: AccountListAdapter? = null

    init {
        window?.let {
            WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes = this
            }
        }

        // The callback receives the chosen authCode before the dialog is dismissed.
        accountListAdapter = AccountListAdapter(activity) { entity ->
            callback.invoke(entity.authCode)
            dismiss()
        }
        // Touching outside the dialog does not close it, so the dialog ends when a row is chosen.
        setCancelable(false)
    }

    private fun onPreDialogShow() {
        val activity = weakActivity.get() ?: return
        if (activity.isAlive().not()) return
        // The list given at construction is loaded again on every show.
        accountListAdapter?.setList(this@CashMoreSelectAppsDialog.apps)

        leakView?.avtCmSadWrapList?.setListLayoutManager(LinearLayoutManager(this.context))
        // Tells the list that its own size does not change when the adapter's contents change.
        leakView?.avtCmSadWrapList?.setListHasFixedSize(true)
        leakView?.avtCmSadWrapList?.setListAdapter(accountListAdapter)
    }

    override fun show() {
        val activity = weakActivity.get() ?: return
        // A show call after the activity is gone or no longer alive is ignored.
        if (activity.isAlive()) {
            onPreDialogShow()
            super.show()
        }
    }

    companion object {
        fun create(
            activity: Activity,
            apps: List<UserAppItemEntity>,
            callback: (String) -> Unit
        ): CashMoreSelectAppsDialog {
            return CashMoreSelectAppsDialog(activity, apps, callback).also {
                // AppRootActivity tracks its own dialogs. For any other activity the dialog goes
                // into the shared DialogSet.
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

        fun create(
            fragment: AppRootFragment?,
            apps: List<UserAppItemEntity>,
            callback: (String) -> Unit
        ): CashMoreSelectAppsDialog? {
            // Returns null when the fragment is null or detached, and no dialog is created.
            if (fragment == null) return null
            val activity = fragment.activity ?: return null
            return CashMoreSelectAppsDialog(activity, apps, callback).also { dialog ->
                fragment.addDialogView(dialog)
            }
        }
    }
}
