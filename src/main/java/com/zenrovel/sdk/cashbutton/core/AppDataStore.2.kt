package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADPlacementSetting
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAttendanceBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiPopPopBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.support.JSONExtension.map
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.bumptech.glide.Glide
import java.util.LinkedList
import java.util.Queue
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject

internal object AppDataStore {

    private const val SourceName = "AppDataStore"

    object AppSettings {
        private const val NAME = "$SourceName#AppSettings"
        fun synchronization(callback: () -> Unit) {
            ApiApp.getSettings(callback = AppSettingsCallback(callback))
        }

        fun checkAppInfo(callback: () -> Unit) {
            // An empty SDK type is taken to mean settings have not been loaded yet. Only then is a
            // settings request made before callback. Otherwise callback runs at once without a
            // network call.
            if (AppConstants.Setting.AppInfo.getSdkType().isEmpty()) {
                this.synchronization(callback)
            } else {
                callback()
            }
        }

        internal fun setADNetwork(json: JSONObject) {

            val igaworksJson = json.toJSONObjectValue("igaworks")
            val igaworks = if (igaworksJson != null) {
                ADNetworkSetting.IGAWorks(
                    appKey = igaworksJson.toStringValue("appKey"),
                    hashKey = igaworksJson.toStringValue("hashKey")
                )
            } else {
                null
            }

            val manPlusJson = json.toJSONObjectValue("manPlus")
            val manPlus = if (manPlusJson != null) {
                ADNetworkSetting.ManPlus(
                    publisherCode = manPlusJson.toStringValue("publisherCode"),
                    mediaCode = manPlusJson.toStringValue("mediaCode")
                )
            } else {
                null
            }

            val zenvitecJson = json.toJSONObjectValue("zenvitec")
            val zenvitec = if (zenvitecJson != null) {
                // Each Zenvitec unit ID prefers its "new…" key and falls back to the older key only
                // when the new one yields an empty string. "use" counts as true when it is absent.
                ADNetworkSetting.Zenvitec(
                    nativeUnitID = zenvitecJson.toStringValue("newNativeUnitID").ifEmpty { zenvitecJson.toStringValue("nativeUnitID") },
                    feedUnitID = zenvitecJson.toStringValue("newFeedUnitID").ifEmpty { zenvitecJson.toStringValue("feedUnitID") },
                    popupUnitID = zenvitecJson.toStringValue("newPopUnitID").ifEmpty { zenvitecJson.toStringValue("popUnitID") },
                    screenUnitID = zenvitecJson.toStringValue("newScreenUnitID").ifEmpty { zenvitecJson.toStringValue("screenUnitID") },
                    used = zenvitecJson.toBooleanValue("use", true)
                ).apply {
                    // The unit IDs are written to preferences here, while the Zenvitec block is
                    // being built, apart from the updateSettings call below. screenUnitID goes to
                    // CashScreen, and the pop and feed IDs go to BuzzBenefit.
                    PrefRepository.CashScreen.setUnitID(screenUnitID)
                    PrefRepository.BuzzBenefit.setPopUnitID(popupUnitID)
                    PrefRepository.BuzzBenefit.setFeedUnitID(feedUnitID)
                }
            } else {
                null
            }

            // A network block missing from json keeps the currently stored setting instead of
            // being cleared, so a partial response only replaces the networks it contains.
            val newSetting = ADNetworkSetting(
                igaworks = igaworks ?: AppConstants.Setting.Advertise.getNetwork().getIgaWorks(),
                manPlus = manPlus ?: AppConstants.Setting.Advertise.getNetwork().getManPlus(),
                zenvitec = zenvitec ?: AppConstants.Setting.Advertise.getNetwork().getZenvitec()
            )
            AppConstants.Setting.Advertise.updateSettings(newSetting)
        }

        /**
         * Same rule per placement group: a group present in json is rebuilt entirely from its own
         * keys, with no field-by-field merge with the stored group. A group that is absent keeps
         * the stored one.
         */
        internal fun setADPlacement(json: JSONObject) {
            val inApp = json.toJSONObjectValue("inApp")?.let {
                ADPlacementSetting.InApp(
                    linearSSP100 = it.toStringValue("linearSSP100"),
                    linearNative100 = it.toStringValue("linearNative100"),
                    linearSSP = it.toStringValue("linearSSP"),
                    linearNative = it.toStringValue("linearNative"),
                    cpcReward = it.toStringValue("cpcReward"),
                    endingSSP = it.toStringValue("endingSSP"),
                    endingNative = it.toStringValue("endingNative")
                )
            } ?: AppConstants.Setting.Advertise.getPlacement().getInApp()
            val cashButton = json.toJSONObjectValue("cashButton")?.let {
                ADPlacementSetting.CashButton(
                    popupSSP = it.toStringValue("popupSSP"),
                    popupNative = it.toStringValue("popupNative")
                )
            } ?: AppConstants.Setting.Advertise.getPlacement().getCashButton()
            val cashTicket = json.toJSONObjectValue("cashTicket")?.let {
                ADPlacementSetting.CashTicket(
                    popupSSP = it.toStringValue("popupSSP"),
                    popupNative = it.toStringValue("popupNative"),
                    linearSSP100 = it.toStringValue("linearSSP100"),
                    interstitialOpenVideo = it.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue("interstitialCloseNative")
                )
            } ?: AppConstants.Setting.Advertise.getPlacement().getCashTicket()
            val cashBox = json.toJSONObjectValue("cashBox")?.let {
                ADPlacementSetting.CashBox(
                    popupSSP = it.toStringValue("popupSSP"),
                    popupNative = it.toStringValue("popupNative"),
                    linearSSP100 = it.toStringValue("linearSSP100"),
                    interstitialOpenVideo = it.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue("interstitialCloseNative")
                )
            } ?: AppConstants.Setting.Advertise.getPlacement().getCashBox()
            val rvTicket = json.toJSONObjectValue("rvTicket")?.let {
                ADPlacementSetting.RvTicket(
                    linearSSP100 = it.toStringValue("linearSSP100"),
                    interstitialOpenVideo = it.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue("interstitialCloseNative")
                )
            } ?: AppConstants.Setting.Advertise.getPlacement().getRvTicket()
            val poppopBox = json.toJSONObjectValue("poppopBox")?.let {
                ADPlacementSetting.PopPopBox(
                    popupSSP = it.toStringValue("popupSSP"),
                    popupNative = it.toStringValue("popupNative"),
                    linearSSP100 = it.toStringValue("linearSSP100"),
                    interstitialOpenVideo = it.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue("interstitialCloseNative")
                )
            } ?: AppConstants.Setting.Advertise.getPlacement().getPoppopBox()
            val attendanceBox = json.toJSONObjectValue("attendanceBox")?.let {
                ADPlacementSetting.AttendanceBox(
                    popupSSP = it.toStringValue("popupSSP"),
                    popupNative = it.toStringValue("popupNative"),
                    linearSSP100 = it.toStringValue("linearSSP100"),
                    interstitialOpenVideo = it.toStringValue("interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue("interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue("interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue("interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue("interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue("interstitialCloseNative")
                )
            } ?: AppConstants.Setting.Advertise.getPlacement().getAttendanceBox()
            val houseBanner = json.toJSONObjectValue("houseBanner")?.let {
                ADPlacementSetting.HouseBanner(
                    linear50 = it.toStringValue("linear50"),
                    linear100 = it.toStringValue("linear100"),
                    cpc = it.toStringValue("cpc")
                )
            } ?: AppConstants.Setting.Advertise.getPlacement().getHouseBanner()
            val newSetting = ADPlacementSetting(
                inApp = inApp,
                cashButton = cashButton,
                cashTicket = cashTicket,
                rvTicket = rvTicket,
                cashBox = cashBox,
                poppopBox = poppopBox,
                attendanceBox = attendanceBox,
                houseBanner = houseBanner
            )
            AppConstants.Setting.Advertise.updateSettings(adPlacementSetting = newSetting)
        }
    }

    object AppPopups {
        private const val NAME = "$SourceName#AppPopups"

        val popupQueues: Queue<PopupItemEntity> = LinkedList()

        fun synchronization(callback: () -> Unit) {
            ApiSupport.getPopups(callback = AppPopupsCallback(callback))
        }

        /**
         * Returns true while the popup may still be shown, meaning its ID has not been recorded
         * under the key set matching its display type.
         */
        private fun verify(id: String, type: PopupNoticeType): Boolean {
            return when (type) {
                PopupNoticeType.NEVER -> PrefRepository.PopupNotice.getAllDays().contains(id) == false
                PopupNoticeType.ONETIME -> PrefRepository.PopupNotice.getOneTimes().contains(id) == false
                PopupNoticeType.TODAY -> {
                    // TODAY entries are keyed "<yyyyMMdd>:<popupID>" in the device's default time
                    // zone. A dismissal therefore suppresses the popup only for that calendar day,
                    // and the same ID passes again the next day.
                    val thisDate = DateTime().toString("yyyyMMdd")
                    PrefRepository.PopupNotice.getOneDays().contains("$thisDate:$id") == false
                }
            }
        }

        internal fun fillPopupNoticeItems(popupItems: List<PopupItemEntity>) {
            // The queue is emptied before refilling, so repeated synchronization replaces its
            // contents rather than appending the same popups again.
            if (popupQueues.isNotEmpty()) {
                popupQueues.clear()
            }
            // With no app context, nothing is queued. Since the queue was already cleared, it
            // stays empty for this round.
            CashButtonSetting.getAppContext()?.let { context ->
                popupItems.forEach {
                    if (verify(it.popupID, it.displayType)) {
                        // The image is preloaded only for popups that pass verify, so the cache is
                        // warm before the item leaves the queue. Queue order follows popupItems.
                        Glide.with(context).load(it.imageUrl).preload()
                        popupQueues.add(it)
                    }
                }
            }
        }
    }

    object OfferwallTab {
        private const val NAME = "$SourceName#OfferwallTab"

        var tabList: List<OfferWallTabEntity> = mutableListOf()
            private set

        fun synchronization(callback: () -> Unit = OfferwallTabNoopAction) {
            ApiAdvertising.getOfferwallTabs(OfferwallTabCallback(callback))
        }
    }

    object CashMore {
        private const val NAME = "$SourceName#CashMore"

        var useCashUse: Boolean = false
        var useAccumulate: Boolean = false
        var useRoulette: Boolean = false

        internal var tabItems = arrayListOf<ResMain.MainMenuItemEntity>()
        internal var menuItems = arrayListOf<ResMain.MainMenuItemEntity>()

        private fun isSynchronization() = tabItems.isEmpty() || menuItems.isEmpty()

        fun synchronization(
            activity: Activity,
            onSuccess: () -> Unit = CashMoreNoopAction,
            onFailure: (EnvelopeFailure) -> Unit = CashMoreNoopFailureHandler,
        ) {
            ApiApp.getCashMoreMain(CashMoreMainCallback(onSuccess, onFailure))
        }
    }

    object DashBoard {

        var guideMessage = ""
        var guideMessageBgColor = ""
        var guideMessageTextColor = ""

        fun getUseGuideMessage() = guideMessage.isNotEmpty()

        fun synchronization(callback: (Boolean) -> Unit = DashBoardNoopCallback) {
            val prefRepo = PrefRepository.DashBoard
            // Expiry is handled before the cache test, so stale offerwall data is dropped before
            // it can satisfy the check below.
            if (prefRepo.getOfferWallsDataExpire()) {
                prefRepo.resetOfferwalls()
            }

            // "{}" marks an empty cache. Any other stored value answers callback(true) without a
            // request.
            if (prefRepo.getOfferWalls() != "{}") {
                callback(true)
            } else {
                ApiApp.getDashboardOfferWall(DashBoardOfferWallCallback(callback))
            }
        }
    }

    object Account {
        fun getProfile(callback: (Boolean, EnvelopeFailure?) -> Unit) {
            ApiAccount.getMe(callback = ProfileCallback(callback))
        }

        internal fun updateProfilePrefRepository(
            entity: ResUserMe,
            callback: () -> Unit = {},
        ) {
            LogTracer.i { "$SourceName#Account -> updateProfilePrefRepository { userID: ${entity.userID} }" }
            with(PrefRepository.Account) {
                // user
                setUserID(entity.userID)
                setProviderType(entity.providerType)
                setProviderUserID(entity.providerUserID)
                setEmail(entity.email)
                setEmailVerified(entity.emailVerified)
                setPhoneNumber(entity.phone)
                setPhoneNumberVerified(entity.phoneVerified)

                // Gender and birth year are stored only in cash button mode. Otherwise the
                // previously stored values are left as they are.
                if (CashButtonSetting.isCashButton()) {
                    setGender(entity.appUser.gender)
                    setBirthYear(entity.appUser.birthDate)
                }
                setNickname(entity.appUser.nickname)
                setInviteCode(entity.appUser.inviteCode)
                // term
                setTermsType(entity.terms.type)
                setTermsContent(entity.terms.content)
                // group
                setUserLevelUp(getUserGroupName() != entity.userGroupName)
                setUserGroupName(entity.userGroupName)
                setAgeVerified(entity.ageVerified)
                setUpdateZenvitecProfile(false)
                // Listeners are notified only after every field is written, so a handler reading
                // PrefRepository.Account sees the complete new profile. callback runs last.
                Flower.profileUpdate(Account::class.java.simpleName)
                callback()
            }
        }
    }

    object Cash {
        private const val NAME = "$SourceName#Cash"

        /**
         * Preferences are written only when the value changes, but cashUpdate fires on every
         * assignment. updateValue with the current balance still notifies listeners.
         */
        var balance: Int = PrefRepository.Account.getCash()
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.setCash(value)
                }
                Flower.cashUpdate()
            }

        fun updateValue(cash: Int) {
            this.balance = cash
        }

        fun synchronization(callback: (Int, Boolean) -> Unit = CashNoopHandler) {
            ApiCash.getBalance(CashBalanceCallback(callback))
        }

        /**
         * Goes through the setter, so the sum is persisted and listeners are notified. A negative
         * value subtracts, and Int arithmetic wraps on overflow.
         */
        fun plus(value: Int) {
            this.balance += value
        }
    }

    object Coin {
        private const val NAME = "$SourceName#Coin"

        /**
         * Unlike Cash, listeners are notified only when the coin balance actually changes.
         */
        var balance: Int = PrefRepository.Account.getCoin()
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.setCoin(value)
                    Flower.coinUpdate()
                }
            }
        var accumulatedCash = 0

        fun synchronization(callback: (Int) -> Unit = CoinNoopHandler) {
            LogTracer.i { "$NAME -> synchronization { balance: $balance }" }
            when {
                // A button request is made only while the balance is below the configured maximum.
                // At or above it, no request is made and listeners are just re-notified. callback
                // is not invoked on that path.
                balance < AppConstants.Setting.App.getButtonRefresh().getMaximumCash() -> {
                    ApiCash.getButton(CoinButtonCallback(callback))
                }

                else -> {
                    Flower.coinUpdate()
                }
            }
        }

        fun requestSaveCoin(
            activity: Activity,
            callback: (Int) -> Unit,
        ) {
            ApiCash.postButton(CoinSaveCallback(callback, activity))
        }
    }

    object Ticket {
        private const val NAME = "$SourceName#Ticket"

        /**
         * Read from preferences once at initialization. Every assignment notifies listeners, even
         * with an unchanged value, and no comparison is made.
         */
        var quantity: Int = PrefRepository.Ticket.getQuantity()
            private set(value) {
                field = value
                Flower.ticketQuantityUpdate()
            }

        fun synchronization(callback: () -> Unit = TicketNoopAction) {
            // With tickets disabled this returns without a request and without calling callback.
            if (PrefRepository.Ticket.getUse() == false) {
                return
            }

            ApiInventory.getTicketCount(arrayOf("e1af96f44db641a2b718bfb1d558eba4"), TicketCountCallback(callback))
        }
    }

    object TicketCondition {
        private const val NAME = "$SourceName#TicketCondition"

        var receivableCount: Int = PrefRepository.Ticket.getReceivableCount()
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Ticket.setReceivableCount(value)
                    Flower.ticketConditionUpdate()
                }
            }

        private fun request(callback: (Int) -> Unit = TicketConditionCountReceiver) {
            ApiInventory.getTicket(
                "e1af96f44db641a2b718bfb1d558eba4", 1, TicketConditionRequestCallback(callback)
            )
        }

        fun synchronization(callback: (Int) -> Unit = TicketConditionCountIgnorer) {
            when {
                // Below the limit the count is refreshed from the server. At or above it, the
                // cached count is handed to callback and no request is made.
                this.receivableCount < AppConstants.Setting.App.getCashTicket().getLimitCount() -> {
                    this.request(callback)
                }

                else -> {
                    callback(this.receivableCount)
                }
            }
        }

        /**
         * Always requests, bypassing the limit check in synchronization.
         */
        fun synchronizationUpdate(callback: (Int) -> Unit = TicketConditionTimeReceiver) {
            this.request(callback)
        }

        internal fun setTimeChecker() {
            // The "yyyyMMddHH" pattern gives a 10-digit hour stamp. Stamps are only compared for
            // equality, so any change of hour counts as a new period.
            val timeChecker = DateTime().toString("yyyyMMddHH").toLong()
            PrefRepository.Ticket.setConditionTime(timeChecker)
        }

        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMddHH").toLong()
            val syncTime = PrefRepository.Ticket.getConditionTime()
            // Synchronization runs whenever the stored hour stamp differs from the current one.
            // Until a stamp for this hour is saved through setTimeChecker, each dispatch triggers
            // another request.
            if (timeChecker != syncTime) this@TicketCondition.synchronization()
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
        }
    }

    object RvTicketCondition {
        private const val NAME = "$SourceName#RvTicketCondition"

        var receivableCount: Int = PrefRepository.RvTicket.getReceivableCount()
            private set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.RvTicket.setReceivableCount(value)
                    Flower.rvTicketConditionUpdate()
                }
            }

        private fun request(callback: (Int) -> Unit = RvTicketCountReceiver) {
            ApiInventory.getTicket(
                "e1af96f44db641a2b718bfb1d558eba4", 2, RvTicketConditionRequestCallback(callback)
            )
        }

        fun synchronization(callback: (Int) -> Unit = RvTicketCountIgnorer) {
            when {
                // Same rule as TicketCondition: a request is made below the rv ticket limit,
                // otherwise the cached count is passed straight to callback.
                this.receivableCount < AppConstants.Setting.App.getRvTicket().getLimitCount() -> {
                    this.request(callback)
                }

                else -> {
                    callback(this.receivableCount)
                }
            }
        }

        /**
         * Always requests, ignoring the limit.
         */
        fun synchronizationUpdate(callback: (Int) -> Unit = RvTicketTimeReceiver) {
            this.request(callback)
        }

        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMddHH").toLong()
            PrefRepository.Ticket.setConditionTime(timeChecker)
        }

        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMddHH").toLong()
            val syncTime = PrefRepository.RvTicket.getConditionTime()
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
            // Compares against the RvTicket stamp at hour granularity, as in TicketCondition.
            if (timeChecker != syncTime) this@RvTicketCondition.synchronization()
        }
    }

    object CashBox {
        private const val NAME = "$SourceName#CashBox"

        /**
         * Persisted only on change, but cashBoxAvailableUpdate fires on every assignment and
         * carries the new status.
         */
        var isAvailable: Boolean = PrefRepository.CashBox.isAvailable()
            private set(status) {
                LogTracer.e { "$NAME -> isAvailable { status: $status }" }
                if (field != status) {
                    field = status
                    PrefRepository.CashBox.setAvailable(status)
                }
                Flower.cashBoxAvailableUpdate(status)
            }
        var isFirst: Boolean = PrefRepository.CashBox.isFirst()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.CashBox.setFirst(field)
                }
            }
        var showPopAD: Boolean = PrefRepository.CashBox.getShowPopAD()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.CashBox.setShowPopAD(field)
                }
            }
        var showInterstitial: Boolean = PrefRepository.CashBox.getShowInterstitial()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.CashBox.setShowInterstitial(field)
                }
            }

        fun synchronization(callback: () -> Unit = CashBoxNoopAction) {
            ApiCashBox.getCashBoxUser(CashBoxUserCallback(callback))
        }

        fun synchronizationFromDispatcher() {
            // The "yyyyMMdd" pattern gives an 8-digit day stamp, so a sync is triggered once the
            // calendar day differs from the stored one.
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            val syncTime = PrefRepository.CashBox.getCashBoxSyncTime()
            if (timeChecker != syncTime) this@CashBox.synchronization()
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
        }

        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            LogTracer.i { "$NAME -> setTimeChecker { timeChecker: $timeChecker }" }
            PrefRepository.CashBox.setCashBoxSyncTime(timeChecker)
        }
    }

    object PopPopBox {
        private const val NAME = "$SourceName#PopPopBox"

        /**
         * PopPopBox flags are persisted on change only and send no Flower notification, unlike
         * CashBox.isAvailable.
         */
        var isAvailable: Boolean = PrefRepository.PopPopBox.isAvailable()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.PopPopBox.setAvailable(field)
                }
            }
        var isFirst: Boolean = PrefRepository.PopPopBox.isFirst()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.PopPopBox.setFirst(field)
                }
            }
        var showPopAD: Boolean = PrefRepository.PopPopBox.getShowPopAD()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.PopPopBox.setShowPopAD(field)
                }
            }
        var showInterstitial: Boolean = PrefRepository.PopPopBox.getShowInterstitial()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.PopPopBox.setShowInterstitial(field)
                }
            }

        fun synchronization(callback: () -> Unit = PopPopBoxNoopAction) {
            ApiPopPopBox.getPopPopBoxUser(PopPopBoxUserCallback(callback))
        }

        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            val syncTime = PrefRepository.PopPopBox.getPoppopBoxSyncTime()
            if (timeChecker != syncTime) this@PopPopBox.synchronization()
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
        }

        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.PopPopBox.setPoppopBoxSyncTime(timeChecker)
        }
    }

    object AttendanceBox {
        private const val NAME = "$SourceName#AttendanceBox"

        var isAvailable: Boolean = PrefRepository.AttendanceBox.isAvailable()
            private set(status) {
                // Persisting, the tips event and the availability update all happen only when the
                // value changes. Reassigning the same status does nothing.
                when {
                    field != status -> {
                        field = status
                        PrefRepository.AttendanceBox.setAvailable(field)
                        Flower.showAttendanceBoxTips("$NAME:isAvailable")
                        Flower.attendanceBoxAvailableUpdate()
                    }
                }
            }
        var showPopAD: Boolean = PrefRepository.AttendanceBox.getShowPopAD()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.AttendanceBox.setShowPopAD(field)
                }
            }
        var showInterstitial: Boolean = PrefRepository.AttendanceBox.getShowInterstitial()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.AttendanceBox.setShowInterstitial(field)
                }
            }

        fun synchronization(callback: () -> Unit = AttendanceBoxNoopAction) {
            ApiAttendanceBox.getAttendanceBoxUser(AttendanceBoxUserCallback(callback))
        }

        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            val syncTime = PrefRepository.AttendanceBox.getAttendanceBoxSyncTime()
            // A new day starts a sync with AttendanceBoxSyncStarter rather than the default no-op
            // callback.
            if (timeChecker != syncTime) {
                synchronization(AttendanceBoxSyncStarter)
            }
            // Tips are requested on every dispatch, whether or not a sync was started above.
            Flower.showAttendanceBoxTips("$NAME")
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
        }

        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.AttendanceBox.setAttendanceBoxSyncTime(timeChecker)
        }
    }

    object TouchTicket {
        var showPopAD: Boolean = PrefRepository.TouchTicket.getShowPopAD()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.TouchTicket.setShowPopAD(field)
                }
            }
        var showInterstitial: Boolean = PrefRepository.TouchTicket.getShowInterstitial()
            private set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.TouchTicket.setShowInterstitial(field)
                }
            }
        fun synchronization(callback: () -> Unit = TouchTicketNoop) {
            ApiInventory.getTouchTicketUser(TouchTicketCallback(callback))
        }
    }

    object CashUpButton {
        var type: CashUpBoxType = CashUpBoxType.CASH_BOX
        fun getNextType(): CashUpBoxType {
            // Recomputed from the current settings on each call and stored in type. The result is
            // only ever CASH_BOX or NONE.
            type = when {
                AppConstants.Setting.CashBox.getUseCashBox() -> CashUpBoxType.CASH_BOX
                else -> CashUpBoxType.NONE
            }
            return type
        }
    }

    object RewardBanner {
        private const val NAME = "$SourceName#RewardCpc"

        /**
         * Mapping the "order" array can throw JSONException. It is declared so callers must handle
         * a malformed entry.
         */
        @Throws(JSONException::class)
        fun updateRewardBannerSetting(success: JSONObject) {
            LogTracer.i { "$NAME -> updateRewardBannerSetting { success: $success }" }
            // A missing "order" array becomes an empty list, so updateSetting still runs, with no
            // orders.
            val pushOrders = success.toJSONArrayValue("order")?.map(RewardBannerOrderMapper) ?: emptyList()
            val isQuantumbitOutBrowser = success.toBooleanValue("isQuantumbitOutBrowser")

            AppConstants.Setting.CPC.apply {
                setQuantumbitOutBrowser(isQuantumbitOutBrowser)
                updateSetting(pushOrders)
            }
        }
    }

    fun bootSynchronization(callback: () -> Unit = AppStartNoop) {
        LogTracer.i { "$SourceName -> bootSynchronization" }
        // Boot passes callback straight to the settings sync, while appStartSynchronization wraps
        // it in EmulatorDetectStarter.
        AppSettings.synchronization(callback)
    }

    fun appStartSynchronization(callback: () -> Unit) {
        LogTracer.i { "$SourceName -> appStartSynchronization" }
        AppSettings.synchronization(EmulatorDetectStarter(callback))
    }

    fun checkSDKType(callback: () -> Unit = BootSyncNoop) {
        // A non-empty SDK type means settings are already present, so callback runs without any
        // request. Otherwise the app-start path with EmulatorDetectStarter is used, not the plain
        // sync that AppSettings.checkAppInfo performs.
        if (AppConstants.Setting.AppInfo.getSdkType().isNotEmpty()) {
            callback()
        } else {
            this.appStartSynchronization(callback)
        }
    }
}
