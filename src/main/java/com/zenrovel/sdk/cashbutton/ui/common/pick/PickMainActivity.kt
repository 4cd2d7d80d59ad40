/*
 * Shows a list of pick items grouped into sections, with a self-scrolling winner list above it.
 * onCreate reads the UseCashParcel extra and takes its landing item ID as pickID. initView then
 * sets up both lists and starts the winner and pick-item requests. When the items arrive, a
 * PickSectionAdapter is built over the grouped rows. If pickID is set, the list scrolls toward
 * that item, and landingDetailForScrollPosition opens its detail screen once and then clears the
 * landing ID. A cash-update event refreshes the header balance, and each network callback checks
 * `available` before it touches binding.
 */
package com.zenrovel.sdk.cashbutton.ui.common.pick

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toFeedTime
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiItemPick
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.PickMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.WinnerDisplayAdapter

import org.joda.time.DateTime

internal class PickMainActivity : AppBaseActivity<PickMainActivityBinding>() {
    /**
     * ID of the item whose detail should open by itself. Null means nothing to land on.
     * clearLandingValue resets it after the detail opens, so later idle scroll events do nothing.
     */
    var pickID: String? = null
    private var parcel: UseCashParcel? = null

    override val activityTransitionType = ActivityTransitionType.NONE

    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                // The only action handled here. The `available` check keeps an event that arrives
                // during teardown from reaching binding.
                FlowerAction.ACTION_NAME_CASH_UPDATE -> if (available) receiveBalanceUpdate()
                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parcel = extraParcel<UseCashParcel>("parcel:UseCashParcel")
        // An empty ID is treated like a missing one, so a parcel with landingItemID "" never
        // triggers a landing scroll.
        pickID = if (parcel?.landingItemID.isNullOrEmpty()) null else parcel?.landingItemID
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The field stays null unless the winner request succeeded with at least one entry, so
            // the `?.` call is skipped in that case. Exceptions are logged, so onDestroy still
            // completes.
            this.winnerDisplayAdapter?.destroyed()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${e.message}" }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initView() {

        binding!!.avtCpPmfHeader.actionClose { finish() }


        this.layoutManager = LinearLayoutManager(this@PickMainActivity, RecyclerView.VERTICAL, false)
        binding!!.avtCpPmfRcvWinnerList.setHasFixedSize(true)
        binding!!.avtCpPmfRcvWinnerList.layoutManager = this.layoutManager
        // the winner list scrolls on its own and takes no touches
        binding!!.avtCpPmfRcvWinnerList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
                return true
            }
        })

        binding!!.avtCpPmfWrapList.setListLayoutManager(LinearLayoutManager(this))
        binding!!.avtCpPmfWrapList.setListHasFixedSize(false)
        // Reaching IDLE runs the landing check. This covers the end of the smooth scroll started
        // in requestPickItems, and any user scroll made while pickID is still set.
        binding!!.avtCpPmfWrapList.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> landingDetailForScrollPosition()
                    RecyclerView.SCROLL_STATE_DRAGGING -> {}
                    RecyclerView.SCROLL_STATE_SETTLING -> {}
                }
            }
        })

        binding!!.avtCpPmfWrapList.apply {
            // The list stays in LOADING until requestPickItems sets ERROR or installs an adapter.
            // Retry only re-requests the items, never the winners.
            status = ComplexListView.ComplexStatus.LOADING
            actionRetry {
                if (this@PickMainActivity.available) {
                    this@PickMainActivity.requestPickItems()
                }
            }
        }
        // The two requests are independent, and either may finish first. Each callback updates
        // only its own part of the screen.
        requestWinner()
        requestPickItems()
    }

    private fun receiveBalanceUpdate() {
        binding!!.avtCpPmfHeader.refreshBalance()
    }

    private lateinit var layoutManager: RecyclerView.LayoutManager
    private val millisPerInch = 500f
    private val scrollLoopInterval = 5000L
    /**
     * Created only on a successful winner response with a non-empty list.
     */
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null

    private fun requestWinner() {
        ApiItemPick.getPickWinners(null, 0, 50, object : IEnvelopeCallback<ResPickWinners> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Callbacks can arrive after the view is destroyed, and requireView would then
                // throw. The available check guards every view lookup in both callbacks.
                if (available) {
                    binding!!.avtCpPmfRcvWinnerList.toVisible(false)
                    binding!!.avtCpPmfTvWinnerListNull.toVisible(true)
                }
            }

            override fun onSuccess(winners: ResPickWinners) {
                if (available) {
                    // An empty list, a failed request and an exception during setup all give the
                    // same result: the list is hidden and the empty-text view is shown.
                    if (winners.winnerList.size > 0) {
                        try {
                            this@PickMainActivity.winnerDisplayAdapter = WinnerDisplayAdapter(this@PickMainActivity, this@PickMainActivity.layoutManager)
                            this@PickMainActivity.winnerDisplayAdapter?.let {
                                binding!!.avtCpPmfRcvWinnerList.toVisible(true)
                                binding!!.avtCpPmfTvWinnerListNull.toVisible(false)
                                binding!!.avtCpPmfRcvWinnerList.adapter = it
                                // The ranking is handed over before startAutoScroll, so scrolling
                                // begins with data in place.
                                it.setWinners(WinnerDisplayAdapter.convertWinnerToRanking(winners.winnerList))
                                it.startAutoScroll()
                            } ?: run {
                                binding!!.avtCpPmfRcvWinnerList.toVisible(false)
                                binding!!.avtCpPmfTvWinnerListNull.toVisible(true)
                            }
                        } catch (e: Exception) {
                            binding!!.avtCpPmfRcvWinnerList.toVisible(false)
                            binding!!.avtCpPmfTvWinnerListNull.toVisible(true)
                        }
                    } else {
                        binding!!.avtCpPmfRcvWinnerList.toVisible(false)
                        binding!!.avtCpPmfTvWinnerListNull.toVisible(true)
                    }
                }
            }

        })
    }

    private fun requestPickItems() {
        // Both callbacks dismiss the dialog, but only while the activity is still available.
        loadingDialog?.show()
        ApiItemPick.getPickItems(callback = object : IEnvelopeCallback<ResPickItems> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (this@PickMainActivity.available) {
                    binding!!.avtCpPmfWrapList.status = ComplexListView.ComplexStatus.ERROR
                    loadingDialog?.dismiss()
                }
            }

            override fun onSuccess(items: ResPickItems) {
                if (this@PickMainActivity.available) {
                    loadingDialog?.dismiss()
                    // Adapter positions are direct indexes into the list that makeGroupList
                    // returns. Section and content rows share this one index space.
                    this@PickMainActivity.adapter = PickSectionAdapter(PickGroupEntity.makeGroupList(items.pickList))
                    this@PickMainActivity.adapter?.let { sectionAdapter ->
                        binding!!.avtCpPmfWrapList.setListAdapter(sectionAdapter)
                        pickID?.let { pick ->
                            binding!!.avtCpPmfWrapList.requestListPost {
                                try {
                                    val requestPosition = sectionAdapter.getPositionForPickID(pick)
                                    val layoutManager = binding!!.avtCpPmfWrapList.getListLayoutManager() as? LinearLayoutManager
                                    // childCount is the number of attached rows. If the target
                                    // index is at or past that count, the list smooth-scrolls
                                    // there and the IDLE listener then runs the landing. Otherwise
                                    // the landing runs at once. For example, with 8 rows attached,
                                    // index 12 scrolls and index 3 lands directly. A missing ID
                                    // (-1) also lands directly, and landingDetailForScrollPosition
                                    // then ignores it.
                                    if (requestPosition >= (layoutManager?.childCount ?: 0)) {
                                        binding!!.avtCpPmfWrapList.setListSmoothScrollToPosition(requestPosition)
                                    } else {
                                        landingDetailForScrollPosition()
                                    }
                                } catch (e: Exception) {
                                    LogTracer.e { "$NAME -> requestPickItems -> Landing -> Exception { ${e.message} }" }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    var adapter: PickSectionAdapter? = null

    /**
     * Runs only when both an adapter and a pickID exist. The zero-delay post defers the work until
     * after the current layout or scroll pass. `available` is checked again inside, because the
     * activity may be gone by then.
     */
    fun landingDetailForScrollPosition() {
        adapter?.also { sectionAdapter ->
            pickID?.also { pickID ->
                binding!!.avtCpPmfWrapList.requestListPostDelayed({
                    if (available) {
                        val requestPosition = sectionAdapter.getPositionForPickID(pickID)
                        if (requestPosition > -1) {
                            try {
                                (binding!!.avtCpPmfWrapList.getListLayoutManager() as LinearLayoutManager).apply {
                                    val childCount: Int = this.childCount
                                    val firstVisibleItemPosition: Int = this.findFirstCompletelyVisibleItemPosition()
                                    // Treats the target as reached if it is no further than the
                                    // first fully visible row plus the attached row count. For
                                    // example, a first fully visible row of 4 and 6 attached rows
                                    // accept any index up to 10. If no row is fully visible, the
                                    // first position is -1, so the limit becomes childCount - 1.
                                    val firstVisibleItemPositionWithChild = firstVisibleItemPosition + childCount
                                    if (requestPosition <= firstVisibleItemPositionWithChild) {
                                        sectionAdapter.getPickItemEntity(requestPosition)?.also { pickItemEntity ->
                                            if (pickID == pickItemEntity.pickItemID) {
                                                // Cleared before the detail opens, so repeated IDLE
                                                // events cannot open it twice. It is cleared even
                                                // when findViewByPosition returns null and no detail
                                                // opens.
                                                clearLandingValue()
                                                this.findViewByPosition(requestPosition)?.also { view ->
                                                    sectionAdapter.showPickDetail(entity = pickItemEntity, itemView = view)
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                LogTracer.e { "$NAME -> landingDetailForScrollPosition -> Landing -> Exception { ${e.message} }" }
                            }
                        }
                    }
                }, 0L)
            }
        }
    }

    fun clearLandingValue() {
        this.pickID = null
        // The parcel's copy is cleared too, so both values held by this activity agree.
        this.parcel?.landingItemID = null
    }

    /**
     * An inner class, so it can use the activity's available, getString, glider and
     * PickViewActivity.start.
     */
    inner class PickSectionAdapter(private val sections: ArrayList<PickGroupEntity>) : RecyclerView.Adapter<PickSectionAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int {
            return this.sections.size
        }

        // 0: section header, 1: pick content
        override fun getItemViewType(position: Int): Int {
            return if (this.sections[position].isSection) 0 else 1
        }

        inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

            /**
             * Views are looked up on every bind with `?.`, so an id missing from the layout is
             * skipped. A null categoryName hides the category header of the row.
             */
            fun bindContent(entity: PickItemEntity, categoryName: String?) {
                if (categoryName != null) {
                    itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_category)?.toVisible(true)
                    itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_category_name)?.text = categoryName
                } else {
                    itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_category)?.toVisible(false)
                }

                itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_shop)?.text = entity.brandName
                itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_name)?.text = entity.title
                // Absolute items hide the whole winner block. The else branch turns it back on,
                // because recycled holders may have hidden it for an earlier item.
                if (entity.absolute) {
                    itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_winner)?.toVisible(false)
                } else {
                    // If winDateTime is null, today's date formatted as yyyy.MM.dd is shown
                    // instead.
                    itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner_datetime)?.text = entity.winDateTime?.toFeedTime() ?: DateTime().toString("yyyy.MM.dd")
                    // With no nickname, the "no winner" text is shown and the separator and date
                    // are hidden. The else branch restores them to VISIBLE for reused holders.
                    if (entity.nickname.isEmpty()) {
                        itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner)?.text = getString(R.string.zenrovel_string_who_won_null).toHtml
                        itemView.findViewById<View>(R.id.avt_cp_lrpcl_tv_winner_separator)?.visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner_datetime)?.visibility = View.GONE
                    } else {
                        itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner)?.text = String.format(getString(R.string.zenrovel_string_who_won), entity.nickname).toHtml
                        itemView.findViewById<View>(R.id.avt_cp_lrpcl_tv_winner_separator)?.visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner_datetime)?.visibility = View.VISIBLE
                    }
                    itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_entry_count)?.text = String.format(getString(R.string.zenrovel_string_pick_entry_count), entity.entryCount).toHtml
                    itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_winner)?.toVisible(true)
                }
                itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lrpcl_tv_amount)?.text = entity.amount.toLocale
                itemView.findViewById<ImageView>(R.id.avt_cp_lrpcl_iv_image)?.let { glider?.load(entity.imageUrl)?.into(it) }
                // The image background also depends on absolute, matching the winner-block choice
                // above.
                itemView.findViewById<ImageView>(R.id.avt_cp_lrpcl_iv_image)?.setBackgroundResource(if (entity.absolute) R.drawable.avtcb_shp_rt_pick_item_t02 else R.drawable.avtcb_shp_rt_pick_item_t01)

                // The row's own view is passed along so its shop, name and amount views can take
                // part in the shared-element transition.
                itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_content)?.setOnClickListener {
                    showPickDetail(entity, itemView)
                }
            }

            fun bindSection(entity: PickGroupEntity) {
                itemView.findViewById<TextView>(R.id.avt_cp_lrpsl_tv_name)?.text = entity.sectionName
            }

        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Binding is skipped once the activity is no longer available. A content row without a
            // contentItem is not bound.
            if (available) {
                val data = this.sections[position]
                if (getItemViewType(position) == 0) {
                    holder.bindSection(data)
                } else {
                    data.contentItem?.also {
                        holder.bindContent(it, data.categoryName)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return when (viewType) {
                // Any viewType other than 0 inflates the content layout.
                0 -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_row_pick_section_layout, parent, false))
                else -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_row_pick_content_layout, parent, false))
            }
        }
        /**
         * Returns null for section rows. An index outside the list throws, which the callers
         * catch.
         */
        fun getPickItemEntity(position: Int): PickItemEntity? {
            val entity = this.sections[position]
            return entity.contentItem
        }

        /**
         * Returns -1 when no content row has this ID. If the ID appears more than once, the first
         * match is used.
         */
        fun getPositionForPickID(pickItemID: String): Int {
            return this.sections.indexOfFirst { entity ->
                entity.contentItem?.let { contentItem ->
                    pickItemID == contentItem.pickItemID
                } == true
            }
        }

        /**
         * Packs the item's fields into a PickParcel for the detail screen. On Lollipop and later,
         * the row's shop, name and amount views are paired with transition names for a scene
         * transition. Older versions pass null options.
         */
        fun showPickDetail(entity: PickItemEntity, itemView: View) {
            PickViewActivity.start(
                    this@PickMainActivity,
                    PickParcel(
                            entity.pickItemID,
                            entity.brandName,
                            entity.title,
                            entity.amount,
                            entity.imageUrl,
                            entity.absolute
                    ),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions.makeSceneTransitionAnimation(
                                this@PickMainActivity,
                                Pair.create(itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_shop) as View, this@PickMainActivity.getString(R.string.zenrovel_transition_name_pick_shop)),
                                Pair.create(itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_name) as View, this@PickMainActivity.getString(R.string.zenrovel_transition_name_pick_name)),
                                Pair.create(itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lrpcl_tv_amount) as View, this@PickMainActivity.getString(R.string.zenrovel_transition_name_pick_amount))
                        ).toBundle()
                    } else {
                        null
                    }
            )

        }
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "PickMainActivity"

        /**
         * Puts the parcel under the same key that onCreate reads back with extraParcel.
         */
        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, PickMainActivity::class.java)
            // CLEAR_TOP reuses an instance already in the task instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:UseCashParcel", parcel)
            // Starts with the NONE transition value, matching this activity's
            // activityTransitionType.
            activity.start(intent, ActivityTransitionType.NONE.value)
        }
    }

}
