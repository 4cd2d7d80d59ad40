/*
 * Turns a landing type and an optional detail string into navigation. executeLanding starts the
 * matching SDK screen from the given Activity, while requestLanding only resolves a raw type value
 * and emits it through FlowerBroadcast.landing. Several types open the same dashboard activity and
 * differ only in the bottom tab that their MainParcel selects. The nested Broadcaster builds
 * action names whose prefix depends on whether CashButtonSetting is initialized, and it rebuilds
 * them on every read.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuTabItem
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteFriendMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity

object LandingHelper {
    private const val SourceName = "LandingHelper"
    /**
     * The meaning of landingDetail depends on the type: a tab value for NEWS_PICK, the value
     * wrapped in NoticeParcel for NOTICE, and a URI for EXTERNAL_LINK. Every other branch ignores
     * it, so the empty default is enough for those types.
     */
    fun executeLanding(activity: Activity, appLandingType: AppLandingType, landingDetail: String = "") {
        when (appLandingType) {
            AppLandingType.OFFERWALL -> {
                AvtDashBoardMainActivity.start(activity, MainParcel(BottomTabMenuType.OFFERWALL))
            }
            AppLandingType.NEWS_PICK -> {
                // Only an exact match with the NEWS tab value opens the news tab. Any other
                // detail, including the empty default, opens the feed tab.
                val menuType = if (landingDetail == MainMenuTabItem.TabType.NEWS.value) {
                    BottomTabMenuType.NEWS
                } else {
                    BottomTabMenuType.FEED
                }
                AvtDashBoardMainActivity.start(activity, MainParcel(menuType))
            }
            AppLandingType.USE_CASH -> {
                AvtDashBoardMainActivity.start(activity, MainParcel(BottomTabMenuType.USE))
            }
            AppLandingType.INVENTORY -> {
                AvtDashBoardMainActivity.start(activity, MainParcel(BottomTabMenuType.INVENTORY))
            }
            AppLandingType.NOTICE -> {
                // An empty detail opens the notice list. Any other value is passed in a
                // NoticeParcel and opens that single notice.
                if (landingDetail.isEmpty()) {
                    NoticeListActivity.start(activity)
                } else {
                    NoticeViewActivity.start(activity, NoticeParcel(landingDetail))
                }
            }
            AppLandingType.INVITE -> {
                InviteFriendMainActivity.start(activity)
            }
            AppLandingType.ROULETTE -> {
                RouletteListActivity.start(activity)
            }
            AppLandingType.PICK -> {
                // PICK and BANKING open different activities but both pass UseCashParcel(false).
                PickMainActivity.start(activity, UseCashParcel(false))
            }
            AppLandingType.BANKING -> {
                BankingMainActivity.start(activity, UseCashParcel(false))
            }
            AppLandingType.EXTERNAL_LINK -> {
                // An empty detail does nothing. A URI that no installed app can view is
                // ignored.
                if (landingDetail.isNotEmpty()) {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(landingDetail)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
            else -> {
                // A type without its own branch does nothing here. The null is only the value of
                // the when expression and is discarded.
                null
            }
        }
    }

    /**
     * Starts no screen itself. The raw value is converted with AppLandingType.from, and the
     * resolved type is emitted together with the detail through FlowerBroadcast.landing.
     */
    fun requestLanding(value: String, landingDetail: String) {
        val landingType = AppLandingType.from(value)
        FlowerBroadcast.landing(landingType, landingDetail)
    }

    object Broadcaster {
        /**
         * Recomputed on each access. After CashButtonSetting is initialized, it is the device
         * Android ID and the app ID joined by a colon; before that, it is the fixed word action.
         */
        private val actionPrefix: String
            get() = CashButtonSetting.let {
                if (it.isInitialized) "${AppConstants.Device.androidID}:${it.appID}" else "action"
            }

        /**
         * Each name is the prefix followed by a fixed suffix; for example, before initialization
         * this one reads action:landing:close:box. Because these are getters, a name read before
         * initialization does not equal the same name read after it.
         */
        val CLOSE_BOX: String get() = "$actionPrefix:landing:close:box"
        val LANDING_LAUNCHED_CASH_ROULETTE: String get() = "$actionPrefix:landing:launched:cash-roulette"
        val LANDING_LAUNCHED_CASH_BOX: String get() = "$actionPrefix:landing:launched:cash-box"
        val LANDING_LAUNCHED_CASH_BOX_VIEW: String get() = "$actionPrefix:landing:launched:cash-box-view"
        val LANDING_LAUNCHED_ATTENDANCE_BOX: String get() = "$actionPrefix:landing:launched:attendance-box"
        val LANDING_LAUNCHED_POP_POP_BOX: String get() = "$actionPrefix:landing:launched:pop-pop-box"
        val LANDING_LAUNCHED_CASH_BUTTON: String get() = "$actionPrefix:landing:launched:cash-button"
    }
}
