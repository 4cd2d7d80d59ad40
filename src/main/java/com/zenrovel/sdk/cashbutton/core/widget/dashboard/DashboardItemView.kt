/*
 * Inflates its row binding into itself and keeps the tile's type, item id and amount from setUI.
 * The click listener set once in init reads these fields at tap time, so it reports the latest
 * setUI. updateBalance redraws the amount and can be called again when the balance changes.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.databinding.AvtCmDashboardItemRowBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale

/**
 * One dashboard tile: its icon, title and amount (the cash balance for the cash tile). A tap
 * reports the tile's type and item id to the dashboard.
 */
open class DashboardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = AvtCmDashboardItemRowBinding.inflate(LayoutInflater.from(context), this, true)
    private var callbackItemSelected: IDashboardItemCallback? = null

    var itemType: DashboardItemType = DashboardItemType.NONE
        private set
    private var itemCode: String = ""
    /**
     * -1 means no amount: updateBalance hides the amount view for any negative value.
     */
    private var itemAmount: Int = -1

    init {
        setOnClickListener { callbackItemSelected?.onSelected(itemType, itemCode) }
    }

    fun setCallbackItemSelected(callback: IDashboardItemCallback) {
        this.callbackItemSelected = callback
    }

    fun setUI(itemType: DashboardItemType, itemAmount: Int = -1, itemId: String = "", imageUrl: String = "") {
        this.itemType = itemType
        this.itemCode = itemId
        this.itemAmount = itemAmount
        binding.avtCmMmItemTvTitle.text = context.getString(titleOf(itemType)).getInAppPointName()
        // With an empty url the icon is left as it is, which may be an image from an earlier setUI
        // when the view is reused.
        if (imageUrl.isNotEmpty()) {
            Glide.with(context).load(imageUrl).into(binding.avtCmDashBoardIvIcon)
        }
        updateBalance()
    }

    fun setUI(dashboardItem: DashboardItemEntity) {
        // The server's name, when given, replaces the built-in title after the first setUI has set
        // it.
        setUI(dashboardItem.itemType, dashboardItem.cash, dashboardItem.id, dashboardItem.imageUrl)
        if (dashboardItem.name.isNotEmpty()) {
            binding.avtCmMmItemTvTitle.text = dashboardItem.name
        }
    }

    /**
     * The cash tile follows the cash balance; other tiles keep the amount they were given (none
     * when it is negative).
     */
    fun updateBalance() {
        // Only the cash tile reads AppDataStore.Cash.balance, at the time of this call. For
        // example, a tile set with amount -1 hides its amount, and one set with 0 shows it.
        val amount = if (itemType == DashboardItemType.DEFAULT_CASH) AppDataStore.Cash.balance else itemAmount
        binding.avtCmMmItemIvAmount.visibility = if (amount >= 0) View.VISIBLE else View.GONE
        // The description joins the current title text and the amount formatted with toLocale, and
        // is cleared when no amount shows.
        binding.avtCmMmItemTvTitle.contentDescription = if (amount >= 0) "${binding.avtCmMmItemTvTitle.text} ${amount.toLocale}" else null
        binding.avtCmMmItemTvTitle.tag = amount
    }

    fun destroy() {
        callbackItemSelected = null
        // Removing the listener as well means taps after destroy reach no callback, even one set
        // again later.
        setOnClickListener(null)
    }

    /**
     * Both offer wall types share one title, and any type not listed, NONE included, falls back to
     * the more title.
     */
    private fun titleOf(type: DashboardItemType): Int = when (type) {
        DashboardItemType.DEFAULT_CASH -> R.string.zenrovel_string_dashboard_cash
        DashboardItemType.DEFAULT_OFFERWALL, DashboardItemType.OFFERWALL -> R.string.zenrovel_string_dashboard_offerwall
        DashboardItemType.DEFAULT_NEWS_PICK -> R.string.zenrovel_string_dashboard_news
        DashboardItemType.DEFAULT_INVENTORY -> R.string.zenrovel_string_dashboard_inventory
        DashboardItemType.DEFAULT_FRIEND_INVITE -> R.string.zenrovel_string_dashboard_invite
        else -> R.string.zenrovel_string_dashboard_more
    }
}
