/*
 * Adds Context helpers for permission checks and toasts; each showToast shows its toast through
 * the application context.
 */
package com.zenrovel.sdk.cashbutton.support

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.widget.Toast
import androidx.core.content.ContextCompat

object ContextExtension {

    fun Context.isGrantedPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun Context.showToast(resId: Int, duration: Int = Toast.LENGTH_SHORT, callback: () -> Unit = {}) {
        Toast.makeText(applicationContext, resId, duration).show()
        // The callback runs on the main looper after 2000 ms for LENGTH_SHORT or 3500 ms for any
        // other value, whether or not the toast is still visible.
        Handler(mainLooper).postDelayed({ callback() }, if (duration == Toast.LENGTH_SHORT) 2000 else 3500)
    }

    fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT, callback: () -> Unit = {}) {
        Toast.makeText(applicationContext, message, duration).show()
        Handler(mainLooper).postDelayed({ callback() }, if (duration == Toast.LENGTH_SHORT) 2000 else 3500)
    }
}
