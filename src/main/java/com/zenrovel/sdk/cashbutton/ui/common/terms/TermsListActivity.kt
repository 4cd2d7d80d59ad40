/*
 * Shows a list of terms documents built locally by TermsEntity.createTermsList and opens the
 * chosen one in TermsViewActivity. onCreate sets up the list widget with a fixed size, a linear
 * layout and dividers, puts it in the loading state and wires retry, then calls requestTermsList,
 * which creates the adapter and hands it to the list. The inner adapter binds each entity's title
 * to a row. Tapping a row starts TermsViewActivity with a TermsParcel that carries only the entity
 * id. Both the loader and the click handler reach the activity through weakActivity and check
 * isAlive before using it.
 */
package com.zenrovel.sdk.cashbutton.ui.common.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowTermsContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyTermsListActivityBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class TermsListActivity : AppBaseActivity<AvtcbLyTermsListActivityBinding>() {

    companion object {
        const val CODE = "00100"
        const val NAME = "TermsListActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if an instance already sits in the task, the
         * activities above it are closed and that instance comes forward instead of a second copy
         * being stacked.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, TermsListActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Stays null until requestTermsList succeeds, and each call, retries included, replaces it
     * with a fresh adapter.
     */
    private var termsListAdapter: TermsListAdapter? = null

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Despite its name, this builds the list synchronously from createTermsList with no network
     * call. It does nothing when available is false or the weak reference has been cleared.
     */
    private fun requestTermsList() {
        if (available) {
            val activity = weakActivity?.get() ?: return
            if (activity.isAlive) {
                termsListAdapter = TermsListAdapter(terms = TermsEntity.createTermsList(activity))
                binding?.avtCpTlaWrapList?.setListAdapter(termsListAdapter)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpTlaHeader?.actionBack { finish() }
        // A fixed size lets RecyclerView skip re-measuring the list when the adapter's items
        // change.
        binding?.avtCpTlaWrapList?.setListHasFixedSize(true)
        binding?.avtCpTlaWrapList?.setListLayoutManager(LinearLayoutManager(this))
        // The divider thickness is 1 dp, converted to pixels for the current screen density.
        binding?.avtCpTlaWrapList?.setListAddItemDecoration(
            VerticalDividerItemDecoration(this, R.drawable.avtcb_d_v_l_dfe4e9_s24, 1.toPX.toInt(), true)
        )
        // The loading state is set before the first fill, and a retry rebuilds the adapter from
        // the same local source.
        binding?.avtCpTlaWrapList?.status = ComplexListView.ComplexStatus.LOADING
        binding?.avtCpTlaWrapList?.actionRetry {
            requestTermsList()
        }
        requestTermsList()
    }

    /**
     * Declared inner so that row click handlers can reach the activity's weakActivity.
     */
    inner class TermsListAdapter(private val terms: List<TermsEntity>) : RecyclerView.Adapter<TermsListAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = terms.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(AvtcbLyListRowTermsContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // position always falls within 0 until terms.size, because getItemCount reports that
            // size.
            holder.bindView(terms[position])
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowTermsContentBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: TermsEntity) {
                itemBinding.avtCpLrtclTvTitle.text = entity.title
                itemBinding.root.setOnClickListener {
                    // A click can arrive after the activity is gone, so the listener returns
                    // silently.
                    val activity = weakActivity?.get() ?: return@setOnClickListener
                    if (activity.isAlive) {
                        // Only the id travels; the view screen looks it up again in a newly built
                        // list, so duplicate ids would resolve to the first match.
                        TermsViewActivity.start(activity, parcel = TermsParcel(entity.id))
                    }
                }
            }
        }
    }
}
