/*
 * Keeps the SDK's in-memory copies of server state (settings, popups, menus, balances, ticket
 * counts and box flags) and refreshes them through the remote API objects. Each nested object
 * pairs its fields, many seeded from PrefRepository and usually written back only on change, with
 * a synchronization method that starts a request and hands a callback object the result. On
 * success those callbacks copy response fields into the store and then run the caller's callback.
 * Setters notify Flower or FlowerBroadcast so listeners can react. Dispatcher methods compare the
 * current day or hour stamp with one saved in preferences by setTimeChecker, and the top-level
 * entry points begin with the settings request.
 */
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast

/**
 * Every nested object is a singleton, so each field below is one process-wide value shared by all
 * callers of the SDK.
 */
internal object AppDataStore {

    private const val SourceName = "AppDataStore"

    object AppSettings {
        private const val NAME = "$SourceName#AppSettings"
        /**
         * Requests the app settings and hands callback to AppSettingsCallback, which handles the
         * response.
         */
        fun synchronization(callback: () -> Unit) {
            ApiApp.getSettings(callback = AppSettingsCallback(callback))
        }

        /**
         * Skips the request when sdkType already holds a value, and then runs callback immediately
         * and synchronously. With an empty sdkType, callback is passed on to synchronization
         * instead.
         */
        fun checkAppInfo(callback: () -> Unit) {
            if (AppConstants.Setting.AppInfo.sdkType.isEmpty()) {
                this.synchronization(callback)
            } else {
                callback()
            }
        }

        /**
         * Builds a new network setting from three optional blocks of json. A block that is
         * missing, meaning toJSONObjectValue gives null, keeps the value currently in
         * AppConstants. So a response carrying only the second block replaces just that block, and
         * the other two stay as they were. A block that is present is rebuilt from its own keys
         * alone and is not merged with the old one.
         */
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
                    use = zenvitecJson.toBooleanValue("use", true)
                ).apply {
                    // The unit IDs are written to preferences here, while the Zenvitec block is
                    // being built, apart from the updateSettings call below. screenUnitID goes to
                    // CashScreen, and the pop and feed IDs go to BuzzBenefit.
                    PrefRepository.CashScreen.unitID = screenUnitID
                    PrefRepository.BuzzBenefit.popUnitID = popupUnitID
                    PrefRepository.BuzzBenefit.feedUnitID = feedUnitID
                }
            } else {
                null
            }

            // Each null block falls back here to the current setting, which is read before
            // updateSettings replaces it.
            val newSetting = ADNetworkSetting(
                igaWorks = igaworks ?: AppConstants.Setting.Advertise.network.igaWorks,
                manPlus = manPlus ?: AppConstants.Setting.Advertise.network.manPlus,
                zenvitec = zenvitec ?: AppConstants.Setting.Advertise.network.zenvitec
            )
            AppConstants.Setting.Advertise.updateSettings(newSetting)
        }

        /**
         * Uses the same fallback scheme as setADNetwork over eight placement sections. A section
         * absent from json keeps its current AppConstants value, and a present one is rebuilt
         * entirely from its keys. The cashTicket, cashBox, poppopBox and attendanceBox sections
         * read the same nine keys. rvTicket reads seven of them, leaving out the two popup keys.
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
            } ?: AppConstants.Setting.Advertise.placement.inApp
            val cashButton = json.toJSONObjectValue("cashButton")?.let {
                ADPlacementSetting.CashButton(
                    popupSSP = it.toStringValue("popupSSP"),
                    popupNative = it.toStringValue("popupNative")
                )
            } ?: AppConstants.Setting.Advertise.placement.cashButton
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
            } ?: AppConstants.Setting.Advertise.placement.cashTicket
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
            } ?: AppConstants.Setting.Advertise.placement.cashBox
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
            } ?: AppConstants.Setting.Advertise.placement.rvTicket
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
            } ?: AppConstants.Setting.Advertise.placement.poppopBox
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
            } ?: AppConstants.Setting.Advertise.placement.attendanceBox
            val houseBanner = json.toJSONObjectValue("houseBanner")?.let {
                ADPlacementSetting.HouseBanner(
                    linear50 = it.toStringValue("linear50"),
                    linear100 = it.toStringValue("linear100"),
                    cpc = it.toStringValue("cpc")
                )
            } ?: AppConstants.Setting.Advertise.placement.houseBanner
            // Built from all eight resolved sections, so the whole placement setting is replaced
            // in one call even when json carried only one section.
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
            AppConstants.Setting.Advertise.updateSettings(placement = newSetting)
        }
    }

    object AppPopups {
        private const val NAME = "$SourceName#AppPopups"

        /**
         * A LinkedList gives FIFO order, so items leave the queue in the order the server list
         * had, minus those that verify filtered out.
         */
        val popupQueues: Queue<PopupItemEntity> = LinkedList()

        /**
         * Requests the popup list and hands callback to PopupSyncCallback.
         */
        fun synchronization(callback: () -> Unit) {
            ApiSupport.getPopups(callback = PopupSyncCallback(callback))
        }

        /**
         * Returns true while a popup may still be shown for its display type. NEVER and ONETIME
         * look up the bare id in their own stored sets. TODAY looks up a key made of today's
         * yyyyMMdd stamp, a colon and the id, so an entry recorded on an earlier day no longer
         * matches and the popup is eligible again the next day. The when has no else, so a new
         * PopupNoticeType constant will not compile until it is handled here.
         */
        private fun verify(id: String, type: PopupNoticeType): Boolean {
            return when (type) {
                PopupNoticeType.NEVER -> PrefRepository.PopupNotice.allDays.contains(id) == false
                PopupNoticeType.ONETIME -> PrefRepository.PopupNotice.oneTimes.contains(id) == false
                PopupNoticeType.TODAY -> {
                    val thisDate = DateTime().toString("yyyyMMdd")
                    PrefRepository.PopupNotice.oneDays.contains("$thisDate:$id") == false
                }
            }
        }

        /**
         * Replaces the queue contents with the items that pass verify, keeping their list order.
         * The queue is cleared first in every case, so with a null appContext it ends up empty
         * rather than holding the previous batch. Each accepted item's image is preloaded through
         * Glide before the item is queued, so the load is already under way by the time the item
         * is taken off the queue.
         */
        internal fun fillPopupNoticeItems(popupItems: List<PopupItemEntity>) {
            if (popupQueues.isNotEmpty()) {
                popupQueues.clear()
            }
            CashButtonSetting.appContext?.let { context ->
                popupItems.forEach {
                    if (verify(it.popupID, it.displayType)) {
                        Glide.with(context).load(it.imageUrl).preload()
                        popupQueues.add(it)
                    }
                }
            }
        }
    }

    object OfferwallTab {
        private const val NAME = "$SourceName#OfferwallTab"

        /**
         * The declared type is the read-only List, so outside code can only read it. Within the
         * module the list is replaced as a whole through the internal setter.
         */
        var tabList: List<OfferWallTabEntity> = mutableListOf()
            internal set

        /**
         * Requests the offerwall tabs and hands callback, which defaults to OfferwallTabNoOp, to
         * the synchronization callback object.
         */
        fun synchronization(callback: () -> Unit = OfferwallTabNoOp) {
            ApiAdvertising.getOfferwallTabs(OfferwallTabSynchronizationCallback(callback))
        }
    }

    object CashMore {
        private const val NAME = "$SourceName#CashMore"

        /**
         * These three flags and the two item lists keep their initial values until a CashMore sync
         * succeeds. They are neither read from nor written to preferences, so every new process
         * starts from false and empty lists.
         */
        var useCashUse: Boolean = false
        var useAccumulate: Boolean = false
        var useRoulette: Boolean = false

        internal var tabItems = arrayListOf<ResMain.MainMenuItemEntity>()
        internal var menuItems = arrayListOf<ResMain.MainMenuItemEntity>()

        private fun isSynchronization() = tabItems.isEmpty() || menuItems.isEmpty()

        /**
         * Both handlers default to the do-nothing lambdas below, so callers may omit either one.
         */
        fun synchronization(
            activity: Activity,
            onSuccess: () -> Unit = CashMoreNoopAction,
            onFailure: (EnvelopeFailure) -> Unit = CashMoreNoopFailureHandler,
        ) {
            ApiApp.getCashMoreMain(CashMoreSyncCallback(onSuccess, onFailure))
        }


        /**
         * Default arguments refer to these vals, so every call that omits a handler reuses the
         * same lambda instance.
         */
        internal val CashMoreNoopAction: () -> Unit = {}
        internal val CashMoreNoopFailureHandler: (EnvelopeFailure) -> Unit = {}

        /**
         * Routes the menu response. On failure it logs and forwards the failure, leaving the
         * stored lists and flags untouched. On success it overwrites all five stored values before
         * calling onSuccessCallback, so the callback already sees the new lists.
         */
        internal class CashMoreSyncCallback(private val onSuccessCallback: () -> Unit, private val onFailureCallback: (EnvelopeFailure) -> Unit) : IEnvelopeCallback<ResMain> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { CashMoreSyncFailureLog(failure).invoke() }
                this.onFailureCallback(failure)
            }

            override fun onSuccess(success: ResMain) {
                LogTracer.i { CashMoreSyncSuccessLog(success).invoke() }
                AppDataStore.CashMore.also {
                    it.tabItems = success.tabItems
                    it.menuItems = success.menuItems
                    it.useAccumulate = success.useAccumulate
                    it.useRoulette = success.useRoulette
                    it.useCashUse = success.useCashUse
                }
                this.onSuccessCallback()
            }
        }

        internal class CashMoreSyncSuccessLog(private val main: ResMain) : () -> String {
            override fun invoke(): String = "AppDataStore#CashMore -> synchronization -> onSuccess -> ${this.main.rawValue}"
        }

        internal class CashMoreSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#CashMore -> synchronization -> onFailure -> ${this.failure.rawValue}"
        }

    }

    object DashBoard {

        /**
         * These are plain in-memory strings with no preference backing. getUseGuideMessage reports
         * false while guideMessage is empty.
         */
        var guideMessage = ""
        var guideMessageBgColor = ""
        var guideMessageTextColor = ""

        fun getUseGuideMessage() = guideMessage.isNotEmpty()

        /**
         * Serves offerwall data from preferences when it can. Expired data is reset first. After
         * that, any stored value other than the literal "{}" counts as cached, and callback(true)
         * runs immediately with no request. Only when the stored value equals "{}" is the
         * dashboard request made, with DashBoardSynchronizationCallback receiving callback.
         */
        fun synchronization(callback: (Boolean) -> Unit = DashBoardFlagNoOp) {
            val prefRepo = PrefRepository.DashBoard
            if (prefRepo.offerWallsDataExpire) {
                prefRepo.resetOfferwalls()
            }

            if (prefRepo.offerWalls != "{}") {
                callback(true)
            } else {
                ApiApp.getDashboardOfferWall(DashBoardSynchronizationCallback(callback))
            }
        }
    }

    object Account {
        /**
         * Fetches the current user and hands callback to ProfileCallback.
         */
        fun getProfile(callback: (Boolean, EnvelopeFailure?) -> Unit) {
            ApiAccount.getMe(callback = ProfileCallback(callback))
        }

        /**
         * Copies a user response into preferences field by field, then notifies Flower with the
         * source name Account and finally runs callback. Gender and birth year are copied only
         * when CashButtonSetting.isCashButton is true; otherwise their stored values stay
         * unchanged.
         */
        internal fun updateProfilePrefRepository(
            entity: ResUserMe,
            callback: () -> Unit = {},
        ) {
            LogTracer.i { "$SourceName#Account -> updateProfilePrefRepository { userID: ${entity.userID} }" }
            with(PrefRepository.Account) {
                // user
                userID = entity.userID
                providerType = entity.providerType
                providerUserID = entity.providerUserID
                email = entity.email
                emailVerified = entity.emailVerified
                phoneNumber = entity.phone
                phoneNumberVerified = entity.phoneVerified

                if (CashButtonSetting.isCashButton) {
                    gender = entity.appUser.gender
                    birthYear = entity.appUser.birthDate
                }
                nickname = entity.appUser.nickname
                inviteCode = entity.appUser.inviteCode
                // term
                termsType = entity.terms.type
                termsContent = entity.terms.content
                // group
                userLevelUp = userGroupName != entity.userGroupName
                userGroupName = entity.userGroupName
                ageVerified = entity.ageVerified
                // The flag is reset on every profile copy, whatever value it held before.
                isUpdateZenvitecProfile = false
                Flower.profileUpdate(Account::class.java.simpleName)
                callback()
            }
        }
    }

    object Cash {
        private const val NAME = "$SourceName#Cash"

        /**
         * Seeded from preferences the first time the object is touched. After that the field is
         * the working value, and preferences are written only when it changes.
         */
        var balance: Int = PrefRepository.Account.cash
            /**
             * Unlike Coin, this setter calls Flower.cashUpdate on every assignment, changed or
             * not. A sync that returns the same balance therefore still notifies listeners.
             */
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.cash = value
                }
                Flower.cashUpdate()
            }

        fun updateValue(cash: Int) {
            this.balance = cash
        }

        fun synchronization(callback: (Int, Boolean) -> Unit = CashNoopHandler) {
            ApiCash.getBalance(CashSyncCallback(callback))
        }

        /**
         * Goes through the setter. With a balance of 100, plus(50) stores 150, writes it to
         * preferences and fires cashUpdate. A negative value lowers the balance the same way.
         */
        fun plus(value: Int) {
            this.balance += value
        }


        internal val CashNoopHandler: (Int, Boolean) -> Unit = { _, _ -> }

        /**
         * On failure the callback gets 0 and a flag that is true only for the INSPECTION failure
         * type. The stored balance is left as it was, so that 0 is not written anywhere. On
         * success the new balance is stored before the callback runs, so cashUpdate listeners and
         * the callback see the same value.
         */
        internal class CashSyncCallback(private val callback: (balance: Int, underConstruction: Boolean) -> Unit) : IEnvelopeCallback<ResCashBalance> {
            override fun onFailure(failure: EnvelopeFailure) {
                this.callback(0, failure.failureType == Envelope.FailureType.INSPECTION)
                LogTracer.e { CashSyncFailureLog(failure).invoke() }
            }

            override fun onSuccess(success: ResCashBalance) {
                AppDataStore.Cash.balance = success.balance
                this.callback(success.balance, false)
                LogTracer.i { CashSyncSuccessLog(success).invoke() }
            }
        }

        internal class CashSyncSuccessLog(private val balance: ResCashBalance) : () -> String {
            override fun invoke(): String = "AppDataStore#Cash -> synchronization:getBalance::onSuccess # ${this.balance.rawValue} #"
        }

        internal class CashSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#Cash -> synchronization:getBalance::onFailure # $failure #"
        }
    }

    object Coin {
        private const val NAME = "$SourceName#Coin"

        /**
         * Seeded from preferences. The setter writes back and fires Flower.coinUpdate only when
         * the value actually changes.
         */
        var balance: Int = PrefRepository.Account.coin
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.coin = value
                    Flower.coinUpdate()
                }
            }
        /**
         * Kept in memory only: it starts at 0 in each process and is set from a successful
         * save-coin response.
         */
        var accumulatedCash = 0

        /**
         * Asks the server for the balance only while balance is below buttonRefresh.maximumCash.
         * With a maximum of 10, a balance of 9 triggers getButton. A balance of 10 or more skips
         * the request and only fires coinUpdate, and callback is not called in that case.
         */
        fun synchronization(callback: (Int) -> Unit = CoinNoopHandler) {
            LogTracer.i { "$NAME -> synchronization { balance: $balance }" }
            when {
                balance < AppConstants.Setting.App.buttonRefresh.maximumCash -> {
                    ApiCash.getButton(CoinSynchronizationCallback(callback))
                }

                else -> {
                    Flower.coinUpdate()
                }
            }
        }

        /**
         * Posts a save-coin request. The activity is kept by the callback object to show a toast
         * when the request fails.
         */
        fun requestSaveCoin(
            activity: Activity,
            callback: (Int) -> Unit,
        ) {
            ApiCash.postButton(RequestSaveCoinCallback(callback, activity))
        }


        internal val CoinNoopHandler: (Int) -> Unit = {}

        internal object CoinStateLog : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> synchronization -> { balance: ${AppDataStore.Coin.balance}, maximumCash: ${AppConstants.Setting.App.buttonRefresh.maximumCash} }"
        }

        internal class CoinSyncSuccessLog(private val balance: ResCoinBalance) : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> synchronization::onSuccess # ${this.balance.rawValue} #"
        }

        internal class CoinSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> synchronization::onFailure # ${this.failure.serverMessage} #"
        }

        /**
         * On failure, -1 goes to callback and the stored balance is not touched. The failure is
         * then shown as a toast on activity, and updatedReceivableBalance is broadcast. On success
         * it stores coin and accumulatedCash, passes the stored balance to callback and then
         * broadcasts clickCashButton.
         */
        internal class RequestSaveCoinCallback(private val callback: (balance: Int) -> Unit, private val activity: Activity) : IEnvelopeCallback<ResCoinBalance> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { CoinRequestFailureLog(failure).invoke() }
                this.callback(-1)
                failure.showToast(this.activity)
                FlowerBroadcast.updatedReceivableBalance()
            }

            override fun onSuccess(success: ResCoinBalance) {
                LogTracer.i { CoinRequestSuccessLog(success).invoke() }
                AppDataStore.Coin.also {
                    it.balance = success.coin
                    it.accumulatedCash = success.accumulatedCash
                    this.callback(it.balance)
                    FlowerBroadcast.clickCashButton()
                }
            }
        }

        internal class CoinRequestSuccessLog(private val balance: ResCoinBalance) : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> requestSaveCoin::onSuccess -> # ${this.balance.rawValue} #"
        }

        internal class CoinRequestFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#Coin -> requestSaveCoin::onFailure # $failure #"
        }
    }

    object Ticket {
        private const val NAME = "$SourceName#Ticket"

        /**
         * Seeded from preferences, but this setter neither compares nor writes back. Every
         * assignment fires ticketQuantityUpdate and keeps the value in memory only.
         */
        var quantity: Int = PrefRepository.Ticket.quantity
            internal set(value) {
                field = value
                Flower.ticketQuantityUpdate()
            }

        /**
         * Returns early without calling callback when PrefRepository.Ticket.use is false.
         * Otherwise it asks for the count of the single fixed identifier, passed as a one-element
         * array.
         */
        fun synchronization(callback: () -> Unit = TicketNoOp) {
            if (PrefRepository.Ticket.use == false) {
                return
            }

            ApiInventory.getTicketCount(arrayOf("e1af96f44db641a2b718bfb1d558eba4"), TicketSyncCallback(callback))
        }
    }

    object TicketCondition {
        private const val NAME = "$SourceName#TicketCondition"

        /**
         * The value is persisted and announced through ticketConditionUpdate only when it changes.
         */
        var receivableCount: Int = PrefRepository.Ticket.receivableCount
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Ticket.receivableCount = value
                    Flower.ticketConditionUpdate()
                }
            }

        /**
         * Uses the same fixed identifier as Ticket and RvTicketCondition. Only the numeric
         * argument differs: 1 here and 2 in RvTicketCondition.
         */
        private fun request(callback: (Int) -> Unit = TicketConditionCountReceiver) {
            ApiInventory.getTicket(
                "e1af96f44db641a2b718bfb1d558eba4", 1, TicketConditionRequestCallback(callback)
            )
        }

        /**
         * Requests only while receivableCount is below cashTicket.limitCount. With a limit of 3, a
         * count of 2 makes a request, while a count of 3 calls callback(3) directly and no request
         * is made.
         */
        fun synchronization(callback: (Int) -> Unit = TicketConditionCountIgnorer) {
            when {
                this.receivableCount < AppConstants.Setting.App.cashTicket.limitCount -> {
                    this.request(callback)
                }

                else -> {
                    callback(this.receivableCount)
                }
            }
        }

        /**
         * Requests unconditionally, skipping the limit check that synchronization makes.
         */
        fun synchronizationUpdate(callback: (Int) -> Unit = TicketConditionTimeReceiver) {
            this.request(callback)
        }

        /**
         * Stores the current ten-digit yyyyMMddHH stamp, which synchronizationFromDispatcher
         * compares against.
         */
        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMddHH").toLong()
            PrefRepository.Ticket.conditionTime = timeChecker
        }

        /**
         * Compares the current hour stamp with the stored one. Equal stamps only produce a log
         * line. Any difference, including an earlier hour or a stamp that was never set, goes
         * through synchronization, so the limit check still applies.
         */
        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMddHH").toLong()
            val syncTime = PrefRepository.Ticket.conditionTime
            if (timeChecker != syncTime) this@TicketCondition.synchronization()
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
        }
    }

    /**
     * Mirrors TicketCondition but uses the rvTicket limit, its own preference keys and
     * rvTicketConditionUpdate.
     */
    object RvTicketCondition {
        private const val NAME = "$SourceName#RvTicketCondition"

        var receivableCount: Int = PrefRepository.RvTicket.receivableCount
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.RvTicket.receivableCount = value
                    Flower.rvTicketConditionUpdate()
                }
            }

        private fun request(callback: (Int) -> Unit = RvTicketConditionCountNoOp) {
            ApiInventory.getTicket(
                "e1af96f44db641a2b718bfb1d558eba4", 2, RvTicketConditionRequestCallback(callback)
            )
        }

        fun synchronization(callback: (Int) -> Unit = RvTicketConditionReceivableNoOp) {
            when {
                this.receivableCount < AppConstants.Setting.App.rvTicket.limitCount -> {
                    this.request(callback)
                }

                else -> {
                    callback(this.receivableCount)
                }
            }
        }

        fun synchronizationUpdate(callback: (Int) -> Unit = RvTicketConditionTimeNoOp) {
            this.request(callback)
        }

        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMddHH").toLong()
            PrefRepository.RvTicket.conditionTime = timeChecker
        }

        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMddHH").toLong()
            val syncTime = PrefRepository.RvTicket.conditionTime
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
            if (timeChecker != syncTime) this@RvTicketCondition.synchronization()
        }
    }

    object CashBox {
        private const val NAME = "$SourceName#CashBox"

        /**
         * Seeded from preferences and written back only on change. Flower.cashBoxAvailableUpdate,
         * however, receives the new status on every assignment, so each successful sync
         * republishes availability.
         */
        var isAvailable: Boolean = PrefRepository.CashBox.isAvailable
            internal set(status) {
                LogTracer.e { "$NAME -> isAvailable { status: $status }" }
                if (field != status) {
                    field = status
                    PrefRepository.CashBox.isAvailable = status
                }
                Flower.cashBoxAvailableUpdate(status)
            }
        /**
         * isFirst, showPopAD and showInterstitial follow one rule: they are persisted on change
         * and notify no one.
         */
        var isFirst: Boolean = PrefRepository.CashBox.isFirst
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.CashBox.isFirst = field
                }
            }
        var showPopAD: Boolean = PrefRepository.CashBox.showPopAD
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.CashBox.showPopAD = field
                }
            }
        var showInterstitial: Boolean = PrefRepository.CashBox.showInterstitial
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.CashBox.showInterstitial = field
                }
            }

        /**
         * Requests the cash box user; CashBoxSyncCallback applies the result.
         */
        fun synchronization(callback: () -> Unit = CashBoxNoopAction) {
            ApiCashBox.getCashBoxUser(CashBoxSyncCallback(callback))
        }

        /**
         * Compares today's eight-digit yyyyMMdd stamp with the one saved by setTimeChecker. A
         * different value, including one never set, starts synchronization. Because the stamp is
         * saved only after a successful sync, the request runs at most once per day once a sync
         * has succeeded.
         */
        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            val syncTime = PrefRepository.CashBox.cashBoxSyncTime
            if (timeChecker != syncTime) this@CashBox.synchronization()
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
        }

        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            LogTracer.i { "$NAME -> setTimeChecker { timeChecker: $timeChecker }" }
            PrefRepository.CashBox.cashBoxSyncTime = timeChecker
        }

        internal val CashBoxNoopAction: () -> Unit = {}

        internal class CashBoxAvailabilityLog(private val value: Boolean) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox ->  { field: ${AppDataStore.CashBox.isAvailable}, value: $value } "
        }

        internal class CashBoxSyncSuccessLog(private val user: ResCashBoxUser) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox -> synchronization:getCashBoxUser::onSuccess # ${user.rawValue} #"
        }

        internal class CashBoxSyncFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox -> synchronization:getCashBoxUser::onFailure # ${failure.rawValue} #"
        }

        /**
         * Failure only logs and runs callback, without stamping the day, so the next dispatcher
         * call on the same day tries again. Success copies four flags, of which isAvailable always
         * notifies, and the age verification flag. It then runs callback and only afterwards
         * stamps the day.
         */
        internal class CashBoxSyncCallback(private val callback: () -> Unit) : IEnvelopeCallback<ResCashBoxUser> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.e { CashBoxSyncFailureLog(failure).invoke() }
                this.callback()
            }

            override fun onSuccess(success: ResCashBoxUser) {
                AppDataStore.CashBox.also {
                    it.showPopAD = success.showPopAD
                    it.isAvailable = success.isAvailable
                    it.isFirst = success.isFirst
                    it.showInterstitial = success.showInterstitial
                }

                // Written to AppConstants rather than to CashBox, so whichever box sync succeeds
                // last decides this shared value; AttendanceBox writes the same field.
                AppConstants.Account.needAgeVerification = success.needAgeVerification
                this.callback()
                AppDataStore.CashBox.setTimeChecker()
                LogTracer.i { CashBoxSyncSuccessLog(success).invoke() }
            }
        }

        internal class CashBoxSyncTimeLog(private val value: Long) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox -> setTimeChecker -> cashBoxSyncTime:${this.value}"
        }

        internal class CashBoxDispatcherLog(private val currentTime: Long, private val syncTime: Long) : () -> String {
            override fun invoke(): String = "AppDataStore#CashBox -> synchronizationFromDispatcher -> { synchronization:${this.currentTime != this.syncTime}, currentTime:${this.currentTime}, syncTime:${this.syncTime} }"
        }
    }

    object PopPopBox {
        private const val NAME = "$SourceName#PopPopBox"

        /**
         * The PopPopBox flags are persisted on change and notify no one.
         */
        var isAvailable: Boolean = PrefRepository.PopPopBox.isAvailable
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.PopPopBox.isAvailable = field
                }
            }
        var isFirst: Boolean = PrefRepository.PopPopBox.isFirst
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.PopPopBox.isFirst = field
                }
            }
        var showPopAD: Boolean = PrefRepository.PopPopBox.showPopAD
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.PopPopBox.showPopAD = field
                }
            }
        var showInterstitial: Boolean = PrefRepository.PopPopBox.showInterstitial
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.PopPopBox.showInterstitial = field
                }
            }

        /**
         * The response is applied by PopPopBoxSynchronizationCallback, which is handed callback.
         */
        fun synchronization(callback: () -> Unit = PopPopBoxNoOp) {
            ApiPopPopBox.getPopPopBoxUser(PopPopBoxSynchronizationCallback(callback))
        }

        /**
         * Uses the same day-stamp gate as CashBox, checked against poppopBoxSyncTime.
         */
        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            val syncTime = PrefRepository.PopPopBox.poppopBoxSyncTime
            if (timeChecker != syncTime) this@PopPopBox.synchronization()
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
        }

        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.PopPopBox.poppopBoxSyncTime = timeChecker
        }
    }

    object AttendanceBox {
        private const val NAME = "$SourceName#AttendanceBox"

        /**
         * Acts only on change: it then persists the status, asks Flower to show attendance tips
         * and announces the availability change. Assigning the value it already holds does nothing
         * at all.
         */
        var isAvailable: Boolean = PrefRepository.AttendanceBox.isAvailable
            internal set(status) {
                when {
                    field != status -> {
                        field = status
                        PrefRepository.AttendanceBox.isAvailable = field
                        Flower.showAttendanceBoxTips("$NAME:isAvailable")
                        Flower.attendanceBoxAvailableUpdate()
                    }
                }
            }
        var showPopAD: Boolean = PrefRepository.AttendanceBox.showPopAD
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.AttendanceBox.showPopAD = field
                }
            }
        var showInterstitial: Boolean = PrefRepository.AttendanceBox.showInterstitial
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.AttendanceBox.showInterstitial = field
                }
            }

        fun synchronization(callback: () -> Unit = AttendanceBoxNoopAction) {
            ApiAttendanceBox.getAttendanceBoxUser(AttendanceBoxSyncCallback(callback))
        }

        /**
         * A day-stamp mismatch starts a sync with AttendanceBoxSyncStarter as its callback. The
         * tips request to Flower runs on every call, before any network result arrives, whether or
         * not a sync started.
         */
        fun synchronizationFromDispatcher() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            val syncTime = PrefRepository.AttendanceBox.attendanceBoxSyncTime
            if (timeChecker != syncTime) {
                synchronization(AttendanceBoxSyncStarter)
            }
            Flower.showAttendanceBoxTips("$NAME")
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { timeChecker: $timeChecker, syncTime: $syncTime }" }
        }

        internal fun setTimeChecker() {
            val timeChecker = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.AttendanceBox.attendanceBoxSyncTime = timeChecker
        }


        /**
         * Works like CashBoxSyncCallback. Failure runs callback without stamping the day, so the
         * next dispatcher call retries. Success applies three flags and the shared age
         * verification flag, runs callback and then stamps the day.
         */
        internal class AttendanceBoxSyncCallback(private val callback: () -> Unit) : IEnvelopeCallback<ResAttendanceBoxUser> {
            override fun onFailure(failure: EnvelopeFailure) {
                this.callback()
                LogTracer.e { AttendanceBoxFailureLog(failure).invoke() }
            }

            override fun onSuccess(success: ResAttendanceBoxUser) {
                AppDataStore.AttendanceBox.also {
                    it.showPopAD = success.showPopAD
                    it.isAvailable = success.isAvailable
                    it.showInterstitial = success.showInterstitial
                }

                AppConstants.Account.needAgeVerification = success.needAgeVerification
                this.callback()
                AppDataStore.AttendanceBox.setTimeChecker()
                LogTracer.i { AttendanceBoxSuccessLog(success).invoke() }
            }
        }

        internal class AttendanceBoxSuccessLog(private val user: ResAttendanceBoxUser) : () -> String {
            override fun invoke(): String = "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onSuccess -> ${this.user.rawValue}"
        }

        internal class AttendanceBoxFailureLog(private val failure: EnvelopeFailure) : () -> String {
            override fun invoke(): String = "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onFailure -> ${this.failure.rawValue}"
        }
    }

    object TouchTicket {
        /**
         * Both flags are seeded from preferences and written back only when they change.
         * TouchSyncCallback, which receives callback, handles the response.
         */
        var showPopAD: Boolean = PrefRepository.TouchTicket.showPopAD
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.TouchTicket.showPopAD = field
                }
            }
        var showInterstitial: Boolean = PrefRepository.TouchTicket.showInterstitial
            internal set(status) {
                if (field != status) {
                    field = status
                    PrefRepository.TouchTicket.showInterstitial = field
                }
            }
        fun synchronization(callback: () -> Unit = TouchTicketNoop) {
            ApiInventory.getTouchTicketUser(TouchSyncCallback(callback))
        }
    }

    object CashUpButton {
        /**
         * Starts as CASH_BOX and is recomputed on each getNextType call.
         */
        var type: CashUpBoxType = CashUpBoxType.CASH_BOX
        /**
         * The result depends only on useCashBox: true gives CASH_BOX and false gives NONE. The
         * chosen value is also stored in type.
         */
        fun getNextType(): CashUpBoxType {
            type = when {
                AppConstants.Setting.CashBox.useCashBox -> CashUpBoxType.CASH_BOX
                else -> CashUpBoxType.NONE
            }
            return type
        }
    }

    object RewardBanner {
        private const val NAME = "$SourceName#RewardCpc"

        /**
         * Reads the order array, mapping each element through RewardBannerIdentity, and uses an
         * empty list when the array is absent. The browser flag is assigned before updateSetting
         * runs, so it is already in place for that call. A JSONException from this parsing is
         * declared to the caller.
         */
        @Throws(JSONException::class)
        fun updateRewardBannerSetting(success: JSONObject) {
            LogTracer.i { "$NAME -> updateRewardBannerSetting { success: $success }" }
            val pushOrders = success.toJSONArrayValue("order")?.map(RewardBannerIdentity) ?: emptyList()
            val isQuantumbitOutBrowser = success.toBooleanValue("isQuantumbitOutBrowser")

            AppConstants.Setting.CPC.apply {
                this.isQuantumbitOutBrowser = isQuantumbitOutBrowser
                updateSetting(pushOrders)
            }
        }
    }

    /**
     * Always runs the settings request, with no sdkType check, and hands callback straight to it.
     */
    fun bootSynchronization(callback: () -> Unit = AppStartNoop) {
        LogTracer.i { "$SourceName -> bootSynchronization" }
        AppSettings.synchronization(callback)
    }

    /**
     * Also always requests settings, but wraps callback in EmulatorDetectStarter before handing it
     * on.
     */
    fun appStartSynchronization(callback: () -> Unit) {
        LogTracer.i { "$SourceName -> appStartSynchronization" }
        AppSettings.synchronization(EmulatorDetectStarter(callback))
    }

    /**
     * Runs callback at once when sdkType is set; otherwise it goes through
     * appStartSynchronization. AppSettings.checkAppInfo differs here: it calls
     * AppSettings.synchronization with the bare callback.
     */
    fun checkSDKType(callback: () -> Unit = BootSyncNoop) {
        if (AppConstants.Setting.AppInfo.sdkType.isNotEmpty()) {
            callback()
        } else {
            this.appStartSynchronization(callback)
        }
    }
}
