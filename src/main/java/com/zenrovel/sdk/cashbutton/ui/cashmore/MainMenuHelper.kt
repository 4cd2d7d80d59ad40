/*
 * Turns a menu value from the server into a landing or an activity start. Most values go through
 * LandingHelper with an AppLandingType, while the roulette-related values and the exchange tab
 * start their activities directly.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuTabItem
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity

/**
 * Opens the screen behind a channeling main-menu card or tab (MainMenuItem, MainMenuTabItem) from
 * the value the server gave it; an unknown value does nothing.
 */
internal object MainMenuHelper {

    /**
     * value is matched against both tab types and card types, so one call serves both kinds; if
     * two constants shared a value, the first matching branch would win.
     */
    fun landingTab(activity: Activity, value: String) {
        LogTracer.i { "MainMenuHelper -> landingTab { value: $value }" }
        when (value) {
            MainMenuTabItem.TabType.OFFER_WALL.value,
            MainMenuTabItem.TabType.ACCUMULATE.value -> LandingHelper.executeLanding(activity, AppLandingType.OFFERWALL)
            // The news landing opens the NEWS tab for "news" and the FEED tab otherwise.
            MainMenuTabItem.TabType.FEED.value,
            MainMenuTabItem.TabType.NEWS.value -> LandingHelper.executeLanding(activity, AppLandingType.NEWS_PICK, value)
            MainMenuTabItem.TabType.INVENTORY.value -> LandingHelper.executeLanding(activity, AppLandingType.INVENTORY)
            MainMenuTabItem.TabType.CASH_USE.value -> LandingHelper.executeLanding(activity, AppLandingType.USE_CASH)
            MainMenuTabItem.TabType.INVITE.value -> LandingHelper.executeLanding(activity, AppLandingType.INVITE)
            MainMenuTabItem.TabType.ROULETTE.value,
            MainMenuItem.MenuType.Winner.value -> RouletteListActivity.start(activity)
            MainMenuItem.MenuType.Ticket.value -> RouletteListActivity.start(activity, showTicketAcquire = true)
            // The exchange screen gets a UseCashParcel built with its no-argument constructor.
            MainMenuTabItem.TabType.EXCHANGE.value -> ExchangeMainActivity.start(activity, UseCashParcel())
            else -> Unit
        }
    }
}
