/*
 * Rotates ranking entries through one text line with a repeating slide animation. request fetches
 * the ranking, stores it in winnerList and calls load again. load adds two placeholder entries
 * when the list is empty, binds the first entry and starts an AnimatorSet. The set's end listener
 * binds the next entry and restarts the same set for as long as isRepeatAnimation stays true.
 * bindItem reads isEmpty, which load sets, to choose the text format.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtSpComponentWinnerDisplayBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toFeedTime
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class WinnerRollingView(
    context: Context,
    attr: AttributeSet? = null
) : BaseFrameLayout<AvtSpComponentWinnerDisplayBinding>(context, attr) {

    /**
     * An empty nickname gets the fixed no-winner text. Otherwise nickname and reward fill the
     * placeholder format when load found no real entries, or the winner format when it did. A null
     * context or string falls back to "-".
     */
    private fun bindItem(entity: RankingEntity) {
        binding?.let {
            it.avtSuptLrwdlTvTitle.text = if (entity.nickname.isEmpty()) {
                context?.getString(R.string.zenrovel_string_who_won_null)?.getToHtml() ?: "-"
            } else {
                if (isEmpty) {
                    context?.getString(R.string.zenrovel_string_who_won_null_display)
                        ?.format(entity.nickname, entity.rewardText.getInAppPointName())
                        ?.getToHtml() ?: "-"
                } else {
                    context?.getString(R.string.zenrovel_string_who_won_display)
                        ?.format(entity.nickname, entity.rewardText.getInAppPointName())
                        ?.getToHtml() ?: "-"
                }
            }
        }
        // The time label shows only when an entry has both a creation time and a nickname, so
        // placeholder entries, built with null, never show one.
        if (entity.createDateTime != null) {
            binding?.avtSuptLrwdlTvDatetime?.text = entity.createDateTime.toFeedTime()
            binding?.avtSuptLrwdlTvDatetime?.visibility =
                if (entity.nickname.isNotEmpty()) VISIBLE else GONE
        } else {
            binding?.avtSuptLrwdlTvDatetime?.text = ""
            binding?.avtSuptLrwdlTvDatetime?.visibility = GONE
        }
    }

    /**
     * Html.fromHtml without flags is deprecated from API 24, so the flagged overload is used from
     * there on.
     */
    @Suppress("DEPRECATION")
    private fun String.getToHtml(): Spanned {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Html.fromHtml(this)
        } else {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    var winnerList: MutableList<RankingEntity> = mutableListOf()
    var isRepeatAnimation = true

    /**
     * True while winnerList holds only the placeholders that load added.
     */
    private var isEmpty = false
    private fun load() {
        // An empty list, including an empty ranking from request, gets the two placeholders, so
        // winnerList[0] below always exists.
        if (winnerList.size == 0) {
            winnerList.add(RankingEntity("1시간에 2장씩", "티켓을 모아", null))
            winnerList.add(RankingEntity("꽝 없는 캐시뽑기".getInAppPointName(), "에서 대박을 노려보세요!", null))
            isEmpty = true
        } else {
            isEmpty = false
        }
        // slideIn slides the view from 120 px above into place; slideOut waits 5 s, then slides it
        // 120 px down.
        val slideIn: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", -120f, 0f)
        val slideOut: ObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, 120f)

        var currentIndex = 0
        bindItem(entity = winnerList[currentIndex])

        slideOut.startDelay = 5000
        slideOut.duration = 500
        slideOut.interpolator = LinearInterpolator()

        slideIn.duration = 500
        slideIn.interpolator = LinearInterpolator()

        // Listeners are removed before cancel, because cancelling a running set calls
        // onAnimationEnd. That call would otherwise bind an entry and restart the old set
        // alongside the new one.
        this.animatorSet?.removeAllListeners()
        this.animatorSet?.cancel()
        this.animatorSet = null

        this.animatorSet = AnimatorSet().apply {
            playSequentially(slideIn, slideOut)
            // A set's duration is applied to every child animator, replacing their own durations;
            // slideOut's start delay still stays 5000 ms.
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isRepeatAnimation.not()) {
                        return
                    }
                    // wrap around to the first entry after the last one
                    currentIndex = if (winnerList.lastIndex == currentIndex) {
                        0
                    } else {
                        ++currentIndex
                    }
                    bindItem(entity = winnerList[currentIndex])
                    // Restarting the finished set replays slideIn and then slideOut, so each cycle
                    // shows one entry.
                    animation.start()
                }
            })
        }
        this.animatorSet?.start()
    }

    /**
     * Declared above the init block, so this null initializer runs before load assigns the set. If
     * it were placed below init, it would overwrite the set that load just started.
     */
    var animatorSet: AnimatorSet? = null

    init {
        load()
    }

    fun destroy() {
        // With the flag cleared, the end listener returns early, so rotation stops after the
        // current cycle.
        isRepeatAnimation = false
        clearAnimation()
    }

    fun request() {

        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onFailure(failure: EnvelopeFailure) {
            }

            override fun onSuccess(success: ResRanking) {
                try {
                    LogTracer.i { "WinnerRollingView -> ${success.rawValue}" }
                    winnerList = success.rankingList.toMutableList()
                    load()
                } catch (e: Exception) {
                }
            }
        })

    }


}
