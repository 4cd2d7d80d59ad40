/*
 * Shows a paged list of content feed ads, sends impression URLs for the rows on screen, and tracks
 * reward participation for each row. onCompleteViewBinding sets up the list and calls requestFeed,
 * which resolves the advertising ID and then calls requestApi. The response replaces or extends
 * feedList through FeedListAdapter.updateData and then triggers loadImpression for the visible
 * rows. InfiniteScrollListener loads later pages through the shared cursor and isAppend flag.
 * Clicks open the ad URL directly, open FeedViewActivity, or go through ParticipateCallback, whose
 * stored state onResume checks; the result returns by broadcast to actionReceiver, which marks the
 * row completed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedADType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedRewardConditionType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedSectionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedItemsData
import com.zenrovel.sdk.cashbutton.core.entity.parcel.FeedViewParcel
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.FeedImpressionEnvelopeTaskQueue
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiFeed
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFeedListFragmentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowFeedContentBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.FeedSectionFragment
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.FeedViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class FeedContentListFragment : MainBaseFragment<AvtcbLyFeedListFragmentBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "Feed#FeedContentListFragment"

        fun createInstance(): FeedContentListFragment {
            return FeedContentListFragment()
        }
    }

    init {
        LogTracer.i { "$NAME -> init" }
    }

    /**
     * Holds the most recently started impression queue; onDestroy disposes it.
     */
    private var impressionTaskQueue: FeedImpressionEnvelopeTaskQueue? = null

    /**
     * Read by updateData: true makes each response append to feedList, false replaces it.
     * InfiniteScrollListener sets it before loading a further page.
     */
    var isAppend = false
    /**
     * Set by ParticipateCallback after it launches the external browser; onResume reads it and
     * resets it to false after one check.
     */
    var isOpendOutBrowser = false
    var parentSectionFragment: FeedSectionFragment? = null
    /**
     * Participation-check URL of the row opened in the external browser, passed to
     * BenefitBehavior.checkParticipated in onResume.
     */
    var participationUrl: String? = null
    /**
     * URLs whose impression queue has completed, which loadImpression skips. It is null until the
     * first loadImpression call and again after onDestroy.
     */
    var loadedImpressionUrl: MutableList<String>? = null
    /**
     * Row index of the last external-browser participation, sent with the reward broadcast so the
     * matching row can be marked.
     */
    var position: Int = 0
    internal var feedListAdapter = FeedListAdapter()
    /**
     * Paging cursor from the last successful response, sent with the next request; it starts empty
     * for the first page.
     */
    private var cursor = ""
    var rewardCondition = FeedRewardConditionType.NONE
    private var isRegisterReceiver = false

    /**
     * Receives the reward-sent broadcast. Both extras arrive as strings, so the result and the
     * position are parsed here; a non-numeric position throws NumberFormatException, which is
     * swallowed. Only a true result marks the row completed and starts a cash sync.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            when (intent.action) {
                FlowerBroadcast.ACTION_NAME_FEED_CONTENT_REWARD_SEND -> {
                    val participated = intent.extras?.getString("feed_participated")
                    val position = intent.extras?.getString("feed_item_position")
                    if (participated != null && position != null) {
                        try {
                            if (participated.toBoolean()) {
                                feedListAdapter.setCompleted(position.toInt())
                                AppDataStore.Cash.synchronization()
                            }
                        } catch (ignored: Throwable) {}
                    }
                }
            }

        }
    }

    /**
     * Sends only the impression URLs not yet recorded as loaded. Example: urls [a, b, c] with
     * loadedImpressionUrl [b] start a queue for [a, c]. The URLs join loadedImpressionUrl only
     * when the queue reports completion through ImpressionQueueCallback.
     */
    fun loadImpression(urls: List<String>?) {
        // Created before the empty check, so the list exists even when urls is null or empty.
        if (loadedImpressionUrl == null) {
            loadedImpressionUrl = mutableListOf()
        }
        if (urls.isNullOrEmpty()) return
        val willLoadUrls = mutableListOf<String>().apply {
            urls.forEach { url ->
                if (loadedImpressionUrl?.contains(url) != true) {
                    this@apply.add(url)
                }
            }
        }
        if (willLoadUrls.isNotEmpty()) {
            // The callback gets the same URL list so it can record those URLs once the queue
            // finishes.
            impressionTaskQueue = FeedImpressionEnvelopeTaskQueue(willLoadUrls.toMutableList(), ImpressionQueueCallback(willLoadUrls, this@FeedContentListFragment))
            impressionTaskQueue?.execute()
        }
    }

    private fun registerReceiver() {
        try {
            context?.let {
                val receiverFilter = IntentFilter().also { intentFilter ->
                    intentFilter.addAction(FlowerBroadcast.ACTION_NAME_FEED_CONTENT_REWARD_SEND)
                }
                // From API 33 the exported flag can be passed; RECEIVER_NOT_EXPORTED accepts
                // broadcasts only from this app or the system.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.registerReceiver(actionReceiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    @Suppress("UnspecifiedRegisterReceiverFlag")
                    it.registerReceiver(actionReceiver, receiverFilter)
                }
            }
        } catch (throwable: Throwable) {
            LogTracer.e { "$NAME -> registerReceivers #Exception: $throwable" }
        }
        isRegisterReceiver = true
    }

    private fun unregisterReceiver() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        // The flag stays true if unregistering throws.
        if (isRegisterReceiver) {
            try {
                context?.unregisterReceiver(actionReceiver)
                isRegisterReceiver = false
            } catch (throwable: Throwable) {
                LogTracer.e { "$NAME -> unregisterReceivers -> exception: ${throwable.message}" }
            }
        }
    }

    override fun onCompleteViewBinding() {
        LogTracer.i { "$NAME -> onCompleteViewBinding" }
        // If the parent activity is gone, the method returns quietly and the list is neither set
        // up nor loaded.
        val mainActivity = weakParentActivity?.get() ?: return
        if (mainActivity.isAlive) {
            // The parent is expected to be a FeedSectionFragment or null; it later receives
            // isContentListEmpty from the first page.
            parentSectionFragment = parentFragment as FeedSectionFragment?
            val layoutManager = LinearLayoutManager(mainActivity)
            binding?.avtCpFeedList?.apply {
                this.setListHasFixedSize(true)
                this.setListLayoutManager(layoutManager)
                this.setListAdapter(feedListAdapter)
                // Requests further pages and sends impressions for visible rows when scrolling
                // stops.
                this.setListAddOnScrollListener(
                    InfiniteScrollListener(
                        layoutManager,
                        this@FeedContentListFragment,
                        this
                    )
                )
                // Adds the getToPX(25) space above the first row only.
                this.setListAddItemDecoration(SpacesItemDecoration(PlatformExtension.getToPX(25).toInt()))
                // Stays on until data arrives or setLimitTrackingView switches the status to
                // EMPTY.
                this.status = ComplexListView.ComplexStatus.LOADING
            }
            requestFeed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogTracer.i { "$NAME -> onCreate" }
        super.onCreate(savedInstanceState)
        try {
            // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long
            // as the fragment, not just its view.
            registerReceiver()
        } catch (ignored: Throwable) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the impression state and the list and unregisters the receiver; any exception
        // thrown during these steps is swallowed.
        try {
            impressionTaskQueue?.dispose()
            impressionTaskQueue = null
            loadedImpressionUrl?.clear()
            loadedImpressionUrl = null
            feedList.clear()
            unregisterReceiver()
        } catch (ignored: Throwable) {}
    }

    private var feedList = mutableListOf<FeedItemsData>()

    /**
     * Resolves the advertising ID before each request. An invalid or tracking-limited ID shows a
     * dialog and sets the list to EMPTY without any request. An ID flagged isUpdate is saved
     * first, then the request uses the new value on success or the stored PrefRepository value on
     * failure. Otherwise the ID is used as it is.
     */
    fun requestFeed(isLoadMore: Boolean = false) {
        val activity = weakActivity?.get() ?: return
        if (activity.isAlive) {
            PlatformDeviceManager.retrieveDeviceADID(activity) { adInfo ->
                when {
                    !adInfo.isValid() || adInfo.isLimitAdTrackingEnabled -> {
                        LogTracer.e { "$NAME -> requestFeed -> Adid is limitTracking!" }
                        PlatformDeviceManager.showLimitAdTrackingDialog(activity)
                        feedListAdapter.setLimitTrackingView()
                    }

                    adInfo.isUpdate -> {
                        PlatformDeviceManager.updateDeviceADID(activity, adInfo.adid) {
                            if (it) {
                                requestApi(adInfo.adid, isLoadMore)
                            } else {
                                requestApi(PrefRepository.Account.adid, isLoadMore)
                            }
                        }
                    }

                    else -> {
                        requestApi(adInfo.adid, isLoadMore)
                    }
                }
            }
        }
    }

    /**
     * Requests listLimitCount items after cursor, with the placement, the birth year formatted
     * through a string resource, and the gender. On failure a toast is shown only while the
     * activity is alive, and the cursor stays unchanged.
     */
    fun requestApi(adid: String, isLoadMore: Boolean) {
        val activity = weakParentActivity?.get() ?: return
        if (activity.isAlive) {
            ApiFeed.getList(
                deviceAdid = adid,
                targetFill = AppConstants.Setting.Feed.listLimitCount,
                cursor = cursor,
                placementID = PrefRepository.App.feedContentMID,
                birthday = String.format(
                    activity.getString(R.string.zenrovel_string_feed_request_param_birthday),
                    PrefRepository.Account.birthYear
                ),
                gender = PrefRepository.Account.gender.value,
                response = object : IEnvelopeCallback<ResFeedListEntity> {
                    override fun onFailure(envelopeFailure: EnvelopeFailure) {
                        val activity = weakActivity?.get() ?: return
                        if (activity.isAlive) {
                            envelopeFailure.showToast(activity)
                        }
                    }

                    override fun onSuccess(success: ResFeedListEntity) {
                        val activity = weakActivity?.get() ?: return
                        if (activity.isAlive) {
                            // Saved before the list update so the next page request continues from
                            // this point.
                            cursor = success.feedList.cursor
                            val feedList = success.feedList.items

                            // Only the first page decides whether the parent sees the content list
                            // as empty; later empty pages leave that flag alone.
                            if (!isLoadMore) {
                                parentSectionFragment?.isContentListEmpty = feedList.isEmpty()
                            }

                            feedListAdapter.updateData(feedList.toMutableList())
                            // Posted so the visible positions are read after the list has laid out
                            // the new rows.
                            binding?.avtCpFeedList?.post {
                                val layoutManager =
                                    (binding?.avtCpFeedList?.getListLayoutManager() as? LinearLayoutManager)
                                if (layoutManager != null) {
                                    // After an appended page only the rows now on screen are sent;
                                    // URLs that were already loaded are filtered out by
                                    // loadImpression.
                                    if (isLoadMore) {
                                        val firstVisiblePos =
                                            layoutManager.findFirstVisibleItemPosition()
                                        val lastVisiblePos =
                                            layoutManager.findLastVisibleItemPosition()

                                        LogTracer.i { "$NAME -> { firstVisiblePos: $firstVisiblePos, lastVisiblePos: $lastVisiblePos }" }

                                        if (firstVisiblePos <= lastVisiblePos) {
                                            (firstVisiblePos..lastVisiblePos).forEach {
                                                feedListAdapter.getItem(it)?.apply {
                                                    loadImpression(this.impressionUrls)
                                                }
                                            }
                                        }
                                    } else {
                                        val lastVisiblePos =
                                            layoutManager.findLastVisibleItemPosition()
                                        LogTracer.i { "$NAME -> { lastVisiblePos: $lastVisiblePos }" }
                                        // On the first page rows start at 0. Example: if rows 0 to
                                        // 3 fit on screen, lastVisiblePos is 3 and items 0, 1, 2
                                        // and 3 are sent; -1 means nothing is laid out, so nothing
                                        // is sent.
                                        if (lastVisiblePos >= 0) {
                                            (0..lastVisiblePos).forEach {
                                                feedListAdapter.getItem(it)?.apply {
                                                    loadImpression(this.impressionUrls)
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    LogTracer.e { "$NAME -> requestApi # LayoutManager is null" }
                                }
                            }
                        }
                    }

                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only once after a return from the external browser, and only for ACTION reward
        // conditions with the in-app browser off. The result goes out as a broadcast, which
        // actionReceiver turns into a completed row.
        if (isOpendOutBrowser) {
            LogTracer.i { "$NAME -> onResume ->{ useInAppBrowser: ${AppConstants.Setting.Feed.useInAppBrowser}, rewardCondition: $rewardCondition } " }
            if (!AppConstants.Setting.Feed.useInAppBrowser && rewardCondition == FeedRewardConditionType.ACTION) {
                BenefitBehavior.checkParticipated(participationUrl) { participated ->
                    FlowerBroadcast.requestFeedContentRewardSend(participated, position)
                }
            }
            isOpendOutBrowser = false
        }
    }

    /**
     * Adds space above the row at adapter position 0. All other rows keep their offsets
     * unchanged.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // getChildAdapterPosition gives NO_POSITION (-1) for a view that has no adapter
            // position, which matches no branch and gets no offset.
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    outRect.top = space
                }
            }
        }
    }

    internal inner class FeedListAdapter : RecyclerView.Adapter<FeedListAdapter.FeedViewHolder>() {

        /**
         * Reads the fragment's feedList, which updateData may replace with a new list object.
         */
        override fun getItemCount(): Int = feedList.size

        /**
         * Returns null instead of throwing for positions outside the list. Example: with 5 items,
         * position 5 fails the size check and yields null; a negative position throws inside the
         * try and also yields null.
         */
        fun getItem(position: Int): FeedItemsData? {
            try {
                if (feedList.size > 0 && feedList.size - 1 >= position) {
                    return feedList[position]
                }
            } catch (ignored: Exception) {
            }
            return null
        }

        /**
         * Flags the row and rebinds it, so viewBind shows the participated container in place of
         * the reward container.
         */
        fun setCompleted(position: Int) {
            feedList[position].isCompleted = true
            notifyItemChanged(position)
        }

        /**
         * Only changes the list status to EMPTY; feedList keeps its items.
         */
        fun setLimitTrackingView() {
            val activity = weakActivity?.get() ?: return
            if (activity.isAlive) {
                binding?.avtCpFeedList?.status = ComplexListView.ComplexStatus.EMPTY
            }
        }

        /**
         * Appends while isAppend is true; otherwise feedList becomes the given list object itself.
         * Every row is then redrawn.
         */
        fun updateData(feedItems: MutableList<FeedItemsData>) {
            if (isAppend) {
                feedList.addAll(feedItems)
            } else {
                feedList = feedItems
            }
            this.notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
            holder.viewBind(feedList[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
            val binding = AvtcbLyListRowFeedContentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FeedViewHolder(binding)
        }

        inner class FeedViewHolder(private val itemBinding: AvtcbLyListRowFeedContentBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            /**
             * Images, texts, the reward state and the click handler all come from creative; when
             * creative is null only the reward count is set.
             */
            fun viewBind(entity: FeedItemsData, position: Int) {

                entity.creative?.apply {

                    // Main image and icon both get rounded corners of 4 converted by
                    // PlatformExtension.toPX; nothing is loaded while glider is null.
                    glider?.let {
                        it.load(this.imageUrl)
                            .apply(RequestOptions().transform(RoundedCorners(with(PlatformExtension) { 4.toPX }.toInt())))
                            .into(itemBinding.itemMainImage)
                    }
                    glider?.let {
                        it.load(this.iconUrl)
                            .apply(RequestOptions().transform(RoundedCorners(with(PlatformExtension) { 4.toPX }.toInt())))
                            .into(itemBinding.itemIconImage)
                    }

                    itemBinding.itemMainTitle.text = this.title
                    itemBinding.itemDescription.text = this.description
                    itemBinding.itemRewardIcon.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)

                    // Both branches set both containers, so a recycled row never keeps the state
                    // of the item it showed before.
                    if (entity.isCompleted) {
                        itemBinding.rewardContainer.visibility = View.GONE
                        itemBinding.rewardParticipatedContainer.visibility = View.VISIBLE
                    } else {
                        itemBinding.rewardContainer.visibility = View.VISIBLE
                        itemBinding.rewardParticipatedContainer.visibility = View.GONE
                    }

                    itemBinding.root.setOnClickListener {
                        when (entity.type) {
                            // CPC and CPM rows are marked participated and completed on click when
                            // a default browser exists, before the URL is opened. The toast
                            // appears only on the first such click, while isParticipate is still
                            // false.
                            FeedADType.CPC, FeedADType.CPM -> {
                                val activity = weakActivity?.get() ?: return@setOnClickListener
                                if (activity.isAlive) {
                                    if (BenefitBehavior.hasDefaultBrowser(activity)) {
                                        if (entity.isParticipate.not()) {
                                            InnerToastView.show(
                                                activity,
                                                activity.getString(R.string.zenrovel_string_reward_feed_request_complete_message)
                                            )
                                        }
                                        entity.isParticipate = true
                                        this@FeedListAdapter.setCompleted(position)
                                    }

                                    // The cash sync is scheduled one second after the click,
                                    // whether or not a default browser was found.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        AppDataStore.Cash.synchronization()
                                    }, 1000)

                                    // If no app can open clickUrl, the exception is only logged.
                                    try {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(this.clickUrl)
                                        this@FeedContentListFragment.startActivity(intent)
                                    } catch (throwable: Throwable) {
                                        LogTracer.i { "$NAME -> ActionView:Exception '${throwable.message}'" }
                                    }
                                }
                            }
                            else -> {
                                // Other ad types also need the fragment to be available, and they
                                // go through a participation parcel. With the in-app browser on,
                                // FeedViewActivity opens; otherwise requestParticipateFeed runs,
                                // and ParticipateCallback opens the landing page and stores the
                                // state that onResume checks.
                                val activity = weakActivity?.get() ?: return@setOnClickListener
                                if (activity.isAlive && available) {
                                    val feedParcel = FeedViewParcel(
                                        deviceAdid = PrefRepository.Account.adid,
                                        adName = this.title,
                                        adId = entity.id,
                                        payload = entity.payload,
                                        placementID = PrefRepository.App.feedContentMID,
                                        rewardCondition = entity.rewardCondition,
                                        checkParticipationUrl = entity.checkParticipationUrl,
                                        itemPosition = position,
                                        category = FeedSectionType.CONTENT
                                    )
                                    LogTracer.i { "$NAME -> requestParticipateFeed -> FeedContent::Click -> useInAppBrowser: ${AppConstants.Setting.Feed.useInAppBrowser}" }
                                    if (AppConstants.Setting.Feed.useInAppBrowser) {
                                        FeedViewActivity.start(activity, feedParcel)
                                    } else {
                                        BenefitBehavior.requestParticipateFeed(
                                            feedParcel,
                                            ParticipateCallback(this@FeedContentListFragment, position, entity, activity)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Set outside the creative block, so the reward count shows even when creative is
                // null.
                itemBinding.itemRewardCount.text = "${entity.reward}"
            }
        }
    }
}
