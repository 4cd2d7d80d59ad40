/*
 * Shows an ad landing page in a WebView and, when the launch parcel enables a reward, grants it
 * once the page has stayed loaded and in the foreground for a set time. onCreate reads the parcel
 * and starts loading. The WebViewClient records whether the landing URL itself was requested, and
 * onPageFinished either ends the screen or starts the countdown through animateProgress. A
 * background coroutine collects 100 ms ticks, adds them to currentTime and posts UI updates to the
 * main thread. When currentTime reaches rewardDelay it switches to the close button and calls
 * requestReward once; onPause and onResume stop and restart the ticking.
 */
package com.zenrovel.sdk.cashbutton.ui.common.cpc

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.parcel.CpcInAppBrowserParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCpcInAppBrowserActivityBinding
import com.zenrovel.sdk.cashbutton.support.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.fadeOut
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setGone
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setVisible
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CpcInAppBrowserActivity : AppBaseActivity<AvtcbLyCpcInAppBrowserActivityBinding>() {

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * Set once an intercepted request URL equals landingUrl exactly, and never cleared in this
     * class. onPageFinished treats a finish without it as a failure.
     */
    private var requestCpcLandingPage: Boolean = false
    private var clickID: String = ""
    private var landingUrl: String = ""
    private var reward: Int = 0
    /**
     * Milliseconds; displayed as whole seconds by multiplying by 0.001 and truncating, so 7500
     * shows as 7.
     */
    private var rewardDelay: Long = 0L
    private var rewardAble: Boolean = false

    /**
     * Ticks only add time while this is true, so time spent before the page finishes loading does
     * not count.
     */
    internal var isUrlLoaded: Boolean = false
    internal var isRewardRequested: Boolean = false
    /**
     * Accumulated foreground milliseconds. Nothing here resets it, so a paused countdown resumes
     * where it stopped.
     */
    internal var currentTime: Long = 0L
    internal var job: Job? = null

    private val cpcWebClient = object : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // A null request gives the string "null" here, not an empty string.
            val url = request?.url.toString()
            LogTracer.i { "${activityName} -> cpcWebClient -> shouldOverrideUrlLoading : shouldInterceptRequest -> $url" }
            // Checks stop after the first match, so later requests cannot clear the flag.
            if (!requestCpcLandingPage) {
                LogTracer.i { "${activityName} -> cpcWebClient -> shouldOverrideUrlLoading : shouldInterceptRequest -> $url" }
                requestCpcLandingPage = (url == landingUrl)
            }
            // Returning the default result lets the WebView fetch the resource itself.
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            LogTracer.i { "${activityName} -> cpcWebClient -> shouldOverrideUrlLoading : ${request?.url}" }
            val url = request?.url.toString()
            return if (url.isNotEmpty() && view != null) {
                when {
                    // Returning the superclass result leaves ordinary web links inside this
                    // WebView; the "http" prefix also covers "https".
                    url.startsWith("https") || url.startsWith("http") -> {
                        LogTracer.i { "${activityName} -> cpcWebClient -> startWith -> https" }
                        super.shouldOverrideUrlLoading(view, request)
                    }
                    // Component and selector are cleared and BROWSABLE is added so only the URI's
                    // action, data and package pick the target. With no package, nothing is
                    // started. True is returned in every case so the WebView never tries to load
                    // the scheme, and exceptions are swallowed silently.
                    url.startsWith("intent://") -> {
                        LogTracer.i { "${activityName} -> cpcWebClient -> startWith -> intent" }
                        runCatching {
                            val calledIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            calledIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                            calledIntent.component = null
                            calledIntent.selector = null
                            val packageName = calledIntent.`package`
                            if (packageName != null) {
                                // startActivity inside apply launches the parsed calledIntent, not
                                // the launch intent. The store details page is opened only when
                                // the package has no launcher entry.
                                packageManager.getLaunchIntentForPackage(packageName)?.apply {
                                    startActivity(calledIntent)
                                } ?: Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse("market://details?id=$packageName")
                                    startActivity(this)
                                }
                            }
                        }
                        true
                    }
                    // Parsed and started as is, with no BROWSABLE or component changes; failures
                    // are ignored without logging.
                    url.startsWith("market://") -> {
                        LogTracer.i { "${activityName} -> cpcWebClient -> startWith -> market" }
                        runCatching {
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)?.apply {
                                startActivity(this)
                            }
                        }
                        true
                    }
                    else -> {
                        LogTracer.i { "${activityName} -> cpcWebClient -> startWith -> etc.." }
                        runCatching {
                            val calledIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            calledIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                            calledIntent.component = null
                            calledIntent.selector = null
                            val packageName = calledIntent.`package`
                            if (packageName != null) {
                                val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                                if (launchIntent != null) {
                                    startActivity(calledIntent)
                                } else {
                                    Intent(Intent.ACTION_VIEW).apply {
                                        data = Uri.parse("market://details?id=$packageName")
                                        startActivity(this)
                                    }
                                }
                            } else {
                                startActivity(calledIntent)
                            }
                        }.onFailure { error ->
                            LogTracer.i { "${activityName} -> cpcWebClient -> startWith -> etc.. error -> ${error.message}" }
                        }
                        true
                    }
                }
            } else {
                // A null view falls back to the WebView's own loading.
                false
            }
        }

        // Runs for each finished navigation. If the landing URL was not requested first, the
        // screen ends. With rewards on, every later finish re-runs scaleIn and animateProgress,
        // which restarts the ticker without resetting currentTime.
        override fun onPageFinished(view: WebView?, url: String?) {
            LogTracer.i { "${activityName} -> cpcWebClient -> shouldOverrideUrlLoading : onPageFinished -> $url" }
            // Closes the dialog shown in loadUrl.
            this@CpcInAppBrowserActivity.loadingDialog?.dismiss()
            if (requestCpcLandingPage) {
                isUrlLoaded = true
                if (rewardAble) {
                    binding?.avtCpQbvLyRewardProgressAnimationGroup?.let { progress ->
                        progress.scaleIn(callback = {
                            animateProgress()
                        })
                    }
                }
            } else {
                // Cause codes only reach the log: 1 is a missing parcel, 2 is a page finish before
                // the landing URL was requested.
                onFailureFinish(cause = 2)
            }
            super.onPageFinished(view, url)
        }
    }

    /**
     * Only forwards progress to the superclass; loadUrl installs it alongside the WebViewClient.
     */
    private val cpcWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written in start(). Without a parcel, rewardAble stays false,
        // so the no-reward branch below also runs before the snackbar finishes the screen.
        extraParcel<CpcInAppBrowserParcel>("parcel:cpc-in-app-browser")?.let { parcel ->
            clickID = parcel.clickID
            landingUrl = parcel.landingUrl
            reward = parcel.reward
            rewardDelay = parcel.rewardDelay
            rewardAble = parcel.withReward
            LogTracer.i { "${activityName} -> extraParcel -> clickID : $clickID landingUrl : $landingUrl reward : $reward rewardDelay : $rewardDelay rewardAble : $rewardAble" }
            loadUrl(landingUrl)
        } ?: run {
            onFailureFinish(cause = 1)
        }

        binding?.avtCpQbvHeader?.actionBack {
            this@CpcInAppBrowserActivity.finish()
        }
        // Same truncation as the timer text: rewardDelay 3000 puts 3 into the tip string before
        // getInAppPointName rewrites it.
        if (rewardAble) {
            binding?.avtCpQbvTvBubble?.text =
                getString(R.string.zenrovel_string_cpc_in_app_browser_tips, (rewardDelay * 0.001).toInt()).getInAppPointName()
            binding?.avtCpQbvTvRewardTimeText?.text = (rewardDelay * 0.001).toInt().toString()
        } else {
            binding?.avtCpQbvTvBubble?.setGone()
            binding?.avtCpQbvTvRewardTimeText?.setGone()
            binding?.avtCpQbvRewardProgress?.setGone()
            binding?.avtCpQbvIvPageClose?.setVisible()
            binding?.avtCpQbvIvPageClose?.setOnClickListener {
                this@CpcInAppBrowserActivity.finish()
            }
        }
    }

    private fun loadUrl(url: String) {
        // Clears the flag so the ticker and onResume will run again for this load.
        isRewardRequested = false
        loadingDialog?.show()
        // Clients are attached before loadUrl so the first navigation already goes through the
        // interception and finish logic.
        binding?.avtCpQbvWvView?.webViewClient = cpcWebClient
        binding?.avtCpQbvWvView?.webChromeClient = cpcWebChromeClient
        binding?.avtCpQbvWvView?.loadUrl(url)
    }

    private fun onFailureFinish(cause: Int) {
        LogTracer.e { "${activityName} -> onFailureFinish($cause)" }
        // The screen finishes from the snackbar callback, not immediately.
        showSnackBar(resId = R.string.zenrovel_string_message_error_common, callback = {
            this@CpcInAppBrowserActivity.finish()
        })
    }

    /**
     * The bar's range is 0..rewardDelay, and onTick feeds it the remaining milliseconds, so the
     * bar shrinks toward 0. The old job is cancelled first so only one ticker adds to currentTime.
     */
    internal fun animateProgress() {
        showBubbleTips()
        binding?.avtCpQbvRewardProgress?.setProgressMin(0F)
        binding?.avtCpQbvRewardProgress?.setProgressMax(millisInFuture)

        job?.let { it.cancel() }
        job = null
        job = animateProgressJob()
    }

    /**
     * The scope is not tied to the activity lifecycle; it stops only when the job is cancelled
     * here, in onPause, or by its own cancel() on completion. Exceptions are only logged.
     */
    private fun animateProgressJob() = CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
        LogTracer.i { "${activityName} -> animateProgressJob -> exception : ${throwable.message}" }
    }).launch {
        // Each emission is 1, so every tick adds 100 ms; rewardDelay 3000 finishes after 30
        // counted ticks.
        tickFlow(duration = 100L).collect {
            if (isUrlLoaded && !isRewardRequested) {
                currentTime += (it * 100)
                withContext(Dispatchers.Main) {
                    onTick()
                }
            }
            // Checked outside the load gate, so with rewardDelay 0 the first tick finishes the
            // countdown even before the page loads.
            if (currentTime >= millisInFuture) {
                withContext(Dispatchers.Main) {
                    onTickFinish()
                }

                // The flag is set before the request so later ticks and onResume cannot send a
                // second one.
                if (!isRewardRequested) {
                    isRewardRequested = true
                    requestReward()
                }
                // Cancels the launched coroutine, which ends the collect loop.
                cancel()
                job = null
            }
        }
    }

    internal val millisInFuture: Long
        get() = rewardDelay

    internal fun onTick() {
        LogTracer.i { "${activityName} -> animateProgressJob -> onTick -> $currentTime, ${millisInFuture - currentTime}" }
        val millisUntilFinished: Long = millisInFuture - currentTime
        // Rounds up: 2350 ms remaining shows 3, 100 ms shows 1, and an exact 2000 also shows 3.
        val seconds: Int = (millisUntilFinished * 0.001).toInt() + 1
        binding?.avtCpQbvRewardProgress?.updateSmoothProgressValue((millisUntilFinished))
        binding?.avtCpQbvTvRewardTimeText?.text = "$seconds"
    }

    /**
     * Runs on the main thread. After the progress group fades out, it checks through the weak
     * reference that the activity is still alive before swapping in the close button and fading
     * out the bubble.
     */
    internal fun onTickFinish() {
        LogTracer.i { "${activityName} -> animateProgressJob -> onTickFinish" }
        binding?.avtCpQbvTvRewardTimeText?.text = "0"
        binding?.avtCpQbvLyRewardProgressAnimationGroup?.let { progressGroup ->
            progressGroup.fadeOut(eventCallback = object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation?) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            binding?.avtCpQbvLyRewardProgressAnimationGroup?.toVisible(false)
                            binding?.avtCpQbvIvPageClose?.fadeIn()
                            binding?.avtCpQbvLyBubbleTips?.fadeOut(eventCallback = object : AnimationEventCallback() {
                                override fun onAnimationEnd(animation: Animation?) {
                                    binding?.avtCpQbvLyBubbleTips?.toVisible(false)
                                }
                            })
                            binding?.avtCpQbvIvPageClose?.setOnClickListener {
                                this@CpcInAppBrowserActivity.finish()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Called from the background coroutine. Both callbacks check available before touching the UI.
     * A failure only shows a toast, and isRewardRequested stays true, so this screen sends no
     * second request.
     */
    internal fun requestReward() {
        LogTracer.i { "${activityName} -> requestReward" }
        ApiAdvertising.putInternalRewardCpc(clickID = clickID, callback = object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (this@CpcInAppBrowserActivity.available) {
                    LogTracer.i { "${activityName} -> requestReward -> putInternalRewardCpc -> onFailure : ${failure.toMessage}" }
                    failure.showToast(this@CpcInAppBrowserActivity)
                }
            }

            override fun onSuccess(response: ResVoid) {
                if (this@CpcInAppBrowserActivity.available) {
                    LogTracer.i { "${activityName} -> requestReward -> putInternalRewardCpc -> onSuccess" }
                    showSnackBar(resId = R.string.zenrovel_string_reward_cpc_complete_message)
                    // Refreshes the cash balance after a successful reward.
                    AppDataStore.Cash.synchronization()
                }
            }
        })
    }

    /**
     * Alpha is set to 0 before showing so the bubble does not flash at full opacity. It then fades
     * in and scales 0.8→1.2→1.0 over 250 ms after a 250 ms delay.
     */
    private fun showBubbleTips() {
        binding?.avtCpQbvLyBubbleTips?.alpha = 0F
        binding?.avtCpQbvLyBubbleTips?.toVisible(true)
        val alphaAnimator = ObjectAnimator.ofFloat(binding?.avtCpQbvLyBubbleTips, "alpha", 0F, 1F)
        val scaleXAnimator = ObjectAnimator.ofFloat(binding?.avtCpQbvLyBubbleTips, "scaleX", 0.8F, 1.2F, 1.0F)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding?.avtCpQbvLyBubbleTips, "scaleY", 0.8F, 1.2F, 1.0F)

        AnimatorSet().apply {
            duration = 250L
            startDelay = 250L
            interpolator = OvershootInterpolator()
            playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
        }.start()
    }

    /**
     * onResume also follows onCreate, so the job starts before the page loads; ticks are ignored
     * until isUrlLoaded, and the bar range is set only later by animateProgress.
     */
    override fun onResume() {
        super.onResume()

        if (rewardAble && !isRewardRequested) {
            job?.let { it.cancel() }
            job = null
            job = animateProgressJob()
        }
    }

    /**
     * Stops counting in the background; currentTime is kept for the next onResume.
     */
    override fun onPause() {
        super.onPause()
        job?.let { it.cancel() }
        job = null
    }

    /**
     * Back walks the WebView history before leaving the screen.
     */
    override fun onBackPressed() {
        if (binding?.avtCpQbvWvView?.canGoBack() == true) {
            binding?.avtCpQbvWvView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Tears down the WebView before super.finish. Any error is logged, and the activity still
     * finishes.
     */
    override fun finish() {
        runCatching {
            isRewardRequested = false
            binding?.avtCpQbvWvView?.loadUrl("about:blank")
            binding?.avtCpQbvWvView?.clearCache(true)
            binding?.avtCpQbvWvView?.removeAllViews()
            binding?.avtCpQbvWvView?.destroy()
        }.onFailure { error ->
            LogTracer.e { "${activityName} -> finish -> e:${error.message}" }
        }
        super.finish()
    }

    // Emits 1 after every interval, indefinitely
    private fun tickFlow(duration: Long = 1000L, context: CoroutineContext = Dispatchers.Default): Flow<Int> {
        // The first 1 comes only after a full delay. flowOn runs the delays on the given context
        // while collect runs in the caller's coroutine.
        return flow<Int> {
            delay(duration)
            while (true) {
                emit(1)
                delay(duration)
            }
        }.flowOn(context)
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "CpcInAppBrowserActivity"

        /**
         * CLEAR_TOP reuses an existing instance in the task, and the extra key matches the one
         * read in onCreate.
         */
        fun start(activity: Activity, parcel: CpcInAppBrowserParcel, finishAffinity: Boolean = false) {
            val intent = Intent(activity, CpcInAppBrowserActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:cpc-in-app-browser", parcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, finishAffinity)
        }
    }
}
