/*
 * A button view for the cash box. Its visibility follows only the useCashBox setting, while its
 * background and quantity text follow stored availability. It refreshes once during construction,
 * and callers run updateCashBoxAvailable again after the stored state changes. action attaches a
 * debounced click handler.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashBoxButtonBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class CashBoxButtonView(
    context: Context, attrs: AttributeSet? = null,
) : BaseButtonView<AvtcbLyComponentCashBoxButtonBinding>(context, attrs) {

    companion object {
        const val NAME = "CashBoxButtonView"
    }

    init {
        updateCashBoxAvailable()
    }

    fun action(callback: () -> Unit) {
        with(ViewExtension) {
            this@CashBoxButtonView.setOnClickWithDebounce { callback() }
        }
    }

    fun updateCashBoxAvailable() {
        // When the feature is off, the binding is left untouched and only the visibility call
        // below runs, with false.
        if (AppConstants.Setting.CashBox.useCashBox) {
            LogTracer.i {
                "CashBoxButtonView -> " +
                        "useCashBox -> ${AppConstants.Setting.CashBox.useCashBox} , updateCashBoxAvailable -> ${AppDataStore.CashBox.isAvailable}"
            }
            this.binding?.avtCpCcbblCashBoxFrame?.setBackgroundResource(
                if (AppDataStore.CashBox.isAvailable) R.drawable.avtcb_vd_cash_box_button
                else R.drawable.avtcb_vd_cash_box_button_off
            )
            this.binding?.avtCpCcbblCashBoxQuantity?.text =
                if (AppDataStore.CashBox.isAvailable) context.getString(R.string.zenrovel_string_box_button_quantity)
                else context.getString(R.string.zenrovel_string_box_button_quantity_empty)
        }
        // Unlike the attendance button, availability does not affect visibility here: an
        // unavailable box stays visible, showing its off background and empty-quantity text.
        with(ViewExtension) {
            this@CashBoxButtonView.toVisible(AppConstants.Setting.CashBox.useCashBox)
        }
    }
}
