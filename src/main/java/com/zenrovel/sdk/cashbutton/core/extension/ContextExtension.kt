/*
 * Shows a toast from a string resource or a literal string, then schedules a callback on the main
 * looper.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.os.Handler
import android.widget.Toast

fun Context.showToast(messageResID: Int, length: Int = Toast.LENGTH_SHORT, callback: () -> Unit = {}) {
    Toast.makeText(applicationContext, messageResID, length).show()
    // Any length other than LENGTH_SHORT, including LENGTH_LONG, delays the callback by 3500 ms;
    // LENGTH_SHORT delays it by 2000 ms.
    Handler(mainLooper).postDelayed({ callback() }, if (length == Toast.LENGTH_SHORT) 2000L else 3500L)
}

fun Context.showToast(message: String, length: Int = Toast.LENGTH_SHORT, callback: () -> Unit = {}) {
    Toast.makeText(applicationContext, message, length).show()
    Handler(mainLooper).postDelayed({ callback() }, if (length == Toast.LENGTH_SHORT) 2000L else 3500L)
}
