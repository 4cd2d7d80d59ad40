/*
 * Runs a screen where the user earns a cash ticket by watching ads and then tapping a ticket image
 * until all its pieces are collected. Control goes from onCreate through a server-side ticket
 * condition check to an opening interstitial and a popup ad whose view is prepared hidden. It then
 * moves to the tap-collecting stage and a ticket post to the server, with a closing interstitial
 * on exit once a ticket was acquired. The collect counter and popup flag drive the tap stage, and
 * isTicketAcquired decides whether exiting shows an ad first.
 */
package com.zenrovel.sdk.cashbutton.ui.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.interstitial.IInterstitialADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.interstitial.InterstitialADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.popup.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.popup.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.extension.getToPX
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import org.joda.time.LocalTime

class CashTicketAcquireActivity : AppBaseActivity() {

    /**
     * Created anew on each requestInterstitialAdvertise call. It is lateinit, so onDestroy checks
     * isInitialized before releasing it. The popup success callback uses it safely because
     * requestPopupAdvertise is only called from this coordinator's onLoaded.
     */
    private lateinit var openInterstitialADCoordinator: InterstitialADCoordinator

    /**
     * Only created by exitActivity after a ticket was acquired; otherwise it stays null.
     */
    private var closeInterstitialADCoordinator: InterstitialADCoordinator? = null

    private var popupADCoordinator: PopupADCoordinator? = null

    /**
     * Mirror of the receivable count shown on the acquire button; it is only set through
     * setAcquirableTicketCount.
     */
    private var acquirableTicketCount = 0
    /**
     * Set only after the server accepts the ticket post; exitActivity reads it to choose between
     * finishing at once and showing a closing interstitial.
     */
    private var isTicketAcquired = false
    /**
     * Limits showPopupAD to one appearance per collecting round; it is reset to false when the
     * scale-in in actionTicketPiecesLoad ends.
     */
    private var isPopupExposed = false

    /**
     * Multiplier on a 16 dp base for the popup close button, applied in onCreate.
     */
    private val closeButtonSize: Float = AppConstants.Setting.App.popAD.closeButtonSize
    /**
     * Taps counted in the current round, from 0 to totalCollectCount; it is also the index into
     * ticketPieces of the image shown.
     */
    private var currentCollectCount = 0
    /**
     * Taps needed to complete a ticket. With 11 images in ticketPieces, tap 10 shows the last
     * piece at index 10.
     */
    private val totalCollectCount = 10
    /**
     * Height in dp of the spacer above the popup ad, at 67 dp per position step. A position of 2
     * gives 134 dp, which showPopupAD converts to pixels.
     */
    private val popupPosition = AppConstants.Setting.App.cashTicket.position * 67f
    /**
     * Tap count at which the popup ad appears; a value of 3 makes it appear 50 ms after the third
     * tap.
     */
    private val popupExposeCount = AppConstants.Setting.App.cashTicket.interval
    /**
     * Images for collect progress: index 0 is the empty start and index n is shown after n taps.
     * setCurrentCollectCount refuses values past the last index.
     */
    internal val ticketPieces = intArrayOf(
        R.drawable.avtcb_ir_cash_ticket_part_00, R.drawable.avtcb_ir_cash_ticket_part_01,
        R.drawable.avtcb_ir_cash_ticket_part_02, R.drawable.avtcb_ir_cash_ticket_part_03,
        R.drawable.avtcb_ir_cash_ticket_part_04, R.drawable.avtcb_ir_cash_ticket_part_05,
        R.drawable.avtcb_ir_cash_ticket_part_06, R.drawable.avtcb_ir_cash_ticket_part_07,
        R.drawable.avtcb_ir_cash_ticket_part_08, R.drawable.avtcb_ir_cash_ticket_part_09,
        R.drawable.avtcb_ir_cash_ticket_part_10,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.cash_ticket_acquire_activity)
        findViewById<ImageView>(R.id.avt_cp_ctaa_iv_page_close).setOnClickWithDebounce { exitActivity() }
        // Passes 75, the same number used as each tap animation's duration in actionTicketCollect.
        findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece).setOnClickWithDebounce(75) { actionTicketCollect() }
        findViewById<Button>(R.id.avt_cp_ctaa_button_acquire).setOnClickWithDebounce { requestInterstitialAdvertise() }
        // Worked number: a closeButtonSize of 1.5 gives 24 dp, converted to pixels for both the
        // width and height of the popup close icon.
        val buttonSize = (16 * this.closeButtonSize).getToPX().toInt()
        findViewById<ImageView>(R.id.avt_cp_ctaa_iv_popup_ads_close).run {
            layoutParams = layoutParams.apply {
                this.width = buttonSize
                this.height = buttonSize
            }
            // Closing the popup only hides its container; the ad view stays inside it.
            this.setOnClickWithDebounce { this@CashTicketAcquireActivity.findViewById<RelativeLayout>(R.id.avt_cp_ctaa_ly_popup_ads_container).toVisible(false) }
        }
        this.viewTicketConfig()

        val ticketCondition = AppDataStore.TicketCondition
        // Shows the locally stored count before the early return, so the button is labelled even
        // when the warning dialog ends the screen.
        this.setAcquirableTicketCount(ticketCondition.receivableCount)
        if (this.isAlwaysFinishActivitiesEnabled()) {
            this.actionAlwaysActivityFinished()
            return
        }
        // Refreshes the condition and routes on the fresh count. A positive count starts the
        // opening interstitial; zero or less shows the already-received dialog, which exits on
        // confirm.
        ticketCondition.synchronizationUpdate { acquirableCount ->
            // is ticket can send to server
            if (acquirableCount > 0) {
                this@CashTicketAcquireActivity.requestInterstitialAdvertise()
            } else {
                // is already sent ticket
                this@CashTicketAcquireActivity.actionAlreadyReceived()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The banner and the popup coordinator are paused and resumed together with the activity.
        findViewById<LinearBannerView>(R.id.avt_cp_ctaa_linearBannerView).onPause()
        popupADCoordinator?.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_ctaa_linearBannerView).onResume()
        popupADCoordinator?.onResume()
        // default state
        findViewById<RelativeLayout>(R.id.avt_cp_ctaa_ly_popup_ads_container).toVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The releases run in order inside one try. An exception skips the remaining releases and
        // is only logged.
        try {
            findViewById<LinearBannerView>(R.id.avt_cp_ctaa_linearBannerView).release()
            this.popupADCoordinator?.release()
            this.closeInterstitialADCoordinator?.release()
            // The open coordinator stays unset if the ad flow never started, for example when
            // onCreate returned early after the always-finish warning.
            if (this::openInterstitialADCoordinator.isInitialized) {
                this.openInterstitialADCoordinator.release()
            }
        } catch (e: Exception) {
            LogTracer.e { "CashTicketAcquireActivity -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        // Reacts only to the ticket-condition action, re-reading the stored receivable count and
        // re-labelling the acquire button.
        if (actionName == Flower.ACTION_NAME_TICKET_CONDITION)
            Handler().post {
                this.setAcquirableTicketCount(AppDataStore.TicketCondition.receivableCount)
            }
    }

    /**
     * super is not called, so the back key does nothing; the close icon is the way out, through
     * exitActivity.
     */
    override fun onBackPressed() {
        // cutoff
    }

    // action
    internal fun actionTicketCollectComplete() {
        // Plays a 750 ms squash and double spin on the ticket image. It then switches the tip text
        // to the completed message and shows the acquire button again, whose tap restarts the ad
        // flow.
        AnimatorSet().run {
            this.duration = 750
            this.playTogether(
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece), "scaleX", *floatArrayOf(1f, 0.5f, 1f)),
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece), "scaleY", *floatArrayOf(1f, 0.5f, 1f)),
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece), "rotationY", *floatArrayOf(0f, 720f))
            )
            this.addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animator: Animator) {
                    findViewById<TextView>(R.id.avt_cp_ctaa_tv_cash_ticket_acquire_tips)
                        .setText(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                    findViewById<Button>(R.id.avt_cp_ctaa_button_acquire).toVisible(true)
                }
            })
            this.start()
        }
    }

    private fun actionTicketCollect() {
        // Taps after the round is full are ignored, so the ticket post fires at most once per
        // round.
        if (this.currentCollectCount >= this.totalCollectCount) {
            return
        }
        this.setCurrentCollectCount(this.currentCollectCount + 1)
        // Reads the field after the setter, so tap 1 shows ticketPieces[1].
        findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece).setImageResource(this.ticketPieces[this.currentCollectCount])
        AnimatorSet().run {
            this.duration = 75
            this.interpolator = OvershootInterpolator()
            this.playTogether(
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece), "scaleX", *floatArrayOf(1.2f, 0.8f, 1.2f, 1f)),
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece), "scaleY", *floatArrayOf(1.2f, 0.8f, 1.2f, 1f))
            )
            start()
        }
        // With an interval of 3, taps 3 through 10 all pass the count check. The flag, which
        // showPopupAD sets when it runs, limits the popup to the first of them.
        if (!this.isPopupExposed && this.currentCollectCount >= this.popupExposeCount) {
            Handler(Looper.getMainLooper()).postDelayed({ this.showPopupAD() }, 50)
        }
        // Tap 10 reaches totalCollectCount and sends the ticket request.
        if (this.currentCollectCount >= totalCollectCount) {
            this.requestCashTicketing()
        }
    }

    /**
     * After 500 ms it swaps the loading panel for the collecting panel, hides the acquire button,
     * resets the image to the empty piece and scales it in. The counter and popup flag reset only
     * when the scale-in ends.
     */
    internal fun actionTicketPiecesLoad() {
        Handler().postDelayed({
            findViewById<LinearLayout>(R.id.avt_cp_ctaa_ly_loading_container).toVisible(false)
            findViewById<Button>(R.id.avt_cp_ctaa_button_acquire).toVisible(false)
            findViewById<RelativeLayout>(R.id.avt_cp_ctaa_ly_cash_ticket_acquire).toVisible(true)
            findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece).setImageResource(ticketPieces[0])
            findViewById<TextView>(R.id.avt_cp_ctaa_tv_cash_ticket_acquire_tips).setText(R.string.zenrovel_string_cash_ticket_acquire_collect_tip)
            with(AnimationExtension) {
                findViewById<ImageView>(R.id.avt_cp_ctaa_iv_cash_ticket_piece).scaleIn(
                    interpolator = OvershootInterpolator(), duration = 500,
                    endCallback = {
                        this@CashTicketAcquireActivity.isPopupExposed = false
                        this@CashTicketAcquireActivity.setCurrentCollectCount(0)
                    }
                )
            }
        }, 500)
    }

    /**
     * Reached when an ad fails; the activity finishes once the toast is dismissed.
     */
    internal fun actionAdvertisementInsufficient() {
        this.showToast(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient, onDismiss = {
            this@CashTicketAcquireActivity.finish()
        })
    }

    /**
     * Confirming goes through exitActivity, which finishes directly unless a ticket was acquired
     * in this session.
     */
    private fun actionAlreadyReceived() {
        MessageDialogHelper.confirm(this, R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets) {
            this.exitActivity()
        }.show()
    }

    /**
     * Shown instead of the ad flow when isAlwaysFinishActivitiesEnabled reports true in onCreate;
     * confirming exits.
     */
    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text) {
            this.exitActivity()
        }.show()
    }

    // execute
    private fun requestInterstitialAdvertise() {
        // Shows the loading panel and hides the collecting and popup views while the ads load.
        findViewById<LinearLayout>(R.id.avt_cp_ctaa_ly_loading_container).toVisible(true)
        findViewById<RelativeLayout>(R.id.avt_cp_ctaa_ly_cash_ticket_acquire).toVisible(false)
        findViewById<RelativeLayout>(R.id.avt_cp_ctaa_ly_popup_ads_container).toVisible(false)
        // Each call replaces the previous coordinator, such as when the acquire button is tapped
        // again after a completed round.
        this.openInterstitialADCoordinator = InterstitialADCoordinator(
            activity = this@CashTicketAcquireActivity, placementType = InterstitialADCoordinator.PlacementType.TICKET_OPEN,
            callback = object : IInterstitialADCoordinatorCallback {
                override fun onLoaded() {
                    // The interstitial is not shown here. The popup ad is loaded first, and its
                    // success handler shows the interstitial.
                    this@CashTicketAcquireActivity.requestPopupAdvertise()
                }

                override fun onOpened() {
                }

                override fun onClosed() {
                    // Closing the interstitial starts the collecting stage.
                    this@CashTicketAcquireActivity.actionTicketPiecesLoad()
                }

                override fun ondFailed() {
                    this@CashTicketAcquireActivity.actionAdvertisementInsufficient()
                }
            }
        )
        this.openInterstitialADCoordinator.requestAD()
    }

    /**
     * Loads the popup ad that appears during collecting. On success it stages the ad view and
     * shows the waiting opening interstitial; on failure it ends the screen through the
     * insufficient-ads toast.
     */
    private fun requestPopupAdvertise() {
        this.popupADCoordinator = PopupADCoordinator(
            activity = this@CashTicketAcquireActivity, placementType = PopupADCoordinator.PlacementType.TICKET,
            callback = object : IPopupADCoordinatorCallback {
                override fun oSuccess(adView: View) {
                    // The container stays hidden. The ad view is placed now, so showPopupAD only
                    // has to reveal it.
                    findViewById<RelativeLayout>(R.id.avt_cp_ctaa_ly_popup_ads_container).toVisible(false)
                    findViewById<FrameLayout>(R.id.avt_cp_ctaa_ly_popup_ads_content).run {
                        this.removeAllViews()
                        this.addView(adView)
                        // The interstitial is shown on a later pass of the view's message queue,
                        // after the ad view has been added.
                        post {
                            this@CashTicketAcquireActivity.openInterstitialADCoordinator.showAD { isAdError ->
                                if (!isAdError) {
                                    this@CashTicketAcquireActivity.actionTicketPiecesLoad()
                                }
                            }
                        }
                    }
                }

                override fun onFailure() {
                    this@CashTicketAcquireActivity.actionAdvertisementInsufficient()
                }
            }
        )
        this.popupADCoordinator?.requestAD()
    }

    /**
     * Posts one ticket to the server. Success marks the ticket acquired, plays the completion
     * animation and resyncs both the ticket and the ticket-condition stores. Failure shows the
     * error dialog and then finishes.
     */
    private fun requestCashTicketing() {
        ApiInventory.postTicket(
            "e1af96f44db641a2b718bfb1d558eba4",
            1,
            object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    this@CashTicketAcquireActivity.isTicketAcquired = true
                    this@CashTicketAcquireActivity.actionTicketCollectComplete()
                    AppDataStore.Ticket.synchronization()
                    AppDataStore.TicketCondition.synchronizationUpdate()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(this@CashTicketAcquireActivity) {
                        this@CashTicketAcquireActivity.finish()
                    }
                }
            }
        )
    }

    /**
     * helper
     */
    private fun viewTicketConfig() {
        // period is treated as seconds, and limitCount is the number shown in the condition text.
        val ticketDuration = AppConstants.Setting.App.cashTicket.period
        val ticketLimitNumber = AppConstants.Setting.App.cashTicket.limitCount
        // cash ticket time period
        var remainTimeText = ""
        // Converts the seconds to a clock time counted from midnight. For example, 5400 gives
        // 01:30, so the text is 1 with the hour suffix followed by 30 with the minute suffix.
        // Leftover seconds are dropped, and values past a day wrap around.
        val localTime = LocalTime(0, 0).plusSeconds(ticketDuration)
        // A zero part is skipped, so 1800 seconds yields only the minute part.
        if (localTime.hourOfDay > 0) {
            remainTimeText += localTime.hourOfDay.toString() + "시간"
        }
        if (localTime.minuteOfHour > 0) {
            remainTimeText += localTime.minuteOfHour.toString() + "분"
        }
        // cash ticket condition
        val conditionText = this.getString(R.string.zenrovel_string_cash_ticket_acquire_condition).format(remainTimeText, ticketLimitNumber)
        // view
        findViewById<TextView>(R.id.avt_cp_ctaa_tv_loading_tips).text = conditionText.getToHtml()
        // The same condition text appears in both the loading panel and the collecting panel.
        findViewById<TextView>(R.id.avt_cp_ctaa_tv_cash_ticket_tips).text = conditionText.getToHtml()
        findViewById<TextView>(R.id.avt_cp_ctaa_tv_loading_wait).text = this.getString(R.string.zenrovel_string_cash_ticket_acquire_wait).getToHtml()
    }

    /**
     * Keeps the field and the acquire button in step. The button is enabled only when the count is
     * above zero and is labelled with the count and the limit, for example 2 and 5.
     */
    private fun setAcquirableTicketCount(acquirableTicketCount: Int) {
        this.acquirableTicketCount = acquirableTicketCount
        findViewById<Button>(R.id.avt_cp_ctaa_button_acquire).run {
            this.isEnabled = this@CashTicketAcquireActivity.acquirableTicketCount > 0
            this.text = this@CashTicketAcquireActivity.getString(R.string.zenrovel_string_cash_ticket_acquirable_count)
                .format(this@CashTicketAcquireActivity.acquirableTicketCount, AppConstants.Setting.App.cashTicket.limitCount)
        }
    }

    internal fun setCurrentCollectCount(currentCollectCount: Int) {
        // Values above the last ticketPieces index, 10, are ignored, which keeps the image lookup
        // in actionTicketCollect in range.
        if (currentCollectCount <= ticketPieces.size - 1) {
            this.currentCollectCount = currentCollectCount
        }
    }

    /**
     * Marks the popup as shown, sizes the spacer above it from popupPosition, then reveals the
     * container. If sizing throws, the error is logged and the container still appears.
     */
    private fun showPopupAD() {
        this.isPopupExposed = true
        try {
            findViewById<View>(R.id.avt_cp_ctaa_vw_popup_ads_content_position).run {
                this.layoutParams = this.layoutParams.apply {
                    height = this@CashTicketAcquireActivity.popupPosition.getToPX().toInt()
                }
            }
        } catch (e: Exception) {
            LogTracer.e { "CashTicketAcquireActivity -> showPopupAD -> Exception -> ${e.message}" }
        }
        findViewById<RelativeLayout>(R.id.avt_cp_ctaa_ly_popup_ads_container).toVisible(true)
    }

    /**
     * Without an acquired ticket it finishes at once. Otherwise it loads a closing interstitial
     * behind a loading dialog and finishes when the ad closes or fails, or right after a
     * successful show.
     */
    private fun exitActivity() {
        if (!this.isTicketAcquired) {
            this.finish()

        } else {
            this.closeInterstitialADCoordinator = InterstitialADCoordinator(
                this@CashTicketAcquireActivity,
                placementType = InterstitialADCoordinator.PlacementType.TICKET_CLOSE,
                callback = object : IInterstitialADCoordinatorCallback {
                    override fun onLoaded() {
                        this@CashTicketAcquireActivity.closeInterstitialADCoordinator?.showAD { isAdError ->
                            if (!isAdError) {
                                this@CashTicketAcquireActivity.finish()
                            }
                        }
                    }

                    override fun onOpened() {
                    }

                    override fun onClosed() {
                        this@CashTicketAcquireActivity.finish()
                    }

                    override fun ondFailed() {
                        this@CashTicketAcquireActivity.finish()
                    }
                }
            )
            closeInterstitialADCoordinator?.run {
                loadingDialog.show()
                this.requestAD()
            }
        }
    }

    companion object {

        const val CODE = "00000"

        const val NAME = "CashTicketAcquireActivity"

        /**
         * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP and no transition; close is passed on
         * unchanged to the start extension.
         */
        fun start(activity: Activity, close: Boolean = false) {
            Intent(activity, CashTicketAcquireActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(this, ActivityTransitionType.NONE.value, close)
            }
        }
    }
}
