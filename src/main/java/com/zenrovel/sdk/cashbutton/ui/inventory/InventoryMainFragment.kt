/*
 * Shows the user's inventory as a list and opens a detail screen for a tapped item. Once the view
 * exists, the fragment wires the header and list, puts the list in its loading state, and calls
 * requestInventoryItems. A successful response installs a new InventoryAdapter, and a failure
 * switches the list to its error state, whose retry action requests again. The adapter picks a
 * section or content row layout from each item's itemType value, and content rows start
 * InventoryViewActivity with shared-element transitions. A non-cancelled result from that activity
 * reloads the list, and balance events refresh the header.
 */
package com.zenrovel.sdk.cashbutton.ui.inventory

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment

class InventoryMainFragment : MainBaseFragment() {

    companion object {
        const val NAME: String = "InventoryMainFragment"
        const val CODE: String = "00000"

        /**
         * Returns a fresh fragment with no arguments, so all state comes from the network request
         * made after the view is created.
         */
        fun createInstance(): InventoryMainFragment = InventoryMainFragment()
    }

    // Request API - Items
    private fun requestInventoryItems() {

        // Shown before the call; both callback branches dismiss it after they have updated the
        // list.
        this.loadingDialog.show()

        // call api
        ApiInventory.getItems(callback = object : IEnvelopeCallback<ResInventoryItems> {
            override fun onSuccess(items: ResInventoryItems) {
                // The response can arrive after the fragment has lost its view; requireView below
                // would throw then, so the callback returns early.
                if (this@InventoryMainFragment.isAvailable().not()) {
                    return
                }

                // Each success builds a new adapter over the returned list, replacing the old one
                // wholesale, which is how a reload after the detail screen refreshes every row.
                this@InventoryMainFragment.requireView().findViewById<ComplexListView>(R.id.avt_cp_imf_wrap_list)
                    .setListAdapter(adapter = InventoryAdapter(inventoryList = items.itemList))

                this@InventoryMainFragment.loadingDialog.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (this@InventoryMainFragment.isAvailable().not()) {
                    return
                }

                // Switches the list to ERROR; the retry action registered in onViewCreated calls
                // requestInventoryItems again.
                this@InventoryMainFragment.requireView().findViewById<ComplexListView>(R.id.avt_cp_imf_wrap_list)
                    .setStatus(complexStatus = ComplexListView.ComplexStatus.ERROR)

                this@InventoryMainFragment.loadingDialog.dismiss()
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result is ignored whatever its request code, so leaving the detail screen
        // without a result does not trigger a reload.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        // Only results carrying InventoryViewActivity's request code reload the list; results from
        // other requests are ignored.
        if (requestCode == InventoryViewActivity.REQUEST_CODE) {
            requestInventoryItems()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.inventory_main_fragment, null)

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header's close action is delegated to the hosting activity.
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_imf_header).actionClose {
            this@InventoryMainFragment.parentActivity.actionClose()
        }

        requireView().findViewById<ComplexListView>(R.id.avt_cp_imf_wrap_list).apply {
            // Uses a vertical linear layout with the parent activity as its context.
            setListLayoutManager(LinearLayoutManager(this@InventoryMainFragment.parentActivity))
            // Starts in LOADING so the list shows its loading state until the first callback
            // replaces it with an adapter or ERROR.
            setStatus(ComplexListView.ComplexStatus.LOADING)
            actionRetry {
                // Retry can fire after the fragment is no longer available, in which case no
                // request is made.
                if (this@InventoryMainFragment.isAvailable().not()) {
                    return@actionRetry
                }

                this@InventoryMainFragment.requestInventoryItems()
            }
        }

        // Load inventory items
        requestInventoryItems()
    }

    // ReceiveEvent - Balance
    override fun receiveBalanceUpdate() {
        // The event can arrive while the fragment has no view; the ?. calls make it a no-op then.
        view?.findViewById<HeaderBaseView>(R.id.avt_cp_imf_header)?.refreshBalance()
    }

    /**
     * Inner class so binding can reach the fragment's glider, parentActivity and string resources.
     */
    inner class InventoryAdapter(private val inventoryList: List<InventoryItemEntity>) : RecyclerView.Adapter<InventoryAdapter.InventoryViewHolder>() {

        override fun getItemCount(): Int = inventoryList.size

        /**
         * The view type is the item's numeric itemType; onCreateViewHolder maps SECTION to the
         * section layout and any other value to the content row.
         */
        override fun getItemViewType(position: Int): Int = inventoryList[position].itemType.value

        override fun onBindViewHolder(holder: InventoryViewHolder, position: Int) {
            // Binding uses getString and parentActivity, so it is skipped when the fragment is not
            // available.
            if (this@InventoryMainFragment.isAvailable().not()) {
                return
            }

            // Goes through getItemViewType so the bind method always matches the layout chosen in
            // onCreateViewHolder.
            if (this.getItemViewType(position) == InventoryItemType.SECTION.value) {
                holder.bindSection()
            } else {
                holder.bindContent()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryViewHolder {
            val layoutID = when (viewType) {
                InventoryItemType.SECTION.value -> R.layout.list_row_inventory_section_layout
                else -> R.layout.list_row_inventory
            }
            // The parent is passed so layout params resolve, but attachToRoot is false because the
            // RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)
            return InventoryViewHolder(view)
        }

        inner class InventoryViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

            fun bindContent() {
                val item = this@InventoryAdapter.inventoryList[adapterPosition]

                // A null voucherEntity yields null text, which the TextView shows as empty.
                this.itemView.findViewById<TextView>(R.id.avt_cp_lri_tv_shop).text = item.voucherEntity?.usage

                this.itemView.findViewById<TextView>(R.id.avt_cp_lri_tv_name).text = item.name

                // Formats the expiry with the pattern from resources; a null expiry shows "-".
                this.itemView.findViewById<TextView>(R.id.avt_cp_lri_tv_expire_datetime).text =
                    item.expireDateTime?.toString(this@InventoryMainFragment.getString(R.string.zenrovel_string_inventory_expire_datetime_pattern)) ?: "-"

                this@InventoryMainFragment.glider.load(item.imageUrl).into(this.itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image))

                val barcode = this.itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_barcode)
                // Only vouchers whose status is CHECKED or USED show the barcode; a VOUCHER that
                // is EXPIRED, or any non-voucher, hides it.
                barcode.visibility = if (item.itemType == InventoryItemType.VOUCHER && (item.status == InventoryItemStatusType.CHECKED || item.status == InventoryItemStatusType.USED)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // A new listener is set on every bind and captures this bind's item and barcode
                // view, so a recycled row never opens a stale item.
                this.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {

                        // Expired items only show a toast and never open the detail screen.
                        if (item.status == InventoryItemStatusType.EXPIRED) {
                            this@InventoryMainFragment.parentActivity.showToast(message = this@InventoryMainFragment.getString(R.string.zenrovel_string_inventory_item_used))
                            return
                        }

                        val options =
                        when {
                            // Scene transitions need API 21; below that options stay null and the
                            // detail screen opens without a transition bundle.
                            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP -> {
                                // The barcode joins the shared elements only when it is visible,
                                // giving five pairs instead of four; each name must match a
                                // transitionName in the detail screen for the view to animate.
                                if (barcode.visibility == View.VISIBLE) {
                                    ActivityOptions.makeSceneTransitionAnimation(
                                        this@InventoryMainFragment.parentActivity,
                                        android.util.Pair.create(itemView.findViewById(R.id.avt_cp_lri_iv_image), this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_image)),
                                        android.util.Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_shop), this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_shop)),
                                        android.util.Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_name), this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_name)),
                                        android.util.Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_expire_datetime), this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_date)),
                                        android.util.Pair.create(barcode, this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_barcode))
                                    )
                                } else {
                                    ActivityOptions.makeSceneTransitionAnimation(
                                        this@InventoryMainFragment.parentActivity,
                                        android.util.Pair.create(itemView.findViewById(R.id.avt_cp_lri_iv_image), this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_image)),
                                        android.util.Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_shop), this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_shop)),
                                        android.util.Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_name), this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_name)),
                                        android.util.Pair.create(itemView.findViewById(R.id.avt_cp_lri_tv_expire_datetime), this@InventoryMainFragment.getString(R.string.zenrovel_transition_name_inventory_date))
                                    )
                                }

                            }
                            else -> {
                                null
                            }
                        }

                        // The parcel carries storeID, name and the row's list position to the
                        // detail screen.
                        InventoryViewActivity.start(
                            activity = this@InventoryMainFragment.parentActivity,
                            args = InventoryDetailParcel(storeID = item.storeID, itemName = item.name, listPosition = adapterPosition),
                            options = options?.toBundle()
                        )
                    }
                })

                // Expired or used rows are drawn at 20% opacity with a desaturated image on a gray
                // background.
                if (item.status == InventoryItemStatusType.EXPIRED || item.status == InventoryItemStatusType.USED) {
                    itemView.alpha = 0.2f

                    this.itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image).also {
                        // A saturation of 0 turns the image grayscale.
                        it.colorFilter = ColorMatrixColorFilter(ColorMatrix().also { matrix -> matrix.setSaturation(0.0f) })
                    }

                    this.itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image).setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                } else {
                    // Rows are recycled, so this branch must undo the alpha, filter and background
                    // set for expired or used items, or a reused row would stay dimmed.
                    itemView.alpha = 1.0f

                    this.itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image).colorFilter = null

                    this.itemView.findViewById<ImageView>(R.id.avt_cp_lri_iv_image).setBackgroundResource(
                        if (adapterPosition % 2 == 0) {
                            R.drawable.avtcb_shp_rt_pick_item_t01
                        } else {
                            R.drawable.avtcb_shp_rt_pick_item_t02
                        }
                    )
                }
            }

            fun bindSection() {
                val item = this@InventoryAdapter.inventoryList[adapterPosition]

                // A section row shows only the item's name as its title.
                this.itemView.findViewById<TextView>(R.id.avt_cp_lrisl_tv_name).text = item.name
                // The divider is hidden on the first row so the list does not open with a line;
                // every later section header shows it.
                this.itemView.findViewById<View>(R.id.avt_cp_lrisl_view_line).visibility = if (adapterPosition == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }
}
