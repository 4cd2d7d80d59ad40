/*
 * A bubble tooltip on the dashboard that starts hidden and appears only when show() passes a fixed
 * chain of guards. These guards check the login type, the coin balance, whether a tutorial is
 * present, a tips preference and whether the activity is finishing. Each guard that stops logs its
 * own message object and returns. When all pass, an offer-wall available-reward request is made,
 * and its success callback fills in the message, records the day and reveals the bubble with a
 * bounce. dismiss() clears the text and hides the bubble again, and the close button calls it.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashBoardBubbleToolTipsBinding
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.joda.time.DateTime

/**
 * Backed by a view binding that is nullable, so every access uses safe calls and quietly does
 * nothing when the binding is absent.
 */
internal class DashBoardBottomBubbleTips(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentDashBoardBubbleToolTipsBinding>(
    context,
    attrs
) {
    companion object {
        /**
         * Prefix that every tooltip log message in this package starts with.
         */
        const val NAME = "DashBoardBottomBubbleTips"
    }

    init {
        // Starts hidden, and only the success path of show() makes it visible; the arrow is fixed
        // to the left.
        visibility = View.GONE
        binding?.avtCpBaseIvBubbleTipsLeftArrow?.visibility = View.VISIBLE
        binding?.avtCpBaseIvBubbleTipsRightArrow?.visibility = View.GONE
        binding?.avtCpBaseIvBubbleTipsClose?.setOnClickListener { dismiss() }
    }

    fun dismiss() {
        // The guard makes repeated calls harmless; alpha drops to 0, and show() restores it to 1
        // before animating.
        if (visibility == View.VISIBLE) {
            binding?.avtCpBaseIvBubbleTipsMessage?.text = ""
            visibility = View.GONE
            alpha = 0f
        }
    }

    fun show() {
        // The host must be an Activity, because the cast throws ClassCastException before any
        // guard runs.
        val activity = context as Activity
        // Day of year, captured now; for example, 32 on 1 February. It is stored later only if the
        // tip is actually shown.
        val today = DateTime.now().dayOfYear().get()
        // The guards run in this order, and each logs its reason and returns, so the network
        // request happens only when all of them pass.
        if (CashButtonSetting.loginType == LoginType.LOGIN_TYPE3) {
            LogTracer.i(message = LoginType3BreakMessage)
            return
        }
        if (AppDataStore.Coin.balance > 0) {
            LogTracer.i(message = CoinBalanceBreakMessage)
            return
        }
        if (TutorialHelper.hasTutorial) {
            LogTracer.i(message = TutorialBreakMessage)
            return
        }
        // Continues only when the offer-wall total reward tips preference is set.
        if (!PrefRepository.Tips.hasOfferWallTotalRewardTips) {
            LogTracer.i(message = OfferWallTipsBreakMessage)
            return
        }

        //region check api
        if (activity.isFinishing) {
            LogTracer.i(message = ActivityFinishedBreakMessage)
            return
        }
        ApiAdvertising.getOfferwallsAvailableReward(object :
            IEnvelopeCallback<ResOfferWallAvailableReward> {
            // On failure the tooltip is left as it was, and only the failure is logged.
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.e(message = FailureLogMessage(failure))
            }

            override fun onSuccess(success: ResOfferWallAvailableReward) {
                // The response arrives after show() has returned, so the activity is checked
                // again; if it finished in the meantime, nothing is logged or shown.
                if (activity.isFinishing) return
                LogTracer.i(message = SuccessLogMessage(success))
                // The numeric total reward is passed through toLocale before being put into the
                // message.
                showOfferWallAvailableRewardTips(success.totalAvailableReward.toLocale)
            }

            private fun showOfferWallAvailableRewardTips(reward: String) {
                LogTracer.i(message = RewardTipsLogMessage(reward))
                // Stores the day captured at the start of show(), not the day the response
                // arrives.
                PrefRepository.Tips.showOfferwallTotalRewardDateTime = today
                binding?.avtCpBaseIvBubbleTipsMessage?.apply {
                    // The resource string is filled with the reward through format, then passed
                    // through getInAppPointName.
                    this.text =
                        context.getString(R.string.zenrovel_string_offerwall_tips_available_reward)
                            .format(reward)
                            .getInAppPointName()
                }
                // Alpha is restored because dismiss() leaves it at 0, then a 100 ms bounce
                // scale-in plays.
                alpha = 1f
                visibility = View.VISIBLE
                scaleIn(
                    interpolator = BounceInterpolator(),
                    duration = 100L
                )
            }
        })
        //endregion
    }
}
