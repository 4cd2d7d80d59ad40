/*
 * Shows one server-fetched native feed ad inside a banner layout, and sends clicks either to a
 * browser or to an in-app feed screen. requestAD passes a chain of guards, then fetches the device
 * advertising ID and calls requestApi on the view's UI thread. A non-empty feed response picks one
 * random item and passes it through bindNativeAd to viewBind, which fills the views, sends
 * impression URLs and installs the click handler. The isLoaded and isLoading flags are shared
 * across these steps and block repeat requests. After a successful outside-browser participation,
 * onResume reads isOpendOutBrowser, participationUrl and rewardCondition to check whether a reward
 * was earned.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenrovel.sdk.cashbutton.core.zenvitec.IBuzzNativeAdEvent
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedADType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedRewardConditionType
import com.zenrovel.sdk.cashbutton.core.entity.base.FeedSectionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedParticipate
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedCreativeData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.item.FeedItemsData
import com.zenrovel.sdk.cashbutton.core.entity.parcel.FeedViewParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.FeedImpressionEnvelopeTaskQueue
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiFeed
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerNativeAdS2sBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ContextExtension.showToast
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.FeedViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.bumptech.glide.Glide
import kotlin.random.Random

/**
 * Implements AdvertiseLoader, so its release, onPause, onResume and requestAD overrides are the
 * lifecycle entry points; the listener registered through setEventListener receives load, error
 * and reward callbacks.
 */
class NativeBannerViewS2S(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentBannerNativeAdS2sBinding>(context, attrs), AdvertiseLoader {
    companion object {
        /**
         * Used as the prefix of the interpolated log messages here and in ParticipatedCallback.
         */
        const val NAME: String = "NativeBannerViewS2S"
    }

    /**
     * MAIN skips the dashboard-banner account condition in isVerified; DASH_BOARD, the default,
     * requires that condition.
     */
    enum class LoadType {
        DASH_BOARD, MAIN
    }

    var loadType = LoadType.DASH_BOARD

    /**
     * Set to true only by a non-empty feed response. It is cleared by release, destroy, a request
     * failure, an empty feed, and the onLoadError or onRewarded callbacks from viewBind. While it
     * is true, requestAD returns without fetching.
     */
    var isLoaded = false
    /**
     * Set to true just before the advertising ID lookup starts. It is cleared when the feed
     * request finishes, or when the ID cannot be used.
     */
    var isLoading = false
    private var buzzApiNativeAdEvent: IBuzzNativeAdEvent? = null

    /**
     * Kept so that destroy can dispose the queue that is sending the impression URLs.
     */
    private var impressionTaskQueue: FeedImpressionEnvelopeTaskQueue? = null
    /**
     * Starts empty. It is replaced by the cursor from each successful response, even when that
     * response has no items, and is sent back with the next getList call.
     */
    private var cursor: String = ""
    /**
     * Copied from the clicked item only after its landing URL has been opened outside the app;
     * onResume reads it to decide whether to check participation.
     */
    internal var rewardCondition: FeedRewardConditionType = FeedRewardConditionType.NONE
    /**
     * Set together with rewardCondition and isOpendOutBrowser, and passed to checkParticipated in
     * onResume.
     */
    internal var participationUrl: String? = null
    /**
     * Index of the displayed item within the last received list; it is logged on click and carried
     * in FeedViewParcel.
     */
    private var position: Int = 0
    /**
     * Set to true only after a participation success opens its landing URL; onResume consumes it
     * and resets it, so the check runs once per trip.
     */
    internal var isOpendOutBrowser = false

    /**
     * Example: with loadType DASH_BOARD, ageVerified true and the dashboard condition false, this
     * returns false, and requestAD reports onLoadError instead of loading.
     */
    private fun isVerified(): Boolean {
        return (loadType == LoadType.MAIN || PrefRepository.Account.isConditionToSeeTheDashBoardBanner) &&
                PrefRepository.Account.ageVerified
    }

    /**
     * Clears only the loaded flag, so the next requestAD fetches again; the shown views, the
     * listener and the impression queue stay as they are.
     */
    override fun release() {
        LogTracer.i { ReleaseLog() }
        isLoaded = false
    }

    override fun onPause() {
        LogTracer.i { PauseLog() }
    }

    /**
     * The participation check runs only when the in-app browser is off and the stored condition is
     * ACTION; in every case the out-browser flag is reset afterwards.
     */
    override fun onResume() {
        LogTracer.i { ResumeLog() }
        if (isOpendOutBrowser) {
            LogTracer.i { "NativeBannerViewS2S -> onResume ->{ useInAppBrowser: ${AppConstants.Setting.Feed.useInAppBrowser}, rewardCondition: ${rewardCondition.toString()} } " }
            if (AppConstants.Setting.Feed.useInAppBrowser.not() && rewardCondition == FeedRewardConditionType.ACTION) {
                BenefitBehavior.checkParticipated(participationUrl, ParticipatedCallback)
            }
            isOpendOutBrowser = false
        }
    }

    /**
     * The guards run in this order. A disabled benefit, an ad already loaded or a load in progress
     * each return silently. A failed verification also notifies the listener through onLoadError.
     */
    override fun requestAD() {
        if (BenefitBehavior.useBenefit.not()) {
            LogTracer.i { UseBenefitDisabledLog() }
            return
        }

        if (isLoaded) {
            LogTracer.i { IsLoadedLog() }
            return
        }

        if (isLoading) {
            LogTracer.i { IsLoadingLog() }
            return
        }

        if (isVerified().not()) {
            LogTracer.i { NotVerifiedLog() }
            buzzApiNativeAdEvent?.onLoadError()
            return
        }

        isLoading = true

        // The view's context is cast to Activity here, so the view must be hosted with an Activity
        // context.
        PlatformDeviceManager.retrieveDeviceADID(context as Activity) { advertisingInfo ->
            runCatching {
                // Posting to the root view runs the result handling on the UI thread; if binding
                // or its root is null, nothing is posted and isLoading stays set.
                binding?.root?.post {
                    LogTracer.i { UiThreadLog() }
                    // Only a valid ID with limit-ad-tracking off goes on to the request; otherwise
                    // the banner is hidden and the listener gets onLoadError.
                    if (advertisingInfo.isValid() && advertisingInfo.isLimitAdTrackingEnabled.not()) {
                        binding?.root?.toVisible(true)
                        requestApi(advertisingInfo.adid)
                    } else {
                        LogTracer.e { LimitTrackingLog() }
                        isLoading = false
                        buzzApiNativeAdEvent?.onLoadError()
                        binding?.root?.toVisible(false)
                    }
                }
            }.onFailure { exception ->
                LogTracer.e { "${NAME} -> loadNativeAD { exception: # $exception # }" }
            }
        }
    }

    /**
     * Disposes the impression queue and drops the listener. runCatching swallows any failure
     * during this cleanup.
     */
    fun destroy() {
        runCatching {
            impressionTaskQueue?.dispose()
            impressionTaskQueue = null
            isLoaded = false
            buzzApiNativeAdEvent = null
        }
    }

    /**
     * Opens the dashboard main screen on its FEED tab.
     */
    private fun clicked() {
        AvtDashBoardMainActivity.start(context as Activity, MainParcel(BottomTabMenuType.FEED), false)
    }

    /**
     * Binds only while isLoaded is true. The wrapper listener clears isLoaded before forwarding
     * onLoadError and onRewarded, so a later requestAD fetches a fresh ad; onAdLoaded is forwarded
     * unchanged.
     */
    private fun bindNativeAd(data: FeedItemsData) {
        LogTracer.i { BindNativeAdLog() }
        if (isLoaded) {
            // Tints the reward icon as a filled point icon and the error icon as a stroked one,
            // using the theme colors.
            binding?.ivRewardIcon?.setFillPointIcon(
                R.color.avt_theme_FFFFFF,
                R.color.avt_theme_2196f3
            )
            binding?.ivError?.setStrokePointIcon(
                R.color.avt_theme_2196f3
            )
            // Both "more" views lead to the same feed-tab navigation.
            binding?.avtCpCbnlTvMore?.setOnClickListener {
                clicked()
            }
            binding?.avtCpCbnlIvMore?.setOnClickListener {
                clicked()
            }
            viewBind(data, object : IBuzzNativeAdEvent {
                override fun onAdLoaded() {
                    buzzApiNativeAdEvent?.onAdLoaded()
                }

                override fun onLoadError() {
                    isLoaded = false
                    buzzApiNativeAdEvent?.onLoadError()
                }

                override fun onRewarded() {
                    isLoaded = false
                    buzzApiNativeAdEvent?.onRewarded()
                }
            })
        } else {
            LogTracer.i { BindNotLoadedLog() }
            return
        }
    }

    /**
     * A null or empty URL list sends nothing. Otherwise a new queue is created, stored in
     * impressionTaskQueue and executed at once; its completion is only logged.
     */
    private fun loadImpression(impressionUrls: List<String>?) {
        if (!impressionUrls.isNullOrEmpty()) {
            impressionTaskQueue = FeedImpressionEnvelopeTaskQueue(impressionUrls, object : FeedImpressionEnvelopeTaskQueue.IQueueCallback {
                override fun onComplete() {
                    LogTracer.i { OnCompleteLog() }
                }
            }).also { task ->
                task.execute()
            }
        }
    }

    /**
     * Sends the stored cursor, the listLimitCount fill target, the native placement ID, the gender
     * value, and the birth year formatted through a string resource.
     */
    private fun requestApi(adid: String) {
        ApiFeed.getList(
            deviceAdid = adid, targetFill = AppConstants.Setting.Feed.listLimitCount, cursor = cursor,
            placementID = PrefRepository.App.nativeMID,
            birthday = context.getString(R.string.zenrovel_string_feed_request_param_birthday).format(PrefRepository.Account.birthYear),
            gender = PrefRepository.Account.gender.value,
            response = object : IEnvelopeCallback<ResFeedListEntity> {
                // Clears both flags so a later requestAD is not blocked, then reports the error.
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { FailureLog() }
                    this@NativeBannerViewS2S.isLoaded = false
                    this@NativeBannerViewS2S.isLoading = false
                    buzzApiNativeAdEvent?.onLoadError()
                }

                // isLoading and the cursor are updated before the item count is checked, so an
                // empty response still advances the cursor.
                override fun onSuccess(success: ResFeedListEntity) {
                    LogTracer.i { "$NAME -> onSuccess -> { rawValue: ${success.rawValue}, native.size: ${success.feedList.items.size} }" }
                    this@NativeBannerViewS2S.isLoading = false
                    this@NativeBannerViewS2S.cursor = success.feedList.cursor
                    val items = success.feedList.items
                    // Example: for 5 items, Random.nextInt(5) gives an index from 0 to 4, and only
                    // that one item is bound.
                    if (items.isNotEmpty()) {
                        this@NativeBannerViewS2S.isLoaded = true
                        // show one randomly picked item of the received list
                        this@NativeBannerViewS2S.position = Random.nextInt(items.size)
                        LogTracer.i { "$NAME -> onSuccess -> feedList Not Empty { listSize: ${items.size}, position: $position }" }
                        this@NativeBannerViewS2S.bindNativeAd(items[this@NativeBannerViewS2S.position])
                    } else {
                        LogTracer.i { EmptyFeedLog() }
                        this@NativeBannerViewS2S.isLoaded = false
                        this@NativeBannerViewS2S.isLoading = false
                        buzzApiNativeAdEvent?.onLoadError()
                    }
                }
            })
    }

    /**
     * Fills the views from one feed item, fires onAdLoaded, sends the impressions and installs the
     * click handler. Any exception during this setup is reported through onLoadError instead. A
     * missing creative is replaced by a default FeedCreativeData.
     */
    @SuppressLint("RestrictedApi")
    private fun viewBind(data: FeedItemsData, event: IBuzzNativeAdEvent?) {
        try {
            val creative = data.creative ?: FeedCreativeData()
            val creativeCTA = creative.callToAction
            val creativeReward = data.reward
            val creativeRewardCondition = data.rewardCondition
            val isActionFeed = (creativeRewardCondition == FeedRewardConditionType.ACTION)
            // A reward of 0 or less hides the reward text, its layout and its divider line
            // together.
            val isReward = creativeReward > 0L

            // ACTION items show the creative's call-to-action text, with one specific label
            // swapped for another fixed label; all other items show a fixed label.
            binding?.avtCpCbnlTvRewardTypeTitle?.let { viewTitle ->
                viewTitle.text = if (isActionFeed) {
                    if (creativeCTA == "더보기") {
                        "자세히보기"
                    } else {
                        creativeCTA
                    }
                } else {
                    "보기"
                }
            }
            binding?.avtCpCbnlTvReward?.toVisible(isReward)
            binding?.avtCpCbnlLyReward?.toVisible(isReward)
            binding?.avtCpCbnlLineReward?.toVisible(isReward)
            binding?.avtCpCbnlTvReward?.text = creativeReward.toLocale
            binding?.avtCpCbnlTvTitle?.text = creative.title
            binding?.avtCpCbnlTvDescription?.text = creative.description
            // Both images load with the application context from CashButtonSetting; if that
            // context is null, the image views are left unchanged.
            binding?.avtCpCbnlIvIcon?.let { view ->
                CashButtonSetting.appContext?.let { appContext ->
                    Glide.with(appContext).load(creative.iconUrl).into(view)
                }
            }
            binding?.avtCpCbnlMedia?.let { view ->
                CashButtonSetting.appContext?.let { appContext ->
                    Glide.with(appContext).load(creative.imageUrl).into(view)
                }
            }

            // onAdLoaded fires before the impression URLs are queued and before the click handler
            // exists.
            event?.onAdLoaded()
            loadImpression(data.impressionUrls)
            // The click does nothing once weakContext no longer holds a context.
            binding?.avtCpCbnaLyNative?.setOnClickListener {
                weakContext.get()?.let { context ->
                    LogTracer.i { "$NAME -> viewBind -> Item-Position: $position" }
                    // CPC and CPM items open their click URL directly in a browser; every other
                    // type goes through a FeedViewParcel.
                    when (data.type) {
                        FeedADType.CPC, FeedADType.CPM -> {
                            val browserIntent = Intent(Intent.ACTION_VIEW).also { intent -> intent.data = Uri.parse(creative.clickUrl) }
                            try {
                                context.startActivity(browserIntent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                            // The completion toast depends only on whether a default browser
                            // exists, not on whether startActivity succeeded.
                            if (BenefitBehavior.hasDefaultBrowser(context)) {
                                LogTracer.i { DefaultBrowserLog() }
                                context.showToast(R.string.zenrovel_string_reward_feed_request_complete_message)
                            } else {
                                LogTracer.i { NoDefaultBrowserLog() }
                            }
                            // The cash synchronization is scheduled 1000 ms later on the main
                            // looper.
                            Handler(Looper.getMainLooper()).postDelayed({
                                AppDataStore.Cash.synchronization()
                            }, 1000)
                        }

                        else -> {
                            val feedViewParcel = FeedViewParcel(
                                PrefRepository.Account.adid,
                                creative.title,
                                data.id,
                                data.payload,
                                PrefRepository.App.feedContentMID,
                                data.rewardCondition,
                                data.checkParticipationUrl,
                                position,
                                FeedSectionType.CONTENT
                            )
                            // When the in-app browser is on, FeedViewActivity opens. Otherwise the
                            // participation request must succeed before its landing URL opens in
                            // an outside browser.
                            if (AppConstants.Setting.Feed.useInAppBrowser) {
                                FeedViewActivity.start(this@NativeBannerViewS2S.context as Activity, feedViewParcel)
                            } else {
                                BenefitBehavior.requestParticipateFeed(feedViewParcel, object : IEnvelopeCallback<ResFeedParticipate> {
                                    override fun onFailure(failure: EnvelopeFailure) {
                                        LogTracer.e { "$NAME -> requestParticipateFeed(outBrowser) -> onFailure{ ${failure.rawValue} }" }
                                        // Only the ERROR failure type shows the server message and
                                        // reloads the banner; other failure types are only logged.
                                        if (failure.failureType == Envelope.FailureType.ERROR) {
                                            binding?.root?.post {
                                                context.showToast(failure.serverMessage)
                                            }
                                            LogTracer.e { ReloadNoticeLog() }

                                            // release must come first, because requestAD returns
                                            // early while isLoaded is still true.
                                            this@NativeBannerViewS2S.release()
                                            this@NativeBannerViewS2S.requestAD()
                                        }
                                    }

                                    override fun onSuccess(success: ResFeedParticipate) {
                                        try {
                                            LogTracer.i { "$NAME -> requestParticipateFeed(outBrowser) -> onSuccess { landingURL : ${success.feedParticipateEntity.landingUrl} }" }
                                            // The onResume state is recorded only after
                                            // startActivity returns. If no activity handles the
                                            // URL, the exception skips these assignments, and
                                            // onResume makes no check.
                                            this@NativeBannerViewS2S.weakContext.get()?.let { activity ->
                                                activity.startActivity(
                                                    Intent(Intent.ACTION_VIEW).also { intent ->
                                                        intent.data = Uri.parse(success.feedParticipateEntity.landingUrl)
                                                    }
                                                )
                                                this@NativeBannerViewS2S.isOpendOutBrowser = true
                                                this@NativeBannerViewS2S.participationUrl = data.checkParticipationUrl
                                                this@NativeBannerViewS2S.rewardCondition = data.rewardCondition
                                            }
                                        } catch (e: ActivityNotFoundException) {
                                            e.printStackTrace()
                                        }
                                    }

                                })
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            event?.onLoadError()
            e.printStackTrace()
        }
    }

    /**
     * Replaces any earlier listener; events raised before this call reach no listener.
     */
    fun setEventListener(event: IBuzzNativeAdEvent) {
        LogTracer.i { SetEventListenerLog() }
        buzzApiNativeAdEvent = event
    }
}
