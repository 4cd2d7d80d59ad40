/*
 * Wires the app to an external ad-benefit SDK that provides a feed, native ads and a floating
 * "pop" overlay, and keeps that SDK in step with stored preferences. `init` builds the SDK
 * configuration, preferring configs supplied through `ZenrovelSDK` over ones built from
 * `PrefRepository` unit IDs. It then starts or stops the pop, initializes the SDK only when at
 * least one unit is configured, and applies the user profile and theme. `startCashPop` and
 * `stopCashPop` toggle the overlay and persist `allowCashPopNotificationBar`, then refresh the
 * service notification and broadcast a balance update. Most members return early until
 * `BuzzAdBenefit.isInitialized()` is true, so `init` must succeed before they have any effect.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.ui.common.feed.CustomArticleAdapter
import com.zenrovel.sdk.cashbutton.ui.common.feed.CustomFeedHeaderViewAdapter
import com.zenrovel.sdk.cashbutton.ui.common.feed.adapter.FeedCpsCustomAdsAdapter
import com.zenrovel.sdk.cashbutton.ui.common.feed.adapter.FeedCustomAdsAdapter
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopAdMessageView
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopBottomUtilityLayoutHandler
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopFeedHeaderViewAdapter
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopToolBarHolder
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * Stateless apart from `isInitFromStartCashPop` and `userID`; everything else is read from
 * `PrefRepository`, `AppConstants` and `ZenrovelSDK` on each call, so preference changes apply on
 * the next call.
 */
object ZenviTecHelper {
    /**
     * Request code passed to `startActivityForResult` when `checkPermissionCashPop` opens the
     * overlay-permission screen; callers compare results against it.
     */
    const val REQUEST_CODE_SHOW_POP = 3900
    private const val NAME = "Buzz##Helper"

    /**
     * Re-entry guard: `startCashPop` may call `init`, and `init` may call `startCashPop` again, so
     * this flag stops that second pass from recursing into `init`.
     */
    private var isInitFromStartCashPop = false

    /**
     * The pop service is started only when a pop unit ID is stored, `CashPopControlService` is not
     * already initialized, and the app may draw overlays; any one missing returns false.
     */
    private fun canStartPopService(context: Context): Boolean {
        return with(PrefRepository.BuzzBenefit) {
            (popUnitID.isNotEmpty() && !CashPopControlService.isInitialized() && checkDrawOverlayPermission(context))
        }
    }

    /**
     * The runtime overlay permission exists only from API 23 (M), so older devices report true.
     */
    private fun checkDrawOverlayPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    /**
     * `BuzzAdPop.getInstance()` can throw when the pop is unavailable; callers treat null as "no
     * pop" and skip their work.
     */
    private fun getBuzzAdPop(): BuzzAdPop? {
        return try {
            BuzzAdPop.getInstance()
        } catch (e: Exception) {
            LogTracer.e { "$NAME--> getBuzzAdPop --> error ${e.message}" }
            null
        }
    }

    /**
     * An app-supplied feed config takes priority over one built from stored unit IDs in `init`.
     */
    private val hasExternalFeedConfig: Boolean
        get() = ZenrovelSDK.zenvitecFeedConfig != null

    /**
     * When an app-supplied pop config exists, this helper leaves the pop alone: `startCashPop`,
     * `stopCashPop` and `usePopPopBox` all back off.
     */
    private val hasExternalPopConfig: Boolean
        get() = ZenrovelSDK.zenvitecPopConfig != null

    /**
     * Consent is granted before the config is built, and the pop reuses the feed setup for
     * `popUnitID` rather than `feedUnitID`.
     */
    private fun getPopConfig(context: Context): PopConfig.Builder {
        grantConsent()

        // Replaces the toolbar and header adapters from `getFeedConfig` with the CashPop variants;
        // the other feed adapters stay the same.
        val feedBuilder = getFeedConfig(PrefRepository.BuzzBenefit.popUnitID).apply {
            feedToolbarHolderClass(CashPopToolBarHolder::class.java)
            feedHeaderViewAdapterClass(CashPopFeedHeaderViewAdapter::class.java)
        }

        return with(PopConfig.Builder(feedBuilder.build())) {
            initialSidePosition(SidePosition(SidePosition.Side.RIGHT, 0.6f))
            // 7,200,000 ms, which is two hours.
            previewIntervalInMillis(7200000L)
            popAdMessageViewClass(CashPopAdMessageView::class.java)
            controlService(CashPopControlService::class.java)
            popNotificationConfig(
                PopNotificationConfig.Builder(context).notificationId(NotifyHelper.serviceNotifyID).build()
            )
            popUtilityLayoutHandlerClass(CashPopBottomUtilityLayoutHandler::class.java)
        }
    }

    /**
     * Reports an externally supplied user ID to the server once per distinct value; the default
     * empty argument makes the call a no-op.
     */
    private fun postUserZenvitec(zenvitecUserID: String = "") {
        val prefZenvitecUserID = PrefRepository.Account.partnerZenvitecUserID
        LogTracer.i { "$NAME -> postUserZenvitec -> \n zenvitecUserID : $zenvitecUserID \nprefZenvitecUserID : $prefZenvitecUserID" }
        // An empty ID means no external profile supplied one, so nothing is sent.
        if (zenvitecUserID.isEmpty()) {
            LogTracer.i { "$NAME -> postUserZenvitec -> zenvitecUserID.isEmpty()" }
            return
        }
        // IDs built by setUserProfile have the form "appID:userID" and contain the app ID, so only
        // an external ID supplied through zenvitecUserProfile reaches the server.
        if (zenvitecUserID.contains(CashButtonSetting.appID)) {
            LogTracer.i { "$NAME -> postUserZenvitec -> zenvitecUserID.contains(CashButtonSetting.appID)" }
            return
        }
        // The stored ID is updated only in `onSuccess`, so after a failed post the same ID is sent
        // again on the next `setUserProfile`.
        if (zenvitecUserID != prefZenvitecUserID) {
            ApiAccount.postUserZenvitec(zenvitecUserID, object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "$NAME -> postUserZenvitec -> success : ($zenvitecUserID)" }
                    PrefRepository.Account.partnerZenvitecUserID = zenvitecUserID
                }

                override fun onFailure(failure: EnvelopeFailure) {
                }
            })
        }
    }

    /**
     * Only the primary colour of the global theme changes; the other theme values keep what the
     * SDK already holds.
     */
    private fun setTheme() {
        if (isInitialized.not()) {
            LogTracer.i { "$NAME--> startCashPop !isInitialized" }
            return
        }
        BuzzAdTheme.globalTheme = BuzzAdTheme.globalTheme.colorPrimary(R.color.avtcb_clr_azure)
    }

    // <editor-fold defaultstate="collapsed" desc="Method for NativeAd">

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun viewBind(context: Context, view: NativeAdView, nativeAd: NativeAd, buzzNativeAdEvent: IBuzzNativeAdEvent?) {
        // Any exception while binding (a missing view ID, for example) is reported to
        // `buzzNativeAdEvent` as `onLoadError`.
        try {
            // cta
            val cta = nativeAd.ad.callToAction
            // reward
            val reward = nativeAd.ad.reward
            // participated
            val participated = nativeAd.isParticipated

            // A null or empty call-to-action falls back to a fixed label.
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward_type_title).apply {
                text = if (cta.isNullOrEmpty()) "보기" else cta
            }
            // Shows the exchanged amount, not the raw reward: a reward of 25 is displayed as the
            // locale-formatted 100.
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward).apply {
                text = ZenviTecHelper.getRewardExchangeCashToString(reward)
                toVisible(reward > 0 && !participated)
            }
            // The reward badge, its layout and its divider all share the rule "reward above zero
            // and not yet participated", so a participated ad shows none of them.
            view.findViewById<View>(R.id.avt_cp_cbnl_ly_reward).toVisible(reward > 0 && !participated)
            view.findViewById<View>(R.id.avt_cp_cbnl_line_reward).toVisible(reward > 0 && !participated)

            val mediaView = view.findViewById<MediaView>(R.id.avt_cp_cbnl_media)
            val titleView = view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title)
            val iconView = view.findViewById<ImageView>(R.id.avt_cp_cbnl_iv_icon)
            val descriptionView = view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description)
            val callToActionButton = view.findViewById<DefaultCtaView>(R.id.avt_cp_cbnl_cta)
            mediaView.setAutoPlayEnabled(false)

            with(
                NativeAdViewBinder.Builder(view, mediaView).run {
                    titleTextView(titleView)
                    descriptionTextView(descriptionView)
                    iconImageView(iconView)
                    ctaView(callToActionButton)
                    build()
                }
            ) {
                bind(nativeAd)
            }

            // A new listener is attached on every `viewBind` call for this `nativeAd`.
            nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
                // Debounce flag: set to false while a participation toast is pending, so repeated
                // `onParticipated` events produce one toast until the `showToast` callback resets
                // it.
                var isParticipatedToastView = true

                override fun onRewardRequested(nativeAd: NativeAd) {
                }

                override fun onImpressed(nativeAd: NativeAd) {
                }

                override fun onClicked(nativeAd: NativeAd) {
                }

                override fun onParticipated(ad: NativeAd) {
                    LogTracer.i { "$NAME -> viewbind -> onParticipated $isParticipatedToastView" }
                    if (isParticipatedToastView) {
                        isParticipatedToastView = false
                        context.showToast(R.string.zenrovel_string_reward_feed_request_complete_message, 0) {
                            isParticipatedToastView = true
                        }
                    }
                }

                // Once rewarded, the reward layout is hidden right away so the badge does not stay
                // until the next bind.
                override fun onRewarded(ad: NativeAd, nativeAdRewardResult: RewardResult) {
                    buzzNativeAdEvent?.onRewarded()
                    view.findViewById<View>(R.id.avt_cp_cbnl_ly_reward).toVisible(false)
                }
            })
        } catch (e: Exception) {
            buzzNativeAdEvent?.onLoadError()
            e.printStackTrace()
        }
    }

    /**
     * Callback surface for `viewBind`; in this file only `onRewarded` and `onLoadError` are
     * invoked.
     */
    interface IBuzzNativeAdEvent {
        fun onAdLoaded()
        fun onRewarded()
        fun onLoadError()
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Method for CashPop">

    fun getFeedConfig(unitID: String = PrefRepository.BuzzBenefit.feedUnitID): FeedConfig.Builder =
        FeedConfig.Builder(unitID)
            .feedHeaderViewAdapterClass(CustomFeedHeaderViewAdapter::class.java)
            .optInAndShowPopButtonHandlerClass(null)
            .adsAdapterClass(FeedCustomAdsAdapter::class.java)
            .cpsAdsAdapterClass(FeedCpsCustomAdsAdapter::class.java)
            .articlesAdapterClass(CustomArticleAdapter::class.java)
            .profileBannerEnabled(false)
            .imageTypeEnabled(true)

    /**
     * False both when no feed config is set and when `BuzzAdBenefit.getInstance()` throws;
     * `startCashPop` uses it to decide whether to run `init` first.
     */
    val hasConfig: Boolean
        get() {
            return try {
                BuzzAdBenefit.getInstance().config.feedConfig != null
            } catch (e: Exception) {
                false
            }
        }

    /**
     * Converts an ad reward to the app's cash amount at a fixed ratio of 4, so 25 becomes 100.
     */
    fun getRewardExchangCash(reward: Int) = (reward * 4)

    internal fun getRewardExchangeCashToString(reward: Int) = getRewardExchangCash(reward).toLocale

    /**
     * True only when the benefit feature is in use, the stored PopPopBox flag is on and the app
     * has not supplied its own pop config.
     */
    val usePopPopBox
        get() = if (isUse) {
            LogTracer.i { "$NAME--> usePopPopBox : ${PrefRepository.PopPopBox.usePopPopBox} $hasExternalPopConfig" }
            PrefRepository.PopPopBox.usePopPopBox && hasExternalPopConfig.not()
        } else {
            LogTracer.i { "$NAME--> usePopPopBox : false" }
            false
        }

    /**
     * Safe-call: when `getPrivacyPolicyManager()` returns null, no consent is recorded and no
     * error is raised.
     */
    fun grantConsent() {
        BuzzAdBenefit.getPrivacyPolicyManager()?.grantConsent()
    }

    /**
     * Requires three checks in order: CashPop is in use, the system overlay permission is granted,
     * and the SDK's own `BuzzAdPop.hasPermission` agrees.
     */
    fun hasOverlayPermissionForCashPop(context: Context): Boolean {
        return if (useCashPop() && checkDrawOverlayPermission(context)) {
            BuzzAdPop.hasPermission(context)
        } else {
            false
        }
    }

    /**
     * Overload for callers that need no completion callback; it delegates with an empty lambda.
     */
    fun init(context: Context) {
        init(context) {}
    }

    /**
     * `callback` runs only after `BuzzAdBenefit.init`, the profile and the theme all succeed;
     * every early return or exception skips it.
     */
    fun init(context: Context, callback: () -> Unit = {}) {
        LogTracer.i { "$NAME--> init isNotUse : ${!isUse && !hasExternalPopConfig && !hasExternalFeedConfig}" }
        // Nothing is configured unless the feature is in use or the app supplied a feed or pop
        // config.
        if (!isUse && !hasExternalPopConfig && !hasExternalFeedConfig) {
            LogTracer.i { "$NAME--> init !isUse" }
            return
        }
        // A user ID is required, because `setUserProfile` builds the SDK profile ID from it.
        if (AppConstants.Account.userID.isEmpty()) {
            LogTracer.i { "$NAME --> userID isEmpty!!" }
            return
        }
        // A pop service that is already running means the notification bar was allowed, so the
        // flag is restored before it drives `startCashPop` below.
        if (CashPopControlService.isInitialized()) {
            PrefRepository.Account.allowCashPopNotificationBar = true
        }
        // Consent is granted before the config is built, the same as in `getPopConfig`.
        grantConsent()

        LogTracer.i {
            "$NAME--> init($context) allowCashPopNotificationBar :${PrefRepository.Account.allowCashPopNotificationBar}" +
                    "\n ${PrefRepository.BuzzBenefit.feedUnitID} // useCashPop() : ${useCashPop()}"
        }

        val buzzAdBenefitConfig = BuzzAdBenefitConfig.Builder(context)

        // feed
        val feedConfig: FeedConfig? = if (hasExternalFeedConfig) {
            // Priority order is app-supplied config, then one built from the stored `feedUnitID`,
            // then no feed at all.
            ZenrovelSDK.zenvitecFeedConfig!!.build() // 외부 피드 설정이 있을 경우 우선적으로 해당 설정 사용
        } else if (PrefRepository.BuzzBenefit.feedUnitID.isNotEmpty()) {
            getFeedConfig().build()
        } else {
            null
        }

        LogTracer.i {
            "$NAME--> init hasExternalBuzzAdBenefitConfig hasFeedConfig : $hasExternalFeedConfig, hasPopConfig: $hasExternalPopConfig"
        }

        // feed
        feedConfig?.let {
            // Only a non-null feed config is registered; with none, the feed adds nothing to
            // `unitConfigMap`.
            buzzAdBenefitConfig.setDefaultFeedConfig(it)
            LogTracer.i { "$NAME--> init -> setDefaultFeedConfig" }
        }

        // pop
        val popConfig: PopConfig? = if (hasExternalPopConfig) {
            // An app-supplied pop config permanently switches off the stored PopPopBox flag, so
            // `usePopPopBox` stays false even if that config is later removed.
            PrefRepository.PopPopBox.usePopPopBox = false
            ZenrovelSDK.zenvitecPopConfig!!.build() // 외부 팝 설정이 있을 경우 우선적으로 해당 설정 사용
        } else if (useCashPop()) {
            getPopConfig(context).build()
        } else {
            null
        }
        // As with the feed, a null pop config adds no unit to the map.
        popConfig?.let {
            LogTracer.i { "$NAME--> init -> setPopConfig" }
            buzzAdBenefitConfig.setPopConfig(it)
        }

        // Runs before `BuzzAdBenefit.init` below, so `startCashPop` and `stopCashPop` act only if
        // the SDK was initialized by an earlier call. Otherwise their `isInitialized` checks
        // return early.
        if (useCashPop()) {
            if (PrefRepository.Account.allowCashPopNotificationBar) {
                startCashPop(context)
            }
        } else {
            stopCashPop(context)
        }

        LogTracer.i { "$NAME--> init buzzAdBenefitConfig.size -> ${buzzAdBenefitConfig.unitConfigMap.size}" }
        // With no feed and no pop unit there is nothing to initialize, so the SDK, profile, theme
        // and `callback` are all skipped.
        if (buzzAdBenefitConfig.unitConfigMap.isEmpty()) {
            Log.e("ZenrovelSDK", "$NAME -> buzzAdBenefitConfig isn't set config")
            return
        }

        // Profile and theme are applied after `BuzzAdBenefit.init`, because both return early
        // until the SDK reports itself initialized.
        try {
            BuzzAdBenefit.init(context, buzzAdBenefitConfig.build())
            LogTracer.i { "$NAME--> init buzzAdBenefitConfig -> ${BuzzAdBenefit.getInstance().config.feedConfig?.unitId} " }
            setUserProfile()
            setTheme()
            callback()
        } catch (e: Exception) {

        }
    }

    /**
     * Reads the SDK's own state; nothing in this object caches it.
     */
    val isInitialized: Boolean
        get() = BuzzAdBenefit.isInitialized()

    /**
     * Master switch read from preferences; external configs can still make `init` proceed when it
     * is false.
     */
    val isUse: Boolean
        get() = PrefRepository.BuzzBenefit.use

    /**
     * Set when the object is first loaded, from the values at that time; `setUserProfile` rebuilds
     * it before each use, and an external profile replaces it.
     */
    var userID: String = "${CashButtonSetting.appID}:${AppConstants.Account.userID}"

    /**
     * False when the pop instance cannot be obtained; the `context` argument is not read.
     */
    fun isPopEnable(context: Context): Boolean {
        return getBuzzAdPop()?.isPopEnabled ?: false
    }

    /**
     * Icons come from the stored point theme, so changes to those preferences take effect on the
     * next call; nothing happens when the pop instance is unavailable.
     */
    internal fun setCashPopTheme() {
        val popTheme = BuzzAdPopTheme.default
            .iconResId(PrefRepository.PointTheme.popIconResId)
            .rewardIcon(PrefRepository.PointTheme.popRewardIcon)
            .popFeedCloseIconResId(R.drawable.avtcb_vd_close_white)
            .rewardReadyIconResId(PrefRepository.PointTheme.popRewardReadyIconResId)
            .colorPrimary(R.color.avtcb_clr_azure)
        getBuzzAdPop()?.setTheme(popTheme)
    }

    fun setUserProfile() {
        // Does nothing before SDK initialization, since it reads and replaces the SDK's current
        // profile.
        if (isInitialized.not()) {
            LogTracer.i { "$NAME--> startCashPop !isInitialized" }
            return
        }
        LogTracer.i { "$NAME setUserProfile ->${BuzzAdBenefit.getUserProfile()?.userId}" }

        // User ID
        userID = "${CashButtonSetting.appID}:${AppConstants.Account.userID}"
        // Stored gender and birth year are defaults; an external profile overrides all three
        // values.
        var gender = PrefRepository.Account.gender
        var birthYear = PrefRepository.Account.birthYear

        ZenrovelSDK.zenvitecUserProfile?.let {
            LogTracer.i { "$NAME setUserProfile -> hasExternalZenvitecUserProfile -> changeProfile" }
            userID = it.userID
            gender = it.gender
            birthYear = it.birthYear
            // Only the external path reports the ID to the server; `postUserZenvitec` also skips
            // IDs that contain the app ID.
            postUserZenvitec(userID)
        }

        LogTracer.i { "$NAME -> setUserProfile() $userID $gender $birthYear " }

        // profile
        val profile = with(UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId(userID)) {
            // An empty birth year is left unset; a non-numeric value makes `Integer.parseInt`
            // throw `NumberFormatException`.
            if (birthYear.isNotEmpty()) {
                birthYear(Integer.parseInt(birthYear))
            }
            // `NONE` leaves gender unset; any other value that is not `MALE` maps to `FEMALE`.
            if (gender != UserGenderType.NONE) {
                gender(if (gender == UserGenderType.MALE) UserProfile.Gender.MALE else UserProfile.Gender.FEMALE)
            }
            build()
        }
        // The builder starts from the SDK's existing profile, so any field not set here keeps its
        // previous value.
        BuzzAdBenefit.setUserProfile(profile)
    }

    /**
     * Uses the feed unit ID from `AppConstants` settings, not the one stored in
     * `PrefRepository.BuzzBenefit`.
     */
    internal fun showInquiryPage(context: Context) {
        BuzzAdBenefit.getInstance()?.showInquiryPage(context, AppConstants.Setting.Advertise.network.zenvitec.feedUnitID)
    }

    /**
     * Any exception in this method is logged and swallowed, so callers get no failure signal;
     * success is visible only through `onActivated`.
     */
    internal fun startCashPop(context: Context) {
        try {
            // Checks run in order: age verification, SDK initialization, then no app-supplied pop
            // config; the first one that fails ends the call.
            if (PrefRepository.Account.ageVerified.not()) {
                LogTracer.i { "$NAME--> startCashPop !PrefRepository.Account.ageVerified" }
                return
            }
            if (isInitialized.not()) {
                LogTracer.i { "$NAME--> startCashPop !isInitialized" }
                return
            }
            if (hasExternalPopConfig) {
                LogTracer.i { "$NAME--> startCashPop hasExternalPopConfig" }
                return
            }

            // When the service cannot start (no pop unit, already running, or no overlay
            // permission), the call does nothing further.
            if (canStartPopService(context)) {
                // A missing feed config triggers one nested `init`; the flag makes the
                // `startCashPop` reached from inside that `init` return here instead of looping.
                if (!hasConfig) {
                    if (isInitFromStartCashPop) {
                        return
                    }
                    // The `finally` below resets the flag even when `init` throws, so later calls
                    // can retry.
                    isInitFromStartCashPop = true
                    try {
                        init(context)
                    } finally {
                        isInitFromStartCashPop = false
                    }
                }
                // The receiver only logs; registration still happens on every successful pass
                // through this branch.
                BuzzAdBenefit.registerSessionReadyBroadcastReceiver(context, object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        LogTracer.i { "$NAME --> startCashPop--> onReceive" }
                    }
                })
                LogTracer.e { "$NAME--> startCashPop -> ${getBuzzAdPop()}" }
                // State is written only in `onActivated`, so a failed activation leaves
                // `allowCashPopNotificationBar` unchanged.
                getBuzzAdPop()?.activate(object : BuzzAdPop.PopActivateListener {
                    override fun onActivated() {
                        LogTracer.e { "$NAME--> startCashPop -> onActivated" }
                        // After activation the pop is shown at once, then the flag, notification
                        // and balance broadcast are updated.
                        getBuzzAdPop()?.show()
                        PrefRepository.Account.allowCashPopNotificationBar = true
                        // update notice
                        NotifyHelper.updateServiceNotification(context)
                        FlowerBroadcast.updatedReceivableBalance()
                    }

                    override fun onActivationFailed(error: Throwable) {
                        LogTracer.e { "$NAME--> startCashPop -> onActivationFailed" }
                    }
                })
            }
        } catch (e: Exception) {
            LogTracer.e { "$NAME--> startCashPop --> buzzAdPop: ${e.message}" }
        }
    }

    /**
     * Opens the system overlay settings for this app on API 23 and above; older devices have no
     * such screen, so nothing is launched.
     */
    fun startOverlaySetting(activity: Activity) {
        val packageName = activity.packageName
        val uri = Uri.fromParts("package", packageName, null)
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
        } else {
            null
        }
        intent?.let {
            activity.startActivityForResult(it, 11111)
        }
    }

    /**
     * Mirrors `startCashPop`: it skips before SDK initialization and when the app supplies its own
     * pop config.
     */
    internal fun stopCashPop(context: Context) {
        if (isInitialized.not()) {
            LogTracer.i { "$NAME--> stopCashPop !isInitialized" }
            return
        }
        if (hasExternalPopConfig) {
            LogTracer.i { "$NAME--> startCashPop hasExternalPopConfig" }
            return
        }
        // The flag, notification and broadcast are updated even when the pop instance is
        // unavailable and nothing was deactivated.
        getBuzzAdPop()?.deactivate(context)
        PrefRepository.Account.allowCashPopNotificationBar = false
        // update notice
        NotifyHelper.updateServiceNotification(context)
        FlowerBroadcast.updatedReceivableBalance()
    }

    /**
     * Stricter than `usePopPopBox`: a pop unit ID must also be stored.
     */
    fun useCashPop(): Boolean {
        LogTracer.i { "$NAME -> usePopPopBox : $usePopPopBox && popUnitID.isNotEmpty() : ${PrefRepository.BuzzBenefit.popUnitID.isNotEmpty()}" }
        return usePopPopBox && PrefRepository.BuzzBenefit.popUnitID.isNotEmpty()
    }

    /**
     * `callback(true, false)` is sent when permission is already granted or on devices before API
     * 23; otherwise `callback(false, true)` is sent before the dialog is shown.
     */
    internal fun checkPermissionCashPop(activity: Activity, callback: (Boolean, Boolean) -> Unit) {
        // Checking the full CashPop permission first means a device with overlay permission but
        // CashPop disabled still falls through to the version check.
        if (hasOverlayPermissionForCashPop(activity)) {
            callback(true, false)
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback(true, false)
            return
        }

        // The callback fires before the dialog, so the caller learns the outcome without waiting
        // for the user's choice.
        callback(false, true)

        // Both placeholders in the message are filled with the same fixed name after the in-app
        // point name is substituted.
        MessageDialogHelper.determine(
            activity,
            activity.getString(R.string.zenrovel_string_cashpop_draw_permission_message_in_popup).getInAppPointName()
                .format("캐시버튼", "캐시버튼"),
            R.string.zenrovel_string_button_permission_setting,
            R.string.zenrovel_string_button_cancel,
            {
                // Targets `partnerAppInfo.appPackageName`, whereas `startOverlaySetting` uses the
                // running activity's own package name.
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                        .parse("package:" + CashButtonSetting.partnerAppInfo.appPackageName)
                )
                activity.startActivityForResult(intent, REQUEST_CODE_SHOW_POP)
            },
            {
                LogTracer.i { "$NAME -> checkPermissionCashPop -> onNegative()" }
            }
        ).show()
    }

    // </editor-fold>
}
