/*
 * Builds one main-menu tab view from a server menu entry. The entry's itemType string selects a
 * TabType, whose title and icon fill the binding. A click passes that type's value to
 * MainMenuHelper.landingTab, but only when the view's context is an Activity. onDestroy clears the
 * view through onClearView and ignores any failure.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.menu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtCmMainMenuItemTabBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHelper

@SuppressLint("ViewConstructor")
class MainMenuTabItem internal constructor(context: Context, attrs: AttributeSet? = null, internal val tabItemEntity: ResMain.MainMenuItemEntity) :
    BaseFrameLayout<AvtCmMainMenuItemTabBinding>(context, attrs) {
    /**
     * value matches the server's itemType. Entries without their own title and icon, such as NONE,
     * get an empty title and the offerwall icon.
     */
    enum class TabType(val value: String, val title: String = "", val iconResID: Int = R.drawable.avt_cm_ir_menu_external_offerwall) {
        NONE("none"),
        FEED("feed", "피드적립", R.drawable.avt_cm_ir_menu_feed),
        NEWS("news", "뉴스적립", R.drawable.avt_cm_ir_menu_news),
        INVITE("invite", "친구초대", R.drawable.avt_cm_ir_menu_invite),
        /**
         * These titles are computed once, when the enum is first initialized, so later changes to
         * the point or currency names do not reach them.
         */
        CASH_USE("cashUse", "캐시사용".getInAppPointName(), R.drawable.avt_cm_ir_menu_use),
        EXCHANGE("exchange", "${AppConstants.Setting.AppInfo.currencyName} 전환", R.drawable.avt_cm_dashboard_exchange),
        ROULETTE("roulette", "룰렛", R.drawable.avt_cm_ir_menu_roulette),
        OFFER_WALL("offerwall", "충전소", R.drawable.avt_cm_ir_menu_external_offerwall),
        ACCUMULATE("cashAccumulate", "캐시적립".getInAppPointName(), R.drawable.avt_cm_ir_menu_accumulate),
        INVENTORY("inventory", "보관함", R.drawable.avt_cm_ir_menu_inventory);

        companion object {
            /**
             * The match is exact and case-sensitive, so "Feed" or an empty string gives NONE
             * rather than FEED.
             */
            fun from(value: String) = values().firstOrNull { it.value == value } ?: NONE
        }

        /**
         * This overloads equals rather than overriding Any.equals. It ignores case, so "FEED"
         * matches FEED.
         */
        fun equals(other: String): Boolean {
            return value.equals(other, true)
        }
    }

    companion object {
        private const val NAME = "MainMenuTabItem"
    }

    /**
     * Resolved once per view, so later changes to tabItemEntity do not alter the tab.
     */
    val itemType: TabType = TabType.from(tabItemEntity.itemType)

    init {
        LogTracer.i { "$NAME -> init ${itemType.value} // ${itemType.title}" }
        // If binding is null, the title and icon are skipped while the click handler is still
        // installed.
        binding?.avtCmMiTvMenuItemName?.text = itemType.title
        binding?.avtCmMiIvMenuItemIcon?.setImageResource(itemType.iconResID)
        setOnClickListener {
            LogTracer.i { "$NAME -> ${itemType.value} -> setOnClickListener ${context is Activity}" }
            // Non-Activity contexts only log the tap.
            if (context is Activity) {
                MainMenuHelper.landingTab(context, itemType.value)
            }
        }
    }

    fun onDestroy() {
        // Any exception from onClearView is swallowed, so a failing cleanup never propagates to
        // the caller.
        runCatching {
            this.onClearView()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LogTracer.i { "$NAME -> onFinishInflate" }
    }
}
