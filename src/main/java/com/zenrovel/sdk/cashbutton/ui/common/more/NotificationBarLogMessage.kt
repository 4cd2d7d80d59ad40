/*
 * Builds a multi-line log message after the account area is bound. Each call reads the stored
 * notification bar initialize flag and the configured use setting again.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object NotificationBarLogMessage : () -> String {
    override fun invoke(): String = """
            ${MoreMainFragment.NAME} -> viewBaseProfileBind -> {
            |   PrefRepository.NotificationBar.initialize : ${PrefRepository.NotificationBar.initialize},
            |   AppConstants.Setting.NotificationBar.use: ${AppConstants.Setting.NotificationBar.use},           
            }
            """.trimIndent()
}
