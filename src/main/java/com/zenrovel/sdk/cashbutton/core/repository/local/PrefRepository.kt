/*
 * Keeps the SDK's persistent state in one private SharedPreferences file, reached through a lazily
 * created singleton and grouped by feature into nested objects whose properties map one-to-one
 * onto string keys. Every nested accessor looks up the singleton through getInstance() on each
 * read and write. When no instance can be built, reads return the declared default and writes are
 * silently dropped. Most writes go through apply(), while the Account, IsNew, Ticket and RvTicket
 * clear methods use commit(). Several getters hold an expiry timestamp and write 0 back once the
 * current time has passed it, so reading such a property can change stored state. clearAccounts
 * wipes a fixed set of feature areas, and clearAll wipes the whole file.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import android.content.Context
import android.content.SharedPreferences
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.DashboardOfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall
import com.zenrovel.sdk.cashbutton.launcher.entity.BuzzAdsPID
import com.zenrovel.sdk.cashbutton.support.JSONExtension.untilWithIndex
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.joda.time.DateTime
import org.joda.time.Days
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private, so the only ways to get an instance are getInstance and makeInstance
 * in the companion; every nested object below shares that one instance and therefore the one
 * preferences file.
 */
internal class PrefRepository private constructor(context: Context) {

    companion object {
        /**
         * Used only as the log prefix in clearAccounts.
         */
        const val NAME = "PrefRepository"

        /**
         * Marked volatile so that an instance assigned under the lock on one thread is seen by the
         * unlocked null check on other threads.
         */
        @Volatile
        private var instance: PrefRepository? = null

        /**
         * Returns the cached instance when one exists; otherwise builds one from
         * CashButtonSetting.appContext. If that context is null it returns null, and every
         * accessor in the nested objects then falls back to its default value and skips its write.
         */
        fun getInstance(): PrefRepository? {
            // The `?.run` only enters the block when appContext is non-null; the lock is taken on
            // the companion object, the same monitor makeInstance uses.
            return instance ?: CashButtonSetting.appContext?.run {
                synchronized(this@Companion) {
                    // The `!!` relies on the non-null check made by `?.run` just above; the new
                    // instance is stored in the volatile field before it is returned.
                    PrefRepository(CashButtonSetting.appContext!!).also { instance = it }
                }
            }
        }

        /**
         * Double-checked creation: the outer check avoids taking the lock once an instance exists,
         * and the inner check stops a second thread that waited on the lock from building another.
         * A call made after an instance already exists does nothing, so a different context passed
         * later is ignored.
         */
        fun makeInstance(context: Context) {
            if (instance == null) {
                synchronized(this@Companion) {
                    if (instance == null) {
                        instance = PrefRepository(context)
                    }
                }
            }
        }
    }

    /**
     * All feature areas write into this single file in private mode, so key strings have to be
     * unique across every nested object; the area prefix before the colon in each key keeps them
     * apart.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        "zenrovel-cash-button:preferences",
        Context.MODE_PRIVATE
    )

    /**
     * Reports whether the key is present at all, which lets callers tell a stored value apart from
     * the getter's default even when both are equal.
     */
    private fun has(key: String): Boolean = sharedPreferences.contains(key)

    /**
     * Each typed helper pair reads with a default and writes through a fresh editor committed with
     * apply(), which updates the in-memory map at once and writes to disk in the background.
     */
    private fun getBoolean(key: String, defValue: Boolean = false) = sharedPreferences.getBoolean(key, defValue)
    private fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    private fun getFloat(key: String, defValue: Float = 0f) = sharedPreferences.getFloat(key, defValue)
    private fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    private fun getInt(key: String, defValue: Int = 0) = sharedPreferences.getInt(key, defValue)
    private fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    private fun getLong(key: String, defValue: Long = 0) = sharedPreferences.getLong(key, defValue)
    private fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    /**
     * The platform getter is nullable in its signature; orEmpty turns a null result into an empty
     * string so callers always get a non-null String.
     */
    private fun getString(key: String, defValue: String = "") = sharedPreferences.getString(key, defValue).orEmpty()
    private fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * Resets the per-user and per-feature state by calling each listed area's clear() in turn.
     * Areas not listed here (AppInfo, Config, FloatingButton, App, Invite, Platform, CashMore,
     * BuzzBenefit, TouchTicket, PointTheme, Temp, EmulatorDetect) keep their values, and within
     * each listed area only the keys named in its own clear() are removed.
     */
    fun clearAccounts() {
        LogTracer.e { "$NAME -> clearAccounts" }

        // Each clear() resolves the singleton on its own, so if no instance exists every call
        // below does nothing.
        OfferWall.clear()
        Account.clear()
        IsNew.clear()
        Ticket.clear()
        RvTicket.clear()
        CashButtonAdvertise.clear()
        BankTransfer.clear()
        Tips.clear()
        CashBox.clear()
        PopPopBox.clear()
        AttendanceBox.clear()
        NotificationBar.clear()
        Log.clear()
        CashButton.clear()
        Snooze.clear()
        Device.clear()
        NewsPick.clear()
        PopupNotice.clear()
        Tutorial.clear()
        PopupAttendanceMission.clear()
        DashBoard.clear()
        RandomReward.clear()
        CashScreen.clear()
    }

    /**
     * Removes every key in the file, including the areas clearAccounts leaves alone and the
     * per-tag FloatingButton keys that no clear() reaches.
     */
    fun clearAll() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Opens and applies one editor per key; an empty array writes nothing and a key that is not
     * present is simply skipped.
     */
    fun removeAll(names: Array<String>) {
        for (key in names) {
            sharedPreferences.edit().remove(key).apply()
        }
    }

    //region ## AppInfo
    object AppInfo {
        /**
         * AppInfo keys are never removed by any clear() in this class; only clearAll or removeAll
         * drops them.
         */
        private const val APP_NAME = "app-info:app-name"
        private const val SDK_TYPE = "app-info:sdk-type"

        /**
         * Reads an empty string when the key is absent or no instance exists.
         */
        var name: String
            get() = getInstance()?.getString(APP_NAME).orEmpty()
            set(value) {
                getInstance()?.putString(APP_NAME, value)
            }

        var sdkType: String
            get() = getInstance()?.getString(SDK_TYPE).orEmpty()
            set(value) {
                getInstance()?.putString(SDK_TYPE, value)
            }
    }
    //endregion

    //region ## OfferWall
    object OfferWall {
        /**
         * A plain constant that nothing in this class reads.
         */
        const val MAX_HIDDEN_ITEM = 1000

        private const val SECTION_HIDDEN = "offerwall:tab-section-hidden"
        /**
         * The stored form is one comma-joined string. On read it is split on commas and empty
         * parts are dropped, so "" gives an empty array and "a,,b" gives [a, b]. An element that
         * itself contains a comma comes back as two elements.
         */
        var hiddenSections: Array<String>
            get() = (getInstance()?.getString(SECTION_HIDDEN)?.split(",") ?: arrayListOf())
                .filter { it.isNotEmpty() }
                .toTypedArray()
            set(value) {
                // An empty array is stored as "", which the getter turns back into an empty array.
                getInstance()?.putString(SECTION_HIDDEN, value.joinToString(","))
            }

        private const val ITEM_HIDDEN = "offerwall:item-hidden"
        /**
         * Same comma-joined encoding and parsing rules as hiddenSections, under its own key.
         */
        var hiddenItems: Array<String>
            get() = (getInstance()?.getString(ITEM_HIDDEN)?.split(",") ?: arrayListOf())
                .filter { it.isNotEmpty() }
                .toTypedArray()
            set(value) {
                getInstance()?.putString(ITEM_HIDDEN, value.joinToString(","))
            }

        /**
         * Held only in memory on the object, so it starts as "" in each process and is not touched
         * by clear().
         */
        var outList: String = ""

        private const val SECTION_USE_EXTERNAL = "offerwall:external"
        /**
         * Defaults to true when the key has never been written or no instance exists.
         */
        var useExternal: Boolean
            get() = getInstance()?.getBoolean(SECTION_USE_EXTERNAL, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SECTION_USE_EXTERNAL, value)
            }

        /**
         * Removes only the three persisted keys; outList keeps its in-memory value.
         */
        fun clear() {
            arrayOf(
                SECTION_HIDDEN,
                ITEM_HIDDEN,
                SECTION_USE_EXTERNAL
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## Config
    object Config {
        private const val VERSION = "config:version-preference"
        /**
         * Falls back to 304 both when the key is absent and when there is no instance; the clear()
         * below is not part of clearAccounts.
         */
        var version: Int
            get() = getInstance()?.getInt(VERSION, 304) ?: 304
            set(value) {
                getInstance()?.putInt(VERSION, value)
            }

        fun clear() {
            arrayOf(
                VERSION
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## Snooze
    object Snooze {
        /**
         * A public val rather than const, so other code can read this key string; it is stored and
         * cleared like the private keys.
         */
        val SNOOZE_PERIOD = "config:snooze-period"

        private const val SNOOZE_EXPIRE_DATE = "config:snooze-expire-date"
        private const val SNOOZE_INFINITY_ON = "config:snooze-infinity_on"

        /**
         * Doubles as the period value that marks infinity mode and as the value snoozeExpireDate
         * returns while the infinity flag is on.
         */
        const val infinityPeriodCondition = 1000L

        fun clear() {
            arrayOf(
                SNOOZE_INFINITY_ON,
                SNOOZE_PERIOD,
                SNOOZE_EXPIRE_DATE
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }

        /**
         * Stored as a raw Long with 0 as the default; isInfinityMode and the snoozeExpireDate
         * setter both read it.
         */
        var period: Long
            get() = getInstance()?.getLong(SNOOZE_PERIOD) ?: 0L
            set(value) {
                getInstance()?.putLong(SNOOZE_PERIOD, value)
            }

        var isSnoozeInfinityOn: Boolean
            get() = getInstance()?.getBoolean(SNOOZE_INFINITY_ON, false) ?: false
            set(value) {
                getInstance()?.putBoolean(SNOOZE_INFINITY_ON, value)
            }

        /**
         * Exact equality with infinityPeriodCondition: a period of 1000 is infinity mode, while
         * 999 or 1001 is not.
         */
        val isInfinityMode: Boolean
            get() = period == infinityPeriodCondition

        /**
         * Resolves the snooze end in three steps: when the infinity flag is on it returns 1000
         * without looking at the stored time, when a positive time is stored it is returned only
         * while it is still in the future, and otherwise it returns 0.
         */
        var snoozeExpireDate: Long
            get() {
                // The stored value is read before the infinity check, but it is used only in the
                // non-infinity branches.
                val expire = getInstance()?.getLong(SNOOZE_EXPIRE_DATE, 0L) ?: 0L
                return when {
                    isSnoozeInfinityOn -> {
                        infinityPeriodCondition
                    }

                    expire > 0L -> {
                        // Compares the current epoch milliseconds with the stored end. For
                        // example, a stored 5000 read at 6000 has passed, while the same value
                        // read at 4000 is returned as is.
                        when (DateTime().millis > expire) {
                            true -> {
                                // Clears the stored time on the first read after expiry, so later
                                // reads take the `else` branch and no longer compare against a
                                // stale time.
                                getInstance()?.putLong(SNOOZE_EXPIRE_DATE, 0L)
                                0L
                            }

                            else -> expire
                        }
                    }

                    else -> {
                        0L
                    }
                }
            }
            set(value) {
                // The infinity flag is set only when period already equals 1000 and the new value
                // is positive, so period must be written before this setter for infinity mode to
                // take effect. Writing 0 always turns the flag off.
                isSnoozeInfinityOn = isInfinityMode && value > 0L
                // The timestamp is stored even when the infinity flag is turned on, but the getter
                // ignores it while that flag stays set.
                getInstance()?.putLong(SNOOZE_EXPIRE_DATE, value)
            }
    }
    //endregion

    //region ## CashButton
    object CashButton {
        private const val ANIMATION_START_TIME = "cash-button:animation_start_time"
        /**
         * Defaults to 0 when never written; clear() below removes it together with the position
         * keys.
         */
        var animStartTime: Long
            get() = getInstance()?.getLong(ANIMATION_START_TIME, 0L) ?: 0L
            set(value) {
                getInstance()?.putLong(ANIMATION_START_TIME, value)
            }

        /**
         * The position keys use the config: prefix even though they belong to this area; clear()
         * below removes them.
         */
        private const val POSITION_X = "config:cashbutton-position-x"
        private const val POSITION_Y = "config:cashbutton-position-y"

        fun clear() {
            arrayOf(
                POSITION_X,
                POSITION_Y,
                ANIMATION_START_TIME
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }

        /**
         * True only when both coordinates are present, so a single stored axis still counts as no
         * saved position.
         */
        val hasPositionValue: Boolean
            get() = getInstance()?.has(POSITION_X) == true && getInstance()?.has(POSITION_Y) == true

        val hasPositionX: Boolean
            get() = getInstance()?.has(POSITION_X) ?: false

        val hasPositionY: Boolean
            get() = getInstance()?.has(POSITION_Y) ?: false

        /**
         * Returns -999f when the key is absent or no instance exists. hasPositionX tells a real
         * stored value apart from this fallback.
         */
        var positionX: Float
            get() = getInstance()?.getFloat(POSITION_X, -999f) ?: -999f
            set(value) {
                // Every write is logged before it is stored.
                LogTracer.i { "CashButton -> positionX: $value" }
                getInstance()?.putFloat(POSITION_X, value)
            }

        /**
         * Same -999f fallback and write logging as positionX, under the Y key.
         */
        var positionY: Float
            get() = getInstance()?.getFloat(POSITION_Y, -999f) ?: -999f
            set(value) {
                LogTracer.i { "CashButton -> positionY: $value" }
                getInstance()?.putFloat(POSITION_Y, value)
            }
    }
    //endregion

    //region ## FloatingButton
    object FloatingButton {
        /**
         * Each coordinate key is extended with "-" and the activity tag; for example, tag "Main"
         * gives "config:FloatingButton-position-x-Main". No clear() in this class removes these
         * keys, so they go away only through clearAll or removeAll with the exact composed name.
         */
        private const val POSITION_X = "config:FloatingButton-position-x"
        private const val POSITION_Y = "config:FloatingButton-position-y"

        /**
         * Returns -999f when no coordinate has been stored for this tag or there is no instance.
         */
        fun getPositionX(activityTag: String): Float =
            getInstance()?.getFloat("$POSITION_X-$activityTag", -999f) ?: -999f

        fun getPositionY(activityTag: String): Float =
            getInstance()?.getFloat("$POSITION_Y-$activityTag", -999f) ?: -999f

        /**
         * Requires both axes to be present for the same tag.
         */
        fun hasPositionValue(activityTag: String): Boolean =
            getInstance()?.has("${POSITION_X}-${activityTag}") == true && getInstance()?.has("${POSITION_Y}-${activityTag}") == true

        /**
         * The setters for the two axes are independent, so a caller that writes only X leaves
         * hasPositionValue false for that tag.
         */
        fun setPositionX(activityTag: String, value: Float) {
            getInstance()?.putFloat("${POSITION_X}-${activityTag}", value)
        }

        fun setPositionY(activityTag: String, value: Float) {
            getInstance()?.putFloat("${POSITION_Y}-${activityTag}", value)
        }
    }
    //endregion

    //region ## Device
    object Device {
        private const val ANDROID_ID = "device:android-id"
        /**
         * Stored as whatever string the caller supplies; reads give "" when absent.
         */
        var androidId: String
            get() = getInstance()?.getString(ANDROID_ID).orEmpty()
            set(value) {
                getInstance()?.putString(ANDROID_ID, value)
            }

        private const val SHOW_DEVICE_INFO_TOAST = "device:show_device_info_toast"
        /**
         * Defaults to true until something writes false.
         */
        var hasShowDeviceInfo: Boolean
            get() = getInstance()?.getBoolean(SHOW_DEVICE_INFO_TOAST, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_DEVICE_INFO_TOAST, value)
            }

        fun clear() {
            arrayOf(
                ANDROID_ID,
                SHOW_DEVICE_INFO_TOAST
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## App
    object App {
        private const val APP_ID = "app:app-id"
        /**
         * Plain string accessor; isInitialized and updateAppData build on it.
         */
        var appID: String
            get() = getInstance()?.getString(APP_ID).orEmpty()
            set(value) {
                getInstance()?.putString(APP_ID, value)
            }

        private const val APP_SECRET = "app:app-secret"
        /**
         * Stored and read back as a plain string in the same private preferences file as every
         * other key.
         */
        var appSecret: String
            get() = getInstance()?.getString(APP_SECRET).orEmpty()
            set(value) {
                getInstance()?.putString(APP_SECRET, value)
            }

        private const val APP_TEST_MODE = "app:app-test-mode"
        /**
         * Defaults to false; updateAppData overwrites it on every call.
         */
        var appTestMode: Boolean
            get() = getInstance()?.getBoolean(APP_TEST_MODE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(APP_TEST_MODE, value)
            }

        private const val APP_BUZZ_ADS_NATIVE_MID = "app:app-buzz-ads-native-mid"
        /**
         * Written only by updateAppData when all three PIDs are present, and removed otherwise.
         */
        var nativeMID: String
            get() = getInstance()?.getString(APP_BUZZ_ADS_NATIVE_MID).orEmpty()
            set(value) {
                getInstance()?.putString(APP_BUZZ_ADS_NATIVE_MID, value)
            }

        private const val APP_BUZZ_ADS_FEED_CONTENT_MID = "app:app-buzz-ads-feed-content-mid"
        var feedContentMID: String
            get() = getInstance()?.getString(APP_BUZZ_ADS_FEED_CONTENT_MID).orEmpty()
            set(value) {
                getInstance()?.putString(APP_BUZZ_ADS_FEED_CONTENT_MID, value)
            }

        private const val APP_BUZZ_ADS_FEED_SHOPPING_MID = "app:app-buzz-ads-feed-shopping-mid"
        var feedShoppingMID: String
            get() = getInstance()?.getString(APP_BUZZ_ADS_FEED_SHOPPING_MID).orEmpty()
            set(value) {
                getInstance()?.putString(APP_BUZZ_ADS_FEED_SHOPPING_MID, value)
            }

        /**
         * Needs both the app ID and the secret to be non-empty; for example, a stored ID with an
         * empty secret gives false.
         */
        val isInitialized: Boolean
            get() = appID.isNotEmpty() && appSecret.isNotEmpty()

        /**
         * App keys are not part of clearAccounts, so account resets keep the app credentials and
         * ad unit IDs.
         */
        fun clear() {
            arrayOf(
                APP_ID,
                APP_SECRET,
                APP_TEST_MODE,
                APP_BUZZ_ADS_NATIVE_MID,
                APP_BUZZ_ADS_FEED_CONTENT_MID,
                APP_BUZZ_ADS_FEED_SHOPPING_MID
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }

        /**
         * Always overwrites the app ID, secret and test mode. The three ad unit IDs are updated as
         * a set: they are written only when buzzAdsPID is non-null and all three of its PIDs are
         * non-null, and in every other case all three stored IDs are removed.
         */
        fun updateAppData(appId: String, appSecret: String, testMode: Boolean, buzzAdsPID: BuzzAdsPID? = null) {
            this.appID = appId
            this.appSecret = appSecret
            this.appTestMode = testMode
            buzzAdsPID?.also { buzzPID ->
                LogTracer.i { "App -> updateAppData -> buzzAdsPID: $buzzPID" }
                buzzPID.run {
                    // All three PIDs must be present. For example, a mainPID and feedContentPID
                    // with a null feedShoppingPID still takes the else branch and removes all
                    // three.
                    if (mainPID != null && feedContentPID != null && feedShoppingPID != null) {
                        nativeMID = mainPID.orEmpty()
                        feedContentMID = feedContentPID.orEmpty()
                        feedShoppingMID = feedShoppingPID.orEmpty()
                    } else {
                        // Removing the IDs rather than leaving the old ones stops a partial PID
                        // set from leaving stale unit IDs next to new credentials.
                        clearBuzzMID()
                    }
                }
            } ?: run {
                LogTracer.e { "App -> updateAppData -> buzzAdsPID is null" }
                clearBuzzMID()
            }
        }

        /**
         * Removes only the three ad unit ID keys, leaving the app ID, secret and test mode as
         * written just before.
         */
        private fun clearBuzzMID() {
            arrayOf(
                APP_BUZZ_ADS_NATIVE_MID,
                APP_BUZZ_ADS_FEED_CONTENT_MID,
                APP_BUZZ_ADS_FEED_SHOPPING_MID
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## Account
    object Account {
        private const val USER_ID = "account:user-id"
        /**
         * Reads "" when the key is absent or no instance exists; removed by clear().
         */
        var userID: String
            get() = getInstance()?.getString(USER_ID).orEmpty()
            set(value) {
                getInstance()?.putString(USER_ID, value)
            }

        private const val PARTNER_USER_ID = "account:partner_user-id"
        /**
         * Not included in clear(), so it survives clearAccounts.
         */
        var partnerUserID: String
            get() = getInstance()?.getString(PARTNER_USER_ID).orEmpty()
            set(value) {
                getInstance()?.putString(PARTNER_USER_ID, value)
            }

        private const val ACCESS_TOKEN = "account:access-token"
        /**
         * Plain string removed by clear(); reads give "" once removed.
         */
        var accessToken: String
            get() = getInstance()?.getString(ACCESS_TOKEN).orEmpty()
            set(value) {
                getInstance()?.putString(ACCESS_TOKEN, value)
            }

        private const val ADID = "account:user-adid"
        /**
         * Neither this key nor adidIsLimited is in clear(), so both survive clearAccounts.
         */
        var adid: String
            get() = getInstance()?.getString(ADID).orEmpty()
            set(value) {
                getInstance()?.putString(ADID, value)
            }

        private const val ADID_IS_LIMITED = "account:user-adid-is-limited"
        var adidIsLimited: Boolean
            get() = getInstance()?.getBoolean(ADID_IS_LIMITED, false) ?: false
            set(value) {
                getInstance()?.putBoolean(ADID_IS_LIMITED, value)
            }

        private const val PROVIDER_TYPE = "account:user-provider-type"
        /**
         * The enum is stored as its value string and rebuilt through UserProviderType.from; when
         * the key is absent, from receives an empty string.
         */
        var providerType: UserProviderType
            get() = UserProviderType.from(getInstance()?.getString(PROVIDER_TYPE).orEmpty())
            set(value) {
                // Stores value.value, so the persisted form is whatever string the enum holds, not
                // its name.
                getInstance()?.putString(PROVIDER_TYPE, value.value)
            }

        private const val PROVIDER_USER_ID = "account:user-provider-user-id"
        var providerUserID: String
            get() = getInstance()?.getString(PROVIDER_USER_ID).orEmpty()
            set(value) {
                getInstance()?.putString(PROVIDER_USER_ID, value)
            }

        private const val EMAIL = "account:user-email"
        /**
         * Plain string, cleared by clear() together with its verified flag.
         */
        var email: String
            get() = getInstance()?.getString(EMAIL).orEmpty()
            set(value) {
                getInstance()?.putString(EMAIL, value)
            }

        private const val EMAIL_VERIFIED = "account:user-email-verified"
        var emailVerified: Boolean
            get() = getInstance()?.getBoolean(EMAIL_VERIFIED, false) ?: false
            set(value) {
                getInstance()?.putBoolean(EMAIL_VERIFIED, value)
            }

        private const val PHONE_NUMBER = "account:user-phone-number"
        /**
         * Plain string, cleared by clear() together with its verified flag.
         */
        var phoneNumber: String
            get() = getInstance()?.getString(PHONE_NUMBER).orEmpty()
            set(value) {
                getInstance()?.putString(PHONE_NUMBER, value)
            }

        private const val PHONE_NUMBER_VERIFIED = "account:user-phone-number-verified"
        var phoneNumberVerified: Boolean
            get() = getInstance()?.getBoolean(PHONE_NUMBER_VERIFIED, false) ?: false
            set(value) {
                getInstance()?.putBoolean(PHONE_NUMBER_VERIFIED, value)
            }

        private const val NICKNAME = "account:user-nickname"
        var nickname: String
            get() = getInstance()?.getString(NICKNAME).orEmpty()
            set(value) {
                getInstance()?.putString(NICKNAME, value)
            }

        private const val PROFILE_IMAGE_URL = "account:user-profile-image-url"
        var profileImageUrl: String
            get() = getInstance()?.getString(PROFILE_IMAGE_URL).orEmpty()
            set(value) {
                getInstance()?.putString(PROFILE_IMAGE_URL, value)
            }

        private const val GENDER = "account:user-gender"
        /**
         * Uses the same store-as-value and rebuild-through-from pattern as providerType.
         */
        var gender: UserGenderType
            get() = UserGenderType.from(getInstance()?.getString(GENDER).orEmpty())
            set(value) {
                getInstance()?.putString(GENDER, value.value)
            }

        private const val BIRTH_YEAR = "account:user-birthYear"
        /**
         * When the stored string is empty or absent, the getter computes the current year minus 14
         * on every read without storing it; for a current year Y it returns Y − 14 as a string. A
         * stored non-empty value is returned unchanged.
         */
        var birthYear: String
            get() = (getInstance()?.getString(BIRTH_YEAR) ?: "").ifEmpty {
                "${DateTime().year - 14}"
            }
            set(value) {
                getInstance()?.putString(BIRTH_YEAR, value)
            }

        private const val TERMS_TYPE = "account:user-terms-type"
        /**
         * Defaults to 0 and is not part of clear().
         */
        var termsType: Int
            get() = getInstance()?.getInt(TERMS_TYPE, 0) ?: 0
            set(value) {
                getInstance()?.putInt(TERMS_TYPE, value)
            }

        private const val TERMS_CONTENT = "account:user-terms-content"
        /**
         * Not part of clear(), so the stored terms text survives clearAccounts.
         */
        var termsContent: String
            get() = getInstance()?.getString(TERMS_CONTENT).orEmpty()
            set(value) {
                getInstance()?.putString(TERMS_CONTENT, value)
            }

        private const val INVITE_CODE = "account:user-invite-code"
        var inviteCode: String
            get() = getInstance()?.getString(INVITE_CODE).orEmpty()
            set(value) {
                getInstance()?.putString(INVITE_CODE, value)
            }

        private const val CASH = "account:user-cash"
        /**
         * Stored as an Int; clear() removes it, while coin below is kept.
         */
        var cash: Int
            get() = getInstance()?.getInt(CASH, 0) ?: 0
            set(value) {
                getInstance()?.putInt(CASH, value)
            }

        private const val COIN = "account:user-coin"
        /**
         * Not part of clear(), unlike cash.
         */
        var coin: Int
            get() = getInstance()?.getInt(COIN, 0) ?: 0
            set(value) {
                getInstance()?.putInt(COIN, value)
            }

        private const val PHONE_AGREEMENT = "account:user-phone-agreement"
        /**
         * Not part of clear(), so it survives clearAccounts.
         */
        var hasPhoneAgreement: Boolean
            get() = getInstance()?.getBoolean(PHONE_AGREEMENT, false) ?: false
            set(value) {
                getInstance()?.putBoolean(PHONE_AGREEMENT, value)
            }

        private const val USER_GROUP_NAME = "account:user-group_name"
        /**
         * isConditionToSeeTheDashBoardBanner reads this value, and clear() does not remove it.
         */
        var userGroupName: String
            get() = getInstance()?.getString(USER_GROUP_NAME).orEmpty()
            set(value) {
                getInstance()?.putString(USER_GROUP_NAME, value)
            }

        private const val UPDATE_ZENVITEC_PROFILE = "account:update-zenvitec-profile"
        /**
         * Cleared by clear(); defaults to false.
         */
        var isUpdateZenvitecProfile: Boolean
            get() = getInstance()?.getBoolean(UPDATE_ZENVITEC_PROFILE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(UPDATE_ZENVITEC_PROFILE, value)
            }

        /**
         * Held only in memory, so it is true again at each process start, and clear() does not
         * reset it.
         */
        var userLevelUp: Boolean = true

        private const val SHOW_GOOGLE_ADID_TOAST = "account:show-google_adid-toast"
        /**
         * Defaults to true until something writes false; not part of clear().
         */
        var hasShowGoogleAdidToast: Boolean
            get() = getInstance()?.getBoolean(SHOW_GOOGLE_ADID_TOAST, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_GOOGLE_ADID_TOAST, value)
            }

        private const val ALLOW_LOCAL_USER_INFO = "account:allow_local_user_info"
        /**
         * This flag and the two consent flags below are all removed by clear().
         */
        var allowLocalUserInfo: Boolean
            get() = getInstance()?.getBoolean(ALLOW_LOCAL_USER_INFO, false) ?: false
            set(value) {
                getInstance()?.putBoolean(ALLOW_LOCAL_USER_INFO, value)
            }

        private const val ALLOW_LOCAL_USER_INFO_CHANNELING = "account:allow_local_user_info_channeling"
        var allowLocalUserInfoChanneling: Boolean
            get() = getInstance()?.getBoolean(ALLOW_LOCAL_USER_INFO_CHANNELING, false) ?: false
            set(value) {
                getInstance()?.putBoolean(ALLOW_LOCAL_USER_INFO_CHANNELING, value)
            }

        private const val ALLOW_USER_INFO_CONSENT = "account:allow_user_info_consent"
        var allowUserInfoConsent: Boolean
            get() = getInstance()?.getBoolean(ALLOW_USER_INFO_CONSENT, false) ?: false
            set(value) {
                getInstance()?.putBoolean(ALLOW_USER_INFO_CONSENT, value)
            }

        private const val USER_AGE_VERIFIED = "account:ad_age_verified"
        /**
         * Not part of clear(), so it survives clearAccounts.
         */
        var ageVerified: Boolean
            get() = getInstance()?.getBoolean(USER_AGE_VERIFIED, false) ?: false
            set(value) {
                getInstance()?.putBoolean(USER_AGE_VERIFIED, value)
            }

        /**
         * True for every group name except the exact literal "iron_1", including the empty string
         * read when nothing is stored.
         */
        val isConditionToSeeTheDashBoardBanner: Boolean
            get() = userGroupName != "iron_1"

        /**
         * Removes only the keys listed. partnerUserID, adid, adidIsLimited, termsType,
         * termsContent, inviteCode, coin, hasPhoneAgreement, userGroupName, hasShowGoogleAdidToast
         * and ageVerified keep their stored values, and the in-memory userLevelUp is untouched.
         */
        fun clear() {
            arrayOf(
                ACCESS_TOKEN,
                USER_ID,
                PROVIDER_TYPE,
                PROVIDER_USER_ID,
                EMAIL,
                EMAIL_VERIFIED,
                PHONE_NUMBER,
                PHONE_NUMBER_VERIFIED,
                NICKNAME,
                PROFILE_IMAGE_URL,
                GENDER,
                BIRTH_YEAR,
                CASH,
                UPDATE_ZENVITEC_PROFILE,
                ALLOW_LOCAL_USER_INFO,
                ALLOW_LOCAL_USER_INFO_CHANNELING,
                ALLOW_USER_INFO_CONSENT
            ).forEach { key ->
                LogTracer.e { "Account -> clear -> key: $key" }
                // Uses commit(), which writes synchronously on the calling thread. runCatching
                // logs any exception for that key and moves on to the next one, so one failing key
                // does not stop the rest from being removed.
                runCatching {
                    getInstance()?.sharedPreferences?.edit()?.remove(key)?.commit()
                }.onFailure { exception ->
                    LogTracer.e { "Account -> clear -> key: $key, exception: ${exception.message}" }
                }
            }
        }
    }
    //endregion 

    //region ## IsNew
    object IsNew {
        /**
         * Every IsNew flag defaults to false and clear() removes all six.
         */
        private const val OFFERWALL = "is-new:menu-offerwall"
        private const val NEWS_PICK = "is-new:menu-news-pick"
        private const val PICK = "is-new:menu-pick"
        private const val INVENTORY = "is-new:menu-inventory"
        private const val MORE = "is-new:menu-more"
        private const val CASH_BALANCE = "is-new:cash-balance"

        var offerwall: Boolean
            get() = getInstance()?.getBoolean(OFFERWALL, false) ?: false
            set(value) {
                getInstance()?.putBoolean(OFFERWALL, value)
            }

        var newsPick: Boolean
            get() = getInstance()?.getBoolean(NEWS_PICK, false) ?: false
            set(value) {
                getInstance()?.putBoolean(NEWS_PICK, value)
            }

        var pick: Boolean
            get() = getInstance()?.getBoolean(PICK, false) ?: false
            set(value) {
                getInstance()?.putBoolean(PICK, value)
            }

        var inventory: Boolean
            get() = getInstance()?.getBoolean(INVENTORY, false) ?: false
            set(value) {
                getInstance()?.putBoolean(INVENTORY, value)
            }

        var more: Boolean
            get() = getInstance()?.getBoolean(MORE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(MORE, value)
            }

        var cashBalance: Boolean
            get() = getInstance()?.getBoolean(CASH_BALANCE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(CASH_BALANCE, value)
            }

        fun clear() {
            arrayOf(
                OFFERWALL,
                NEWS_PICK,
                PICK,
                INVENTORY,
                MORE,
                CASH_BALANCE
            ).forEach {
                // commit() is used as in Account.clear, but exceptions are discarded without
                // logging.
                runCatching {
                    getInstance()?.sharedPreferences?.edit()?.remove(it)?.commit()
                }
            }
        }
    }
    //endregion

    //region ## Ticket
    object Ticket {
        private const val USE = "cash-ticket:use"
        /**
         * With an instance the default is true; when no instance exists the fallback after the
         * elvis operator is false.
         */
        var use: Boolean
            get() = getInstance()?.getBoolean(USE, true) ?: false
            set(value) {
                getInstance()?.putBoolean(USE, value)
            }

        private const val QUANTITY = "cash-ticket:quantity"
        /**
         * Ticket keys use the cash-ticket: prefix, separate from RvTicket's cash-rv-ticket: keys
         * even where the property names match.
         */
        var quantity: Int
            get() = getInstance()?.getInt(QUANTITY, 0) ?: 0
            set(value) {
                getInstance()?.putInt(QUANTITY, value)
            }

        private const val RECEIVABLE_COUNT = "cash-ticket:receivable-count"
        var receivableCount: Int
            get() = getInstance()?.getInt(RECEIVABLE_COUNT, 0) ?: 0
            set(value) {
                getInstance()?.putInt(RECEIVABLE_COUNT, value)
            }

        private const val CONDITION_TIME = "cash-ticket:condition-time"
        /**
         * Stored as a raw Long with 0 as the default; it carries no expiry logic.
         */
        var conditionTime: Long
            get() = getInstance()?.getLong(CONDITION_TIME, 0L) ?: 0L
            set(value) {
                getInstance()?.putLong(CONDITION_TIME, value)
            }

        fun clear() {
            arrayOf(
                USE,
                QUANTITY,
                RECEIVABLE_COUNT,
                CONDITION_TIME
            ).forEach {
                // Each key is removed with its own synchronous commit, and any exception is
                // discarded.
                runCatching {
                    getInstance()?.sharedPreferences?.edit()?.remove(it)?.commit()
                }
            }
        }
    }
    //endregion

    //region ## RvTicket
    object RvTicket {
        private const val RECEIVABLE_COUNT = "cash-rv-ticket:receivable-count"
        /**
         * Independent of Ticket.receivableCount because the key prefix differs.
         */
        var receivableCount: Int
            get() = getInstance()?.getInt(RECEIVABLE_COUNT, 0) ?: 0
            set(value) {
                getInstance()?.putInt(RECEIVABLE_COUNT, value)
            }

        private const val CONDITION_TIME = "cash-rv-ticket:condition-time"
        var conditionTime: Long
            get() = getInstance()?.getLong(CONDITION_TIME, 0L) ?: 0L
            set(value) {
                getInstance()?.putLong(CONDITION_TIME, value)
            }

        fun clear() {
            arrayOf(
                RECEIVABLE_COUNT,
                CONDITION_TIME
            ).forEach {
                runCatching {
                    getInstance()?.sharedPreferences?.edit()?.remove(it)?.commit()
                }
            }
        }
    }
    //endregion 

    //region ## NewsPick
    object NewsPick {
        private const val REWARED = "news-pick:read-content"
        /**
         * Each read builds a new mutable list from the comma-joined string, so changing that list
         * changes nothing in storage until it is assigned back. For example, a caller reads the
         * list, adds an ID, then sets rewarded to the list.
         */
        var rewarded: MutableList<String>
            get() = getInstance()?.getString(REWARED).orEmpty().split(",").filter { it.isNotEmpty() }.toMutableList()
            set(value) {
                // The list is joined with commas, so an entry containing a comma would be split
                // into two on the next read.
                getInstance()?.putString(REWARED, value.joinToString(","))
            }

        fun clear() {
            getInstance()?.sharedPreferences?.edit()?.remove(REWARED)?.apply()
        }
    }
    //endregion

    //region ## Invite
    object Invite {
        private const val CUSTOM_MESSAGE = "invite_friend:custom-message"
        /**
         * Invite keys are not cleared by any method except clearAll or removeAll.
         */
        var customMessage: String
            get() = getInstance()?.getString(CUSTOM_MESSAGE).orEmpty()
            set(value) {
                getInstance()?.putString(CUSTOM_MESSAGE, value)
            }
    }
    //endregion

    //region ## PopupNotice
    object PopupNotice {
        /**
         * Each of the three keys holds a comma-joined list; the getters split it and drop empty
         * parts.
         */
        private const val POPUP_ALL_DAY = "popup-notice:all-day"
        private const val POPUP_ONE_DAY = "popup-notice:one-day"
        private const val POPUP_ONE_TIME = "popup-notice:one-time"

        fun clear() {
            arrayOf(
                POPUP_ONE_TIME,
                POPUP_ONE_DAY,
                POPUP_ALL_DAY
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }

        /**
         * Private, so entries can be added only through addOneTime.
         */
        private fun setOneTimes(items: List<String>) {
            getInstance()?.putString(POPUP_ONE_TIME, items.joinToString(","))
        }

        val oneTimes: List<String>
            get() = getInstance()?.getString(POPUP_ONE_TIME).orEmpty().split(",").filter { it.isNotEmpty() }

        /**
         * Puts the new item first and keeps at most 100 entries. With 100 stored, adding one gives
         * 101, and the sublist keeps the newest 100 and drops the oldest. Duplicates are not
         * checked, so the same item can appear more than once.
         */
        fun addOneTime(item: String) {
            val items = oneTimes.toMutableList()
            items.add(0, item)
            setOneTimes(
                when (items.size > 100) {
                    // The sublist view is joined into a string at once by setOneTimes, so it does
                    // not outlive this call.
                    true -> items.subList(0, 100)
                    else -> items
                }
            )
        }

        private fun setOneDays(items: List<String>) {
            getInstance()?.putString(POPUP_ONE_DAY, items.joinToString(","))
        }

        /**
         * Entries come back in the stored "date:item" form, and callers split off the date
         * themselves.
         */
        val oneDays: List<String>
            get() = getInstance()?.getString(POPUP_ONE_DAY).orEmpty().split(",").filter { it.isNotEmpty() }

        fun addOneDays(item: String) {
            // The date is the device's local day as 8 digits, and each entry is stored as
            // "<yyyyMMdd>:<item>" with the newest first, capped at 100 like the other lists.
            val date = DateTime().toString("yyyyMMdd")
            val items = oneDays.toMutableList()
            items.add(0, "$date:$item")
            setOneDays(
                when (items.size > 100) {
                    true -> items.subList(0, 100)
                    else -> items
                }
            )
        }

        private fun setAllDays(items: List<String>) {
            getInstance()?.putString(POPUP_ALL_DAY, items.joinToString(","))
        }

        val allDays: List<String>
            get() = getInstance()?.getString(POPUP_ALL_DAY).orEmpty().split(",").filter { it.isNotEmpty() }

        /**
         * Same prepend-and-cap-at-100 rule as addOneTime, without a date prefix.
         */
        fun addAllDays(item: String) {
            val items = allDays.toMutableList()
            items.add(0, item)
            setAllDays(
                when (items.size > 100) {
                    true -> items.subList(0, 100)
                    else -> items
                }
            )
        }
    }
    //endregion 

    //region ## Tutorial
    object Tutorial {
        private const val SHOW_TUTORIAL_FIRST = "tutorial_guide:show-tutorial-first"
        /**
         * Defaults to true, so the first read on a new install or after clear() reports a first
         * run.
         */
        var isFirst: Boolean
            get() = getInstance()?.getBoolean(SHOW_TUTORIAL_FIRST, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_TUTORIAL_FIRST, value)
            }

        fun clear() {
            getInstance()?.sharedPreferences?.edit()?.remove(SHOW_TUTORIAL_FIRST)?.apply()
        }
    }
    //endregion

    //region ## PopupAttendanceMission
    object PopupAttendanceMission {
        private const val SHOW_DAY = "popup-attendance:show-day"
        /**
         * Parsed by isShowToday with Joda's DateTime(String) constructor, so a non-empty value
         * needs to be in a format that parser accepts.
         */
        var showDay: String
            get() = getInstance()?.getString(SHOW_DAY).orEmpty()
            set(value) {
                getInstance()?.putString(SHOW_DAY, value)
            }

        /**
         * Returns false when nothing is stored. Otherwise both dates are formatted as yyyy:MM:dd
         * in the default zone and compared, so only the calendar day matters and the time of day
         * does not.
         */
        val isShowToday: Boolean
            get() {
                if (showDay.isEmpty()) return false
                val dateTimeNow = DateTime()
                val today = dateTimeNow.toString("yyyy:MM:dd")

                // Joda's string constructor throws IllegalArgumentException on text it cannot
                // parse, and this getter does not catch it.
                val showDayDateTime = DateTime(showDay)
                // This local shadows the showDay property, so the comparison below uses the
                // formatted string.
                val showDay = showDayDateTime.toString("yyyy:MM:dd")
                return showDay.compareTo(today) == 0
            }

        private const val PARTICIPATED_DAY = "popup-attendance:participated_day"
        /**
         * Read by isAttendanceMissionVisibleToProfile, which parses it as a date once isCompleted
         * is true.
         */
        var participatedDay: String
            get() = getInstance()?.getString(PARTICIPATED_DAY).orEmpty()
            set(value) {
                getInstance()?.putString(PARTICIPATED_DAY, value)
            }

        private const val SHOW_GUIDE = "popup-attendance:show-guide"
        var isShowGuidePopup: Boolean
            get() = getInstance()?.getBoolean(SHOW_GUIDE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(SHOW_GUIDE, value)
            }

        private const val IS_COMPLETED = "popup-attendance:mission-completed"
        /**
         * When false, the mission stays visible no matter what date is stored.
         */
        var isCompleted: Boolean
            get() = getInstance()?.getBoolean(IS_COMPLETED, false) ?: false
            set(value) {
                getInstance()?.putBoolean(IS_COMPLETED, value)
            }

        /**
         * Visible while the mission is not completed. Once completed, it stays visible while whole
         * days since participatedDay, counted inclusively, are at most 14. For example, 13 days
         * since gives 13+1=14 and stays visible, while 14 days gives 15 and is hidden.
         */
        val isAttendanceMissionVisibleToProfile: Boolean
            get() = when (!isCompleted) {
                true -> true
                else -> {
                    val dateTimeNow = DateTime()
                    val dateTimeParticipatedDay = DateTime(participatedDay)
                    // Days.daysBetween counts whole days from the participated time to now; the +1
                    // makes the participation day itself day 1.
                    Days.daysBetween(dateTimeParticipatedDay, dateTimeNow).days + 1 <= 14
                }
            }

        private const val GUIDE_SHOW_DATE = "popup-attendance:show-guide-date"
        /**
         * Treats the stored value as an expiry time in epoch milliseconds: a future value is
         * returned, a past value is reset to 0, and 0 or absent returns 0.
         */
        var showGuideDateTime: Long
            get() {
                val expire = getInstance()?.getLong(GUIDE_SHOW_DATE, 0L) ?: 0L
                return when (expire > 0L) {
                    true -> when (DateTime().millis > expire) {
                        true -> {
                            // Writes 0 on the first read after expiry, so this getter can change
                            // storage.
                            getInstance()?.putLong(GUIDE_SHOW_DATE, 0L)
                            0L
                        }

                        else -> expire
                    }

                    else -> 0L
                }
            }
            set(value) {
                getInstance()?.putLong(GUIDE_SHOW_DATE, value)
            }

        /**
         * Removes all five attendance keys, including the stored guide expiry.
         */
        fun clear() {
            arrayOf(
                SHOW_DAY,
                IS_COMPLETED,
                PARTICIPATED_DAY,
                SHOW_GUIDE,
                GUIDE_SHOW_DATE
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## CashBox
    object CashBox {
        private const val USE_CASH_BOX = "cash-box:use"
        /**
         * Defaults to false and, unlike the other CashBox keys, is not removed by clear().
         */
        var useCashBox: Boolean
            get() = getInstance()?.getBoolean(USE_CASH_BOX, false) ?: false
            set(value) {
                getInstance()?.putBoolean(USE_CASH_BOX, value)
            }

        private const val AVAILABLE = "cash-box:available"
        var isAvailable: Boolean
            get() = getInstance()?.getBoolean(AVAILABLE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(AVAILABLE, value)
            }

        private const val FIRST = "cash-box:first-time"
        var isFirst: Boolean
            get() = getInstance()?.getBoolean(FIRST, false) ?: false
            set(value) {
                getInstance()?.putBoolean(FIRST, value)
            }

        private const val PASS_NO_AD = "cash-box:pass-no-ad"
        var passNoAD: Boolean
            get() = getInstance()?.getBoolean(PASS_NO_AD, false) ?: false
            set(value) {
                getInstance()?.putBoolean(PASS_NO_AD, value)
            }

        private const val SHOW_INTERSTITIAL = "cash-box:show-interstitial"
        /**
         * Defaults to true, as does showPopAD below; clear() restores both defaults by removing
         * the keys.
         */
        var showInterstitial: Boolean
            get() = getInstance()?.getBoolean(SHOW_INTERSTITIAL, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_INTERSTITIAL, value)
            }

        private const val SHOW_POP_AD = "cash-box:show-pop-ad"
        var showPopAD: Boolean
            get() = getInstance()?.getBoolean(SHOW_POP_AD, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_POP_AD, value)
            }

        private const val SYNC_TIME = "cash-box:sync-time"
        /**
         * Stored as a raw Long with 0 as the default, with no expiry handling.
         */
        var cashBoxSyncTime: Long
            get() = getInstance()?.getLong(SYNC_TIME, 0L) ?: 0L
            set(value) {
                getInstance()?.putLong(SYNC_TIME, value)
            }

        /**
         * Removes every CashBox key except USE_CASH_BOX, so useCashBox survives clearAccounts.
         */
        fun clear() {
            arrayOf(
                AVAILABLE,
                SHOW_POP_AD,
                SHOW_INTERSTITIAL,
                FIRST,
                PASS_NO_AD,
                SYNC_TIME
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## NotificationBar
    object NotificationBar {
        /**
         * These two keys are public constants, unlike the private keys that follow.
         */
        const val SHOW_FIRST_GUIDE_POPUP = "notification_bar:first_guide_popup"
        const val NOTIFY_SETTING_INITIALZE = "notification_bar:server-setting-initialize"

        /**
         * Defaults to false until a value is written.
         */
        var initialize: Boolean
            get() = getInstance()?.getBoolean(NOTIFY_SETTING_INITIALZE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(NOTIFY_SETTING_INITIALZE, value)
            }

        /**
         * Lists keys declared further down the object. They are compile-time constants, so their
         * order in the source does not affect their values here. s2sTitle is not in the list and
         * survives clearAccounts.
         */
        fun clear() {
            arrayOf(
                GUIDE_SHOW_DATE,
                SHOW_FIRST_GUIDE_POPUP,
                GUIDE_SHOW_DATE,
                NOTIFY_SETTING_INITIALZE,
                NOTIFY_USE_CASH,
                NOTIFY_USE_CASH_NOTIFY,
                BATTERY_IGNORE_POPUP_SHOW_DATE
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }

        private const val NOTIFY_S2S_TITLE = "notification_bar:s2s_title"
        /**
         * Plain string with no clear path other than clearAll or removeAll.
         */
        var s2sTitle: String
            get() = getInstance()?.getString(NOTIFY_S2S_TITLE).orEmpty()
            set(value) {
                getInstance()?.putString(NOTIFY_S2S_TITLE, value)
            }

        private const val BATTERY_IGNORE_POPUP_SHOW_DATE = "notification_bar:battery_ignore_optimization"
        /**
         * Uses the same expiry rule as the other timestamp getters: a future value is returned, a
         * past value is reset to 0 on read, and 0 or absent gives 0.
         */
        var showBatteryIgnorePupupDateTime: Long
            get() {
                val expire = getInstance()?.getLong(BATTERY_IGNORE_POPUP_SHOW_DATE, 0L) ?: 0L
                return when (expire > 0L) {
                    true -> when (DateTime().millis > expire) {
                        true -> {
                            getInstance()?.putLong(BATTERY_IGNORE_POPUP_SHOW_DATE, 0L)
                            0L
                        }

                        else -> expire
                    }

                    else -> 0L
                }
            }
            set(value) {
                getInstance()?.putLong(BATTERY_IGNORE_POPUP_SHOW_DATE, value)
            }

        /**
         * True when nothing is stored, when 0 is stored, or when the stored time has passed,
         * because the getter above turns a past time into 0.
         */
        val isExpireBatteryOptimizationShowDateTime: Boolean
            get() = showBatteryIgnorePupupDateTime == 0L

        private const val GUIDE_SHOW_DATE = "notification_bar:show-guide-date"
        /**
         * Same expiry-on-read rule, under the guide-date key that clear() lists.
         */
        var showDateTime: Long
            get() {
                val expire = getInstance()?.getLong(GUIDE_SHOW_DATE, 0L) ?: 0L
                return when (expire > 0L) {
                    true -> when (DateTime().millis > expire) {
                        true -> {
                            getInstance()?.putLong(GUIDE_SHOW_DATE, 0L)
                            0L
                        }

                        else -> expire
                    }

                    else -> 0L
                }
            }
            set(value) {
                getInstance()?.putLong(GUIDE_SHOW_DATE, value)
            }

        var showFirstGuidePopup: Boolean
            get() = getInstance()?.getBoolean(SHOW_FIRST_GUIDE_POPUP, false) ?: false
            set(value) {
                getInstance()?.putBoolean(SHOW_FIRST_GUIDE_POPUP, value)
            }

        private const val NOTIFY_USE_CASH = "notification_bar:haru_cash_on"
        /**
         * This flag and useCashNotify below both default to true and are removed by clear().
         */
        var useCash: Boolean
            get() = getInstance()?.getBoolean(NOTIFY_USE_CASH, true) ?: true
            set(value) {
                getInstance()?.putBoolean(NOTIFY_USE_CASH, value)
            }

        private const val NOTIFY_USE_CASH_NOTIFY = "notification_bar:haru_cash_notify_on"
        var useCashNotify: Boolean
            get() = getInstance()?.getBoolean(NOTIFY_USE_CASH_NOTIFY, true) ?: true
            set(value) {
                getInstance()?.putBoolean(NOTIFY_USE_CASH_NOTIFY, value)
            }
    }
    //endregion

    //region ## PopPopBox
    object PopPopBox {
        private const val USE_POP_POP_BOX = "pop-pop-box:use"
        /**
         * Unlike CashBox, this use flag is included in clear().
         */
        var usePopPopBox: Boolean
            get() = getInstance()?.getBoolean(USE_POP_POP_BOX, false) ?: false
            set(value) {
                getInstance()?.putBoolean(USE_POP_POP_BOX, value)
            }

        private const val AVAILABLE = "pop-pop-box:available"
        var isAvailable: Boolean
            get() = getInstance()?.getBoolean(AVAILABLE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(AVAILABLE, value)
            }

        private const val FIRST = "pop-pop-box:first-time"
        var isFirst: Boolean
            get() = getInstance()?.getBoolean(FIRST, false) ?: false
            set(value) {
                getInstance()?.putBoolean(FIRST, value)
            }

        private const val PASS_NO_AD = "pop-pop-box:pass-no-ad"
        var passNoAD: Boolean
            get() = getInstance()?.getBoolean(PASS_NO_AD, false) ?: false
            set(value) {
                getInstance()?.putBoolean(PASS_NO_AD, value)
            }

        /**
         * The key spells Interstitial with a capital I, unlike the CashBox key, so stored values
         * must be read through this accessor.
         */
        private const val SHOW_INTERSTITIAL = "pop-pop-box:show-Interstitial"
        var showInterstitial: Boolean
            get() = getInstance()?.getBoolean(SHOW_INTERSTITIAL, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_INTERSTITIAL, value)
            }

        private const val SHOW_POP_AD = "pop-pop-box:show-pop-ad"
        var showPopAD: Boolean
            get() = getInstance()?.getBoolean(SHOW_POP_AD, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_POP_AD, value)
            }

        private const val SYNC_TIME = "pop-pop-box:sync-time"
        var poppopBoxSyncTime: Long
            get() = getInstance()?.getLong(SYNC_TIME, 0L) ?: 0L
            set(value) {
                getInstance()?.putLong(SYNC_TIME, value)
            }

        /**
         * Removes all seven PopPopBox keys.
         */
        fun clear() {
            arrayOf(
                AVAILABLE,
                FIRST,
                SHOW_POP_AD,
                SHOW_INTERSTITIAL,
                PASS_NO_AD,
                USE_POP_POP_BOX,
                SYNC_TIME
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## AttendanceBox
    object AttendanceBox {
        private const val USE_ATTENDANCE_BOX = "attendance-box:use"
        /**
         * Defaults to false and is removed by clear(), along with the other AttendanceBox keys.
         */
        var useAttendanceBox: Boolean
            get() = getInstance()?.getBoolean(USE_ATTENDANCE_BOX, false) ?: false
            set(value) {
                getInstance()?.putBoolean(USE_ATTENDANCE_BOX, value)
            }

        private const val AVAILABLE = "attendance-box:available"
        var isAvailable: Boolean
            get() = getInstance()?.getBoolean(AVAILABLE, false) ?: false
            set(value) {
                getInstance()?.putBoolean(AVAILABLE, value)
            }

        private const val PASS_NO_AD = "attendance-box:pass-no-ad"
        var passNoAD: Boolean
            get() = getInstance()?.getBoolean(PASS_NO_AD, false) ?: false
            set(value) {
                getInstance()?.putBoolean(PASS_NO_AD, value)
            }

        /**
         * showInterstitial here and showPopAD below default to true.
         */
        private const val SHOW_INTERSTITIAL = "attendance-box:show-Interstitial"
        var showInterstitial: Boolean
            get() = getInstance()?.getBoolean(SHOW_INTERSTITIAL, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_INTERSTITIAL, value)
            }

        private const val SHOW_POP_AD = "attendance-box:show-pop-ad"
        var showPopAD: Boolean
            get() = getInstance()?.getBoolean(SHOW_POP_AD, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_POP_AD, value)
            }

        private const val SYNC_TIME = "attendance-box:sync-time"
        var attendanceBoxSyncTime: Long
            get() = getInstance()?.getLong(SYNC_TIME, 0L) ?: 0L
            set(value) {
                getInstance()?.putLong(SYNC_TIME, value)
            }

        fun clear() {
            arrayOf(
                AVAILABLE,
                SHOW_POP_AD,
                SHOW_INTERSTITIAL,
                PASS_NO_AD,
                USE_ATTENDANCE_BOX,
                SYNC_TIME
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## CashButtonAdvertise
    object CashButtonAdvertise {
        private const val INTERVAL_COUNT = "cash-button-ads:popup-ads-interval_count"
        /**
         * Defaults to 10. clear() does not remove it, so it survives clearAccounts.
         */
        var popAdIntervalCount: Int
            get() = getInstance()?.getInt(INTERVAL_COUNT, 10) ?: 10
            set(value) {
                getInstance()?.putInt(INTERVAL_COUNT, value)
            }

        private const val POPUP_ADS_VIEW_COUNT = "cash-button-ads:popup-ads-view-count"
        var popupAdsViewCount: Int
            get() = getInstance()?.getInt(POPUP_ADS_VIEW_COUNT, 0) ?: 0
            set(value) {
                getInstance()?.putInt(POPUP_ADS_VIEW_COUNT, value)
            }

        private const val MEDIATION_ADS_OVER_COUNT = "cash-button-ads:cpc-ads-mediation"
        /**
         * Not part of clear(), so it survives clearAccounts.
         */
        var mediationOverCount: Int
            get() = getInstance()?.getInt(MEDIATION_ADS_OVER_COUNT, 0) ?: 0
            set(value) {
                getInstance()?.putInt(MEDIATION_ADS_OVER_COUNT, value)
            }

        private const val CPC_ADS_ACE_ENTER_REWARD_ALLOW = "cash-button-ads:cpc-ads-reward-allow"
        var cpcAdsAceEnterRewardAllow: Boolean
            get() = getInstance()?.getBoolean(CPC_ADS_ACE_ENTER_REWARD_ALLOW, false) ?: false
            set(value) {
                getInstance()?.putBoolean(CPC_ADS_ACE_ENTER_REWARD_ALLOW, value)
            }

        private const val LAST_ADID_COOL_TIME = "cash-button-ads:last_adid_cool_time"
        /**
         * Stored as a raw Long with no expiry handling and removed by clear().
         */
        var lastAdidCoolTime: Long
            get() = getInstance()?.getLong(LAST_ADID_COOL_TIME, 0L) ?: 0L
            set(value) {
                getInstance()?.putLong(LAST_ADID_COOL_TIME, value)
            }

        private const val IS_FIRST_ADID_CHECK = "cash-button-ads:is_first_adid_check"
        /**
         * Not part of clear(), so it survives clearAccounts.
         */
        var isFirstAdidCheck: Boolean
            get() = getInstance()?.getBoolean(IS_FIRST_ADID_CHECK, false) ?: false
            set(value) {
                getInstance()?.putBoolean(IS_FIRST_ADID_CHECK, value)
            }

        /**
         * Removes only the view count, the reward-allow flag and the cool time.
         */
        fun clear() {
            arrayOf(
                POPUP_ADS_VIEW_COUNT,
                CPC_ADS_ACE_ENTER_REWARD_ALLOW,
                LAST_ADID_COOL_TIME
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## BankTransfer
    object BankTransfer {
        private const val RECENTLY_ACCOUNTS = "bank-transfer:recently-accounts"
        /**
         * Parses the stored JSON array again on every read and builds one entity per element. On
         * malformed JSON the exception is logged and the list keeps whatever was added before the
         * failure, so a read can return a partial list.
         */
        val recentlies: ArrayList<BankingRecentlyEntity>
            get() = ArrayList<BankingRecentlyEntity>().apply {
                val accounts = getInstance()?.getString(RECENTLY_ACCOUNTS).orEmpty()
                // An empty or absent value skips parsing and returns an empty list.
                if (accounts.isNotEmpty()) {
                    try {
                        JSONArray(accounts).untilWithIndex { _, item ->
                            add(BankingRecentlyEntity(item))
                        }
                    } catch (exception: Exception) {
                        LogTracer.e { "BankTransfer -> recentlies -> exception: ${exception.message}" }
                    }
                }
            }

        fun clear() {
            getInstance()?.sharedPreferences?.edit()?.remove(RECENTLY_ACCOUNTS)?.apply()
        }

        /**
         * Does nothing when an entry with the same bankAccountNumber is already stored. Otherwise
         * the stored list becomes the current first entry (if any) followed by the new one, so at
         * most two accounts are kept. For example, [A, B] plus C becomes [A, C], and B is dropped.
         */
        fun addRecentlyAccount(entity: BankingRecentlyEntity) {
            try {
                // Each reference to recentlies here parses the stored JSON again.
                val hasAccount = recentlies.firstOrNull {
                    it.bankAccountNumber == entity.bankAccountNumber
                }
                when (hasAccount == null) {
                    true -> {
                        val accounts = arrayListOf<BankingRecentlyEntity>().also {
                            // Only the first stored entry is carried over; every later entry is
                            // discarded.
                            recentlies.firstOrNull()?.also { account ->
                                it.add(account)
                            }
                            it.add(entity)
                        }
                        // Each account is written as a JSON object with six fields, and the array
                        // string replaces the stored value in one write.
                        val newValue = JSONArray().also { array ->
                            accounts.forEach { account ->
                                array.put(JSONObject().also { item ->
                                    item.put("bankCode", account.bankCode)
                                    item.put("bankName", account.bankName)
                                    item.put("bankIcon", account.bankIcon)
                                    item.put("imageUrl", account.imageUrl)
                                    item.put("bankAccountName", account.bankAccountName)
                                    item.put("bankAccountNumber", account.bankAccountNumber)
                                })
                            }
                        }.toString()
                        getInstance()?.putString(RECENTLY_ACCOUNTS, newValue)
                    }

                    else -> Unit
                }
            } catch (exception: Exception) {
                // Any exception while reading or building the list is logged, and nothing is
                // written in that case.
                LogTracer.e { "BankTransfer -> addRecentlyAccount -> exception: ${exception.message}" }
            }

        }
    }
    //endregion

    //region ## Tips
    object Tips {
        private const val SHOW_OFFERWALL_TOTALREWARD_BOARD_EMPTY_COIN_EXPIRE_DATE = "tips:show-bottom-offerwall-total-reward"
        /**
         * Holds a day-of-year number, not a timestamp; hasOfferWallTotalRewardTips compares it
         * with today's day of year.
         */
        var showOfferwallTotalRewardDateTime: Int
            get() = getInstance()?.getInt(SHOW_OFFERWALL_TOTALREWARD_BOARD_EMPTY_COIN_EXPIRE_DATE, 0) ?: 0
            set(value) {
                getInstance()?.putInt(SHOW_OFFERWALL_TOTALREWARD_BOARD_EMPTY_COIN_EXPIRE_DATE, value)
            }

        private const val SHOW_NOTIFY_TIPS = "tips:show-notify-tips"
        private const val SHOW_FEED_TIPS = "tips:show-feed"
        private const val SHOW_NEWS_PICK_TIPS = "tips:show-news-pick-tips"
        private const val SHOW_POP_POP_BOX_TIPS_DATE = "tips:show-pop-pop-box-tips_date"
        private const val SHOW_ATTENDANCE_BOX_TIPS_DATE = "tips:show-attendance-box-tips_date"
        private const val SHOW_CASH_BOX_TIPS_DATE = "tips:show-cash-box-tips_date"
        private const val SHOW_CASH_TICKET_FIRST_GUIDE_TIPS = "tips:show-cash-ticket-first-guide-tips"
        private const val SHOW_ATTENDANCE_BOX_DAILY_GUIDE_TIPS = "tips:show-attendance-box-daily-guide-tips"
        private const val SHOW_CASH_BUTTON_FIRST_GUIDE_TIPS = "tips:show-cash-button-first-guide-tips"
        private const val SHOW_CASH_BUTTON_OVERLAY_TIPS = "tips:show-cash-button-overlay-tips"
        private const val SHOW_CASH_BUTTON_TIPS = "tips:show-cash-button-tips"
        private const val SHOW_NOTIFY_TIPS_MESSAGE = "tips:message-notify-tips"
        private const val SHOW_CASH_BUTTON_TIPS_RETRY_EXPIRE_DATE = "tips:show-cash-button-tips-retry-expire-date"
        private const val SHOW_DASH_BOARD_EMPTY_COIN_COUNT = "tips:show-dash-board-empty-coin"

        /**
         * Removes ten Tips keys. The feed, overlay, cash ticket first guide and attendance daily
         * guide flags, and the retry expire date, are kept.
         */
        fun clear() {
            arrayOf(
                SHOW_CASH_BUTTON_TIPS,
                SHOW_CASH_BOX_TIPS_DATE,
                SHOW_CASH_BUTTON_FIRST_GUIDE_TIPS,
                SHOW_DASH_BOARD_EMPTY_COIN_COUNT,
                SHOW_NEWS_PICK_TIPS,
                SHOW_NOTIFY_TIPS,
                SHOW_NOTIFY_TIPS_MESSAGE,
                SHOW_POP_POP_BOX_TIPS_DATE,
                SHOW_ATTENDANCE_BOX_TIPS_DATE,
                SHOW_OFFERWALL_TOTALREWARD_BOARD_EMPTY_COIN_EXPIRE_DATE
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }

        /**
         * Becomes true once the count reaches 30; a count of 29 still gives false.
         */
        val hasShowEmptyCoinTips: Boolean
            get() = showDashBoardEmptyCoinTipsCount >= 30

        var showCashButtonTips: Boolean
            get() = getInstance()?.getBoolean(SHOW_CASH_BUTTON_TIPS, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_CASH_BUTTON_TIPS, value)
            }

        var showCashButtonFirstGuideTips: Boolean
            get() = getInstance()?.getBoolean(SHOW_CASH_BUTTON_FIRST_GUIDE_TIPS, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_CASH_BUTTON_FIRST_GUIDE_TIPS, value)
            }

        var showCashButtonOverlayTips: Boolean
            get() = getInstance()?.getBoolean(SHOW_CASH_BUTTON_OVERLAY_TIPS, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_CASH_BUTTON_OVERLAY_TIPS, value)
            }

        /**
         * Unlike most tip flags here, it defaults to false.
         */
        var showNotifyTips: Boolean
            get() = getInstance()?.getBoolean(SHOW_NOTIFY_TIPS, false) ?: false
            set(value) {
                getInstance()?.putBoolean(SHOW_NOTIFY_TIPS, value)
            }

        var showDashBoardEmptyCoinTipsCount: Int
            get() = getInstance()?.getInt(SHOW_DASH_BOARD_EMPTY_COIN_COUNT, 0) ?: 0
            set(value) {
                getInstance()?.putInt(SHOW_DASH_BOARD_EMPTY_COIN_COUNT, value)
            }

        var showNewsPickTips: Boolean
            get() = getInstance()?.getBoolean(SHOW_NEWS_PICK_TIPS, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_NEWS_PICK_TIPS, value)
            }

        var showFeedTips: Boolean
            get() = getInstance()?.getBoolean(SHOW_FEED_TIPS, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_FEED_TIPS, value)
            }

        /**
         * Holds a day-of-year number (1–366) written by callers; 0, the default, never matches a
         * real day.
         */
        var showPopPopBoxTipDateTime: Int
            get() = getInstance()?.getInt(SHOW_POP_POP_BOX_TIPS_DATE, 0) ?: 0
            set(value) {
                getInstance()?.putInt(SHOW_POP_POP_BOX_TIPS_DATE, value)
            }

        /**
         * The tip is hidden only when the stored number equals today's day of year. Only the day
         * number is compared, so a value of 45 written in one year also matches day 45 of any
         * later year.
         */
        val showPopPopBoxTips: Boolean
            get() = when (showPopPopBoxTipDateTime) {
                DateTime.now().dayOfYear().get() -> false
                else -> true
            }

        var showAttendanceBoxTipDateTime: Int
            get() = getInstance()?.getInt(SHOW_ATTENDANCE_BOX_TIPS_DATE, 0) ?: 0
            set(value) {
                getInstance()?.putInt(SHOW_ATTENDANCE_BOX_TIPS_DATE, value)
            }

        /**
         * Same day-of-year rule as showPopPopBoxTips, against the attendance key.
         */
        val showAttendanceBoxTips: Boolean
            get() = when (showAttendanceBoxTipDateTime) {
                DateTime.now().dayOfYear().get() -> false
                else -> true
            }

        var showCashBoxTipsDateTime: Int
            get() = getInstance()?.getInt(SHOW_CASH_BOX_TIPS_DATE, 0) ?: 0
            set(value) {
                getInstance()?.putInt(SHOW_CASH_BOX_TIPS_DATE, value)
            }

        /**
         * Same day-of-year rule, against the cash box key.
         */
        val showCashBoxTips: Boolean
            get() = when (showCashBoxTipsDateTime) {
                DateTime.now().dayOfYear().get() -> false
                else -> true
            }

        var showCashTicketFirstGuideTips: Boolean
            get() = getInstance()?.getBoolean(SHOW_CASH_TICKET_FIRST_GUIDE_TIPS, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_CASH_TICKET_FIRST_GUIDE_TIPS, value)
            }

        /**
         * Defaults to false and is not removed by clear().
         */
        var showAttendanceBoxDailyGuideTips: Boolean
            get() = getInstance()?.getBoolean(SHOW_ATTENDANCE_BOX_DAILY_GUIDE_TIPS, false) ?: false
            set(value) {
                getInstance()?.putBoolean(SHOW_ATTENDANCE_BOX_DAILY_GUIDE_TIPS, value)
            }

        var messageNotifyTips: String
            get() = getInstance()?.getString(SHOW_NOTIFY_TIPS_MESSAGE).orEmpty()
            set(value) {
                getInstance()?.putString(SHOW_NOTIFY_TIPS_MESSAGE, value)
            }

        var showCashButtonTipsRetryExpireDateTime: Long
            get() {
                // An absent key reads as -1; both -1 and 0 return 0, a future time is returned,
                // and a past time is reset to 0 on read.
                val expire = getInstance()?.getLong(SHOW_CASH_BUTTON_TIPS_RETRY_EXPIRE_DATE, -1L) ?: -1L
                return when (expire > 0L) {
                    true -> when (DateTime().millis > expire) {
                        true -> {
                            getInstance()?.putLong(SHOW_CASH_BUTTON_TIPS_RETRY_EXPIRE_DATE, 0L)
                            0L
                        }

                        else -> expire
                    }

                    else -> 0L
                }
            }
            set(value) {
                getInstance()?.putLong(SHOW_CASH_BUTTON_TIPS_RETRY_EXPIRE_DATE, value)
            }

        /**
         * Tests only whether the key exists. After the getter resets an expired value to 0, the
         * key is still present and this stays true.
         */
        val hasShowCashButtonTipsRetryExpireDateTime: Boolean
            get() = getInstance()?.has(SHOW_CASH_BUTTON_TIPS_RETRY_EXPIRE_DATE) ?: false

        /**
         * True whenever the stored day number differs from today's day of year, including the
         * default 0.
         */
        val hasOfferWallTotalRewardTips: Boolean
            get() = showOfferwallTotalRewardDateTime != DateTime.now().dayOfYear().get()
    }
    //endregion

    //region ## Platform
    object Platform {
        private const val SYNC_TIME_NOTIFY_SERVICE = "sync-time:notify-service"
        /**
         * Stored as a raw Long with no expiry logic; Platform keys are not part of clearAccounts.
         */
        var syncTimeNotifyService: Long
            get() = getInstance()?.getLong(SYNC_TIME_NOTIFY_SERVICE, 0) ?: 0
            set(value) {
                getInstance()?.putLong(SYNC_TIME_NOTIFY_SERVICE, value)
            }

        private const val CRASH_LOG = "crash:log"
        var crashLog: String
            get() = getInstance()?.getString(CRASH_LOG).orEmpty()
            set(value) {
                getInstance()?.putString(CRASH_LOG, value)
            }

        private const val INNER_CRASH_LOG = "crash:inner-log"
        /**
         * Not included in Platform.clear().
         */
        var innerCrashLog: String
            get() = getInstance()?.getString(INNER_CRASH_LOG).orEmpty()
            set(value) {
                getInstance()?.putString(INNER_CRASH_LOG, value)
            }

        fun clear() {
            arrayOf(
                CRASH_LOG,
                SYNC_TIME_NOTIFY_SERVICE
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## DashBoard
    object DashBoard {
        private const val OFFERWALL_LIST = "dash-board:offerwalls"
        /**
         * Defaults to the literal "{}" declared below; the const is inlined at compile time, so
         * its position in the object does not matter.
         */
        var offerWalls: String
            get() = getInstance()?.getString(OFFERWALL_LIST, defaultOfferwalls).orEmpty()
            set(value) {
                getInstance()?.putString(OFFERWALL_LIST, value)
            }

        const val defaultOfferwalls = "{}"

        private const val OFFERWALL_LIST_EXPIRE = "dash-board:offerwalls_expire"
        /**
         * True whenever the stored show day differs from today as yyyyMMdd, including when nothing
         * is stored. It reads SHOW_DAY, not the OFFERWALL_LIST_EXPIRE key.
         */
        val offerWallsDataExpire: Boolean
            get() = offerWallShowDay != DateTime().toString("yyyyMMdd")

        private const val OFFERWALL_PARTICIPATE_LIST = "dash-board:participate_offerwalls"
        /**
         * A JSON array string that defaults to "[]" when absent or when no instance exists.
         */
        var participateOfferWallsToString: String
            get() = getInstance()?.getString(OFFERWALL_PARTICIPATE_LIST, "[]") ?: "[]"
            set(value) {
                getInstance()?.putString(OFFERWALL_PARTICIPATE_LIST, value)
            }

        /**
         * Parses the stored offer walls, keeps every item whose itemID differs from advertiseID,
         * and writes the result back through toString. Each matching item is also appended to the
         * participate list, so two matches would add the ID twice.
         */
        fun removeOfferWalls(advertiseID: String) {
            LogTracer.i { "DashBoard -> removeOfferWalls -> advertiseID: $advertiseID" }
            val dashboardOfferWalls = ResDashboardOfferWall()
            val items = arrayListOf<DashboardOfferWallItemEntity>()
            // The parsed state lives in this local object; nothing is written until the last line
            // of the method.
            dashboardOfferWalls.parser(offerWalls)
            LogTracer.i { "DashBoard -> removeOfferWalls -> offerWalls: $dashboardOfferWalls" }
            dashboardOfferWalls.dashboardOfferWallItems.forEach {
                val itemID = it.itemID
                if (itemID == advertiseID) {
                    LogTracer.i { "DashBoard -> removeOfferWalls -> remove itemID: $itemID" }
                    addParticipateOfferWalls(advertiseID)
                } else {
                    items.add(it)
                }
            }
            LogTracer.i { "DashBoard -> removeOfferWalls -> items: $items" }
            dashboardOfferWalls.dashboardOfferWallItems = items
            // Uses the qualified name to reach the object's property setter, which stores the
            // serialized result.
            this@DashBoard.offerWalls = dashboardOfferWalls.toString()
        }

        fun resetOfferwalls() {
            // Stores "{}" as a value rather than removing the key, so has() still reports it as
            // present.
            this@DashBoard.offerWalls = defaultOfferwalls
        }

        /**
         * Builds a new JSONArray from the stored string on each read. org.json's constructor
         * throws JSONException on malformed text, and this getter does not catch it.
         */
        val participateOfferWalls: JSONArray
            get() = JSONArray(participateOfferWallsToString)

        /**
         * Appends without checking for duplicates and writes the whole array back as one string.
         */
        fun addParticipateOfferWalls(advertiseID: String) {
            val offerWallIDs = participateOfferWalls
            offerWallIDs.put(advertiseID)
            participateOfferWallsToString = offerWallIDs.toString()
        }

        private const val SHOW_DAY = "dash-board:show-day"
        /**
         * offerWallShowDay and firstShowDay read and write the same SHOW_DAY key, so setting
         * either one changes what the other returns.
         */
        var offerWallShowDay: String
            get() = getInstance()?.getString(SHOW_DAY).orEmpty()
            set(value) {
                getInstance()?.putString(SHOW_DAY, value)
            }

        var firstShowDay: String
            get() = getInstance()?.getString(SHOW_DAY).orEmpty()
            set(value) {
                getInstance()?.putString(SHOW_DAY, value)
            }

        /**
         * Removes the list, the participate list, the show day and the expire key, so the offer
         * walls fall back to "{}" and the participate list to "[]".
         */
        fun clear() {
            arrayOf(
                OFFERWALL_PARTICIPATE_LIST,
                OFFERWALL_LIST_EXPIRE,
                OFFERWALL_LIST,
                SHOW_DAY
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## RandomReward
    object RandomReward {
        private const val DISPLAY_INTERVAL = "random_reward:display-interval"
        private const val SNOOZE_DATE = "random_reward:snooze-date"

        /**
         * Removes both RandomReward timestamps.
         */
        fun clear() {
            arrayOf(
                SNOOZE_DATE,
                DISPLAY_INTERVAL
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }

        /**
         * Expiry-on-read like the other timestamp getters: a future time is returned, a past one
         * is reset to 0, and an absent value gives 0.
         */
        var displayInterval: Long
            get() {
                val expire = getInstance()?.getLong(DISPLAY_INTERVAL, 0L) ?: 0L
                return when (expire > 0L) {
                    true -> when (DateTime().millis > expire) {
                        true -> {
                            getInstance()?.putLong(DISPLAY_INTERVAL, 0L)
                            0L
                        }

                        else -> expire
                    }

                    else -> 0L
                }
            }
            set(value) {
                getInstance()?.putLong(DISPLAY_INTERVAL, value)
            }

        /**
         * True when no interval is stored or the stored one has passed.
         */
        val isExpireDisplayInterval: Boolean
            get() = displayInterval == 0L

        var snoozeDate: Long
            get() {
                val expire = getInstance()?.getLong(SNOOZE_DATE, 0L) ?: 0L
                return when (expire > 0L) {
                    true -> when (DateTime().millis > expire) {
                        true -> {
                            getInstance()?.putLong(SNOOZE_DATE, 0L)
                            0L
                        }

                        else -> expire
                    }

                    else -> 0L
                }
            }
            set(value) {
                getInstance()?.putLong(SNOOZE_DATE, value)
            }

        /**
         * True only while a stored snooze time is still in the future; the first read after it
         * passes resets the value and returns false.
         */
        val isSnoozed: Boolean
            get() = snoozeDate > 0L
    }
    //endregion

    //region ## CashMore
    object CashMore {
        private const val IS_SHOW_GUIDE_POPUP = "cash-more:is-show-guide-popup"
        /**
         * CashMore is not part of clearAccounts, so this flag survives account resets.
         */
        var isShowedGuidePopup: Boolean
            get() = getInstance()?.getBoolean(IS_SHOW_GUIDE_POPUP, false) ?: false
            set(value) {
                getInstance()?.putBoolean(IS_SHOW_GUIDE_POPUP, value)
            }

        fun clear() {
            arrayOf(
                IS_SHOW_GUIDE_POPUP
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## CashScreen
    object CashScreen {
        private const val SCREEN_ID = "buzz-screen:unit_id"
        /**
         * Plain string that reads as "" until written.
         */
        var unitID: String
            get() = getInstance()?.getString(SCREEN_ID).orEmpty()
            set(value) {
                getInstance()?.putString(SCREEN_ID, value)
            }

        private const val SCREEN_IS_DEFAULT_ON = "buzz-screen:is_default_On"
        var isDefaultOn: Boolean
            get() = getInstance()?.getBoolean(SCREEN_IS_DEFAULT_ON, false) ?: false
            set(value) {
                getInstance()?.putBoolean(SCREEN_IS_DEFAULT_ON, value)
            }

        private const val SCREEN_IS_ON = "buzz-screen:isOn"
        /**
         * When this key is absent, the current isDefaultOn value is used as the default. Once isOn
         * is written, isDefaultOn no longer affects it. For example, with isDefaultOn true and
         * nothing stored, isOn reads true.
         */
        var isOn: Boolean
            get() = getInstance()?.getBoolean(SCREEN_IS_ON, isDefaultOn) ?: isDefaultOn
            set(value) {
                getInstance()?.putBoolean(SCREEN_IS_ON, value)
            }

        private const val SCREEN_BUBBLE_TIPS = "buzz-screen:show_bubbletips"
        /**
         * Defaults to true and is removed by clear().
         */
        var isTipShow: Boolean
            get() = getInstance()?.getBoolean(SCREEN_BUBBLE_TIPS, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SCREEN_BUBBLE_TIPS, value)
            }

        fun clear() {
            arrayOf(
                SCREEN_ID,
                SCREEN_BUBBLE_TIPS,
                SCREEN_IS_ON,
                SCREEN_IS_DEFAULT_ON
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## BuzzBenefit
    object BuzzBenefit {
        private const val USE = "buzz-benefit:use"
        /**
         * Defaults to true. clear() removes only the two unit IDs, so a stored value for this flag
         * survives.
         */
        var use: Boolean
            get() = getInstance()?.getBoolean(USE, true) ?: true
            set(value) {
                getInstance()?.putBoolean(USE, value)
            }

        private const val FEED_ID = "buzz-benefit:feed_id"
        var feedUnitID: String
            get() = getInstance()?.getString(FEED_ID).orEmpty()
            set(value) {
                getInstance()?.putString(FEED_ID, value)
            }

        private const val POP_ID = "buzz-benefit:pop_id"
        var popUnitID: String
            get() = getInstance()?.getString(POP_ID).orEmpty()
            set(value) {
                getInstance()?.putString(POP_ID, value)
            }

        fun clear() {
            arrayOf(
                FEED_ID,
                POP_ID
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## TouchTicket
    object TouchTicket {
        private const val SHOW_INTERSTITIAL = "touch-ticket:show-interstitial"
        /**
         * Both TouchTicket flags default to true, and TouchTicket is not part of clearAccounts.
         */
        var showInterstitial: Boolean
            get() = getInstance()?.getBoolean(SHOW_INTERSTITIAL, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_INTERSTITIAL, value)
            }

        private const val SHOW_POP_AD = "touch-ticket:show-pop-ad"
        var showPopAD: Boolean
            get() = getInstance()?.getBoolean(SHOW_POP_AD, true) ?: true
            set(value) {
                getInstance()?.putBoolean(SHOW_POP_AD, value)
            }

        fun clear() {
            arrayOf(
                SHOW_INTERSTITIAL,
                SHOW_POP_AD
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## Log
    object Log {
        /**
         * The Log keys use the account: prefix but are removed only by Log.clear(), not by
         * Account.clear().
         */
        private const val VISIT_FEED_LIST_LOG_TIME = "account:user-visit_feed_list-log-time"
        var feedVisitLogTime: Long
            get() = getInstance()?.getLong(VISIT_FEED_LIST_LOG_TIME, 0) ?: 0
            set(value) {
                getInstance()?.putLong(VISIT_FEED_LIST_LOG_TIME, value)
            }

        private const val VISIT_OFFER_WALL_LIST_LOG_TIME = "account:user-visit_offer_wall_list-log-time"
        var offerWallVisitLogTime: Long
            get() = getInstance()?.getLong(VISIT_OFFER_WALL_LIST_LOG_TIME, 0) ?: 0
            set(value) {
                getInstance()?.putLong(VISIT_OFFER_WALL_LIST_LOG_TIME, value)
            }

        private const val VISIT_POP_FEED_LIST_LOG_TIME = "account:user-visit_pop_feed_list-log-time"
        var popFeedVisitLogTime: Long
            get() = getInstance()?.getLong(VISIT_POP_FEED_LIST_LOG_TIME, 0) ?: 0
            set(value) {
                getInstance()?.putLong(VISIT_POP_FEED_LIST_LOG_TIME, value)
            }

        private const val ALLOW_NOTIFICATION_BAR_LOG_TIME = "account:user-notification-bar-log-time"
        var allowNotificationBarLogTime: Long
            get() = getInstance()?.getLong(ALLOW_NOTIFICATION_BAR_LOG_TIME, 0) ?: 0
            set(value) {
                getInstance()?.putLong(ALLOW_NOTIFICATION_BAR_LOG_TIME, value)
            }

        fun clear() {
            arrayOf(
                ALLOW_NOTIFICATION_BAR_LOG_TIME,
                VISIT_OFFER_WALL_LIST_LOG_TIME,
                VISIT_POP_FEED_LIST_LOG_TIME,
                VISIT_FEED_LIST_LOG_TIME
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## PointTheme
    object PointTheme {
        private const val NAME = "point-theme:name"
        /**
         * Falls back to a fixed string literal when the key is absent or no instance exists.
         */
        var name: String
            get() = getInstance()?.getString(NAME, "\uCE90\uC2DC") ?: "\uCE90\uC2DC"
            set(value) {
                getInstance()?.putString(NAME, value)
            }

        private const val STROKE_ICON_RES_ID = "point-theme:stroke_icon_res_id"
        /**
         * A stored 0 is treated the same as an absent key, and both fall back to the built-in
         * drawable. Writing 0 therefore restores the default icon.
         */
        var strokeIconResId: Int
            get() = getInstance()?.getInt(STROKE_ICON_RES_ID, 0)?.let {
                it.takeIf { it != 0 } ?: R.drawable.avtcb_coin_stroke_unit
            } ?: R.drawable.avtcb_coin_stroke_unit
            set(value) {
                getInstance()?.putInt(STROKE_ICON_RES_ID, value)
            }

        private const val FILL_ICON_RES_ID = "point-theme:fill_icon_res_id"
        var fillIconResId: Int
            get() = getInstance()?.getInt(FILL_ICON_RES_ID, 0)?.let {
                it.takeIf { it != 0 } ?: R.drawable.avtcb_coin_fill_unit
            } ?: R.drawable.avtcb_coin_fill_unit
            set(value) {
                getInstance()?.putInt(FILL_ICON_RES_ID, value)
            }

        private const val MARK_ICON_RES_ID = "point-theme:mark_icon_res_id"
        var markIconResId: Int
            get() = getInstance()?.getInt(MARK_ICON_RES_ID, 0)?.let {
                it.takeIf { it != 0 } ?: R.drawable.avtcb_coin_mark_c_unit
            } ?: R.drawable.avtcb_coin_mark_c_unit
            set(value) {
                getInstance()?.putInt(MARK_ICON_RES_ID, value)
            }

        private const val POP_ICON_RES_ID = "point-theme:pop_icon_res_id"
        var popIconResId: Int
            get() = getInstance()?.getInt(POP_ICON_RES_ID, 0)?.let {
                // This icon and popRewardReadyIconResId share the same fallback drawable.
                it.takeIf { it != 0 } ?: R.drawable.avtcb_pop_bt_icon_c
            } ?: R.drawable.avtcb_pop_bt_icon_c
            set(value) {
                getInstance()?.putInt(POP_ICON_RES_ID, value)
            }

        private const val POP_REWARD_READY_ICON_RES_ID = "point-theme:pop_reward_ready_icon_res_id"
        var popRewardReadyIconResId: Int
            get() = getInstance()?.getInt(POP_REWARD_READY_ICON_RES_ID, 0)?.let {
                it.takeIf { it != 0 } ?: R.drawable.avtcb_pop_bt_icon_c
            } ?: R.drawable.avtcb_pop_bt_icon_c
            set(value) {
                getInstance()?.putInt(POP_REWARD_READY_ICON_RES_ID, value)
            }

        /**
         * Removes the name and all five icon keys, restoring every built-in default.
         */
        fun clear() {
            arrayOf(
                NAME,
                STROKE_ICON_RES_ID,
                FILL_ICON_RES_ID,
                MARK_ICON_RES_ID,
                POP_ICON_RES_ID,
                POP_REWARD_READY_ICON_RES_ID
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

    //region ## Temp
    object Temp {
        private const val NAME = "temp:sync"
        /**
         * Shares the same string-literal fallback as PointTheme.name, and no clear() removes it.
         */
        var syncLog: String
            get() = getInstance()?.getString(NAME, "\uCE90\uC2DC") ?: "\uCE90\uC2DC"
            set(value) {
                getInstance()?.putString(NAME, value)
            }
    }
    //endregion

    //region ## EmulatorDetect
    object EmulatorDetect {
        private const val DETECT_DEVICE_INFO = "emulator-detect:detect_device_info"
        /**
         * Reads "" when the key is absent.
         */
        var detectDeviceInfo: String
            get() = getInstance()?.getString(DETECT_DEVICE_INFO, "").orEmpty()
            set(value) {
                getInstance()?.putString(DETECT_DEVICE_INFO, value)
            }

        private const val IS_DETECT_COMPLETED = "emulator-detect:is_detect_completed"
        var isDetectCompleted: Boolean
            get() = getInstance()?.getBoolean(IS_DETECT_COMPLETED, false) ?: false
            set(value) {
                getInstance()?.putBoolean(IS_DETECT_COMPLETED, value)
            }

        private const val DEVICE_API_RESPONSE_VERSION = "emulator-detect:device_api_response_version"
        var deviceApiResponseVersion: String
            get() = getInstance()?.getString(DEVICE_API_RESPONSE_VERSION, "").orEmpty()
            set(value) {
                getInstance()?.putString(DEVICE_API_RESPONSE_VERSION, value)
            }

        private const val DEVICE_API_RESPONSE_RAW_VALUE = "emulator-detect:device_api_response_raw_value"
        var deviceApiResponseRawValue: String
            get() = getInstance()?.getString(DEVICE_API_RESPONSE_RAW_VALUE, "").orEmpty()
            set(value) {
                getInstance()?.putString(DEVICE_API_RESPONSE_RAW_VALUE, value)
            }

        private const val DEVICE_APP_SETTING_RESPONSE_VERSION = "emulator-detect:deviceAppSettingResponseVersion"
        var deviceAppSettingResponseVersion: String
            get() = getInstance()?.getString(DEVICE_APP_SETTING_RESPONSE_VERSION, "").orEmpty()
            set(value) {
                getInstance()?.putString(DEVICE_APP_SETTING_RESPONSE_VERSION, value)
            }

        /**
         * Removes only three keys; deviceApiResponseRawValue and deviceAppSettingResponseVersion
         * keep their values.
         */
        fun clear() {
            arrayOf(
                IS_DETECT_COMPLETED,
                DEVICE_API_RESPONSE_VERSION,
                DETECT_DEVICE_INFO
            ).forEach {
                getInstance()?.sharedPreferences?.edit()?.remove(it)?.apply()
            }
        }
    }
    //endregion

}
