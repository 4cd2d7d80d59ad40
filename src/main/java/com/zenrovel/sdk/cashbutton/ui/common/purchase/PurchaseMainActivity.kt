/*
 * Shows a list of purchasable pick items fetched from the remote API, and can open one item's
 * detail screen on its own when launched with a landing item ID. onCreate reads the parcel, sets
 * up the header and list, and calls requestPickItems. On success, the adapter is built from
 * grouped sections. If a landing ID is present, a posted action either smooth-scrolls toward that
 * item or calls landingDetailForScrollPosition. That method also runs whenever scrolling goes
 * idle, and it clicks the row once the item is within the visible range, which launches
 * PickViewActivity with a shared-element transition.
 */
package com.zenrovel.sdk.cashbutton.ui.common.purchase

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.ItemPickType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start as startActivity
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiUseCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowPurchaseContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPurchaseMainActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickViewActivity

class PurchaseMainActivity : AppBaseActivity<AvtcbLyPurchaseMainActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "PurchaseMainActivity"
        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, PurchaseMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:UseCashParcel", parcel)
            }
            // This calls the aliased core extension `start`, passing the NONE transition value.
            activity.startActivity(
                intent,
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    /**
     * Only ACTION_NAME_CASH_UPDATE is handled, and it refreshes the header balance. Every event is
     * ignored once `available` is false.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            if (available.not()) return
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding?.avtCpPmaHeader?.refreshBalance()
                }

                else -> Unit
            }
        }
    }

    /**
     * Mutable because landingItemID is set to null after the landing item is opened, so the
     * automatic open happens at most once per launch.
     */
    internal var parcel: UseCashParcel? = null
    /**
     * Null until the first successful response; landingDetailForScrollPosition returns early while
     * it is null.
     */
    private var adapter: PurchaseSectionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        parcel = extraParcel(key = "parcel:UseCashParcel")

        // The title is replaced only when the parcel says it came from the use-cash menu;
        // otherwise the header keeps its layout default.
        if (parcel?.fromUseCashMenu == true) {
            binding?.avtCpPmaHeader?.updateTitleText(title = this.getString(R.string.zenrovel_string_use).getInAppPointName())
        }

        binding?.avtCpPmaHeader?.actionBack(action = { this@PurchaseMainActivity.finish() })

        // The `apply` returns the list view itself, so the LOADING status is set on it after
        // configuration; a null binding skips all of this.
        binding?.avtCpPmaPurchaseItemList?.apply {
            setListLayoutManager(layout = LinearLayoutManager(this@PurchaseMainActivity))
            setListHasFixedSize(hasFixedSize = false)
            setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Rechecking only when the list settles means a smooth scroll started in
                    // onSuccess ends by attempting to open the landing item.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        this@PurchaseMainActivity.landingDetailForScrollPosition()
                    }
                }
            })
        }?.status = ComplexListView.ComplexStatus.LOADING

        // Retry reissues the same request, which builds a fresh adapter on success.
        binding?.avtCpPmaPurchaseItemList?.actionRetry(action = {
            this@PurchaseMainActivity.requestPickItems()
        })

        requestPickItems()
    }

    private fun requestPickItems() {
        // The dialog is shown on every request, and both callbacks dismiss it. Failure does
        // nothing else here.
        loadingDialog?.show()
        ApiUseCash.getPickItems(type = ItemPickType.PURCHASE, callback = object :
                IEnvelopeCallback<ResPickItems> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Callbacks return before touching views or the dialog once the activity is no
                // longer available.
                if (available.not()) return
                loadingDialog?.dismiss()
            }

            override fun onSuccess(success: ResPickItems) {
                if (available.not()) return
                loadingDialog?.dismiss()

                // Each success replaces the adapter entirely, so positions are always computed
                // against the latest sections.
                adapter = PurchaseSectionAdapter(sections = PickGroupEntity.makePurchaseList(pickItems = success.pickList))
                adapter?.run {
                    binding?.avtCpPmaPurchaseItemList?.setListAdapter(adapter = this)
                    parcel?.landingItemID?.let { pickItemID ->
                        // scroll towards the landing item, or open it when it is already on screen
                        binding?.avtCpPmaPurchaseItemList?.requestListPost(action = {
                            try {
                                // The index is -1 when the ID is absent. With childCount 0, -1 >=
                                // 0 is false, so control goes to the else branch, whose method
                                // itself ignores -1.
                                val index = this@run.getPositionForPurchaseID(pickItemID = pickItemID)
                                val layoutManager = binding
                                    ?.avtCpPmaPurchaseItemList?.getListLayoutManager() as? LinearLayoutManager
                                // childCount is the number of laid-out rows. For example, with 6
                                // rows attached, index 10 smooth-scrolls (and the idle listener
                                // finishes the job), while index 3 opens directly.
                                if (index >= layoutManager?.childCount ?: 0) {
                                    binding
                                        ?.avtCpPmaPurchaseItemList?.setListSmoothScrollToPosition(position = index)
                                } else {
                                    landingDetailForScrollPosition()
                                }
                            } catch (t: Throwable) {
                                LogTracer.e { "$activityName -> requestPickItems -> Landing -> Exception { ${t.message} }" }
                            }
                        })
                    }
                }

            }
        })
    }

    internal fun landingDetailForScrollPosition() {
        // The adapter is captured once so the delayed action uses the same instance that was
        // current at the call.
        val sectionAdapter = adapter ?: return
        parcel?.landingItemID?.let { pickItemID ->
            binding?.avtCpPmaPurchaseItemList?.requestListPostDelayed(action = {
                val index = sectionAdapter.getPositionForPurchaseID(pickItemID = pickItemID)
                if (index > -1) {
                    try {
                        val layoutManager = binding
                            ?.avtCpPmaPurchaseItemList?.getListLayoutManager() as? LinearLayoutManager
                        // The upper bound is childCount plus the first completely visible
                        // position. For example, 7 children with first fully visible at 4 accept
                        // indices up to 11. When no row is fully visible, that position is -1 and
                        // the bound becomes 6.
                        if (layoutManager != null &&
                            index <= layoutManager.childCount + layoutManager.findFirstCompletelyVisibleItemPosition()
                        ) {
                            val adapterItem = sectionAdapter.getPurchaseItemEntity(position = index)
                            // The ID is re-verified at that position before acting, in case the
                            // sections changed between lookup and this check.
                            if (adapterItem != null && pickItemID == adapterItem.pickItemID) {
                                // Cleared before the click so later idle scrolls cannot open the
                                // detail again.
                                parcel?.landingItemID = null
                                // open the landing item's detail
                                layoutManager.findViewByPosition(index)?.run {
                                    // callOnClick fires the listener set in bindContent, which
                                    // goes through showPickDetail.
                                    findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_content)?.callOnClick()
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        LogTracer.e { "$activityName -> landingDetailForScrollPosition -> Landing -> Exception { ${t.message} }" }
                    }
                }
            }, delay = 0L)
        }
    }

    /**
     * Inner class, so it reaches the activity's glider and starts activities from it. There is one
     * row type and one row per section.
     */
    inner class PurchaseSectionAdapter(private val sections: ArrayList<PickGroupEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = sections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
                : RecyclerView.ViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            val binding = AvtcbLyListRowPurchaseContentBinding.inflate(inflater, parent, false)
            return ItemViewContentViewHolder(itemBinding = binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = sections[position]
            // A section without contentItem leaves its holder unbound.
            val pickItem = item.contentItem ?: return
            (holder as ItemViewContentViewHolder).bindContent(entity = pickItem, category = item.categoryName)
        }

        /**
         * Linear scan that returns the index of the first section whose content matches the ID, or
         * -1 when none does.
         */
        fun getPositionForPurchaseID(pickItemID: String): Int {
            sections.forEach { item ->
                if ((item.contentItem != null) && (pickItemID == item.contentItem!!.pickItemID)) {
                    return sections.indexOf(element = item)
                }
            }
            return -1
        }

        /**
         * Throws for an out-of-range position; the only caller here wraps it in a Throwable catch.
         */
        fun getPurchaseItemEntity(position: Int): PickItemEntity? {
            return sections[position].contentItem
        }

        inner class ItemViewContentViewHolder(private val itemBinding: AvtcbLyListRowPurchaseContentBinding)
            : RecyclerView.ViewHolder(itemBinding.root) {
            /**
             * The category header is set visible or hidden on every bind, because holders are
             * reused across positions.
             */
            fun bindContent(entity: PickItemEntity, category: String?) {
                if (category != null) {
                    itemBinding.avtCpLrpclWrapCategory.toVisible(true)
                    itemBinding.avtCpLrpclTvCategoryName.text = category
                } else {
                    itemBinding.avtCpLrpclWrapCategory.toVisible(false)
                }
                itemBinding.avtCpLrpclTvShop.text = entity.brandName
                itemBinding.avtCpLrpclTvName.text = entity.title
                // `apply` returns the TextView, so the amount text is assigned after the point
                // icon is set.
                itemBinding.avtCpLrpclTvAmount.apply {
                    setFillPointIcon(
                        startColorId = R.color.avt_theme_0091EA,
                        endColorId = R.color.avt_theme_FFFFFF
                    )
                }.text = entity.amount.toLocale
                // Skipped when glider is null; the background is applied regardless.
                glider?.load(entity.imageUrl)?.into(itemBinding.avtCpLrpclIvImage)
                itemBinding.avtCpLrpclIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_t02)
                // The listener is replaced on each bind so a reused holder opens its current
                // entity.
                itemBinding.avtCpLrpclWrapContent.setOnClickListener {
                    showPickDetail(entity = entity, binding = itemBinding)
                }
            }
        }

        /**
         * Each of the three row views is paired with a transition-name string resource for the
         * shared-element animation into the detail screen.
         */
        fun showPickDetail(entity: PickItemEntity, binding: AvtcbLyListRowPurchaseContentBinding) {
            val options = ActivityOptions.makeSceneTransitionAnimation(
                this@PurchaseMainActivity,
                Pair.create(binding.avtCpLrpclTvShop, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_shop)),
                Pair.create(binding.avtCpLrpclTvName, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_name)),
                Pair.create(binding.avtCpLrpclTvAmount, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_amount))
            )
            // The parcel copies the fields displayed in the row, plus `absolute`, so the detail
            // screen gets them with the transition bundle.
            PickViewActivity.start(
                activity = this@PurchaseMainActivity,
                parcel = PickParcel(
                    pickItemID = entity.pickItemID,
                    brandName = entity.brandName,
                    name = entity.title,
                    amount = entity.amount,
                    imageUrl = entity.imageUrl,
                    absolute = entity.absolute
                ),
                bundle = options?.toBundle()
            )
        }
    }
}
