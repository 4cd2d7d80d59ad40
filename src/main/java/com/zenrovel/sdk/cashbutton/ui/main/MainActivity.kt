/*
 * Hosts the bottom-tab main screen. A BottomTabMenuType can come from the tab view callback, the
 * launch extra, a new intent or saved state, and it is mapped to a fragment name.
 * transactionFragment then creates that fragment on first use, adds it to the content container
 * and shows it while hiding the others. fragmentList caches the created fragments by name, and
 * currentFragmentName tracks the visible one, which receives forwarded activity results. The tab
 * and the landing pick and advertise IDs travel in a MainParcel under "parcel:bottom-tab-type",
 * and Flower events are sent to every cached fragment.
 */
package com.zenrovel.sdk.cashbutton.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.feed.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.inventory.InventoryMainFragment
import com.zenrovel.sdk.cashbutton.ui.more.MoreMainFragment
import com.zenrovel.sdk.cashbutton.ui.offerwall.OfferwallMainFragment
import com.zenrovel.sdk.cashbutton.ui.pick.PickMainFragment

class MainActivity : AppBaseActivity(), IBottomTabCallback {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    /**
     * Keyed by the names makeFragmentByName understands; it holds only fragments created by this
     * instance and is emptied by clearFragment.
     */
    private val fragmentList: HashMap<String, Fragment> = hashMapOf()
    /**
     * Stays "" until the first transactionFragment, so onActivityResult finds no fragment and
     * forwards nothing before then.
     */
    private var currentFragmentName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_container_activity)
        findViewById<BottomTabMenuView>(R.id.avt_cp_mca_bottomTabMenuView).setCallback(this)
        // restore the selected tab after recreation, otherwise use the launch extra
        savedInstanceState?.getParcelable<MainParcel>("parcel:bottom-tab-type")?.let { parcel ->
            clearFragment()
            // clearFragment has just removed any fragments the FragmentManager restored, so the
            // tab is rebuilt with fresh instances; the IDs are set before onSelected so they are
            // already in place when the fragment is created.
            landingPickID = parcel.pickID
            landingAdvertiseID = parcel.advertiseID
            findViewById<BottomTabMenuView>(R.id.avt_cp_mca_bottomTabMenuView).setCurrentTab(parcel.bottomTabMenuType)
            onSelected(parcel.bottomTabMenuType)
            // Returning here means a recreated activity does not reapply the tab from the original
            // launch intent.
            return
        }
        extraParcel<MainParcel>("parcel:bottom-tab-type")?.let { parcel ->
            landingPickID = parcel.pickID
            landingAdvertiseID = parcel.advertiseID
            findViewById<BottomTabMenuView>(R.id.avt_cp_mca_bottomTabMenuView).setCurrentTab(parcel.bottomTabMenuType)
            onSelected(parcel.bottomTabMenuType)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // All fragments are removed even when the new intent carries no parcel; in that case no
        // tab fragment is shown until the user selects one.
        clearFragment()
        intent?.extras?.getParcelable<MainParcel>("parcel:bottom-tab-type")?.let { parcel ->
            landingAdvertiseID = parcel.advertiseID
            landingPickID = parcel.pickID
            findViewById<BottomTabMenuView>(R.id.avt_cp_mca_bottomTabMenuView).setCurrentTab(parcel.bottomTabMenuType)
            onSelected(parcel.bottomTabMenuType)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If building or storing the parcel throws, the error is only logged, and the next
        // onCreate falls back to the launch extra.
        try {
            val parcel = MainParcel(
                findViewById<BottomTabMenuView>(R.id.avt_cp_mca_bottomTabMenuView).getCurrentTab(),
                landingAdvertiseID ?: "",
                landingPickID ?: ""
            )
            outState.putParcelable("parcel:bottom-tab-type", parcel)
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onSaveInstanceState -> Exception -> ${e.message}" }
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_mca_linear_banner).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_mca_linear_banner).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<LinearBannerView>(R.id.avt_cp_mca_linear_banner).release()
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        if (actionName == Flower.ACTION_NAME_MENU_ON_MARK) {
            // Posting to the main looper keeps the tab view update on the UI thread whichever
            // thread delivers the event, and runs it after the current message.
            Handler(Looper.getMainLooper()).post {
                findViewById<BottomTabMenuView>(R.id.avt_cp_mca_bottomTabMenuView).bindTabOnMark()
            }
        }
        // Every cached fragment receives every action, hidden ones included, and each is cast to
        // MainBaseFragment.
        fragmentList.onEach { value ->
            (value.value as MainBaseFragment).onReceiveEvent(actionName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the currently visible tab's fragment receives the result.
        fragmentList[currentFragmentName]?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each listed tab maps to a name makeFragmentByName recognises; any other type leaves the
     * current fragment as it is.
     */
    override fun onSelected(selectTab: BottomTabMenuType) {
        when (selectTab) {
            BottomTabMenuType.OFFERWALL -> transactionFragment("OfferwallMainFragment")
            BottomTabMenuType.NEWS -> transactionFragment("FeedMainFragment")
            BottomTabMenuType.PICK -> transactionFragment("PickMainFragment")
            BottomTabMenuType.INVENTORY -> transactionFragment("InventoryMainFragment")
            BottomTabMenuType.MORE -> transactionFragment("MoreMainFragment")
            else -> {}
        }
    }

    /**
     * Filled from the incoming MainParcel before a tab is shown and written back in
     * onSaveInstanceState; the fragments can read them through parentActivity.
     */
    var landingPickID: String? = null
    var landingAdvertiseID: String? = null

    fun actionClose() {
        finish()
    }

    /**
     * Only a FeedMainFragment that is already cached receives the reward; if the feed tab has not
     * been created yet, nothing happens.
     */
    fun feedTotalReward(reward: String) {
        fragmentList.onEach {
            if (it.value is FeedMainFragment) {
                (it.value as FeedMainFragment).feedTotalReward(reward)
            }
        }
    }

    /**
     * Removes every fragment the manager holds, not only those in fragmentList; an exception is
     * only logged, and the cache is cleared regardless, so the next selection creates new
     * instances.
     */
    private fun clearFragment() {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach { it ->
                LogTracer.i { "$NAME -> clearFragment -> removed($it)" }
                transaction.remove(it)
            }
            transaction.commit()
        } catch (e: Exception) {
            LogTracer.i { "$NAME -> clearFragment -> Exception -> { ${e.message}" }
        }
        fragmentList.clear()
    }

    // shows the named fragment (creating it on first use) and hides all others
    private fun transactionFragment(fragmentName: String) {
        val transactions = supportFragmentManager.beginTransaction()
        // For example, selecting PICK first creates, caches and adds PickMainFragment. Selecting
        // NEWS then adds FeedMainFragment, shows it and hides PickMainFragment. Selecting PICK
        // again reuses the cached instance without another add.
        if (!fragmentList.containsKey(fragmentName)) {
            makeFragmentByName(fragmentName)?.let { fragment ->
                fragmentList[fragmentName] = fragment
                supportFragmentManager.findFragmentByTag(fragmentName) ?: run {
                    transactions.add(R.id.avt_cp_mca_ly_content_view, fragment)
                }
            }
        }
        // Switching with show and hide keeps each fragment's views and state between tab switches
        // instead of replacing them.
        fragmentList.onEach { (key, value) ->
            if (key == fragmentName) {
                transactions.show(value)
                currentFragmentName = key
            } else {
                transactions.hide(value)
            }
        }
        transactions.commit()
    }

    /**
     * Returns a new instance for each known name and null for any other name.
     */
    private fun makeFragmentByName(fragmentName: String): Fragment? {
        return when (fragmentName) {
            "PickMainFragment" -> PickMainFragment.createInstance()
            "OfferwallMainFragment" -> OfferwallMainFragment.createInstance()
            "FeedMainFragment" -> FeedMainFragment.createInstance()
            "MoreMainFragment" -> MoreMainFragment.createInstance()
            "InventoryMainFragment" -> InventoryMainFragment.createInstance()
            else -> null
        }
    }

    companion object {
        const val CODE: String = "00100"
        const val NAME: String = "MainActivity"
        /**
         * clearAble is passed through as the third start argument, where LicenseActivity always
         * passes false.
         */
        fun start(
            activity: Activity,
            parcel: MainParcel,
            clearAble: Boolean = false
        ) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                // Stored under the same key that onCreate and onNewIntent read.
                this.putExtra("parcel:bottom-tab-type", parcel)
                // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
                // closed, and the intent reaches that instance or a recreated one.
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, clearAble)
        }
    }
}
