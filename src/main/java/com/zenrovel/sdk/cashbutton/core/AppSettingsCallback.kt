/*
 * Parses the settings response section by section into typed setting objects and hands each one to
 * its AppConstants or AppDataStore store. onSuccess logs, applies every section through
 * updateSettings, calls Flower and then calls callback. Sections are applied in a fixed order with
 * no rollback. popADSetting is the one shared parser, used for the app popup and for each box's
 * popup.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.entity.settings.ButtonRefreshSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashWithdrawSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.GuideSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.InviteSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RvTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.SlideADSetting
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toLongValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.json.JSONObject

/**
 * Takes the app settings (GET /app/settings) into AppConstants: each section present in the
 * response replaces the stored one, an absent section keeps it. The callback runs on both paths,
 * after the settings are in place.
 */
internal class AppSettingsCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResSettings> {

    /**
     * Nothing is stored on failure; the settings already held stay in effect.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e(message = SettingsFailureLog(failure))
        callback()
    }

    override fun onSuccess(success: ResSettings) {
        LogTracer.i(message = SettingsSuccessLog(success))
        // An exception from any section stops updateSettings at that point: sections applied
        // before it stay, later ones are skipped, and the rest of onSuccess still runs.
        try {
            updateSettings(success)
        } catch (e: Exception) {
            LogTracer.e { "AppDataStore#AppSettings -> synchronization::onSuccess -> Exception { ${e.message} }" }
        }
        // This runs whether or not the update threw, always before callback, with this class's
        // simple name as the argument.
        Flower.configActiveUpdate(AppSettingsCallback::class.java.simpleName)
        callback()
    }

    /**
     * Builds a PopADSetting from json, with each scalar falling back to the matching field of
     * default; a null json returns default itself.
     */
    private fun popADSetting(json: JSONObject?, default: PopADSetting): PopADSetting {
        if (json == null) return default
        val policies = ArrayList<PopADSetting.IntervalPolicy>()
        // intervalPolicy always comes from this response: the list starts empty and is handed to
        // IntervalPolicyParser, so a missing intervalPolicy array yields an empty list, not the
        // policies in default.
        json.toJSONArrayValue("intervalPolicy")?.until(IntervalPolicyParser(policies))
        // position and closeButtonSize are read as strings and parsed to Float, so "0.5" gives
        // 0.5f, and text that does not parse falls back to the value in default.
        return PopADSetting(
            closeDelay = json.toIntValue("closeDelay", default.closeDelay),
            position = json.toStringValue("position", default.position.toString()).toFloatOrNull() ?: default.position,
            interval = json.toIntValue("interval", default.interval),
            bannerCenter = json.toBooleanValue("bannerCenter", default.bannerCenter),
            closeButtonSize = json.toStringValue("closeButtonSize", default.closeButtonSize.toString()).toFloatOrNull()
                ?: default.closeButtonSize,
            intervalPolicy = policies
        )
    }

    private fun updateSettings(settings: ResSettings) {
        // Absent sections reach AppConstants.Setting.App.updateSettings as null; present ones are
        // parsed first.
        AppConstants.Setting.App.updateSettings(
            buttonRefresh = settings.buttonRefresh?.let {
                // Unlike popAD, these sections pass no stored value as a fallback, so every field
                // of a present section is replaced, missing keys included.
                ButtonRefreshSetting(
                    interval = it.toIntValue("interval"),
                    accumulate = it.toIntValue("accumulate"),
                    maximumCash = it.toIntValue("maximumCash"),
                    animationInterval = it.toLongValue("animationInterval")
                )
            },
            slideAD = settings.slideAD?.let {
                SlideADSetting(overCount = it.toIntValue("overCount"), benefitOverCount = it.toIntValue("benefitOverCount"))
            },
            popAD = settings.popAD?.let { popADSetting(it, AppConstants.Setting.App.popAD) },
            invite = settings.invite?.let {
                InviteSetting(dailyLimit = it.toIntValue("dailyLimit"), useInvite = it.toBooleanValue("use"))
            },
            cashWithdraw = settings.cashWithdraw?.let {
                CashWithdrawSetting(
                    exchangeRate = it.toStringValue("exchangeRate").toFloatOrNull() ?: 0f,
                    commission = it.toIntValue("commission"),
                    onetimeLimit = it.toIntValue("onetimeLimit")
                )
            },
            cashTicket = settings.cashTicket?.let {
                CashTicketSetting(
                    period = it.toIntValue("period"),
                    limitCount = it.toIntValue("limitCount"),
                    position = it.toStringValue("position").toFloatOrNull() ?: 0f,
                    interval = it.toIntValue("interval")
                )
            },
            rvTicket = settings.cashRvTicket?.let {
                // rvTicket is read from the cashRvTicket section.
                RvTicketSetting(period = it.toIntValue("period"), limitCount = it.toIntValue("limitCount"))
            }
        )
        // The ticket flag counts as on when use is absent.
        settings.ticket?.let { AppConstants.Setting.Ticket.setUse(it.toBooleanValue("use", true)) }

        // Ad network and placement sections are passed on as raw JSON, without parsing here.
        settings.adNetwork?.let { AppDataStore.AppSettings.setADNetwork(it) }
        settings.adPlacement?.let { AppDataStore.AppSettings.setADPlacement(it) }
        settings.adLoadTimeout?.let {
            // Missing keys fall back to 10000 for interstitial and 2000 for popup.
            AppConstants.Setting.Advertise.updateSettings(
                interstitialADTimeout = it.toLongValue("interstitial", 10000),
                popupADTimeout = it.toLongValue("popup", 2000)
            )
        }

        settings.appInfo?.let {
            // Several flags here fall back to true when absent, and positionExcludeADNetwork falls
            // back to 1.2f when it is missing or not a number.
            AppConstants.Setting.AppInfo.updateSettings(
                name = it.toStringValue("name"),
                sdkType = it.toStringValue("sdkType"),
                initial = it.toStringValue("initial"),
                useCashButtonCashUse = it.toBooleanValue("useCashButtonCashUse", true),
                useUserConsent = it.toBooleanValue("useUserConsent"),
                usePick = it.toBooleanValue("usePick"),
                usePurchase = it.toBooleanValue("usePurchase"),
                useTransfer = it.toBooleanValue("useTransfer"),
                useNaverPay = it.toBooleanValue("useNaverPay"),
                useExcludeADNetwork = it.toBooleanValue("useExcludeADNetwork", true),
                useExcludeBoxADNetwork = it.toBooleanValue("useExcludeBoxADNetwork", true),
                useExcludeTicketADNetwork = it.toBooleanValue("useExcludeTicketADNetwork", true),
                useAdidChangePopup = it.toBooleanValue("useAdidChangePopup", true),
                positionExcludeADNetwork = it.toStringValue("positionExcludeADNetwork").toFloatOrNull() ?: 1.2f,
                storeJson = it.toJSONObjectValue("store"),
                extraJson = it.toJSONObjectValue("extra"),
                emulatorDetectorVersion = it.toStringValue("emulatorDetectorVersion")
            )
        }
        settings.mission?.let {
            // The attendance guide sits two levels down, at guide.attendance; when that object is
            // missing, show is false and dayInterval is 30.
            val guide = it.toJSONObjectValue("guide")?.toJSONObjectValue("attendance")
            AppConstants.Setting.Mission.updateSettings(
                attendance = it.toStringValue("attendance"),
                guideSetting = GuideSetting(
                    GuideSetting.Attendance(
                        show = guide?.toBooleanValue("show") ?: false,
                        dayInterval = guide?.toIntValue("dayInterval", 30) ?: 30
                    )
                )
            )
        }
        settings.cashBox?.let {
            // Each box parses its own popAD with its stored popAD as the fallback, so a box
            // section without a popAD object keeps the popup settings it had.
            AppConstants.Setting.CashBox.updateSettings(
                useCashBox = it.toBooleanValue("use"),
                passNoAD = it.toBooleanValue("passNoAD"),
                popAD = popADSetting(it.toJSONObjectValue("popAD"), AppConstants.Setting.CashBox.popAD)
            )
        }
        settings.poppopBox?.let {
            AppConstants.Setting.PopPopBox.updateSettings(
                cashPopLogo = it.toStringValue("logo", AppConstants.Setting.PopPopBox.cashPopLogo),
                usePopPopBox = it.toBooleanValue("use"),
                passNoAD = it.toBooleanValue("passNoAD"),
                popAD = popADSetting(it.toJSONObjectValue("popAD"), AppConstants.Setting.PopPopBox.popAD)
            )
        }
        settings.attendanceBox?.let {
            AppConstants.Setting.AttendanceBox.updateSettings(
                useAttendanceBox = it.toBooleanValue("use"),
                passNoAD = it.toBooleanValue("passNoAD"),
                popAD = popADSetting(it.toJSONObjectValue("popAD"), AppConstants.Setting.AttendanceBox.popAD)
            )
        }
        settings.notificationBar?.let {
            AppConstants.Setting.NotificationBar.updateSettings(
                use = it.toBooleanValue("use", true),
                showGuidePopUp = it.toBooleanValue("showGuidePopUp", true),
                _s2sTitle = it.toStringValue("s2sTitle")
            )
        }
        settings.channelTalk?.let { AppConstants.Setting.ChannelTalk.updateSettings(use = it.toBooleanValue("use", true)) }
        settings.rewardBanner?.let { AppDataStore.RewardBanner.updateRewardBannerSetting(it) }
        settings.bubbleTip?.let {
            // Missing keys fall back to 30 and 5000L.
            AppConstants.Setting.BubbleTip.updateSettings(
                dayInterval = it.toIntValue("dayInterval", 30),
                closeInterval = it.toLongValue("closeInterval", 5000L)
            )
        }
        settings.news?.let { AppConstants.Setting.NewsPicks.updateSettings(use = it.toBooleanValue("use", true)) }
        settings.snooze?.let { AppConstants.Setting.Snooze.updateSettings(period = it.toLongValue("period")) }
        settings.tutorial?.let { AppConstants.Setting.Tutorial.updateSettings(use = it.toBooleanValue("use", true)) }
        settings.feed?.let {
            // listLimitCount falls back to 10 when absent.
            AppConstants.Setting.Feed.updateSettings(
                listLimitCount = it.toIntValue("listLimitCount", 10),
                useInAppBrowser = it.toBooleanValue("useInAppBrowser")
            )
        }
        // cashScreen is applied last, so it is also the first section lost when an earlier section
        // throws.
        settings.cashScreen?.let { AppConstants.Setting.CashScreen.updateSettings(isDefaultOn = it.toBooleanValue("isDefaultOn")) }
    }
}
