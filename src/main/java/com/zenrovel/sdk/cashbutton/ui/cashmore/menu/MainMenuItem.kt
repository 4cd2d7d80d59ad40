/*
 * Builds one section of a main menu screen from a server menu entry. The entry's type string picks
 * a MenuType, which sets the section title, the background colour, the row layout and which
 * content builder runs. List-style types fill a list container with MainMenuListItem rows, while
 * the winner, invite, CPC and native-ad types each add one custom view to the item container. The
 * view starts hidden, and show runs the initializer callback and schedules a scale-in animation.
 * The host is expected to forward onPause, onResume, onDestroy and scroll offsets so the banner,
 * CPC view, rolling winners and list rows can react.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.menu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.zenvitec.IBuzzNativeAdEvent
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.WinnerRollingView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.NativeBannerViewS2S
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall
import com.zenrovel.sdk.cashbutton.databinding.AvtCmMainMenuItemBaseBinding
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.animationHeight
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHelper
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.item.MainMenuCpcItem
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.item.MainMenuListItem
import com.zenrovel.sdk.support.ui.widget.scrollview.ScrollOffsetListener

/**
 * position sets the show-animation delay. initializerCallback runs only when content was built:
 * for list types that means at least one row, and for single-view types it is always. A NONE entry
 * builds nothing and never calls it.
 */
@SuppressLint("ViewConstructor")
internal class MainMenuItem(context: Context, var position: Int, var itemEntity: ResMain.MainMenuItemEntity, initializerCallback: (MainMenuItem) -> Unit = {}) : BaseFrameLayout<AvtCmMainMenuItemBaseBinding>(context), ScrollOffsetListener {

    private val sourceName = "MainMenuItem"
    // Any unknown type string maps to NONE, which matches neither branch in init, so the item
    // stays hidden.
    val itemType = MenuType.from(itemEntity.itemType)
    // Each of these three is set only by its matching builder and stays null otherwise, which
    // turns the lifecycle forwards below into no-ops.
    var winnerRollingView: WinnerRollingView? = null
    var nativeBannerView: NativeBannerViewS2S? = null
    var rewardCpcBannerView: MainMenuCpcItem? = null

    // Only CashExchange gets the currency name plus a trailing space as a title prefix; every
    // other type gets an empty prefix.
    private fun getCurrencyName() = if (itemType == MenuType.CashExchange) "${AppConstants.Setting.AppInfo.currencyName} " else ""

    init {
        binding?.avtCmWucTvSection?.text = "${getCurrencyName()}${itemType.title}"
        // Winner, BuzzADNative, RewardCpc, Invite and NONE have empty titles, so their section
        // header is removed from the layout.
        binding?.avtCmWucTvSection?.visibility = if (itemType.title.isNotEmpty()) VISIBLE else GONE
        LogTracer.i(sourceName) {
            """MainMenuItem.init { pos: $position, type: ${itemType.value}, background: ${itemType.backgroundColor} }"""
        }
        // RewardCpc declares an empty colour, so it keeps the layout's own background instead of
        // passing an empty string to parseColor.
        if (itemType.backgroundColor.isNotEmpty()) {
            binding?.avtCmWucLyItemContainer?.setBackgroundColor(Color.parseColor(itemType.backgroundColor))
        }
        // The click listener is attached only when the context is an Activity, and it lands on the
        // tab named by the type's value string.
        if (context is Activity) {
            this.setOnClickListener { MainMenuHelper.landingTab((context as Activity), itemType.value) }
        }
        // Every item starts hidden; show is the only path here that triggers the reveal animation.
        visibility = GONE

        when (itemType) {
            MenuType.Ticket, MenuType.News, MenuType.Offerwalls, MenuType.Roulette, MenuType.CashExchange, MenuType.CashUse -> {
                // viewType.value is passed as the orientation, and ListType's values match
                // LinearLayout's VERTICAL (1) and HORIZONTAL (0) constants.
                this.setListView(itemEntity.viewType.value) { updated ->
                    if (updated) {
                        // With no rows, updated is false, so the item stays hidden and
                        // initializerCallback is skipped.
                        show { initializerCallback(this@MainMenuItem) }
                    }
                }
            }

            MenuType.Winner, MenuType.Invite, MenuType.RewardCpc, MenuType.BuzzADNative -> {
                // setView always invokes its callback, so these types are shown even before their
                // content loads; the BuzzAD builder separately controls its own visibility.
                this.setView {
                    LogTracer.i(sourceName) { "MainMenuItem -> setView" }
                    show {
                        LogTracer.i(sourceName) { "MainMenuItem -> setView::show" }
                        initializerCallback(this@MainMenuItem)
                    }
                }
            }

            else -> {}
        }
    }

    // Each row inflates the layout resource of this section's type, so all rows in one section
    // share a layout.
    private fun getItemView(index: Int, itemEntity: ResMain.MainMenuListItemEntity): View {
        return MainMenuListItem(context = context, index = index, itemEntity = itemEntity, layoutRes = this.itemType.itemResID)
    }

    private fun setListView(
        orientation: Int = 1,
        callback: (updated: Boolean) -> Unit = {},
    ) {
        // A non-empty server list is used as is; the fallback block below runs only when it is
        // empty.
        val listItems = itemEntity.listEntity.ifEmpty {
            if (itemType == MenuType.Offerwalls) {
                // without list entries, the offerwall menu shows up to three stored dashboard offerwalls
                ArrayList<ResMain.MainMenuListItemEntity>().apply list@{
                    ResDashboardOfferWall().apply {
                        // This reads the dashboard offerwalls kept in PrefRepository, so the
                        // fallback shows only what was stored earlier.
                        parser(PrefRepository.DashBoard.offerWalls)
                        LogTracer.i(sourceName) { """MainMenuItem -> setListView { type: ${this@MainMenuItem.itemType.value}, size: ${dashboardOfferWallItems.size} }""" }
                        dashboardOfferWallItems.forEachIndexed { index, item ->
                            if (index < 3) {
                                this@list.add(
                                    ResMain.MainMenuListItemEntity(
                                        itemID = item.itemID,
                                        title = item.title,
                                        amount = item.amount,
                                        actionBgColor = item.actionBGColor,
                                        itemType = this@MainMenuItem.itemType.value,
                                        imageUrl = item.imageUrl
                                    )
                                )
                            }
                        }
                        LogTracer.i(sourceName) { """MainMenuItem -> setListView { type: ${this@MainMenuItem.itemType.value}, size: ${dashboardOfferWallItems.size} }""" }
                    }
                }.also {
                    // This is a non-local return from setListView, so an empty fallback leaves any
                    // rows already in the container untouched.
                    if (it.isEmpty()) {
                        return callback(false)
                    }
                }
            } else {
                // Any list type other than Offerwalls with an empty list reports false and builds
                // nothing.
                return callback(false)
            }
        }
        LogTracer.i(sourceName) { """MainMenuItem -> setListView { type: ${itemType.value}, size: ${listItems.size} }""" }
        binding?.avtCmWucLyListItemContainer?.orientation = orientation
        // Clearing first makes a rebuild replace the rows instead of appending duplicates, which
        // matters because onResume rebuilds Offerwalls.
        binding?.avtCmWucLyListItemContainer?.removeAllViews()
        listItems.forEachIndexed { index, item ->
            binding?.avtCmWucLyListItemContainer?.addView(getItemView(index, item))
        }
        callback(true)
    }

    private fun setWinner() {
        // The winner section does not use the list container; the rolling view goes into the item
        // container at a fixed height taken from a dimension resource.
        binding?.avtCmWucLyListItemContainer?.visibility = GONE
        winnerRollingView = WinnerRollingView(context).also {
            it.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.resources.getDimension(R.dimen.avt_cm_dimen_main_winner_height).toInt()
            )
            it.request()
        }
        binding?.avtCmWucLyItemContainer?.addView(winnerRollingView)
    }

    private fun setInvite() {
        binding?.avtCmWucLyItemContainer?.addView(
            LayoutInflater.from(context).inflate(itemType.itemResID, null).also {
                it.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    context.resources.getDimension(R.dimen.avt_cm_dimen_main_invite_height).toInt()
                )
            }
        )
    }

    private fun setBuzzAD() {
        LogTracer.i(sourceName) { "MainMenuItem -> ${itemType.title} -> setBuzzAD()" }
        // The target height is read up front so that onAdLoaded can expand to it later.
        val height = context.resources.getDimension(R.dimen.avtcb_dimen_native_ad_height).toInt()
        this.visibility = GONE
        // The container is collapsed to zero height and the item hidden until the ad reports a
        // load.
        binding?.avtCmWucLyItemContainer?.animationHeight(0, 0)
        this.nativeBannerView = NativeBannerViewS2S(context).apply {
            this.loadType = NativeBannerViewS2S.LoadType.MAIN
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setEventListener(object : IBuzzNativeAdEvent {
                override fun onAdLoaded() {
                    LogTracer.i(sourceName) { "MainMenuItem -> ${itemType.title} -> BuzzAD -> onAdLoaded()" }
                    // On load, the container grows to the native-ad height and the item becomes
                    // visible.
                    this@MainMenuItem.binding?.avtCmWucLyItemContainer?.animationHeight(height)
                    this@MainMenuItem.visibility = VISIBLE
                }

                override fun onLoadError() {
                    LogTracer.i(sourceName) { "MainMenuItem -> ${itemType.title} -> BuzzAD -> onLoadError()" }
                    // On error, the collapse is posted to the banner's message queue, and the item
                    // is hidden only after the height animation finishes.
                    this@MainMenuItem.nativeBannerView?.post {
                        this@MainMenuItem.binding?.avtCmWucLyItemContainer?.animationHeight(0) {
                            this@MainMenuItem.visibility = GONE
                        }
                    }
                }

                override fun onRewarded() {}
            })
        }
        binding?.avtCmWucLyItemContainer?.addView(nativeBannerView)
    }

    private fun setRewardCpc() {
        // The CPC card gets square corners.
        binding?.avtCmWucLyCardView?.radius = 0F
        rewardCpcBannerView = MainMenuCpcItem(context)
        binding?.avtCmWucLyItemContainer?.addView(rewardCpcBannerView)
    }

    private fun setView(callback: () -> Unit = {}) {
        when (itemType) {
            MenuType.Winner -> this.setWinner()
            MenuType.Invite -> this.setInvite()
            MenuType.RewardCpc -> this.setRewardCpc()
            MenuType.BuzzADNative -> this.setBuzzAD()
            else -> {}
        }
        // The callback runs after the synchronous setup, whether or not the content has loaded
        // yet.
        callback()
    }

    fun onDestroy() {
        // The rolling view is stopped before the binding's view tree is recycled.
        this.winnerRollingView?.destroy()
        AppConstants.Recycle.recursiveRecycle(this.binding?.root)
    }

    fun onPause() {
        // The banner is released on pause, and onResume requests a fresh ad, so an ad load happens
        // on every resume.
        this.nativeBannerView?.release()
        this.rewardCpcBannerView?.onPause()
    }

    fun onResume() {
        this.nativeBannerView?.requestAD()
        this.nativeBannerView?.onResume()
        this.rewardCpcBannerView?.onResume()
        // Offerwalls is rebuilt on resume so newly stored offerwalls appear. It always uses
        // vertical orientation whatever viewType says, and with the default no-op callback it
        // never reveals a hidden item.
        if (itemType == MenuType.Offerwalls) {
            this.setListView(1)
        }
    }

    // The scroll offset is forwarded, with this section's type, only to MainMenuListItem children;
    // any other child view is skipped.
    override fun onScrollOffset(position: Float) {
        binding?.avtCmWucLyListItemContainer?.apply {
            (0 until this.childCount).forEach {
                val view = this.getChildAt(it)
                LogTracer.i(sourceName) { "MainMenuItem -> onScrollOffset $itemType isMenuListItem : ${view is MainMenuListItem}" }
                if (view is MainMenuListItem) {
                    view.onScrollOffset(itemType, position)
                }
            }
        }
    }

    fun show(onShowCallback: () -> Unit = {}) {
        LogTracer.i(sourceName) { "MainMenuItem ${itemType.value} $position -> show ? ${visibility == VISIBLE}" }
        // An already visible item returns early, so the callback and the animation are not
        // repeated.
        if (visibility == VISIBLE) {
            return
        }
        onShowCallback()
        // The delay staggers sections by position, for example 300 ms for position 3, and the
        // scale-in itself lasts 100 ms.
        this.postDelayed(
            {
                this.scaleIn(
                    1F,
                    1F,
                    0.8F,
                    1F,
                    0F,
                    1F,
                    duration = 100
                ) {}
            },
            (position * 100).toLong()
        )
    }

    // The Int values line up with the orientation integers passed to setListView.
    enum class ListType(val value: Int) {
        VERTICAL(1), HORIZONTAL(0), NONE(-99)
    }

    @Suppress("SpellCheckingInspection", "LocalVariableName")
    enum class MenuType(val value: String, val title: String = "", val backgroundColor: String = "#FFFFFF", @LayoutRes val itemResID: Int = 0) {
        NONE("none"),
        Winner("winner", backgroundColor = "#DBE8F5"),
        Offerwalls("offerwall", title = ("캐시 빠르게 모으기").getInAppPointName(), itemResID = R.layout.avt_cm_main_menu_item_offerwall_list_row),
        CashUse("cashUse", title = ("모은 캐시를 다양하게 이용").getInAppPointName(), backgroundColor = "#D2F5EB", itemResID = R.layout.avt_cm_main_menu_item_use_list_row),
        CashExchange("exchange", title = "전환하기", itemResID = R.layout.avt_cm_main_menu_item_exchange_list_row),
        Ticket("ticket", title = "티켓얻기", itemResID = R.layout.avt_cm_main_menu_item_ticket_list_row),
        Roulette("roulette", title = ("룰렛 돌리고 캐시 받기").getInAppPointName(), itemResID = R.layout.avt_cm_main_menu_item_roulette_list_row),
        News("news", title = ("뉴스보고 캐시적립").getInAppPointName(), itemResID = R.layout.avt_cm_main_menu_item_news_list_row),
        BuzzADNative("benefit"),
        /**
         * An empty background tells init to skip setting a colour.
         */
        RewardCpc("cpc", backgroundColor = ""),
        Invite("invite", backgroundColor = "#FFFAD1", itemResID = R.layout.avt_cm_main_menu_item_invite); // 친구 초대

        companion object {
            /**
             * This is an exact, case-sensitive match, so "Winner" does not match "winner" and
             * yields NONE.
             */
            fun from(value: String): MenuType = values().firstOrNull { it.value == value } ?: NONE
        }

        /**
         * Unlike from, this comparison ignores case.
         */
        fun equals(other: String) = this.value.equals(other, ignoreCase = true)
    }

}
