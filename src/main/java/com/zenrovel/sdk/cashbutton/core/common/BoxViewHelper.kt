/*
 * Runs the advertising steps around opening a reward box and leaving its screen, choosing each
 * step from settings for the current box type. Opening starts in requestInterstitial: age
 * verification comes first, then an optional interstitial from the open queue, then an optional
 * popup ad from the popup coordinator, and finally the completion animation. When that animation
 * ends, the loaded interstitial is shown, or setBoxViewCallback runs if there is none. Leaving the
 * screen may show an exit interstitial from the second queue before finishing the activity. The
 * host activity must forward onPause, onResume and onDestroy so the queues and coordinator follow
 * its lifecycle.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.animation.Animator
import android.app.Activity
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.boxAnimator.BoxAnimator

/**
 * adQueueType.first builds the queue used when opening the box and adQueueType.second builds the
 * one used on exit. The loading dialog is optional, and every use of it is null-safe.
 */
internal class BoxViewHelper(
    private val activity: Activity,
    private val boxViewType: BoxViewType,
    private val adQueueType: Pair<ADQueueFactory.ADQueueType, ADQueueFactory.ADQueueType>,
    private val popupADPlacementType: PopupADCoordinator.PlacementType,
    private val boxAnimator: BoxAnimator,
    private val loadingDialog: LoadingDialog?,
    private val popupADSuccessCallback: (advertisement: View, showBoxPop: Boolean) -> Unit,
    private val setBoxViewCallback: () -> Unit
) {

    /**
     * The two short tags are appended to failure snackbars so a logged failure shows whether the
     * interstitial or the popup step failed.
     */
    companion object {
        const val NAME = "BoxViewHelper"
        const val MESSAGE_INTERSTITIAL_AD = "(I)"
        const val MESSAGE_POPUP_AD = "(P)"
    }

    /**
     * Each ad source is held so onPause, onResume and onDestroy can reach it; each stays null
     * until its step first runs.
     */
    private var openAdQueue: ADQueue? = null
    private var closeAdQueue: ADQueue? = null

    private var popupADCoordinator: PopupADCoordinator? = null

    //region [ FUNCTION ]
    private fun adOnFailed(errorCode: Int = 0, throwableMessage: String) {
        // 9999: unknown server error
        val errorMessage = if (errorCode == 9999) {
            // Any other code, including the default 0 that popup failures pass, gets the
            // box-specific insufficient-ad text; for example CASH_BOX with code 3 gives the cash
            // box string.
            activity.getString(R.string.zenrovel_string_advertisement_is_unknown_server)
        } else {
            activity.getString(insufficientMessageResID)
        }
        // The tag is added only while LogTracer is available; otherwise the message ends in a
        // trailing space. Dismissing the snackbar finishes the activity.
        val msg = "$errorMessage ${if (LogTracer.available) throwableMessage else ""}"
        activity.showSnackBar(msg, callback = SnackBarExitCallback())
    }

    /**
     * When true, a failed ad step moves on to the next step instead of showing the failure
     * snackbar and exiting.
     */
    private val passNoAD: Boolean
        get() = when (boxViewType) {
            BoxViewType.CASH_BOX -> AppConstants.Setting.CashBox.passNoAD
            BoxViewType.POP_POP_BOX -> AppConstants.Setting.PopPopBox.passNoAD
            BoxViewType.ATTENDANCE_BOX -> AppConstants.Setting.AttendanceBox.passNoAD
        }

    /**
     * Controls both the open-time interstitial and the exit interstitial, although exitActivityAD
     * can force the exit one.
     */
    private val showInterstitial: Boolean
        get() = when (boxViewType) {
            BoxViewType.CASH_BOX -> AppDataStore.CashBox.showInterstitial
            BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.showInterstitial
            BoxViewType.ATTENDANCE_BOX -> AppDataStore.AttendanceBox.showInterstitial
        }

    private val showPopAD: Boolean
        get() = when (boxViewType) {
            BoxViewType.CASH_BOX -> AppDataStore.CashBox.showPopAD
            BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.showPopAD
            BoxViewType.ATTENDANCE_BOX -> AppDataStore.AttendanceBox.showPopAD
        }

    private val insufficientMessageResID: Int
        get() = when (boxViewType) {
            BoxViewType.CASH_BOX -> R.string.zenrovel_string_cash_box_advertisement_is_insufficient
            BoxViewType.POP_POP_BOX -> R.string.zenrovel_string_poppop_box_advertisement_is_insufficient
            BoxViewType.ATTENDANCE_BOX -> R.string.zenrovel_string_attendance_box_advertisement_is_insufficient
        }

    /**
     * The loader decides what happens when the animation ends: it shows the preloaded
     * interstitial, whose onComplete later calls setBoxViewCallback, or, when it is null,
     * setBoxViewCallback runs at once.
     */
    private fun loadingCompleteAnimation(openADLoader: ADLoaderBase?) {
        boxAnimator.loadingCompletedAnimation(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                LogTracer.i { "BoxViewHelper(${boxViewType.name}) -> loadingCompleteAnimation -> onAnimationEnd -> openADLoader?.show()" }
                if (openADLoader != null) {
                    openADLoader.show()
                } else {
                    setBoxViewCallback()
                }
            }
        })
    }

    /**
     * The loader is passed through so a successful or skipped popup still ends by showing the
     * interstitial loaded earlier.
     */
    private fun requestPopupAdvertise(openADLoader: ADLoaderBase? = null) {
        if (showPopAD) {
            LogTracer.i { "BoxViewHelper[POPUP]::request" }
            popupADCoordinator = PopupADCoordinator(activity, popupADPlacementType, object : IPopupADCoordinatorCallback {

                // isBlocked is only logged; it does not change which branch is taken.
                override fun onFailure(isBlocked: Boolean) {
                    if (!passNoAD) {
                        adOnFailed(throwableMessage = MESSAGE_POPUP_AD)
                        LogTracer.i { "BoxViewHelper[POPUP]::onFailure -> adOnFailed { isBlocked: $isBlocked }" }
                    } else {
                        loadingCompleteAnimation(openADLoader)
                        LogTracer.i { "BoxViewHelper[POPUP]::onFailure -> adPass -> loadingCompleteAnimation" }
                    }
                }

                // The success path runs the completion animation and also hands the ad view and
                // showBoxPop to the host.
                override fun onSuccess(advertisement: View, showBoxPop: Boolean) {
                    LogTracer.i { "BoxViewHelper[POPUP]::oSuccess" }
                    loadingCompleteAnimation(openADLoader)
                    popupADSuccessCallback.invoke(advertisement, showBoxPop)
                }
            })
            popupADCoordinator?.requestAD()

        } else {
            LogTracer.i { "BoxViewHelper[POPUP]::request -> loadingCompleteAnimation { showPopAD: false }" }
            loadingCompleteAnimation(openADLoader)
        }
    }

    /**
     * Only confirming the dialog finishes the activity, through exit().
     */
    fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(
            activity,
            R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text,
            ConfirmExitCallback()
        ).show()
    }

    fun checkADNetworkAndADSettings(callback: () -> Unit) {
        // When the ad network app key is empty, settings are synchronized first and the callback
        // runs from the synchronization callback instead of right away.
        if (AppConstants.Setting.Advertise.network.igaWorks.appKey.isNotEmpty()) {
            callback.invoke()
        } else {
            LogTracer.e { "BoxViewHelper -> checkADNetworkAndADSettings -> AppDataStore.AppSettings.synchronization" }
            AppDataStore.AppSettings.synchronization(object : (() -> Unit) {
                override fun invoke() = callback.invoke()
            })
        }
    }

    /**
     * activityExit forces the exit interstitial even when the box settings turn interstitials off.
     */
    fun exitActivityAD(activityExit: Boolean) {
        if (showInterstitial || activityExit) {
            closeAdQueue = ADQueueFactory.createADQueue(activity, adQueueType.second, object : IADQueueCallback {
                override fun onLoaded(loader: ADLoaderBase) {
                    LogTracer.i { "BoxViewHelper[${adQueueType.second.name}] -> exitActivity::onLoaded" }
                    loadingDialog?.dismiss()
                    loader.show()
                }

                override fun onFailed(errorCode: Int) {
                    LogTracer.e { "BoxViewHelper[${adQueueType.second.name}] -> exitActivity::onFailed" }
                    loadingDialog?.dismiss()
                    exit()
                }

                override fun onComplete(isSuccess: Boolean) {
                    LogTracer.i { "BoxViewHelper[${adQueueType.second.name}] -> exitActivity::onComplete" }
                    loadingDialog?.dismiss()
                    exit()
                }

                override fun onOpened() {
                    LogTracer.i { "BoxViewHelper[${adQueueType.second.name}] -> exitActivity::onOpened" }
                    loadingDialog?.dismiss()
                }
            })
            // The dialog is shown before the request, and each queue callback dismisses it, so it
            // covers only the loading time.
            loadingDialog?.show()
            closeAdQueue?.requestAD()
        } else {
            exit()
        }
    }

    /**
     * Dismissing the dialog first keeps it from outliving the finishing activity.
     */
    private fun exit() {
        loadingDialog?.dismiss()
        activity.finish()
    }

    /**
     * References are cleared after release so later lifecycle calls do nothing with released
     * objects.
     */
    fun onDestroy() {
        openAdQueue?.release()
        openAdQueue = null

        closeAdQueue?.release()
        closeAdQueue = null

        popupADCoordinator?.release()
        popupADCoordinator = null

        boxAnimator.clear()
    }

    fun onPause() {
        openAdQueue?.onPause()
        closeAdQueue?.onPause()
        popupADCoordinator?.onPause()
    }

    fun onResume() {
        openAdQueue?.onResume()
        closeAdQueue?.onResume()
        popupADCoordinator?.onResume()
    }
    //endregion

    //region [ Confirm-Exit-Callback ]
    private inner class ConfirmExitCallback : (() -> Unit) {
        /**
         * Runs when the user confirms the always-finish warning.
         */
        override fun invoke() = dismissAndExit()
        private fun dismissAndExit() {
            exit()
        }
    }
    //endregion

    //region [ SnackBar-Show-Callback ]
    private inner class SnackBarExitCallback : (() -> Unit) {
        /**
         * Runs when the failure snackbar ends, so an ad failure always closes the screen.
         */
        override fun invoke() = exitActivity()
        private fun exitActivity() {
            exit()
        }
    }
    //endregion

    fun showToast(rewardText: String) {
        // This method shows nothing itself; it only starts ticket synchronization when the reward
        // text contains that fixed string.
        if (rewardText.contains("\ud2f0\ucf13")) {
            AppDataStore.Ticket.synchronization()
        }
    }

    //region [ AGE-VERIFY ]
    fun requestInterstitial() {
        // Every ad step is chained behind the age check, which reports through the two callbacks
        // below.
        LogTracer.i { "BoxViewHelper (${boxViewType.name}) -> requestInterstitial -> showInterstitial : $showInterstitial" }
        AgeVerifyHelper.ageVerify(
            activity,
            AgeVerifyHelper.Position.BOX,
            AgeVerifiedCallback(),
            AgeVerifyCancelCallback()
        )
    }

    /**
     * A verified result skips both ads: the completion animation runs with no loader, and
     * setBoxViewCallback follows.
     */
    private inner class AgeVerifiedCallback : ((Boolean) -> Unit) {

        override fun invoke(isOWVerified: Boolean) {
            if (isOWVerified) {
                loadingCompleteAnimation(null)
            } else {
                if (showInterstitial) {
                    LogTracer.i { "BoxViewHelper[OPEN-INTERSTITIAL]::createADQueue" }
                    openAdQueue = ADQueueFactory.createADQueue(activity, adQueueType.first, object : IADQueueCallback {
                        override fun onLoaded(loader: ADLoaderBase) {
                            // The popup step runs before the loaded interstitial is shown; the
                            // interstitial appears only after the completion animation ends.
                            requestPopupAdvertise(loader)
                        }

                        override fun onFailed(errorCode: Int) {
                            LogTracer.i { "BoxViewHelper (${boxViewType.name}) -> requestInterstitial -> ondFailed -> passNoAd : $passNoAD" }
                            if (passNoAD) {
                                // With passNoAD on, the popup step still runs but with no loader,
                                // so the flow ends in setBoxViewCallback.
                                requestPopupAdvertise()
                            } else {
                                adOnFailed(errorCode, MESSAGE_INTERSTITIAL_AD)
                            }
                        }

                        override fun onComplete(isSuccess: Boolean) {
                            // Runs whether or not the interstitial succeeded.
                            setBoxViewCallback()
                        }

                        override fun onOpened() = Unit
                    })
                    openAdQueue?.requestAD()
                } else {
                    requestPopupAdvertise()
                }
            }
        }
    }

    private inner class AgeVerifyCancelCallback : (() -> Unit) {
        override fun invoke() {
            // Cancelling age verification finishes the activity directly instead of going through
            // exit().
            activity.finish()
        }
    }
    //endregion

}
