/*
 * Lays out a message and two buttons in code and starts hidden. hasErrorCaseCheck and show both
 * read the same CashButtonSetting flags, so the message matches the case that opened the strip.
 * dismiss is the one path that hides the strip and tells the callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R

/**
 * The strip at the bottom of the cash-button layout that stands in for the dashboard while the
 * rewards service is in maintenance or the user is not signed in yet. A tap on the button
 * checks first: when such a case holds, the strip shows and the tap goes no further. From the
 * strip the user can retry the sign-in sync or close it.
 */
class CashButtonInspectionBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Both methods have empty defaults, so an owner overrides only the events it needs.
     */
    interface CashButtonInspectionViewCallback {
        fun onSynchronization(isFirst: Boolean) {}
        fun onDismiss() {}
    }

    private var callback: CashButtonInspectionViewCallback? = null
    private val message = TextView(context)
    private val retryButton = Button(context)
    private val closeButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Starts gone; only show makes the strip visible.
        visibility = View.GONE
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(retryButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        retryButton.setText(R.string.layout_button_avt_cp_crwvl_button_retry)
        closeButton.setText(R.string.zenrovel_string_button_close)
        // Dismiss runs first, so the owner hears onDismiss before onSynchronization(false); a
        // retry always passes false for isFirst.
        retryButton.setOnClickListener {
            dismiss()
            this.callback?.onSynchronization(false)
        }
        closeButton.setOnClickListener { dismiss() }
    }

    fun setEventCallback(callback: CashButtonInspectionViewCallback) {
        this.callback = callback
    }

    /**
     * True while the service is in maintenance or the user is not signed in.
     */
    fun hasErrorCase(): Boolean = CashButtonSetting.inspecting || !CashButtonSetting.loginVerified

    /**
     * Runs block with whether an error case holds, showing the strip first when one does; the
     * caller goes on with the tap only when block gets false.
     */
    inline fun hasErrorCaseCheck(block: (isInspected: Boolean) -> Unit) {
        val hasErrorCase = hasErrorCase()
        if (hasErrorCase) {
            show()
        }
        block(hasErrorCase)
    }

    fun show() {
        // Maintenance takes priority: when inspecting is set and the user is also not signed in,
        // the maintenance text shows and retry is hidden. Retry is offered only for the sign-in
        // case.
        message.setText(
            if (CashButtonSetting.inspecting) R.string.zenrovel_string_inspection_description
            else R.string.zenrovel_string_message_error_common
        )
        retryButton.visibility = if (CashButtonSetting.inspecting) View.GONE else View.VISIBLE
        visibility = View.VISIBLE
    }

    fun dismiss() {
        // The visibility check means a second call, or close on a hidden strip, does not report
        // onDismiss again.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            this.callback?.onDismiss()
        }
    }
}
