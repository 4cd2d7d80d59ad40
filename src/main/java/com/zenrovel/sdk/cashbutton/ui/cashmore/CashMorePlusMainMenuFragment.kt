/*
 * Builds a scrollable main menu for the cash feature from data synced by AppDataStore and keeps
 * its item views in step with the fragment lifecycle. Once the view is bound,
 * onCompleteViewBinding wires the collapsing header and calls requestMainMenu. A successful sync
 * shows a guide dialog and fills the header tabs, then syncs the dashboard and calls setMainMenu.
 * setMainMenu adds one item at a time, each item's callback moving on to the next, and the last
 * step asks the host activity to set up its cash button. onResume compares the header's profile
 * with the current settings and may restart the app.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtCmMainMenuFragmentBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.google.android.material.appbar.AppBarLayout

class CashMorePlusMainMenuFragment : AppBaseFragment<AvtCmMainMenuFragmentBinding>() {

    private var cashMoreGuideDialog: CashMoreGuideDialog? = null
    /**
     * These four fields are set only by setMainMenu, according to each item's type, and stay null
     * until an item of that type is built; if two items share a type, the later one is kept.
     */
    internal var offerWallView: MainMenuItem? = null
    internal var nativeBannerView: MainMenuItem? = null
    internal var winnerRollingView: MainMenuItem? = null
    internal var rewardCpcBannerView: MainMenuItem? = null
    /**
     * Replaced with AppDataStore's list inside the header's setData callback, before the items are
     * built.
     */
    internal var menuItems = arrayListOf<ResMain.MainMenuItemEntity>()

    private fun onCompletedMainMenu() {
        this.nativeBannerView?.onResume()
        // The call is posted on the scroll view, so it runs only when the binding exists, after
        // 400 ms, and only if the host is a CashMoreMainActivity.
        this.binding?.avtCmmFScrollView?.postDelayed({
            (activity as? CashMoreMainActivity)?.initCashButton()
        }, 400)
    }

    /**
     * On failure, the network error view's retry callback calls this method again, so it can
     * repeat until a sync succeeds; a NullPointerException raised inside is logged and swallowed.
     */
    internal fun requestMainMenu() {
        try {
            AppDataStore.CashMore.synchronization(
                activity = requireActivity(),
                onSuccess = {
                    activity?.let { context ->

                        cashMoreGuideDialog = CashMoreGuideDialog.create(context as AppCompatActivity)
                        cashMoreGuideDialog?.show()

                        binding?.avtCmMfHeader?.setData(tabItems = AppDataStore.CashMore.tabItems) {
                            this.menuItems = AppDataStore.CashMore.menuItems
                            // Clearing the scroll view before rebuilding keeps a repeated sync
                            // from appending a second copy of the menu.
                            binding?.avtCmmFScrollView?.removeAllViews()
                            AppDataStore.DashBoard.synchronization {
                                this.setMainMenu()
                            }
                        }
                    }
                }, onFailure = { failure ->
                    activity?.let { context ->
                        this.binding?.avtCmNetWorkError?.show(
                            activity = context,
                            failureType = failure.failureType
                        ) {
                            this.requestMainMenu()
                        }
                    }
                }
            )
        } catch (npe: NullPointerException) {
            LogTracer.e(NAME) { "requestMainMenu::exception 'binding is null' # ${npe.message} #" }
        }
    }

    private fun restartApp() {
        LogTracer.i(NAME) { "restartApp" }
        // Returns without doing anything when the fragment has no context.
        val packageManager = context?.packageManager ?: return
        val packageName = context?.packageName ?: return

        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        // makeRestartActivityTask builds an intent that clears the task and starts the launch
        // component as its root.
        val restartIntent = Intent.makeRestartActivityTask(launchIntent?.component)
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(restartIntent)
    }

    /**
     * Advances through menuItems by recursion: an unused item is skipped at once, while a used one
     * moves on only from its creation callback, so views are appended in list order. Example:
     * three items with index 1 unused gives 0 built, 1 skipped, 2 built, then position 3 reaches
     * the size and completion runs. An empty list completes at once. A missing activity stops the
     * chain without completing.
     */
    private fun setMainMenu(position: Int = 0) {
        val activity = activity ?: return
        if (position >= menuItems.size) {
            this.onCompletedMainMenu()
            return
        }
        menuItems[position].let { itemEntity ->
            LogTracer.i(NAME) {
                """
                CashMorePlusMainMenuFragment:setMainMenuItem { 
                |   pos: $position, 
                |   size: ${menuItems.size}, 
                |   isUse: ${itemEntity.use}
                }
                """.trimIndent()
            }
            if (itemEntity.use.not()) {
                setMainMenu(position + 1)
            } else {
                MainMenuItem(context = activity, position = position, itemEntity = itemEntity) {
                    this.binding?.avtCmmFScrollView?.addView(it)
                    // Item types other than these four are added to the view but not kept, so they
                    // receive no pause, resume or destroy calls from this fragment.
                    when (itemEntity.itemType) {
                        MainMenuItem.MenuType.BuzzADNative.value -> {
                            nativeBannerView = it
                        }
                        MainMenuItem.MenuType.Offerwalls.value -> {
                            offerWallView = it
                        }
                        MainMenuItem.MenuType.Winner.value -> {
                            winnerRollingView = it
                        }
                        MainMenuItem.MenuType.RewardCpc.value -> {
                            rewardCpcBannerView = it
                        }
                    }
                    setMainMenu(position + 1)
                }
            }
        }
    }

    fun onCashUpdate(cash: Int) {
        this.binding?.avtCmMfHeader?.onCashUpdate(cash)
    }

    override fun onCompleteViewBinding() {
        LogTracer.i(NAME) { "onCompleteViewBinding()" }
        try {
            // Without a context both heights fall back to 0f.
            val appBarHeight = context?.resources?.getDimension(R.dimen.avt_cm_dimen_appbar_height) ?: 0f
            val toolbarHeight = context?.resources?.getDimension(R.dimen.avt_cm_dimen_toolbar_height) ?: 0f
            this.binding?.avtCmMfAppBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val headerWidth = this.binding?.avtCmMfHeader?.width?.toFloat() ?: 0f
                // verticalOffset runs from 0 down to minus the scroll range, so the header gets a
                // fraction from 0 to 1. Example: app bar 200, toolbar 56 gives a range of 144, and
                // an offset of -72 passes 0.5.
                val offsetRange = (appBarHeight - toolbarHeight)
                this.binding?.avtCmMfHeader?.onScrollOffset(
                    offset = -(verticalOffset / offsetRange),
                    minWidth = headerWidth, maxHeight = offsetRange
                )
            })
            // Tapping the header expands the app bar, and tapping the title image collapses it.
            this.binding?.avtCmMfHeader?.setOnClickListener {
                this.binding?.avtCmMfAppBarLayout?.setExpanded(true)
            }

            this.binding?.avtCmMfIvTitle?.apply {
                setOnClickListener { binding?.avtCmMfAppBarLayout?.setExpanded(false) }
                setImageResource(CashButtonConfig.appBarIconResID)
            }
            this.binding?.avtCmMfIvClose?.apply {
                // The close button is visible only when useCashButtonChannelingCloseButton is
                // true; tapping it finishes the host activity.
                visibility = when (CashButtonSetting.useCashButtonChannelingCloseButton) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
                setOnClickListener {
                    activity?.finish()
                }
            }
        } catch (e: Exception) {
            // Any setup failure is only logged, and requestMainMenu below still runs.
            LogTracer.e(NAME) { "onCompleteViewBinding::exception # $e #" }
        }

        this.requestMainMenu()
    }

    override fun onDestroy() {
        LogTracer.i(NAME) { "onDestroy" }
        // Only the dialog, the winner view and the reward CPC view are released here, and then the
        // view tree is passed to recursiveRecycle. Catching Throwable means super.onDestroy is
        // reached even if one of these steps throws.
        try {
            this.cashMoreGuideDialog?.dismiss()
            this.cashMoreGuideDialog = null

            this.winnerRollingView?.onDestroy()
            this.winnerRollingView = null

            this.rewardCpcBannerView?.onDestroy()
            this.rewardCpcBannerView = null

            this.binding?.avtCmMfHeader?.onRelease()

            AppConstants.Recycle.recursiveRecycle(this.binding?.root)
        } catch (e: Throwable) {
            LogTracer.e(NAME) { "onDestroy::exception # ${e.message} #" }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pause is forwarded to the offer wall, native banner and reward CPC views; the winner
        // view gets none.
        this.offerWallView?.onPause()
        this.nativeBannerView?.onPause()
        this.rewardCpcBannerView?.onPause()
    }

    override fun onResume() {
        LogTracer.i(NAME) { "onResume" }
        super.onResume()
        this.offerWallView?.onResume()
        this.nativeBannerView?.onResume()
        this.rewardCpcBannerView?.onResume()
        var needRestart = false
        this.binding?.avtCmMfHeader?.let {
            val currentAppName = AppConstants.Setting.AppInfo.name
            val newAppName = CashButtonSetting.externalAppData.appName
            // an empty configured app name falls back to the external app's name
            val expectedAppName = if (currentAppName.isEmpty()) CashButtonSetting.externalAppData.appName else currentAppName
            // check is true when the header's shown app name or nickname differs from the expected
            // app name or the stored nickname. Example: a header showing nickname "a" while
            // PrefRepository holds "b" gives true.
            val check = (it.appName == expectedAppName && it.nickName == PrefRepository.Account.nickname).not()
            LogTracer.i(NAME) { "onResume { currentAppName: $currentAppName, newAppName: $newAppName, check: $check }" }
            // A restart is requested only under LOGIN_TYPE1 and only when the profile no longer
            // matches.
            if (CashButtonSetting.loginType == LoginType.LOGIN_TYPE1 && check) {
                needRestart = true
            }
        }
        // The header profile is refreshed before any restart, whether or not one happens.
        this.binding?.avtCmMfHeader?.updateProfile()
        if (needRestart) {
            this.restartApp()
        }
    }

    fun updateProfile() {
        this.binding?.avtCmMfHeader?.updateProfile()
    }

    companion object {
        private const val NAME = "CashMorePlusMainMenuFragment"
        /**
         * Returns a new fragment with no arguments.
         */
        fun createInstance(): CashMorePlusMainMenuFragment {
            return CashMorePlusMainMenuFragment()
        }
    }
}
