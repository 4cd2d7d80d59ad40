/*
 * Shows a news article in a WebView and grants a one-time cash reward after the reader waits out a
 * countdown and scrolls past a set fraction of the page. onCreate reads the parcel,
 * requestNewsContent fetches the article link, and loadUrl loads it and then, after a delay,
 * starts the countdown animation unless this news ID is already rewarded. When the countdown's
 * fade-out ends, isTimeCompleted is set, and the scroll callback can then call requestReward once.
 * Rewarded IDs are kept in a preference-backed list held in rewarded, which isRewarded checks to
 * hide the reward UI.
 */
package com.zenrovel.sdk.cashbutton.ui.common.newspick

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNews
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.support.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.fadeOut
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView
import com.zenrovel.sdk.cashbutton.databinding.NewsPickViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class NewsPickViewActivity : AppBaseActivity<NewsPickViewActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "NewsPickViewActivity"
        /**
         * The extra key must match the one onCreate reads, or the activity shows an error toast
         * and closes.
         */
        fun start(activity: Activity,parcel: NewsPickViewParcel, isFinish : Boolean = false) {
            val intent = Intent(activity, NewsPickViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:news-pick-view", parcel)
            activity.start(
                intent = intent,
                animType = ActivityTransitionType.NONE.value,
                isFinish = isFinish
            )
        }
    }

    private var countDownTimer : CountDownTimer? = null

    override val activityTransitionType = ActivityTransitionType.NONE

    /**
     * This must stay equal to progressMax in animateProgress, because the ring's progress is fed
     * elapsed milliseconds.
     */
    private val millisInFuture = 5000L  // 5초 보상 대기 시간
    private val countDownInterval = 100L       // 100ms 단위 업데이트

    private var isScrollCompleted =false
    /**
     * This is set only when the fade-out animation ends, not when the timer itself finishes.
     */
    internal var isTimeCompleted =false

    internal var newsID = ""
    /**
     * This is a fraction of the scrollable height, made from the parcel's percentage in onCreate.
     */
    private var scrollOffset = 0f
    /**
     * Used only in the success toast text.
     */
    internal var rewardCash = 1

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = binding!!.avtCpNpvaWvView
        webView.settings.javaScriptEnabled = true
        val headerView = binding!!.avtCpNpvaHeader
        headerView.actionBack {
            finish()
        }
        binding!!.avtCpNpvaIvBubbleClose.setOnClickListener {
            binding!!.avtCpNpvaLyBubbleTips.toVisible(false)
            PrefRepository.Tips.showNewsPickTips = false
        }

        val parcel = extraParcel<NewsPickViewParcel>("parcel:news-pick-view")
        if (parcel != null) {
            newsID = parcel.newsID
            rewardCash = parcel.rewardCash
            // For example, a parcel value of 80 becomes 0.8, so the reward needs 80% of the
            // scrollable range.
            scrollOffset = (parcel.scrollOffeset.toFloat() * 0.01f)
            // For an already rewarded ID, loadUrl also skips the countdown, so isTimeCompleted
            // stays false and the scroll callback never requests a reward.
            binding!!.avtCpNpvaLyRewardProgress.visibility =
                if (isRewarded()) View.GONE else View.VISIBLE

            requestNewsContent()
        } else {
            // Without a parcel there is no news ID to fetch, so the activity closes after the
            // toast.
            showToast(messageResID = R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }

    /**
     * The WebView teardown and the timer cancel are in separate try blocks, so a WebView failure
     * still cancels the timer that would otherwise keep updating the binding.
     */
    override fun finish() {
        try {
            binding!!.avtCpNpvaWvView.loadUrl("about:blank")
            binding!!.avtCpNpvaWvView.clearCache(true)
            binding!!.avtCpNpvaWvView.removeAllViews()
            binding!!.avtCpNpvaWvView.destroy()
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> finish -> e:${error.message}" }
        }
        try {
            countDownTimer?.cancel()
            countDownTimer = null
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> finish -> e:${error.message}" }
        }
        super.finish()
    }

    /**
     * Back moves through the page's web history first and leaves the activity only when there is
     * none.
     */
    override fun onBackPressed() {
        val webView = binding!!.avtCpNpvaWvView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadUrl(url: String) {
        binding!!.avtCpNpvaWvView.loadUrl(url)
        // Scroll reporting is attached here, so reward checks begin only once an article URL is
        // loaded.
        binding!!.avtCpNpvaWvView.setScrollCallback(callbackScroll)
        // The fixed 2000 ms delay does not depend on page load progress. It dismisses the loading
        // dialog and then starts the countdown.
        Handler().postDelayed({
            loadingDialog?.dismiss()
            if (isRewarded().not()) {
                binding!!.avtCpNpvaLyRewardProgressAnimationGroup.apply {
                    // The countdown and the tips bubble start only after the scale-in animation
                    // completes.
                    scaleIn {
                        animateProgress()
                        showBubbleTips()
                    }
                }
            }
        }, 2000)
    }

    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(
            webView: WebView?,
            scrollValue: Int,
            totalValue: Int,
            viewHeight: Int
        ) {
            if (webView != null) {
                // The progress bar spans the scrollable range, that is, content height minus view
                // height.
                binding!!.avtCpNpvaProgressLoader.max = (totalValue - viewHeight)
                binding!!.avtCpNpvaProgressLoader.progress = scrollValue
                // For example, with totalValue 3000, viewHeight 1000 and scrollOffset 0.8, the
                // threshold is 1600, so the reward fires once scrollValue reaches 1600.
                val value = ((totalValue - viewHeight) * scrollOffset).toInt()
                // Scrolling that happens before the timer completes does nothing, so the reader
                // must scroll again afterwards. isScrollCompleted keeps this to a single request.
                if (isTimeCompleted && isScrollCompleted.not() && value <= scrollValue) {
                    isScrollCompleted = true
                    // The reward turns blue before the server answers. A failure in requestReward
                    // resets it to grey.
                    binding!!.avtCpNpvaTvRewardCashText
                        .setTextColor(Color.parseColor("#0091EA"))
                    binding!!.avtCpNpvaIvRewardCashIcon
                        .setImageResource(R.drawable.avtcb_vd_coin_blue_16x16)
                    requestReward()
                }
            }
        }
    }

    private fun requestNewsContent() {
        loadingDialog?.show()
        ApiNews.getNews(newsID, object : IEnvelopeCallback<ResNews> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog?.dismiss()
                failure.showToast(this@NewsPickViewActivity)
            }

            override fun onSuccess(response: ResNews) {
                // If newsItem is null, nothing is loaded and the dialog is not dismissed on this
                // path.
                response.newsItem?.let {
                    loadUrl(it.link)
                }
            }
        })
    }

    private fun requestReward() {
        ApiNews.postNewsReward(newsID, object : IEnvelopeCallback<ResNews> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.e { "NewsPickMainFragment -> requestReward -> onFailure $failure" }
                binding!!.avtCpNpvaLyBubbleTips.toVisible(false)
                binding!!.avtCpNpvaTvRewardCashText
                    .setTextColor(Color.parseColor("#757575"))
                binding!!.avtCpNpvaIvRewardCashIcon
                    .setImageResource(R.drawable.avtcb_vd_coin_off_16x16)
                // When the server code matches, ignoring case, the ID is still recorded locally,
                // so isRewarded hides the reward UI on later visits.
                if (failure.serverCode.equals("err_not_already_reward", true)) {
                    addReward(newsID)
                }
                failure.showToast(this@NewsPickViewActivity)
            }
            override fun onSuccess(response: ResNews) {
                LogTracer.i { "NewsPickMainFragment -> requestReward -> onSuccess" }
                // The toast waits for the cash sync callback, but addReward below runs at once
                // without waiting for it.
                AppDataStore.Cash.synchronization { balance, updates ->
                    binding!!.avtCpNpvaLyBubbleTips.toVisible(false)
                    showToast("$rewardCash" + "캐시 적립되었습니다.")
                }
                addReward(newsID)
            }
        })
    }

    /**
     * This list is read once when the activity is created. addReward changes it in place and then
     * writes it back.
     */
    private val rewarded = PrefRepository.NewsPick.rewarded

    /**
     * IDs are added newest first with no duplicate check. Past 500 entries, only the newest 300
     * are stored, so 501 entries keep indices 0 to 299. The in-memory list itself is not trimmed.
     */
    internal fun addReward(id: String) {
        rewarded.add(0, id)
        if (rewarded.size > 500) {
            PrefRepository.NewsPick.rewarded = rewarded.subList(0, 300)
        } else {
            PrefRepository.NewsPick.rewarded = rewarded
        }
    }

    /**
     * This checks the in-memory list, which includes IDs added during this session.
     */
    internal fun isRewarded(): Boolean {
        return rewarded.contains(newsID)
    }

    internal fun animateProgress() {
        binding!!.avtCpNpvaRewardProgress.progressMin = 0f
        binding!!.avtCpNpvaRewardProgress.progressMax = 5000f
        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(remainingMillis: Long) {
                // For example, remainingMillis 4300 gives an elapsed time of 700, which sets the
                // ring's position on its 0 to 5000 scale.
                val elapsed = millisInFuture - remainingMillis
                try {
                    // Integer division plus one rounds up, so 4300 shows 5 and 900 shows 1.
                    val secondsRemaining = (remainingMillis / 1000).toInt() + 1
                    binding!!.avtCpNpvaRewardProgress.updateSmoothProgressValue(
                        elapsed
                    )
                    binding!!.avtCpNpvaTvRewardTimeText.text =
                        secondsRemaining.toString()
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
            override fun onFinish() {
                try {
                    // The last tick may not reach zero, so the label is set to "0" here.
                    binding!!.avtCpNpvaTvRewardTimeText.text = "0"
                    binding!!.avtCpNpvaLyRewardProgressAnimationGroup
                        .fadeOut(eventCallback = object : AnimationEventCallback() {
                            override fun onAnimationEnd(p0: Animation?) {
                                // Only from this point can a scroll event trigger the reward.
                                isTimeCompleted = true
                                binding!!.avtCpNpvaLyRewardProgressAnimationGroup
                                    .toVisible(false)
                                binding!!.avtCpNpvaLyRewardCashInfo
                                    .fadeIn()
                            }
                        })
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
        }.start()
    }

    internal fun showBubbleTips() {
        // Tapping the close button sets the preference to false, so the bubble is not shown on
        // later visits.
        if (isRewarded().not() && PrefRepository.Tips.showNewsPickTips) {
            binding!!.avtCpNpvaLyBubbleTips.apply {
                alpha = 0.0f
                toVisible(true)

                val alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
                // Each scale overshoots from 0.8 to 1.2 and settles at 1.0, running for 250 ms
                // after a 250 ms delay alongside the fade-in.
                val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1.2f, 1.0f)
                val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1.2f, 1.0f)

                val set = AnimatorSet()
                set.duration = 250
                set.startDelay = 250
                set.interpolator = OvershootInterpolator()
                set.playTogether(alpha, scaleX, scaleY)
                set.start()
            }
        }
    }
}
