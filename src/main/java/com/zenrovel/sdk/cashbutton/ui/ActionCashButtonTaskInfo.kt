/*
 * Builds, when invoked, a multi-line diagnostic log of the error check in the cash button task.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class ActionCashButtonTaskInfo(
    private val hasError: Boolean,
    private val layout: CashButtonLayout,
) : () -> String {

    override fun invoke(): String {
        // Values are read at invoke time, not at construction. The bottom sheet state prints as
        // null when the layout has no behavior. trimIndent removes only the shared indent and
        // leaves the pipe margins.
        val log = """
            CashButtonLayout@actionCashButtonTask -> InspectionView::hasErrorCaseCheck {
            |   hasError: $hasError,
            |   accountProviderType: ${PrefRepository.Account.providerType.name},
            |   accountPhoneNumberVerified: ${PrefRepository.Account.phoneNumberVerified},
            |   bottomSheetBehavior?.state: ${layout.bottomSheetBehavior?.state}
            }
        """.trimIndent()
        return log
    }
}
