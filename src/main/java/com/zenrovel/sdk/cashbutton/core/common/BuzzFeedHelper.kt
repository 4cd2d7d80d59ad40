/*
 * Wraps the BuzzAdBenefit SDK for the cash button feed. init starts the SDK and grants privacy
 * consent, and setUserProfile copies the stored account into the SDK's user profile. getFeedConfig
 * builds the feed with this package's custom ad, article and header adapters. viewBind fills one
 * native ad layout from a NativeAd, decides which reward and title views show, registers the
 * clickable views, and reports failures and rewards through IBuzzNativeAdEvent. The shared
 * isParticipatedToastView flag is re-armed by every viewBind and cleared by the first
 * participation event after it.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.feed.CustomArticleAdapter
import com.zenrovel.sdk.cashbutton.ui.feed.CustomFeedHeaderViewAdapter
import com.zenrovel.sdk.cashbutton.ui.feed.adapter.FeedCustomAdsAdapterForJava
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
import java.util.ArrayList

object BuzzFeedHelper {
    fun setUserProfile() {
        // The builder is seeded with the SDK's current profile. The user ID is the app ID and the
        // account user ID joined by a colon, and every gender other than MALE is sent as FEMALE.
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(BuzzAdBenefit.getUserProfile()).apply {
            userId("${CashButtonConfig.appID}:${AppConstants.Account.userID}")
            gender(
                if (PrefRepository.Account.gender == UserGenderType.MALE) UserProfile.Gender.MALE else UserProfile.Gender.FEMALE
            )
            birthYear(PrefRepository.Account.birthYear.toInt())
        }.build())
    }

    fun init(application: Application) {
        BuzzAdBenefit.init(application, BuzzAdBenefitConfig.Builder(application).build())
        // The safe call skips granting consent when the SDK returns no privacy policy manager.
        BuzzAdBenefit.getPrivacyPolicyManager()?.grantConsent()
    }

    fun getFeedConfig(activity: Activity): FeedConfig {
        // Uses the same feed unit ID as showInquiryPage, so the feed and its inquiry page refer to
        // one unit.
        return FeedConfig.Builder(activity, AppConstants.Setting.Advertise.network.zenvitec.feedUnitID)
            .adsAdapterClass(FeedCustomAdsAdapterForJava::class.java)
            .articlesAdapterClass(CustomArticleAdapter::class.java) // 피드 내 아티클 관련 커스텀 화면을 설정합니다
            .feedHeaderViewAdapterClass(CustomFeedHeaderViewAdapter::class.java) // 피드 상단 헤더 커스텀 화면을 설정합니다
            .articlesEnabled(true) // 아티클 노출 여부를 설정합니다
            .imageTypeEnabled(true) // 이미지 타입의 소재 노출 여부를 설정합니다
            .autoLoadingEnabled(true) // 광고 자동 로딩 여부를 설정합니다
            .build()
    }

    @JvmStatic
    fun viewBind(context: Context, view: NativeAdView, ad: NativeAd, buzzNativeAdEvent: IBuzzNativeAdEvent?) {
        try {
            // Re-arms the shared flag on every bind, so the next onParticipated from any bound
            // view shows the toast.
            isParticipatedToastView = true
            val renderingAd = ad.ad
            // A failure while assigning the creative is reported through onLoadError, but binding
            // continues. Only exceptions thrown outside this inner try end the bind early.
            try {
                view.findViewById<MediaView>(R.id.avt_cp_cbnl_media).creative = renderingAd.creative
            } catch (e: Exception) {
                buzzNativeAdEvent?.onLoadError()
            }
            view.findViewById<MediaView>(R.id.avt_cp_cbnl_media).videoEventListener = object : VideoEventListener {
                override fun onVideoStarted() {
                }

                override fun onVideoEnded() {
                }

                override fun onReplay() {
                }

                // Only video errors are forwarded to the caller; every other video event is
                // ignored.
                override fun onError(status: VideoErrorStatus, message: String?) {
                    buzzNativeAdEvent?.onLoadError()
                }

                override fun onPause() {
                }

                override fun onResume() {
                }

                override fun onLanding() {
                }
            }
            val mediationNativeAdTitleView = view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).apply {
                text = renderingAd.title
            }
            val mediationNativeAdDescriptionView = view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).apply {
                text = renderingAd.description
            }
            Glide.with(context)
                .load(renderingAd.iconUrl)
                .into(view.findViewById<ImageView>(R.id.avt_cp_cbnl_iv_icon))

            mediationNativeAdDescriptionView.toVisible(renderingAd.description != "")

            val callToActionText = ad.ad.callToAction
            val reward = ad.ad.reward
            val isParticipate = ad.isParticipated

            // 액션 문구가 없으면 "보기"로 표시
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward_type_title).text =
                if (callToActionText.isNullOrEmpty()) "보기" else callToActionText

            // 리워드가 필요한 상태
            val visibleReward = reward > 0 && !isParticipate
            // The amount, its layout and its divider line share one condition. A reward of 10 on
            // an ad not yet participated shows all three, while a reward of 0 or an ad already
            // participated hides them.
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward).apply {
                text = getRewardExchangeCash(reward)
                this.toVisible(visibleReward)
            }
            view.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_reward).apply {
                this.toVisible(visibleReward)
            }
            view.findViewById<View>(R.id.avt_cp_cbnl_line_reward).apply {
                this.toVisible(visibleReward)
            }

            // 이미지가 사용된 소재일 경우에는 title 을 숨긴다.
            val useImageCreative = renderingAd.creative?.type == Creative.Type.IMAGE
            // Image creatives hide the title layout, the title and the description. Any other
            // type, including a null creative, shows them. These calls come after the
            // empty-description check, so they set the description's final visibility.
            view.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_title).apply {
                this.toVisible(!useImageCreative)
            }
            mediationNativeAdTitleView.apply {
                this.toVisible(!useImageCreative)
            }
            mediationNativeAdDescriptionView.apply {
                this.toVisible(!useImageCreative)
            }

            // Only the media, the title layout and the description respond to clicks; the icon and
            // the reward views are left out.
            val clickableViews = ArrayList<View>()
            clickableViews.add(view.findViewById(R.id.avt_cp_cbnl_media))
            clickableViews.add(view.findViewById(R.id.avt_cp_cbnl_ly_title))
            clickableViews.add(view.findViewById(R.id.avt_cp_cbnl_tv_description))

            // The ad, the media view and the clickable views are all set on the NativeAdView
            // before the event listener is added.
            view.nativeAd = ad
            view.mediaView = view.findViewById(R.id.avt_cp_cbnl_media)
            view.clickableViews = clickableViews
            view.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
                override fun onImpressed(view: NativeAdView, ad: NativeAd) {}

                override fun onClicked(view: NativeAdView, ad: NativeAd) {

                }

                override fun onRewardRequested(view: NativeAdView, ad: NativeAd) {
                }

                // Forwards the reward to the caller and hides the reward layout, so the amount no
                // longer shows once it has been paid.
                override fun onRewarded(view: NativeAdView, ad: NativeAd, rewardResult: RewardResult) {
                    buzzNativeAdEvent?.onRewarded()
                    view.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_reward).apply {
                        this.toVisible(false)
                    }
                }

                override fun onParticipated(view: NativeAdView, ad: NativeAd) {
                    LogTracer.i { "MediationBannerView -> onParticipated ${isParticipatedToastView}" }
                    // The flag lets only the first participation after a bind show the completion
                    // toast. Later events still log the flag but stay silent until viewBind runs
                    // again.
                    if (isParticipatedToastView) {
                        isParticipatedToastView = false
                        context.showToast(R.string.zenrovel_string_reward_feed_request_complete_message, Toast.LENGTH_SHORT) {}
                    }
                }
            })
        } catch (e: Exception) {
            // Any other exception during binding is reported to the caller and printed, and the
            // view may be left partly bound.
            buzzNativeAdEvent?.onLoadError()
            e.printStackTrace()
        }
    }

    fun showInquiryPage(context: Context) {
        BuzzAdBenefit.getInstance()
            .showInquiryPage(
                context,
                AppConstants.Setting.Advertise.network.zenvitec.feedUnitID
            )
    }

    // 리워드 포인트를 캐시로 환산하여 표시
    fun getRewardExchangeCash(currentReward: Int): String {
        // Multiplies by four before locale formatting, so a reward of 25 becomes 100.
        return (currentReward * 4).getToLocale()
    }

    /**
     * Object-wide state shared by every bound ad view rather than kept per view. A bind of a
     * second ad re-arms the toast for both.
     */
    var isParticipatedToastView: Boolean = true

    /**
     * Callbacks raised from viewBind. onLoadError fires on a creative assignment failure, a video
     * error or any caught exception, and onRewarded fires when the SDK reports a reward.
     */
    interface IBuzzNativeAdEvent {
        fun onAdLoaded()
        fun onLoadError()

        /**
         * 보상이 지급 되어야 하는 이벤트
         */
        fun onRewarded()
    }
}
