/*
 * Picks the screen to open after start and ignores its Boolean argument. Inspection mode wins
 * first. Cash-button mode then opens either the custom activity or a layout handed to
 * buttonCallback. Otherwise a non-guest account opens CashMoreMainActivity and reports success to
 * channelingCallback.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.cashbutton.CashButtonMainActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMoreMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity

/**
 * [StartRouteHandler]
 * Zenrovel Internal Use
 */
internal class StartRouteHandler(
    private val activity: Activity,
    private val buttonCallback: ICashButtonCallback?,
    private val channelingCallback: ICashButtonChannelingCallback?,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (ZenrovelSDK.inspecting) {
            InspectionActivity.start(activity)
        } else if (ZenrovelSDK.isCashButton) {
            // In custom mode only the activity is launched and buttonCallback is not invoked.
            if (ZenrovelSDK.useCustomCashButton) {
                CashButtonMainActivity.start(activity)
            } else {
                val layout = CashButtonLayout(activity, buttonCallback)
                buttonCallback?.onSuccess(layout)
            }
        } else if (PrefRepository.Account.providerType != UserProviderType.GUEST) {
            CashMoreMainActivity.start(activity)
            channelingCallback?.onSuccess()
        } else {
            channelingCallback?.onFailure()
        }
    }

}
