/*
 * Shows a blocking notice screen built from CashButtonSetting.inspectionSetting. onCreate hides
 * the period line when there is no setting; otherwise it formats the start and end times, uses the
 * custom message or a default string, and shows a link button only when a link is set. The close
 * button finishes the screen, back presses are ignored, and start() launches it with no
 * transition.
 */
package com.zenrovel.sdk.cashbutton.ui.common.inspection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInspectionActivityBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class InspectionActivity : AppBaseActivity<AvtcbLyInspectionActivityBinding>() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no binding, onCreate returns early, so no close handler is attached either.
        val binding = binding ?: return

        val setting = CashButtonSetting.inspectionSetting
        if (setting == null) {
            binding.avtCpIaTvPeriod.toVisible(false)
        } else {
            try {
                // A null time becomes "", so the check below skips the period text unless both
                // start and end are present.
                val startDatetime = setting.startDateTime?.toString("MM.dd HH:mm") ?: ""
                val endDatetime = setting.endDateTime?.toString("MM.dd HH:mm") ?: ""
                if (startDatetime.isNotEmpty() && endDatetime.isNotEmpty()) {
                    binding.avtCpIaTvPeriod.apply {
                        // The format string is filled with the start time first, then the end
                        // time.
                        text = getString(R.string.zenrovel_string_inspection_period).format(startDatetime, endDatetime)
                    }.toVisible(true)
                }
            } catch (e: Exception) {
                // Any failure while formatting either time hides the period line.
                binding.avtCpIaTvPeriod.toVisible(false)
            }
            if (setting.message.isNotEmpty()) {
                binding.avtCpIaTvMessage.text = setting.message
            } else {
                binding.avtCpIaTvMessage.setText(R.string.zenrovel_string_inspection_description)
            }
            if (setting.link.isNotEmpty()) {
                binding.avtCpIaButtonLink.toVisible(true)
                binding.avtCpIaButtonLink.setOnClickListener {
                    this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.link)))
                }
            } else {
                binding.avtCpIaButtonLink.toVisible(false)
            }
        }
        // Since back presses are ignored, this button is the only way out of the screen.
        binding.avtCpIaButtonClose.setOnClickListener { this.finish() }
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
            // If an instance is already in the task, the activities above it are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value)
        }
    }
}
