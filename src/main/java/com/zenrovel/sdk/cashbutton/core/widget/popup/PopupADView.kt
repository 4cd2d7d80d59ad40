/*
 * Shows a popup banner ad over the screen once enough calls to requestPopupAds have been counted,
 * using a PopupADCoordinator to load the ad. Each requestPopupAds call asks the coordinator for an
 * ad when none is loaded. It then either raises a persisted counter or, when the counter reaches
 * the interval and an ad is ready, shows the view and resets it. The coordinator reports back
 * through onSuccess and onFailure, which set allowShow and allowRequest. hide clears the ad and
 * resets the flags, and the lifecycle calls are forwarded to the coordinator.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupAdViewBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import kotlin.random.Random

class PopupADView(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentPopupAdViewBinding>(context, attrs),
    IPopupADCoordinatorCallback {

    /**
     * The coordinator gets this view as its callback, so its results arrive in onSuccess and
     * onFailure below.
     */
    private val popupAd: PopupADCoordinator = PopupADCoordinator(
        context, PopupADCoordinator.PlacementType.CASHBUTTON, this@PopupADView
    )

    /**
     * Allows one request at a time: it is cleared when a request is sent and set again only on
     * failure or after a show.
     */
    private var allowRequest: Boolean = true
    private var allowExcludeNetwork = false

    /**
     * True from onSuccess until hide or onFailure, meaning an ad view is loaded and ready to show.
     */
    private var allowShow = false
    private var isCloseDelayCompleted: Boolean = false

    /**
     * Offset of -1, 0 or +1 added to the interval; it is redrawn only at construction and on each
     * show.
     */
    private var showPopupIntervalRang = 0
    private val intervalRange = intArrayOf(-1, 0, 1)
    private var showPopupInterval: Int = AppConstants.Setting.App.popAD.interval
    /**
     * Spacer height in dp is 205 plus 58 per position step, so position 2 gives 321 dp.
     */
    private val showPopupPosition: Float =
        (205 + (58 * AppConstants.Setting.App.popAD.position)).toFloat()
    private val showPopupPositionExcludeNetwork: Float =
        (205 + (58 * AppConstants.Setting.AppInfo.positionExcludeADNetwork)).toFloat()
    private val bannerCenter: Boolean = AppConstants.Setting.App.popAD.bannerCenter
    private val closeButtonSize: Float = AppConstants.Setting.App.popAD.closeButtonSize

    init {
        binding?.avtCpCpavlLyPopupBannerContainer?.let { view ->
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // A centered banner sits at the bottom middle; otherwise it sits at the bottom end
            // with a right margin from resources.
            when {
                bannerCenter -> {
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                }

                else -> {
                    params.apply {
                        gravity = Gravity.BOTTOM or Gravity.END
                        leftMargin = 0
                        rightMargin =
                            context.resources.getDimensionPixelSize(R.dimen.avtcb_dimen_popup_ad_view_margin)
                    }
                }
            }
            view.layoutParams = params
        }

        // Stays hidden until show makes it visible.
        visibility = View.GONE

        // The close button is a square of 16 dp scaled by closeButtonSize, so 1.5 gives 24 dp
        // before pixel conversion.
        val size = (16 * closeButtonSize).toPX.toInt()
        binding?.avtCpCpavlIvPopupBannerClose?.let { view ->
            view.layoutParams.apply {
                width = size
                height = size
            }.apply {
                view.layoutParams = this
            }
            view.setOnClickListener {
                LogTracer.i { "$NAME -> close : $isCloseDelayCompleted" }
                when {
                    // Taps before the close delay has run are ignored.
                    isCloseDelayCompleted -> hide()
                }
            }
        }
        makeIntervalRange()
    }

    /**
     * Policy entries are checked in order and the first one whose max is at least the accumulated
     * cash sets the interval, else the default is used. For example, with entries {max 100,
     * interval 5} and {max 500, interval 8}, cash 300 and offset -1 give 7.
     */
    private fun makeIntervalCount() {
        val defaultCount = AppConstants.Setting.App.popAD.interval
        var randomCount = defaultCount

        AppConstants.Setting.App.popAD.intervalPolicy.let { policy ->
            for (config in policy) {
                if (!(config.max >= AppDataStore.Coin.accumulatedCash)) continue
                randomCount = config.interval
                break
            }
        }
        showPopupInterval = randomCount + showPopupIntervalRang
        LogTracer.i { "$NAME -> makeIntervalCount { count:$randomCount + range:$showPopupIntervalRang = resultInterval:$showPopupInterval / interval(preset):${AppConstants.Setting.App.popAD.interval}}" }
    }

    private fun makeIntervalRange() {
        showPopupIntervalRang = intervalRange[Random.nextInt(intervalRange.size)]
    }

    private fun popupAdsRequest() {
        LogTracer.i { "$NAME -> popupAdsRequest { allowRequest: $allowRequest }" }
        when {
            allowRequest -> {
                EventLogger.sendEvent("cb_pop_ad_request")
                // Cleared before requestAD so that repeated calls cannot start a second request
                // while one is pending or loaded.
                allowRequest = false
                popupAd.requestAD()
            }
        }
    }

    /**
     * Sets the spacer height and shows the extra close-position view only when the loaded ad
     * allows network exclusion.
     */
    private fun popupBannerPosition() {
        binding?.avtCpCpavlIvPopupBannerClosePosition?.let { view ->
            ViewExtension.toVisible(view, allowExcludeNetwork)
        }
        binding?.avtCpCpavlLyPopupBannerPosition?.let { view ->
            val params = view.layoutParams
            when {
                allowExcludeNetwork -> {
                    params.height = showPopupPositionExcludeNetwork.toPX.toInt()
                }

                else -> {
                    params.height = showPopupPosition.toPX.toInt()
                }
            }
            view.layoutParams = params
        }
    }

    fun hide() {
        ViewExtension.toVisible(this@PopupADView, false)
        // Removing the ad and its background lets a later show start from an empty container.
        binding?.avtCpCpavlLyPopupBannerContent?.let { view ->
            view.removeAllViews()
            view.setBackgroundResource(0)
        }
        // With allowShow false, the next requestPopupAds call sends a new request.
        allowShow = false
        isCloseDelayCompleted = false
    }

    fun onPause() {
        popupAd.onPause()
    }

    fun onResume() {
        popupAd.onResume()
    }

    fun release() {
        popupAd.release()
    }

    override fun onSuccess(adView: View, allowExcludeNetwork: Boolean) {
        LogTracer.i { "$NAME -> PopupAdsCoordinator -> oSuccess" }

        // post queues the updates on the view's UI thread, so the view changes happen there
        // whichever thread calls back.
        this@PopupADView.post {
            EventLogger.sendEvent("cb_pop_ad_success")

            allowShow = true
            this.allowExcludeNetwork = allowExcludeNetwork
            invalidate()

            popupBannerPosition()
            binding?.avtCpCpavlLyPopupBannerContent?.let { view ->
                view.removeAllViews()
                view.addView(adView)
            }
        }
    }

    override fun onFailure(isBlocked: Boolean) {
        LogTracer.i { "$NAME -> PopupAdsCoordinator -> onFailure { isBlocked: isBlocked }" }
        EventLogger.sendEvent("cb_pop_ad_failed")
        allowShow = false
        // Reopening requests makes the next requestPopupAds call try again.
        allowRequest = true
    }

    /**
     * The counter threshold is interval minus one, so with interval 6 the stored counts 0 to 4 are
     * incremented and the sixth call shows the ad. If no ad is loaded by then, the counter stays
     * put and later calls try again. cash is used only in logging.
     */
    fun requestPopupAds(cash: Int) {
        val advertise = PrefRepository.CashButtonAdvertise
        val popupAdsViewCount = advertise.popupAdsViewCount
        // The interval is recomputed on every call, so it follows changes in accumulated cash.
        makeIntervalCount()
        LogTracer.i { "$NAME ->${cash >= popupAdsViewCount} ${cash >= popupAdsViewCount && !allowShow}" }

        when {
            !allowShow -> {
                LogTracer.i { "$NAME -> (cash >= showAdsCount && !allowShow)" }
                popupAdsRequest()
            }
        }
        LogTracer.i { "$NAME -> requestPopupAds { $popupAdsViewCount >= ${showPopupInterval - 1}, cash:$cash, isCloseDelayCompleted: $isCloseDelayCompleted  allowRequest : $allowRequest  accumulatedCash : ${AppDataStore.Coin.accumulatedCash} allowShow : $allowShow }" }

        when {
            (popupAdsViewCount >= (showPopupInterval - 1)) -> {
                when {
                    allowShow -> {
                        makeIntervalRange()
                        show()
                        // The counter restarts for the next ad, and a new request goes out once
                        // hide clears allowShow.
                        advertise.popupAdsViewCount = 0
                        allowRequest = true

                        // After closeDelay milliseconds, the close button becomes active and the
                        // default background is set behind the ad.
                        binding?.avtCpCpavlLyPopupBannerContent?.postDelayed(
                            {
                                isCloseDelayCompleted = true
                                binding?.avtCpCpavlLyPopupBannerContent?.setBackgroundResource(
                                    R.drawable.avtcb_ir_popup_ad_default
                                )
                            }, AppConstants.Setting.App.popAD.closeDelay.toLong()
                        )
                    }
                }
            }

            else -> {
                advertise.popupAdsViewCount = popupAdsViewCount + 1
            }
        }
    }

    fun show() {
        // With private DNS in use, the error background is shown and closing is allowed at once,
        // without waiting for the close delay.
        if (AppConstants.Setting.Advertise.usePrivateDns) {
            popupBannerPosition()
            isCloseDelayCompleted = true
            binding?.avtCpCpavlLyPopupBannerContent?.setBackgroundResource(R.drawable.avtcb_ir_popup_ad_unknown_server_error)
        }
        EventLogger.sendEvent("cb_pop_ad_show")
        ViewExtension.toVisible(this@PopupADView, true)
    }

    companion object {
        const val NAME = "PopupADView"
    }
}
