package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet

/**
 * A dashboard tile of the "more" list shown when cash use is off (offer wall, feed, exchange,
 * more menu); it behaves like the dashboard's own tiles.
 */
class CashMoreDashboardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DashboardItemView(context, attrs)
