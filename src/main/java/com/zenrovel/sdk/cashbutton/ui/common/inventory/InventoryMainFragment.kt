/*
 * Shows the user's inventory as a list inside the parent activity. Once the view binding is ready,
 * it wires the header close action, puts the list into a loading state and fetches items through
 * ApiInventory. A successful response installs an InventoryAdapter that renders section header
 * rows and content rows by item type. Tapping a content row opens InventoryViewActivity with a
 * shared-element transition, and the list is fetched again when that activity returns any result
 * other than RESULT_CANCELED. Every network and bind callback checks `available` before touching
 * views or the loading dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.common.inventory

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInventoryMainFragmentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowInventoryBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowInventorySectionBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment

class InventoryMainFragment : MainBaseFragment<AvtcbLyInventoryMainFragmentBinding>() {

    companion object {

        const val CODE = "00000"
        const val NAME = "InventoryMainFragment"

        fun createInstance(): InventoryMainFragment = InventoryMainFragment()
    }

    // binding event ---------------------------------------------------------------------------------------------------

    override fun onCompleteViewBinding() {
        // Setup runs only while the weak parent activity reference still resolves; if it has been
        // cleared, no header action, layout manager or request is set up at all.
        weakParentActivity?.get()
            ?.let { activity ->
                binding?.avtCpImfHeader?.run {
                    actionClose { activity.actionClose() }
                }
                binding?.avtCpImfWrapList?.run {
                    setListLayoutManager(LinearLayoutManager(activity))
                    // The list stays in LOADING until a request callback either switches it to
                    // ERROR or installs an adapter.
                    status = ComplexListView.ComplexStatus.LOADING
                    // Retry from the error state re-issues the same request, guarded by
                    // `available` like every other entry point.
                    actionRetry(action = { if (available) requestInventoryItems() })
                }
                requestInventoryItems()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled result leaves the current list as it is; any other result code coming back
        // from the detail activity triggers a full reload.
        if (resultCode == Activity.RESULT_CANCELED) return
        when (requestCode) {
            InventoryViewActivity.REQUEST_CODE -> {
                if (available) requestInventoryItems()
            }
        }
    }

    // flower observer -------------------------------------------------------------------------------------------------
    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                LogTracer.i { "InventoryMainFragment -> receiveFlowerObserver -> ACTION_NAME_CASH_UPDATE" }
                // Only the header balance is refreshed here; the inventory list itself is not
                // re-requested.
                binding?.avtCpImfHeader?.refreshBalance()
            }

            else -> {}
        }
    }

    // request inventory -----------------------------------------------------------------------------------------------

    private fun requestInventoryItems() {
        // Both callbacks dismiss this dialog, but only when `available` is true at the time the
        // response arrives.
        loadingDialog?.show()
        ApiInventory.getItems(
            response = object : IEnvelopeCallback<ResInventoryItems> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (available) {
                        // ERROR exposes the retry action registered in onCompleteViewBinding.
                        binding?.avtCpImfWrapList?.status = ComplexListView.ComplexStatus.ERROR
                        loadingDialog?.dismiss()
                    }
                }

                override fun onSuccess(success: ResInventoryItems) {
                    if (available) {
                        // Each success builds a new adapter over the returned list and replaces
                        // the old one, rather than updating it in place.
                        binding?.avtCpImfWrapList?.setListAdapter(InventoryAdapter(success.itemList))
                        loadingDialog?.dismiss()
                    }
                }
            }
        )
    }

    // adapter ---------------------------------------------------------------------------------------------------------

    inner class InventoryAdapter(private val inventoryList: List<InventoryItemEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = inventoryList.size
        /**
         * The item's itemType value doubles as the RecyclerView view type, so onCreateViewHolder
         * and onBindViewHolder both branch on the same number.
         */
        override fun getItemViewType(position: Int): Int = inventoryList[position].itemType.value

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only SECTION gets a header row; every other type, VOUCHER included, falls through to
            // the content row.
            return if (viewType == InventoryItemType.SECTION.value) {
                InventorySectionViewHolder(
                    itemBinding = AvtcbLyListRowInventorySectionBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            } else {
                InventoryContentViewHolder(
                    itemBinding = AvtcbLyListRowInventoryBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // When not available, the holder is left showing whatever it was last bound to.
            if (available) {
                // These casts hold because onCreateViewHolder chose the holder class from the same
                // view type value for this position.
                if (getItemViewType(position) == InventoryItemType.SECTION.value) {
                    (holder as InventorySectionViewHolder).bindSection()
                } else {
                    (holder as InventoryContentViewHolder).bindContent()
                }
            }
        }

        /**
         * Declared inner so it can read the adapter's inventoryList directly through
         * adapterPosition.
         */
        inner class InventorySectionViewHolder(private val itemBinding: AvtcbLyListRowInventorySectionBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindSection() {
                val entity = inventoryList[adapterPosition]
                itemBinding.avtCpLrislTvName.text = entity.name
                // The divider is hidden only for a section at position 0. For example, with
                // sections at positions 0 and 5, only the one at 5 draws a line above itself.
                itemBinding.avtCpLrislViewLine.visibility = if (adapterPosition != 0) View.VISIBLE else View.GONE
            }

        }

        inner class InventoryContentViewHolder(private val itemBinding: AvtcbLyListRowInventoryBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindContent() {
                val entity = inventoryList[adapterPosition]
                itemBinding.avtCpLriTvShop.text = entity.voucherEntity?.usage
                itemBinding.avtCpLriTvName.text = entity.name
                // A null expire time shows "-"; otherwise the date is formatted with the pattern
                // taken from a string resource.
                itemBinding.avtCpLriTvExpireDatetime.text = entity.expireDateTime?.toString(getString(R.string.zenrovel_string_inventory_expire_datetime_pattern)) ?: "-"
                glider?.load(entity.imageUrl)?.into(itemBinding.avtCpLriIvImage)
                // The barcode shows only for VOUCHER items whose status is CHECKED or USED. This
                // visibility later decides how many views join the shared-element transition.
                itemBinding.avtCpLriIvBarcode.visibility = when (entity.itemType) {
                    InventoryItemType.VOUCHER -> {
                        if (entity.status == InventoryItemStatusType.CHECKED || entity.status == InventoryItemStatusType.USED) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                    else -> View.GONE
                }
                // A new listener is set on every bind, replacing the old one, so a recycled holder
                // always captures the entity it currently shows.
                itemBinding.root.setOnClickListener {
                    weakParentActivity?.get()?.let { activity ->
                        if (entity.status == InventoryItemStatusType.EXPIRED) {
                            // EXPIRED items only show a snackbar and open nothing, whereas USED
                            // items still open the detail screen.
                            activity.showSnackBar(getString(R.string.zenrovel_string_inventory_item_used))
                        } else {
                            // The branch is read from the barcode visibility set during this bind.
                            // A visible barcode makes five shared views; otherwise there are four,
                            // without the barcode.
                            val activityOptions = when (itemBinding.avtCpLriIvBarcode.visibility) {
                                View.VISIBLE -> {
                                    ActivityOptions.makeSceneTransitionAnimation(
                                        activity,
                                        Pair.create(itemBinding.avtCpLriIvImage, getString(R.string.zenrovel_transition_name_inventory_image)),
                                        Pair.create(itemBinding.avtCpLriTvShop, getString(R.string.zenrovel_transition_name_inventory_shop)),
                                        Pair.create(itemBinding.avtCpLriTvName, getString(R.string.zenrovel_transition_name_inventory_name)),
                                        Pair.create(itemBinding.avtCpLriTvExpireDatetime, getString(R.string.zenrovel_transition_name_inventory_date)),
                                        Pair.create(itemBinding.avtCpLriIvBarcode, getString(R.string.zenrovel_transition_name_inventory_barcode))
                                    )
                                }

                                else -> {
                                    ActivityOptions.makeSceneTransitionAnimation(
                                        activity,
                                        Pair.create(itemBinding.avtCpLriIvImage, getString(R.string.zenrovel_transition_name_inventory_image)),
                                        Pair.create(itemBinding.avtCpLriTvShop, getString(R.string.zenrovel_transition_name_inventory_shop)),
                                        Pair.create(itemBinding.avtCpLriTvName, getString(R.string.zenrovel_transition_name_inventory_name)),
                                        Pair.create(itemBinding.avtCpLriTvExpireDatetime, getString(R.string.zenrovel_transition_name_inventory_date))
                                    )
                                }
                            }
                            // The parcel carries storeID, name and the adapter position at the
                            // moment of the click.
                            InventoryViewActivity.start(
                                activity = activity,
                                parcel = InventoryDetailParcel(entity.storeID, entity.name, adapterPosition),
                                intentOption = activityOptions?.toBundle()
                            )
                        }
                    }
                }
                // EXPIRED and USED rows are faded to 0.2 alpha, and their image is fully
                // desaturated on a gray background. A USED voucher is dimmed this way yet still
                // shows its barcode and stays clickable.
                if (entity.status == InventoryItemStatusType.EXPIRED || entity.status == InventoryItemStatusType.USED) {
                    itemBinding.root.alpha = 0.2f
                    itemBinding.avtCpLriIvImage.colorFilter = ColorMatrixColorFilter(
                        ColorMatrix().apply { setSaturation(0f) }
                    )
                    itemBinding.avtCpLriIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                } else {
                    // Alpha, color filter and background are reset explicitly because holders are
                    // recycled; without this, a row reused after showing an expired item would
                    // stay dimmed and gray.
                    itemBinding.root.alpha = 1.0f
                    itemBinding.avtCpLriIvImage.colorFilter = null
                    // The background alternates by position parity: position 2 gets t01 and
                    // position 3 gets t02.
                    itemBinding.avtCpLriIvImage.setBackgroundResource(
                        if (adapterPosition % 2 == 0) R.drawable.avtcb_shp_rt_pick_item_t01 else R.drawable.avtcb_shp_rt_pick_item_t02
                    )
                }
            }
        }
    }

}
