/*
 * Header bar with a title, an optional close button and an optional cash balance, set up from XML
 * attributes in the constructor. The balance text and its new-item dot read shared state from
 * AppDataStore and PrefRepository, and refreshBalance re-reads that state after a change. The host
 * wires up the close button through actionClose.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentHeaderBaseBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity

internal class HeaderBaseView : BaseFrameLayout<AvtcbLyComponentHeaderBaseBinding> {

    /**
     * visibleBalance is kept as a field because refreshBalance needs it again to decide whether
     * the dot is shown.
     */
    private var visibleBalance: Boolean = false
    private var actionBalance: Boolean = false

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HeaderBaseView)
        try {
            styledAttributes.getString(R.styleable.HeaderBaseView_title)?.let {
                binding?.avtCpChblTvHeaderTitle?.text = it.getInAppPointName()
            }
            // close
            binding?.avtCpChblIvHeaderClose?.toVisible(
                visible = styledAttributes.getBoolean(
                    R.styleable.HeaderBaseView_hbv_visible_close,
                    false
                )
            )
            // balance
            visibleBalance =
                styledAttributes.getBoolean(R.styleable.HeaderBaseView_hbv_visible_balance, false)
            actionBalance =
                styledAttributes.getBoolean(R.styleable.HeaderBaseView_hbv_action_balance, false)
            binding?.avtCpChblIvHeaderBalanceIcon?.setStrokePointIcon(
                startColorId = R.color.avt_theme_212121
            )
            binding?.avtCpChblIvHeaderBalanceIcon?.toVisible(visibleBalance)
            binding?.avtCpChblTvHeaderBalance?.toVisible(visibleBalance)

            // The click listener is attached only when the balance is both shown and marked
            // actionable. Otherwise, tapping the balance area does nothing.
            if (visibleBalance && actionBalance) {
                binding?.avtCpChblLyBalance?.setOnClickListener {
                    binding?.avtCpChblVwHeaderBalanceDot?.toVisible(false)
                    // Clearing the stored flag keeps the dot hidden on later refreshBalance calls.
                    // The history screen opens only when the context is an Activity, but the dot
                    // and flag change either way.
                    PrefRepository.IsNew.cashBalance = false
                    (context as? Activity)?.let { activity ->
                        CashHistoryListActivity.start(activity)
                    }
                }
            }
        } catch (throwable: Exception) {
            // Any exception while reading attributes is logged and swallowed, so construction
            // finishes with whatever was applied up to that point.
            LogTracer.e { "HeaderBaseView -> obtainStyledAttributes -> ${throwable.message}" }
        } finally {
            styledAttributes.recycle()
        }

        // This runs after the try block, so the balance text and dot are set even if attribute
        // reading failed. The dot needs both visibleBalance and the stored new flag.
        binding?.avtCpChblTvHeaderBalance?.text = AppDataStore.Cash.balance.toLocale
        binding?.avtCpChblVwHeaderBalanceDot?.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    /***
     * Event
     *  -close, back
     ***/
    fun actionClose(action: (View) -> Unit) {
        // Each call replaces the previous close listener instead of adding another.
        binding?.avtCpChblIvHeaderClose?.setOnClickListener {
            action(it)
        }
    }

    /***
     * refresh
     *  -balance value(text)
     ***/
    fun refreshBalance() {
        binding?.avtCpChblTvHeaderBalance?.text = AppDataStore.Cash.balance.toLocale
        binding?.avtCpChblVwHeaderBalanceDot?.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    /***
     * update-> title
     * param1-> title string string-res
     ***/
    fun updateTitleResource(@StringRes titleRes: Int = 0) {
        binding?.avtCpChblTvHeaderTitle?.setText(titleRes)
    }

    /**
     * Sets the text exactly as given, without the getInAppPointName conversion that the XML title
     * goes through.
     */
    fun updateTitleText(title: String) {
        binding?.avtCpChblTvHeaderTitle?.text = title
    }

}
