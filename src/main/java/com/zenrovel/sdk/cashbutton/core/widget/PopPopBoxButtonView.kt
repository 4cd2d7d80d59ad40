/*
 * Button that appears only when BenefitBehavior.usePopPopBox is true. When shown, it switches its
 * background and quantity label according to AppDataStore.PopPopBox.isAvailable. init applies the
 * current values once. Nothing here observes later changes, so callers must call
 * updatePopPopBoxAvailable again when availability changes.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPoppopBoxButtonBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

@SuppressLint("ClickableViewAccessibility")
class PopPopBoxButtonView(context: Context, set: AttributeSet? = null) :
    BaseButtonView<AvtcbLyComponentPoppopBoxButtonBinding>(context, set) {

    init {
        updatePopPopBoxAvailable()
    }

    fun action(callback: () -> Unit) {
        // Clicks go through setOnClickWithDebounce, so rapid taps do not each run callback.
        setOnClickWithDebounce { callback() }
    }

    fun updatePopPopBoxAvailable() {
        LogTracer.i {
            """
            PopPopBoxButtonView -> updatePopPopBoxAvailable {
            |   use-pop-box: ${BenefitBehavior.usePopPopBox}
            |   pop-box-available: ${AppDataStore.PopPopBox.isAvailable}
            }
            """.trimIndent()
        }

        // When the feature is off, the background and text are left as they were, and the view is
        // hidden below.
        if (BenefitBehavior.usePopPopBox) {
            binding?.avtCpCpbblPopPopBoxButtonFrame?.setBackgroundResource(
                if (AppDataStore.PopPopBox.isAvailable) {
                    R.drawable.avtcb_vd_poppop_box_button_on
                } else {
                    R.drawable.avtcb_vd_poppop_box_button_off
                }
            )
            // Available shows the quantity string. Otherwise the empty-quantity string is shown.
            binding?.avtCpCpbblPopPopBoxQuantity?.text = if (AppDataStore.PopPopBox.isAvailable) {
                context.getString(R.string.zenrovel_string_box_button_quantity)
            } else {
                context.getString(R.string.zenrovel_string_box_button_quantity_empty)
            }
        }

        // Visibility is set on every call, so a later flag change shows or hides the button the
        // next time this is called.
        toVisible(BenefitBehavior.usePopPopBox)
    }

    companion object {
        const val NAME = "PopPopBoxButtonView"
    }
}
