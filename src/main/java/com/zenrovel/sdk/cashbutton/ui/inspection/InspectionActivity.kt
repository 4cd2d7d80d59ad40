package com.zenrovel.sdk.cashbutton.ui.inspection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class InspectionActivity : AppBaseActivity() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.inspection_activity)

        val setting = CashButtonConfig.inspectionSetting
        // Without a setting the period is hidden, while the message and link button keep whatever
        // the layout defines.
        if (setting == null) {
            findViewById<TextView>(R.id.avt_cp_ia_tv_period).toVisible(false)
        } else {
            // Any exception while formatting the period hides it rather than failing the screen.
            try {
                val startDatetime = setting.startDateTime?.k("MM.dd HH:mm") ?: ""
                val endDatetime = setting.endDateTime?.k("MM.dd HH:mm") ?: ""
                // The period is shown only when both ends produced text; otherwise its visibility
                // stays as the layout sets it.
                if (startDatetime.isNotEmpty() && endDatetime.isNotEmpty()) {
                    findViewById<TextView>(R.id.avt_cp_ia_tv_period).apply {
                        text = getString(R.string.zenrovel_string_inspection_period).format(startDatetime, endDatetime)
                    }.toVisible(true)
                }
            } catch (e: Exception) {
                findViewById<TextView>(R.id.avt_cp_ia_tv_period).toVisible(false)
            }
            // An empty message falls back to the built-in description string.
            if (setting.message.isNotEmpty()) {
                findViewById<TextView>(R.id.avt_cp_ia_tv_message).text = setting.message
            } else {
                findViewById<TextView>(R.id.avt_cp_ia_tv_message).setText(R.string.zenrovel_string_inspection_description)
            }
            if (setting.link.isNotEmpty()) {
                findViewById<Button>(R.id.avt_cp_ia_button_link).toVisible(true)
                findViewById<Button>(R.id.avt_cp_ia_button_link).setOnClickListener {
                    this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.link)))
                }
            } else {
                findViewById<Button>(R.id.avt_cp_ia_button_link).toVisible(false)
            }
        }
        // Close is the only exit, since back presses are ignored below.
        findViewById<Button>(R.id.avt_cp_ia_button_close).setOnClickListener { this.finish() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // back navigation is disabled while this screen is shown
    }

    companion object {
        const val NAME = "InspectionActivity"
        const val CODE = "00000"

        fun start(activity: Activity) {
            val intent = Intent(activity, InspectionActivity::class.java)
            // If this screen is already in the task, the activities above it are cleared instead
            // of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }
}
