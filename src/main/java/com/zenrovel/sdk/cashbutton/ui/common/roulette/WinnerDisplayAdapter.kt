/*
 * Shows rows announcing winners in a RecyclerView and cycles through them on a timer. setWinners
 * stores either the supplied list or, for null or empty input, two fixed placeholder rows. It then
 * notifies the view and restarts a loop on a main-looper handler. Each tick moves the layout
 * manager to currentPosition, advances it and reposts itself. ItemViewHolder reads the adapter's
 * context and isEmpty flag to choose each row's text.
 */
package com.zenrovel.sdk.cashbutton.ui.common.roulette

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.WinnerEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowWinnerDisplayBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toFeedTime
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.lang.ref.WeakReference

class WinnerDisplayAdapter(
    private var context: Context?,
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.Adapter<WinnerDisplayAdapter.ItemViewHolder>() {
    /**
     * Row the next tick scrolls to; it wraps back to 0 after the last row.
     */
    private var currentPosition: Int = 0
    /**
     * True while winners holds the placeholder rows, which also selects the placeholder text
     * format in bindView.
     */
    private var isEmpty: Boolean = false
    private var noneHandler: NoneLeakHandler? = null
    private var winners: MutableList<RankingEntity> = mutableListOf()

    init {
        this.setWinners()
    }

    /**
     * millisPerInch sets the smooth-scroll speed in makeScroller; scrollLoopInterval is the 5 000
     * ms pause between loop ticks.
     */
    private val millisPerInch: Float = 500f
    private val scrollLoopInterval: Long = 5 * 1000L

    companion object {
        /**
         * Keeps nickname, rewardText and createDateTime of each WinnerEntity in input order; an
         * empty input gives an empty list, which setWinners turns into the placeholder rows.
         */
        fun convertWinnerToRanking(winners: ArrayList<WinnerEntity>): MutableList<RankingEntity> {
            val list = mutableListOf<RankingEntity>()
            for (entity in winners) {
                list.add(RankingEntity(entity.nickname, entity.rewardText, entity.createDateTime))
            }
            return list
        }
    }

    private fun makeScroller(position: Int): LinearSmoothScroller {
        return object : LinearSmoothScroller(CashButtonSetting.appContext) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Turns time per inch into milliseconds per pixel for this screen, e.g. 500 / 480
                // dpi is about 1.04 ms per pixel, so scroll speed per inch is the same on every
                // density.
                return millisPerInch / displayMetrics.densityDpi
            }
        }.apply {
            this.targetPosition = position
        }
    }

    @SuppressLint("HandlerLeak")
    inner class NoneLeakHandler(val context: Context?) : Handler(Looper.getMainLooper()) {
        private val weakReference: WeakReference<Context?>

        init {
            this.weakReference = WeakReference(context)
        }

        override fun handleMessage(msg: Message) {
            weakReference.get()
        }

        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            val context = weakReference.get()
            return if (context != null) {
                super.sendMessageAtTime(msg, uptimeMillis)
            } else {
                // Reports the message as not queued, so the pending loop tick is never scheduled.
                false
            }
        }
    }

    /**
     * Does not remove a tick already posted; that tick still runs once, and its startAutoScroll
     * call finds the fields null and posts nothing.
     */
    fun destroyed() {
        try {
            this.context = null
            this.noneHandler = null
        } catch (e: Throwable) {
            LogTracer.i { "WinnerDisplayAdapter -> destroyed -> Exception { ${e.message} }" }
        }
    }

    override fun getItemCount(): Int {
        return this.winners.size
    }

    fun setWinners(winners: MutableList<RankingEntity>? = null) {
        if (winners.isNullOrEmpty()) {
            // With placeholders already shown it returns before notifying, so repeated empty
            // updates leave the running scroll untouched.
            if (!this.isEmpty) {
                this.winners = mutableListOf()
                this.winners.add(
                    RankingEntity(
                        "1시간에 2장씩",
                        "티켓을 모아",
                        null
                    )
                )
                this.winners.add(
                    RankingEntity(
                        "꽝 없는 캐시뽑기".getInAppPointName(),
                        "에서 대박을 노려보세요!",
                        null
                    )
                )
                this.isEmpty = true
            } else {
                return
            }
        } else {
            this.isEmpty = false
            // The caller's list object is kept, not copied, so later changes to it alter the rows
            // without a notify.
            this.winners = winners
        }
        this.notifyDataSetChanged()

        // The handler is created only once. Later calls reuse it and restart the loop without
        // resetting the position.
        if (noneHandler == null) {
            this.currentPosition = 0
            this.noneHandler = NoneLeakHandler(context)
        }
        this.startAutoScroll()
    }

    fun startAutoScroll() {
        // A pending tick is dropped first, so a repeated call never runs a second loop. The loop
        // stops rescheduling itself once context or handler is null, or when there is only one
        // row.
        noneHandler?.removeCallbacksAndMessages(null)
        if (context != null && noneHandler != null && this.winners.size > 1) {
            noneHandler?.postDelayed({
                if (currentPosition == 0) {
                    // Row 0 is reached by a jump instead of an animation, so the wrap from the
                    // last row is instant.
                    this.layoutManager.scrollToPosition(0)
                } else {
                    this.layoutManager.startSmoothScroll(makeScroller(this.currentPosition))
                }
                // With 3 rows the targets run 0, 1, 2; at 2 the test 3 > 3 fails and
                // currentPosition wraps to 0.
                this.currentPosition = if (this.winners.size > this.currentPosition + 1) {
                    this.currentPosition + 1
                } else {
                    0
                }
                this.startAutoScroll()
            }, scrollLoopInterval)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindView(this.winners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemBinding = AvtcbLyListRowWinnerDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(itemBinding)
    }

    inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowWinnerDisplayBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindView(entity: RankingEntity) {
            // An empty nickname gets a fixed text, placeholder rows and real winners each use
            // their own format filled with nickname and point name, and every branch falls back to
            // "-" when context is null.
            itemBinding.avtCpLrwdlTvTitle.text = if (entity.nickname.isEmpty()) {
                context?.getString(R.string.zenrovel_string_who_won_null)?.toHtml ?: "-"
            } else if (isEmpty) {
                context?.getString(R.string.zenrovel_string_who_won_null_display)
                    ?.format(entity.nickname, entity.rewardText.getInAppPointName())?.toHtml ?: "-"
            } else {
                context?.getString(R.string.zenrovel_string_who_won_display)
                    ?.format(entity.nickname, entity.rewardText.getInAppPointName())?.toHtml ?: "-"
            }

            // The time shows only with both a timestamp and a nickname; placeholder rows carry a
            // null time, so it stays hidden.
            if (entity.createDateTime != null) {
                itemBinding.avtCpLrwdlTvDatetime.text = entity.createDateTime?.toFeedTime()
                itemBinding.avtCpLrwdlTvDatetime.visibility = if (entity.nickname.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                // Cleared because a recycled holder may still show an earlier row's time.
                itemBinding.avtCpLrwdlTvDatetime.text = ""
                itemBinding.avtCpLrwdlTvDatetime.visibility = View.GONE
            }
        }
    }
}
