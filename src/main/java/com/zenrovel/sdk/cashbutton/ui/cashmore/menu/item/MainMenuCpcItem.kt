/*
 * Shows a reward CPC banner as a menu item and resizes the banner to a height chosen from the
 * loaded ad. The constructor installs a listener on the bound banner, then requests the first ad.
 * The listener records at attach time whether the banner is taller than 50, and on load combines
 * that flag with the banner's reward state to pick one of four height dimensions. Host code
 * forwards pause and resume through this item.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.menu.item

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.adboard.RewardCpcBannerView
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyMainMenuItemRewardCpcBinding
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.animationHeight
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal class MainMenuCpcItem constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyMainMenuItemRewardCpcBinding>(context, attrs) {

    init {
        binding?.avtCpCbmlReardCpcBanner?.callback = (object: RewardCpcBannerView.CpcListener {

            // Set in onAttach and read in onLoaded; it stays false if no attach came first, which
            // selects the standard heights.
            var resizedHeight = false

            override fun onAttach(width: Int, height: Int) {
                // banners taller than 50 use the resized height dimensions
                this.resizedHeight = height > 50
            }

            override fun onLoaded(adView: ViewGroup) {
                // Posting defers the height work to the ad view's message queue, so hasCpcReward
                // is read then, not inside the callback.
                adView.post {
                    LogTracer.i {
                        "MainMenuCpcItem -> RewardCpcBannerView.CpcListener -> onLoaded() -> hasCpcReward: ${binding?.avtCpCbmlReardCpcBanner?.hasCpcReward}, resizedHeight: $resizedHeight"
                    }
                    binding?.avtCpCbmlReardCpcBanner?.also {
                        val resources = context.resources
                        val hasCpcReward = binding?.avtCpCbmlReardCpcBanner?.hasCpcReward == true
                        // Example: attach height 60 with a reward picks the reward resized height;
                        // height 50 without a reward picks the none-reward standard height, since
                        // 50 is not above 50.
                        val targetHeight = if (resizedHeight) {
                            if (hasCpcReward) R.dimen.avt_cm_dimen_reward_resized_banner_height
                            else R.dimen.avt_cp_dimen_none_reward_resized_banner_height
                        } else {
                            if (hasCpcReward) R.dimen.avt_cm_dimen_reward_banner_height
                            else R.dimen.avt_cp_dimen_none_reward_banner_height
                        }
                        // getDimension yields pixels as a float; toInt drops the fraction.
                        val height = resources.getDimension(targetHeight).toInt()
                        it.animationHeight(height)
                    }
                }
            }
            override fun onLoadedError() {
            }
            override fun onRefreshOffset() {
            }
            override fun onResume() {
                LogTracer.i {
                    "MainMenuCpcItem -> RewardCpcBannerView.CpcListener -> onResume()"
                }
                // Each banner resume requests a new ad, so the height may be animated again on
                // load.
                binding?.avtCpCbmlReardCpcBanner?.requestAD()
            }
            override fun onRewarded() {
                LogTracer.i {
                    "MainMenuCpcItem -> RewardCpcBannerView.CpcListener -> onRewarded()"
                }
            }
        })
        // Requested after the callback is set, so this load's onLoaded reaches the listener.
        binding?.avtCpCbmlReardCpcBanner?.requestAD()
    }

    fun onPause() {
        binding?.avtCpCbmlReardCpcBanner?.onPause()
    }
    fun onResume() {
        binding?.avtCpCbmlReardCpcBanner?.onResume()
    }
}
