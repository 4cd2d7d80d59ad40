/*
 * A DialogFragment that inflates its layout and, in onViewCreated, reads AttendanceBox.isAvailable
 * once. That value picks the title and description and decides whether the open button shows.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.ui.common.attendancebox.AttendanceBoxViewActivity

/**
 * The attendance box offered from the offer wall: while the box can be opened today, its button
 * opens the attendance box screen; otherwise the popup says it is already open. Close dismisses.
 */
internal class AttendanceBoxPopupDialog : DialogFragment() {

    /**
     * Inflated with attachToRoot false, as a fragment must return a view that is not yet attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.avtcb_ly_dialog_attendance_box_popup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read only here, so the popup keeps its state while shown even if availability changes.
        val available = AppDataStore.AttendanceBox.isAvailable
        view.findViewById<TextView>(R.id.avt_cp_abpd_tv_title)!!.setText(
            if (available) R.string.zenrovel_string_attendance_box_open_title else R.string.zenrovel_string_attendance_box_open_completed_title
        )
        view.findViewById<TextView>(R.id.avt_cp_abpd_tv_description)!!.setText(
            if (available) R.string.zenrovel_string_attendance_box_open_description else R.string.zenrovel_string_attendance_box_open_completed_description
        )
        view.findViewById<TextView>(R.id.avt_cp_abpd_bt_open)!!.apply {
            // When the box is unavailable the open button is gone, leaving close as the only
            // action.
            visibility = if (available) View.VISIBLE else View.GONE
            setOnClickListener {
                // The screen starts only while the fragment still has an activity, but the popup
                // dismisses either way.
                activity?.let { AttendanceBoxViewActivity.start(it) }
                dismiss()
            }
        }
        view.findViewById<TextView>(R.id.avt_cp_abpd_bt_close)!!.setOnClickListener { dismiss() }
    }
}
