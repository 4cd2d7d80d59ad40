/*
 * A frame layout that wraps a RecyclerView and shows one of four inner views (list, loading, error
 * or empty) according to a status value. Setting status hides all four, then posts a task that
 * reveals the one matching the status at the time the task runs. setListAdapter registers an
 * observer whose change, insert and remove callbacks recompute status from the adapter's item
 * count. The remaining methods forward to the inner list or wire up the retry button.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentComplexListViewBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class ComplexListView(
    context: Context, set: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentComplexListViewBinding>(context, set) {

    enum class ComplexStatus {
        CONTENT,
        LOADING,
        ERROR,
        EMPTY,
    }

    /**
     * Starts at LOADING. The setter ignores a value equal to the current one, so repeated
     * assignments cause no hide-and-reveal cycle.
     */
    var status = ComplexStatus.LOADING
        set(value) {
            if (field != value) {
                field = value
                binding?.avtCpCrwvlInnerList?.toVisible(false)
                binding?.avtCpCrwvlInnerLoading?.toVisible(false)
                binding?.avtCpCrwvlInnerError?.toVisible(false)
                binding?.avtCpCrwvlInnerEmpty?.toVisible(false)
                updateComplexListViewStatus()
            }
        }

    private fun updateComplexListViewStatus() {

        // The reveal is queued and reads status only when it runs. For example, LOADING then ERROR
        // then CONTENT within one frame queues two tasks, and both show the list.
        this.post {
            when (status) {
                ComplexStatus.CONTENT -> binding?.avtCpCrwvlInnerList?.toVisible(true)
                ComplexStatus.LOADING -> binding?.avtCpCrwvlInnerLoading?.toVisible(true)
                ComplexStatus.ERROR -> binding?.avtCpCrwvlInnerError?.toVisible(true)
                ComplexStatus.EMPTY -> binding?.avtCpCrwvlInnerEmpty?.toVisible(true)
                else -> {}
            }
        }
    }

    fun checkComplexStatus() {
        // A missing adapter or one with zero items gives EMPTY, and one or more items gives
        // CONTENT. ERROR is only ever set by callers.
        status =
            binding?.avtCpCrwvlInnerList?.adapter?.let {
                if (it.itemCount > 0) {
                    ComplexStatus.CONTENT
                } else {
                    ComplexStatus.EMPTY
                }
            } ?: ComplexStatus.EMPTY
    }

    fun getListLayoutManager() = binding?.avtCpCrwvlInnerList?.layoutManager

    /**
     * The action runs on the list's message queue, so it runs after pending layout work. Nothing
     * runs if the binding or the list is null.
     */
    fun requestListPost(action: () -> Unit) {
        binding?.avtCpCrwvlInnerList?.post {
            action()
        }
    }

    fun requestListPostDelayed(action: () -> Unit, delay: Long) {
        binding?.avtCpCrwvlInnerList?.postDelayed({
            action()
        }, delay)
    }


    /**
     * Moves and in-place item changes leave the item count unchanged, so only these three
     * callbacks recompute status.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            checkComplexStatus()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkComplexStatus()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkComplexStatus()
        }
    }

    /**
     * The observer is unregistered from the old adapter before the swap, so the old adapter no
     * longer drives this view's status. Status is then recomputed at once, and a null adapter
     * yields EMPTY. Any exception is logged and swallowed, which leaves the status unchanged.
     */
    fun setListAdapter(adapter: RecyclerView.Adapter<*>?) {
        try {
            binding?.avtCpCrwvlInnerList?.adapter?.unregisterAdapterDataObserver(observer)
            binding?.avtCpCrwvlInnerList?.setAdapter(adapter)
            binding?.avtCpCrwvlInnerList?.adapter?.registerAdapterDataObserver(observer)
            checkComplexStatus()
        } catch (e: Exception) {
            LogTracer.e { "ComplexListView -> setListAdapter -> Exception -> ${e.message}" }
        }
    }

    fun setListAddItemDecoration(decor: RecyclerView.ItemDecoration) {
        binding?.avtCpCrwvlInnerList?.addItemDecoration(decor)
    }

    fun setListAddOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) {
        binding?.avtCpCrwvlInnerList?.addOnScrollListener(onScrollListener)
    }

    fun setListHasFixedSize(hasFixedSize: Boolean) {
        binding?.avtCpCrwvlInnerList?.setHasFixedSize(hasFixedSize)
    }

    fun setListLayoutManager(layout: RecyclerView.LayoutManager?) {
        binding?.avtCpCrwvlInnerList?.setLayoutManager(layout)
    }

    fun setListScrollToPosition(position: Int) {
        binding?.avtCpCrwvlInnerList?.scrollToPosition(position)
    }

    fun setListSmoothScrollToPosition(position: Int) {
        binding?.avtCpCrwvlInnerList?.smoothScrollToPosition(position)
    }

    /**
     * Each tap disables the button for actionDelay milliseconds (1000 by default) before action
     * runs, so rapid repeat taps are ignored. Calling this again replaces the previous click
     * listener.
     */
    fun actionRetry(actionDelay: Long = 1000, action: () -> Unit) {
        binding?.avtCpCrwvlButtonRetry?.let { button ->
            button.setOnClickListener {
                button.isEnabled = false
                button.postDelayed({
                    binding?.avtCpCrwvlButtonRetry?.isEnabled = true
                }, actionDelay)
                action()
            }
        }
    }

    /**
     * These starting visibilities match the initial LOADING status, because the status setter
     * never runs for the default value.
     */
    init {
        /**
         * initialize view visibility: loading only
         */
        binding?.avtCpCrwvlInnerLoading?.toVisible(true)
        binding?.avtCpCrwvlInnerError?.toVisible(false)
        binding?.avtCpCrwvlInnerEmpty?.toVisible(false)
        binding?.avtCpCrwvlInnerList?.toVisible(false)
        status = status
    }
}
