/*
 * Runs one round of cash-ticket collection: gate on the developer option and age check, fetch the
 * receivable count, show an opening interstitial and a popup ad, and let the user tap the ticket
 * ten times before the ticket is posted to the server. Control moves through callbacks in a fixed
 * order. Age verification sets ageAdsFree, the condition sync picks the ad path, ad callbacks lead
 * to actionTicketPiecesLoad, and taps drive actionTicketCollect until requestCashTicketing runs.
 * The ad queues and the popup coordinator are kept in fields so the lifecycle methods can pause,
 * resume and release them. Most callbacks check available before touching views.
 */
package com.zenrovel.sdk.cashbutton.ui.common.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowRvTicketConditionParcel
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashTicketAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

import org.joda.time.LocalTime

class CashTicketAcquireActivity : AppBaseActivity<AvtcbLyCashTicketAcquireActivityBinding>() {

    companion object {
        const val NAME = "CashTicketAcquireActivity"
        const val CODE = "00000"

        /**
         * Adds FLAG_ACTIVITY_CLEAR_TOP, so if an instance is already in the task, the activities
         * above it are cleared instead of stacking a second copy. It starts with no transition
         * animation.
         */
        fun start(activity: Activity, isRequiredTransition: Boolean = false) {
            Intent(activity, CashTicketAcquireActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(
                    this,
                    ActivityTransitionType.NONE.value,
                )
            }
        }
    }

    /**
     * Each queue is kept only so onPause, onResume and onDestroy can forward lifecycle events to
     * it. They stay null when interstitials are off.
     */
    private var openAdQueue: ADQueue? = null
    private var closeAdQueue: ADQueue? = null

    private var popupADCoordinator: PopupADCoordinator? = null

    /**
     * Index into ticketPieces. It runs from 0 to 10, and 10 is the finished "ready" image.
     */
    private var currentCollectCount: Int = 0
    private val totalCollectCount: Int = 10

    /**
     * The popup spacer height in dp is the setting times 67; a setting of 2 gives 134 dp. This
     * value is used when the loaded popup ad came from the network, and popupBasePosition is used
     * otherwise.
     */
    private val popupExtendPosition: Float = AppConstants.Setting.AppInfo.positionExcludeADNetwork * 67F
    private val popupBasePosition: Float = AppConstants.Setting.App.cashTicket.position * 67F
    /**
     * Tap count at which the popup ad is first shown during collection.
     */
    private val popupBaseExposeCount: Int = AppConstants.Setting.App.cashTicket.interval
    private val closeButtonSize = AppConstants.Setting.App.popAD.closeButtonSize
    /**
     * Has 11 images, one more than totalCollectCount, because index 0 is the untouched ticket
     * shown before the first tap.
     */
    private val ticketPieces: IntArray = intArrayOf(
        R.drawable.avtcb_ir_cash_ticket_part_00, // 1
        R.drawable.avtcb_ir_cash_ticket_part_01, // 2
        R.drawable.avtcb_ir_cash_ticket_part_02, // 3
        R.drawable.avtcb_ir_cash_ticket_part_03, // 4
        R.drawable.avtcb_ir_cash_ticket_part_04, // 5
        R.drawable.avtcb_ir_cash_ticket_part_05, // 6
        R.drawable.avtcb_ir_cash_ticket_part_06, // 7
        R.drawable.avtcb_ir_cash_ticket_part_07, // 8
        R.drawable.avtcb_ir_cash_ticket_part_08, // 9
        R.drawable.avtcb_ir_cash_ticket_part_09, // 10
        R.drawable.avtcb_ir_cash_ticket_part_10, // 11 ready
    )

    /**
     * Receivable ticket count from the server. It decides whether the acquire button is enabled.
     */
    private var acquirableTicketCount: Int = 0
    /**
     * Makes sure the popup is shown at most once per collection round. actionTicketPiecesLoad
     * clears it.
     */
    private var isPopupExposed: Boolean = false

    /**
     * Set only after the ticket post succeeds. exitActivity reads it to decide whether to show the
     * closing interstitial.
     */
    private var isTicketAcquired: Boolean = false
    /**
     * Copied from the popup coordinator's isFromNetwork. It picks the popup position and whether
     * its close control is visible.
     */
    private var allowExcludeNetwork: Boolean = false
    private var ageAdsFree = false

    /**
     * Ignores any value above ticketPieces.size - 1 (10), so
     * setImageResource(ticketPieces[currentCollectCount]) cannot go out of bounds.
     */
    private fun setCurrentCollectCount(collectCount: Int) {
        if (collectCount <= (ticketPieces.size - 1)) {
            currentCollectCount = collectCount
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every exit path goes through exitActivity, so a user who has acquired a ticket may see
        // the closing interstitial first.
        binding?.avtCpCtaaIvPageClose?.setOnClickWithDebounce {
            exitActivity()
        }
        // The 75 ms debounce matches the length of the tap animation in actionTicketCollect.
        binding?.avtCpCtaaIvCashTicketPiece?.setOnClickWithDebounce(75L) {
            actionTicketCollect()
        }
        // Tapping acquire reruns the ad flow, which leads to a new collection round.
        binding?.avtCpCtaaButtonAcquire?.setOnClickWithDebounce {
            requestInterstitialAdvertise()
        }
        binding?.avtCpCtaaTvLoading?.text = getString(R.string.zenrovel_string_cash_ticket_acquire_pieces_ready)
        // The base size is 16 dp, scaled by the setting and then converted to pixels. For example,
        // a setting of 1.5 gives 24 dp.
        val closeButtonPx = (16 * closeButtonSize).toPX.toInt()
        binding?.avtCpCtaaIvPopupAdsClose?.run {
            layoutParams = layoutParams?.apply {
                width = closeButtonPx
                height = closeButtonPx
            }
            // Closing the popup only hides its container. The loaded ad view stays in the content
            // layout.
            setOnClickWithDebounce {
                binding?.avtCpCtaaLyPopupAdsContainer?.toVisible(false)
            }
        }
        viewTicketConfig()
        // Fills the button from cached data at once. The condition sync below can replace it
        // later.
        setAcquirableTicketCount(AppDataStore.TicketCondition.receivableCount)
        // When the "always finish activities" platform option is on, the activity only shows a
        // warning and exits. No ticket or ad request is made.
        when (PlatformExtension.isAlwaysFinishActivitiesEnabled(this)) {
            true -> actionAlwaysActivityFinished()
            else -> AppDataStore.TouchTicket.synchronization {
                LogTracer.i { "$NAME { showPopAD: ${AppDataStore.TouchTicket.showPopAD} }" }
                LogTracer.i { "$NAME { showInterstitial: ${AppDataStore.TouchTicket.showInterstitial} }" }
                if (available) {
                    requestAgeVerify()
                }
            }
        }
    }

    /**
     * Stores the verification result before requesting the ticket condition.
     * requestTicketCondition and showPopupAD both read ageAdsFree, so this order matters.
     */
    private fun requestAgeVerify() {
        AgeVerifyHelper.ageVerify(this, AgeVerifyHelper.Position.CASH_TICKET) {
            ageAdsFree = it
            if (available) {
                requestTicketCondition()
            }
        }
    }

    override fun onBackPressed() {
        // close button block
    }

    /**
     * Turns the period in seconds into an hour and minute label. For example, 5400 seconds gives 1
     * hour and 30 minutes, so both parts are appended with their suffixes. Because LocalTime wraps
     * at midnight, a period of a day or more shows only the remainder. A period under 60 seconds
     * gives an empty label.
     */
    private fun viewTicketConfig() {
        val period = AppConstants.Setting.App.cashTicket.period
        val limitCount = AppConstants.Setting.App.cashTicket.limitCount

        val time = LocalTime(0, 0).plusSeconds(period)
        val displayItemTime = buildString {
            if (time.hourOfDay > 0) {
                append("${time.hourOfDay}시간")
            }
            if (time.minuteOfHour > 0) {
                append("${time.minuteOfHour}분")
            }
        }
        // The same formatted condition text goes to both the loading tips and the collection tips.
        val html = String.format(getString(R.string.zenrovel_string_cash_ticket_acquire_condition), displayItemTime, limitCount)
        binding?.avtCpCtaaTvLoadingTips?.text = html.toHtml
        binding?.avtCpCtaaTvCashTicketTips?.text = html.toHtml
    }

    /**
     * Each of the three ticket actions reads receivableCount from the same parcel key. A missing
     * parcel counts as 0, which disables the acquire button.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_TICKET_QUANTITY, FlowerAction.ACTION_NAME_TICKET_CONDITION, FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    if (available) {
                        LogTracer.i { "$activityName -> Flower.TICKET_CONDITION : ${action.toString()}" }
                        onTicketUpdate(extras.extraParcel<FlowRvTicketConditionParcel>("parcel:flow-rv-ticket-condition-parcel")?.receivableCount ?: 0)
                    }
                }

                else -> LogTracer.i { "$activityName -> Flower::${action.name}" }
            }
        }
    }

    private fun onTicketUpdate(receivableCount: Int) {
        if (available) {
            setAcquirableTicketCount(receivableCount)
        }
    }

    /**
     * The count is stored even when the activity is not available. Only the button update is
     * skipped then.
     */
    private fun setAcquirableTicketCount(receivableCount: Int) {
        acquirableTicketCount = receivableCount
        if (available) {
            // The button is enabled only when at least one ticket can be received. Its label shows
            // the count against the configured limit.
            binding?.avtCpCtaaButtonAcquire?.isEnabled = acquirableTicketCount > 0
            binding?.avtCpCtaaButtonAcquire?.text = String.format(
                getString(R.string.zenrovel_string_cash_ticket_acquirable_count),
                acquirableTicketCount,
                AppConstants.Setting.App.cashTicket.limitCount,
            )
        }
    }

    /**
     * A synced count above 0 starts collection. Age-verified users skip ads and go straight to the
     * pieces; everyone else goes through the interstitial path. A count of 0 ends in the
     * already-received dialog.
     */
    private fun requestTicketCondition() {
        AppDataStore.TicketCondition.synchronizationUpdate {
            if (available) {
                when (it > 0) {
                    true -> when (ageAdsFree) {
                        true -> actionTicketPiecesLoad()
                        else -> requestInterstitialAdvertise()
                    }

                    else -> actionAlreadyReceived()
                }
            }
        }
    }

    /**
     * With interstitials on, the interstitial is loaded first but not shown. Its loader is handed
     * to requestPopupAdvertise, so the popup ad is ready before the interstitial appears. After
     * the interstitial completes, onComplete starts the pieces.
     */
    private fun requestInterstitialAdvertise() {
        if (available) {
            when (AppDataStore.TouchTicket.showInterstitial) {
                true -> {
                    // Shows only the loading container while ads load.
                    binding?.avtCpCtaaLyLoadingContainer?.toVisible(true)
                    binding?.avtCpCtaaLyCashTicketAcquire?.toVisible(false)
                    binding?.avtCpCtaaLyPopupAdsContainer?.toVisible(false)

                    val queue = ADQueueFactory.createADQueue(this, ADQueueFactory.ADQueueType.TICKET_OPEN, object : IADQueueCallback {
                        override fun onLoaded(loader: ADLoaderBase) {
                            if (available) {
                                requestPopupAdvertise(loader)
                            }
                        }

                        override fun onFailed(failureCode: Int) {
                            if (available) {
                                // This failure code is passed through, so 9999 selects the
                                // server-error message in actionAdvertisementInsufficient.
                                actionAdvertisementInsufficient(failureCode)
                            }
                        }

                        override fun onOpened() {}
                        override fun onComplete(close: Boolean) {
                            if (available) {
                                actionTicketPiecesLoad()
                            }
                        }
                    })
                    LogTracer.i { "${CashTicketAcquireActivity.NAME} -> requestInterstitialAdvertise -> ADQueue.requestAD()" }
                    openAdQueue = queue
                    queue.requestAD()
                }

                else -> requestPopupAdvertise(null)
            }
        }
    }

    /**
     * Builds the popup ad ahead of time and keeps it hidden. Then it shows the pending
     * interstitial, or, if there is none, starts the pieces right away. If the weak reference is
     * cleared or the activity is not alive, nothing happens.
     */
    private fun requestPopupAdvertise(openAdLoader: ADLoaderBase? = null) {
        val activity = weakActivity?.get() ?: return
        when (activity.isAlive) {
            true -> when (AppDataStore.TouchTicket.showPopAD) {
                true -> {
                    PopupADCoordinator(activity, PopupADCoordinator.PlacementType.TICKET, object : IPopupADCoordinatorCallback {
                        override fun onSuccess(adView: View, isFromNetwork: Boolean) {
                            if (available) {
                                allowExcludeNetwork = isFromNetwork
                                binding?.avtCpCtaaLyPopupAdsContainer?.toVisible(false)
                                binding?.avtCpCtaaLyPopupAdsContent?.run {
                                    // Removes any earlier ad view so the container holds only the
                                    // latest one.
                                    removeAllViews()
                                    addView(adView)

                                    // Posting delays the interstitial or the piece load until the
                                    // ad view has been attached.
                                    post {
                                        if (available) {
                                            openAdLoader?.show() ?: run {
                                                actionTicketPiecesLoad()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailure(failureUnknown: Boolean) {
                            if (available) {
                                // A popup failure passes the default code 0, so the generic
                                // insufficient-ads message is shown.
                                actionAdvertisementInsufficient()
                            }
                        }
                    }).also {
                        popupADCoordinator = it
                    }.requestAD()
                }

                else -> if (available) {
                    // With popup ads off, a pending interstitial is still shown. Without one, the
                    // pieces load directly.
                    openAdLoader?.show() ?: run {
                        actionTicketPiecesLoad()
                    }
                }
            }
            false -> Unit
        }
    }

    private fun actionTicketPiecesLoad() {
        // The 500 ms delay lets the loading state stay on screen briefly. It also hides the
        // acquire button for the round.
        postMainLooper(500L) {
            binding?.avtCpCtaaLyLoadingContainer?.toVisible(false)
            binding?.avtCpCtaaButtonAcquire?.toVisible(false)
            binding?.avtCpCtaaLyCashTicketAcquire?.toVisible(true)
            binding?.avtCpCtaaIvCashTicketPiece?.setImageResource(ticketPieces[0])
            binding?.avtCpCtaaTvCashTicketAcquireTips?.text = getString(R.string.zenrovel_string_cash_ticket_acquire_collect_tip)
            // The count and popup flag are reset only when the scale-in ends. Taps that arrive
            // during the animation add to the old count until the reset sets it back to 0.
            binding?.avtCpCtaaIvCashTicketPiece?.scaleIn(interpolator = OvershootInterpolator(), duration = 500L) {
                isPopupExposed = false
                setCurrentCollectCount(0)
            }
        }
    }

    /**
     * Each tap moves to the next image and plays a short bounce. Once the count reaches
     * popupBaseExposeCount, the popup is scheduled once. The tenth tap shows the ready image and
     * posts the ticket. Taps after that do nothing because the count stays at 10.
     */
    private fun actionTicketCollect() {
        if (currentCollectCount < totalCollectCount) {
            setCurrentCollectCount(currentCollectCount + 1)
            binding?.avtCpCtaaIvCashTicketPiece?.run {
                setImageResource(ticketPieces[currentCollectCount])
                AnimatorSet().apply {
                    duration = 75L
                    interpolator = OvershootInterpolator()
                    playTogether(
                        ObjectAnimator.ofFloat(this@run, "scaleX", 1.2F, 0.80F, 1.2F, 1.0F),
                        ObjectAnimator.ofFloat(this@run, "scaleY", 1.2F, 0.80F, 1.2F, 1.0F),
                    )
                }.start()
            }
            // With an interval of 3, the third tap schedules the popup 50 ms later. isPopupExposed
            // is set only inside showPopupAD.
            if (!isPopupExposed) {
                if (currentCollectCount >= popupBaseExposeCount) {
                    postMainLooper(50L) {
                        showPopupAD()
                    }
                }
            }
            if (currentCollectCount >= totalCollectCount) {
                requestCashTicketing()
            }
        }
    }

    /**
     * The flag is set even when the popup is skipped for age-verified users or when popup ads are
     * off. This stops later taps from trying again.
     */
    private fun showPopupAD() {
        if (available) {
            isPopupExposed = true
            if (!ageAdsFree && AppDataStore.TouchTicket.showPopAD) {
                // Any exception while resizing the spacer is swallowed. The popup is still shown
                // after it.
                runCatching {
                    binding?.avtCpCtaaVwPopupAdsContentPosition?.run {
                        layoutParams = layoutParams?.apply {
                            when (allowExcludeNetwork) {
                                true -> height = popupExtendPosition.toPX.toInt()
                                else -> height = popupBasePosition.toPX.toInt()
                            }
                        }
                    }
                }
                // The extra close control appears only for network-sourced popups.
                binding?.avtCpCtaaIvPopupAdsClosePosition?.toVisible(allowExcludeNetwork)
                binding?.avtCpCtaaLyPopupAdsContainer?.toVisible(true)
            }
        }
    }

    /**
     * Plays a 750 ms squeeze with two full turns around the Y axis. When it ends, the completion
     * text and the acquire button are shown, so the user can start another round.
     */
    private fun actionTicketCollectComplete() {
        when (available) {
            true -> binding?.avtCpCtaaIvCashTicketPiece?.run {
                AnimatorSet().apply {
                    duration = 750L
                    playTogether(
                        ObjectAnimator.ofFloat(this@run, "scaleX", 1.0F, 0.50F, 1.0F),
                        ObjectAnimator.ofFloat(this@run, "scaleY", 1.0F, 0.50F, 1.0F),
                        ObjectAnimator.ofFloat(this@run, "rotationY", 0.0F, 720.0F),
                    )
                    addListener(object : AnimatorEventCallback() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (available) {
                                binding?.avtCpCtaaTvCashTicketAcquireTips?.text = getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                                binding?.avtCpCtaaButtonAcquire?.toVisible(true)
                            }
                        }
                    })
                }.start()
            }

            else -> Unit
        }
    }

    private fun requestCashTicketing() {
        // Posts one ticket. On success, the acquired flag is set before the ticket and condition
        // stores are synced. On failure, an error dialog is shown and the activity closes when it
        // is dismissed.
        ApiInventory.postTicket("e1af96f44db641a2b718bfb1d558eba4", 1, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                if (available) {
                    isTicketAcquired = true
                    actionTicketCollectComplete()
                    AppDataStore.Ticket.synchronization()
                    AppDataStore.TicketCondition.synchronizationUpdate()
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    weakActivity?.get()?.let { context ->
                        failure.showDialog(context) {
                            finish()
                        }
                    }
                }
            }
        })
    }

    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text) {
            exitActivity()
        }.show()
    }

    private fun actionAdvertisementInsufficient(failureCode: Int = 0) {
        // Code 9999 picks the unknown-server message; every other code shows the insufficient-ads
        // message. The activity finishes after the snackbar.
        showSnackBar(if (failureCode == 9999) R.string.zenrovel_string_advertisement_is_unknown_server else R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient) {
            finish()
        }
    }

    private fun actionAlreadyReceived() {
        MessageDialogHelper.confirm(this, getString(R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets)) {
            exitActivity()
        }.show()
    }

    /**
     * The closing interstitial is tried only after a ticket was acquired and while interstitials
     * are on. In every other case the activity finishes at once.
     */
    private fun exitActivity() {
        when (isTicketAcquired) {
            true -> when (AppDataStore.TouchTicket.showInterstitial) {
                true -> {
                    // Each callback dismisses the loading dialog. The activity finishes when the
                    // ad fails or completes.
                    val queue = ADQueueFactory.createADQueue(this@CashTicketAcquireActivity, ADQueueFactory.ADQueueType.TICKET_CLOSE, object : IADQueueCallback {
                        override fun onLoaded(loader: ADLoaderBase) {
                            if (available) {
                                loadingDialog?.dismiss()
                                loader.show()
                            }
                        }

                        override fun onFailed(failureCode: Int) {
                            if (available) {
                                loadingDialog?.dismiss()
                                finish()
                            }
                        }

                        override fun onOpened() {
                            if (available) {
                                loadingDialog?.dismiss()
                            }
                        }

                        override fun onComplete(close: Boolean) {
                            if (available) {
                                loadingDialog?.dismiss()
                                finish()
                            }
                        }
                    })
                    // The loading dialog stays visible until the close queue reports back.
                    if (available) {
                        loadingDialog?.show()
                        closeAdQueue = queue
                        queue.requestAD()
                    }
                }

                else -> finish()
            }

            else -> finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // In runCatching, an exception from one call skips the calls after it and is discarded.
        runCatching {
            binding?.avtCpCtaaLinearBannerView?.onPause()
            popupADCoordinator?.onPause()
            openAdQueue?.onPause()
            closeAdQueue?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            binding?.avtCpCtaaLinearBannerView?.onResume()
            popupADCoordinator?.onResume()
            // The popup container is hidden each time the activity resumes, for example after the
            // interstitial closes.
            binding?.avtCpCtaaLyPopupAdsContainer?.toVisible(false)
            openAdQueue?.onResume()
            closeAdQueue?.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner, coordinator and both queues. Any exception is logged with its
        // message.
        runCatching {
            binding?.avtCpCtaaLinearBannerView?.release()
            popupADCoordinator?.release()
            openAdQueue?.release()
            closeAdQueue?.release()
        }.exceptionOrNull()?.let { e ->
            LogTracer.e { "${activityName} -> onDestroy -> Exception { ${e.message} }" }
        }
    }
}
