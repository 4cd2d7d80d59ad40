/*
 * Shows a paged news list and opens a chosen item in NewsPickViewActivity. requestNewsPicks
 * fetches the page held in currentPage. On success, the inner adapter appends the items, or
 * replaces them for page 1, and currentPage and hasMore advance from the response. A
 * RecyclerViewScroller asks for more pages near the end of the list. An idle-scroll listener and
 * the success path together drive the landing flow: when the parent activity holds a
 * landingAdvertiseID, the list scrolls to that item and clicks it once. The rewarded ID list is
 * reloaded on resume and dims rows whose IDs it contains.
 */
package com.zenrovel.sdk.cashbutton.ui.common.newspick

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.RecyclerViewScroller
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.getStrokePointIconDrawable
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowNewsPickBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNewsPickMainFragmentBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment

class NewsPickMainFragment : MainBaseFragment<AvtcbLyNewsPickMainFragmentBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "NewsPickMainFragment"
        fun createInstance() = NewsPickMainFragment()
    }

    /**
     * News IDs read from PrefRepository; rows whose ID is in this list are drawn dimmed. It is
     * reread in onResume, so changes made while the fragment was paused show on return.
     */
    private var rewarded : List<String> = PrefRepository.NewsPick.rewarded
    val mAdapter = NewsPickListAdapter()

    /**
     * Next page to request. It starts at 1 and becomes the response page plus one after each
     * success; for example, a reply for page 2 sets it to 3.
     */
    private var currentPage: Int = 1
    /**
     * Becomes false once a response reports no more pages. After that, requestNewsPicks returns at
     * once and the last row hides its loading indicator.
     */
    var hasMore: Boolean = true

    // Opens the landing news item once it is within the visible range of the list.
    fun landingDetailForScrollPosition() {
        // Both the activity and its landing ID are needed; the method returns silently if either
        // is missing.
        val parentActivity = weakParentActivity?.get() ?: return
        val landingId = parentActivity.landingAdvertiseID ?: return

        // The check is deferred through the list's post with zero delay, so it runs after the
        // current callback rather than inside it.
        binding?.avtCpNpmfWrapList?.requestListPostDelayed({
            val findIndex = mAdapter.indexOfNews(landingId)
            // An index of -1 means the ID is not among the loaded items yet, so nothing happens;
            // each later successful page calls back here again.
            if (findIndex > -1) {
                try {
                    val layoutManager = binding?.avtCpNpmfWrapList?.getListLayoutManager() as? LinearLayoutManager
                    if (layoutManager != null) {
                        // Estimates the last visible index as the first fully visible position
                        // plus the child count. For example, first position 3 with 6 children
                        // gives 9, so any index up to 9 counts as in range.
                        val lastCompleteVisiblePosition =
                            layoutManager.childCount + layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (findIndex <= lastCompleteVisiblePosition) {
                            val inItem = mAdapter.getItem(findIndex)
                            if (landingId == inItem.newsID) {
                                // Cleared before clicking, so the item opens only once, even
                                // though both idle scrolls and later page loads call back here.
                                parentActivity.landingAdvertiseID = null
                                val findView = layoutManager.findViewByPosition(findIndex)
                                if (findView != null) {
                                    // callOnClick runs the listener set in bindView, so the
                                    // landing item opens through the same activity start as a user
                                    // tap.
                                    findView.findViewById<RelativeLayout>(R.id.avt_cp_lrbpl_wrap_content)?.callOnClick()
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Errors are only logged; the landing ID stays set if the error came before it
                    // was cleared.
                    LogTracer.e {
                        "NewsPickMainFragment -> landingDetailForScrollPosition -> Landing -> Exception { ${e.message} }"
                    }
                }
            }
        }, 0)
    }

    fun requestNewsPicks() {
        if (hasMore.not()) {
            LogTracer.i {
                "NewsPickMainFragment -> requestNewsPicks hasMore $hasMore"
            }
            return
        }
        LogTracer.i {
            "NewsPickMainFragment -> requestNewsPicks currentPage : $currentPage, hasMore : $hasMore"
        }
        // The dialog is dismissed in both callbacks, but only while the fragment is available.
        loadingDialog?.show()
        ApiNews.getNewsList(currentPage, object : IEnvelopeCallback<ResNewsList> {
            // On failure the page and hasMore are left unchanged, so a retry asks for the same
            // page again. A failed first page shows the list's error state with its retry.
            override fun onFailure(failure: EnvelopeFailure) {
                // Replies that arrive after the fragment is no longer available are ignored
                // entirely.
                if (available) {
                    if (currentPage == 1) binding?.avtCpNpmfWrapList?.status = ComplexListView.ComplexStatus.ERROR
                    loadingDialog?.dismiss()
                    LogTracer.e {
                        "NewsPickMainFragment -> requestNewsPicks -> failure $failure"
                    }
                }
            }

            override fun onSuccess(success: ResNewsList) {
                if (available) {
                    loadingDialog?.dismiss()
                    currentPage = success.page + 1
                    hasMore = success.hasMore
                    // A page-1 reply replaces the list, so requesting page 1 again does not
                    // duplicate rows; later pages append.
                    mAdapter.appendNewsList(success.page == 1, success)
                    // This return exits onSuccess only, after the new page is already applied.
                    val parentActivity = weakParentActivity?.get() ?: return
                    parentActivity.landingAdvertiseID?.let {
                        binding?.avtCpNpmfWrapList?.requestListPost {
                            try {
                                val index = mAdapter.indexOfNews(it)
                                val layoutManager = (binding?.avtCpNpmfWrapList?.getListLayoutManager() as? LinearLayoutManager)
                                // An item at or past the child count is treated as off screen and
                                // scrolled to, and the idle-scroll listener then opens it. With 5
                                // children, index 12 scrolls and index 2 opens directly. An ID
                                // that is not loaded (-1) takes the second branch, where nothing
                                // is found.
                                if (index >= (layoutManager?.childCount ?: 0)) {
                                    binding?.avtCpNpmfWrapList?.setListSmoothScrollToPosition(index)
                                } else if (index < (layoutManager?.childCount ?: 0)) {
                                    landingDetailForScrollPosition()
                                }
                            } catch (e: Exception) {
                                LogTracer.e {
                                    "NewsPickMainFragment -> requestPickItems -> Landing -> Exception { ${e.message} }"
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onCompleteViewBinding() {
        val parentActivity = weakParentActivity?.get() ?: return
        val layoutManager = LinearLayoutManager(parentActivity)
        // The page counter passed to onLoadMore is not used; requests always use the fragment's
        // own currentPage.
        val scroller = object : RecyclerViewScroller(layoutManager) {
            override fun onLoadMore(currentPage: Int, totalItemsCount: Int, view: RecyclerView?) {
                if (hasMore) {
                    // Waits one second, then rechecks availability, since the fragment may be gone
                    // by then.
                    binding?.avtCpNpmfWrapList?.postDelayed({
                        if (available) {
                            requestNewsPicks()
                        }
                    }, 1000)
                }
            }
        }
        binding?.avtCpNpmfWrapList?.setListLayoutManager(layoutManager)
        binding?.avtCpNpmfWrapList?.setListAddOnScrollListener(scroller)
        binding?.avtCpNpmfWrapList?.setListHasFixedSize(false)
        binding?.avtCpNpmfWrapList?.setListAdapter(mAdapter)
        binding?.avtCpNpmfWrapList?.setListAddItemDecoration(
            VerticalDividerItemDecoration(
                parentActivity,
                R.drawable.avtcb_d_v_l_dfe4e9_s24_t5_b5,
                with(PlatformExtension) { 11.toPX.toInt() },
                false
            )
        )
        // This listener is separate from the paging scroller. Each time scrolling settles, it
        // retries opening the landing item, which completes the smooth scroll started in
        // onSuccess.
        binding?.avtCpNpmfWrapList?.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && available) {
                    landingDetailForScrollPosition()
                }
            }
        })
        // LOADING shows until the first reply. If page 1 fails, the status becomes ERROR, and the
        // retry action requests the same page again.
        binding?.avtCpNpmfWrapList?.status = ComplexListView.ComplexStatus.LOADING
        binding?.avtCpNpmfWrapList?.actionRetry {
            if (available) {
                requestNewsPicks()
            }
        }

        // The first request is made only after the layout manager, listeners and adapter are
        // attached.
        requestNewsPicks()
    }

    override fun onResume() {
        super.onResume()
        // runCatching drops any exception from the preference read or the rebind.
        runCatching {
            rewarded = PrefRepository.NewsPick.rewarded
            // Rebinds every row, so dimming matches the freshly read rewarded list.
            mAdapter.notifyDataSetChanged()
        }
    }

    fun refresh()
    {
        LogTracer.i {
            "NewsPickMainFragment -> requestNewsPicks -> refresh()"
        }
    }

    inner class NewsPickListAdapter : RecyclerView.Adapter<NewsPickListAdapter.ItemViewHolder>() {
        /**
         * Holds the last response received. Its cash and scroll values go into every row's click,
         * whichever page the row came from.
         */
        private var newsList: ResNewsList? = null
        private val items: MutableList<NewsItemEntity> = mutableListOf()

        fun getNewsList(): ResNewsList? {
            return newsList
        }

        private fun isRewarded(position: Int): Boolean {
            // Linear search of the rewarded list on each bind.
            return this@NewsPickMainFragment.rewarded.contains(this.items[position].newsID)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return ItemViewHolder(AvtcbLyListRowNewsPickBinding.inflate(layoutInflater, parent, false))
        }

        fun bindItem(holder: ItemViewHolder, position: Int) {
            // When the fragment is not available, binding is skipped and the holder keeps its
            // previous content.
            if (available) {
                holder.bindView(items[position], position)
            }
        }

        fun appendNewsList(isFirstPage: Boolean, resNewsList: ResNewsList) {
            newsList = resNewsList
            if (isFirstPage) {
                items.clear()
            }
            items.addAll(resNewsList.newsItems)
            notifyDataSetChanged()
        }

        fun indexOfNews(newsID: String): Int {
            // Returns the first matching position, or -1 if no loaded item has the ID.
            for ((idx, inItem) in items.withIndex()) {
                if (inItem.newsID == newsID) {
                    return idx
                }
            }
            return -1
        }

        fun getItem(position: Int): NewsItemEntity {
            // Throws IndexOutOfBoundsException for a position outside the loaded items.
            return items[position]
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowNewsPickBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            fun bindView(item: NewsItemEntity, position: Int) {
                // Rewarded rows are drawn at 30% opacity, all others fully opaque.
                itemBinding.root.alpha = if (isRewarded(position)) 0.3f else 1.0f
                itemBinding.avtCpLrnplTvTitle.text = item.title
                itemBinding.avtCpLrnplTvGroup.text = item.author
                item.pubDate?.let {
                    itemBinding.avtCpLrnplTvDate.text = it.toString("yyyy.MM.dd HH:mm")
                }

                // If glider is null, no image load starts; otherwise a stroked icon is shown as
                // the placeholder until the image arrives.
                glider
                    ?.load(item.image)
                    ?.centerCrop()
                    ?.placeholder(
                        itemBinding.avtCpLrnplIvThumbnail.getStrokePointIconDrawable(
                            R.color.avt_theme_212121,
                            R.color.avt_theme_FFFFFF
                        )
                    )?.into(itemBinding.avtCpLrnplIvThumbnail)


                itemBinding.avtCpLrnplIvThumbnail.clipToOutline = true
                with(ViewExtension) {
                    // The loading indicator shows only on the last row, and only while more pages
                    // remain.
                    itemBinding.avtCpLrnplLyLoading.toVisible(position == (itemCount - 1) && hasMore)
                }

                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    // Before any response there is no list, so the tap does nothing; afterwards it
                    // passes the item's ID along with the list-level cash and scroll values.
                    val newsList = getNewsList() ?: return@setOnClickListener
                    val parentActivity = weakParentActivity?.get() ?: return@setOnClickListener
                    NewsPickViewActivity.start(
                        parentActivity,
                        NewsPickViewParcel(
                            item.newsID,
                            newsList.cash,
                            newsList.scroll
                        )
                    )
                }
            }
        }
    }


}
