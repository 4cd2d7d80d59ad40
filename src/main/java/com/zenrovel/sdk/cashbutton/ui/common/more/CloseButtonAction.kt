/*
 * Turns a view click into closing the given dashboard activity; the fragment uses it as its header
 * close handler.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import android.view.View
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

internal class CloseButtonAction(private val activity: AvtDashBoardMainActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.actionClose()
    }
}
