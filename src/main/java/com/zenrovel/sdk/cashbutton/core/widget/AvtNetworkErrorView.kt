/*
 * A full-screen error panel that starts hidden and, when shown, picks a title, message and icon
 * according to the failure type. Unauthenticated and forbidden failures fill in the panel and make
 * it visible. Every other type leaves the message empty and opens a retry/cancel dialog instead,
 * where cancel finishes the activity. Each call sets the labels, listeners and logo again, so
 * repeated calls show only the latest failure.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNetworkErrorBinding

internal class AvtNetworkErrorView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyNetworkErrorBinding>(context, attrs) {

    companion object {
        const val NAME = "CashButtonInspectionView"
    }

    init {
        this.visibility = GONE
    }

    fun show(
        activity: Activity,
        failureType: Envelope.FailureType,
        retryCallback: () -> Unit = {},
    ) {
        // An empty message is the signal checked below to choose the dialog path over the panel.
        var title = ""
        var message = ""
        // Default icon; forbidden failures keep it, while unauthenticated failures replace it.
        var icon = R.drawable.avtcb_vd_wifi_no_signal
        when (failureType) {
            Envelope.FailureType.UNAUTHENTICATED -> {
                title = context.getString(R.string.zenrovel_string_dash_board_error_unavailable).format("캐시버튼")
                message = context.getString(R.string.zenrovel_string_message_error_service_unavailable, "캐시버튼")
                icon = R.drawable.avtcb_vd_button_ic_unavailable
            }

            Envelope.FailureType.FORBIDDEN -> {
                title = context.getString(R.string.zenrovel_string_dash_board_error_unavailable).format("캐시버튼")
                message = context.getString(R.string.zenrovel_string_account_forbidden_message, "캐시버튼", "캐시버튼")
            }

            else -> Unit
        }
        this.binding?.avtLyNetErrorIvIcon?.setImageResource(icon)
        if (message.isNotEmpty()) {
            // The support link is offered only for unauthenticated failures and is hidden for
            // forbidden ones.
            this.binding?.avtLyNetErrorTvCs?.visibility = if (failureType == Envelope.FailureType.UNAUTHENTICATED) View.VISIBLE else View.GONE
            this.binding?.avtLyNetErrorTvTitle?.text = title
            this.binding?.avtLyNetErrorTvMessage?.text = message
            this.visibility = VISIBLE

            // setOnClickListener replaces any earlier listener, so the link uses the activity
            // passed to the most recent call.
            this.binding?.avtLyNetErrorTvCs?.setOnClickListener { CashButtonConfig.actionSuggestion(activity) }
            // The logo depends on a global flag: when CashButtonSetting.isCashButton is true it is
            // the built-in cash button drawable, otherwise the icon resource configured in
            // CashButtonConfig.
            binding?.avtLyNetErrorIvCiLogo?.setImageResource(
                if (CashButtonSetting.isCashButton) {
                    R.drawable.avtcb_vd_cashbutton_logo
                } else {
                    CashButtonConfig.appBarIconResID
                }
            )
        } else {
            // No specific message for this failure: offer a retry, or close the screen on cancel
            MessageDialogHelper.determine(
                activity,
                R.string.zenrovel_string_message_error_common,
                R.string.zenrovel_string_button_retry,
                R.string.zenrovel_string_button_cancel,
                { retryCallback() },
                { activity.finish() },
            ).show()
        }
    }
}
