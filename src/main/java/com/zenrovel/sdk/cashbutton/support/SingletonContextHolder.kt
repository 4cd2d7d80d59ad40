/*
 * Creates one instance lazily with double-checked locking: the volatile field lets later calls
 * skip the lock, and the second check inside synchronized stops a second creation.
 */
package com.zenrovel.sdk.cashbutton.support

import android.content.Context

/**
 * Companion base for a class with one instance per process, made from the application context
 * on the first instance(context) call.
 */
open class SingletonContextHolder<out T>(private val creator: (Context) -> T) {
    @Volatile
    private var instance: T? = null

    fun instance(context: Context): T =
        instance ?: synchronized(this) {
            // The application context keeps the singleton from holding an activity; contexts
            // passed on later calls are ignored.
            instance ?: creator(context.applicationContext ?: context).also { instance = it }
        }
}
