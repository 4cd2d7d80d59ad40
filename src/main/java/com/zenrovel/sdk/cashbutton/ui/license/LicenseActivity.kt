/*
 * Displays the text of the app asset named "license" under a small header whose back action
 * finishes the activity. If assetText returns null, a common error toast is shown with a callback
 * that finishes the activity, and the content is never bound. The companion start launches it with
 * FLAG_ACTIVITY_CLEAR_TOP and no transition.
 */
package com.zenrovel.sdk.cashbutton.ui.license

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.assetText
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class LicenseActivity : AppBaseActivity() {

    /**
     * Uses the same NONE transition type that start passes when launching this screen.
     */
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.license_activity)
        // A null result here is what selects the error branch below instead of binding the
        // content.
        val licenseText = assetText(context = this, "license")
        if (licenseText != null) {
            findViewById<HeaderSmallView>(R.id.avt_cp_la_header).actionBack {
                finish()
            }
            findViewById<TextView>(R.id.avt_cp_la_tv_content).apply {
                text = licenseText
            }
        } else {
            // the license asset could not be read: notify and close
            showToast(messageId = R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }

    companion object {
        const val CODE: String = "00100"
        const val NAME: String = "LicenseActivity"
        fun start(activity: Activity) {
            val intent = Intent(activity, LicenseActivity::class.java).apply {
                // With CLEAR_TOP, if a LicenseActivity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }
}
