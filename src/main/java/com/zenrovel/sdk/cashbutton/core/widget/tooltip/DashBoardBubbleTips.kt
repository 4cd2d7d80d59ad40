/*
 * Shows one tip at a time in a single centered text view. It picks the first TipStatus in
 * declaration order that has not been closed, and the closed set lives only in memory. Tapping the
 * bubble calls dismiss() with no status, so it hides without closing a tip, and the same tip
 * returns on the next show().
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R

/**
 * The bubble above the open dashboard sheet. It tells of the cash, attendance and ticket
 * actions in turn; each tip closed by dismiss(status) is not shown again while the view lives,
 * and dismiss() hides the bubble.
 */
class DashBoardBubbleTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class TipStatus(val messageResId: Int) {
        CASH(R.string.zenrovel_string_dashboard_tips_cash),
        ATTENDANCE(R.string.zenrovel_string_dashboard_tips_attendance),
        TICKET(R.string.zenrovel_string_dashboard_tips_ticket)
    }

    /**
     * Tips closed for the lifetime of this view; closing the same tip twice has no extra effect.
     */
    private val closed = HashSet<TipStatus>()
    private val message = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        visibility = View.GONE
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { dismiss() }
    }

    fun show() {
        // The order is CASH, ATTENDANCE, TICKET: with CASH closed, show() picks ATTENDANCE, and
        // with all three closed the bubble stays hidden.
        val tip = TipStatus.values().firstOrNull { it !in closed }
        if (tip == null) {
            visibility = View.GONE
            return
        }
        message.setText(tip.messageResId)
        visibility = View.VISIBLE
    }

    fun dismiss(status: TipStatus? = null) {
        if (status != null) {
            closed.add(status)
        }
        visibility = View.GONE
    }
}
