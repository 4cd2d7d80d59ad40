/*
 * Shows a RecyclerView list of user app accounts, highlighting the one that matches the current
 * verified login and letting the user pick any other. Rows read from appList, which setList
 * replaces. Each ItemViewHolder binds one entry and sends taps to callback. The tap goes straight
 * to callback, or first through a confirmation dialog when the adapter was built with a
 * ProfileAppLinkActivity. Each holder records the row's default look when it is created, so a
 * recycled row can be put back to normal.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.UserAppItemEntity
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoginAnotherAccountPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmAccountItemRowBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileAppLinkActivity
import java.lang.ref.WeakReference
import java.util.ArrayList

class AccountListAdapter(val activity: Activity, val callback: (UserAppItemEntity) -> Unit) : RecyclerView.Adapter<AccountListAdapter.ItemViewHolder>() {

    private var appList: List<UserAppItemEntity> = ArrayList()
    /**
     * Fixed once at construction from the activity's type; later bindings cannot change which tap
     * path is used.
     */
    private val needPasswordVerification = activity is ProfileAppLinkActivity
    /**
     * Click handlers reach the activity only through this reference and do nothing once it has
     * been cleared.
     */
    private val weakActivity = WeakReference<Activity>(activity)

    companion object {
        const val NAME = "AccountListAdapter"
    }

    override fun getItemCount(): Int {
        return this.appList.size
    }

    fun setList(appList: List<UserAppItemEntity>) {
        this.appList = appList
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        LogTracer.d { "${AccountListAdapter.Companion} -> onBindViewHolder" }
        // The position must lie within appList.size, which getItemCount reports.
        holder.bindView(appList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        LogTracer.d { "${AccountListAdapter.Companion} -> onCreateViewHolder" }
        val binding = AvtCmAccountItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: AvtCmAccountItemRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured before any bindView call changes them, so a recycled row that was highlighted
         * gets its layout defaults back when it is rebound to another entry.
         */
        private val defaultNameColors = binding.avtCmAirTvName.textColors
        private val defaultConnectedVisibility = binding.avtCmAirTvConnected.visibility
        fun bindView(entity: UserAppItemEntity) {
            binding.avtCmAirTvName.text = entity.appName
            // An empty appID never counts as connected, even if CashButtonSetting.appID is also
            // empty. A row counts as connected only while the login is verified and the IDs match,
            // for example "a1" with "a1".
            if (CashButtonSetting.loginVerified &&
                entity.appID.isNotEmpty() && entity.appID == CashButtonSetting.appID
            ) {
                binding.avtCmAirTvName.setTextColor(Color.parseColor("#0091EA"))
                binding.avtCmAirTvConnected.visibility = View.VISIBLE
                // Clearing the listener matters because a recycled row may still hold the listener
                // from an earlier, non-connected binding.
                itemView.setOnClickListener(null)
            } else {
                binding.avtCmAirTvName.setTextColor(defaultNameColors)
                binding.avtCmAirTvConnected.visibility = defaultConnectedVisibility
                itemView.setOnClickListener {
                    // On the profile link screen the selection is confirmed through a dialog first
                    if (needPasswordVerification) {
                        // If the activity is gone or no longer alive, the tap is silently ignored.
                        weakActivity.get()?.let { activity ->
                            if (activity.isAlive) {
                                // The entity goes to callback only when the dialog reports true.
                                // Any other result drops the selection.
                                LoginAnotherAccountPopupDialog.create(activity, entity.appName) { verified ->
                                    if (verified) {
                                        callback(entity)
                                    }
                                }.show()
                            }
                        }
                    } else {
                        callback(entity)
                    }
                }
            }
        }
    }
}
