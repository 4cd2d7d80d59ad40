/*
 * Runs a screen where the user earns a cash ticket by watching an interstitial ad. onCreate shows
 * the ticket rules and the stored receivable count. Unless isAlwaysFinishActivitiesEnabled is
 * true, it then refreshes the condition and either requests the opening ad or shows an
 * already-received dialog. Closing the opening ad posts the ticket through CashTicketingCallback,
 * which calls back into actionTicketComplete; a failed ad switches the screen to the
 * insufficient-ad view. Leaving goes through exitActivity, which shows a closing ad and finishes
 * afterwards, while acquirableTicketCount drives the acquire button and is refreshed on flower
 * broadcasts.
 */
package com.zenrovel.sdk.cashbutton.ui.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.interstitial.IInterstitialADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.interstitial.InterstitialADCoordinator
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import n.b.a.o_2

internal class RvTicketAcquireActivity : AppBaseActivity() {

    companion object {

        const val CODE = "00000"
        const val NAME = "RvTicketAcquireActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and clears the
         * activities above it, rather than stacking a second copy. backToMainPage is passed on to
         * the start extension unchanged.
         */
        fun start(activity: Activity, backToMainPage: Boolean = false) {
            val intent = Intent(activity, RvTicketAcquireActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, backToMainPage)
        }
    }

    private val closeButtonSize = AppConstants.Setting.App.popAD.closeButtonSize

    /**
     * Nullable because it is built only when the user leaves; the safe calls here and in onDestroy
     * let it be absent.
     */
    private var closeInterstitialADCoordinator: InterstitialADCoordinator? = null
    /**
     * First assigned in requestInterstitialAdvertise, so onDestroy checks isInitialized before
     * releasing it, since the screen can be destroyed before any ad was requested.
     */
    private lateinit var openInterstitialADCoordinator: InterstitialADCoordinator
    /**
     * Set by CashTicketingCallback when the ticket post succeeds.
     */
    internal var isTicketAcquired: Boolean = false
    /**
     * The setter keeps the acquire button in step with the value. The button is enabled only when
     * the value is above zero and is labelled with the value and the configured limit, so 0 with a
     * limit of 5 gives a disabled button formatted with 0 and 5. It calls findViewById, so it must
     * not be assigned before setContentView.
     */
    private var acquirableTicketCount: Int = 0
        set(value) {
            field = value
            findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).isEnabled = this.acquirableTicketCount > 0
            findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).text = getString(R.string.zenrovel_string_cash_ticket_acquirable_count).format(this.acquirableTicketCount, AppConstants.Setting.App.cashTicket.limitCount)
        }

    private fun exitActivity() {
        // Builds a new coordinator on each call and keeps the loading dialog up until the ad
        // loads, opens, closes or fails. Both closing and failing finish the activity, so leaving
        // never depends on the ad succeeding.
        this.closeInterstitialADCoordinator = InterstitialADCoordinator(activity = this, placementType = InterstitialADCoordinator.PlacementType.RV_TICKET_CLOSE, callback = object : IInterstitialADCoordinatorCallback {
            override fun onLoaded() {
                loadingDialog.dismiss()
                closeInterstitialADCoordinator?.showAD()
            }

            override fun onOpened() {
                loadingDialog.dismiss()
            }

            override fun onClosed() {
                loadingDialog.dismiss()
                this@RvTicketAcquireActivity.finish()
            }

            override fun ondFailed() {
                loadingDialog.dismiss()
                this@RvTicketAcquireActivity.finish()
            }
        })
        loadingDialog.show()
        closeInterstitialADCoordinator?.requestAD()
    }

    private fun viewTicketConfig() {
        val feature = AppConstants.Setting.App
        // period is given in seconds; split it into hours and minutes of a day time
        val hourPeriod = o_2(0, 0).h(feature.rvTicket.period)

        // Stays empty when both parts are zero, and the tip is then formatted with an empty
        // duration.
        var limitTime = ""
        if ((hourPeriod.d()) > 0) {
            limitTime = "${hourPeriod.d()}시간"
        }
        // Appends rather than assigns, so a period with both parts yields hours then minutes, for
        // example 2 and 30 give "2시간30분".
        if ((hourPeriod.f()) > 0) {
            limitTime += "${hourPeriod.f()}분"
        }
        findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket).setImageResource(R.drawable.avtcb_ic_ticket)
        // toHtml runs after format, so markup in the resource string renders together with the
        // inserted values.
        findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_tips).text = getString(R.string.zenrovel_string_cash_ticket_acquire_condition).format(limitTime, feature.rvTicket.limitCount).toHtml
    }

    /**
     * Puts the screen in its waiting state before an ad request by showing the wait text and
     * spinner and setting the ready tip. Re-running viewTicketConfig also resets the ticket image,
     * in case a previous failed attempt swapped it to the off icon.
     */
    private fun actionTicketLoading() {
        findViewById<TextView>(R.id.avt_cp_rtaa_tv_loading_wait).toVisible(true)
        findViewById<ProgressBar>(R.id.avt_cp_rtaa_tv_loading_progress).toVisible(true)
        findViewById<TextView>(R.id.avt_cp_rtaa_tv_loading_wait).text = getString(R.string.zenrovel_string_cash_ticket_acquire_wait).toHtml
        findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips).text = getString(R.string.zenrovel_string_cash_ticket_acquire_ready)

        this.viewTicketConfig()
    }

    /**
     * Plays 750 ms of the ticket image shrinking to half size and back while turning twice around
     * the Y axis. Only when the animation ends does the tip switch to complete, the acquire button
     * show and the spinner hide.
     */
    internal fun actionTicketComplete() {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 750
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket), "scaleX", 1.0f, 0.5f, 1.0f),
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket), "scaleY", 1.0f, 0.5f, 1.0f),
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket), "rotationY", 0.0f, 360.0f * 2)
        )
        animatorSet.addListener(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips).text = getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).toVisible(true)
                findViewById<ProgressBar>(R.id.avt_cp_rtaa_tv_loading_progress).toVisible(false)
            }
        })
        animatorSet.start()
    }

    /**
     * Builds the failure state after the opening ad fails by replacing the rules text and the
     * image. It shows the acquire button again for a retry, which stays enabled only while the
     * count is above zero.
     */
    private fun actionAdvertisementInsufficient() {
        findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_tips).text = getString(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient)
        findViewById<TextView>(R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips).text = getString(R.string.zenrovel_string_cash_ticket_acquire_collect_failed)
        findViewById<ImageView>(R.id.avt_cp_rtaa_iv_cash_ticket).setImageResource(R.drawable.avtcb_ic_ticket_off)
        findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).toVisible(true)
        findViewById<ProgressBar>(R.id.avt_cp_rtaa_tv_loading_progress).toVisible(false)
    }

    private fun actionAlreadyReceived() {
        // Confirming leads into exitActivity, so the closing ad still runs before the screen
        // finishes.
        MessageDialogHelper.confirm(activity = this@RvTicketAcquireActivity, message = R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets, done = { exitActivity() }).show()
    }

    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(activity = this@RvTicketAcquireActivity, message = R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text, done = { exitActivity() }).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rv_ticket_acquire_activity)

        // Each tap restarts the whole flow, from the loading state through the ad to the ticket
        // post.
        findViewById<Button>(R.id.avt_cp_rtaa_button_acquire).setOnClickWithDebounce {
            this.requestInterstitialAdvertise()
        }
        findViewById<ImageView>(R.id.avt_cp_rtaa_iv_page_close).setOnClickListener {
            exitActivity()
        }

        this.viewTicketConfig()
        val rvTicket = AppDataStore.RvTicketCondition
        // Shows the stored count at once; synchronizationUpdate below hands a refreshed count to
        // its lambda.
        this.acquirableTicketCount = rvTicket.receivableCount

        when {
            // When this is true no ad is requested; the user only gets a warning whose confirm
            // leads to exitActivity.
            isAlwaysFinishActivitiesEnabled(this) -> {
                actionAlwaysActivityFinished()
            }

            else -> {
                rvTicket.synchronizationUpdate {
                    // Branches on the refreshed count: 3 requests the opening ad without a tap,
                    // while 0 shows the already-received dialog.
                    when {
                        (it > 0) -> requestInterstitialAdvertise()
                        else -> actionAlreadyReceived()
                    }
                }
            }
        }
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            // Posting to a Handler bound to the current thread's looper updates the count, and
            // with it the button, in a later message rather than during the flower dispatch.
            Flower.ACTION_NAME_RV_TICKET_CONDITION -> Handler().post {
                val rvTicket = AppDataStore.RvTicketCondition
                this.acquirableTicketCount = rvTicket.receivableCount
            }
        }
    }

    private fun requestInterstitialAdvertise() {
        this.actionTicketLoading()
        // Replaces the field with a fresh coordinator each time. A loaded ad is shown, an opened
        // ad hides the wait text while the spinner stays, a closed ad triggers the ticket post and
        // a failure shows the insufficient-ad view.
        this.openInterstitialADCoordinator = InterstitialADCoordinator(activity = this, placementType = InterstitialADCoordinator.PlacementType.RV_TICKET_OPEN, callback = object : IInterstitialADCoordinatorCallback {
            override fun onLoaded() {
                openInterstitialADCoordinator.showAD()
            }

            override fun onOpened() {
                // INVISIBLE keeps the text's layout space so the views around it do not shift.
                findViewById<TextView>(R.id.avt_cp_rtaa_tv_loading_wait).visibility = View.INVISIBLE
            }

            override fun onClosed() {
                // The ticket is posted only after the ad is closed, not when it opens.
                requestCashTicketing()
            }

            override fun ondFailed() {
                actionAdvertisementInsufficient()
            }
        })
        openInterstitialADCoordinator.requestAD()
    }

    private fun requestCashTicketing() {
        ApiInventory.postTicket(inventoryID = "YOUR_TICKET_INVENTORY_ID", inventoryDelay = 2, callback = CashTicketingCallback(this))
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the banner so it follows the screen's lifecycle.
        findViewById<LinearBannerView>(R.id.avt_cp_rtaa_linearBannerView).onPause()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to the banner so it follows the screen's lifecycle.
        findViewById<LinearBannerView>(R.id.avt_cp_rtaa_linearBannerView).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner and both coordinators; any exception is logged with the screen name
        // instead of escaping onDestroy.
        try {
            findViewById<LinearBannerView>(R.id.avt_cp_rtaa_linearBannerView).release()

            closeInterstitialADCoordinator?.release()
            if (this::openInterstitialADCoordinator.isInitialized) {
                openInterstitialADCoordinator.release()
            }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    /**
     * The empty body without a super call makes the back key do nothing. The screen leaves only
     * through the close icon, the dialogs or the callbacks that call finish.
     */
    override fun onBackPressed() {
    }
}
