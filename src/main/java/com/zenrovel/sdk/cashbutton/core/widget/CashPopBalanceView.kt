package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopTickerBalanceBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity

class CashPopBalanceView(context: Context, attrs: AttributeSet) :
    BaseFrameLayout<AvtcbLyComponentCashpopTickerBalanceBinding>(context, attrs) {

    private val headerView = LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_header_base, null, false)
    private var visibleBalance = false
    private var actionBalance = false

    init {
        /**
         * Extended initialize
         */
        context.obtainStyledAttributes(attrs, R.styleable.HeaderBaseView).apply {
            try {
                visibleBalance = getBoolean(R.styleable.HeaderBaseView_hbv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderBaseView_hbv_action_balance, false)
                binding?.avtCpCctblCashpopIvToolbarBalanceIcon?.setStrokePointIcon(R.color.avt_theme_212121)
                binding?.avtCpCctblCashpopIvToolbarBalanceIcon?.toVisible(visibleBalance)
                binding?.avtCpCctblCashpopTvToolbarBalance?.toVisible(visibleBalance)

                // The click handler is attached only when the balance is both visible and marked
                // actionable, so otherwise tapping the balance area does nothing.
                if (visibleBalance && actionBalance) {
                    binding?.avtCpCctblCashpopLyToolbarBalance?.setOnClickListener {
                        binding?.avtCpCctblCashpopVwBalanceDot?.toVisible(false)
                        // Clearing this flag keeps the dot hidden on later inits and refreshes,
                        // because both show it only while the flag is true.
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.let {
                            // The history screen opens only when the view's context is an
                            // Activity; any other context skips the navigation silently.
                            CashHistoryListActivity.start(it)
                        }
                    }
                }
            } catch (e: Exception) {
                LogTracer.e {
                    "HeaderBaseView -> obtainStyledAttributes -> ${e.message}"
                }
            } finally {
                // Runs even when reading an attribute throws, so the typed array is always
                // recycled.
                recycle()
            }
        }
        /**
         * set Balance
         */
        binding?.avtCpCctblCashpopTvToolbarBalance?.setText(AppDataStore.Cash.balance.toLocale)
        // The dot needs both a visible balance and the unread flag, so a hidden balance never
        // shows a dot.
        binding?.avtCpCctblCashpopVwBalanceDot?.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    fun refreshBalance() {
        headerView.findViewById<TickerView>(R.id.avt_cp_chbl_tv_header_balance)
            ?.setText(AppDataStore.Cash.balance.toLocale)
        headerView.findViewById<View>(R.id.avt_cp_chbl_vw_header_balance_dot)
            ?.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }
}
