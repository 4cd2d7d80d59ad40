/*
 * Shows a row of dashboard entries, each given an equal share of the width, and reports taps back
 * through IDashboardCallback. loadDashboard drives it. The first call clears the row and fetches
 * the list from ApiApp, or builds a fixed 'more' list when cash use is off, and later calls only
 * fire onLoaded and rebind paired entries. Views are added only after the progress bar has faded
 * out. The offerwall slot is filled from offerwalls stored in PrefRepository and re-picked at
 * random on resume and refresh. onDestroy tears the row down and resets the flag, so the next load
 * rebuilds it.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResDashboard
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashboardBinding
import com.zenrovel.sdk.cashbutton.support.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.support.AnimationExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class DashboardView constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        const val NAME = "Dashboard#View"
    }

    /**
     * Set by the first loadDashboard before the request returns and cleared by onDestroy. It
     * decides whether loadDashboard rebuilds or only refreshes, and whether the posted block in
     * addDashboardItems fires onLoaded.
     */
    private var isInitialized = false

    var callbackDashboard: IDashboardCallback? = null
    /**
     * Shared by every item view. It reads callbackDashboard at tap time, so a callback assigned
     * after the items are built still receives selections, and a null one drops them.
     */
    private val callbackItemSelected = object : IDashboardItemCallback {
        override fun onSelected(itemType: DashboardItemType, itemCode: String) {
            callbackDashboard?.onSelected(itemType, itemCode)
        }
    }
    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this view at construction.
     */
    private val binding = AvtcbLyComponentDashboardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept only for a non-empty server list. refreshViewBind searches it for the partner entry of
     * a pick/purchase or banking/naverpay slot.
     */
    private var dashboardItems: List<DashboardItemEntity>? = null
    /**
     * Slot that the stored offerwall data is written into. showOfferWallItem creates one if none
     * exists.
     */
    private var offerWallItemView: DashboardItemView? = null
    /**
     * Offerwall slot of the 'more' list used when cash use is off. showOfferWallItem updates it
     * too.
     */
    private var moreOfferWallItemView: CashMoreDashboardItemView? = null

    /**
     * Builds the row from the dashboard response. A null or empty list, as on a failed request,
     * gives the fixed default set instead.
     */
    private fun addDashboardItems(dashboardItems: List<DashboardItemEntity>? = null) {
        if (dashboardItems.isNullOrEmpty()) {
            val defaultItems = listOf(DashboardItemType.DEFAULT_CASH, DashboardItemType.DEFAULT_NEWS_PICK, DashboardItemType.DEFAULT_OFFERWALL, DashboardItemType.DEFAULT_INVENTORY)
            defaultItems.forEach { binding.dashboardContent.addView(getDashItemView(itemType = it)) }
        } else {
            this.dashboardItems = dashboardItems
            // Of each pair only the first entry gets a slot. Example: with invites on, [PICK,
            // PURCHASE, BANKING, NAVERPAY] yields one PICK slot and one BANKING slot, and the
            // others stay in dashboardItems for refreshViewBind.
            var hasPickOrPurchaseItem = false
            var hasBankingOrNaverPayItem = false
            for (item in dashboardItems) {
                val itemView = when (item.itemType) {
                    DashboardItemType.PICK, DashboardItemType.PURCHASE -> {
                        if (hasPickOrPurchaseItem) continue
                        // The flag is set only when invites are on, so with invites off every PICK
                        // and PURCHASE entry gets its own slot.
                        if (AppConstants.Setting.App.invite.useInvite && (item.itemType == DashboardItemType.PICK || item.itemType == DashboardItemType.PURCHASE)) {
                            hasPickOrPurchaseItem = true
                        }
                        getDashItemView(item)
                    }

                    DashboardItemType.BANKING, DashboardItemType.NAVERPAY -> {
                        // Unlike pick/purchase, this pair is limited to one slot whether or not
                        // invites are on.
                        if (hasBankingOrNaverPayItem) continue
                        hasBankingOrNaverPayItem = true
                        getDashItemView(item)
                    }

                    // The server entry's own values are not used. The slot starts as the default
                    // offerwall with 100 and is filled later from stored offerwalls through
                    // requestDashboardOfferWall.
                    DashboardItemType.OFFERWALL -> {
                        getDashItemView(itemType = DashboardItemType.DEFAULT_OFFERWALL, itemAmount = 100).also {
                            offerWallItemView = it
                            requestDashboardOfferWall()
                        }
                    }

                    else -> {
                        getDashItemView(item)
                    }
                }
                binding.dashboardContent.addView(itemView)
            }
            // The invite slot is appended after all server entries, with a fixed amount of 500.
            if (AppConstants.Setting.App.invite.useInvite) {
                binding.dashboardContent.addView(getDashItemView(itemType = DashboardItemType.DEFAULT_FRIEND_INVITE, itemAmount = 500))
            }
        }
        // Deferred to the message queue so balances are set and onLoaded fires after the new
        // children are added. onLoaded is skipped if onDestroy reset the flag meanwhile.
        post {
            updateBalance()
            if (isInitialized) {
                callbackDashboard?.onLoaded()
            }
        }
    }

    /**
     * Builds the 'more' row from CashMoreDashboardItemView entries with no de-duplication. A null
     * list is logged and leaves the row empty.
     */
    private fun addNewDashboardItems(dashboardItems: List<DashboardItemEntity>?) {
        if (dashboardItems == null) {
            LogTracer.e { "Dashboard#View -> dashboardItems is null!" }
            return
        }
        for (item in dashboardItems) {
            val moreItemView = getMoreDashItemView(item.itemType, item.cash, item.id, item.imageUrl).also {
                if (item.itemType == DashboardItemType.OFFERWALL) {
                    moreOfferWallItemView = it
                    requestDashboardOfferWall()
                }
            }
            binding.dashboardContent.addView(moreItemView)
        }
    }

    /**
     * The defaults of -1 and empty strings mean no amount, id or image is passed, and the item
     * view decides how to show them.
     */
    private fun getDashItemView(itemType: DashboardItemType, itemAmount: Int = -1, itemId: String = "", imageUrl: String = ""): DashboardItemView {
        val itemMenu = DashboardItemView(context)
        itemMenu.setUI(itemType, itemAmount, itemId, imageUrl)
        itemMenu.setCallbackItemSelected(callbackItemSelected)
        // Width 0 with weight 1 gives every slot an equal share of the row's width, whatever the
        // count.
        itemMenu.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        return itemMenu
    }

    private fun getDashItemView(dashboardItem: DashboardItemEntity): DashboardItemView {
        return getDashItemView(dashboardItem.itemType, dashboardItem.cash, dashboardItem.id, dashboardItem.imageUrl)
    }

    private fun getMoreDashItemView(itemType: DashboardItemType, itemAmount: Int = -1, itemId: String = "", imageUrl: String = ""): CashMoreDashboardItemView {
        val itemMenu = CashMoreDashboardItemView(context)
        itemMenu.setUI(itemType, itemAmount, itemId, imageUrl)
        itemMenu.setCallbackItemSelected(callbackItemSelected)
        itemMenu.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        return itemMenu
    }

    /**
     * Runs callback only after the bar's fade-out ends. If the bar is not VISIBLE when this is
     * called, neither the fade nor the callback happens.
     */
    private fun progressDismiss(callback: () -> Unit) {
        if (binding.dashboardProgressbar.visibility == View.VISIBLE) {
            with(AnimationExtension) {
                binding.dashboardProgressbar.fadeOut(eventCallback = object : AnimationEventCallback() {
                    override fun onAnimationEnd(animation: Animation?) {
                        binding.dashboardProgressbar.visibility = View.GONE
                        callback()
                    }
                })
            }
        }
    }

    /**
     * Only acts when invites are on. Each pick/purchase or banking/naverpay slot is re-bound to
     * the last list entry of the other type of its pair. Example: with list [PICK a, PURCHASE b],
     * the slot showing a is set to b. With no entry of the partner type, the slot keeps its data.
     */
    private fun refreshViewBind() {
        if (AppConstants.Setting.App.invite.useInvite) {
            for (index in 0 until binding.dashboardContent.childCount) {
                val childView = binding.dashboardContent.getChildAt(index)
                (childView as? DashboardItemView)?.let { child ->
                    when (child.itemType) {
                        DashboardItemType.PICK -> {
                            dashboardItems?.lastOrNull { item -> item.itemType == DashboardItemType.PURCHASE }?.let { item -> child.setUI(dashboardItem = item) }
                        }

                        DashboardItemType.PURCHASE -> {
                            dashboardItems?.lastOrNull { item -> item.itemType == DashboardItemType.PICK }?.let { item -> child.setUI(dashboardItem = item) }
                        }

                        DashboardItemType.BANKING -> {
                            dashboardItems?.lastOrNull { item -> item.itemType == DashboardItemType.NAVERPAY }?.let { item -> child.setUI(dashboardItem = item) }
                        }
                        DashboardItemType.NAVERPAY -> {
                            dashboardItems?.lastOrNull { item -> item.itemType == DashboardItemType.BANKING }?.let { item -> child.setUI(dashboardItem = item) }
                        }

                        else -> {
                            // pick/purchase/banking/naverpay 외의 아이템
                        }
                    }
                }
            }
            // The offerwall slot is re-picked on refresh only inside the invite branch.
            showOfferWallItem()
        }
    }

    private fun requestDashboard() {
        // The bar is shown with a delay. Both outcomes add views only through progressDismiss, so
        // the row is filled once the bar has faded out.
        ViewExtension.toVisible(view = binding.dashboardProgressbar, delay = true)
        if (CashButtonSetting.allowCashUse) {
            ApiApp.getDashboard(callback = object : IEnvelopeCallback<ResDashboard> {
                override fun onFailure(failure: EnvelopeFailure) {
                    // On failure no list is passed, so the default items are shown.
                    progressDismiss { addDashboardItems() }
                }

                override fun onSuccess(success: ResDashboard) {
                    progressDismiss { addDashboardItems(dashboardItems = success.dashboardItems) }
                }
            })
        } else {
            // 캐시 사용이 불가능한 경우 더보기 목록
            val moreItems = ArrayList<DashboardItemEntity>().also {
                it.add(DashboardItemEntity(itemType = DashboardItemType.OFFERWALL))
                it.add(DashboardItemEntity(itemType = DashboardItemType.FEED))
                it.add(DashboardItemEntity(itemType = DashboardItemType.EXCHANGE))
                it.add(DashboardItemEntity(itemType = DashboardItemType.MENU_MORE))
            }
            // This path never calls addDashboardItems, so its posted updateBalance and onLoaded do
            // not run here.
            progressDismiss { addNewDashboardItems(moreItems) }
        }
    }

    /**
     * The sync result is handed to showOfferWallItem as checkAdvertiseID. True asks for another
     * sync if nothing is stored, and false falls back to the default slot.
     */
    private fun requestDashboardOfferWall() {
        AppDataStore.DashBoard.synchronization { showOfferWallItem(it) }
    }

    /**
     * Reads the offerwalls saved in PrefRepository and shows a random one in both offerwall slots.
     */
    private fun showOfferWallItem(checkAdvertiseID: Boolean = true) {
        if (this.offerWallItemView == null) {
            this.offerWallItemView = getDashItemView(itemType = DashboardItemType.DEFAULT_OFFERWALL, itemAmount = 100)
        }
        val dashboardOfferWallItems = ResDashboardOfferWall()
        dashboardOfferWallItems.parser(PrefRepository.DashBoard.offerWalls)
        // When nothing is stored, the stored offerwalls are reset. Then either another sync is
        // requested or, when checkAdvertiseID is false, the default slot with 100 is shown.
        if (dashboardOfferWallItems.dashboardOfferWallItems.size == 0) {
            PrefRepository.DashBoard.resetOfferwalls()
            if (checkAdvertiseID) {
                requestDashboardOfferWall()
            } else {
                this.offerWallItemView?.setUI(itemType = DashboardItemType.DEFAULT_OFFERWALL, itemAmount = 100)
            }
            return
        }
        // Math.random() is in [0, 1), so the index covers 0 to size-1. Example: size 3 and 0.7
        // give 2.1, truncated to 2.
        val random = (dashboardOfferWallItems.dashboardOfferWallItems.size * Math.random()).toInt()
        val offerWall = dashboardOfferWallItems.dashboardOfferWallItems[random]
        LogTracer.i { "Dashboard#View -> showOfferWallItem -> size = ${dashboardOfferWallItems.dashboardOfferWallItems.size} $random ${offerWall.title} checkAdvertiseID" }
        this.offerWallItemView?.setUI(itemType = DashboardItemType.OFFERWALL, itemAmount = offerWall.amount, itemId = offerWall.itemID, imageUrl = offerWall.imageUrl)
        this.moreOfferWallItemView?.setUI(itemType = DashboardItemType.OFFERWALL, itemAmount = offerWall.amount, itemId = offerWall.itemID, imageUrl = offerWall.imageUrl)
    }

    /**
     * The first call after creation or onDestroy clears the row, starts the request and sets the
     * flag at once, so calls made before the response only refresh. Later calls report loaded at
     * once and rebind paired slots without a new request.
     */
    fun loadDashboard() {
        if (isInitialized) {
            callbackDashboard?.onLoaded()
            refreshViewBind()
        } else if (isInitialized.not()) {
            binding.dashboardContent.removeAllViews()
            requestDashboard()
            isInitialized = true
        }
    }

    /**
     * Children are destroyed now, but their removal is posted. isInitialized is cleared so the
     * next loadDashboard rebuilds.
     */
    fun onDestroy() {
        for (index in 0 until binding.dashboardContent.childCount) {
            val childView = binding.dashboardContent.getChildAt(index)
            (childView as? DashboardItemView)?.destroy()
        }
        // Removal runs on a later pass of the message queue, after this method returns.
        post {
            binding.dashboardContent.removeAllViews()
        }
        isInitialized = false
    }

    /**
     * Re-picks the offerwall from stored data on each resume, which may show a different random
     * entry.
     */
    fun onResume() {
        showOfferWallItem()
    }

    /**
     * Only DashboardItemView children are updated, and other children are skipped.
     */
    fun updateBalance() {
        for (index in 0 until binding.dashboardContent.childCount) {
            val childView = binding.dashboardContent.getChildAt(index)
            (childView as? DashboardItemView)?.updateBalance()
        }
    }
}
