/*
 * Validates a CPI offer on click. After logging the package name, a package with a launch intent
 * goes straight to requestConversion. Any other package gets a dialog whose positive button
 * restarts participation through ValidateDialogEvent.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.util.Log
import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallImpression
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal class ValidateClickListener(
    val activity: OfferWallViewActivity,
    val impression: ResOfferwallImpression
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Log.d(OfferWallViewActivity.NAME, ValidateLogMessage(this).invoke())

        // an installed app can be converted right away, otherwise the user is asked to participate first
        if (activity.packageManager.getLaunchIntentForPackage(impression.packageName) != null) {
            activity.requestConversion(impression)
        } else {
            MessageDialog.create(activity).apply {
                message(R.string.zenrovel_string_offerwall_validate_not_installed)
                positive(ValidateDialogEvent(this@ValidateClickListener))
                negative(ValidateCancelEvent())
            }.show()
        }
    }
}
