/*
 * Hosts a bottom-tab dashboard whose content area shows one cached fragment at a time. The
 * companion start launches it with a MainParcel under "parcel:bottom-tab-type". onCreate and
 * onNewIntent read that parcel (or the saved-state copy), remove every fragment and land on the
 * parcel's tab through onSelected. onSelected maps the tab to a fragment name, and
 * transactionFragment creates that fragment once, shows it and hides the rest. Flower events and
 * activity results go to the cached fragments, the linear banner follows the activity lifecycle,
 * and onSaveInstanceState writes the current tab back under the same key.
 */
package com.zenrovel.sdk.cashbutton.ui.common.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyMainContainerActivityBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.inventory.InventoryMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.more.MoreMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.offerwall.OfferWallMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.use.UseCashMainFragment

internal class AvtDashBoardMainActivity : AppBaseActivity<AvtcbLyMainContainerActivityBinding>(), IBottomTabCallback {
    /**
     * Created fragments keyed by the same name used as their fragment tag. eventObserver casts
     * each value to MainBaseFragment. clearFragment empties the map whenever fragments are
     * removed.
     */
    private val fragmentList = hashMapOf<String, Fragment>()
    /**
     * Unknown names give null, so transactionFragment adds nothing. The offerwall fragment reads
     * isClickMainAttendanceBox when it is built, which is why moveToLanding sets that flag before
     * calling onSelected.
     */
    private fun makeFragmentByName(name: String?): Fragment? = when (name) {
        "OfferwallMainFragment" -> OfferWallMainFragment.createInstance(this.isClickMainAttendanceBox)
        "MoreMainFragment" -> MoreMainFragment.createInstance()
        "InventoryMainFragment" -> InventoryMainFragment.createInstance()
        "UseCashMainFragment" -> UseCashMainFragment.createInstance()
        "Feed#FeedMainFragment" -> FeedMainFragment.createInstance()
        else -> null
    }

    /**
     * Stays empty until the first transaction shows a fragment, so onActivityResult forwards
     * nothing before then.
     */
    private var currentFragmentName: String = ""
    var landingType: BottomTabMenuType = BottomTabMenuType.NONE
    var landingAdvertiseID: String? = null
    var isClickMainAttendanceBox: Boolean = false
    var isLandingCheckPermission: Boolean = false
    var isRefreshOfferwallList: Boolean = false

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Each action goes to every cached fragment, whether shown or hidden. ACTION_NAME_MENU_ON_MARK
     * also marks the bottom tab view first.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            if (available.not()) return
            if (action == FlowerAction.ACTION_NAME_MENU_ON_MARK) {
                binding?.avtCpMcaBottomTabMenuView?.bindTabOnMark()
            }
            fragmentList.forEach {
                (it.value as MainBaseFragment<*>).receiveFlowerObserver(action, extras)
            }
        }
    }

    companion object {
        const val ViewName: String = "AvtDashBoardMainActivity"
        const val ViewCode: String = "00100"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance. If that instance
         * receives the intent instead of being recreated, onNewIntent handles the parcel.
         */
        fun start(activity: Activity, parcel: MainParcel, animated: Boolean = false) {
            LogTracer.e("devtrace") { "AvtDashBoardMainActivity -> start" }
            Intent(activity, AvtDashBoardMainActivity::class.java).apply {
                this.putExtra("parcel:bottom-tab-type", parcel)
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(intent = this, animType = ActivityTransitionType.NONE.value)
            }
        }
    }

    /**
     * Removes every fragment the manager holds, including ones the system restored that were never
     * put in fragmentList.
     */
    private fun clearFragment() {
        try {
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach {
                LogTracer.i { "AvtDashBoardMainActivity -> clearFragment -> removed # $it #" }
                fragmentTransaction.remove(it)
            }
            // Removed at once, so the landing tab that follows is not taken for one still there.
            fragmentTransaction.commitNow()
        } catch (e: Throwable) {
            LogTracer.e { "AvtDashBoardMainActivity -> clearFragment::exception # $e #" }
        }
        // Runs outside the try, so the cache is emptied even when the removal throws.
        fragmentList.clear()
    }

    private fun moveToLanding(parcel: MainParcel) {
        landingAdvertiseID = parcel.advertiseID
        isClickMainAttendanceBox = parcel.isClickMainAttendanceBox
        // The tab view is set to match before onSelected builds the content. landingAdvertiseID is
        // kept so onSaveInstanceState can write it back.
        binding?.avtCpMcaBottomTabMenuView?.setCurrentTab(parcel.bottomTabMenuType)
        landingType = parcel.bottomTabMenuType
        onSelected(parcel.bottomTabMenuType)
    }

    private fun onCreateAfterAction(savedInstanceState: Bundle?) {
        binding?.avtCpMcaLinearBanner?.load()
        binding?.avtCpMcaBottomTabMenuView?.setCallback(
            flowerSystem = this@AvtDashBoardMainActivity,
            callback = this@AvtDashBoardMainActivity
        )
        // Saved state is checked before the intent, because after recreation the intent still
        // holds the launch tab while the bundle holds the tab last shown. The return keeps the
        // intent parcel from overriding it.
        if (savedInstanceState?.getParcelable<MainParcel>("parcel:bottom-tab-type") != null) {
            val parcel = savedInstanceState.getParcelable<MainParcel>("parcel:bottom-tab-type")
            if (parcel != null) {
                // Restored fragments are not in fragmentList, so they are removed here and
                // transactionFragment builds fresh ones.
                clearFragment()
                moveToLanding(parcel)
            }
            return
        }
        val parcel = extraParcel<MainParcel>("parcel:bottom-tab-type")
        if (parcel != null) {
            clearFragment()
            moveToLanding(parcel)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateAfterAction(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Fragments are cleared even when the new intent has no parcel, and in that case no tab is
        // selected afterwards.
        clearFragment()
        val parcel = intent?.extras?.getParcelable<MainParcel>("parcel:bottom-tab-type")
        if (parcel != null) {
            moveToLanding(parcel)
        }
    }

    override fun onResume() {
        super.onResume()
        try { binding?.avtCpMcaLinearBanner?.onResume() } catch (e: Throwable) {
            LogTracer.e { "onResume::error: $e" }
        }
    }

    override fun onPause() {
        super.onPause()
        try { binding?.avtCpMcaLinearBanner?.onPause() } catch (e: Throwable) {
            LogTracer.e { "onPause::error: $e" }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // If the binding or current tab is null, a null parcel is stored and
            // onCreateAfterAction falls back to the intent extra. A null advertise ID is saved as
            // "".
            outState.putParcelable("parcel:bottom-tab-type", binding?.avtCpMcaBottomTabMenuView?.getCurrentTab()?.let{
                MainParcel(bottomTabMenuType = it, advertiseID = this.landingAdvertiseID?:"", isClickMainAttendanceBox = this.isClickMainAttendanceBox)
            })
        } catch (e: Throwable) { LogTracer.e { "AvtDashBoardMainActivity -> onSaveInstanceState::Exception # ${e.message} #" } }
    }

    /**
     * Fragments and the banner are released before super.onDestroy.
     */
    override fun onDestroy() {
        try {
            clearFragment()
            binding?.avtCpMcaLinearBanner?.release()
            AppConstants.Recycle.recursiveRecycle(binding?.root)
        } catch (e: Throwable) {
            LogTracer.e { "onDestroy::error: $e" }
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment named by currentFragmentName receives the result.
        if (available.not()) return
        fragmentList[currentFragmentName]?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Example: selecting OFFERWALL on an empty cache creates and adds the offerwall fragment, then
     * shows it. Selecting MORE next adds the more fragment, shows it and hides offerwall.
     * Selecting OFFERWALL again creates nothing; it shows offerwall and hides more.
     */
    private fun transactionFragment(name: String) {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // only a newly created fragment is added to the container
        if (!fragmentList.containsKey(name)) {
            makeFragmentByName(name)?.let { target ->
                fragmentList[name] = target
                // The add is skipped when the manager already has a fragment with this tag. The
                // new instance is still cached.
                if (supportFragmentManager.findFragmentByTag(name) == null) {
                    fragmentTransaction.add(
                        R.id.avt_cp_mca_ly_content_view, target, name
                    )
                }
            }
        }
        // Every cached fragment is either shown or hidden, so only the named one stays visible and
        // currentFragmentName follows it.
        fragmentList.forEach {
            val key: String = it.key
            val targetFragmentData: Fragment = it.value

            if (key == name) {
                fragmentTransaction.show(targetFragmentData)
                currentFragmentName = key
            } else {
                fragmentTransaction.hide(targetFragmentData)
            }
        }
        // Unlike clearFragment's commitNow, this commit is scheduled, so the show and hide changes
        // apply after the method returns.
        fragmentTransaction.commit()
    }

    override fun onSelected(selectTab: BottomTabMenuType) {
        LogTracer.e { "AvtDashBoardMainActivity -> onSelected -> banner is loaded # ${binding?.avtCpMcaLinearBanner?.isLoaded()} #" }
        // Reloads the banner only when it is already loaded. The first load happens in
        // onCreateAfterAction.
        if (binding?.avtCpMcaLinearBanner?.isLoaded() == true) {
            binding?.avtCpMcaLinearBanner?.load()
        }
        when (selectTab) {
            // NEWS and FEED share the feed fragment. Other types, such as NONE, leave the content
            // unchanged.
            BottomTabMenuType.NEWS,
            BottomTabMenuType.FEED ->{
                transactionFragment("Feed#FeedMainFragment")
            }
            BottomTabMenuType.OFFERWALL ->{
                transactionFragment("OfferwallMainFragment")
            }
            BottomTabMenuType.USE ->{
                transactionFragment("UseCashMainFragment")
            }
            BottomTabMenuType.INVENTORY ->{
                transactionFragment("InventoryMainFragment")
            }
            BottomTabMenuType.MORE ->{
                transactionFragment("MoreMainFragment")
            }
            else->{}
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun feedTotalReward(reward: String) {

    }

    fun actionClose() {
        this@AvtDashBoardMainActivity.finish()
    }
}
