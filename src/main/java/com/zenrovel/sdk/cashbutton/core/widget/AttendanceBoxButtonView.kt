/*
 * A button view for the attendance box whose background, quantity text and visibility come from
 * shared settings and stored state. It refreshes itself once during construction, and callers can
 * run updateAttendanceBoxAvailable again after that state changes, learning the resulting
 * visibility through the callback. action attaches a debounced click handler that forwards to the
 * given callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentAttendanceBoxButtonBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class AttendanceBoxButtonView(
    context: Context, attrs: AttributeSet? = null,
) : BaseButtonView<AvtcbLyComponentAttendanceBoxButtonBinding>(context, attrs) {

    companion object {
        const val NAME = "AttendanceBoxButtonView"
    }

    init {
        updateAttendanceBoxAvailable()
    }

    fun action(callback: () -> Unit) {
        with(ViewExtension) {
            this@AttendanceBoxButtonView.setOnClickWithDebounce { callback() }
        }
    }

    fun updateAttendanceBoxAvailable(forceShow: Boolean = false, callback: (isShow: Boolean) -> Unit = {}) {
        // Stays false when the attendance box feature is off, so toVisible receives false even if
        // forceShow is true.
        var isShow = false
        if (AppConstants.Setting.AttendanceBox.useAttendanceBox) {
            this.binding?.avtCpCabblAttendanceBoxFrame?.setBackgroundResource(
                if (AppDataStore.AttendanceBox.isAvailable) R.drawable.avtcb_vd_attendance_box_button
                else R.drawable.avtcb_vd_attendance_box_button_off
            )
            this.binding?.avtCpCabblAttendanceBoxQuantity?.text =
                if (AppDataStore.AttendanceBox.isAvailable) context.getString(R.string.zenrovel_string_box_button_quantity)
                else context.getString(R.string.zenrovel_string_box_button_quantity_empty)

            // True only when forced, or when a box is available and the coin balance is exactly 0;
            // for example, available with balance 50 gives false and hides the button.
            isShow = forceShow || (AppDataStore.AttendanceBox.isAvailable && AppDataStore.Coin.balance == 0)

        }
        LogTracer.i {
            "AttendanceBoxButtonView -> " +
                    "forceShow : $forceShow, isShow : $isShow useAttendanceBox -> ${AppConstants.Setting.AttendanceBox.useAttendanceBox} , isAvailable -> ${AppDataStore.AttendanceBox.isAvailable}" +
                    " AppDataStore.Coin.balance : ${AppDataStore.Coin.balance}"
        }
        with(ViewExtension) {
            this@AttendanceBoxButtonView.toVisible(isShow)
        }
        // The callback runs after visibility is applied, so callers get the same value that was
        // passed to toVisible.
        callback(isShow)
    }
}
