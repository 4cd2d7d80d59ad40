/*
 * Shows a screen where the user earns a cash ticket by watching an ad. onCreate wires the buttons
 * and renders the ticket conditions, then, after age verification, syncs the receivable count and
 * either requests the open ad or shows an already-received dialog. requestInterstitialAdvertise
 * builds an ADQueue whose onComplete leads to requestCashTicketing; a successful post sets
 * isTicketAcquired and plays the completion animation. exitActivity reads isTicketAcquired to
 * choose between finishing at once and showing a close ad first. Most steps return early when
 * available is false, so late callbacks change nothing.
 */
package com.zenrovel.sdk.cashbutton.ui.common.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowRvTicketConditionParcel
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRvTicketAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity

import org.joda.time.LocalTime

internal class RvTicketAcquireActivity : AppBaseActivity<AvtcbLyRvTicketAcquireActivityBinding>() {

    companion object {
        internal const val NAME = "RvTicketAcquireActivity"
        internal const val CODE = "00000"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance in the task instead
         * of stacking a second copy; the caller may optionally be finished.
         */
        fun start(activity: Activity, isFinishActivity: Boolean = false) {
            val intent = Intent(activity, RvTicketAcquireActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, isFinishActivity)
        }
    }

    /**
     * Last count passed to setAcquirableTicketCount; the acquire button is enabled only while it
     * is above 0.
     */
    private var acquirableTicketCount: Int = 0
    /**
     * Both queues are kept so onPause, onResume and onDestroy can forward lifecycle calls to them.
     */
    private var openAdQueue: ADQueue? = null
    private var closeAdQueue: ADQueue? = null
    /**
     * Set only after postTicket succeeds; exitActivity uses it to decide whether a close ad runs
     * before finishing.
     */
    private var isTicketAcquired = false

    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                // All three actions share one path, each carrying the same condition parcel.
                FlowerAction.ACTION_NAME_TICKET_QUANTITY,
                FlowerAction.ACTION_NAME_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    if (!available) {
                        return
                    }
                    LogTracer.i {
                        "$activityName -> Flower.TICKET_CONDITION : $action"
                    }
                    val parcel = extras.extraParcel<FlowRvTicketConditionParcel>("parcel:flow-rv-ticket-condition-parcel")
                    // A missing parcel is treated as 0, which disables the acquire button rather
                    // than keeping the old count.
                    val rvCount = parcel?.receivableRvCount ?: 0
                    this@RvTicketAcquireActivity.onTicketUpdate(rvCount)
                }
                else -> {
                    LogTracer.i {
                        "$activityName -> Flower::${action.name}"
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The acquire button restarts the whole ad flow, for example after a failure has made it
        // visible again.
        binding?.avtCpRtaaButtonAcquire?.setOnClickWithDebounce {
            this@RvTicketAcquireActivity.requestInterstitialAdvertise()
        }
        binding?.avtCpRtaaIvPageClose?.setOnClickWithDebounce {
            this@RvTicketAcquireActivity.exitActivity()
        }
        viewTicketConfig()
        // Seeds the label from the cached count, so it shows a value before any sync answers.
        setAcquirableTicketCount(receivableCount = AppDataStore.RvTicketCondition.receivableCount)

        // When isAlwaysFinishActivitiesEnabled returns true, no ad is requested; only a warning
        // dialog appears, and its confirm reaches exitActivity, which just finishes because no
        // ticket has been acquired.
        if (PlatformExtension.isAlwaysFinishActivitiesEnabled(this@RvTicketAcquireActivity)) {
            actionAlwaysActivityFinished()
            return
        }
        AgeVerifyHelper.ageVerify(activity = this@RvTicketAcquireActivity) {
            if (!available) {
                return@ageVerify
            }
            AppDataStore.RvTicketCondition.synchronizationUpdate { receivableCount ->
                if (!available) {
                    return@synchronizationUpdate
                }
                // With a count of 2, the open ad starts without a tap; with 0, the
                // already-received dialog is shown instead.
                if (receivableCount > 0) {
                    requestInterstitialAdvertise()
                } else {
                    actionAlreadyReceived()
                }
            }
            // Runs right after the sync is started; the button becomes visible again only through
            // actionAdvertisementInsufficient or the end of the completion animation.
            binding?.avtCpRtaaButtonAcquire?.toVisible(visible = false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // All three releases share one runCatching, so an exception from an earlier call skips the
        // later ones and is only logged.
        runCatching {
            binding?.avtCpRtaaLinearBannerView?.release()
            openAdQueue?.release()
            closeAdQueue?.release()
        }.onFailure {
            LogTracer.e {
                "$activityName -> onDestroy -> Exception { ${it.message} }"
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Exceptions here are swallowed without logging, unlike in onDestroy.
        runCatching {
            binding?.avtCpRtaaLinearBannerView?.onPause()
            openAdQueue?.onPause()
            closeAdQueue?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            binding?.avtCpRtaaLinearBannerView?.onResume()
            openAdQueue?.onResume()
            closeAdQueue?.onResume()
        }
    }

    // ----------------------------------------
    // overrides
    // ----------------------------------------

    override fun onBackPressed() {
    }

    // ----------------------------------------
    // 동작 처리
    // ----------------------------------------

    private fun exitActivity() {
        // Without an acquired ticket, the screen closes with no close ad.
        if (!isTicketAcquired) {
            finish()
            return
        }
        // Every outcome except onOpened ends with finish, so a failed or finished close ad always
        // leaves the screen.
        val adQueue = ADQueueFactory.createADQueue(this@RvTicketAcquireActivity, ADQueueFactory.ADQueueType.RV_TICKET_CLOSE,
            object : IADQueueCallback {
                override fun onFailed(errorCode: Int) {
                    if (!available) return
                    loadingDialog?.dismiss()
                    finish()
                }

                override fun onLoaded(loader: ADLoaderBase) {
                    if (!available) return
                    loadingDialog?.dismiss()
                    loader.show()
                }

                override fun onOpened() {
                    if (!available) return
                    loadingDialog?.dismiss()
                }

                override fun onComplete(isAwardable: Boolean) {
                    if (!available) return
                    loadingDialog?.dismiss()
                    finish()
                }
            })
        // If available is false at this point, the queue is neither stored nor requested.
        if (!available) {
            return
        }
        // The loading dialog stays up until the queue reports loaded, opened, failed or complete.
        loadingDialog?.show()
        closeAdQueue = adQueue
        adQueue.requestAD()
    }

    private fun onTicketUpdate(ticketCount: Int) {
        if (available) {
            setAcquirableTicketCount(ticketCount)
        }
    }

    /**
     * actionTicketLoading disables the close button first; only onOpened re-enables it, so the
     * user cannot leave while the ad is loading.
     */
    internal fun requestInterstitialAdvertise() {
        this.actionTicketLoading()

        val adQueue = ADQueueFactory.createADQueue(this@RvTicketAcquireActivity, ADQueueFactory.ADQueueType.RV_TICKET_OPEN,
            object : IADQueueCallback {
                override fun onFailed(errorCode: Int) {
                    if (!available) return
                    // A failure switches to the out-of-ads state, and its snackbar finishes the
                    // screen.
                    this@RvTicketAcquireActivity.actionAdvertisementInsufficient(errorCode)
                }

                override fun onLoaded(loader: ADLoaderBase) {
                    if (!available) return
                    loader.show()
                }

                override fun onOpened() {
                    if (!available) return
                    // Once the ad is on screen, the wait text is hidden and closing is allowed
                    // again.
                    binding?.avtCpRtaaTvLoadingWait?.visibility = View.INVISIBLE
                    binding?.avtCpRtaaIvPageClose?.isEnabled = true
                }

                override fun onComplete(isAwardable: Boolean) {
                    if (!available) return
                    // isAwardable decides whether a ticket is posted at all.
                    this@RvTicketAcquireActivity.requestCashTicketing(isAwardable)
                }
            })
        if (!available) {
            return
        }
        openAdQueue = adQueue
        adQueue.requestAD()
    }

    private fun requestCashTicketing(videoCompleted: Boolean) {
        // Only an awardable completion reaches the server call; otherwise the event is just
        // logged.
        if (!videoCompleted) {
            LogTracer.e {
                "$activityName -> requestCashTicketing -> is Not videoCompleted}"
            }
            return
        }
        // Posts the configured cash ticket ID with giveType 2; the outcome arrives through the
        // envelope callback.
        ApiInventory.postTicket(itemID = AppConstants.Setting.Ticket.cashTicketID, giveType = 2, response = object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(response: ResVoid) {
                if (!available) {
                    return
                }
                // The flag is set before the animation, so any exit after this point shows the
                // close ad. Both stores are then re-synced to pick up the new ticket totals.
                isTicketAcquired = true
                this@RvTicketAcquireActivity.actionTicketComplete()
                AppDataStore.Ticket.synchronization()
                AppDataStore.RvTicketCondition.synchronizationUpdate()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (!available) {
                    return
                }
                // The failure dialog needs an AppRootActivity from weakActivity; if there is none,
                // no dialog appears and the screen stays open.
                val activity = weakActivity.get() as? AppRootActivity ?: return
                with(PlatformExtension) {
                    failure.showDialog(activity) {
                        finish()
                    }
                }
            }
        })
    }

    /**
     * The count is stored even when available is false; only the view update is skipped.
     */
    private fun setAcquirableTicketCount(receivableCount: Int) {
        this.acquirableTicketCount = receivableCount
        if (!available) {
            return
        }
        binding?.avtCpRtaaButtonAcquire?.let {
            with(PlatformExtension) {
                // The button is enabled only for counts above 0.
                it.isEnabled = this@RvTicketAcquireActivity.acquirableTicketCount > 0
            }
            // For example, count 2 with a cashTicket limitCount of 5 fills the template with 2 and
            // 5. The limit here comes from cashTicket, while viewTicketConfig uses
            // rvTicket.limitCount.
            it.text = String.format(
                getString(R.string.zenrovel_string_cash_ticket_acquirable_count),
                this@RvTicketAcquireActivity.acquirableTicketCount, AppConstants.Setting.App.cashTicket.limitCount
            )
        }
    }

    private fun viewTicketConfig() {
        if (!available) {
            return
        }

        val app = AppConstants.Setting.App

        // The period is in seconds and is turned into hours and minutes through a midnight-based
        // LocalTime.
        val seconds = app.rvTicket.period
        val tickets = app.rvTicket.limitCount
        // For example, 5400 seconds gives 01:30, so strPeriod becomes "1시간30분". 45 seconds leaves
        // both parts 0 and strPeriod empty. Because LocalTime wraps at midnight, 90000 seconds
        // gives 01:00.
        val localTime = LocalTime(0, 0).plusSeconds(seconds)
        var strPeriod = ""
        if (localTime.hourOfDay > 0) {
            strPeriod = "${localTime.hourOfDay}시간"
        }
        if (localTime.minuteOfHour > 0) {
            strPeriod += "${localTime.minuteOfHour}분"
        }

        binding?.let {
            it.avtCpRtaaIvCashTicket?.setImageResource(R.drawable.avtcb_ir_cash_ticket_part_10)
            it.avtCpRtaaTvCashTicketTips?.let adConfig@{ tv ->
                with(CommonExtension) {
                    // The condition template is filled with the period text and the rvTicket
                    // limit, then rendered as HTML.
                    tv.text = getString(R.string.zenrovel_string_cash_ticket_acquire_condition)
                        .format(strPeriod, tickets).toHtml
                }
            }
        }
    }

    /**
     * 1. 광고가 부족하여 광고가 뜨지 않을 경우
     * 2. 서버에러 9999
     */
    private fun actionAdvertisementInsufficient(errorCode: Int = 0) {
        // The default errorCode of 0 selects the insufficient-ads message below.
        if (!available) {
            return
        }
        binding?.avtCpRtaaTvCashTicketTips?.text = getString(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient)
        binding?.avtCpRtaaTvCashTicketAcquireTips?.text = getString(R.string.zenrovel_string_cash_ticket_acquire_collect_failed)

        binding?.avtCpRtaaIvCashTicket?.setImageResource(R.drawable.avtcb_ic_ticket_off)

        binding?.avtCpRtaaButtonAcquire?.toVisible(visible = true)
        binding?.avtCpRtaaTvLoadingProgress?.toVisible(visible = false)

        // Code 9999 selects the unknown-server string; any other code selects the insufficient-ads
        // string. Dismissing the snackbar finishes the screen.
        showSnackBar(resId = if (errorCode == 9999) {
            R.string.zenrovel_string_advertisement_is_unknown_server
        } else {
            R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient
        }) {
            finish()
        }
    }

    /**
     * 1. 이미 모든 티켓을 받아 더이상 받을 티켓이 없는 경우
     */
    internal fun actionAlreadyReceived() {
        // Unlike most actions, this one does not check available before building the dialog.
        val activity = weakActivity?.get() as? AppRootActivity ?: return
        with(PlatformExtension) {
            // Confirming goes through exitActivity, so a close ad is shown only if a ticket was
            // acquired earlier in this screen.
            MessageDialogHelper.confirm(activity, R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets) {
                exitActivity()
            }.show()
        }
    }

    /**
     * 1. 개발자 옵션일 경우(모든 액티비티 파괴)
     */
    private fun actionAlwaysActivityFinished() {
        val activity = weakActivity?.get() as? AppRootActivity ?: return
        with(PlatformExtension) {
            MessageDialogHelper.confirm(activity, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text) {
                exitActivity()
            }.show()
        }
    }

    private fun actionTicketComplete() {
        if (!available) {
            return
        }

        // scale 1.0 -> 0.5 -> 1.0
        // rotation Y : 0 -> 720
        binding?.avtCpRtaaIvCashTicket?.let { icon ->
            with(PlatformExtension) {
                // Over 750 ms the icon shrinks to half size and back while making two full turns
                // around the Y axis.
                val set = AnimatorSet()
                set.duration = 750L

                val scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.5f, 1f)
                val scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.5f, 1f)
                val rotateY = ObjectAnimator.ofFloat(icon, "rotationY", 0f, 360f * 2)

                set.playTogether(scaleX, scaleY, rotateY)
                set.addListener(object : AnimatorEventCallback() {
                    // When the animation ends, the complete text is shown, the button reappears
                    // and the progress view is hidden.
                    override fun onAnimationEnd(animation: Animator) {
                        if (!available) {
                            return
                        }
                        binding?.avtCpRtaaTvCashTicketAcquireTips?.text = getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                        binding?.avtCpRtaaButtonAcquire?.toVisible(visible = true)
                        binding?.avtCpRtaaTvLoadingProgress?.toVisible(visible = false)
                    }
                })
                set.start()
            }
        }
    }

    private fun actionTicketLoading() {
        if (!available) {
            return
        }
        // The close button stays disabled until the open ad's onOpened re-enables it.
        binding?.avtCpRtaaIvPageClose?.isEnabled = false
        binding?.avtCpRtaaTvLoadingWait?.toVisible(visible = true)
        binding?.avtCpRtaaTvLoadingProgress?.toVisible(visible = true)
        binding?.avtCpRtaaTvCashTicketAcquireTips?.text = getString(R.string.zenrovel_string_cash_ticket_acquire_ready)
        // Re-rendering the config restores the ticket image and tips text that an earlier failure
        // replaced.
        viewTicketConfig()
    }
}
