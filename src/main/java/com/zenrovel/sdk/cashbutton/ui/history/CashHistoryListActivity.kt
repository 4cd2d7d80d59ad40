package com.zenrovel.sdk.cashbutton.ui.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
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
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toInVisible
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

import kotlinx.android.synthetic.main.cash_history_list_activity.*

import kotlin.math.abs

class CashHistoryListActivity : AppBaseActivity() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    private fun viewButtonHistory(entity: ButtonItemEntity?) {
        entity?.let { item ->
            avt_cp_chla_tv_before_yesterday_amount.text = item.beforeYesterday.toLocale
            avt_cp_chla_tv_yesterday_amount.text = item.yesterday.toLocale
            avt_cp_chla_tv_today_amount.text = item.today.toLocale
        } ?: run {
            avt_cp_chla_tv_before_yesterday_amount.text = "-"
            avt_cp_chla_tv_yesterday_amount.text = "-"
            avt_cp_chla_tv_today_amount.text = "-"
        }
    }

    private fun requestCashHistory() {
        this.loadingDialog.show()
        ApiCash.getHistory(callback = object : IEnvelopeCallback<ResCashHistory> {
            override fun onSuccess(result: ResCashHistory) {
                viewButtonHistory(result.button)
                avt_cp_chla_wrap_cash_history_list.setListAdapter(CashHistoryListAdapter(result.history))
                // The loading dialog shown at request start is dismissed on both the success and
                // the failure path.
                loadingDialog.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                viewButtonHistory(null)
                // On failure the list switches to its error state, which offers the retry action
                // set in onCreate.
                avt_cp_chla_wrap_cash_history_list.setStatus(ComplexListView.ComplexStatus.ERROR)
                loadingDialog.dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cash_history_list_activity)

        avt_cp_chla_iv_popupClose.setOnClickListener { this.finish() }

        avt_cp_chla_wrap_cash_history_list.run {

            this.setListHasFixedSize(false)
            this.setListLayoutManager(LinearLayoutManager(this@CashHistoryListActivity))

            // The list starts in the loading state until the request sets an adapter or switches
            // it to error.
            this.setStatus(ComplexListView.ComplexStatus.LOADING)
            this.setListAddItemDecoration(
                VerticalDividerItemDecoration(
                    this@CashHistoryListActivity,
                    R.drawable.avtcb_d_v_l_dfe4e9_s24,
                    1.toPX.toInt(),
                    false
                )
            )
            // A retry re-runs the full request, so the loading dialog is shown again and the
            // button amounts are refreshed too.
            this.actionRetry {
                requestCashHistory()
            }
        }
        this.requestCashHistory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is released here, paired with the onPause and onResume forwarding below.
        avt_cp_fmf_linearBannerView.release()
    }

    override fun onPause() {
        super.onPause()
        avt_cp_fmf_linearBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        avt_cp_fmf_linearBannerView.onResume()
    }

    inner class CashHistoryListAdapter(
        private val historyList: List<HistoryItemEntity>,
    ) : RecyclerView.Adapter<CashHistoryListAdapter.ItemViewHolder>() {

        /**
         * The size is captured once at construction, so the count does not follow later changes to
         * historyList.
         */
        private val itemSize = historyList.size
        override fun getItemCount(): Int = this@CashHistoryListAdapter.itemSize

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
            containerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_row_cash_history, parent, false)
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The adapter is an inner class and reads the activity's state, so rows are left
            // unbound once the activity is finishing.
            if (isFinishing) return
            // Only the last row is marked; with 5 items that is position 4. An empty list never
            // binds, so no row is marked.
            val isEol = position == itemSize - 1
            holder.bindItemView(
                this@CashHistoryListAdapter.historyList[position],
                isEol
            )
        }

        inner class ItemViewHolder(
            val containerView: View
        ) : RecyclerView.ViewHolder(containerView) {

            private fun setViewBadge(view: TextView, type: CashHistoryType, relationType: CashHistoryRelationType) {
                when (type) {
                    CashHistoryType.NONE -> {
                        // This branch sets no text or background, so a recycled row keeps whatever
                        // the previous binding left there.
                        view.toInVisible(true)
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
                        // All cancel variants share one background; only the text depends on the
                        // relation type.
                        view.setBackgroundResource(R.drawable.avtcb_shp_rt_ef5350_r4)
                    }
                }
            }

            fun bindItemView(entity: HistoryItemEntity, isEol: Boolean) {

                itemView.findViewById<TextView>(R.id.cash_history_badge).apply {
                    setViewBadge(this, entity.historyType, entity.historyRelationType)
                }
                itemView.findViewById<TextView>(R.id.cash_history_description).apply { this.text = entity.description }
                itemView.findViewById<TextView>(R.id.cash_history_subject).apply { this.text = entity.subject }
                // The amount is shown without its sign, so -500 and 500 display the same; the
                // badge carries whether it was accumulated, used or cancelled.
                itemView.findViewById<AppCompatTextView>(R.id.cash_history_amount).apply { this.text = abs(entity.cash).toLocale }

                entity.createDateTime?.also {
                    itemView.findViewById<TextView>(R.id.cash_history_create_datetime).apply { this.toInVisible(true) }.run {
                        // The pattern gives a four-digit year, dot-separated date and 24-hour time
                        // with seconds.
                        this.text = it.toString("yyyy.MM.dd HH:mm:ss")
                    }
                } ?: itemView.findViewById<TextView>(R.id.cash_history_create_datetime).apply { this.toInVisible(false) }

                itemView.findViewById<LinearLayout>(R.id.cash_history_eol).apply { this.toVisible(isEol) }
            }
        }
    }

    companion object {
        internal const val CODE = "00000"
        internal const val NAME = "CashHistoryListActivity"

        fun start(activity: Activity) {
            val intent = Intent(activity, CashHistoryListActivity::class.java)
            // If this activity is already in the task, the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(
                intent = intent,
                animType = ActivityTransitionType.NONE.value,
                animOrient = false
            )
        }
    }
}
