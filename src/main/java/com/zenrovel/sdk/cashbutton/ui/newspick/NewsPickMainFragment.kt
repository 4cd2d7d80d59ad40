/*
 * Shows a paged list of news items fetched from ApiNews and dims each item whose ID is in the
 * rewarded set kept in PrefRepository. onViewCreated sets up the ComplexListView, marks it as
 * loading and asks for the first page. Each successful response advances currentPage and hasMore,
 * and requestNewsPicks checks hasMore before asking for more. The inner adapter reads the
 * fragment's rewarded set and hasMore directly, so both are shared state. Network callbacks and
 * row binding act only while isAvailable holds.
 */
package com.zenrovel.sdk.cashbutton.ui.newspick

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment

class NewsPickMainFragment : MainBaseFragment() {

    /**
     * Set only from a server response. Once it is false, requestNewsPicks returns without a
     * request, and the adapter hides the loading row on the last item.
     */
    var hasMore: Boolean = true
    /**
     * The next page to request. It starts at 1 and becomes the response's page plus one, so a
     * response for page 3 sets it to 4.
     */
    private var currentPage: Int = 1
    /**
     * A snapshot of the rewarded IDs taken when the fragment is constructed; isRewarded checks
     * each row's newsID against it.
     */
    private var rewarded = PrefRepository.NewsPick.getRewarded()
    private val mAdapter = NewsPickListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.news_pick_main_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the set and rebinds every row, so each row's alpha matches the stored set each
        // time the fragment resumes.
        rewarded = PrefRepository.NewsPick.getRewarded()
        mAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(parentActivity)
        // The fragment and the same layout manager, passed twice, go to RecyclerViewScroller,
        // which is added below as the list's scroll listener.
        val recyclerViewScroller = RecyclerViewScroller(this@NewsPickMainFragment, linearLayoutManager, linearLayoutManager)
        requireView().findViewById<ComplexListView>(R.id.avt_cp_npmf_wrap_list).apply {
            setListLayoutManager(linearLayoutManager)
            setListAddOnScrollListener(recyclerViewScroller)
            setListHasFixedSize(false)
            setListAdapter(mAdapter)
            setListAddItemDecoration(
                VerticalDividerItemDecoration(
                    parentActivity,
                    R.drawable.avtcb_d_v_l_dfe4e9_s24_t5_b5,
                    11.toPX.toInt(),
                    false
                )
            )
            // The list starts in LOADING; the only other status set here is ERROR, when the first
            // page fails.
            setStatus(ComplexListView.ComplexStatus.LOADING)
            // Retry goes through requestNewsPicks, so it keeps the same hasMore guard and asks
            // again for the unchanged currentPage.
            actionRetry {
                if (isAvailable) {
                    requestNewsPicks()
                }
            }
        }
        updateMark()
        requestNewsPicks()
    }

    /**
     * Exceptions from updateMark are logged here rather than thrown to the caller.
     */
    override fun receiveOnMark() {
        try {
            updateMark()
        } catch (ex: Exception) {
            LogTracer.e { "NewsPickMainFragment -> receiveOnMark -> Exception { ${ex.message}" }
        }
    }

    override fun receiveBalanceUpdate() { }

    fun refresh() {
        LogTracer.i { "NewsPickMainFragment -> requestNewsPicks -> refresh()" }
    }

    /**
     * The loading dialog is shown before every request; each callback dismisses it only while
     * isAvailable holds.
     */
    fun requestNewsPicks() {
        if (!hasMore) {
            LogTracer.i { "NewsPickMainFragment -> requestNewsPicks hasMore $hasMore" }
            return
        }
        LogTracer.i { "NewsPickMainFragment -> requestNewsPicks currentPage : $currentPage, hasMore : $hasMore" }
        loadingDialog.show()
        ApiNews.getNewsList(currentPage, object : IEnvelopeCallback<ResNewsList> {
            // On failure, currentPage and hasMore stay as they were, so a retry asks for the same
            // page again. A failed first page shows the list's error state with its retry.
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable) {
                    if (currentPage == 1) {
                        requireView().findViewById<ComplexListView>(R.id.avt_cp_npmf_wrap_list).setStatus(ComplexListView.ComplexStatus.ERROR)
                    }
                    loadingDialog.dismiss()
                    LogTracer.e { "NewsPickMainFragment -> requestNewsPicks -> failure $failure" }
                }
            }

            // The next page comes from the page in the response, not from currentPage. For
            // example, a page 2 response with hasMore false sets currentPage to 3, and any later
            // call returns early. A page 1 response replaces the list, and later pages append to
            // it.
            override fun onSuccess(success: ResNewsList) {
                if (isAvailable) {
                    currentPage = success.page + 1
                    hasMore = success.hasMore
                    mAdapter.setList(success.page == 1, success)
                    loadingDialog.dismiss()
                }
            }
        })
    }

    private fun updateMark() {

    }

    inner class NewsPickListAdapter : RecyclerView.Adapter<NewsPickListAdapter.ItemViewHolder>() {

        var resNewsList: ResNewsList? = null
        var newsItems: MutableList<NewsItemEntity> = mutableListOf()

        /**
         * The position must be a valid index into newsItems.
         */
        private fun isRewarded(position: Int): Boolean = rewarded.contains(newsItems[position].newsID)

        /**
         * By default, the new items are appended. The last response is kept in resNewsList, and
         * every row is redrawn after the change.
         */
        fun setList(clear: Boolean = false, resNewsList: ResNewsList) {
            this.resNewsList = resNewsList
            if (clear) {
                this.newsItems.clear()
            }
            this.newsItems.addAll(resNewsList.newsItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = newsItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_row_news_pick_layout, parent, false)
            return ItemViewHolder(itemView)
        }

        /**
         * When the fragment is not available, the holder is left with whatever it showed before.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            if (isAvailable) {
                holder.bindView(newsItems[position], position)
            }
        }

        inner class ItemViewHolder(
            val containerView: View
        ) : RecyclerView.ViewHolder(containerView) {

            fun bindView(entity: NewsItemEntity, position: Int) {
                // The alpha is set on every bind because holders are recycled. Rewarded rows get
                // 0.3 and all others get 1.0.
                itemView.alpha = if (isRewarded(position)) {
                    0.3F
                } else {
                    1.0F
                }

                itemView.findViewById<TextView>(R.id.avt_cp_lrnpl_tv_title).apply {
                    text = entity.title
                }
                itemView.findViewById<TextView>(R.id.avt_cp_lrnpl_tv_group).apply {
                    this.text = entity.author
                }

                val pubDate = entity.pubDate
                // When pubDate is null, the date view is not touched.
                if (pubDate != null) {
                    itemView.findViewById<TextView>(R.id.avt_cp_lrnpl_tv_date).apply {
                        this.text = pubDate.k("yyyy.MM.dd HH:mm")
                    }
                }

                glider.m(entity.image).c().i(R.drawable.avtcb_vd_coin_16x16)
                    .B0(itemView.findViewById<ImageView>(R.id.avt_cp_lrnpl_iv_thumbnail))
                // clipToOutline exists only from API 21, so it is set only on Lollipop and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.findViewById<ImageView>(R.id.avt_cp_lrnpl_iv_thumbnail).apply {
                        clipToOutline = true
                    }
                }

                // loading row shows only on the last item while more pages remain
                itemView.findViewById<RelativeLayout>(R.id.avt_cp_lrnpl_ly_loading).apply {
                    // With 20 items and hasMore true, only position 19 shows the row.
                    toVisible(position == itemCount - 1 && this@NewsPickMainFragment.hasMore)
                }

                // Each bind attaches a new listener that holds this holder and the bound entity.
                itemView.setOnClickListener(BindViewClickListener(this, entity))
            }
        }
    }

    /**
     * createInstance builds the fragment with no arguments bundle; CODE and NAME are constants
     * exposed with it.
     */
    companion object {
        const val CODE: String = "00000"
        const val NAME: String = "NewsPickMainFragment"
        fun createInstance() = NewsPickMainFragment()
    }
}
