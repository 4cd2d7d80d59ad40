/*
 * Stacks a reward CPC banner, a guide message card and a native ad banner in one frame, and grows
 * or shrinks each with height animations as ads load, fail or are released. requestAD sets the
 * shared isShow flag and starts the CPC and native loads. release clears the flag after collapsing
 * the native banner and the guide message, and most show and load paths return early while it is
 * false. Callbacks from the two child banners drive the rest of the flow. updateOffset stores a
 * vertical ratio that refreshOffset reapplies after sizes change.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.zenvitec.IBuzzNativeAdEvent
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerMidiationBinding
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.animationHeight
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * Implements AdvertiseLoader, so the owner drives it through requestAD, release, onPause and
 * onResume.
 */
internal class MediationBannerView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBannerMidiationBinding>(context, attrs), AdvertiseLoader {

    /**
     * Gates every show path and animateHeight itself; it becomes true only in requestAD and false
     * only as the last step of release.
     */
    private var isShow = false

    /**
     * Holds the last ratio stored by updateOffset. Before any store, refreshOffset applies ratio 1
     * + (-1) = 0, which sets each container's y to this view's height, its bottom edge.
     */
    private var innerOffset: Float = -1f

    /**
     * Any nonzero height gets the mediation vertical margin added, while 0 collapses fully. For
     * example, 100 px with a 10 px margin animates to 110. The animation is posted to the main
     * thread through the Activity or a main-looper Handler, whichever thread calls this.
     */
    private fun animateHeight(view: View, height: Int, duration: Long = 200L) {
        LogTracer.i { "$NAME -> animateHeight -> ${isShow} " }
        if (!isShow) return
        val targetTo = if (height == 0) {
            0
        } else {
            height + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin)
        }
        if (context is Activity) {
            (context as Activity).runOnUiThread { view.animationHeight(targetTo, duration) }
        } else {
            Handler(Looper.getMainLooper()).post {
                view.animationHeight(targetTo, duration)
            }
        }
    }

    /**
     * Puts ratio × the view's measured height above this layout's bottom. With height 600 and
     * measured 200, ratio 1 gives y 400 and ratio 0.5 gives y 500. It also makes the view visible,
     * which is the only place the hidden containers are shown.
     */
    private fun changeViewOffset(view: View, ratio: Float) {
        val offset = (height.toFloat() - (view.measuredHeight * ratio))
        view.y = offset
        view.toVisible(true)
    }

    /**
     * A load success expands the native banner, a reward starts a fresh load that dismisses the
     * current ad first, and an error collapses it.
     */
    private val nativeBannerEventListener: IBuzzNativeAdEvent = object : IBuzzNativeAdEvent {
        override fun onAdLoaded() {
            showNativeAD()
        }

        override fun onRewarded() {
            loadNativeAd()
        }

        override fun onLoadError() {
            dismissNativeAD()
        }
    }

    private val rewardCpcEventListener: RewardCpcBannerView.CpcListener =
        object : RewardCpcBannerView.CpcListener {
            override fun onRewarded() {
                LogTracer.i { "$NAME -> RewardCpcBannerView.CpcListener -> onRewarded()" }
            }

            // CPC ads taller than 50 add 180 px to the targets. With a 100 px reward height and an
            // ad height of 60, the CPC target is 280, and animateHeight then adds the margin. The
            // native target stacks the same value, the margin and the native height, so the margin
            // is counted twice for it.
            override fun onAttach(width: Int, height: Int) {
                val offset = if (height <= 50) {
                    0
                } else {
                    180
                }
                if (binding != null) {
                    animateHeight(
                        view = binding!!.avtCpCbmlReardCpcBanner,
                        height = context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) + offset
                    )
                    animateHeight(
                        view = binding!!.avtCpCbmlNativeBanner,
                        height = context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) +
                                offset +
                                context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin) +
                                context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_native_banner_height)
                    )
                }
                // Runs even when binding is null, so the containers are repositioned with the
                // stored ratio either way.
                this@MediationBannerView.refreshOffset()
            }

            override fun onLoaded(adView: ViewGroup) {
                LogTracer.i { "$NAME -> RewardCpcBannerView.CpcListener -> onLoaded()" }
                // The guide message follows a successful CPC load. On error, the offset is
                // refreshed first and the guide is still shown.
                showGuideMessage()
            }

            override fun onLoadedError() {
                LogTracer.i { "$NAME -> RewardCpcBannerView.CpcListener -> onLoadedError()" }
                this@MediationBannerView.refreshOffset()
                showGuideMessage()
            }

            override fun onResume() {
            }

            override fun onRefreshOffset() {
                LogTracer.i { "$NAME -> RewardCpcBannerView.CpcListener -> onRefreshOffset()" }
                this@MediationBannerView.refreshOffset()
            }
        }

    /**
     * Hides the CPC and native containers; they reappear only when updateOffset positions them
     * through changeViewOffset.
     */
    init {
        com.velviria.man.view.a_2.v(context, Handler(Looper.getMainLooper()))
        binding?.avtCpCbmlLyCpcBanner?.toVisible(false)
        binding?.avtCpCbrlLyNativeBanner?.toVisible(false)
    }

    /**
     * Listeners, showRewardCPC, release and onResume all reposition the three containers through
     * this method after a size change.
     */
    internal fun refreshOffset() {
        this@MediationBannerView.invalidate()
        updateOffset(innerOffset)
    }

    /**
     * guideMessageBgColor and guideMessageTextColor must be strings that Color.parseColor accepts.
     */
    internal fun showGuideMessage() {
        if (!isShow) {
            LogTracer.i { "$NAME -> showGuideMessage -> MediationBannerView isNotShow" }
            return
        }
        with(AppDataStore.DashBoard) {
            if (getUseGuideMessage()) {
                binding?.avtCpCbrlTvGuideMessage?.toVisible(true)
                binding?.avtCpCbrlTvGuideMessage?.text = guideMessage
                binding?.avtCpCbrlLyGuideMesage?.setCardBackgroundColor(Color.parseColor(guideMessageBgColor))
                binding?.avtCpCbrlTvGuideMessage?.setTextColor(Color.parseColor(guideMessageTextColor))
                val messageHeight =
                    context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) +
                            context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_guide_message_height)
                // After 800 ms, the message is selected only if it still has text. This is the
                // same selected state that onPause clears and onResume restores.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (binding?.avtCpCbrlTvGuideMessage?.text?.isNotEmpty() == true) {
                        binding?.avtCpCbrlTvGuideMessage?.isSelected = true
                    }
                }, 800L)
                // The target is the reward height plus the guide height, and animateHeight adds
                // the margin on top.
                binding?.avtCpCbrlTvGuideMessage?.let { animateHeight(view = it, height = messageHeight) }
            } else {
                binding?.avtCpCbrlTvGuideMessage?.toVisible(false)
            }
        }
    }

    private fun showRewardCPC() {
        if (!isShow) {
            LogTracer.i { "$NAME -> showRewardCPC -> MediationBannerView isNotShow" }
            return
        }
        binding?.avtCpCbmlReardCpcBanner?.let {
            animateHeight(
                view = it,
                height = context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height)
            )
        }

        // view offset update
        this@MediationBannerView.refreshOffset()
    }

    /**
     * The progress bar is shown before the isShow check. When hidden, dismissNativeAD turns it off
     * again.
     */
    private fun loadRewardCPC() {
        binding?.avtCpCbmlMidiationBannerProgressbar?.toVisible(true)
        if (!isShow) {
            dismissNativeAD()
            LogTracer.i { "$NAME -> loadRewardCPC -> MediationBannerView isNotShow" }
            return
        }
        binding?.avtCpCbmlReardCpcBanner?.callback = rewardCpcEventListener
        binding?.avtCpCbmlReardCpcBanner?.requestAD()
    }

    private fun showNativeAD() {
        if (!isShow) {
            LogTracer.i { "$NAME -> showNativeAD -> MediationBannerView isNotShow" }
            dismissNativeAD()
            return
        }
        binding?.avtCpCbmlNativeBanner?.toVisible(true)
        binding?.avtCpCbmlMidiationBannerProgressbar?.toVisible(false)
        val midiationVerticalMargin = context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin)
        val targetHeight =
            context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) +
                    midiationVerticalMargin +
                    context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_native_banner_height)
        binding?.avtCpCbmlNativeBanner?.let { animateHeight(view = it, height = targetHeight) }
    }

    /**
     * Every call first releases and collapses the current native ad. A new request goes out only
     * when a native unit ID is configured; otherwise the banner stays hidden at height 0.
     */
    private fun loadNativeAd() {
        dismissNativeAD()
        if (!isShow) {
            LogTracer.i { "$NAME -> loadNativeAD -> MediationBannerView isNotShow" }
            return
        }
        if (AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID.isNotEmpty()) {
            binding?.avtCpCbmlNativeBanner?.setEventListener(nativeBannerEventListener)
            binding?.avtCpCbmlNativeBanner?.requestAD()
        }
    }

    /**
     * The progress bar is hidden here as well, so both native error and CPC-not-shown paths end
     * the loading state.
     */
    private fun dismissNativeAD() {
        binding?.avtCpCbmlMidiationBannerProgressbar?.toVisible(false)
        binding?.avtCpCbmlNativeBanner?.toVisible(false)
        binding?.avtCpCbmlNativeBanner?.release()
        binding?.avtCpCbmlNativeBanner?.let { animateHeight(view = it, height = 0) }
    }

    /**
     * Emptying the text makes the delayed selection in showGuideMessage skip this message if it
     * fires afterwards.
     */
    private fun dismissGuideMessage() {
        LogTracer.i { "$NAME -> dismissGuideMessage" }
        binding?.avtCpCbrlTvGuideMessage?.toVisible(false)
        binding?.avtCpCbrlTvGuideMessage?.text = ""
        binding?.avtCpCbrlTvGuideMessage?.isSelected = false
        binding?.avtCpCbrlTvGuideMessage?.let { animateHeight(view = it, height = 0) }
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
        binding?.avtCpCbmlReardCpcBanner?.onPause()
        binding?.avtCpCbmlNativeBanner?.onPause()
        // Clears the guide message selection that onResume sets again.
        binding?.avtCpCbrlTvGuideMessage?.isSelected = false
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume($isShow)" }
        try {
            if (isShow) {
                binding?.avtCpCbmlReardCpcBanner?.onResume()
                binding?.avtCpCbmlNativeBanner?.onResume()
                binding?.avtCpCbrlTvGuideMessage?.isSelected = true
            }
            // Posted so that the offset is reapplied after pending layout passes, when heights are
            // current. Any exception is only logged.
            this@MediationBannerView.post {
                refreshOffset()
            }
        } catch (exception: Exception) {
            LogTracer.e { "$NAME -> onResume -> exception { ${exception.message}" }
        }
    }

    /**
     * The order matters. The dismiss calls and the CPC animation run while isShow is still true,
     * so their collapse animations pass the check in animateHeight. Clearing the flag last blocks
     * every show path until the next requestAD.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        binding?.avtCpCbmlReardCpcBanner?.release()
        refreshOffset()
        dismissNativeAD()
        dismissGuideMessage()
        binding?.avtCpCbmlReardCpcBanner?.let { animateHeight(view = it, height = context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height)) }
        isShow = false
    }

    /**
     * Does nothing while inspecting. The CPC load starts only when the native banner reports
     * isLoaded false, but the native load always runs and first dismisses any loaded native ad.
     */
    override fun requestAD() {
        if (CashButtonSetting.inspecting) {
            LogTracer.i { "$NAME -> requestAD() CashButtonConfig.inspecting : ${CashButtonSetting.inspecting}" }
            return
        }
        isShow = true
        showRewardCPC()
        binding?.avtCpCbmlMidiationBannerProgressbar?.toVisible(true)
        if (binding?.avtCpCbmlNativeBanner?.isLoaded == false) {
            loadRewardCPC()
        }
        loadNativeAd()
    }

    /**
     * The ratio is stored and applied only when not inspecting and login is verified; otherwise
     * the previous ratio stays. The ratio is 1 + innerOffset, so 0 shows each container at full
     * height and -0.5 shows half.
     */
    fun updateOffset(innerOffset: Float) {
        if (!CashButtonSetting.inspecting && CashButtonSetting.loginVerified) {
            this.innerOffset = innerOffset
            val offset = 1.0f + innerOffset
            binding?.let {
                changeViewOffset(
                    view = it.avtCpCbmlLyCpcBanner, ratio = offset
                )
                changeViewOffset(
                    view = it.avtCpCbrlLyGuideMesage, ratio = offset
                )
                changeViewOffset(
                    view = it.avtCpCbrlLyNativeBanner, ratio = offset
                )
            }
        }
    }

    companion object {
        const val NAME: String = "MediationBannerView"
    }
}
