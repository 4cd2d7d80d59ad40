package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.channeltalk.ChannelTalkWebViewActivity

object CashButtonConfig {
    const val TAG = "CashButtonConfig#Config"

    //region Custom Point Theme

    @JvmStatic
    fun setCustomPointTheme(@DrawableRes pointStrokeResId: Int, @DrawableRes pointFillResId: Int, @DrawableRes pointMarkResId: Int, pointCurrency: String) {
        CashButtonSetting.updatePointThemeCustom(pointStrokeResId, pointFillResId, pointMarkResId, pointCurrency)
    }

    @JvmStatic
    fun setPointMark(@DrawableRes pointMarkResId: Int, pointCurrency: String) {
        // Uses the bundled coin stroke and fill drawables, so only the mark and currency label
        // can be changed here.
        CashButtonSetting.updatePointThemeMark(pointMarkResId, pointCurrency)
    }

    @JvmStatic
    fun setPointTheme(type: PointThemeType) {
        CashButtonSetting.updatePointTheme(type)
    }

    //endregion

    //region CashButton Callback

    var cashButtonCallback: ICashButtonCallback?
        get() = CashButtonSetting.cashButtonCallback
        set(value) = CashButtonSetting.updateCashButtonCallback(value)

    /**
     * Passing null is forwarded as-is, so it replaces any registered release callback.
     */
    var cashButtonReleaseCallback: ICashButtonReleaseCallback?
        get() = CashButtonSetting.cashButtonReleaseCallback
        set(value) = CashButtonSetting.updateCashButtonReleaseCallback(value)

    //endregion

    //region CashButton Channeling Callback

    var cashButtonChannelingCallback: ICashButtonChannelingCallback?
        get() = CashButtonSetting.cashButtonChannelingCallback
        set(value) = CashButtonSetting.updateCashButtonChannelingCallback(value)

    //endregion

    //region CashButton Landing Callback

    var cashButtonLandingCallback: ICashButtonLandingCallback?
        get() = CashButtonSetting.cashButtonLandingCallback
        set(value) = CashButtonSetting.updateLandingCallback(value)

    //endregion

    //region send CashButton Applifying Complete

    @JvmStatic
    fun callExchangeEvent(success: Boolean, customErrorMessage: String = "") {
        // Has no @JvmOverloads, so Java callers must always pass the error message. An empty
        // string is the default.
        CashButtonExchangeConfig.onCompleted(success, customErrorMessage)
    }

    //endregion

    //region CashButton Store Landing Comment

    var cashButtonStoreLandingComment: String?
        get() = CashButtonSetting.cashButtonStoreLandingComment
        set(value) = CashButtonSetting.updateStoreLandingComment(value)

    //endregion

    //region set CashButton Option

    /***
     * * Floating Button 사용 여부 옵션 설정
     */
    @JvmStatic
    @JvmOverloads
    fun setCashButtonOption(allowCashButton: Boolean = true, buttonPositionX: Float = -999f, buttonPositionY: Float = -999f) {
        // The position defaults are forwarded unchanged. CashButtonBehavior decides what they
        // mean.
        CashButtonBehavior.Options.setCashButtonOptions(allowCashButton, buttonPositionX, buttonPositionY)
    }

    @JvmStatic
    val cashButtonState: Boolean
        get() = CashButtonSetting.cashButtonStatus

    @JvmStatic
    val cashButtonUserID: String?
        get() = CashButtonSetting.cashButtonUserID

    //endregion

    //region CashButton Guide Message

    /***
     * SDK 설정 메시지
     *
     * guideTitleBgHex : 배경 색상
     * guideTitleFontHex : 글자 색상
     */
    @JvmStatic
    fun setGuideMessage(guideMessage: String, guideTitleBgHex: String = "#ffffff", guideTitleFontHex: String = "#000000") {
        // Defaults give white background and black title text. Java callers get no defaults
        // because @JvmOverloads is absent.
        CashButtonSetting.updateDashBoardGuideMessage(guideMessage, guideTitleBgHex, guideTitleFontHex)
    }

    //endregion

    //region CashButton Show/Start/Custom Icon

    @JvmStatic
    val useCustomCashButton: Boolean
        get() = CashButtonSetting.useCustomCashButton

    /***
     * 커스텀 팝아이콘 사용 여부 설정
     */
    @JvmStatic
    fun setUseCustomCashButton(useCashButton: Boolean) {
        CashButtonSetting.updateUseCustomCashButton(useCashButton)
    }

    var appBarIconResID: Int
        get() = CashButtonSetting.appBarIconResID
        set(value) = CashButtonSetting.updateAppbarIconResId(value)

    /***
     * CashButton 설정 아이콘 ResID 설정
     */
    @JvmStatic
    fun setPopIconResource(@DrawableRes popIconResID: Int, @DrawableRes popIconStoreResID: Int) {
        CashButtonSetting.updatePopIconResource(popIconResID, popIconStoreResID)
    }

    /***
     * CashButton 노출
     *
     * CashButton 사용 중이면 커스텀 CashButton 사용으로 전환
     */
    @JvmStatic
    fun show(activity: Activity, definer: IButtonCallback) {
        // If the button is already in use, this switches the setting to custom-button mode before
        // launching. The switch persists after this call returns.
        if (CashButtonSetting.isCashButton) {
            CashButtonSetting.updateUseCustomCashButton(true)
        }
        CashButtonBehavior.Launcher.show(activity, definer)
    }

    /**
     * Alias of show, with the same custom-mode side effect.
     */
    @JvmStatic
    fun showCashButton(activity: Activity, definer: IButtonCallback) {
        show(activity, definer)
    }

    /***
     * CashButtonSDK 시작
     *
     * full UI 사용 시 - start(mActivity) 를 통해 CashButtonSDK 작동
     */
    @JvmStatic
    fun start(activity: Activity) {
        // Callbacks are read when start is called. A callback assigned afterwards is not passed to
        // this launch.
        CashButtonBehavior.Launcher.start(activity, cashButtonCallback, cashButtonChannelingCallback)
    }

    /***
     * 소셜 로그인 클릭 리스너
     */
    var onSocialLoginClickListener: View.OnClickListener?
        get() = CashButtonSetting.socialLoginClickListener
        set(value) = CashButtonSetting.updateSocialLoginClickListener(value)

    //endregion

    //region For Haru

    var isHaruWeatherApp: Boolean
        get() = CashButtonSetting.isHaruWeatherApp
        set(value) {
            CashButtonSetting.updateHaruWeatherApp(value)
        }

    /***
     * CashButton Channel 연동 Popup 의 닫기 버튼 노출 여부 설정
     */
    @JvmStatic
    fun setAllowCashButtonChannelingCloseButton(value: Boolean) {
        CashButtonSetting.updateUseCashButtonChannelingCloseButton(value)
    }

    //endregion

    //region CashButton Snooze

    /***
     * CashButton Snooze 팝업 노출하는 method
     */
    @JvmStatic
    fun showCashButtonSnoozePopup(activity: Activity, callback: ICashButtonSnoozeCallback) {
        CashButtonBehavior.Snooze.showCashButtonSnoozePopup(activity, callback)
    }

    /**
     * causedByUser defaults to false in Kotlin only. Java must pass all three arguments.
     */
    @JvmStatic
    fun showSnoozePopup(activity: Activity, causedByUser: Boolean = false, callback: ICashButtonSnoozeCallback) {
        CashButtonBehavior.Snooze.showSnoozePopup(activity, causedByUser, callback)
    }

    /***
     * SDK Snooze 기능 끄기
     */
    @JvmStatic
    fun setCashButtonSnoozeOff() {
        CashButtonBehavior.Snooze.setCashButtonSnoozeOff()
    }

    @JvmStatic
    fun setCashButtonSnoozeOn(periodDays: Int) {
        CashButtonBehavior.Snooze.setCashButtonSnoozeOn(periodDays)
    }

    //endregion

    //region InviteMessage

    @JvmStatic
    fun initInviteInfo(shareMessage: String) {
        CashButtonSetting.updateInviteMessage(shareMessage)
    }

    //endregion

    //region Debug

    /***
     * SDK 디버그 모드 설정
     */
    @JvmStatic
    fun setDebugMode(allow: Boolean) {
        CashButtonSetting.updateAllowDebug(allow)
    }

    //endregion

    //region external app info

    var appData: ZenrovelAppData? = null
        set(value) {
            // A null value is ignored, so the previous app data stays and cannot be cleared
            // through this setter.
            if (value == null) {
                return
            }
            field = value
            CashButtonSetting.updateExternalAppData(value)
        }

    //endregion

    //region contexts

    val appContext: Context?
        get() = CashButtonSetting.appContext

    //endregion

    //region user

    var userData: ZenrovelUserData? = null
        get() = CashButtonSetting.channelingUserProfile
        set(value) {
            // The getter reads CashButtonSetting.channelingUserProfile, not this field, so reads
            // always reflect the setting. Null is forwarded, unlike appData.
            field = value
            CashButtonSetting.updateChannelingProfile(value)
        }

    private val verifiedUserData: Boolean
        get() {
            try {
                // Returns false for null user data, empty user data, or any exception raised while
                // checking.
                val userData = userData ?: return false
                return userData.isNotEmpty()
            } catch (e: Exception) {
                return false
            }
        }

    //endregion

    //region settings

    @JvmStatic
    val sdkType: SDKType?
        get() = CashButtonSetting.sdkLinkType


    //endregion

    //region else
    @JvmStatic
    fun hide(activity: Activity, callback: () -> Unit = {}) {
        // With no floating button on this activity, only an info log is written and the callback
        // is never invoked.
        CashButtonBehavior.hasFloatingButtonView(activity)?.hide(true, callback) ?: LogTracer.i { "$TAG -> hide 'floating button not found'" }
    }

    @JvmStatic
    fun actionSuggestion(activity: Activity) {
        ChannelTalkWebViewActivity.start(activity)
    }
    //endregion
}
