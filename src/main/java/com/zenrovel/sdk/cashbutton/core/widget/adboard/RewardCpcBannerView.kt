/*
 * Shows one reward CPC banner inside a frame by trying a queue of banner sources in order until
 * one succeeds. requestAD releases whatever was loaded, builds a fresh queue from the weighted
 * settings list and starts the first entry. Every entry reports back through the single shared
 * rewardCpcListener: onSuccess attaches its view, and requestNextCpc moves on to the next entry.
 * When the queue runs dry, or the account is not age verified, onFailedCpcBanner clears everything
 * and tells the host through CpcListener. The host receives loaded, attach, offset-refresh and
 * error events and must forward onPause and onResume.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.BannerView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.CpcApiDoYouAdView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.CpcApiQuantumbitView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.CpcExternalApiView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.CpcHouseView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.sdk.CpcAceEnterView
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerRewardCpcBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.util.LinkedList
import java.util.Queue

class RewardCpcBannerView constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBannerRewardCpcBinding>(context, attrs), AdvertiseLoader {
    /**
     * Mirrors the shared listener's isShow flag, which onFailedCpcBanner resets to false.
     */
    val hasCpcReward: Boolean
        get() = rewardCpcListener.isShow

    /**
     * Read once at construction, so a later change to the stored age verification is not seen by
     * this instance.
     */
    private val isVerified: Boolean = PrefRepository.Account.ageVerified
    private var isLoadedRewardCPC = false
    private var bannerView: BannerView? = null
    /**
     * Holds only the entries not yet tried; the active one is moved out into bannerView by poll.
     */
    private var rewardCpcQueue: Queue<BannerView> = LinkedList<BannerView>()
    /**
     * Toggled on every onResume so that only every second resume reloads the banners.
     */
    private var isResume = false

    var callback: CpcListener? = null

    /**
     * The house banner is loaded immediately, whether or not the reward CPC sources are ever
     * requested.
     */
    init {
        // Load HouseBanner first
        binding?.avtCpCbrlHouseBanner?.let {
            it.load(isCpc = true)
        }

        // This runs only when the account is age verified and the device API level allows ads; it
        // passes a main-looper Handler along with the context.
        if (this.isVerified && AppConstants.Device.allowAdsApiLevel) {
            val handler = Handler(Looper.getMainLooper())
            com.velviria.man.view.a_2.v(context, handler)
        }
    }

    /**
     * Shared dead end for both the unverified case and an exhausted queue: it hides the point
     * text, drops any attached view, empties the queue and reports the error to the host.
     */
    private fun onFailedCpcBanner() {
        LogTracer.i { "$NAME -> onFailedCpcBanner()" }
        rewardCpcListener.isShow = false
        binding?.avtCpCbrlRewardCpcBannerPoint?.let { ViewExtension.setGone(it) }
        setLoadedRewardCPC(false)
        removeBannerLayout()
        rewardCpcQueue.clear()
        callback?.onLoadedError()
    }

    /**
     * One listener instance is handed to every banner in the queue, so its size and isShow state
     * carry over from one entry to the next.
     */
    private val rewardCpcListener = object : RewardCpcListener {
        private var width = 0
        private var height = 0

        override var isShow: Boolean = false

        // The stored size is passed on in onAttach and stays 0 by 0 if no banner ever calls this.
        override fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        // The point text follows whatever isShow currently holds; any previous child is removed
        // before the new banner view is added, so the frame holds at most one banner.
        override fun onSuccess(bannerView: BannerView) {
            LogTracer.i { "$NAME -> rewardCpcListener -> onSuccess : ${bannerView::class.java.simpleName}" }
            showBannerPointText(isShow = isShow)
            removeBannerLayout()
            binding?.avtCpCbrlFrameRewardBanner?.addView(bannerView)
            callback?.onAttach(width = width, height = height)
            setLoadedRewardCPC(true)
            setCpcBannerView()
        }

        // Moves down the waterfall: the current banner is released and the next one is polled. An
        // empty queue makes poll return null, which ends in onFailedCpcBanner.
        override fun requestNextCpc() {
            LogTracer.i { "$NAME -> rewardCpcListener -> requestNextCpc" }
            removeBannerLayout()
            bannerView?.release()
            bannerView = rewardCpcQueue.poll()
            bannerView?.requestAD() ?: run { onFailedCpcBanner() }
        }

        override fun setRewardText(rewardPoint: Int) {
            binding?.avtCpCbrlRewardCpcBannerPoint?.let {
                val messageFormat = context.getString(R.string.zenrovel_string_cpc_reward_message)
                // The reward point is formatted into the localized message first, and
                // getInAppPointName is then applied to the result.
                it.text = String.format(messageFormat, rewardPoint).getInAppPointName()
            }

        }

        override fun showBannerPointText(isShow: Boolean) {
            LogTracer.i { "$NAME -> rewardCpcListener -> showBannerPointText : $isShow" }
            if (isShow) {
                binding?.avtCpCbrlRewardCpcBannerPoint?.let { with(ViewExtension) { it.setVisible() } }
            } else {
                binding?.avtCpCbrlRewardCpcBannerPoint?.let { ViewExtension.setGone(it) }
            }
        }
    }

    /**
     * Children are removed only when some exist; removeAllViewsInLayout skips the layout request
     * that removeAllViews would make.
     */
    private fun removeBannerLayout() {
        val childCount = binding?.avtCpCbrlFrameRewardBanner?.childCount ?: 0
        if (childCount > 0) {
            binding?.avtCpCbrlFrameRewardBanner?.removeAllViewsInLayout()
        }
    }

    private fun setCpcBannerView() {
        LogTracer.i { "$NAME -> setCpcBannerView()" }
        // Any exception thrown by the host's onLoaded is swallowed here, so a failing callback
        // cannot undo a successful load.
        runCatching {
            binding?.avtCpCbrlFrameRewardBanner?.let { callback?.onLoaded(it) }
        }
    }

    private fun setLoadedRewardCPC(isLoadedRewardCPC: Boolean) {
        // The host is told to refresh its offset only on a real change; for example, false to true
        // fires the callback, while true to true stays silent.
        val needRefreshOffset = this.isLoadedRewardCPC != isLoadedRewardCPC
        this.isLoadedRewardCPC = isLoadedRewardCPC
        if (needRefreshOffset) {
            callback?.onRefreshOffset()
        }
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
        bannerView?.onPause()
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume() -> isResume 1: $isResume" }
        bannerView?.onResume()
        callback?.onResume()

        // The first resume only sets the flag, and the second one reloads and clears it, so
        // resumes alternate between doing nothing and calling requestAD.
        if (isResume) {
            LogTracer.i { "$NAME -> onResume() -> isResume -> requestAD" }
            requestAD()
            isResume = false
        } else {
            this.isResume = true
        }
    }

    override fun release() {
        LogTracer.i { "$NAME -> release() -> rewardCpcQueue size : ${rewardCpcQueue.size}" }
        setLoadedRewardCPC(false)
        binding?.avtCpCbrlRewardCpcBannerPoint?.let { ViewExtension.setGone(it) }
        // The active banner is released separately because it is no longer inside the queue.
        bannerView?.release()
        rewardCpcQueue.forEach {
            it.release()
        }
        rewardCpcQueue.clear()
        removeBannerLayout()
    }

    override fun requestAD() {
        LogTracer.i { "$NAME -> requestAD() -> before rewardCpcQueue size: ${rewardCpcQueue.size}" }
        // Any earlier round is torn down completely before a new queue is built, so old banners
        // never keep calling the shared listener.
        bannerView?.release()
        removeBannerLayout()

        rewardCpcQueue.forEach {
            it.release()
        }
        rewardCpcQueue.clear()

        if (isVerified) {
            LogTracer.i { "$NAME -> requestAD() -> isVerified: $isVerified" }
            rewardCpcQueue =
                LinkedList<BannerView>().apply {
                    val weightRewardCpcSettingList = AppConstants.Setting.CPC.weightRewardCpcSettingList
                    LogTracer.i { "$NAME -> requestAD -> rewardCpcList order -> [keyName:RewardAble]" }
                    LogTracer.i { "$NAME -> requestAD -> rewardCpcList order -> [${weightRewardCpcSettingList.joinToString { "${it.key}:${it.rewardAble}" }}]" }
                    // Queue order follows the settings list; a key with no matching case gives
                    // null and is skipped, so with the keys house, foo and sdkAce, only two
                    // banners are queued.
                    for (cpcBannerSetting in weightRewardCpcSettingList) {
                        val cpcBanner =
                            when (cpcBannerSetting.key) {
                                "house" -> {
                                    CpcHouseView(
                                        context = context, setting = cpcBannerSetting, cpcListener = rewardCpcListener
                                    )
                                }

                                "sdkAce" -> {
                                    CpcAceEnterView(
                                        context = context, setting = cpcBannerSetting, cpcListener = rewardCpcListener
                                    )
                                }

                                "apiDoYouAd" -> {
                                    CpcApiDoYouAdView(
                                        context = context, setting = cpcBannerSetting, cpcListener = rewardCpcListener
                                    )
                                }

                                "apiExternal" -> {
                                    CpcExternalApiView(
                                        context = context, setting = cpcBannerSetting, cpcListener = rewardCpcListener
                                    )
                                }

                                "apiQuantumbit" -> {
                                    CpcApiQuantumbitView(
                                        context = context, setting = cpcBannerSetting, cpcListener = rewardCpcListener
                                    )
                                }

                                else -> {
                                    null
                                }
                            }
                        cpcBanner?.init()
                        cpcBanner?.let { add(it) }
                    }
                }
            LogTracer.i { "$NAME -> requestAD -> after rewardCpcQueue size : ${rewardCpcQueue.size}" }
            // Posting defers the offset refresh until the current main-thread work has finished.
            Handler(Looper.getMainLooper()).post {
                callback?.onRefreshOffset()
            }
            bannerView = rewardCpcQueue.poll()
            // adSuccess is true only when a banner was polled and the point text view exists; in
            // that case the banner's request has already started and the loaded state is reset to
            // false until onSuccess.
            val adSuccess = bannerView?.let {
                it.requestAD()
                setLoadedRewardCPC(false)
                binding?.avtCpCbrlRewardCpcBannerPoint?.let { view ->
                    ViewExtension.setGone(view)
                    true
                } ?: false

            } ?: false
            if (!adSuccess) {
                onFailedCpcBanner()
            }
        } else {
            LogTracer.i { "$NAME -> requestAD() -> isVerified: $isVerified" }
            onFailedCpcBanner()
        }
    }

    /**
     * This is how the host is notified; none of these methods is guaranteed to be called unless
     * callback has been set.
     */
    interface CpcListener {
        fun onLoaded(view: ViewGroup)
        fun onAttach(width: Int, height: Int)
        fun onRefreshOffset()
        fun onLoadedError()
        fun onResume()
        fun onRewarded()
    }

    companion object {
        const val NAME = "RewardCpcBannerView"
    }
}
