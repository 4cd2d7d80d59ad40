/*
 * Shows a landing page in a WebView and, once the first page has finished loading, runs a
 * countdown of limitSeconds, after which a reward request is sent for the click ID and a close
 * button replaces the progress display. Launch data arrives as the Parcel extra; onCreate copies
 * it into clickID, landingUrl and limitSeconds before loadUrl installs the web clients. The first
 * onPageFinished starts animateProgress, guarded by isTimeTicking. The timer's onFinish calls
 * requestReward unless isRewardRequested is set, and finish tears down both the WebView and the
 * timer. Links the page opens stay in the WebView when they are http(s); other schemes are handed
 * to other apps or to a store page.
 */
package com.zenrovel.sdk.cashbutton.ui.common.randomreward

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyQuantumBitViewActivityBinding
import com.zenrovel.sdk.cashbutton.support.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.support.AnimationExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class RandomRewardViewActivity : AppBaseActivity<AvtcbLyQuantumBitViewActivityBinding>() {

    companion object {
        const val TAG = "RandomReward#ViewActivity"
        const val CODE = "00000"

        /**
         * Builds the intent with the parcel under Parcel.NAME and starts it with no transition
         * animation; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task by clearing
         * the activities above it.
         */
        fun start(
            activity: Activity,
            parcel: Parcel,
            isNewClearTask: Boolean = false
        ) {
            val intent = Intent(activity, RandomRewardViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(Parcel.NAME, parcel)
            }
            activity.start(intent = intent, animType = ActivityTransitionType.NONE.value)
        }
    }

    /**
     * Launch arguments for this screen; the three fields are written and read in the same fixed
     * order, and limitSeconds falls back to 7 when the caller omits it.
     */
    data class Parcel(
        val landingUrl: String,
        val clickID: String,
        val limitSeconds: Int = 7
    ) : android.os.Parcelable {
        /**
         * Both strings must be non-empty; onCreate treats a parcel that fails this check the same
         * as a missing one.
         */
        fun isNotEmpty(): Boolean {
            return landingUrl.isNotEmpty() && clickID.isNotEmpty()
        }

        override fun describeContents() = 0

        /**
         * Write order must match the read order in createFromParcel: landingUrl, clickID,
         * limitSeconds.
         */
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(landingUrl)
            dest.writeString(clickID)
            dest.writeInt(limitSeconds)
        }

        companion object {
            const val NAME = "parcel:random_reward"

            @JvmField
            val CREATOR = object : android.os.Parcelable.Creator<Parcel> {
                override fun createFromParcel(source: android.os.Parcel?): Parcel {
                    // The non-null assertions hold for parcels written by writeToParcel, since
                    // both properties are non-null Strings.
                    return Parcel(
                        source!!.readString()!!,
                        source.readString()!!,
                        source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Parcel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Created by animateProgress, then cancelled and cleared in finish so onFinish cannot fire
     * after the screen closes.
     */
    private var countDownTimer: CountDownTimer? = null
    private var limitSeconds = 7
    /**
     * Set on the first onPageFinished so that redirects and later page loads do not restart the
     * countdown.
     */
    private var isTimeTicking = false
    /**
     * Set by requestReward and checked in the timer's onFinish so one countdown sends at most one
     * request; loadUrl and finish reset it.
     */
    private var isRewardRequested = false
    /**
     * Tick period in milliseconds, so the progress bar and label update about ten times a second.
     */
    private val countDownInterval = 100L
    private var clickID = ""
    private var landingUrl = ""

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpQbvHeader?.actionBack { finish() }
        val tipsText = getString(R.string.zenrovel_string_quantum_bit_tips)
        binding?.avtCpQbvTvBubble?.text = tipsText.getInAppPointName()

        // A parcel that is absent or fails isNotEmpty goes to the run branch, which shows an error
        // and closes.
        extraParcel<Parcel>(Parcel.NAME)?.takeIf {
            it.isNotEmpty()
        }?.also {
            clickID = it.clickID
            landingUrl = it.landingUrl
            limitSeconds = it.limitSeconds
            LogTracer.i { "$TAG -> extraParcel -> clickID : $clickID landingUrl : $landingUrl" }

            // Loading starts only after clickID and limitSeconds are set, because the countdown
            // and reward request read those fields later.
            loadUrl(url = landingUrl)
        } ?: kotlin.run {
            // 1: parcel missing or empty
            onFailureFinish(1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers destruction that does not pass through finish, where the WebView would otherwise
        // stay alive.
        binding?.avtCpQbvWvView?.destroy()
    }

    override fun finish() {
        // Each teardown step has its own try block, so a WebView failure still lets the timer be
        // cancelled and super.finish always runs.
        try {
            isRewardRequested = false
            binding?.apply {
                // Loads a blank page before clearing and destroying so the current page's content
                // stops before the view is released.
                avtCpQbvWvView.loadUrl("about:blank")
                avtCpQbvWvView.clearCache(true)
                avtCpQbvWvView.removeAllViews()
                avtCpQbvWvView.destroy()
            }
        } catch (e: Throwable) {
            LogTracer.e { "$TAG -> finish -> e:${e.message}" }
        }
        try {
            countDownTimer?.cancel()
            countDownTimer = null
        } catch (e: Throwable) {
            LogTracer.e { "$TAG -> finish -> e:${e.message}" }
        }
        super.finish()
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's history and only closes the screen when there is
        // nothing left to go back to.
        if (binding?.avtCpQbvWvView?.canGoBack() == true) {
            binding?.avtCpQbvWvView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadUrl(url: String) {
        isRewardRequested = false
        // The dialog shown here is dismissed in onPageFinished.
        loadingDialog?.show()
        binding?.avtCpQbvWvView?.let { webView ->
            webView.webViewClient = RandomRewardWebClient()
            webView.webChromeClient = RandomRewardWebChromeClient()
            webView.loadUrl(url)
        }
    }

    private fun getMillisInFuture(): Long {
        // Converts seconds to milliseconds, for example 7 becomes 7000; the value serves as both
        // the timer length and the progress maximum.
        return limitSeconds.toLong() * 1000
    }

    /**
     * Started from the scaleIn end callback in onPageFinished, so the bar is already showing when
     * the countdown begins.
     */
    fun animateProgress() {
        showBubbleTips()
        binding?.avtCpQbvRewardProgress?.apply {
            setProgressMin(0f)
            setProgressMax(getMillisInFuture())
        }
        countDownTimer = object : CountDownTimer(getMillisInFuture(), countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // Elapsed milliseconds, used as the bar value; with 7000 total and 4300
                    // remaining, the bar moves to 2700.
                    val percent = getMillisInFuture() - millisUntilFinished
                    // Rounds the remaining time up to whole seconds: 4300 ms shows 5 and 999 ms
                    // shows 1, so ticks never show 0; onFinish writes the final 0.
                    val sec = ((millisUntilFinished / 1000).toInt()) + 1
                    binding?.avtCpQbvRewardProgress?.updateSmoothProgressValue(percent)
                    binding?.avtCpQbvTvRewardTimeText?.text = sec.toString()
                } catch (throwable: Throwable) {
                    LogTracer.e { "$activityName -> countDownTimer -> onTick -> Exception { ${throwable.message}" }
                }
            }

            override fun onFinish() {
                try {
                    binding?.avtCpQbvTvRewardTimeText?.text = "0"
                    // Chained animations: the progress group fades out and is hidden, then the
                    // close button fades in, the bubble fades out, and only then does the close
                    // button get its click listener.
                    binding?.avtCpQbvLyRewardProgressAnimationGroup?.also {
                        with(AnimationExtension) {
                            it.fadeOut(
                                eventCallback = object : AnimationEventCallback() {
                                    override fun onAnimationEnd(animation: Animation?) {
                                        binding?.avtCpQbvLyRewardProgressAnimationGroup?.also { group ->
                                            ViewExtension.toVisible(group, false)
                                        }
                                        binding?.avtCpQbvIvPageClose?.also { close ->
                                            with(AnimationExtension) {
                                                close.fadeIn()
                                            }
                                        }
                                        binding?.avtCpQbvLyBubbleTips?.also { tips ->
                                            with(AnimationExtension) {
                                                tips.fadeOut(
                                                    eventCallback = object : AnimationEventCallback() {
                                                        override fun onAnimationEnd(animation: Animation?) {
                                                            binding?.avtCpQbvLyBubbleTips?.also { bubble ->
                                                                ViewExtension.toVisible(bubble, false)
                                                            }
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                        // The listener is attached only at the end of the fade, so
                                        // the button cannot close the screen before the countdown
                                        // display has gone.
                                        binding?.avtCpQbvIvPageClose?.setOnClickListener {
                                            this@RandomRewardViewActivity.finish()
                                        }
                                    }
                                }
                            )
                        }
                    }
                    // Skips the request if one has already been sent for this load.
                    if (isRewardRequested.not()) {
                        requestReward()
                    }
                } catch (throwable: Throwable) {
                    LogTracer.e { "$activityName -> countDownTimer -> onFinish -> Exception { ${throwable.message}" }
                }
            }
        }.also {
            it.start()
        }
    }

    /**
     * The code is only logged; the user sees a generic error snackbar, and finish is passed as its
     * callback.
     */
    private fun onFailureFinish(code: Int) {
        LogTracer.e { "$TAG -> onFailureFinish($code)" }
        this.showSnackBar(R.string.zenrovel_string_message_error_common) { finish() }
    }

    private fun requestReward() {
        // The flag is set before the network call, so a second onFinish during the request does
        // not send another.
        isRewardRequested = true
        LogTracer.i { "$TAG -> requestReward" }
        ApiAdvertising.putRandomReward(
            clickID = clickID,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(data: ResVoid) {
                    // The snackbar is shown only when available is true and the activity held by
                    // weakActivity is still alive, because the response can arrive after the
                    // screen has closed.
                    if (available) {
                        weakActivity?.get()?.also { activity ->
                            if (activity.isAlive) {
                                activity.showSnackBar(R.string.zenrovel_string_reward_cpc_complete_message)
                            }
                        }
                    }
                    // The cash sync runs whenever the request succeeds, even when the callback is
                    // no longer available.
                    AppDataStore.Cash.synchronization()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (available) {
                        LogTracer.i { "$TAG -> requestReward -> onFailure : ${failure.toMessage}" }
                        // The application context is used so the failure toast does not depend on
                        // this activity still existing.
                        CashButtonSetting.appContext?.also {
                            failure.showToast(it)
                        }
                    }
                }
            }
        )
    }

    private fun showBubbleTips() {
        binding?.avtCpQbvLyBubbleTips?.run {
            // Alpha is set to 0 before the view is made visible so the bubble does not flash at
            // full opacity before the delayed animation starts.
            this.alpha = 0f
            ViewExtension.toVisible(this, true)

            val fadeAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            val scaleAnimX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1.2f, 1f)
            val scaleAnimY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1.2f, 1f)

            // After a 250 ms delay the bubble fades in over 250 ms while it scales 0.8 to 1.2 to
            // 1; the overshoot interpolator adds a bounce at the end.
            val animatorSet = AnimatorSet().apply {
                duration = 250L
                startDelay = 250L
                interpolator = OvershootInterpolator()
                playTogether(fadeAnim, scaleAnimX, scaleAnimY)
            }
            animatorSet.start()
        }
    }

    /**
     * Decides where each navigation goes and starts the countdown once the first page has loaded.
     */
    inner class RandomRewardWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            LogTracer.i { "$TAG -> RandomRewardWebClient -> shouldOverrideUrlLoading : ${request?.url}" }
            var isOverridden = false
            // request may be null, so the optional URL is turned into a string here and checked
            // for emptiness before any scheme test.
            val uri = request?.url.toString()
            if (uri.isNotEmpty() && view != null) {
                when {
                    // The http prefix also matches https; the default behaviour returns false, so
                    // the WebView loads the page itself.
                    uri.startsWith("https") || uri.startsWith("http") -> {
                        LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> https" }
                        isOverridden = super.shouldOverrideUrlLoading(view, request)
                    }
                    uri.startsWith("intent://") -> {
                        LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> intent" }
                        // Returning true means the WebView never tries to load the intent URL
                        // itself, whether or not the launch below succeeds.
                        isOverridden = true
                        val context: Context = this@RandomRewardViewActivity
                        try {
                            val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing component and selector, together with the BROWSABLE
                            // category, leaves the intent to be resolved only through its action,
                            // data and package.
                            intent.component = null
                            intent.selector = null
                            // When the package has a launcher intent the parsed intent is started;
                            // otherwise the store page for that package opens. An intent with no
                            // package makes the assertion throw, and the catch swallows it.
                            if (context.packageManager.getLaunchIntentForPackage(intent.getPackage()!!) != null) {
                                context.startActivity(intent)
                            } else {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=${intent.getPackage()}")
                                    )
                                )
                            }
                        } catch (ignored: Throwable) {
                            // launch failures are ignored
                        }
                    }
                    uri.startsWith("market://") -> {
                        LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> market" }
                        isOverridden = true
                        val context: Context = this@RandomRewardViewActivity
                        try {
                            // The market URL is parsed and started as an intent; if no app handles
                            // it, the exception is ignored and the URL is still consumed.
                            val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                            context.startActivity(intent)
                        } catch (ignored: Throwable) {
                            // launch failures are ignored
                        }
                    }
                    else -> {
                        LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> etc.." }
                        // Any other scheme is consumed and treated like intent URLs, except that
                        // an intent without a package is started directly instead of throwing.
                        isOverridden = true
                        val context: Context = this@RandomRewardViewActivity
                        try {
                            val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            val targetPackage = intent.getPackage()
                            // A null package skips the installed-app check, because there is no
                            // package to look up.
                            if (targetPackage == null || context.packageManager.getLaunchIntentForPackage(targetPackage) != null) {
                                context.startActivity(intent)
                            } else {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=${intent.getPackage()}")
                                    )
                                )
                            }
                        } catch (throwable: Throwable) {
                            LogTracer.i { "$TAG -> RandomRewardWebClient -> startWith -> etc.. error -> ${throwable.message}" }
                        }
                    }
                }
            }
            // True means the app has taken the URL over and the WebView does not navigate to it.
            return isOverridden
        }

        /**
         * This runs for every page load; only the first one starts the countdown, while every call
         * dismisses the loading dialog.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            LogTracer.i { "$TAG -> RandomRewardWebClient -> shouldOverrideUrlLoading : onPageFinished -> ${url}" }
            loadingDialog?.dismiss()
            if (isTimeTicking.not()) {
                isTimeTicking = true
                binding?.avtCpQbvLyRewardProgressAnimationGroup?.also {
                    with(AnimationExtension) {
                        it.scaleIn { animateProgress() }
                    }
                }
            }
            super.onPageFinished(view, url)
        }

        /**
         * Logs each resource request and keeps the default loading behaviour.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val uri = request?.url.toString()
            LogTracer.i { "$TAG -> RandomRewardWebClient -> shouldOverrideUrlLoading : shouldInterceptRequest -> ${uri}" }
            return super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * Only delegates to the default progress handling.
     */
    inner class RandomRewardWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }
}
