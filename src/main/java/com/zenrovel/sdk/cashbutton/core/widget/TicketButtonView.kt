/*
 * Shows a ticket button whose number is the sum of receivable counts from the cash-ticket and
 * RV-ticket condition stores. The sum is read once at construction and again on each `update`.
 * Visibility is decided only at construction from the ticket-use preference. The same preference
 * also blocks `update` and the click callback while the feature is off.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentTicketButtonBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class TicketButtonView(
    context: Context,
    attributeSet: AttributeSet? = null
) : BaseButtonView<AvtcbLyComponentTicketButtonBinding>(context, attributeSet) {

    companion object { const val NAME = "TicketButtonView" }

    /**
     * Last value shown on the button, kept so `getCount` can report it without re-reading the
     * stores.
     */
    private var count: Int = 0

    init {
        setCount(AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount)
        // Visibility is not changed again later, so a preference change takes effect only for a
        // newly built view.
        visibility = if (PrefRepository.Ticket.use) View.VISIBLE else View.GONE
    }

    /**
     * A positive count selects the "on" icon and frame, while zero or negative selects "off". The
     * number is shown formatted through `toLocale`.
     */
    private fun setCount(countValue: Int) {
        count = countValue
        if (count > 0) {
            binding?.avtCpCtblTicketButtonIcon?.setImageResource(R.drawable.avtcb_vd_ticket_button_on)
            binding?.avtCpCtblTicketButtonFrame?.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_on)
        } else {
            binding?.avtCpCtblTicketButtonIcon?.setImageResource(R.drawable.avtcb_vd_ticket_button_off)
            binding?.avtCpCtblTicketButtonFrame?.setBackgroundResource(R.drawable.avtcb_vd_ticket_button_frame_off)
        }
        binding?.avtCpCtblTicketButtonAmount?.text = count.toLocale
    }

    fun getCount(): Int = count

    fun action(callback: () -> Unit) {
        // the callback only runs while the ticket feature is enabled
        this.setOnClickWithDebounce {
            if (PrefRepository.Ticket.use) {
                callback()
            }
        }
    }

    /**
     * Returns early when the feature is off, so the count stays at its last value rather than
     * being reset.
     */
    fun update() {
        if (!PrefRepository.Ticket.use) return
        setCount((AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount))
        LogTracer.i { "TicketButtonView -> update() -> receivableCount:${getCount()}" }
    }
}
