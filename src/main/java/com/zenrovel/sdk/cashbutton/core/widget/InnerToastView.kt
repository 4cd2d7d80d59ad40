/*
 * Shows a short or long Toast built from the custom avtcb_ly_toast_view layout, writing a message
 * string or string resource into its toast_text view. Both overloads skip silently when context is
 * null. They build the Toast and inflate the layout from applicationContext, not from the passed
 * context.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R

object InnerToastView {
    fun show(
        context: Context?,
        message: String,
        longTime: Boolean = false
    ) {
        if (context != null) {
            Toast(context.applicationContext).apply {
                // LENGTH_LONG is used only when longTime is true. Otherwise the toast is short.
                duration = if (longTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                val view =
                    LayoutInflater.from(context.applicationContext)
                        .inflate(R.layout.avtcb_ly_toast_view, null)
                        .apply {
                            // If the layout lacks toast_text, the toast is still shown, just
                            // without the message.
                            findViewById<TextView>(R.id.toast_text)?.text = message
                        }
                setView(view)
            }.show()
        }
    }

    fun show(
        context: Context?,
        messageResId: Int,
        longTime: Boolean = false
    ) {
        if (context != null) {
            Toast(context.applicationContext).apply {
                duration = if (longTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                val view =
                    LayoutInflater.from(context.applicationContext)
                        .inflate(R.layout.avtcb_ly_toast_view, null)
                        .apply {
                            findViewById<TextView>(R.id.toast_text)?.setText(messageResId)
                        }
                setView(view)
            }.show()
        }
    }
}
