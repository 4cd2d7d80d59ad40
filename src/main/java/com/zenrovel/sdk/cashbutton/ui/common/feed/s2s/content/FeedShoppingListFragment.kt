/*
 * Shows a paged list of shopping feed ads in a RecyclerView, sends impression URLs for visible
 * items while skipping URLs already recorded as sent, and handles clicks that either open a click
 * URL directly or go through a participation request. onCompleteViewBinding wires the list and
 * calls requestFeed. requestFeed fetches the device ADID, then a page from ApiFeed keyed by
 * cursor, and the items flow through FeedListAdapter.updateData into feedList. That list is shared
 * by the adapter, the scroll listener and the broadcast receiver. Scrolling to the end fetches the
 * next page, an idle scroll triggers loadImpression for the visible range, and rewards earned in
 * an external browser come back through a broadcast that marks the item completed.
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
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.RecyclerViewScroller
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedParticipate
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedItemsData
import com.zenrovel.sdk.cashbutton.core.entity.parcel.FeedViewParcel
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.FeedImpressionEnvelopeTaskQueue
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.IDeviceADIDListener
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiFeed
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFeedListFragmentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowFeedContentBinding
import com.zenrovel.sdk.cashbutton.support.ContextExtension
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.FeedSectionFragment
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.FeedViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Every network, delayed and broadcast callback below re-reads weakActivity and checks isAlive
 * before touching the UI, because these callbacks can arrive after the host activity is gone.
 */
internal class FeedShoppingListFragment : MainBaseFragment<AvtcbLyFeedListFragmentBinding>() {

    /**
     * Each log message is a singleton function object handed to LogTracer instead of a string, so
     * the text containing NAME is only assembled when invoke is called.
     */
    private object OnCreateLog : () -> String {
        override fun invoke(): String = "$NAME -> onCreate"
    }

    private object OnCompleteViewBindingLog : () -> String {
        override fun invoke(): String = "$NAME -> onCompleteViewBinding"
    }

    private object RegisterReceiversSuccessLog : () -> String {
        override fun invoke(): String = "$NAME -> registerReceivers #Success"
    }

    private object UnregisterReceiversLog : () -> String {
        override fun invoke(): String = "$NAME -> unregisterReceivers"
    }

    private object ImpressionQueueCompleteLog : () -> String {
        override fun invoke(): String = "$NAME -> FeedViewHolder::viewBind -> EnvelopeGetTaskQueue::onComplete"
    }

    private object ScrollLayoutManagerNullLog : () -> String {
        override fun invoke(): String = "$NAME -> FeedViewHolder::onScrollStateChanged -> :: layoutManager is null"
    }

    private object RequestFeedLayoutManagerNullLog : () -> String {
        override fun invoke(): String = "$NAME -> requestFeed # LayoutManager is null"
    }

    /**
     * Reads useInAppBrowser at the moment it is invoked, so the logged value is the setting at log
     * time.
     */
    private object RequestParticipateFeedLog : () -> String {
        override fun invoke(): String =
            "$NAME -> requestParticipateFeed -> FeedContent::Click -> useInAppBrowser: ${AppConstants.Setting.Feed.useInAppBrowser}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogTracer.i(message = OnCreateLog)
        super.onCreate(savedInstanceState)
        // The receiver is registered in onCreate and removed in onDestroy, so it covers the whole
        // fragment lifetime, including the time the fragment is stopped. Failures are swallowed
        // here, and registerReceiver logs them itself.
        runCatching {
            registerReceiver()
        }
    }

    override fun onCompleteViewBinding() {
        LogTracer.i(message = OnCompleteViewBindingLog)
        // The list is wired only when the host activity is alive. Otherwise no adapter is set and
        // no feed request is made.
        weakActivity?.get()
            ?.takeIf { it.isAlive }
            ?.also { activity ->
                parentSectionFragment = this.parentFragment as FeedSectionFragment?

                LinearLayoutManager(activity).also { layoutManager ->
                    binding?.avtCpFeedList?.also { listView ->
                        listView.setListHasFixedSize(true)
                        listView.setListLayoutManager(layoutManager)
                        listView.setListAdapter(feedListAdapter)
                        listView.setListAddOnScrollListener(object : RecyclerViewScroller(layoutManager) {
                            override fun onLoadMore(top: Int, bottom: Int, recyclerView: RecyclerView?) {
                                // Switches updateData to appending. Nothing in this class sets
                                // isAppend back to false, so every later page adds to feedList
                                // rather than replacing it.
                                isAppend = true
                                loadingDialog?.show(false)
                                // The next page is fetched after a fixed 1000 ms delay while the
                                // loading dialog is shown. The activity is checked again because
                                // it may have died during the wait, and in that case neither the
                                // request nor the dismiss runs.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    weakActivity?.get()
                                        ?.takeIf { it.isAlive }
                                        ?.also {
                                            // isReload = true leaves the parent's empty flag
                                            // untouched and limits impressions to the visible
                                            // range. The cursor saved from the last response
                                            // selects the next page.
                                            this@FeedShoppingListFragment.requestFeed(isReload = true)
                                            loadingDialog?.dismiss()
                                        }
                                }, 1000)
                            }

                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                kotlin.runCatching {
                                    // Impressions are sent only when scrolling settles, not on
                                    // every scroll frame, so rows that fly past during a fling are
                                    // not counted.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        val visibleItemLinearLayoutManager =
                                            listView.getListLayoutManager() as? LinearLayoutManager
                                        if (visibleItemLinearLayoutManager != null) {
                                            val firstVisiblePos =
                                                visibleItemLinearLayoutManager.findFirstVisibleItemPosition()
                                            val lastVisiblePos = visibleItemLinearLayoutManager.findLastVisibleItemPosition()
                                            LogTracer.i { "$NAME -> { firstVisiblePos: $firstVisiblePos, lastVisiblePos: $lastVisiblePos }" }
                                            // With an empty list both positions are
                                            // RecyclerView.NO_POSITION (-1). The range -1..-1 then
                                            // asks getItem(-1), which returns null, so nothing is
                                            // sent. Example: first 2 and last 5 sends impressions
                                            // for positions 2, 3, 4 and 5.
                                            if (firstVisiblePos <= lastVisiblePos) {
                                                (firstVisiblePos..lastVisiblePos).forEach { position ->
                                                    feedListAdapter.getItem(position)?.let {
                                                        loadImpression(impressionUrls = it.impressionUrls)
                                                    }
                                                }
                                            }
                                        } else {
                                            LogTracer.e(message = ScrollLayoutManagerNullLog)
                                        }
                                    }
                                }.onFailure {
                                    LogTracer.i {
                                        "$NAME -> FeedViewHolder::onScrollStateChanged -> ::${(it as java.lang.Throwable).printStackTrace()}"
                                    }
                                }
                            }
                        })
                        // Only the row at adapter position 0 gets this top space, as
                        // SpacesItemDecoration shows.
                        listView.setListAddItemDecoration(SpacesItemDecoration(space = 25.toPX.toInt()))
                        // The list stays in the loading state until the data arrives. The only
                        // other status set in this class is EMPTY, on the ADID failure path.
                        listView.status = ComplexListView.ComplexStatus.LOADING
                    }
                }

                // First page request with isReload false, so it also reports to the parent whether
                // the shopping list is empty.
                requestFeed()
            }
    }

    override fun onResume() {
        super.onResume()
        // This runs once after returning from the external browser opened by a participation
        // click. The participation check happens only when the in-app browser is off and the
        // reward needs an ACTION. The result is broadcast on the shopping channel with the item
        // position saved at click time.
        if (isOpendOutBrowser) {
            LogTracer.i { "$NAME -> onResume ->{ useInAppBrowser: ${AppConstants.Setting.Feed.useInAppBrowser}, rewardCondition: $rewardCondition } " }
            if (!AppConstants.Setting.Feed.useInAppBrowser && (rewardCondition == FeedRewardConditionType.ACTION)) {
                BenefitBehavior.checkParticipated(participationUrl) { isSuccess: Boolean ->
                    FlowerBroadcast.requestFeedShoppingRewardSend(isSuccess, position)
                }
            }
            // Cleared whether or not a check ran, so a later ordinary resume does not repeat a
            // check with the stale position and URL.
            isOpendOutBrowser = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These steps run in order inside one runCatching, so an exception in an early step
        // silently skips the remaining ones.
        runCatching {
            impressionTaskQueue
                ?.dispose()
            impressionTaskQueue = null
            loadedImpressionUrl?.clear()
            loadedImpressionUrl = null
            unregisterReceiver()
            feedList.clear()
        }
    }

    /**
     * Inner adapter that reads and writes the fragment's feedList directly. Change the list only
     * through updateData and setCompleted so that the matching notify call is made.
     */
    var feedListAdapter: FeedListAdapter = FeedListAdapter()

    var parentSectionFragment: FeedSectionFragment? = null
    /**
     * Replaced on a non-append load and extended on appends by updateData. It is emptied in
     * onDestroy.
     */
    private var feedList: MutableList<FeedItemsData> = mutableListOf()
    internal var isAppend = false
    /**
     * Paging token taken from each list response and sent with the next request. It is empty
     * before the first response.
     */
    internal var cursor: String = ""

    /**
     * Click-time state for the external browser path. It is set in the participation success
     * callback and read once by onResume, which checks the reward for the saved URL and item
     * position.
     */
    private var isOpendOutBrowser = false
    private var position = 0
    private var participationUrl: String? = null
    private var rewardCondition = FeedRewardConditionType.NONE

    /**
     * Guards unregisterReceiver so that it calls through only after registerReceiver has run.
     */
    private var isRegisterReceiver = false

    /**
     * URLs whose impression queue has reported completion. The list is created lazily in
     * loadImpression and nulled in onDestroy.
     */
    private var loadedImpressionUrl: MutableList<String>? = null
    /**
     * Holds only the most recently created queue, and that is the one onDestroy disposes.
     */
    private var impressionTaskQueue: FeedImpressionEnvelopeTaskQueue? = null

    private fun loadImpression(impressionUrls: List<String>?) {
        if (loadedImpressionUrl == null) {
            loadedImpressionUrl = mutableListOf()
        }
        // A null or empty input, or one whose URLs are all recorded already, creates no queue.
        // Example: input [a, b, c] with [b] recorded sends [a, c], and after onComplete the record
        // is [b, a, c].
        impressionUrls?.takeIf { it.isNotEmpty() }
            ?.filterNot { loadedImpressionUrl?.contains(it) ?: false }
            .takeIf { !it.isNullOrEmpty() }
            ?.toList()
            ?.also { list ->
                impressionTaskQueue =
                    FeedImpressionEnvelopeTaskQueue(reqUrlList = list.toList(),
                        callback = object : FeedImpressionEnvelopeTaskQueue.IQueueCallback {
                            // URLs are recorded only when the whole queue reports completion, not
                            // when the queue is created.
                            override fun onComplete() {
                                LogTracer.i(message = ImpressionQueueCompleteLog)
                                list.forEach {
                                    loadedImpressionUrl?.add(it)
                                }
                            }
                        })
                impressionTaskQueue?.execute()
            }
    }

    /**
     * A two-step request: the device ADID is fetched first, and only on success is a page of
     * shopping items requested. isReload decides only whether the parent's empty flag is set and
     * which positions get impressions. Whether the items replace or extend feedList is decided by
     * isAppend.
     */
    internal fun requestFeed(isReload: Boolean = false) {
        // The parent activity is checked here, while the callbacks check weakActivity. Both must
        // be alive for a page to be requested and applied.
        weakParentActivity?.get()
            ?.takeIf { it.isAlive }
            ?.also { activity ->
                PlatformDeviceManager.requestDeviceADID(activity, useLimitTrackingPopup = false, listener = object : IDeviceADIDListener {
                    override fun onSuccess(adid: String) {
                        weakActivity?.get()
                            ?.takeIf { it.isAlive }
                            ?.also { activity ->
                                with(PrefRepository) {
                                    // listLimitCount sets how many items are asked for per page,
                                    // and the stored cursor selects the page. The birthday is the
                                    // account birth year formatted into a string resource pattern.
                                    ApiFeed.getList(
                                        deviceAdid = PrefRepository.Account.adid,
                                        targetFill = AppConstants.Setting.Feed.listLimitCount,
                                        cursor = cursor,
                                        placementID = PrefRepository.App.feedShoppingMID,
                                        birthday = activity.getString(R.string.zenrovel_string_feed_request_param_birthday).format(PrefRepository.Account.birthYear),
                                        gender = PrefRepository.Account.gender.value,
                                        response = object : IEnvelopeCallback<ResFeedListEntity> {
                                            // A network failure only shows a toast. The list
                                            // status stays as it was, which is LOADING on a first
                                            // load.
                                            override fun onFailure(failure: EnvelopeFailure) {
                                                weakActivity?.get()
                                                    ?.takeIf { it.isAlive }
                                                    ?.also { failure.showToast(activity = it) }
                                            }

                                            override fun onSuccess(success: ResFeedListEntity) {
                                                kotlin.runCatching {
                                                    // Saved before the items are applied, so the next
                                                    // onLoadMore continues after this page.
                                                    cursor = success.feedList.cursor
                                                    success.feedList.items.also { feedItems ->
                                                        if (!isReload) {
                                                            // Only the first load reports emptiness, so an empty
                                                            // later page cannot mark the whole list as empty.
                                                            parentSectionFragment?.isShoppingListEmpty = feedItems.isEmpty()
                                                        }

                                                        // toList hands the adapter its own copy of the
                                                        // response list.
                                                        feedListAdapter.updateData(feedItems.toList())

                                                        // Posted so that the visible positions are read
                                                        // after the list has laid out the new data, not from
                                                        // the old layout.
                                                        binding?.avtCpFeedList?.post {
                                                            val visibleItemLinearLayoutManager =
                                                                binding?.avtCpFeedList?.getListLayoutManager()
                                                                    as? LinearLayoutManager
                                                            if (visibleItemLinearLayoutManager != null) {
                                                                if (isReload.not()) {
                                                                    val lastVisiblePos =
                                                                        visibleItemLinearLayoutManager.findLastVisibleItemPosition()
                                                                    LogTracer.i { "$NAME -> { lastVisiblePos: $lastVisiblePos }" }
                                                                    // NO_POSITION (-1) means nothing is laid out yet, so
                                                                    // no impressions are sent.
                                                                    if (lastVisiblePos < 0) return@post
                                                                    // A first load counts from 0 rather than from the
                                                                    // first visible position, which covers the same rows
                                                                    // on a fresh list. Example: a last visible position
                                                                    // of 3 sends impressions for positions 0, 1, 2 and
                                                                    // 3.
                                                                    var currentPos = 0
                                                                    while (currentPos <= lastVisiblePos) {
                                                                        feedListAdapter.getItem(currentPos)?.also {
                                                                            loadImpression(impressionUrls = it.impressionUrls)
                                                                        }
                                                                        currentPos += 1
                                                                    }
                                                                } else {
                                                                    // On a reload, only the rows on screen now are sent.
                                                                    // Rows added further down wait for a later idle
                                                                    // scroll.
                                                                    val firstVisiblePos =
                                                                        visibleItemLinearLayoutManager.findFirstVisibleItemPosition()
                                                                    val lastVisiblePos =
                                                                        visibleItemLinearLayoutManager.findLastVisibleItemPosition()
                                                                    LogTracer.i {
                                                                        "$NAME -> { firstVisiblePos: $firstVisiblePos / lastVisiblePos: $lastVisiblePos }"
                                                                    }
                                                                    if (firstVisiblePos <= lastVisiblePos) {
                                                                        (firstVisiblePos..lastVisiblePos).forEach { position ->
                                                                            feedListAdapter.getItem(position)?.let {
                                                                                loadImpression(impressionUrls = it.impressionUrls)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                LogTracer.e(message = RequestFeedLayoutManagerNullLog)
                                                            }
                                                        }
                                                    }
                                                }.onFailure {
                                                    // Any exception while applying the response is
                                                    // logged, and the UI is left as it is.
                                                    LogTracer.i { "$NAME -> requestFeed # $it #" }
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                    }

                    // When no ADID is available, the message from the string resource is shown and
                    // the list is set to EMPTY. No feed request is made.
                    override fun onFailure() {
                        weakActivity?.get()
                            ?.takeIf { it.isAlive }
                            ?.also { activity ->
                                InnerToastView.show(
                                    activity,
                                    messageResId = R.string.zenrovel_string_turn_off_personal_optimization_selection_for_ads2
                                )
                                feedListAdapter.setLimitTrackingView()
                            }
                    }
                })
            }

    }

    //region RecyclerView Adapter
    inner class FeedListAdapter : RecyclerView.Adapter<FeedListAdapter.FeedViewHolder>() {

        /**
         * The count comes straight from feedList, so any change to that list must be followed by a
         * notify call.
         */
        override fun getItemCount(): Int {
            return feedList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
            val holderBinding = AvtcbLyListRowFeedContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FeedViewHolder(holderBinding)
        }

        override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
            // The position bound here is captured by the row's click listener.
            // notifyDataSetChanged rebinds every row and so refreshes the captured position.
            holder.viewBind(feedList[position], position)
        }

        inner class FeedViewHolder(private val itemBinding: AvtcbLyListRowFeedContentBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            fun viewBind(entity: FeedItemsData, position: Int) {
                // Without creative data, no image, text or click listener is set, and only the
                // reward count below is written.
                entity.creative?.also { creativeData ->
                    glider?.load(creativeData.imageUrl)
                        ?.apply(RequestOptions().transform(RoundedCorners(4.toPX.toInt())))
                        ?.into(itemBinding.itemMainImage)

                    glider?.load(creativeData.iconUrl)
                        ?.apply(RequestOptions().transform(RoundedCorners(4.toPX.toInt())))
                        ?.into(itemBinding.itemIconImage)
                    itemBinding.itemMainTitle.text = creativeData.title
                    itemBinding.itemDescription.text = creativeData.description

                    itemBinding.itemRewardIcon.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)

                    // Both containers are set in each branch because rows are recycled and may
                    // still carry the other state.
                    if (entity.isCompleted) {
                        itemBinding.rewardContainer.visibility = View.GONE
                        itemBinding.rewardParticipatedContainer.visibility = View.VISIBLE
                    } else {
                        itemBinding.rewardContainer.visibility = View.VISIBLE
                        itemBinding.rewardParticipatedContainer.visibility = View.GONE
                    }

                    this.itemView.setOnClickListener {
                        // CPC and CPM items open the click URL at once and are marked completed
                        // locally. Every other type goes through a participation request.
                        when (entity.type) {
                            FeedADType.CPC, FeedADType.CPM -> {
                                weakActivity?.get()
                                    ?.takeIf { it.isAlive }
                                    ?.also { activity ->
                                        if (BenefitBehavior.hasDefaultBrowser(activity)) {
                                            LogTracer.e { "$NAME -> synchronization -> item<click> -> entity.isParticipate ${entity.isParticipate}" }
                                            if (entity.isParticipate.not()) {
                                                InnerToastView.show(activity, message = activity.getString(R.string.zenrovel_string_reward_feed_request_complete_message))
                                            }
                                            entity.isParticipate = true
                                            setCompleted(position)
                                        }
                                        // Cash is re-synced after 1000 ms whether or not a browser
                                        // was found.
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            AppDataStore.Cash.synchronization()
                                        }, 1000)

                                        // A failing startActivity, for example when no app can
                                        // handle the URL, is swallowed here.
                                        kotlin.runCatching {
                                            Intent(Intent.ACTION_VIEW).also { intent ->
                                                intent.data = Uri.parse(creativeData.clickUrl)
                                                startActivity(intent)
                                            }
                                        }
                                    }
                            }

                            else -> {
                                weakActivity?.get()
                                    ?.takeIf { it.isAlive && this@FeedShoppingListFragment.available }
                                    ?.also { activity ->
                                        with(PrefRepository) {
                                            // itemPosition and checkParticipationUrl travel with
                                            // the parcel so that the row can be identified when
                                            // the reward is confirmed.
                                            FeedViewParcel(
                                                deviceAdid = PrefRepository.Account.adid,
                                                adName = creativeData.title,
                                                adId = entity.id,
                                                payload = entity.payload,
                                                placementID = PrefRepository.App.feedShoppingMID,
                                                rewardCondition = entity.rewardCondition,
                                                checkParticipationUrl = entity.checkParticipationUrl,
                                                itemPosition = position,
                                                category = FeedSectionType.SHOPPING
                                            ).also { parcel: FeedViewParcel ->
                                                LogTracer.i(message = RequestParticipateFeedLog)
                                                // The in-app path hands the parcel to
                                                // FeedViewActivity. The external path first requests
                                                // participation and then opens the returned landing
                                                // URL.
                                                if (AppConstants.Setting.Feed.useInAppBrowser) {
                                                    FeedViewActivity.start(activity, parcel = parcel)
                                                } else {
                                                    BenefitBehavior.requestParticipateFeed(parcel = parcel,
                                                        callback = object : IEnvelopeCallback<ResFeedParticipate> {
                                                            override fun onSuccess(success: ResFeedParticipate) {
                                                                // If the fragment is no longer available when the
                                                                // callback arrives, the landing URL is not opened
                                                                // and no state is saved.
                                                                if (this@FeedShoppingListFragment.available) {
                                                                    LogTracer.i {
                                                                        "$NAME -> requestParticipateFeed(outBrowser) -> onSuccess { landingURL : ${success.feedParticipateEntity.landingUrl} }"
                                                                    }
                                                                    Intent(Intent.ACTION_VIEW).also { intent ->
                                                                        intent.data = Uri.parse(success.feedParticipateEntity.landingUrl)
                                                                        startActivity(intent)
                                                                        // These four fields are read and then cleared by
                                                                        // onResume when the user returns from the browser.
                                                                        isOpendOutBrowser = true
                                                                        this@FeedShoppingListFragment.position = position
                                                                        participationUrl = entity.checkParticipationUrl
                                                                        rewardCondition = entity.rewardCondition
                                                                    }
                                                                }
                                                            }

                                                            override fun onFailure(failure: EnvelopeFailure) {
                                                                if (this@FeedShoppingListFragment.available) {
                                                                    LogTracer.e { "$NAME -> requestParticipateFeed(outBrowser) -> onFailure{ ${failure.rawValue} }" }
                                                                    // Only ERROR failures show the server message, and
                                                                    // it is posted through leakHandler. Other failure
                                                                    // types are only logged.
                                                                    if (failure.failureType == Envelope.FailureType.ERROR) {
                                                                        leakHandler.post {
                                                                            with(ContextExtension) {
                                                                                activity.showToast(failure.serverMessage, 0)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    )
                                                }
                                            }
                                        }
                                    }
                            }
                        }

                    }
                }
                // The reward count is written even when the creative is null.
                itemBinding.itemRewardCount.text = entity.reward.toString()
            }
        }

        fun getItem(position: Int): FeedItemsData? {
            kotlin.runCatching {
                // The bounds check covers only the upper end. A negative position passes it,
                // feedList throws IndexOutOfBoundsException, and onFailure turns that into null.
                // Example with 5 items: position 4 returns the last item, while 5 and -1 both
                // return null.
                if (feedList.size > 0 && feedList.size - 1 >= position) {
                    return feedList[position]
                }
            }.onFailure {
                return null
            }
            return null
        }

        /**
         * Replacing stores a mutable copy, so later appends and setCompleted never touch the
         * caller's list.
         */
        fun updateData(feedItems: List<FeedItemsData>) {
            if (isAppend) {
                feedList.addAll(feedItems)
            } else {
                feedList = feedItems.toMutableList()
            }
            // A full refresh rebinds every row, which also refreshes the positions captured by the
            // click listeners.
            this.notifyDataSetChanged()
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside feedList. The receiver wraps its
         * call in runCatching, and the click path passes the position bound for that row.
         */
        fun setCompleted(position: Int) {
            feedList[position].isCompleted = true
            this.notifyItemChanged(position)
        }

        /**
         * Only changes the list status and leaves feedList as it is.
         */
        fun setLimitTrackingView() {
            binding?.avtCpFeedList?.status = ComplexListView.ComplexStatus.EMPTY
        }
    }
    //endregion

    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * RecyclerView resets outRect before each call, so every row except adapter position 0
         * keeps a zero offset.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space
            }
        }
    }

    /**
     * Handles only the shopping reward action, which was registered in registerReceiver. Any other
     * action is ignored.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ((context != null) && (intent != null)) {
                when (intent.action) {
                    FlowerBroadcast.ACTION_NAME_FEED_SHOPPING_REWARD_SEND -> {
                        weakActivity?.get()
                            ?.takeIf { it.isAlive }
                            ?.also {
                                // Both extras are read as strings, and both must be present.
                                // Otherwise the broadcast does nothing.
                                intent.extras?.getString("feed_participated")
                                    ?.also { feedParticipated ->
                                        intent.extras?.getString("feed_item_position")
                                            ?.also { feedItemPosition ->
                                                runCatching {
                                                    // toBoolean is true only for "true", ignoring case.
                                                    // A position that is not an integer, or is out of
                                                    // range, throws inside runCatching and is dropped.
                                                    // Example: "true" with "3" marks row 3 completed and
                                                    // re-syncs cash, while "false" does nothing.
                                                    if (feedParticipated.toBoolean()) {
                                                        feedListAdapter.setCompleted(feedItemPosition.toInt())

                                                        AppDataStore.Cash.synchronization()
                                                    }
                                                }
                                            }
                                    }
                            }
                    }
                }
            }
        }
    }

    private fun registerReceiver() {
        runCatching {
            // The overload that takes flags exists from API 33 (TIRAMISU), and
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver. Older
            // versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context?.registerReceiver(
                    actionReceiver,
                    IntentFilter().also {
                        it.addAction(FlowerBroadcast.ACTION_NAME_FEED_SHOPPING_REWARD_SEND)
                    },
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context?.registerReceiver(
                    actionReceiver,
                    IntentFilter().also {
                        it.addAction(FlowerBroadcast.ACTION_NAME_FEED_SHOPPING_REWARD_SEND)
                    }
                )
            }
        }.onFailure {
            LogTracer.e { "$NAME -> registerReceivers #Exception: $it" }
        }.onSuccess {
            LogTracer.i(message = RegisterReceiversSuccessLog)
        }
        isRegisterReceiver = true
    }

    private fun unregisterReceiver() {
        LogTracer.i(message = UnregisterReceiversLog)
        // Skips the call when nothing was registered. Unregistering an unknown receiver throws
        // IllegalArgumentException, and runCatching catches and logs it.
        if (isRegisterReceiver) {
            runCatching {
                context?.unregisterReceiver(actionReceiver)
                // Cleared only after a successful call, so a failed attempt leaves the flag set.
                isRegisterReceiver = false
            }.onFailure {
                LogTracer.e { "$NAME -> unregisterReceivers -> exception: ${it.message}" }
            }
        }
    }

    companion object {
        /**
         * Prefix of every log message in this class.
         */
        const val NAME = "Feed#FeedShoppingListFragment"

        const val CODE = "00000"

        /**
         * Plain factory with no arguments. Nothing is put into the fragment's arguments bundle.
         */
        fun createInstance(): FeedShoppingListFragment {
            return FeedShoppingListFragment()
        }
    }

}
