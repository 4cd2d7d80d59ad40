/*
 * Feeds a RecyclerView with a rolling list of recent winners and scrolls it one row at a time on a
 * timer. setWinners swaps in either a real list or, when given nothing, a fixed pair of
 * placeholder rows, then restarts the loop and refreshes the rows. startAutoScroll reposts itself
 * every five seconds through NoneLeakHandler, advancing currentPosition and wrapping to zero. The
 * loop stops once the list has one row or fewer, the handler is gone, or the handler's context
 * reference is cleared. bindView picks one of three title formats from the nickname and the
 * placeholder flag, and hides the timestamp for placeholder rows.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.WinnerEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import java.lang.ref.WeakReference

/**
 * Scrolling is done through the supplied layout manager, so it must belong to the RecyclerView
 * this adapter is attached to.
 */
internal class WinnerDisplayAdapter(
    context: Context?,
    private val layoutManager: RecyclerView.LayoutManager
) :
    RecyclerView.Adapter<WinnerDisplayAdapter.ItemViewHolder>() {

    /**
     * Smooth-scroll speed of 500 ms per inch, turned into milliseconds per pixel in makeScroller.
     */
    private val millisPerInch = 500f
    /**
     * Delay between scroll steps, five seconds.
     */
    private val scrollLoopInterval = 5000L
    private var winners: MutableList<RankingEntity> = mutableListOf()
    /**
     * Index of the row the loop scrolls to next; setWinners does not reset it.
     */
    private var currentPosition = 0
    private var noneHandler: NoneLeakHandler? = null
    private var context: Context? = null
    /**
     * True while the placeholder rows are shown. It selects the placeholder title format and lets
     * repeated empty updates return early.
     */
    private var isEmpty = false

    init {
        this.context = context
        // The handler is created after this call, so startAutoScroll finds it null here. The loop
        // only begins on a later setWinners or startAutoScroll call.
        setWinners()
        this.noneHandler = NoneLeakHandler(context)
    }

    companion object {

        /**
         * Maps each WinnerEntity to a RankingEntity in the same order, keeping nickname, reward
         * text and creation time. An empty input gives an empty list, which setWinners turns into
         * placeholders.
         */
        fun convertWinnerToRanking(winners: ArrayList<WinnerEntity>): MutableList<RankingEntity> {
            val result = mutableListOf<RankingEntity>()
            winners.forEach {
                result.add(RankingEntity(it.nickname, it.rewardText, it.createDateTime))
            }
            return result
        }

    }

    inner class ItemViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        /**
         * An empty nickname uses the plain no-winner string. Otherwise the two-argument format is
         * filled with nickname and reward text, using the placeholder variant while isEmpty is
         * set. With no context, for example after destroyed(), the title falls back to "-".
         */
        fun bindView(entity: RankingEntity) {
            itemView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_title).text =
                when (entity.nickname.isEmpty()) {
                    true -> (context?.getString(R.string.zenrovel_string_who_won_null)
                        ?.getToHtml()) ?: "-"
                    false -> when (isEmpty) {
                        true -> (context?.getString(R.string.zenrovel_string_who_won_null_display)
                            ?.format(
                                entity.nickname,
                                entity.rewardText
                            )
                            ?.getToHtml()) ?: "-"
                        false -> (context?.getString(R.string.zenrovel_string_who_won_display)
                            ?.format(
                                entity.nickname,
                                entity.rewardText
                            )
                            ?.getToHtml()) ?: "-"
                    }
                }

            // The timestamp is hidden when there is no creation time, as with the placeholder
            // rows, and also when the nickname is empty.
            when (entity.createDateTime) {
                null -> {
                    itemView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_datetime).text = ""
                    itemView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_datetime).visibility =
                        View.GONE
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_datetime).text =
                        entity.createDateTime?.toFeedTime()
                    itemView.findViewById<TextView>(R.id.avt_cp_lrwdl_tv_datetime).visibility =
                        if (entity.nickname.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun getItemCount() = winners.size

    fun setWinners(winners: MutableList<RankingEntity>? = null) {
        // Null and empty input are treated the same. Placeholders replace the list
        // currently held, only once. Repeated empty calls return before restarting the scroll or
        // notifying.
        if (winners.isNullOrEmpty()) {
            if (!isEmpty) {
                this.winners = mutableListOf()
                this.winners.add(RankingEntity("1시간에 2장씩", "티켓을 모아", null))
                this.winners.add(RankingEntity("꽝 없는 키시뽑기", "에서 대박을 노려보세요!", null))
                isEmpty = true
            } else {
                return
            }
        } else {
            isEmpty = false
            this.winners = winners
        }
        startAutoScroll()
        notifyDataSetChanged()
    }

    /**
     * After both references are dropped, the next queued tick finds noneHandler null, so
     * startAutoScroll ends without posting again. Rows bound afterwards get "-" titles.
     */
    fun destroyed() {
        try {
            context = null
            noneHandler = null
        } catch (e: Exception) {
            LogTracer.i { "WinnerDisplayAdapter -> destroyed -> Exception { ${e.message} }" }
        }
    }

    /**
     * Builds a one-shot smooth scroller aimed at position. It uses the application context, so it
     * still works after destroyed() clears the adapter's context.
     */
    private fun makeScroller(position: Int): LinearSmoothScroller {
        return object : LinearSmoothScroller(CashButtonConfig.appContext) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel: at 480 dpi this is 500 / 480, about 1.04 ms, so a 100 px
                // move takes about 104 ms.
                return millisPerInch / displayMetrics.densityDpi
            }
        }.apply {
            targetPosition = position
        }
    }

    fun startAutoScroll() {
        // A pending tick is dropped first, so a repeated call never runs a second loop.
        noneHandler?.removeCallbacksAndMessages(null)
        if (null != context && null != noneHandler && winners.size > 1) {
            // Position 0 is reached by an instant jump, so the wrap from the last row back to the
            // first is a jump rather than a long backwards scroll.
            if (currentPosition == 0) {
                layoutManager.scrollToPosition(currentPosition) // 첫 번째 아이템 위치로 스크롤
            } else {
                layoutManager.startSmoothScroll(makeScroller(currentPosition))
            }
            if (noneHandler != null) {
                noneHandler?.postDelayed({
                    // With 3 rows the ticks go 0, 1, 2; then 3 > 2 + 1 fails and the index wraps
                    // to 0.
                    when (winners.size > currentPosition + 1) {
                        true -> {
                            currentPosition++
                        }
                        else -> {
                            currentPosition = 0
                        }
                    }
                    startAutoScroll()
                }, scrollLoopInterval)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindView(winners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.list_row_winner_display_layout, parent, false)
    )

    /**
     * Each send checks the weak reference first. Once it is cleared, sendMessageAtTime queues
     * nothing and returns false, so postDelayed ticks stop.
     */
    inner class NoneLeakHandler(val context: Context?) : Handler() {
        private val weakReference: WeakReference<Context?> = WeakReference(context)

        override fun handleMessage(msg: Message) {
            weakReference.get()
        }

        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            val ref = weakReference.get()
            return if (ref != null) super.sendMessageAtTime(msg, uptimeMillis) else false
        }
    }
}
