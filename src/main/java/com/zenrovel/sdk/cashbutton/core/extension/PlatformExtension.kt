/*
 * Context and number extensions read an asset as text, query system settings and power state, and
 * convert between dp and px using the system display density. Other helpers report the host app's
 * label, package name and version, each with a fixed fallback if the lookup throws. Manifest
 * meta-data is read through metaValue, which collapses a missing, empty or failed lookup to null.
 * The two verify helpers pass the value on, and only the strict one throws when it is null.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.nio.charset.Charset

fun Context.assetText(fileName: String): String? {
    var result: String? = null
    try {
        val assetManager = this.assets
        val inputStream = assetManager.open(fileName)
        // The buffer is sized from available() and filled by one read call. Any exception is
        // logged and leaves the result null.
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        result = String(buffer, Charset.forName("UTF-8"))
    } catch (e: Exception) {
        LogTracer.e { "Context.assetText -> Exception -> { e:${e.message} }" }
    }
    return result
}

val Context.isAlwaysFinishActivitiesEnabled: Boolean
    get() {
        // Below API 17 the value comes from Settings.System, and from Settings.Global otherwise. A
        // missing setting defaults to 0, which reads as false.
        val alwaysFinishActivitiesInt: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.System.getInt(this.contentResolver, Settings.System.ALWAYS_FINISH_ACTIVITIES, 0)
        } else {
            @Suppress("DEPRECATION")
            Settings.Global.getInt(this.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0)
        }
        return alwaysFinishActivitiesInt != 0
    }

val Context.isIgnoringBatteyOptimizations: Boolean
    get() {
        val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Battery optimization checks only exist from API 23, so older devices always report true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            powerManager.isIgnoringBatteryOptimizations(this.packageName)
        } else {
            true
        }
    }

val Context.isScreenOn: Boolean
    get() {
        val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive is used from API 20. Older devices fall back to the deprecated isScreenOn.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) powerManager.isInteractive else powerManager.isScreenOn
    }

val Int.toPX: Float
    get() {
        val density = Resources.getSystem().displayMetrics.density
        // Adds 0.5 before any caller truncates, for rounding. For example, 3 at density 1.5 gives
        // 5.0.
        return this.toFloat() * density + 0.5f
    }

val Float.toPX: Float
    get() {
        val density = Resources.getSystem().displayMetrics.density
        return this * density + 0.5f
    }

val Int.toDP: Float
    get() {
        val density = Resources.getSystem().displayMetrics.density
        // No rounding offset is applied here. For example, 3 px at density 1.5 gives 2.0.
        return this.toFloat() / density
    }

val Float.toDP: Float
    get() {
        val density = Resources.getSystem().displayMetrics.density
        return this / density
    }

val Context.partnerAppName: String
    get() {
        // This fixed label is returned when the application label lookup throws.
        var result = "캐시버튼"
        try {
            result = this.packageManager.getApplicationLabel(this.packageManager.getApplicationInfo(this.packageName, 0)).toString()
        } catch (e: Exception) {
            // nothing to do
        }
        return result
    }

val Context.partnerAppPackageName: String
    get() {
        return try {
            this.packageName
        } catch (e: Exception) {
            "com.zenrovel.sdk.cashbutton"
        }
    }

val Context.partnerAppVersionName: String
    get() {
        return try {
            // A null versionName becomes an empty string, while a thrown exception returns the
            // fixed fallback.
            this.packageManager.getPackageInfo(this.packageName, 0).versionName.orEmpty()
        } catch (e: Exception) {
            "1.6.12"
        }
    }

val Context.partnerAppVersionCode: String
    get() {
        var result = "106"
        try {
            // Below API 28 the int versionCode is read, and from API 28 longVersionCode is read.
            result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                this.packageManager.getPackageInfo(this.packageName, 0).versionCode.toString()
            } else {
                this.packageManager.getPackageInfo(this.packageName, 0).longVersionCode.toString()
            }
        } catch (e: Exception) {
            // nothing to do
        }
        return result
    }

/**
 * Passes the receiver to block and returns the block's Unit result.
 */
fun <T> T.produce(block: (T) -> Unit) = block(this)

/**
 * Throws when metaValue returns null, meaning the key is absent, its value is empty, or the lookup
 * failed.
 */
fun Context.verifyMetaValue(keyName: String, callback: (String) -> Unit = {}) {
    metaValue(keyName)?.let {
        callback(it)
    } ?: throw Exception("AndroidManifest:$keyName is null or empty")
}

/**
 * Like verifyMetaValue, but a null value silently skips the callback.
 */
fun Context.verifyMetaValueChoice(keyName: String, callback: (String) -> Unit = {}) {
    metaValue(keyName)?.let {
        callback(it)
    }
}

fun Context.metaValue(keyName: String): String? {
    return try {
        val applicationInfo = this.packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
        if (applicationInfo != null && applicationInfo.metaData != null) {
            // Non-string meta-data is stringified, so an integer 5 becomes "5". An empty result
            // maps to null.
            val value = applicationInfo.metaData[keyName]?.toString() ?: ""
            value.ifEmpty { null }
        } else null
    } catch (e: Exception) {
        null
    }
}
