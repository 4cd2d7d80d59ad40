/*
 * Builds the collapsing header of the cash main menu, which shows the app title, the nickname, the
 * cash balance and a row of menu tabs. The init block reads stored settings and account data once,
 * and then shows the profile and the balance. setData fills the tab row and also wires the cash
 * click and the balance icon. onScrollOffset shrinks and fades the header as a scroll fraction
 * changes. updateProfile and onCashUpdate can be called again later to refresh the text.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtCmMainMenuHeaderBinding
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuTabItem
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity

internal class MainMenuHeaderView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtCmMainMenuHeaderBinding>(context, attrs) {

    /**
     * Measured height of the header layout, captured on the first onScrollOffset call where the
     * layout reports a height other than zero; 0 means not yet measured.
     */
    private var headerHeight: Int = 0

    /**
     * Cached once and then mutated in place on every scroll step before being reassigned to the
     * layout.
     */
    private var headerParams: ViewGroup.LayoutParams? = null

    /**
     * Changes only through setAppName, and only to a non-empty value.
     */
    internal var appName = ""
        private set

    private fun setAppName(newAppName: String) {
        // An empty name hides the TextView and leaves the appName field and the shown text
        // unchanged.
        if (newAppName.isEmpty()) {
            binding?.avtCmMfTvAppName?.visibility = View.GONE
            return
        }
        this.appName = newAppName
        binding?.avtCmMfTvAppName?.text = this.appName
    }

    internal var nickName = ""
        private set

    private fun setNickName(newNickName: String) {
        this.nickName = newNickName
        binding?.avtCmMfTvName?.text = this.nickName
    }

    /**
     * Read back from the TextViews rather than the backing fields, so these return the text
     * currently shown, or empty when binding is null.
     */
    val AppName: String
        get() = binding?.avtCmMfTvAppName?.text?.toString().orEmpty()

    val NickName: String
        get() = binding?.avtCmMfTvName?.text?.toString().orEmpty()

    init {
        binding?.avtCmMfTestMode?.let {
            it.visibility = if (PrefRepository.App.appTestMode) View.VISIBLE else View.GONE
        }
        binding?.avtCmMfIvTitle?.setImageResource(CashButtonConfig.appBarIconResID)

        binding?.avtCmMfIvNameArrow?.let {
            it.visibility = if (CashButtonSetting.useModifyProfile) View.VISIBLE else View.GONE
        }
        binding?.avtCmMfTvAppName?.let {
            it.visibility = if (CashButtonSetting.useModifyProfile) View.VISIBLE else View.GONE
        }
        binding?.avtCmMfTvName?.setOnClickListener {
            if (context !is Activity) {
                return@setOnClickListener
            }
            ProfileActivity.start(
                activity = context as Activity,
                parcel = WindowStyleParcel(
                    WindowStyleType.POPUP
                )
            )
        }
        LogTracer.i { "MainMenuHeaderView -> init" }
        this.updateProfile()
        // The balance is set at once and again after 100 ms, and the delayed write reads
        // PrefRepository at that later moment.
        this.onCashUpdate(PrefRepository.Account.cash)

        binding?.avtCmMfTvCash?.postDelayed(
            {
                binding?.avtCmMfTvCash?.text = PrefRepository.Account.cash.toLocale
            },
            100
        )
    }

    fun onCashUpdate(cash: Int) {
        LogTracer.i { "MainMenuHeaderView -> updateCashBalance $cash" }
        binding?.avtCmMfTvCash?.text = cash.toLocale
    }

    fun onRelease() {
        // Any exception from clearing or recycling the views is swallowed.
        runCatching {
            this.onClearView()
            AppConstants.Recycle.recursiveRecycle(binding?.root)
        }
    }

    /**
     * Starts at 0f, so a first call with offset 0 returns early and leaves the header untouched.
     */
    private var prevOffset = 0f
    fun onScrollOffset(offset: Float, minWidth: Float, maxHeight: Float) {
        // Repeated offsets are skipped so the layout is not reassigned on every identical scroll
        // event.
        if (this.prevOffset == offset) return
        if (this.headerParams == null) {
            this.headerParams = binding?.avtCmMmHeaderLayout?.layoutParams
        }
        // While the layout is still unmeasured, the height stays 0 and this capture is retried on
        // the next call.
        if (this.headerHeight == 0) {
            this.headerHeight = binding?.avtCmMmHeaderLayout?.height ?: 0
        }

        // Offset is treated as a fraction from 0 to 1. Integer division comes first, so with
        // headerHeight 402 and offset 0.5 the shift is (100 × 0.5) = 50 px and the new height is
        // 352. With minWidth 1000 the width becomes 750. At offset 1 the header is half as wide
        // and three quarters as tall.
        val moveY = ((headerHeight / 4) * offset).toInt()
        this.headerParams?.let {
            it.width = (minWidth - ((minWidth / 2) * offset)).toInt() // 배너 넓이 조절

            it.height =
                headerHeight - moveY // 배너 높이 조절
        }
        binding?.avtCmMmHeaderLayout?.translationY =
            (maxHeight - (binding?.avtCmMmHeaderLayout?.height ?: 0)) * offset - moveY / 2
        binding?.avtCmMmHeaderLayout?.layoutParams = headerParams

        binding?.avtCmMfIvTitle?.alpha = offset // 타이틀과 닉네임 알파조절
        binding?.avtCmMfIvTitle?.translationY =
            (maxHeight - (binding?.avtCmMmHeaderLayout?.height ?: 0)) * offset - moveY // 타이틀과 닉네임 위치조절

        // The tabs slide down and fade out while the title fades in, so at offset 0 only the tabs
        // show and at offset 1 only the title shows.
        binding?.avtCmMfLyTabItems?.translationY = maxHeight * 0.55f * offset
        binding?.avtCmMfLyTabItems?.alpha = 1 - offset // 탭 알파조절

        this.prevOffset = offset
    }

    @SuppressLint("ResourceType")
    fun setData(
        tabItems: ArrayList<ResMain.MainMenuItemEntity>,
        callback: () -> Unit = {}
    ) {
        // The container is emptied and hidden right away, and the rebuild is posted so it runs
        // after the pending layout work; fadeIn then shows it again.
        binding?.avtCmMfLyTabItems?.removeAllViews()
        binding?.avtCmMfLyTabItems?.visibility = View.GONE

        binding?.avtCmMfLyTabItems?.post {
            tabItems.forEachIndexed { index, itemEntity ->
                val type = MainMenuTabItem.TabType.from(itemEntity.itemType)
                // Entries that are disabled or whose type maps to NONE are dropped.
                if (itemEntity.use && type !== MainMenuTabItem.TabType.NONE) {
                    LogTracer.i { "MainMenuHeaderView -> addView -> $index, ${type.value} ${itemEntity.use}" }
                    val view = MainMenuTabItem(
                        context = context,
                        tabItemEntity = itemEntity
                    )
                    // The margin test uses the position in the input list, not the count of views
                    // added, so if entry 0 is dropped the first visible tab still gets the left
                    // margin.
                    if (index > 0) {
                        val param = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        param.leftMargin =
                            this.context.resources.getDimension(R.dimen.avt_cm_dimen_main_tab_left_margin).toInt()
                        view.layoutParams = param
                    }
                    binding?.avtCmMfLyTabItems?.addView(view)
                }
            }
            binding?.avtCmMfLyTabItems?.fadeIn()
            callback()

            // The cash click and the icon fill are set up inside the posted block, so they exist
            // only after the first setData call has run.
            binding?.avtCmMfLyCash?.setOnClickListener {
                CashHistoryListActivity.start(this.context as Activity)
            }
            binding?.avtCpChblIvHeaderBalanceIcon?.setFillPointIcon(
                startColorId = R.color.avt_theme_0091EA,
                endColorId = R.color.avt_theme_FFFFFF
            )
        }
    }

    /**
     * Runs with AppInfo as receiver, so the view's own setters need the labelled this.
     */
    fun updateProfile() = AppConstants.Setting.AppInfo.run {
        val isUseNickName = this.isShowNickName
        val currentNickName = PrefRepository.Account.nickname
        var currentAppName = this.name

        LogTracer.i {
            """
            MainMenuHeaderView -> updateProfile {
            |   isShowNickName: $isUseNickName, 
            |   ZenrovelSDK.loginType: ${CashButtonSetting.loginType}, 
            |   currentNickName: $currentNickName, 
            |   currentAppName: $currentAppName
            }
            """.trimIndent()
        }

        if (isUseNickName) {
            // An empty stored nickname is replaced by a fixed label; nothing is shown or changed
            // when isShowNickName is false.
            val newNickName = if (currentNickName.isEmpty()) {
                "가입하기"
            } else {
                currentNickName
            }
            this@MainMenuHeaderView.setNickName(newNickName)
        }

        if (CashButtonSetting.loginType == LoginType.LOGIN_TYPE1) {
            LogTracer.i { "MainMenuHeaderView -> updateProfile { newAppName: ${CashButtonSetting.externalAppData.appName} }" }
            // A missing app name is copied from externalAppData into AppInfo.name, so later calls
            // find it there. If that source is also empty, setAppName hides the title text.
            if (currentAppName.isEmpty()) {
                this.name = CashButtonSetting.externalAppData.appName
                currentAppName = CashButtonSetting.externalAppData.appName
            }
            this@MainMenuHeaderView.setAppName(currentAppName)
        }
    }
}
