/*
 * Hosts the offer wall main screen, which has a row of tab buttons built from the synchronized tab
 * list, a ViewPager of OfferWallListFragment pages, an external offer wall button and an
 * attendance box button. Setup starts in onCompleteViewBinding, which creates the pager adapter,
 * waits for AppDataStore.OfferwallTab.synchronization, then builds the tabs and the pager and
 * calls requestOfferWalls. The fetched ResOfferWallList is cached in the inner adapter, which
 * filters it per tab through makeOfferwallList and pushes the result into the page fragment
 * matching currentPagePosition. Broadcast actions, activity results and hidden-state changes all
 * feed back into that same adapter to refresh or refetch, and the network and synchronization
 * callbacks check available before touching views.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResExternal
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallActionParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.getFillPointIconDrawable
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceBoxPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyOfferwallMainFragmentBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment

class OfferWallMainFragment : MainBaseFragment<AvtcbLyOfferwallMainFragmentBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "OfferwallMainFragment"

        /**
         * Held on the companion, so it is shared by every instance rather than kept per fragment;
         * createInstance writes it and showAttendanceBoxDialog clears it, so a later
         * onCompleteViewBinding does not reopen the popup.
         */
        private var isClickMainAttendanceBox = false
        /**
         * The flag is written to the shared companion field, not to the new instance, before the
         * fragment is returned.
         */
        fun createInstance(isClickMainAttendanceBox: Boolean) = OfferWallMainFragment().apply {
            OfferWallMainFragment.isClickMainAttendanceBox = isClickMainAttendanceBox
        }
    }

    /**
     * Index of the page last reported by onPageSelected; the adapter uses it to pick both the page
     * fragment and the tab entry to filter by, and it starts at 0 to match setTabBackground(0) in
     * initOfferWallList.
     */
    private var currentPagePosition = 0
    /**
     * Tab buttons in the same order as tabList, so an index here is both a pager position and a
     * tab index; setTabBackground indexes it directly.
     */
    private var sectionButtonList = arrayListOf<Button>()
    /**
     * Set in onCreate from the parent activity's landingAdvertiseID; it holds either null or a
     * non-empty ID.
     */
    var advertiseID: String? = null

    var tabList: List<OfferWallTabEntity> = emptyList()
    /**
     * Created in onCompleteViewBinding; tab button clicks, initViewPager and the request callbacks
     * all read it, so none of them may run before that point.
     */
    lateinit var offerWallListPagerAdapter: OfferWallListPagerAdapter

    /**
     * Builds one tab button for the given pager position and appends it to both sectionButtonList
     * and the tab layout, so the call order fixes the button order.
     */
    private fun addTapButton(context: Context, position: Int, name: String) {
        val themeContext = ContextThemeWrapper(context, R.style.Zenrovel_Widget_Button)
        val tabButton = Button(themeContext).apply {
            val tabButtonHeight = with(PlatformExtension) { 36.toPX.toInt() }
            // Width 0 with weight 1 makes the tabs share the row equally; for example, three tabs
            // each take a third.
            layoutParams = LinearLayout.LayoutParams(0, tabButtonHeight, 1f)
            setPadding(with(PlatformExtension) { 5.toPX.toInt() }, 0, with(PlatformExtension) { 5.toPX.toInt() }, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
            text = name
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.avtcb_color_button_0091ea_99a6b6
                )
            )

            stateListAnimator = null // elevation disabled
            // A click moves the pager with smooth scrolling, and setListNotifyData then refills
            // whichever page currentPagePosition names at that moment.
            setOnClickListener {
                binding?.avtCpOmfVpContent?.setCurrentItem(position, true)
                offerWallListPagerAdapter.setListNotifyData()
            }
        }
        sectionButtonList.add(tabButton)
        binding?.avtCpOmfLyTab?.addView(tabButton)
    }

    /**
     * Requests the external offer wall setting when the stored preference already enables it or
     * the account has levelled up; otherwise nothing is requested.
     */
    private fun checkExternalOfferwall() {
        if (PrefRepository.OfferWall.useExternal) { // 외부 오퍼월 사용
            LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall PrefRepository.Offerwall.useExternal -> ${PrefRepository.OfferWall.useExternal}" }
            this.requestExternal()
        } else if (PrefRepository.Account.userLevelUp) { // 유저 레벨 업
            LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall -> PrefRepository.Account.userLevelUp -> ${PrefRepository.Account.userLevelUp}" }
            this.requestExternal()
        }
    }

    /**
     * Runs once the tab list is synchronized. An empty tab list or an unavailable fragment shows
     * the common error dialog, whose confirm finishes the parent activity, and returns before any
     * tab, pager or request is set up.
     */
    private fun initOfferWallList() {
        LogTracer.i {
            """
            OfferwallMainFragment -> initOfferWallList -> {
                getAvailable: $available,
                tabList.size: ${tabList.size}
            }
        """.trimIndent()
        }
        if (tabList.isEmpty() || available.not()) {
            weakParentActivity?.get()?.let {
                MessageDialogHelper.confirm(it, R.string.zenrovel_string_message_error_common) { it.finish() }.show()
            }
            return
        }
        tabList.forEachIndexed { index, it ->
            weakActivity?.get()?.let { context ->
                addTapButton(context, index, it.tabName)
            }
        }
        // Tab 0 is styled as selected to match the pager's initial page and the initial
        // currentPagePosition.
        setTabBackground(0)

        // The pager is attached after the buttons exist, because its onPageSelected restyles them
        // through setTabBackground.
        this.initViewPager()

        this.requestOfferWalls()
    }

    /**
     * Swiping is off by default, so pages change only through the tab buttons calling
     * setCurrentItem.
     */
    private fun initViewPager(isSwipeable: Boolean = false) {
        binding?.apply {
            avtCpOmfVpContent.adapter = offerWallListPagerAdapter
            // One less than the tab count lets every page other than the current one stay alive
            // offscreen; for example, four tabs give a limit of 3.
            avtCpOmfVpContent.offscreenPageLimit = tabList.size - 1
            avtCpOmfVpContent.setSwipePagingEnabled(isSwipeable)
            avtCpOmfVpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    setTabBackground(position)
                    currentPagePosition = position
                }
            })
        }
    }

    /**
     * Fetches the external offer wall setting; a failure is ignored, leaving the stored
     * preferences and the button unchanged.
     */
    private fun requestExternal() {
        ApiAdvertising.getExternal(object : IEnvelopeCallback<ResExternal> {
            override fun onFailure(failure: EnvelopeFailure) {

            }

            override fun onSuccess(success: ResExternal) {
                if (available.not()) return

                val useExternal = success.useExternal
                // The flag is persisted, so the next checkExternalOfferwall requests again while
                // it stays true or the level-up flag is set.
                PrefRepository.OfferWall.useExternal = useExternal
                LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall -> requestExternal() -> useExternal : $useExternal" }

                // A null dataString keeps the previously stored outList.
                success.dataString?.let {
                    PrefRepository.OfferWall.outList = it
                }

                binding?.apply {
                    // The button is shown or hidden by the fresh flag, and its click reaches the
                    // external page through a broadcast.
                    with(ViewExtension) { avtCpOmfButtonOpenExternalOfferwall.toVisible(useExternal) }
                    avtCpOmfButtonOpenExternalOfferwall.setOnClickListener {
                        FlowerBroadcast.landingExternalPage("page_external_offerwall")
                    }
                }
            }
        })
    }

    /**
     * Gives each tab a rounded-edge or center background depending on where it sits relative to
     * the selected position, then disables only the selected button. For example, with four tabs
     * and position 2, the if-chain sets button 1 to center-unselected, button 2 to center-selected
     * and button 3 to center-unselected; the first loop covers only index 0 with left-unselected,
     * and the second loop starts at 4 and does nothing.
     */
    private fun setTabBackground(position: Int) {
        weakActivity?.get()?.let { context ->
            if (position == 0) { // 첫번째 아이템 선택인 경우 첫번째 왼쪽 모서리, 다음 값은 중간으로 처리
                ViewCompat.setBackground(sectionButtonList[position], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_left_select_tab_background))
                // The size check keeps a single-tab row from indexing past its only button.
                if (sectionButtonList.size > 1) ViewCompat.setBackground(sectionButtonList[position + 1], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_center_unselect_tab_background))
            } else if (position == sectionButtonList.size - 1) { // item size - 1 == 선택된 아이템인 경우 이전 값 중간, 마지막 오른쪽 모서리 값이 처리
                ViewCompat.setBackground(sectionButtonList[position - 1], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_center_unselect_tab_background))
                ViewCompat.setBackground(sectionButtonList[position], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_right_select_tab_background))
            } else { // 이전, 다음, 선택 아이템은 백그라운드 처리
                ViewCompat.setBackground(sectionButtonList[position - 1], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_center_unselect_tab_background))
                ViewCompat.setBackground(sectionButtonList[position], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_center_select_tab_background))
                ViewCompat.setBackground(sectionButtonList[position + 1], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_center_unselect_tab_background))
            }

            // The range 0 until position - 1 is empty for positions 0 and 1, so only positions of
            // 2 and above paint left-side backgrounds here.
            for (i in 0 until position - 1) { // 현재 아이템에서 2개 전의 아이템까지 왼쪽 모서리 처리
                ViewCompat.setBackground(sectionButtonList[i], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_left_unselect_tab_background))
            }

            // For example, with four tabs and position 0, indexes 2 and 3 get right-unselected
            // backgrounds while 0 and 1 keep the ones set above.
            for (i in position + 2 until sectionButtonList.size) { // 현재 아이템에서 2개 다음 아이템부터 오른쪽 모서리 처리
                ViewCompat.setBackground(sectionButtonList[i], ContextCompat.getDrawable(context, R.drawable.avtcb_shp_right_unselect_tab_background))
            }
        }

        // Runs even when the activity reference is gone; with four tabs and position 1, buttons 0,
        // 2 and 3 are enabled and button 1 is disabled.
        for (i in 0 until sectionButtonList.size) {
            sectionButtonList[i].isEnabled = position != i
        }
        binding?.avtCpOmfLyTab?.requestLayout()
    }

    /**
     * Shows the attendance box popup on the parent activity's fragment manager and clears the
     * shared click flag, and it does both only when that manager is reachable.
     */
    private fun showAttendanceBoxDialog() {
        weakParentActivity?.get()?.supportFragmentManager?.run {
            AttendanceBoxPopupDialog().also {
                it.show(this, it.tag)
            }
            isClickMainAttendanceBox = false
        }
    }

    /**
     * Slides the external offer wall button down and the attendance box button sideways over 500
     * ms, each only while it is visible; showBottomButton reverses both.
     */
    fun hideBottomButton() {
        if (available) {
            binding?.avtCpOmfButtonOpenExternalOfferwall?.let { button ->
                if (button.visibility == View.VISIBLE) {
                    AnimatorSet().also { animatorSet ->
                        animatorSet.duration = 500
                        animatorSet.interpolator = AccelerateInterpolator()
                        // translationY animates from the button's current y to the bottom layout's
                        // height, falling back to 0 when the bottom layout is unavailable.
                        animatorSet.playTogether(
                            ObjectAnimator.ofFloat(
                                button,
                                "translationY",
                                button.y,
                                binding?.avtCpOmfLyBottom?.height?.toFloat() ?: 0f
                            )
                        )
                        animatorSet.start()
                    }
                }
            }

            binding?.avtCpOmfBaseAttendanceBoxButton?.let { button ->
                if (button.visibility == View.VISIBLE) {
                    AnimatorSet().also { animatorSet ->
                        animatorSet.duration = 500
                        animatorSet.interpolator = AccelerateInterpolator()
                        // translationX runs from the button's current x to its own width.
                        animatorSet.playTogether(
                            ObjectAnimator.ofFloat(
                                button,
                                "translationX",
                                button.x,
                                button.width.toFloat()
                            )
                        )
                        animatorSet.start()
                    }
                }
            }
        }
    }

    /**
     * Reacts to broadcast actions only while the fragment is available; other actions are ignored.
     */
    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                if (available) {
                    LogTracer.i { "OfferwallMainFragment -> receiveFlowerObserver -> ACTION_NAME_CASH_UPDATE" }
                    binding?.avtCpOmfHeader?.refreshBalance()
                }
            }
            FlowerAction.ACTION_NAME_MENU_ON_MARK -> {
                if (available) {
                    // A failure while refetching is caught and logged, so the broadcast observer
                    // itself does not throw.
                    runCatching {
                        LogTracer.i { "OfferwallMainFragment -> receiveFlowerObserver -> ACTION_NAME_MENU_ON_MARK" }
                        this.requestOfferWalls()
                    }.onFailure {
                        LogTracer.e { "OfferwallMainFragment -> receiveOnMark -> Exception { ${it.message}" }
                    }
                }

            }
            FlowerAction.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE -> {
                if (available) {
                    LogTracer.i { "OfferwallMainFragment -> receiveFlowerObserver -> ACTION_NAME_ATTENDANCE_BOX_AVAILABLE" }
                    binding?.avtCpOmfBaseAttendanceBoxButton?.updateAttendanceBoxAvailable(true)
                }
            }
            else -> Unit
        }
    }

    /**
     * Captures the landing advertise ID before the view exists; an empty string is stored as null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        advertiseID = weakParentActivity?.get()?.let {
            if (it.landingAdvertiseID.isNullOrEmpty().not()) it.landingAdvertiseID else null
        }
    }

    /**
     * When the fragment becomes visible and the parent activity has marked the list stale, the
     * current page is rebuilt from cached data, and the mark is cleared so the refresh runs once.
     * super.onHiddenChanged is reached only when the parent activity reference is present.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        weakParentActivity?.get()?.let { mainActivity ->
            super.onHiddenChanged(hidden)
            if (hidden.not()) {
                if (mainActivity.isRefreshOfferwallList) {
                    offerWallListPagerAdapter.listRefresh()
                    mainActivity.isRefreshOfferwallList = false
                }
            }
        }
    }

    /**
     * The adapter is created first because the synchronization callback and the tab button clicks
     * both reach it.
     */
    override fun onCompleteViewBinding() {
        LogTracer.i { "OfferwallMainFragment -> onCompleteViewBinding()" }
        offerWallListPagerAdapter = OfferWallListPagerAdapter(childFragmentManager)

        binding?.avtCpOmfHeader?.let { header ->
            header.actionClose {
                weakParentActivity?.get()?.actionClose()
            }
        }
        // The tab list arrives through a callback; tabs, pager and the offer wall request are set
        // up only inside it, and only if the fragment is still available.
        AppDataStore.OfferwallTab.synchronization {
            if (available) {
                tabList = AppDataStore.OfferwallTab.tabList

                initOfferWallList()
            }
        }

        checkExternalOfferwall()

        // Opens the attendance popup right away when createInstance was called with true.
        if (isClickMainAttendanceBox) {
            showAttendanceBoxDialog()
        }

        // The action opens the popup only when AppDataStore reports the box available; otherwise a
        // snackbar says it is not available.
        binding?.avtCpOmfBaseAttendanceBoxButton?.action {
            if (AppDataStore.AttendanceBox.isAvailable) {
                showAttendanceBoxDialog()
            } else {
                weakParentActivity?.get()?.let {
                    it.showSnackBar(R.string.zenrovel_string_attendance_box_toast_is_not_available_info_message)
                }
            }
        }

        weakParentActivity?.get()?.let {
            // The filled point icon goes at the start of the external button and the right arrow
            // at its end.
            val fillPointIconDrawable = getFillPointIconDrawable(it, R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.2f)
            val rightArrowDrawable = ContextCompat.getDrawable(it, R.drawable.avtcb_vd_arrow_right_white_3x6)
            binding?.avtCpOmfButtonOpenExternalOfferwall?.setCompoundDrawablesWithIntrinsicBounds(
                fillPointIconDrawable,
                null,
                rightArrowDrawable,
                null
            )
        }

        // The button is marked available on every binding, independent of
        // AppDataStore.AttendanceBox.isAvailable, which is checked only on click.
        binding?.avtCpOmfBaseAttendanceBoxButton?.updateAttendanceBoxAvailable(true)
    }

    /**
     * Handles the offer wall detail result. Canceled results are ignored; a journey type other
     * than NONE updates one item's section in place, while NONE with forceRefresh refetches the
     * list without a random ad.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) return

        if (requestCode == OfferWallViewActivity.REQUEST_CODE && available && data != null) {
            data.extras?.run {
                getParcelable<OfferWallActionParcel>("parcel:offerwall-action-result")?.also {
                    if (it.journeyType != OfferWallJourneyType.NONE) {
                        offerWallListPagerAdapter.changeSection(it.currentPosition, it.journeyType)
                    } else if (it.forceRefresh) {
                        requestOfferWalls(isRetry = false,showRandomAd = false)
                    }
                }
            }
        }
    }

    /**
     * Pausing brings both floating buttons back toward their resting translation.
     */
    override fun onPause() {
        super.onPause()
        showBottomButton()
    }

    /**
     * Each button animates back to translation 0 only when it is visible and its position is
     * nonzero; for example, a button whose x is already 0 is left alone.
     */
    fun showBottomButton() {
        if (available) {
            binding?.avtCpOmfButtonOpenExternalOfferwall?.let { button ->
                if (button.visibility == View.VISIBLE && button.y != 0f) {
                    AnimatorSet().also { animatorSet ->
                        animatorSet.duration = 500
                        animatorSet.interpolator = AccelerateInterpolator()
                        animatorSet.playTogether(ObjectAnimator.ofFloat(button, "translationY", button.y, 0f))
                        animatorSet.start()
                    }
                }
            }

            binding?.avtCpOmfBaseAttendanceBoxButton?.let { button ->
                if (button.visibility == View.VISIBLE && button.x != 0f) {
                    AnimatorSet().also { animatorSet ->
                        animatorSet.duration = 500
                        animatorSet.interpolator = AccelerateInterpolator()
                        animatorSet.playTogether(ObjectAnimator.ofFloat(button, "translationX", button.x, 0f))
                        animatorSet.start()
                    }
                }
            }
        }
    }

    /**
     * Shows the loading dialog and fetches the offer wall list. On failure, the current page is
     * put in ERROR status; on success, callback runs first, then the data goes to the adapter with
     * isRetry passed as mustAdvertiseID.
     */
    fun requestOfferWalls(
        isRetry: Boolean = false,
        showRandomAd: Boolean = true,
        callback: () -> Unit = {}
    ) {
        loadingDialog?.show()
        LogTracer.i { "OfferwallMainFragment -> reqeustOfferWalls -> isRetry: $isRetry" }
        ApiAdvertising.getOfferwalls(object : IEnvelopeCallback<ResOfferWallList> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    this@OfferWallMainFragment.offerWallListPagerAdapter.setListStatus(ComplexListView.ComplexStatus.ERROR)
                    loadingDialog?.dismiss()
                }
            }

            override fun onSuccess(success: ResOfferWallList) {
                if (available) {
					callback()
                    this@OfferWallMainFragment.offerWallListPagerAdapter.setData(isRetry, success)
                    loadingDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Pager adapter over tabList that also caches the last ResOfferWallList and the list currently
     * shown. Page fragments are recorded in fragmentList as getItem creates them, so
     * getCurrentFragment returns null for a page not yet created, and the methods that touch a
     * page then skip it.
     */
    inner class OfferWallListPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var fragmentList = hashMapOf<Int, OfferWallListFragment>()
        private var offerWallData: ResOfferWallList = ResOfferWallList()
        /**
         * The list last pushed to a page; changeSection indexes into it, so it must match what the
         * user saw.
         */
        private var offerWalls: List<OfferWallItemEntity> = mutableListOf()

        override fun getCount() = tabList.size

        override fun getItem(position: Int): Fragment {
            val fragment = OfferWallListFragment.createInstance(position)
            fragmentList[position] = fragment
            return fragment
        }

        private fun getCurrentFragment(): OfferWallListFragment? {
            return fragmentList[currentPagePosition]
        }

        /**
         * Rebuilds the current page from cached data and passes the old item count as deleteCount,
         * captured before the list is replaced. For example, a page showing 5 items that is
         * refreshed to 3 calls refresh with deleteCount 5.
         */
        fun listRefresh(visibleAnimationDelayMillis: Int = 0, force:Boolean = false) {
            if (available) {
                getCurrentFragment()?.let {
                    val deleteCount = it.offerWallAdapter.offerWalls.size
                    offerWalls = offerWallData.makeOfferwallList(tabList[currentPagePosition])
                    it.offerWallAdapter.offerWalls = offerWalls
                    it.offerWallAdapter.refresh(visibleAnimationDelayMillis,force, deleteCount)
                }
            }
        }

        /**
         * Stores the new response, refills the current page, then lets that page's adapter check
         * the advertise ID with mustAdvertiseID.
         */
        fun setData(mustAdvertiseID:Boolean = false, data: ResOfferWallList) {
            if (available) {
                offerWallData = data
                setListNotifyData()

                getCurrentFragment()?.offerWallAdapter?.apply {
                    this.checkAdvertiseID(mustAdvertiseID)
                }
            }
        }

        /**
         * Unlike listRefresh, this notifies the whole data set without passing a delete count or
         * an animation delay.
         */
        fun setListNotifyData() {
            if (available) {
                getCurrentFragment()?.let {
                    offerWalls = offerWallData.makeOfferwallList(tabList[currentPagePosition])
                    it.offerWallAdapter.offerWalls = offerWalls
                    it.offerWallAdapter.notifyDataSetChanged()
                }
            }
        }

        /**
         * Errors while reaching the page's list view are swallowed by runCatching.
         */
        fun setListStatus(status: ComplexListView.ComplexStatus) {
            runCatching {
                if (available) {
                    getCurrentFragment()?.binding?.avtCpOlfWrapList?.status = status
                }
            }
        }

        /**
         * A position outside offerWalls triggers a full refetch instead; for example, with 3
         * items, position 3 gives 2 < 3 and refetches. Otherwise the cached response is updated
         * for that item and the page is rebuilt.
         */
        fun changeSection(position: Int, journeyType: OfferWallJourneyType) {
            if (available) {
                if ((offerWalls.size - 1) < position) {
                    this@OfferWallMainFragment.requestOfferWalls()
                    return
                }
                offerWallData.changeSection(offerWalls[position], journeyType)
                listRefresh()
            }
        }
    }
}
