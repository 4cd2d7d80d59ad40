/*
 * Shows a cash history screen. On creation it puts the list widget into a loading state, wires the
 * close and retry actions, then requests history from ApiCash. On success the callback fills three
 * day-amount labels and installs an adapter over the history entries. On failure it shows dashes
 * in the labels and switches the list to its error status. Both paths dismiss the loading dialog
 * shown before the request, and a banner view in the layout follows the activity's pause, resume
 * and destroy callbacks.
 */
package com.zenrovel.sdk.cashbutton.ui.common.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.ButtonItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.CashHistoryListActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.ListRowCashHistoryBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.getToLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

import kotlin.math.abs

class CashHistoryListActivity : AppBaseActivity<CashHistoryListActivityBinding>() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * A null entity, as passed from the failure path, shows "-" in all three amount labels instead
     * of formatted amounts.
     */
    private fun viewButtonHistory(entity: ButtonItemEntity?) {
        // Returns early when binding is null, so a callback arriving without a binding leaves the
        // labels untouched.
        val binding = binding ?: return
        entity?.let { item ->
            binding.avtCpChlaTvBeforeYesterdayAmount.text = getToLocale(item.beforeYesterday)
            binding.avtCpChlaTvYesterdayAmount.text = getToLocale(item.yesterday)
            binding.avtCpChlaTvTodayAmount.text = getToLocale(item.today)
        } ?: run {
            binding.avtCpChlaTvBeforeYesterdayAmount.text = "-"
            binding.avtCpChlaTvYesterdayAmount.text = "-"
            binding.avtCpChlaTvTodayAmount.text = "-"
        }
    }

    /**
     * Shows the loading dialog before the call, and each callback branch dismisses it. Because
     * both onCreate and the retry action call this, every retry shows the dialog again.
     */
    private fun requestCashHistory() {
        this.loadingDialog?.show()
        ApiCash.getHistory(callback = object : IEnvelopeCallback<ResCashHistory> {
            override fun onSuccess(result: ResCashHistory) {
                viewButtonHistory(result.button)
                // Each success builds a fresh adapter from result.history, so a successful retry
                // replaces whatever the list held before.
                binding?.avtCpChlaWrapCashHistoryList?.setListAdapter(CashHistoryListAdapter(result.history))
                loadingDialog?.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                viewButtonHistory(null)
                // The list only reaches ERROR here, and its retry action routes back into
                // requestCashHistory.
                binding?.avtCpChlaWrapCashHistoryList?.status = ComplexListView.ComplexStatus.ERROR
                loadingDialog?.dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpChlaIvPopupClose?.setOnClickListener { this.finish() }

        binding?.avtCpChlaWrapCashHistoryList?.run {

            this.setListHasFixedSize(false)
            this.setListLayoutManager(LinearLayoutManager(this@CashHistoryListActivity))

            // LOADING is set before the first request; the callbacks later move the list on by
            // installing an adapter or setting ERROR.
            this.status = ComplexListView.ComplexStatus.LOADING
            // The divider height is 1 converted through toPX, then truncated to an Int pixel
            // count.
            this.setListAddItemDecoration(
                VerticalDividerItemDecoration(
                    this@CashHistoryListActivity,
                    R.drawable.avtcb_d_v_l_dfe4e9_s24,
                    1.toPX.toInt(),
                    false
                )
            )
            this.actionRetry {
                requestCashHistory()
            }
        }
        // The request is issued only after the list is configured, so either callback finds the
        // retry action and decoration already in place.
        this.requestCashHistory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner view once the activity is being destroyed, after onPause has already
        // paused it.
        binding?.avtCpFmfLinearBannerView?.release()
    }

    override fun onPause() {
        super.onPause()
        binding?.avtCpFmfLinearBannerView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.avtCpFmfLinearBannerView?.onResume()
    }

    /**
     * Declared inner so it can read the activity's isFinishing state and call getToLocale while
     * binding rows.
     */
    inner class CashHistoryListAdapter(
        private val historyList: List<HistoryItemEntity>,
    ) : RecyclerView.Adapter<CashHistoryListAdapter.ItemViewHolder>() {

        /**
         * The size is captured once at construction, and nothing in the adapter changes
         * historyList, so getItemCount stays fixed for this adapter instance.
         */
        private val itemSize = historyList.size
        override fun getItemCount(): Int = this@CashHistoryListAdapter.itemSize

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
            itemBinding = ListRowCashHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // While the activity is finishing, the row is not bound and keeps whatever content the
            // holder last showed.
            if (isFinishing) return
            // Only the last position is marked; with 5 entries, position 4 gives isEol true and
            // positions 0 to 3 give false.
            val isEol = position == itemSize - 1
            holder.bindItemView(
                this@CashHistoryListAdapter.historyList[position],
                isEol
            )
        }

        inner class ItemViewHolder(
            val itemBinding: ListRowCashHistoryBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {

            /**
             * NONE only makes the badge visible and sets no text or background, so it keeps what
             * that view already had.
             */
            private fun setViewBadge(view: TextView, type: CashHistoryType, relationType: CashHistoryRelationType) {
                when (type) {
                    CashHistoryType.NONE -> {
                        view.visibility = android.view.View.VISIBLE
                    }
                    CashHistoryType.ACCUMULATE -> {
                        view.setText(R.string.zenrovel_string_badge_cash_accumulate)
                        view.setBackgroundResource(R.drawable.avtcb_shp_rt_0091ea_r4)
                    }
                    CashHistoryType.USE -> {
                        view.setText(R.string.zenrovel_string_badge_cash_use)
                        view.setBackgroundResource(R.drawable.avtcb_shp_rt_ff9100_r4)
                    }
                    CashHistoryType.CANCEL -> {
                        // A cancellation picks its text from the relation type but always gets the
                        // same background, set after this inner when.
                        when (relationType) {
                            CashHistoryRelationType.ACCUMULATE -> {
                                view.setText(R.string.zenrovel_string_badge_cash_cancel_accumulate)
                            }
                            CashHistoryRelationType.USE -> {
                                view.setText(R.string.zenrovel_string_badge_cash_cancel_use)
                            }
                            CashHistoryRelationType.NONE -> {
                                view.setText(R.string.zenrovel_string_badge_cash_cancel)
                            }
                        }
                        view.setBackgroundResource(R.drawable.avtcb_shp_rt_ef5350_r4)
                    }
                }
            }

            fun bindItemView(entity: HistoryItemEntity, isEol: Boolean) {

                itemBinding.cashHistoryBadge.apply {
                    setViewBadge(this, entity.historyType, entity.historyRelationType)
                }
                itemBinding.cashHistoryDescription.apply { this.text = entity.description }
                itemBinding.cashHistorySubject.apply { this.text = entity.subject }
                // The absolute value drops the sign, so a cash of -500 is formatted as 500 and the
                // badge alone shows the direction.
                itemBinding.cashHistoryAmount.apply { this.text = getToLocale(abs(entity.cash)) }

                // A missing date makes the view INVISIBLE rather than GONE, so the row keeps the
                // space the date would take.
                entity.createDateTime?.also {
                    itemBinding.cashHistoryCreateDatetime.apply { this.visibility = android.view.View.VISIBLE }.run {
                        this.text = it.toString("yyyy.MM.dd HH:mm:ss")
                    }
                } ?: itemBinding.cashHistoryCreateDatetime.apply { this.visibility = android.view.View.INVISIBLE }

                // Passes isEol to toVisible, so the end-of-list view depends only on whether this
                // is the last row.
                itemBinding.cashHistoryEol.apply { this.toVisible(isEol) }
            }
        }
    }

    companion object {
        internal const val CODE = "00000"
        internal const val NAME = "CashHistoryListActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen
         * in the task instead of stacking another copy on top, and the launch uses the NONE
         * transition value.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, CashHistoryListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(
                intent = intent,
                animType = ActivityTransitionType.NONE.value
            )
        }
    }
}
