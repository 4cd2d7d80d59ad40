/*
 * Shows the text of the bundled "license" asset in a scrolling content view, with a header back
 * action that closes the screen. The companion start opens it with CLEAR_TOP and no transition
 * animation. If the asset text cannot be read, a common error snackbar is shown instead, and its
 * callback finishes the activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.license

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyLicenseActivityBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class LicenseActivity : AppBaseActivity<AvtcbLyLicenseActivityBinding>() {
    companion object {
        const val NAME = "LicenseActivity"
        const val CODE = "00100"

        /**
         * With CLEAR_TOP, an existing LicenseActivity in the task has the activities above it
         * removed instead of getting a new copy stacked on top.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, LicenseActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(
                intent = intent,
                animType = ActivityTransitionType.NONE.value
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = PlatformExtension.assetText(context = this@LicenseActivity, fileName = "license")
        // A null result means the asset could not be loaded, so neither the back action nor the
        // content is set.
        if (text != null) {
            // Binding is nullable, so these safe calls do nothing when it is absent.
            binding?.avtCpLaHeader?.actionBack {
                finish()
            }
            binding?.avtCpLaTvContent?.text = text
        } else {
            showSnackBar(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }
}
