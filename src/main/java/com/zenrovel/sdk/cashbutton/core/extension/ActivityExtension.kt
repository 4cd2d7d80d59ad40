/*
 * Extension helpers for Activities. They read typed extras from the launching intent, start other
 * activities with an optional transition animation and finish, open the battery-optimization
 * exemption screen, and show a custom snack bar that slides in and out. Several helpers run a
 * block only when an activity, possibly held weakly, is not finishing. They all use isAlive as
 * that check.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.CustomSnackBarType
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.slideDown
import com.zenrovel.sdk.cashbutton.support.AnimationExtension.slideUp
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import java.lang.ref.WeakReference

/**
 * This and the Float, Int and Long variants return null only when the intent or its extras are
 * missing. A missing key yields the Bundle default of false, 0f, 0 or 0L. The String variant
 * returns null for a missing key.
 */
fun Activity.extraBoolean(key: String): Boolean? = (this.intent?.extras)?.getBoolean(key)

fun Activity.extraFloat(key: String): Float? = (this.intent?.extras)?.getFloat(key)

fun Activity.extraInt(key: String): Int? = (this.intent?.extras)?.getInt(key)

fun Activity.extraLong(key: String): Long? = (this.intent?.extras)?.getLong(key)

/**
 * The result is an unchecked cast, so a stored parcel of another type fails only where the caller
 * uses it as T.
 */
fun <T : Parcelable> Bundle.extraParcel(key: String): T? {
    return this.getParcelable(key)
}

fun <T : Parcelable> Activity.extraParcel(key: String): T? = (this.intent?.extras)?.extraParcel<T>(key)

fun Activity.extraString(key: String): String? = (this.intent?.extras)?.getString(key)

fun Activity.start(
    intent: Intent,
    animType: Pair<Int, Int>? = null,
    isFinish: Boolean = false,
    option: Bundle? = null
) {
    // The transition is overridden right after startActivity so that it applies to this launch.
    // Finishing comes last, after the new activity has been started.
    this.startActivity(intent, option)
    when (animType) {
        null -> Unit
        else -> this.overridePendingTransition(animType.first, animType.second)
    }
    when (isFinish) {
        true -> this.finish()
        false -> Unit
    }
}

@SuppressLint("BatteryLife")
fun Activity.startIgnoreBatteryOptimizationSetting(requestCode: Int) {
    val intent = Intent().apply {
        // The "package:" URI names this app as the one asking for the exemption.
        data = Uri.parse("package:$packageName")
        action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
    }
    this.startActivityForResult(intent, requestCode)
}

fun Activity.startResult(
    intent: Intent,
    requestCode: Int,
    animType: Pair<Int, Int>? = null,
    option: Bundle? = null
) {
    this.startActivityForResult(intent, requestCode, option)
    when (animType) {
        null -> Unit
        else -> this.overridePendingTransition(animType.first, animType.second)
    }
}

/**
 * A null receiver counts as not alive because null == false is false. Only isFinishing is checked,
 * not whether the activity is destroyed.
 */
fun Activity?.isAlive(): Boolean = (this?.isFinishing == false)

fun Activity?.isAvailable(statement: (Activity) -> Unit) {
    if (this.isAlive()) {
        // The !! cannot fail here, because isAlive is true only for a non-null receiver.
        statement(this!!)
    }
}

fun Activity.showSnackBar(
    message: String,
    length: CustomSnackBarType = CustomSnackBarType.LENGTH_SHORT,
    callback: () -> Unit = {}
) {
    // If the content root is not found, nothing is shown and the callback never runs.
    val containerView = this.findViewById<ViewGroup>(android.R.id.content) ?: return
    val snackBarView = this.layoutInflater
        .inflate(R.layout.avtcb_ly_component_custom_snackbar, null) as ViewGroup
    containerView.addView(snackBarView)
    snackBarView.findViewById<TextView>(R.id.avt_cp_csb_bottom_sheet_message)?.text = message
    // Posting delays the slide-up until the added view has gone through layout.
    containerView.post {
        snackBarView.slideUp {
            // The hide delay starts only after the slide-up finishes. The view stays on screen for
            // the animation time plus length.duration, and the callback runs after the view is
            // removed.
            val handler = Handler(this.mainLooper)
            handler.postDelayed({
                snackBarView.slideDown {
                    containerView.removeView(snackBarView)
                    callback()
                }
            }, length.duration)
        }
    }
}

fun Activity.showSnackBar(
    @StringRes resId: Int,
    length: CustomSnackBarType = CustomSnackBarType.LENGTH_SHORT,
    callback: () -> Unit = {}
) {
    this.showSnackBar(this.getString(resId), length, callback)
}

fun Activity.safeFinish() {
    if (this.isAlive()) {
        this.finish()
    }
}

/**
 * Weak references let the activity be collected, and if it has been, the block is skipped. Here
 * the activity must also not be finishing.
 */
fun isAvailableFromActivity(reference: WeakReference<Activity>?, block: (Activity) -> Unit) {
    reference?.get()?.isAvailable(block)
}

/**
 * Unlike the activity variants, this only checks that the context has not been collected. It
 * checks no lifecycle state.
 */
fun isAvailableFromContext(reference: WeakReference<Context>?, block: (Context) -> Unit) {
    reference?.get()?.let { context ->
        block(context)
    }
}

fun isAvailableFromAppRootActivity(
    reference: WeakReference<AppRootActivity>?,
    block: (AppRootActivity) -> Unit
) {
    reference?.get()?.let { activity ->
        if (activity.isAlive()) {
            block(activity)
        }
    }
}

fun isAvailableFromAppCompatActivity(
    reference: WeakReference<AppCompatActivity>?,
    block: (AppCompatActivity) -> Unit
) {
    reference?.get()?.let { activity ->
        if (activity.isAlive()) {
            block(activity)
        }
    }
}

/**
 * This launches only when the receiver is an AppBaseActivity with a non-null launcher. Otherwise
 * nothing starts, yet the transition is still overridden. Any exception, such as one from launch,
 * is logged and swallowed.
 */
internal fun Activity.startResult(
    intent: Intent,
    animType: Pair<Int, Int>? = null,
    options: ActivityOptionsCompat? = null
) {
    try {
        (this as? AppBaseActivity<*>)?.let {
            it.activityResultLauncher?.launch(intent, options)
        }
        when (animType) {
            null -> Unit
            else -> this.overridePendingTransition(animType.first, animType.second)
        }
    } catch (error: Exception) {
        LogTracer.e { "error : ${error.message}" }
    }
}
