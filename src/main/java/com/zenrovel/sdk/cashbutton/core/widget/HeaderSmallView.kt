/*
 * Header bar that takes its title, back-arrow visibility and balance options from XML attributes
 * in init, then fills the balance text from AppDataStore.Cash.balance and shows a new-balance dot
 * from PrefRepository.IsNew.cashBalance. The two stored flags decide whether the balance views,
 * the dot and the balance tap handler are active. A tap on the balance clears the shared flag and
 * opens the cash history list. Callers use refreshBalance to bring the text and dot back in line
 * after either value changes.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentHeaderSmallBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity

class HeaderSmallView(context: Context, set: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentHeaderSmallBinding>(context, set) {

    /**
     * Set once from hsv_visible_balance. It gates the balance text, the icon and the dot, both in
     * init and in refreshBalance.
     */
    private var visibleBalance: Boolean = false
    /**
     * Set from hsv_action_balance. It only matters when visibleBalance is also true.
     */
    private var actionBalance: Boolean = false

    init {
        // Attribute reading sits in try, so any failure is logged and the flags keep their false
        // defaults. The finally block recycles the array on both paths.
        context.obtainStyledAttributes(set, R.styleable.HeaderSmallView).apply {
            try {
                getString(R.styleable.HeaderSmallView_title)?.let {
                    // The title goes through getInAppPointName before it is shown. Without a title
                    // attribute, the layout's own text stays.
                    binding?.avtCpChslTvHeaderTitle?.text = it.getInAppPointName()
                }
                binding?.avtCpChslIvArrowBack?.toVisible(
                    getBoolean(R.styleable.HeaderSmallView_hsv_visible_back, false)
                )

                this@HeaderSmallView.visibleBalance =
                    getBoolean(R.styleable.HeaderSmallView_hsv_visible_balance, false)
                this@HeaderSmallView.actionBalance =
                    getBoolean(R.styleable.HeaderSmallView_hsv_action_balance, false)

                binding?.avtCpChslIvHeaderBalanceIcon?.also {
                    it.setStrokePointIcon(R.color.avt_theme_212121)
                }
                binding?.avtCpChslTvHeaderBalance?.toVisible(this@HeaderSmallView.visibleBalance)
                binding?.avtCpChslIvHeaderBalanceIcon?.toVisible(this@HeaderSmallView.visibleBalance)

                // The click listener is attached only when both flags are true. For example,
                // visible true and action false shows the balance, but tapping it does nothing.
                if (this@HeaderSmallView.visibleBalance && this@HeaderSmallView.actionBalance) {
                    binding?.avtCpChslTvHeaderBalance?.setOnClickListener {
                        // The dot is hidden and the shared flag cleared, so later refreshBalance
                        // calls and new header instances keep the dot hidden.
                        binding?.avtCpChslVwHeaderBalanceDot?.toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        // The history screen is started only from an Activity context. With any
                        // other context, the tap still clears the dot but opens nothing.
                        if (context is Activity) {
                            CashHistoryListActivity.start(context)
                        }
                    }
                }
            } catch (e: Exception) {
                LogTracer.e { "HeaderSmallView -> obtainStyledAttributes -> ${e.message}" }
            } finally {
                recycle()
            }
        }

        // This runs after the attribute block, so it happens even if reading threw. In that case
        // visibleBalance is false and the dot stays hidden.
        binding?.avtCpChslTvHeaderBalance?.text =
            AppDataStore.Cash.balance.toLocale

        binding?.avtCpChslVwHeaderBalanceDot?.toVisible(
            visibleBalance && PrefRepository.IsNew.cashBalance
        )
    }

    /**
     * The same action is bound to both the arrow and the title.
     */
    fun actionBack(action: (View) -> Unit) {
        binding?.avtCpChslIvArrowBack?.setOnClickListener(action)
        // the title only acts as a back button while the arrow is shown
        binding?.avtCpChslTvHeaderTitle?.setOnClickListener {
            if (binding?.avtCpChslIvArrowBack?.isVisible == true) {
                action(it)
            }
        }
    }

    /**
     * Repeats the last two steps of init, so the balance and dot reflect the current store values.
     */
    fun refreshBalance() {
        binding?.avtCpChslTvHeaderBalance?.text =
            AppDataStore.Cash.balance.toLocale
        binding?.avtCpChslVwHeaderBalanceDot?.toVisible(
            visibleBalance && PrefRepository.IsNew.cashBalance
        )
    }

    fun updateTitleResource(@StringRes resId: Int = 0) {
        binding?.avtCpChslTvHeaderTitle?.setText(resId)
    }

    fun updateTitleText(title: String) {
        binding?.avtCpChslTvHeaderTitle?.text = title
    }
}
