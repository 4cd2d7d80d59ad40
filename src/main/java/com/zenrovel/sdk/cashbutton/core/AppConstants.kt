/*
 * Holds the SDK's process-wide state in one internal object. Account and Device read identity
 * values from PrefRepository, and Device caches the Android ID after its first lookup. DialogSet
 * tracks open dialogs by activity so they can be dismissed together, and Recycle clears cache
 * files and strips views of references before release. Each Setting group starts with built-in
 * defaults that its updateSettings method replaces. Several of those methods also write chosen
 * values to PrefRepository. The CPC group turns a JSON list into filtered entries and reorders
 * them by weighted random on every read.
 */
package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.builder.ChannelingBuilder
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADPlacementSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.AppInfoSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ButtonRefreshSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashWithdrawSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.GuideSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.InviteSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RvTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.SlideADSetting
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.CommonExtension.weightRandomShuffle
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.io.File
import java.lang.ref.WeakReference
import org.joda.time.DateTime
import org.json.JSONObject

internal object AppConstants {

    /**
     * Login and identity values; every getter except ageRange reads PrefRepository again on each
     * access, so a change in stored preferences shows up immediately.
     */
    object Account {
        /**
         * Computed once, when Account is first touched, from the Joda current year: for year Y the
         * range is (Y - 100, Y - 14). A process that stays alive into a new year keeps the old
         * bounds.
         */
        val ageRange: Pair<Int, Int> = Pair(DateTime().year - 100, DateTime().year - 14)
        /**
         * Both the token and the user ID must be non-empty; if either is empty the account counts
         * as logged out.
         */
        val isLogin: Boolean
            get() = PrefRepository.Account.accessToken.isNotEmpty() &&
                PrefRepository.Account.userID.isNotEmpty()
        val accessToken: String
            get() = PrefRepository.Account.accessToken
        val age: Int
            get() = try {
                // The stored birth year is parsed on every read. An empty or non-numeric value
                // makes toInt throw, and the catch returns 13.
                DateTime().year - PrefRepository.Account.birthYear.toInt()
            } catch (e: Exception) {
                13
            }
        val userID: String
            get() = PrefRepository.Account.userID

        /**
         * For LOGIN_TYPE3 the key is the channeling profile's user ID, or an empty string when no
         * profile is set. Every other login type uses the device Android ID, which Device caches.
         */
        val hashKey: String
            get() = if (CashButtonSetting.loginType == LoginType.LOGIN_TYPE3) {
                CashButtonSetting.channelingUserProfile?.userID ?: ""
            } else {
                Device.androidID
            }

        /**
         * Plain in-memory flag that starts false and is not written to preferences here.
         */
        var needAgeVerification: Boolean = false
    }

    /**
     * Keeps weak references to dialogs, grouped by the simple class name of the activity that
     * showed them, so they can be dismissed later without the registry keeping them alive. Two
     * live instances of the same activity class share one group.
     */
    object DialogSet {

        /**
         * A value may be null or an empty set; add treats both the same as a missing key and
         * starts a fresh set.
         */
        private val innerDialogSet = HashMap<String, MutableSet<WeakReference<Dialog>>?>()

        /**
         * A null dialog is still wrapped, and its reference returns null, which the clear methods
         * skip. Any exception here is caught and logged, never thrown to the caller.
         */
        fun add(activity: Activity, dialog: Dialog?) {
            runCatching {
                val targetName = activity.javaClass.simpleName
                if (innerDialogSet.containsKey(targetName)) {
                    val dialogSet = innerDialogSet[targetName]
                    if (dialogSet.isNullOrEmpty()) {
                        innerDialogSet[targetName] = mutableSetOf(WeakReference<Dialog>(dialog))
                    } else {
                        dialogSet.add(WeakReference<Dialog>(dialog))
                    }
                } else {
                    innerDialogSet[targetName] = mutableSetOf(WeakReference<Dialog>(dialog))
                }
            }.onSuccess {
                LogTracer.i { "DialogSet@add { targetName: ${activity.javaClass.simpleName} }" }
            }.onFailure {
                LogTracer.e { "DialogSet@add::error: $it" }
            }
        }

        /**
         * Each dismiss runs in its own runCatching, so one failing dialog does not stop the
         * others. After that the group is emptied and its key removed. An unknown activity name
         * does nothing.
         */
        fun clear(activityName: String) {
            if (innerDialogSet.containsKey(activityName)) {
                innerDialogSet[activityName]?.forEach {
                    runCatching {
                        if (it.get() != null) {
                            it.get()?.dismiss()
                        }
                    }.onSuccess {
                        LogTracer.i { "DialogSet@clear($activityName)&dialog::dismiss" }
                    }.onFailure {
                        LogTracer.e { "DialogSet@clear($activityName)::error: $it" }
                    }
                }
                innerDialogSet[activityName]?.clear()
                innerDialogSet[activityName] = null
                innerDialogSet.remove(activityName)
            }
        }

        /**
         * Setting a key that already exists to null is not a structural change to the HashMap, so
         * iterating over keys while doing it does not throw. The map is emptied only after the
         * loop finishes.
         */
        fun clearAll() {
            innerDialogSet.keys.forEach { activityName ->
                innerDialogSet[activityName]?.forEach {
                    runCatching {
                        if (it.get() != null) {
                            it.get()?.dismiss()
                        }
                    }.onSuccess {
                        LogTracer.i { "DialogSet@clearAll($activityName)&dialog::dismiss" }
                    }.onFailure {
                        LogTracer.e { "DialogSet@clearAll($activityName)::error: $it" }
                    }
                }
                innerDialogSet[activityName]?.clear()
                innerDialogSet[activityName] = null
            }
            innerDialogSet.clear()
        }
    }

    object Device {

        /**
         * Always true; no API level is checked.
         */
        val allowAdsApiLevel: Boolean
            get() = true

        /**
         * Lookup runs in three steps: the in-memory field, then the stored preference, then the
         * platform. A platform result is saved to preferences so later processes reuse it. If the
         * platform returns an empty string, the field stays empty and the whole lookup repeats on
         * the next read.
         */
        val androidID: String
            get() {
                if (valueAndroidID.isEmpty()) {
                    if (PrefRepository.Device.androidId.isNotEmpty()) {
                        valueAndroidID = PrefRepository.Device.androidId
                    } else {
                        valueAndroidID = PlatformDeviceManager.getDeviceAndroidID()
                        PrefRepository.Device.androidId = valueAndroidID
                    }
                }
                return valueAndroidID
            }
        /**
         * An empty value means no lookup has filled the cache yet.
         */
        private var valueAndroidID: String = ""
    }

    object Recycle {

        /**
         * Deletes files under element, recursing into subfolders. With no element it starts from
         * the activity's cacheDir, and a null activity returns at once. Only files are deleted, so
         * the empty folder tree stays. If listFiles returns null, the call throws and the catch
         * skips that folder.
         */
        fun clearApplicationCache(activity: Activity?, element: File?) {
            val localBaseActivity = activity ?: return
            val localElement = element ?: localBaseActivity.cacheDir ?: return
            try {
                localElement.listFiles().forEach { child ->
                    if (child.isDirectory) {
                        clearApplicationCache(localBaseActivity, child)
                    } else {
                        child.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Works depth-first. The background is cleared first, then the children are recycled, then
         * the children are detached from their parent. AdapterView is excluded from detaching
         * because its removeAllViews throws UnsupportedOperationException. The view's own
         * listeners and drawables are released last.
         */
        fun recursiveRecycle(view: View?) {
            if (view == null) return
            view.setBackgroundResource(0)
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    recursiveRecycle(view.getChildAt(index))
                }
                if (view !is AdapterView<*>) {
                    view.removeAllViews()
                }
            }
            unbindViewReferences(view)
        }

        /**
         * References whose view has already been collected return null, and recursiveRecycle
         * returns at once for them.
         */
        fun recycle(wRecycleList: ArrayList<WeakReference<View>>) {
            wRecycleList.forEach {
                recursiveRecycle(it.get())
            }
        }

        /**
         * Loading a blank page first stops the current content, and clearCache(true) also removes
         * disk cache files. destroy must come last because the WebView cannot be used after it. A
         * failure is logged, not thrown.
         */
        fun recycleWebView(view: WebView?) {
            LogTracer.i("Leak") { "unbindViewReferences::recycleWebView" }
            runCatching {
                view?.loadUrl("about:blank")
                view?.clearCache(true)
                view?.removeAllViews()
                view?.destroy()
            }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::recycleWebView" }
            }
        }

        /**
         * Releases listeners, drawables and other references held by the view.
         * Each step runs on its own, so a failing step is logged and the rest still run.
         */
        fun unbindViewReferences(view: View) {
            runCatching { view.setOnClickListener(null) }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::setOnClickListener" }
            }
            runCatching { view.setOnCreateContextMenuListener(null) }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::setOnCreateContextMenuListener" }
            }
            runCatching { view.setOnFocusChangeListener(null) }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::onFocusChangeListener" }
            }
            runCatching { view.setOnKeyListener(null) }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::setOnKeyListener" }
            }
            runCatching { view.setOnLongClickListener(null) }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::setOnLongClickListener" }
            }
            runCatching { view.touchDelegate = null }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::touchDelegate" }
            }

            // Clearing the callback stops the background drawable from referring back to this
            // view. Unlike the other steps, a failure here is ignored without logging.
            val backgroundDrawable = view.background
            if (backgroundDrawable != null) {
                try {
                    backgroundDrawable.callback = null
                } catch (e: Exception) {
                }
            }

            when (view) {
                is ImageView -> {
                    // ImageView
                    runCatching {
                        // The drawable is read before the image is cleared, so its callback can
                        // still be reset after the view has let go of it.
                        val imageDrawable = view.drawable
                        view.setImageDrawable(null)
                        imageDrawable?.callback = null
                    }.onFailure {
                        LogTracer.e("Leak") { "unbindViewReferences::setImageDrawable" }
                    }
                }
                is WebView -> {
                    runCatching {
                        // WebView children get the full teardown; recycleWebView catches its own
                        // errors.
                        recycleWebView(view)
                    }.onFailure {
                        LogTracer.e("Leak") { "unbindViewReferences::setImageDrawable" }
                    }
                }
            }

            // Runs again here because this method can be called directly, not only through
            // recursiveRecycle, which already cleared the background once.
            runCatching { view.setBackgroundResource(0) }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::setBackgroundResource" }
            }
            runCatching { view.animation = null }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::animation" }
            }
            runCatching { view.contentDescription = null }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::contentDescription" }
            }
            runCatching { view.tag = null }.onFailure {
                LogTracer.e("Leak") { "unbindViewReferences::tag" }
            }
        }
    }

    /**
     * Configuration groups that hold defaults until their updateSettings methods run. Values set
     * only in memory return to these defaults in a new process unless they are also written to
     * PrefRepository.
     */
    object Setting {

        private const val NAME = "AppConstants#Setting"

        const val pointMagnify = 4

        object Advertise {
            const val networkScheduleTimeout = 8
            var usePrivateDns = false
            var interstitialADTimeout: Long = 10000
            var popupADTimeout: Long = 2000
            /**
             * Identifiers stay empty until updateSettings supplies a network setting.
             */
            var network = ADNetworkSetting(
                ADNetworkSetting.IGAWorks("", ""),
                ADNetworkSetting.ManPlus("", ""),
                ADNetworkSetting.Zenvitec("", "", "", "", true)
            )
            /**
             * Every placement starts with empty IDs except houseBanner, which has fixed built-in
             * identifiers.
             */
            var placement = ADPlacementSetting(
                inApp = ADPlacementSetting.InApp("", "", "", "", "", "", ""),
                cashButton = ADPlacementSetting.CashButton("", ""),
                cashTicket = ADPlacementSetting.CashTicket("", "", "", "", "", "", "", "", ""),
                rvTicket = ADPlacementSetting.RvTicket("", "", "", "", "", "", ""),
                cashBox = ADPlacementSetting.CashBox("", "", "", "", "", "", "", "", ""),
                poppopBox = ADPlacementSetting.PopPopBox("", "", "", "", "", "", "", "", ""),
                attendanceBox = ADPlacementSetting.AttendanceBox("", "", "", "", "", "", "", "", ""),
                houseBanner = ADPlacementSetting.HouseBanner(
                    "4aab953a0a25412d93ee730820be4a9c",
                    "aa63ae5968924f95991cffd2c565db83",
                    "f3f50e506bae41b5a4abef796a574546"
                )
            )

            /**
             * The two timeouts are always overwritten, so a call that omits them resets them to
             * 10000 and 2000 even if an earlier call set other values. A null network or placement
             * keeps the current value.
             */
            fun updateSettings(
                network: ADNetworkSetting? = null,
                placement: ADPlacementSetting? = null,
                interstitialADTimeout: Long = 10000,
                popupADTimeout: Long = 2000
            ) {
                this.interstitialADTimeout = interstitialADTimeout
                this.popupADTimeout = popupADTimeout
                if (network != null) {
                    // The Zenvitec use flag is also persisted, so it survives beyond this in-memory
                    // setting.
                    PrefRepository.BuzzBenefit.use = network.zenvitec.use
                    this.network = network
                }
                if (placement != null) {
                    this.placement = placement
                }
            }
        }

        /**
         * App-level feature flags. They start from these defaults and are overwritten as a group
         * by updateSettings.
         */
        object AppInfo {
            var name = ""
            var sdkType = ""
            var initial = ""
            var useExchange = false
            var useCashButtonCashUse = true
            var useUserConsent = false
            var usePick = false
            var usePurchase = false
            var useTransfer = false
            var useNaverPay = false
            var useExcludeADNetwork = true
            var useExcludeBoxADNetwork = true
            var useExcludeTicketADNetwork = true
            var useAdidChangePopup = true
            var positionExcludeADNetwork = 1.2f
            var currencyName = ""

            /**
             * False only when sdkType equals the CHANNELING_DIRECT2 value. Any other value,
             * including the empty default, shows the nickname.
             */
            val isShowNickName: Boolean
                get() {
                    return !SDKType.CHANNELING_DIRECT2.value.equals(sdkType)
                }

            var emulatorDetectorVersion: String = ""
            var storeSetting: AppInfoSetting.StoreSetting? = null

            /**
             * Every scalar argument overwrites its field, and positionExcludeADNetwork falls back
             * to 1.2f when omitted. Only name and sdkType are persisted. storeSetting changes only
             * when storeJson has "url". useExchange and currencyName change only when extraJson
             * has those keys, otherwise they keep their previous values. With org.json, a wrongly
             * typed value makes getString or getBoolean throw out of this method.
             */
            fun updateSettings(
                name: String,
                sdkType: String,
                initial: String,
                useCashButtonCashUse: Boolean,
                useUserConsent: Boolean,
                usePick: Boolean,
                usePurchase: Boolean,
                useTransfer: Boolean,
                useNaverPay: Boolean,
                useExcludeADNetwork: Boolean,
                useExcludeBoxADNetwork: Boolean,
                useExcludeTicketADNetwork: Boolean,
                useAdidChangePopup: Boolean,
                positionExcludeADNetwork: Float = 1.2f,
                storeJson: JSONObject?,
                extraJson: JSONObject?,
                emulatorDetectorVersion: String
            ) {
                this.name = name
                this.sdkType = sdkType
                this.initial = initial
                this.useCashButtonCashUse = useCashButtonCashUse
                this.useUserConsent = useUserConsent
                this.usePick = usePick
                this.usePurchase = usePurchase
                this.useTransfer = useTransfer
                this.useNaverPay = useNaverPay
                this.useExcludeADNetwork = useExcludeADNetwork
                this.useExcludeBoxADNetwork = useExcludeBoxADNetwork
                this.useExcludeTicketADNetwork = useExcludeTicketADNetwork
                this.positionExcludeADNetwork = positionExcludeADNetwork
                this.useAdidChangePopup = useAdidChangePopup
                this.emulatorDetectorVersion = emulatorDetectorVersion

                PrefRepository.AppInfo.name = name
                PrefRepository.AppInfo.sdkType = sdkType
                if (storeJson != null) {
                    if (storeJson.has("url")) {
                        storeSetting = AppInfoSetting.StoreSetting(url = storeJson.getString("url"))
                    }
                }
                if (extraJson != null) {
                    if (extraJson.has("useExchange")) {
                        useExchange = extraJson.getBoolean("useExchange")
                    }
                    if (extraJson.has("currencyName")) {
                        currencyName = extraJson.getString("currencyName")
                    }
                }
            }
        }

        object AttendanceBox {
            var passNoAD = false
            var useAttendanceBox = false
            var popAD = PopADSetting(closeDelay = 1500, position = 0.5f, interval = 1)

            /**
             * All three fields are replaced, but only useAttendanceBox is written to preferences;
             * passNoAD and popAD live in memory only.
             */
            fun updateSettings(
                useAttendanceBox: Boolean,
                passNoAD: Boolean,
                popAD: PopADSetting
            ) {
                AttendanceBox.useAttendanceBox = useAttendanceBox
                AttendanceBox.passNoAD = passNoAD
                AttendanceBox.popAD = popAD
                PrefRepository.AttendanceBox.useAttendanceBox = useAttendanceBox
            }
        }

        object NewsPicks {

            var use = true

            fun updateSettings(
                use: Boolean
            ) {
                this.use = use
            }
        }

        object CPC {

            /**
             * Each read runs a new weighted shuffle, so two reads can return different orders.
             * Each entry is a copy whose key has the ":index" suffix removed, so "house:3" becomes
             * "house" while the stored key keeps its suffix.
             */
            val weightRewardCpcSettingList: List<RewardCPCSetting>
                get() {
                    return calcWeightRandomCpcSettingList().map {
                        val item = it.copy()
                        item.key = item.key.substringBefore(":")
                        item
                    }
                }
            /**
             * rewardCpcSettingList holds the entries that pass the use and key filter, in input
             * order. rewardCpcWeightList holds only the entries with weight above 0, reduced to
             * key, weight and index.
             */
            private var rewardCpcSettingList: List<RewardCPCSetting> = emptyList()
            private var rewardCpcWeightList: List<RewardCPCSetting> = emptyList()

            const val messageDelay = 13000L

            const val keyApiExternal = "apiExternal"
            const val keyApiQuantumbit = "apiQuantumbit"
            const val keyApiDoYouAd = "apiDoYouAd"
            const val keySdkAce = "sdkAce"
            const val keyHouse = "house"

            var isQuantumbitOutBrowser = false

            /**
             * Without weighted entries, the stored list is returned in input order. Otherwise only
             * the weighted entries trade places. Example: weighted A (index 0) and C (index 2)
             * around unweighted B (index 1). If the shuffle yields C, A, then C gets index 0 and A
             * gets index 2, and the sorted result is C, B, A. The new indexes are written into the
             * stored entries themselves.
             */
            private fun calcWeightRandomCpcSettingList(): List<RewardCPCSetting> {
                if (rewardCpcWeightList.isEmpty())
                    return rewardCpcSettingList

                // shuffle the weighted items by weight and hand them the weight list's indexes in order
                val depWeightRandomSetting = rewardCpcWeightList.weightRandomShuffle(
                    getWeight = { it.weight }
                ).mapIndexed { index: Int, item: RewardCPCSetting ->
                    RewardCPCSetting(
                        item.key,
                        weight = item.weight,
                        index = rewardCpcWeightList[index].index
                    )
                }

                // apply the shuffled indexes to the matching settings
                val weightRandomCpcSettingList = mutableListOf<RewardCPCSetting>().apply {
                    // Matching by key is unambiguous because each key carries its input position
                    // as a ":index" suffix, even when the server sends the same key twice.
                    rewardCpcSettingList.map { item: RewardCPCSetting ->
                        val foundItem: RewardCPCSetting? =
                            depWeightRandomSetting.firstOrNull { it.key == item.key }
                        item.index = foundItem?.index ?: item.index
                        this.add(item)
                    }
                }

                // Unweighted entries keep the index they got in updateSetting. sortedBy is stable,
                // so equal indexes keep their list order.
                return weightRandomCpcSettingList.sortedBy { it.index }
            }

            /**
             * Replaces both lists together; the shuffle compares the two lists, so they must come
             * from the same call. Each entry's index and key suffix come from its position in the
             * input list. Missing JSON fields fall back to the defaults given here.
             */
            fun updateSetting(list: List<JSONObject>) {
                val allSetting = mutableListOf<RewardCPCSetting>()
                list.forEachIndexed { index: Int, item: JSONObject ->
                    allSetting.add(
                        RewardCPCSetting(
                            key = "${item.toStringValue("key", "")}:$index", // "key:index" is differentiate same value.
                            use = item.toBooleanValue("use", false),
                            weight = item.toIntValue("weight", 0),
                            rewardAble = item.toBooleanValue("rewardAble", false),
                            messageDelay = item.toIntValue("messageDelay", -1),
                            index = index
                        )
                    )
                }

                val onlyUseList = allSetting
                    .filter { it.use && it.key.isNotEmpty() }

                // Only the fields the shuffle reads are kept; the remaining fields of these copies
                // take the constructor defaults.
                rewardCpcWeightList = onlyUseList.filter { it.weight > 0 }.map {
                    RewardCPCSetting(
                        it.key,
                        weight = it.weight,
                        index = it.index
                    )
                }
                rewardCpcSettingList = onlyUseList
            }
        }

        object App {

            var buttonRefresh = ButtonRefreshSetting(420000, 0, 70, 250L)
            var slideAD = SlideADSetting(200, 80)
            var popAD = PopADSetting(1300, 0.5f, 10, false, 1.0f)

            var invite = InviteSetting(10)
            var cashWithdraw = CashWithdrawSetting(4.0f, 2000, 40000)
            var cashTicket = CashTicketSetting(3600, 2, 0.5f, 7)
            var rvTicket = RvTicketSetting(3600, 2)

            var hasCommentPopup: Boolean = false

            /**
             * Unlike Advertise, a null argument keeps the current value, so a call can update a
             * single group.
             */
            fun updateSettings(
                buttonRefresh: ButtonRefreshSetting? = null,
                slideAD: SlideADSetting? = null,
                popAD: PopADSetting? = null,
                invite: InviteSetting? = null,
                cashWithdraw: CashWithdrawSetting? = null,
                cashTicket: CashTicketSetting? = null,
                rvTicket: RvTicketSetting? = null
            ) {
                buttonRefresh?.let { this.buttonRefresh = it }
                slideAD?.let { this.slideAD = it }
                popAD?.let { this.popAD = it }
                invite?.let { this.invite = it }
                cashWithdraw?.let { this.cashWithdraw = it }
                cashTicket?.let { this.cashTicket = it }
                rvTicket?.let { this.rvTicket = it }
            }

            const val batteryOptimizeNoticeID = "cdbf64cd8ec54e0095de9b705ce5fe27"
            const val smsAuthInfoNoticeID = "9694843ad16945d6bb198a623fb19f4b"
        }

        object Mission {

            var attendance = ""
            var guideSetting = GuideSetting(GuideSetting.Attendance(false))

            fun updateSettings(
                attendance: String,
                guideSetting: GuideSetting
            ) {
                this.attendance = attendance
                this.guideSetting = guideSetting
            }
        }

        /**
         * The field starts at 29, but the parameter defaults to 30, so a call without dayInterval
         * sets 30, not 29.
         */
        object BubbleTip {

            var dayInterval = 29
            var closeInterval = 5000L

            fun updateSettings(
                dayInterval: Int = 30,
                closeInterval: Long
            ) {
                this.dayInterval = dayInterval
                this.closeInterval = closeInterval
            }
        }

        object CashBox {
            var passNoAD = false
            var useCashBox = false
            var popAD = PopADSetting(closeDelay = 1500, position = 0.5f, interval = 1)

            /**
             * Same pattern as AttendanceBox: only useCashBox is written to preferences.
             */
            fun updateSettings(
                useCashBox: Boolean,
                passNoAD: Boolean,
                popAD: PopADSetting
            ) {
                CashBox.useCashBox = useCashBox
                CashBox.passNoAD = passNoAD
                CashBox.popAD = popAD
                PrefRepository.CashBox.useCashBox = useCashBox
            }
        }

        object Channeling {
            /**
             * Starts at NONE and lives in memory only; nothing in this object changes it.
             */
            var launchChannelingType: ChannelingBuilder.LaunchChannelingType =
                ChannelingBuilder.LaunchChannelingType.NONE
        }

        object ChannelTalk {
            var use = true
            /**
             * The choice is made on every call from CashButtonSetting.isCashButton, so it follows
             * that flag if it changes.
             */
            fun getPluginKey() = if (CashButtonSetting.isCashButton) {
                "CASH_BUTTON_CHANNEL_TALK_PLUGIN_KEY" // 캐시버튼 키
            } else {
                "DEFAULT_CHANNEL_TALK_PLUGIN_KEY" // 기존 키
            }

            fun updateSettings(
                use: Boolean = true
            ) {
                this.use = use
            }
        }

        object NotificationBar {

            var useHaruNotification = false
            var use = true
            var showGuidePopUp = true
            var s2sTitle = ""

            /**
             * Omitted arguments reset use and showGuidePopUp to true and the title to empty.
             * useHaruNotification is never touched here. Only s2sTitle is persisted.
             */
            fun updateSettings(
                use: Boolean = true,
                showGuidePopUp: Boolean = true,
                _s2sTitle: String = ""
            ) {
                this.use = use
                this.showGuidePopUp = showGuidePopUp
                this.s2sTitle = _s2sTitle
                PrefRepository.NotificationBar.s2sTitle = _s2sTitle
            }
        }

        object PopPopBox {

            /**
             * Built-in logo address, used until updateSettings supplies another one.
             */
            var cashPopLogo =
                "https://resources.example/image/pop_button_logo.png"
            var passNoAD = false
            var usePopPopBox = false
            var popAD = PopADSetting(closeDelay = 1500, position = 0.5f, interval = 1)

            /**
             * All four fields are replaced; only usePopPopBox is written to preferences.
             */
            fun updateSettings(
                cashPopLogo: String,
                usePopPopBox: Boolean,
                passNoAD: Boolean,
                popAD: PopADSetting
            ) {
                this.cashPopLogo = cashPopLogo
                this.usePopPopBox = usePopPopBox
                this.passNoAD = passNoAD
                this.popAD = popAD
                PrefRepository.PopPopBox.usePopPopBox = usePopPopBox
            }
        }

        object Snooze {

            var period = 0L

            /**
             * The period is written to preferences before the in-memory field, so both hold the
             * same value after the call.
             */
            fun updateSettings(
                period: Long
            ) {
                PrefRepository.Snooze.period = period
                this.period = period
            }
        }

        object Tutorial {

            var use = true

            fun updateSettings(
                use: Boolean
            ) {
                this.use = use
            }
        }

        object Feed {

            var useInAppBrowser = false
            var listLimitCount = 10

            fun updateSettings(
                listLimitCount: Int,
                useInAppBrowser: Boolean
            ) {
                this.listLimitCount = listLimitCount
                this.useInAppBrowser = useInAppBrowser
            }
        }

        object CashScreen {

            var isDefaultOn = false

            /**
             * The flag is persisted first, then mirrored in memory, as in Snooze.
             */
            fun updateSettings(
                isDefaultOn: Boolean
            ) {
                PrefRepository.CashScreen.isDefaultOn = isDefaultOn
                this.isDefaultOn = isDefaultOn
            }
        }

        /**
         * use is private, so every write goes through setUse, which stores the value in
         * preferences as well as memory. Until setUse runs, getUse returns the default true.
         */
        object Ticket {
            const val cashTicketID = "e1af96f44db641a2b718bfb1d558eba4"
            fun getUse() = use
            fun setUse(use: Boolean) {
                PrefRepository.Ticket.use = use
                this.use = use
            }

            private var use = true
        }

        object CashRoulette {
            /**
             * 3600 degrees is ten full turns.
             */
            const val rotate = 3600f
            val loseAngle = floatArrayOf(45f, 135f, 225f, 315f)
            const val winAngle = 90f
        }

        object CashButton {

            /**
             * Both start coordinates begin at this value, and nothing in this object changes them.
             */
            const val DEFAULT_BUTTON_POSITION = -999f

            var alpha = 1.0f
            var useOverlayButton = true
            var startPositionX = DEFAULT_BUTTON_POSITION
            var startPositionY = DEFAULT_BUTTON_POSITION
        }

        /**
         * Same fields and defaults as CashButton, kept as a separate copy, so changing one object
         * does not affect the other.
         */
        object FloatingButton {

            const val DEFAULT_BUTTON_POSITION = -999f

            var alpha = 1.0f
            var useOverlayButton = true
            var startPositionX = DEFAULT_BUTTON_POSITION
            var startPositionY = DEFAULT_BUTTON_POSITION
        }
    }
}
