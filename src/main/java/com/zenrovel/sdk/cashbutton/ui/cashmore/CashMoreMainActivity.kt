/*
 * Hosts the cash-more screen. onCreate inflates the binding, starts advertising-ID retrieval,
 * loads the banner, installs a fresh main menu fragment, prepares an optional ending popup and
 * subscribes to profile and cash update events. The init steps read the activity through
 * weakActivity and most are gated on available, so they only work after onCreate has set
 * weakActivity and binding. Back presses go through cashButtonLayout once initCashButton has
 * created it, ending in the popup or finish(). onDestroy unsubscribes and then releases and nulls
 * the popup, fragments, banner, layout, binding and weak reference.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.ICashButtonBackPressedListener
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.FinishPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashMoreMainActivityBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import java.lang.ref.WeakReference

internal class CashMoreMainActivity : AppRootActivity() {

    /**
     * Set to this in onCreate and cleared in onDestroy; each init method returns early when it is
     * null or cleared, so calling one before onCreate does nothing.
     */
    private var weakActivity: WeakReference<AppRootActivity>? = null
    /**
     * Non-null from onCreate until late in onDestroy; its null state makes available false, which
     * the asynchronous callbacks check before touching the screen.
     */
    private var binding: AvtcbLyCashMoreMainActivityBinding? = null
    private var finishPopupDialog: FinishPopupDialog? = null
    /**
     * Typed as Fragment, so the event handler casts it and skips the update when it is null or of
     * another type.
     */
    private var mainMenuFragment: Fragment? = null

    /**
     * Filled asynchronously by the init callback; while it is null, back presses use the default
     * handling.
     */
    var cashButtonLayout: CashButtonLayout? = null

    /**
     * True only while the activity is not finishing and binding is set. Callbacks that may arrive
     * after onDestroy re-check it, and any exception counts as unavailable and is logged.
     */
    val available: Boolean
        get() = try {
            !isFinishing && binding != null
        } catch (error: Throwable) {
            LogTracer.e { GetAvailableErrorLog(error)() }
            false
        }

    /**
     * Removes every fragment currently attached in a single transaction; a failure is logged at
     * info level and swallowed, so callers continue.
     */
    private fun clearFragment() = runCatching {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.fragments.forEach { remove(it) }
        }.commit()
    }.onFailure { error ->
        LogTracer.i { ClearFragmentErrorLog(error)() }
    }

    /**
     * Clears first, then replaces the container with a new menu fragment; both transactions are
     * committed in that order.
     */
    private fun createNewFragment(): CashMorePlusMainMenuFragment {
        clearFragment()
        val mainMenuFragment = CashMorePlusMainMenuFragment.createInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.avtCmMaLyFragmentContainer, mainMenuFragment)
            .commit()
        return mainMenuFragment
    }

    private fun initEndingPopup() {
        val activity = this.weakActivity?.get() ?: return
        // The popup is created only when the ending placement is not empty; otherwise
        // finishPopupDialog stays null and an accepted back press finishes directly.
        if (activity.isAlive() && available && AppConstants.Setting.Advertise.placement.inApp.endingSSP.isNotEmpty()) {
            finishPopupDialog = FinishPopupDialog(activity, true)
        }
    }

    private fun initMainMenuFragment() {
        val activity = this.weakActivity?.get() ?: return
        if (activity.isAlive() && available) {
            this.mainMenuFragment = createNewFragment()
        }
    }

    private fun initObserveActivity() {
        val activity = this.weakActivity?.get() ?: return
        if (activity.isAlive() && available) {
            // The listener checks available again on each event, because events can arrive after
            // teardown has begun; actions other than the two below are ignored.
            FlowerEventObserver.addObserveActivity(
                activity,
                object : FlowerEventListener {
                    override fun onAction(action: FlowerAction, extras: Bundle) {
                        if (!available) return
                        when (action) {
                            FlowerAction.ACTION_NAME_PROFILE_UPDATE -> {
                                LogTracer.i { ProfileUpdateActionLog() }
                                (mainMenuFragment as? CashMorePlusMainMenuFragment)?.updateProfile()
                            }

                            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                                LogTracer.i { CashUpdateActionLog() }
                                (mainMenuFragment as? CashMorePlusMainMenuFragment)?.onCashUpdate(
                                    PrefRepository.Account.cash
                                )
                            }

                            else -> {}
                        }
                    }
                })
        }
    }

    /**
     * Requires only that the activity is alive, not available; the result callback checks
     * available itself before acting.
     */
    private fun initUserDeviceADID() {
        val activity = this.weakActivity?.get() ?: return

        if (activity.isAlive()) {
            LogTracer.i { AdidCheckStateLog() }
            PlatformDeviceManager.retrieveDeviceADID(activity) { advertisingInfo ->
                LogTracer.i { RetrieveAdidLog(advertisingInfo)() }
                when {
                    // A valid ID with ad tracking allowed can be sent to the server; an invalid ID
                    // or limited tracking falls to the rate-limited dialog below.
                    advertisingInfo.isValid() && advertisingInfo.isLimitAdTrackingEnabled.not() -> {
                        if (available && advertisingInfo.isUpdate) {
                            LogTracer.i { AdidUpdateLog() }
                            PlatformDeviceManager.updateDeviceADID(activity, advertisingInfo.adid) { isSuccess ->
                                if (available) {
                                    LogTracer.i { UpdateAdidResultLog(isSuccess)() }
                                    if (isSuccess && advertisingInfo.isFirstCheck && AppConstants.Setting.AppInfo.useAdidChangePopup) {
                                        LogTracer.i { ShowNewAdidDialogLog() }
                                        PlatformDeviceManager.showLimitAdTrackingChangeNewADIDDialog(activity)
                                    }
                                    // Set after every update callback that arrives while the
                                    // screen is available, whether or not the update succeeded.
                                    PrefRepository.CashButtonAdvertise.isFirstAdidCheck = true
                                }
                            }
                        }
                    }

                    else -> {
                        if (available) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // show the limit-ad-tracking dialog at most once a day
                            if (currentTimeMillis - PrefRepository.CashButtonAdvertise.lastAdidCoolTime < 24L * 60L * 60L * 1000L) {
                                LogTracer.i { RetrieveAdidReturnLog() }
                            } else {
                                LogTracer.i { LimitTrackingLog() }
                                PlatformDeviceManager.showLimitAdTrackingDialog(activity)
                                PrefRepository.CashButtonAdvertise.lastAdidCoolTime = currentTimeMillis
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the screen is unavailable or a layout already exists; the layout is stored
     * only when the callback arrives.
     */
    fun initCashButton() {
        if (available) {
            if (cashButtonLayout != null) {
                return
            }
            LogTracer.i { InitCashButtonLog() }
            weakActivity?.get()?.let { activity ->
                CashButtonLayout.init(
                    activity,
                    object : ICashButtonCallback {
                        // The delivered layout may be null, which keeps back presses on the
                        // default path.
                        override fun onSuccess(layout: CashButtonLayout?) {
                            LogTracer.i { CashButtonInitSuccessLog(layout)() }
                            cashButtonLayout = layout
                        }
                    }
                )
            }
        }
    }

    /**
     * Without a layout, the default back handling runs. With one, the layout decides, and this
     * activity reacts only when it asks for the popup.
     */
    override fun onBackPressed() {
        when (val currentLayout = cashButtonLayout) {
            null -> super.onBackPressed()
            else -> {
                currentLayout.onBackPressed(object : ICashButtonBackPressedListener {
                    override fun onBackPressed(showPopup: Boolean) {
                        if (showPopup) {
                            // finish() runs when the safe-call chain yields null, which includes
                            // the case where no ending popup was created.
                            finishPopupDialog?.show() ?: finish()
                        }
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { OnCreateLog() }
        // weakActivity and binding must be set before the init calls below, which read the first
        // and check the second through available.
        this.weakActivity = WeakReference(this)
        binding = AvtcbLyCashMoreMainActivityBinding.inflate(LayoutInflater.from(this)).apply {
            setContentView(this.root)
        }
        initUserDeviceADID()
        binding?.avtCmmmLinearBanner?.load()
        initMainMenuFragment()
        initEndingPopup()
        initObserveActivity()
    }

    /**
     * Unsubscribes first so no events reach the handler during teardown. Each runCatching swallows
     * its exceptions, so the release callback and super.onDestroy still run.
     */
    override fun onDestroy() {
        runCatching {
            FlowerEventObserver.clearObserveActivity(this)
            finishPopupDialog?.also {
                it.release()
                if (it.isShow()) {
                    it.dismiss()
                }
            }
        }
        CashButtonConfig.cashButtonReleaseCallback?.onCashMoreReleased()
        runCatching {
            clearFragment()
            finishPopupDialog = null
            binding?.also {
                it.avtCmmmLinearBanner?.release()
            }
            binding?.also {
                it.avtCmMaLyFragmentContainer?.also {
                    it.removeAllViews()
                }
            }
            cashButtonLayout?.innerOnDestroy()
            cashButtonLayout = null
            // Reads binding.root, so it must come before binding is set to null.
            AppConstants.Recycle.recursiveRecycle(binding?.root)
            ADNetworkInitializer.unInitialize(CashButtonSetting.appContext)
            binding = null
            weakActivity?.also { it.clear() }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        runCatching {
            cashButtonLayout?.innerOnPause()
            finishPopupDialog?.onPause()
            // Passing 0 for both animations turns off the transition animation when the screen
            // pauses.
            overridePendingTransition(0, 0)
        }.onFailure { error ->
            LogTracer.e { OnPauseErrorLog(error)() }
        }
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            cashButtonLayout?.innerOnResume()
            finishPopupDialog?.onResume()
        }
    }

    companion object {
        const val NAME = "CashMoreMainActivity"
        /**
         * Launches with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task has the
         * activities above it cleared; isRemove and the NONE transition go to the start extension.
         */
        fun start(activity: Activity, isRemove: Boolean = false) {
            WeakReference(activity).get()?.also { axActivity ->
                Intent(activity, CashMoreMainActivity::class.java).also {
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    axActivity.start(it, ActivityTransitionType.NONE.value, isRemove)
                }
            }
        }
    }
}
