package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R

/**
 * The strip under the cash button that tells of the server's inspection (maintenance): while
 * CashButtonSetting.inspecting holds it shows the inspection message; retry asks its owner to
 * synchronize again, close hides it and tells the owner.
 */
class CashButtonInspectionBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface CashButtonInspectionViewCallback {
        fun onSynchronization(isFirst: Boolean) = Unit
        fun onDismiss() = Unit
    }

    private var eventCallback: CashButtonInspectionViewCallback? = null
    private val messageView: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_inspection_bottom, this, true)
        messageView = findViewById<TextView>(R.id.avt_cp_cibv_tv_message)!!
        findViewById<View>(R.id.avt_cp_cibv_bt_retry)!!.setOnClickListener {
            eventCallback?.onSynchronization(false)
        }
        findViewById<View>(R.id.avt_cp_cibv_bt_close)!!.setOnClickListener {
            visibility = View.GONE
            eventCallback?.onDismiss()
        }
    }

    fun setEventCallback(callback: CashButtonInspectionViewCallback) {
        eventCallback = callback
    }

    /**
     * Shows the strip with the inspection message while the server is under inspection, hides it
     * otherwise, and reports which it was.
     */
    fun hasErrorCaseCheck(callback: (Boolean) -> Unit) {
        val isInspected = CashButtonSetting.inspecting
        if (isInspected) {
            val message = CashButtonSetting.inspectionSetting?.message.orEmpty()
            if (message.isNotEmpty()) {
                messageView.text = message
            } else {
                messageView.setText(R.string.zenrovel_string_inspection_description)
            }
        }
        visibility = if (isInspected) View.VISIBLE else View.GONE
        callback(isInspected)
    }
}
