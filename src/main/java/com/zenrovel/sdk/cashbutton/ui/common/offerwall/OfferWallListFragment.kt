/*
 * Shows one page of an offerwall pager as a list of section headers, category rows and offer rows,
 * taking its tab from the parent OfferWallMainFragment's tabList at the page index passed to
 * createInstance. onCompleteViewBinding wires the inner OfferWallAdapter and a sticky-header
 * layout manager into the ComplexListView and links scrolling to the parent's bottom button. The
 * adapter picks each row's layout from the item's viewType, dims completed offers and opens
 * OfferWallViewActivity with shared-element transitions on tap. Collapsed sections are stored as
 * tab-plus-section keys in PrefRepository.OfferWall.hiddenSections and toggled by syncSectionData,
 * which then asks the parent's pager adapter to refresh. checkAdvertiseID scrolls to an offer
 * whose ID the parent holds, may open it, and then clears that ID.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.app.ActivityOptions
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallListType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallParcel
import com.zenrovel.sdk.cashbutton.core.extension.getStrokePointIconDrawable
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.stickylayout.StickyHeaders
import com.zenrovel.sdk.cashbutton.core.widget.stickylayout.StickyHeadersLinearLayoutManager
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowOfferwallBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowOfferwallCategoryBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowOfferwallSectionBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyOfferwallListFragmentBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

internal class OfferWallListFragment : MainBaseFragment<AvtcbLyOfferwallListFragmentBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "OfferWallListFragment"
        private const val OFFERWALL_POSITION = "position"

        /**
         * The page index goes into the arguments Bundle, so it is still there when the system
         * recreates the fragment; onCreate reads it back into pagePosition.
         */
        fun createInstance(position: Int): OfferWallListFragment {
            val bundle = Bundle().also {
                it.putInt(OFFERWALL_POSITION, position)
            }
            val fragment = OfferWallListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Index of this page in the parent's tabList, used in onCompleteViewBinding to pick the tab;
     * it stays 0 when there are no arguments.
     */
    private var pagePosition: Int = 0
    /**
     * Null until onCompleteViewBinding assigns it, so the scroll, retry and section callbacks do
     * nothing through it before then.
     */
    var parentFragment: OfferWallMainFragment? = null
    /**
     * Stays null when the parent has no tabs; bindHiddenSection and bindHiddenCategory then build
     * their keys from the text "null".
     */
    private var tab: OfferWallTabEntity? = null
    /**
     * Created together with the fragment; its offerWalls list starts empty, and this class only
     * reads that list.
     */
    var offerWallAdapter: OfferWallAdapter = OfferWallAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is missing, so a fragment built without createInstance
        // shows the first tab.
        arguments?.let { args ->
            pagePosition = args.getInt(OFFERWALL_POSITION)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCompleteViewBinding() {
        // Setup runs only while the weakly held activity is still alive; otherwise the list is
        // left unconfigured.
        weakParentActivity?.get()?.let { act ->
            binding?.avtCpOlfWrapList?.setListHasFixedSize(false)
            binding?.avtCpOlfWrapList?.setListAdapter(offerWallAdapter)
            binding?.avtCpOlfWrapList?.setListLayoutManager(WrapContentLinearLayoutManager(act))
            // The parent's bottom button is hidden while the user drags and shown again once
            // scrolling stops; settling is ignored.
            binding?.avtCpOlfWrapList?.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> if (available) parentFragment?.showBottomButton()
                        RecyclerView.SCROLL_STATE_DRAGGING -> if (available) parentFragment?.hideBottomButton()
                        else -> {

                        }
                    }
                }
            })
            binding?.avtCpOlfWrapList?.status = ComplexListView.ComplexStatus.LOADING
            binding?.avtCpOlfWrapList?.actionRetry {
                // Retry asks the parent to load the offerwalls again with true rather than
                // reloading this page by itself.
                if (available) parentFragment?.requestOfferWalls(true)
            }

            // the Fragment's own parent, not the property declared above
            parentFragment = getParentFragment() as OfferWallMainFragment
            // The empty-list guard avoids get on an empty list, but pagePosition must still be a
            // valid index into a non-empty tabList.
            if ((parentFragment?.tabList?.size ?: 0) > 0) {
                this.tab = parentFragment?.tabList?.get(this.pagePosition)
            }
        }
    }

    /**
     * One adapter for three row kinds, chosen by each item's viewType; through StickyHeaders,
     * section rows (viewType 3) are pinned at the top while their group scrolls.
     */
    inner class OfferWallAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders, StickyHeaders.ViewSetup {

        var offerWalls: List<OfferWallItemEntity> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            // Codes 3 and 1 must match the entity viewType values that getItemViewType returns;
            // any other code gets the offer row layout.
            return when (viewType) {
                // section row
                3 -> {
                    val itemBinding = AvtcbLyListRowOfferwallSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    OfferWallSectionViewHolder(itemBinding)
                }

                // category row
                1 -> {
                    val itemBinding = AvtcbLyListRowOfferwallCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    OfferWallCategoryViewHolder(itemBinding)
                }

                else -> {
                    val itemBinding = AvtcbLyListRowOfferwallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    OfferWallContentViewHolder(itemBinding)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // When available is false nothing is bound, so a recycled row keeps whatever content
            // it last showed.
            if (available.not()) return

            if (this.getItemViewType(position) == 3) {
                (holder as OfferWallSectionViewHolder).bindSection()
            } else if (this.getItemViewType(position) == 1) {
                (holder as OfferWallCategoryViewHolder).bindCategory()
            } else {
                (holder as OfferWallContentViewHolder).bindContent()
            }
        }

        override fun getItemCount(): Int = offerWalls.size

        /**
         * The viewType comes from the entity itself, so the data decides which holder class
         * onBindViewHolder casts to.
         */
        override fun getItemViewType(position: Int): Int = offerWalls[position].viewType

        inner class OfferWallCategoryViewHolder(private val itemBinding: AvtcbLyListRowOfferwallCategoryBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindCategory() {
                val offerWall = offerWalls[adapterPosition]
                val title = offerWallSelectTitle(offerWall)
                // Only in ONLY_CATEGORY tabs is a category row collapsible, with an arrow and an
                // offer count; in other tabs it shows the plain title.
                if (tab?.listType == OfferWallListType.ONLY_CATEGORY) {
                    itemBinding.avtCpLrocIvArrow.toVisible(true)
                    // For a title "Games" and a sectionOfferwallCount of 5 the row reads
                    // "Games(5)".
                    itemBinding.avtCpLrocTvTitle.text = "" + title + "(${offerWall.sectionOfferwallCount})"
                    bindHiddenCategory(offerWall, itemBinding, adapterPosition)
                } else {
                    itemBinding.avtCpLrocIvArrow.toVisible(false)
                    itemBinding.avtCpLrocTvTitle.text = "" + title
                }

            }
        }

        /**
         * section
         */
        inner class OfferWallSectionViewHolder(private val itemBinding: AvtcbLyListRowOfferwallSectionBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindSection() {
                val offerWall = offerWalls[adapterPosition]
                bindHiddenSection(offerWall, itemBinding, adapterPosition)
                val title = offerWallSelectTitle(offerWall)
                itemBinding.avtCpLrosTvTitle.text = "" + title + "(${offerWall.sectionOfferwallCount})"
                // The divider above a section is dropped for the first row, so the list does not
                // start with a line.
                itemBinding.avtCpLrosFlLine.visibility = if (adapterPosition != 0) View.VISIBLE else View.GONE
            }

        }

        /**
         * offerwalls
         */
        inner class OfferWallContentViewHolder(private val itemBinding: AvtcbLyListRowOfferwallBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            /**
             * Every property is set in both branches below because holders are recycled; a value
             * set only for completed offers would otherwise carry over to a later active row.
             */
            fun bindContent() {
                weakParentActivity?.get()?.let { act ->
                    val item = offerWalls[adapterPosition]
                    // Icons are clipped with a 24-pixel corner radius, and the stroke point icon
                    // shows until the image has loaded.
                    glider?.load(item.iconUrl)?.apply(RequestOptions().transform(RoundedCorners(24)))
                        ?.placeholder(itemBinding.avtCpLroIvImage.getStrokePointIconDrawable(R.color.avt_theme_212121, R.color.avt_theme_FFFFFF))
                        ?.into(itemBinding.avtCpLroIvImage)

                    // additionalDescription wins when it is not empty; otherwise the userGuide
                    // text is shown.
                    val description = if (item.additionalDescription.isEmpty()) {
                        item.userGuide
                    } else {
                        item.additionalDescription
                    }
                    itemBinding.avtCpLroTvReward.text = CommonExtension.getToLocale(item.reward)
                    itemBinding.avtCpLroTvActionType.text = item.actionName
                    itemBinding.avtCpLroTvTitle.text = offerWallSelectTitle(item)
                    itemBinding.avtCpLroTvDescription.text = description
                    // isLast marks the final offer of a group, which gets no divider below it.
                    itemBinding.avtCpLroLine.visibility = if (!item.isLast) View.VISIBLE else View.GONE
                    itemBinding.avtCpLroLyContainer.setOnClickListener {
                        showOfferWallDetail(item, this@OfferWallContentViewHolder.itemView, this@OfferWallContentViewHolder.adapterPosition)
                    }

                    // The badge appears only while the user is taking part in the offer.
                    itemBinding.avtCpLroIvBadge.toVisible(item.journeyState == OfferWallJourneyType.PARTICIPATE)
                    if (item.journeyState == OfferWallJourneyType.COMPLETED_REWARDED || item.journeyState == OfferWallJourneyType.COMPLETED_FAILED) {
                        // Completed offers, rewarded or failed, are faded to 20% opacity and their
                        // icon is made greyscale by a zero-saturation colour matrix.
                        itemBinding.avtCpLroLyContainer.alpha = 0.2f
                        val mat = ColorMatrix()
                        mat.setSaturation(0f)
                        val matrixColorFilter = ColorMatrixColorFilter(mat)
                        itemBinding.avtCpLroIvImage.colorFilter = matrixColorFilter

                        itemBinding.avtCpLroTvReward.setTextColor(ContextCompat.getColor(act, R.color.avtcb_clr_very_light_pink))
                        itemBinding.avtCpLroTvActionType.setBackgroundResource(R.drawable.avtcb_shp_rt_ccc_r50)
                        itemBinding.avtCpLroTvReward.setFillPointIcon(R.color.avt_theme_CCCCCC, R.color.avt_theme_FFFFFF)
                    } else {
                        itemBinding.avtCpLroLyContainer.alpha = 1.0f
                        // Removing the filter undoes the greyscale that a recycled holder may
                        // still carry from a completed offer.
                        itemBinding.avtCpLroIvImage.colorFilter = null


                        itemBinding.avtCpLroTvReward.setTextColor(ContextCompat.getColor(act, R.color.avtcb_clr_black))
                        itemBinding.avtCpLroTvActionType.setBackgroundResource(R.drawable.avtcb_shp_rt_f57c00_r50)
                        // mutate gives this view its own copy of the background, so setting the
                        // colour does not change other views built from the same drawable
                        // resource.
                        val drawable = itemBinding.avtCpLroTvActionType.background.mutate() as GradientDrawable
                        // Color.parseColor throws IllegalArgumentException when actionBGColor is
                        // not a valid colour string.
                        drawable.setColor(Color.parseColor(item.actionBGColor))
                        itemBinding.avtCpLroTvReward.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                    }
                }
            }

        }

        fun offerWallSelectTitle(item: OfferWallItemEntity): String {
            // A non-empty displayTitle wins over title; the same rule names offers in rows,
            // categories and the parcel sent to the detail screen.
            return "" + (if (item.displayTitle.isNotEmpty()) item.displayTitle else item.title)
        }

        /**
         * Used by row taps and by checkAdvertiseID; sharedRootView must be an offer row, because
         * the shared views are looked up by ID inside it.
         */
        fun showOfferWallDetail(item: OfferWallItemEntity, sharedRootView: View, position: Int) {
            weakParentActivity?.get()?.let { act ->
                if (item.journeyState == OfferWallJourneyType.COMPLETED_REWARDED || item.journeyState == OfferWallJourneyType.COMPLETED_FAILED) {
                    // Completed offers do not open; the user only gets a snackbar.
                    act.showSnackBar(this@OfferWallListFragment.getString(R.string.zenrovel_string_offerwall_rewarded_completed))
                } else {
                    // Each view is paired with a transition name; views in the started activity
                    // that carry the same names are animated from these row views.
                    val pairs = mutableListOf(
                        android.util.Pair.create(
                            sharedRootView.findViewById<View>(R.id.avt_cp_lro_iv_image),
                            act.getString(R.string.zenrovel_transition_name_offerwall_image)
                        ),
                        android.util.Pair.create(
                            sharedRootView.findViewById<View>(R.id.avt_cp_lro_tv_title),
                            act.getString(R.string.zenrovel_transition_name_offerwall_name)
                        ),
                        android.util.Pair.create(
                            sharedRootView.findViewById<View>(R.id.avt_cp_lro_tv_description),
                            act.getString(R.string.zenrovel_transition_name_offerwall_description)
                        ),
                        android.util.Pair.create(
                            sharedRootView.findViewById<View>(R.id.avt_cp_lro_tv_reward),
                            act.getString(R.string.zenrovel_transition_name_offerwall_reward)
                        )
                    )
                    // The badge joins the transition only when it is visible, that is while the
                    // user takes part in the offer.
                    if (item.journeyState == OfferWallJourneyType.PARTICIPATE) {
                        pairs += android.util.Pair.create(
                            sharedRootView.findViewById<View>(R.id.avt_cp_lro_iv_badge),
                            act.getString(R.string.zenrovel_transition_name_offerwall_badge)
                        )
                    }
                    // The list is spread into makeSceneTransitionAnimation's varargs parameter.
                    val options = ActivityOptions.makeSceneTransitionAnimation(act, *pairs.toTypedArray())
                    // The detail screen gets the offer's ID, its list position, the chosen title
                    // and the reward.
                    OfferWallViewActivity.start(act, OfferWallParcel(item.advertiseID, position, offerWallSelectTitle(item), item.reward), options?.toBundle())
                }
            }
        }

        /**
         * Must agree with the viewType 3 rule in onCreateViewHolder, since the pinned copy is
         * built from that section layout.
         */
        override fun isStickyHeader(position: Int): Boolean = offerWalls[position].viewType == 3

        override fun setupStickyHeaderView(stickyHeader: View) {
            // The pinned header hides the divider that bindSection may have shown, so no line sits
            // at the top of the list.
            val line = stickyHeader.findViewById<View>(R.id.avt_cp_lros_fl_line)
            line?.visibility = View.GONE
        }

        override fun teardownStickyHeaderView(stickyHeader: View) {}

        /**
         * Gives null instead of throwing when position is outside the list, for example if the
         * data changed between scroll and lookup.
         */
        private fun getPositionForAdvertiseEntity(position: Int): OfferWallItemEntity? {
            var item: OfferWallItemEntity? = null
            try {
                item = offerWalls[position]
            } catch (e: Exception) {

            }
            return item
        }

        /**
         * Linear search that returns the index of the first matching advertiseID, or -1 when none
         * matches.
         */
        fun getPositionForAdvertiseID(advertiseID: String): Int {
            var index = 0
            offerWalls.forEach {
                if (it.advertiseID == advertiseID) return index
                index++
            }
            return -1
        }

        fun refresh(position: Int, ignoreCategory: Boolean, deleteCount: Int) {
            if (available.not()) return

            // deleteCount is the size before the list was rebuilt. The rows from position that both
            // lists hold are rebound, and the rows the new list gains or loses at its end are
            // reported inserted or removed. With ignoreCategory the list also scrolls back to that
            // row.
            notifyItemRangeChanged(position, minOf(deleteCount, offerWalls.size) - position)
            // With position 2, deleteCount 10 and 12 rows now, rows 2 to 9 (8 rows) are rebound
            // and 2 rows are inserted at index 10.
            if (offerWalls.size > deleteCount) notifyItemRangeInserted(deleteCount, offerWalls.size - deleteCount)
            // With position 2, deleteCount 10 and 6 rows now, rows 2 to 5 (4 rows) are rebound and
            // 4 rows are removed from index 6.
            if (offerWalls.size < deleteCount) notifyItemRangeRemoved(offerWalls.size, deleteCount - offerWalls.size)
            if (ignoreCategory) {
                binding?.avtCpOlfWrapList?.setListScrollToPosition(position)
            }
        }

        /**
         * Runs only while the parent holds an advertiseID to land on; the work goes through the
         * list's requestListPost, and every exception inside it is logged instead of thrown.
         */
        fun checkAdvertiseID(skipDetail: Boolean) {
            if (available.not()) return

            parentFragment?.advertiseID?.let { advertiseID ->
                binding?.avtCpOlfWrapList?.let { recyclerView ->
                    recyclerView.requestListPost {
                        runCatching {
                            if (binding?.avtCpOlfWrapList?.getListLayoutManager() == null) {
                                LogTracer.e { "OfferWallListFragment -> requestOfferWalls -> Landing -> linearLayoutManager is null" }
                                return@runCatching
                            }

                            val linearLayoutManager = binding?.avtCpOlfWrapList?.getListLayoutManager() as? LinearLayoutManager
                            if (linearLayoutManager != null) {
                                val visibleItemCount = offerWallAdapter.getPositionForAdvertiseID(advertiseID)
                                LogTracer.e { "OfferWallListFragment -> $advertiseID checkAdvertiseID -> $visibleItemCount visibleItemCount : $itemCount" }
                                // The landing ID is cleared before scrolling, so a later call does
                                // not land on the same offer again, even if the scroll or detail
                                // step below fails.
                                clearLandingValue()
                                if (visibleItemCount < itemCount) {
                                    binding?.avtCpOlfWrapList?.setListScrollToPosition(visibleItemCount)
                                    // A second post waits for the scroll to take effect;
                                    // findViewByPosition returns null for rows that are not laid
                                    // out, and then no detail opens.
                                    binding?.avtCpOlfWrapList?.post {
                                        if (available.not()) return@post
                                        // With skipDetail the list only scrolls to the offer and
                                        // its detail screen is not opened.
                                        if (skipDetail) return@post

                                        val item = getPositionForAdvertiseEntity(visibleItemCount)
                                        if (item != null) {
                                            linearLayoutManager.findViewByPosition(visibleItemCount)?.let {
                                                offerWallAdapter.showOfferWallDetail(item, it, visibleItemCount)
                                            }
                                        }
                                    }
                                }
                            }
                        }.onFailure {
                            LogTracer.e { "OfferWallListFragment -> requestOfferWalls -> Landing -> Exception { ${it.message} }" }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears both places that hold the landing ID, the parent fragment and the activity, but only
     * while the activity is still reachable.
     */
    private fun clearLandingValue() {
        weakParentActivity?.get()?.let { act ->
            parentFragment?.advertiseID = null
            act.landingAdvertiseID = null
        }
    }

    /**
     * The collapse key is tabID followed by sectionName, or by sectionID when the name is empty;
     * with tab "T1" and section "games" the key is "T1games".
     */
    fun bindHiddenSection(offerwall: OfferWallItemEntity, itemBinding: AvtcbLyListRowOfferwallSectionBinding, adapterPosition: Int) {
        val arrow = itemBinding.avtCpLrosIvArrow
        val section = itemBinding.avtCpLrosLySection
        val hiddenSections = PrefRepository.OfferWall.hiddenSections
        val sectionName = if (offerwall.sectionName.isNotEmpty())
            offerwall.sectionName
        else offerwall.sectionID
        val hiddenValue = "${tab?.tabID}${sectionName}"
        if (hiddenSections.contains(hiddenValue)) {
            // A 180-degree arrow marks a section whose key is stored as hidden.
            arrow.rotation = 180f
        } else {
            arrow.rotation = 0f
        }
        section.setOnClickListener {
            // adapterPosition is captured when the row is bound, so the click passes the position
            // from that bind.
            syncSectionData(hiddenValue, adapterPosition)
        }
    }

    /**
     * Same key and arrow rule as bindHiddenSection, applied to collapsible category rows; it also
     * returns early when the fragment is not available.
     */
    fun bindHiddenCategory(offerwall: OfferWallItemEntity, itemBinding: AvtcbLyListRowOfferwallCategoryBinding, adapterPosition: Int) {
        if (available.not()) return

        val arrow = itemBinding.avtCpLrocIvArrow
        val section = itemBinding.avtCpLrocLySection
        val hiddenSections = PrefRepository.OfferWall.hiddenSections
        val sectionName = if (offerwall.sectionName.isNotEmpty())
            offerwall.sectionName
        else offerwall.sectionID
        val hiddenValue = "${tab?.tabID}${sectionName}"
        if (hiddenSections.contains(hiddenValue)) {
            arrow.rotation = 180f
        } else {
            arrow.rotation = 0f
        }
        section.setOnClickListener {
            syncSectionData(hiddenValue, adapterPosition)
        }
    }

    /**
     * Toggles a section's hidden state in preferences and then has the pager adapter rebuild the
     * lists, passing the row position and true.
     */
    private fun syncSectionData(section: String, position: Int = 0) {
        if (available.not()) return

        val hiddenSections = PrefRepository.OfferWall.hiddenSections
        if (hiddenSections.contains(section)) {
            // Showing a section again drops every stored entry that contains the key, not only an
            // exact match.
            val remainSections = hiddenSections.filter {
                !it.contains(section)
            }
            PrefRepository.OfferWall.hiddenSections = remainSections.toTypedArray()
        } else {
            // Hiding appends the key to the stored array; this branch runs only when the key is
            // absent, so it adds no duplicates.
            PrefRepository.OfferWall.hiddenSections = hiddenSections.plus(section)
        }

        parentFragment?.offerWallListPagerAdapter?.listRefresh(position, true)
    }

    /**
     * Catches the IndexOutOfBoundsException that RecyclerView can throw during layout when the
     * adapter's data and its notified changes disagree; the error is logged and that layout pass
     * is skipped instead of crashing.
     */
    inner class WrapContentLinearLayoutManager(context: Context) : StickyHeadersLinearLayoutManager<OfferWallAdapter>(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                LogTracer.e { "OfferWallListFragment -> RecyclerView ->WrapContentLinearLayoutManager -> notifyItemRangeChanged IndexOutOfBoundsException!!" }
            }
        }
    }

}
