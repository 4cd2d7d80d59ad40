/*
 * Renders a ticket-acquire button for one of two ticket kinds and opens that kind's acquire screen
 * on click. `initialize` supplies the host activity and kind, and assigning `ticketCount`
 * re-renders. Each render reads the limit and period for the current kind from `AppConstants`
 * settings and asks `AppDataStore` to sync that kind's condition. Available versus unavailable
 * depends only on `ticketCount > 0`. A click passes an age check through `AgeVerifyHelper` before
 * any screen starts.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentTicketAcquireButtonBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.ticket.CashTicketAcquireActivity
import com.zenrovel.sdk.cashbutton.ui.common.ticket.RvTicketAcquireActivity
import org.joda.time.LocalTime

class TicketAcquireButtonView(
    context: Context,
    attributeSet: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentTicketAcquireButtonBinding>(context, attributeSet) {

    companion object {
        const val NAME = "TicketAcquirButton"
        const val TYPE_CASH_TICKET = 1
        const val TYPE_RV_TICKET = 2
    }

    private var activity: Activity? = null
    /**
     * Stays cash until `initialize` runs, so any render before that uses cash strings, icons and
     * settings.
     */
    private var acquirType = TYPE_CASH_TICKET
    private var mClickListener: View.OnClickListener? = null
    var ticketCount = 0
        set(value) {
            field = value
            setView()
        }

    init {
        // The click handler is attached once here; the launch it triggers still needs `initialize`
        // to have supplied an activity.
        binding?.let {
            it.avtCpCtablLyContent.setOnClickWithDebounce {
                landingActivity()
            }
        }
    }

    fun initialize(activity: Activity, acquirType: Int) {
        this.activity = activity
        this.acquirType = acquirType
        setView()
    }

    /**
     * Opaque white while tickets are available, gray otherwise; all five text views share this
     * colour.
     */
    private fun getTextColor(): Int = if (isTicketAcquire()) {
        Color.parseColor("#ffffffff")
    } else {
        Color.parseColor("#8a98a7")
    }

    private fun getTitle(): String = context.getString(R.string.zenrovel_string_button_acquire_ticket)
    /**
     * Any kind other than cash gets the RV subtitle.
     */
    private fun getSubTitle(): String =
        context.getString(
            if (acquirType == TYPE_CASH_TICKET)
                R.string.zenrovel_string_button_touch_for_acquire_ticket
            else
                R.string.zenrovel_string_button_rv_for_acquire_ticket
        )

    private fun getCountStr(ticketCount: Int): String = ticketCount.toString()
    private fun getLimitCountStr(ticketLimitCount: Int): String = "/$ticketLimitCount"

    /**
     * The format string takes the time text as its first argument and the limit as its second, so
     * their order must match the resource.
     */
    private fun getAcquireConditionDescription(ticketLimitCount: Int): String =
        context.getString(R.string.zenrovel_string_cash_ticket_acquire_button_condition_description)
            .format(getTicketAcquireTime(), ticketLimitCount)

    /**
     * Converts the period in seconds into hour and minute text by adding it to midnight. For
     * example, 5400 seconds gives 1 hour and 30 minutes, and both parts appear. 3600 gives only
     * the hour part. Leftover seconds are dropped, so a period under 60 seconds yields an empty
     * string.
     */
    private fun getTicketAcquireTime(): String {
        val time = LocalTime(0, 0).plusSeconds(getPeriod())
        var timeDesc = ""
        if (time.hourOfDay > 0) {
            timeDesc += "${time.hourOfDay}시간"
        }
        if (time.minuteOfHour > 0) {
            timeDesc += "${time.minuteOfHour}분"
        }
        return timeDesc
    }

    private fun getButtonIconResID(): Int = if (acquirType == TYPE_CASH_TICKET) {
        if (isTicketAcquire()) R.drawable.avtcb_ic_acquire_ticket_on else R.drawable.avtcb_ic_acquire_ticket_off
    } else {
        if (isTicketAcquire()) R.drawable.avtcb_ic_acquire_rv_ticket_on else R.drawable.avtcb_ic_acquire_rv_ticket_off
    }

    private fun getBgColor(): Int = if (isTicketAcquire()) {
        R.drawable.avtcb_shp_rt_ff9100_r4
    } else {
        R.drawable.avtcb_shp_rt_c1bfd4_r4
    }

    /**
     * Any kind other than cash reads the RV ticket settings; `getPeriod` below follows the same
     * rule.
     */
    private fun getTicketLimitCount(): Int = if (acquirType == TYPE_CASH_TICKET) {
        AppConstants.Setting.App.cashTicket.limitCount
    } else {
        AppConstants.Setting.App.rvTicket.limitCount
    }

    private fun getPeriod(): Int = if (acquirType == TYPE_CASH_TICKET) {
        AppConstants.Setting.App.cashTicket.period
    } else {
        AppConstants.Setting.App.rvTicket.period
    }

    /**
     * Drives every on/off choice in this view and also gates the click in `landingActivity`.
     */
    fun isTicketAcquire() = ticketCount > 0

    /**
     * Does nothing without tickets or without an activity from `initialize`. Cash uses the
     * cash-ticket age-check position and any other kind uses ETC. The verify callback's argument
     * is ignored. Only the two known kinds start a screen, so any other value passes the check and
     * launches nothing.
     */
    fun landingActivity() {
        if (!isTicketAcquire()) return

        activity?.let {
            AgeVerifyHelper.ageVerify(
                it,
                if (acquirType == TYPE_CASH_TICKET) {
                    AgeVerifyHelper.Position.CASH_TICKET
                } else {
                    AgeVerifyHelper.Position.ETC
                }
            ) { _ ->
                if (acquirType == TYPE_CASH_TICKET) {
                    CashTicketAcquireActivity.start(it)
                } else if (acquirType == TYPE_RV_TICKET) {
                    RvTicketAcquireActivity.start(it)
                }
            }
        }
    }

    /**
     * Called from `initialize` and the `ticketCount` setter. Each call syncs the store for the
     * current kind, then rewrites every text, colour, icon and background, so no earlier state
     * survives.
     */
    private fun setView() {
        LogTracer.i {
            "Ticket_$acquirType count :${ticketCount} // ${getTicketLimitCount()} isTicketAcquire: ${isTicketAcquire()} ${getAcquireConditionDescription(getTicketLimitCount())}"
        }
        when (acquirType == TYPE_CASH_TICKET) {
            true -> AppDataStore.TicketCondition.synchronizationUpdate()
            false -> AppDataStore.RvTicketCondition.synchronizationUpdate()
        }
        binding?.let { binding ->
            binding.avtCpCtablTvDescription.text = getAcquireConditionDescription(getTicketLimitCount())
            binding.avtCpCtablTvTitle.text = getTitle()
            binding.avtCpCtablTvSubTitle.text = getSubTitle()
            binding.avtCpCtablTvTicketCount.text = getCountStr(ticketCount)
            binding.avtCpCtablTvTicketLimitCount.text = getLimitCountStr(getTicketLimitCount())
            binding.avtCpCtablTvDescription.setTextColor(getTextColor())
            binding.avtCpCtablTvTitle.setTextColor(getTextColor())
            binding.avtCpCtablTvSubTitle.setTextColor(getTextColor())
            binding.avtCpCtablTvTicketCount.setTextColor(getTextColor())
            binding.avtCpCtablTvTicketLimitCount.setTextColor(getTextColor())

            binding.avtCpCtablBtTicket.setImageResource(getButtonIconResID())
            binding.avtCpCtablLyContent.setBackgroundResource(getBgColor())
        }
    }


}
