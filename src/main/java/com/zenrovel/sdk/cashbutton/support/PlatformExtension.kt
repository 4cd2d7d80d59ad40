/*
 * Helpers for the host app and device: manifest meta-data, package name and version, asset text,
 * two system settings, whether an Activity is alive, dp-to-pixel conversion and a boolean guard.
 * The readers catch failures and return a fallback instead of throwing, so startup code can call
 * them without try blocks. metaValueBoolean builds on metaValueString, and all the pixel helpers
 * scale by the system display density.
 */
package com.zenrovel.sdk.cashbutton.support

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.nio.charset.Charset

object PlatformExtension {

    /**
     * Reads a manifest <meta-data> value of the host app as text; a missing key or any failure
     * gives default.
     */
    fun metaValueString(context: Context, key: String, default: String): String = try {
        // Meta-data of any type is turned into text with toString, so an integer 5 gives "5".
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString() ?: default
    } catch (e: Exception) {
        LogTracer.e { "PlatformExtension -> metaValueString { key: $key, e: ${e.message} }" }
        default
    }

    /**
     * Only the exact texts "true" and "false" parse, so "TRUE" or "yes" give default. A missing
     * key also gives default, because default is passed through as text.
     */
    fun metaValueBoolean(context: Context, key: String, default: Boolean): Boolean =
        metaValueString(context, key, default.toString()).toBooleanStrictOrNull() ?: default

    fun partnerAppPackageName(context: Context): String = context.packageName

    fun partnerAppVersionName(context: Context): String = try {
        // A null versionName gives an empty string, as a failed lookup does.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    fun partnerAppVersionCode(context: Context): String = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 on, longVersionCode is used; it can carry a major version in its high 32
        // bits. Earlier versions have only the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toString()
        }
    } catch (e: Exception) {
        ""
    }

    /**
     * Text of an asset file, or null when it cannot be read.
     */
    fun assetText(context: Context, fileName: String): String? = try {
        // use closes the stream even when reading fails, and the bytes are decoded as UTF-8.
        context.assets.open(fileName).use { String(it.readBytes(), Charset.forName("UTF-8")) }
    } catch (e: Exception) {
        LogTracer.e { "PlatformExtension -> assetText -> Exception -> { e:${e.message} }" }
        null
    }

    /**
     * Reads the developer option that destroys each activity as soon as the user leaves it; 0, the
     * fallback when the setting is unset, means off.
     */
    fun isAlwaysFinishActivitiesEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0

    /**
     * Whether the host app is exempt from battery optimisation (always true before API 23).
     */
    fun Context.isIgnoringBatteryOptimizations(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            (getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)

    /**
     * A null activity counts as not alive, because null == false is false.
     */
    fun isAlive(activity: Activity?): Boolean = activity?.isFinishing == false

    @get:JvmName("isAliveActivity")
    val Activity?.isAlive: Boolean
        get() = this?.isFinishing == false

    /**
     * Multiplies by the system density: at density 3.0, an input of 16 gives 48.0.
     */
    fun getToPX(value: Int): Float = value * Resources.getSystem().displayMetrics.density

    @get:JvmName("intToPX")
    val Int.toPX: Float
        get() = this * Resources.getSystem().displayMetrics.density

    /**
     * Float receiver for fractional dp values: 0.5 at density 2.0 gives 1.0.
     */
    @get:JvmName("floatToPX")
    val Float.toPX: Float
        get() = this * Resources.getSystem().displayMetrics.density

    /**
     * Runs block only when the receiver is true.
     */
    inline fun Boolean.then(block: () -> Unit): Boolean {
        // The receiver is returned, so the call can sit inside a condition or a chain and still
        // yield the original flag.
        if (this) block()
        return this
    }
}
