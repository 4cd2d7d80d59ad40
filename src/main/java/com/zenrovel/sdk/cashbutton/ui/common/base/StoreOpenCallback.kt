/*
 * Opens the given store URL with an ACTION_VIEW intent started from the given activity. It serves
 * as the positive action of the store-review dialog built in AppBaseActivity, and a missing
 * handler app is swallowed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

internal class StoreOpenCallback(
    private val storeUrl: String,
    private val activity: AppBaseActivity<*>,
) : () -> Unit {
    override fun invoke() {
        Uri.parse(storeUrl)
            .let {
                Intent(Intent.ACTION_VIEW, it)
            }.let {
                try {
                    activity.startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    // No installed app can handle this link.
                }
            }
    }
}
