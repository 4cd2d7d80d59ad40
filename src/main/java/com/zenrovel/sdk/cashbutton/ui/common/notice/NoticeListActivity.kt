/*
 * Shows the notice list. onCreate prepares the header and puts the ComplexListView into its
 * loading state. requestNoticeList fetches notices through ApiSupport, sets a NoticeListAdapter on
 * success and switches to the error state on failure, and retry calls the same request again. Each
 * row shows the subject and date, and a tap opens NoticeViewActivity with that notice's ID in a
 * NoticeParcel.
 */
package com.zenrovel.sdk.cashbutton.ui.common.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNoticeList
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.ListRowNoticeBinding
import com.zenrovel.sdk.cashbutton.databinding.NoticeListActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * The notice list (More tab, landing and external configure open it); a row opens the notice in
 * NoticeViewActivity.
 */
internal class NoticeListActivity : AppBaseActivity<NoticeListActivityBinding>() {

    companion object {
        internal const val CODE = "00100"
        internal const val NAME = "NoticeListActivity"

        fun start(activity: Activity) {
            val intent = Intent(activity, NoticeListActivity::class.java)
            // CLEAR_TOP closes any activities above an existing instance of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value)
        }
    }

    /**
     * No transition animation, matching the NONE value used in start.
     */
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Each success replaces the adapter with a new one built over the returned notices.
     */
    private fun requestNoticeList() {
        ApiSupport.getNotices(object : IEnvelopeCallback<ResNoticeList> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Failure switches the list to its error state, where the retry action set up in
                // onCreate can call this method again.
                binding?.avtCpNlaWrapList?.status = ComplexListView.ComplexStatus.ERROR
            }

            override fun onSuccess(success: ResNoticeList) {
                binding?.avtCpNlaWrapList?.setListAdapter(NoticeListAdapter(success.notices))
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpNlaHeader?.actionBack { finish() }
        // let keeps the list setup in one block and skips all of it when the binding has no list.
        binding?.avtCpNlaWrapList?.let {
            it.setListHasFixedSize(true)
            it.setListLayoutManager(LinearLayoutManager(this))
            it.status = ComplexListView.ComplexStatus.LOADING
            it.actionRetry {
                requestNoticeList()
            }
        }
        requestNoticeList()
    }

    /**
     * Inner class, so a row's click listener can start the notice screen from this activity.
     */
    inner class NoticeListAdapter(
        private val notices: List<ResNotice>
    ) : RecyclerView.Adapter<NoticeListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(val itemBinding: ListRowNoticeBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(notice: ResNotice) {
                itemBinding.avtCpLrnTvTitle.text = notice.subject
                // A null date leaves the text null, so the date view is empty. The pattern
                // yyyy.MM.dd gives a four-digit year, a two-digit month and a two-digit day joined
                // by dots.
                itemBinding.avtCpLrnTvDatetime.text = notice.noticeDateTime?.toString("yyyy.MM.dd")
                itemBinding.root.setOnClickListener {
                    // Only the notice ID is passed to the detail screen.
                    NoticeViewActivity.start(this@NoticeListActivity, NoticeParcel(notice.noticeID))
                }
            }
        }

        override fun getItemCount(): Int = notices.size

        /**
         * Rows are bound in list order, one notice per position.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(notices[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
            ListRowNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
