/*
 * Shows an offerwall list in a RecyclerView, loads it through ApiAdvertising, and then loads the
 * total available reward and, when flagged, the external offerwall button. A landing advertise ID
 * copied from the parent activity in onCreate stays pending in advertiseID. After the list loads,
 * and again each time scrolling stops, the fragment tries to scroll to that row and open its
 * detail screen once. The inner adapter turns the list response into section header rows and
 * content rows through makeOfferwallList. Tapping a header toggles that section in
 * PrefRepository's hidden sections, and results under request code 11001 either reload the list or
 * move one row to another section.
 */
package com.zenrovel.sdk.cashbutton.ui.offerwall

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferwallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferwallSectionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResExternal
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallAvailableReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferwallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferwallActionParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferwallParcel
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.getToPX
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

internal class OfferwallMainFragment : MainBaseFragment() {

    companion object {
        const val CODE = "00000"
        const val NAME = "OfferwallMainFragment"

        /**
         * Takes no arguments; the landing target is read from the parent activity in onCreate, not
         * passed in here.
         */
        fun createInstance(): OfferwallMainFragment {
            return OfferwallMainFragment()
        }
    }

    /**
     * Pending landing target. It is non-null only between onCreate and the moment its detail
     * screen is opened, and clearLandingValue resets it.
     */
    private var advertiseID: String? = null
    /**
     * Created with the fragment, so it exists before any view does; onViewCreated attaches it to
     * the list.
     */
    private var offerwallAdapter = OfferwallAdapter()

    /**
     * Fetches the external offerwall config when either the stored useExternal flag or the
     * userLevelUp flag is true, checked in that order. When both are false, no request is made and
     * the external button is left as the layout defines it.
     */
    private fun checkExternalOfferwall() {
        when {
            PrefRepository.Offerwall.useExternal -> {
                LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall PrefRepository.Offerwall.useExternal -> ${PrefRepository.Offerwall.useExternal}" }
                requestExternal()
            }
            PrefRepository.Account.userLevelUp -> {
                LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall -> PrefRepository.Account.userLevelUp -> ${PrefRepository.Account.userLevelUp}" }
                requestExternal()
            }
            else -> {

            }
        }
    }

    /**
     * Clears the activity's copy as well as this one, so the same landing target is not opened a
     * second time.
     */
    private fun clearLandingValue() {
        advertiseID = null
        parentActivity.landingAdvertiseID = null
    }

    /**
     * Runs after the list loads and on every idle scroll state, so it must do nothing once
     * advertiseID is null. The work is posted to the list so it runs after pending layout. The
     * target counts as reachable when its position is no greater than the first fully visible
     * position plus childCount. Example: first fully visible 3 and childCount 6 give 9, so target
     * 8 is opened and target 12 waits for a later idle scroll.
     */
    private fun landingDetailForScrollPosition() {
        advertiseID?.let { landingAdvertiseID ->
            requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).requestListPostDelayed({
                if (isAvailable()) {
                    try {
                        // A result of -1 means the ID is not among the current rows, and nothing
                        // happens.
                        val targetPosition = offerwallAdapter.getPositionForAdvertiseID(landingAdvertiseID)
                        if (targetPosition > -1) {
                            if (requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).listLayoutManager != null) {
                                (requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).listLayoutManager as LinearLayoutManager).run {
                                    val visibleItemCount = childCount
                                    val lastVisibleItemPosition = findFirstCompletelyVisibleItemPosition() + visibleItemCount
                                    if (targetPosition <= lastVisibleItemPosition) {
                                        val targetEntity = offerwallAdapter.getPositionForAdvertiseEntity(targetPosition)
                                        // The landing value is consumed only when the row at that
                                        // position really carries the landing ID.
                                        if (landingAdvertiseID == targetEntity.advertiseID) {
                                            clearLandingValue()

                                            // findViewByPosition returns null for a row that is
                                            // not laid out; the value is already cleared at this
                                            // point, so no detail screen opens for it.
                                            val startView = findViewByPosition(targetPosition)
                                            if (startView != null) {
                                                offerwallAdapter.showOfferwallDetail(targetEntity, startView, targetPosition)
                                            }
                                        }
                                    }
                                }
                            } else {
                                LogTracer.e { "OfferwallMainFragment -> landingDetailForScrollPosition -> Landing -> linearLayoutManager is null" }
                            }
                        }
                    } catch (e: Exception) {
                        LogTracer.e { "OfferwallMainFragment -> landingDetailForScrollPosition -> Landing -> Exception { ${e.message} }" }
                    }
                }
            }, 0)
        }
    }

    /**
     * On success the stored useExternal flag is overwritten and dataString is saved only when it
     * is non-null, so a null leaves the previous list in place. A failure is ignored and leaves
     * the stored flag and the button unchanged.
     */
    private fun requestExternal() {
        ApiAdvertising.getExternal(object : IEnvelopeCallback<ResExternal> {
            override fun onSuccess(body: ResExternal) {
                if (isAvailable()) {
                    val useExternal = body.useExternal
                    PrefRepository.Offerwall.useExternal = useExternal
                    LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall -> requestExternal() -> useExternal : $useExternal" }
                    body.dataString?.let {
                        PrefRepository.Offerwall.outList = it
                    }
                    // The button is shown or hidden from the fresh response, not from the stored
                    // value that triggered the request.
                    requireView().findViewById<Button>(R.id.avt_cp_omf_button_open_external_offerwall).toVisible(useExternal)
                    requireView().findViewById<Button>(R.id.avt_cp_omf_button_open_external_offerwall).setOnClickListener(ExternalOfferwallClickListener)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) = Unit
        })
    }

    /**
     * Shows the loading dialog and dismisses it on both paths, but only while the fragment is
     * still available. On failure the list switches to its ERROR status, whose retry action calls
     * this again with isRetry set. isLanding false skips the landing logic entirely, and the
     * callback runs on success only.
     */
    private fun requestOfferwalls(isRetry: Boolean = false, isLanding: Boolean = true, callback: () -> Unit = {}) {
        loadingDialog.show()
        ApiAdvertising.getOfferwalls(object : IEnvelopeCallback<ResOfferwallList> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).setStatus(ComplexListView.ComplexStatus.ERROR)
                    loadingDialog.dismiss()
                }
            }

            override fun onSuccess(body: ResOfferwallList) {
                if (isAvailable()) {
                    // The callback runs before setData, so a follow-up request such as the reward
                    // load starts before the rows are replaced.
                    callback()
                    offerwallAdapter.setData(body)
                    if (isAvailable() && isLanding) {
                        advertiseID?.let { landingAdvertiseID ->
                            requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).requestListPost({
                                try {
                                    val targetPosition = offerwallAdapter.getPositionForAdvertiseID(landingAdvertiseID)
                                    if (requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).listLayoutManager != null) {
                                        (requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).listLayoutManager as LinearLayoutManager).run {
                                            when {
                                                // A target at or past childCount is likely off
                                                // screen, so the list scrolls to it and the idle
                                                // scroll listener then opens it. Example: childCount
                                                // 5 with target 7 scrolls, while target 2 is handled
                                                // directly. A target of -1 never scrolls, because
                                                // childCount is never negative.
                                                targetPosition >= childCount -> {
                                                    requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).setListSmoothScrollToPosition(targetPosition)
                                                }
                                                // On a retry, a target within the first childCount
                                                // rows is not opened now; it waits for the next idle
                                                // scroll.
                                                isRetry.not() -> {
                                                    landingDetailForScrollPosition()
                                                }
                                            }
                                        }
                                    } else {
                                        LogTracer.e { "OfferwallMainFragment -> requestOfferwalls -> Landing -> linearLayoutManager is null" }
                                    }
                                } catch (e: Exception) {
                                    LogTracer.e { "OfferwallMainFragment -> requestOfferwalls -> Landing -> Exception { ${e.message} }" }
                                }
                            })
                        }
                    }
                    loadingDialog.dismiss()
                }
            }
        })
    }

    /**
     * On failure a toast is shown and the ticker shows "-". On success the total is formatted with
     * getToLocale; if that throws, the exception is logged and the ticker keeps its previous text.
     */
    private fun requestOfferwallsAvailableReward() {
        ApiAdvertising.getOfferwallsAvailableReward(object : IEnvelopeCallback<ResOfferwallAvailableReward> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    failure.showToast(parentActivity)
                    requireView().findViewById<TickerView>(R.id.avt_cp_omf_tv_total_reward).setText("-")
                }
            }

            override fun onSuccess(body: ResOfferwallAvailableReward) {
                if (isAvailable()) {
                    try {
                        requireView().findViewById<TickerView>(R.id.avt_cp_omf_tv_total_reward).setText(body.totalAvailableReward.getToLocale())
                        LogTracer.i { "OfferwallMainFragment -> requestOfferwallsAvailableReward -> { value:${body.totalAvailableReward} }" }
                    } catch (e: Exception) {
                        LogTracer.e { "OfferwallMainFragment -> requestOfferwallsAvailableReward -> Exception { ${e.message} }" }
                    }
                }
            }
        })
    }

    /**
     * Any result other than RESULT_CANCELED is handled, but only for request code 11001 and only
     * when the extras hold an OfferwallActionParcel under "parcel:offerwall-action-result". A NONE
     * journey reloads the list without landing and then reloads the reward. Any other journey
     * moves the row at currentPosition locally with no network call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                11001 -> {
                    data?.extras?.let {
                        it.getParcelable<OfferwallActionParcel>("parcel:offerwall-action-result")?.run {
                            when (journeyType) {
                                OfferwallJourneyType.NONE -> {
                                    requestOfferwalls(false, false) {
                                        if (isAvailable()) {
                                            requestOfferwallsAvailableReward()
                                        }
                                    }
                                }
                                else -> offerwallAdapter.changeSection(currentPosition, journeyType)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty landing ID is treated like null, so no landing lookup runs for it.
        advertiseID = if (parentActivity.landingAdvertiseID.isNullOrEmpty()) {
            null
        } else {
            parentActivity.landingAdvertiseID
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing null as the root means the layout root's own layout_ parameters are not applied.
        return inflater.inflate(R.layout.offerwall_main_fragment, null)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The list is given its adapter, layout manager and scroll listener before the first request,
     * so rows loaded by requestOfferwalls have somewhere to go. The reward load is chained after a
     * successful list load, while the external check runs on its own.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_omf_header).actionClose {
            parentActivity.actionClose()
        }
        requireView().findViewById<ComplexListView>(R.id.avt_cp_omf_wrap_list).run {
            setListHasFixedSize(false)
            setListAdapter(offerwallAdapter)
            setListLayoutManager(WrapContentLinearLayoutManager(parentActivity))
            setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the idle state triggers the landing check, so a smooth scroll started
                    // by requestOfferwalls finishes before the detail screen opens.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        landingDetailForScrollPosition()
                    }
                }
            })
            setStatus(ComplexListView.ComplexStatus.LOADING)
            actionRetry {
                if (isAvailable()) {
                    // The retry keeps isLanding at its default of true, so a pending landing
                    // target is still honoured.
                    requestOfferwalls(isRetry = true)
                }
            }
        }

        requestOfferwalls {
            if (isAvailable()) {
                requestOfferwallsAvailableReward()
            }
        }
        checkExternalOfferwall()
    }

    override fun receiveBalanceUpdate() {
        // Uses the nullable view, so nothing happens when the fragment has no view.
        view?.findViewById<HeaderBaseView>(R.id.avt_cp_omf_header)?.refreshBalance()
    }

    /**
     * Reloads the list with its defaults, with landing on and no callback, so the reward total is
     * not refreshed here. The try only covers exceptions thrown while the request is being
     * started.
     */
    override fun receiveOnMark() {
        try {
            requestOfferwalls()
        } catch (e: Exception) {
            LogTracer.e { "OfferwallMainFragment -> receiveOnMark -> Exception { ${e.message}" }
        }
    }

    // Swallows the IndexOutOfBoundsException RecyclerView may throw when the data changes during layout.
    inner class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

        /**
         * When the adapter's data changes during a layout pass, the IndexOutOfBoundsException is
         * logged and that layout pass is abandoned instead of crashing.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                LogTracer.e { "OfferwallMainFragment -> RecyclerView ->WrapContentLinearLayoutManager -> notifyItemRangeChanged IndexOutOfBoundsException!!" }
            }
        }
    }

    /**
     * offerwallData holds the whole response, and offerwalls holds the flat rows derived from it
     * by makeOfferwallList; every change rebuilds offerwalls from offerwallData. A row with an
     * empty sectionName is content, and any other row is a section header.
     */
    inner class OfferwallAdapter : RecyclerView.Adapter<OfferwallViewHolder>() {

        private val SECTION = 0
        private val CONTENT = 1
        private var offerwallData = ResOfferwallList()

        var offerwalls = arrayListOf<OfferwallItemEntity>()

        /**
         * The old size is captured before the list is rebuilt. The rows from position that both
         * lists hold are reported changed, and the rows the new list gains or loses at its end are
         * reported inserted or removed.
         */
        private fun refresh(position: Int) {
            val deleteCount = offerwalls.size
            offerwalls = offerwallData.makeOfferwallList()
            // Example: with old size 10, new size 7 and position 3, rows 3 to 6 are reported
            // changed (7 minus 3 gives 4) and 3 rows from index 7 are reported removed. With old
            // size 10, new size 12 and position 0, 10 rows are reported changed and 2 rows are
            // reported inserted at index 10.
            notifyItemRangeChanged(position, minOf(deleteCount, offerwalls.size) - position)
            if (offerwalls.size > deleteCount) notifyItemRangeInserted(deleteCount, offerwalls.size - deleteCount)
            if (offerwalls.size < deleteCount) notifyItemRangeRemoved(offerwalls.size, deleteCount - offerwalls.size)
        }

        /**
         * Toggles the section's value in the stored hidden list, removing it when present and
         * adding it when absent. It then rebuilds the rows, reporting changes only from the
         * header's position onward, so rows above the header are not redrawn.
         */
        internal fun syncSectionData(type: OfferwallSectionType, position: Int) {
            val originHiddenSections = PrefRepository.Offerwall.hiddenSections
            if (originHiddenSections.contains(type.value)) {
                PrefRepository.Offerwall.hiddenSections = originHiddenSections.filter { it != type.value }.toTypedArray()
            } else {
                PrefRepository.Offerwall.hiddenSections = originHiddenSections.plus(type.value)
            }
            refresh(position)
        }

        /**
         * The entity is looked up in the current rows before the rebuild, so position must be a
         * valid index into the list as it stands. refresh(0) then reports every row.
         */
        fun changeSection(position: Int, journeyType: OfferwallJourneyType) {
            offerwallData.changeSection(offerwalls[position], journeyType)
            refresh(0)
        }

        override fun getItemCount() = offerwalls.size

        override fun getItemViewType(position: Int) = if (offerwalls[position].sectionName.isEmpty()) CONTENT else SECTION

        fun getPositionForAdvertiseEntity(position: Int): OfferwallItemEntity {
            return offerwalls[position]
        }

        /**
         * Linear scan that returns the first row whose advertiseID matches, or -1 when none does.
         */
        fun getPositionForAdvertiseID(advertiseID: String): Int {
            offerwalls.forEachIndexed { index, item ->
                if (item.advertiseID == advertiseID) {
                    return index
                }
            }
            return -1
        }

        /**
         * Replaces both the response and the rows and redraws everything. Unlike refresh, it
         * reports no item ranges.
         */
        fun setData(offerwallData: ResOfferwallList) {
            this.offerwallData = offerwallData
            offerwalls = offerwallData.makeOfferwallList()
            notifyDataSetChanged()
        }

        /**
         * On API 21 and above, the row's image, title and reward views become shared elements
         * under the transition names from the string resources; on older versions the options are
         * null. The detail screen receives the ID, position, title and reward through an
         * OfferwallParcel.
         */
        fun showOfferwallDetail(entity: OfferwallItemEntity, view: View, position: Int) {
            val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions.makeSceneTransitionAnimation(parentActivity,
                    android.util.Pair.create(view.findViewById<ImageView>(R.id.avt_cp_lro_iv_image), parentActivity.getString(R.string.zenrovel_transition_name_offerwall_image)),
                    android.util.Pair.create(view.findViewById<TextView>(R.id.avt_cp_lro_tv_title), parentActivity.getString(R.string.zenrovel_transition_name_offerwall_name)),
                    android.util.Pair.create(view.findViewById<AppCompatTextView>(R.id.avt_cp_lro_tv_reward), parentActivity.getString(R.string.zenrovel_transition_name_offerwall_reward))
                )
            } else {
                null
            }
            OfferwallViewActivity.start(parentActivity, OfferwallParcel(entity.advertiseID, position, entity.title, entity.reward), options?.toBundle())
        }

        override fun onBindViewHolder(holder: OfferwallViewHolder, position: Int) {
            // Binding is skipped when the fragment is not available, so the holder keeps whatever
            // it showed last.
            if (isAvailable()) {
                if (getItemViewType(position) == SECTION) {
                    holder.bindSection()
                } else {
                    holder.bindContent()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferwallViewHolder {
            // The view type chooses between the section header layout and the content row layout.
            val itemView = LayoutInflater.from(parent.context).inflate(if (viewType == SECTION) R.layout.list_row_offerwall_section else R.layout.list_row_offerwall, parent, false)
            return OfferwallViewHolder(itemView)
        }

        inner class OfferwallViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

            private val isLastItem: Boolean = (offerwalls.size - 1 == adapterPosition)

            fun bindContent() {
                offerwalls[adapterPosition].run {
                    // The icon is drawn with rounded corners of radius 24 and a coin placeholder
                    // while it loads.
                    glider.load(iconUrl).apply(RequestOptions().transform(RoundedCorners(24))).placeholder(R.drawable.avtcb_vd_coin_16x16).into(itemView.findViewById<ImageView>(R.id.avt_cp_lro_iv_image))
                    itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lro_tv_reward).text = reward.getToLocale()
                    itemView.findViewById<TextView>(R.id.avt_cp_lro_tv_action_type).text = actionName
                    itemView.findViewById<TextView>(R.id.avt_cp_lro_tv_title).text = title
                    itemView.findViewById<TextView>(R.id.avt_cp_lro_tv_description).text = userGuide
                    itemView.findViewById<RelativeLayout>(R.id.avt_cp_lro_ly_container).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Rows whose journey is completed, whether rewarded or failed, show a
                            // toast instead of opening the detail screen. adapterPosition is read
                            // when the row is clicked, not when it is bound.
                            if (journeyState == OfferwallJourneyType.COMPLETED_REWARDED || journeyState == OfferwallJourneyType.COMPLETED_FAILED) {
                                parentActivity.showToast(getString(R.string.zenrovel_string_offerwall_rewarded_completed))
                            } else {
                                showOfferwallDetail(this@run, itemView, adapterPosition)
                            }
                        }
                    })

                    when (sectionCode) {
                        // Completed rows are dimmed to alpha 0.2 with a desaturated icon and grey
                        // colours. The else branch restores every one of these properties, because
                        // holders are recycled between completed and other rows.
                        OfferwallSectionType.SECTION_COMPLETED -> {
                            itemView.findViewById<RelativeLayout>(R.id.avt_cp_lro_ly_container).run {
                                alpha = 0.2f
                                itemView.findViewById<ImageView>(R.id.avt_cp_lro_iv_image).colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                                    this.setSaturation(0f)
                                })
                                itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lro_tv_reward).setTextColor(ContextCompat.getColor(parentActivity, R.color.avtcb_clr_very_light_pink))
                                itemView.findViewById<TextView>(R.id.avt_cp_lro_tv_action_type).setBackgroundResource(R.drawable.avtcb_shp_rt_ccc_r50)
                                itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lro_tv_reward).compoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.avtcb_vd_coin_off_16x16, 0)
                            }
                        }
                        else -> {
                            itemView.findViewById<RelativeLayout>(R.id.avt_cp_lro_ly_container).run {
                                alpha = 1f
                                itemView.findViewById<ImageView>(R.id.avt_cp_lro_iv_image).colorFilter = null
                                itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lro_tv_reward).setTextColor(ContextCompat.getColor(parentActivity, R.color.avtcb_clr_azure_two))
                                itemView.findViewById<TextView>(R.id.avt_cp_lro_tv_action_type).setBackgroundResource(R.drawable.avtcb_shp_rt_f57c00_r50)
                                itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lro_tv_reward).compoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.avtcb_vd_coin_blue_16x16, 0)
                            }
                        }
                    }

                    if (isLastItem && PrefRepository.Offerwall.useExternal) {
                        (itemView.layoutParams as RecyclerView.LayoutParams).run {
                            bottomMargin = 56.getToPX().toInt()
                        }
                    }
                }
            }

            fun bindSection() {
                // The hidden list is read once per bind, and the arrow is rotated 180 degrees when
                // this header's section is hidden.
                val hiddenSections = PrefRepository.Offerwall.hiddenSections
                offerwalls[adapterPosition].run {
                    itemView.findViewById<TextView>(R.id.avt_cp_lros_tv_title).text = sectionName
                    if (hiddenSections.contains(sectionCode.value)) {
                        itemView.findViewById<ImageView>(R.id.avt_cp_lros_iv_arrow).rotation = 180f
                    } else {
                        itemView.findViewById<ImageView>(R.id.avt_cp_lros_iv_arrow).rotation = 0f
                    }
                    itemView.findViewById<LinearLayout>(R.id.ly_section).setOnClickListener(BindSectionClickListener(this@OfferwallAdapter, this@run))
                }
            }

            /**
             * Reads adapterPosition when the header is clicked rather than when it is bound, so
             * the position passed to syncSectionData matches the row's current index.
             */
            private inner class BindSectionClickListener(val offerwallAdapter: OfferwallAdapter, val element: OfferwallItemEntity) : View.OnClickListener {

                override fun onClick(v: View?) {
                    offerwallAdapter.syncSectionData(element.sectionCode, adapterPosition)
                }
            }
        }
    }
}
