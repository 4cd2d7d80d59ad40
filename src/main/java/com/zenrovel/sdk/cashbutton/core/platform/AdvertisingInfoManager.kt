/*
 * Reads the advertising ID and limit-ad-tracking flag by binding to the Google Play services
 * identifier service and calling it over raw Binder transactions. AdvertisingConnection passes the
 * IBinder from the connection callback to the waiting caller through a one-slot blocking queue.
 * AdvertisingInterface then writes the interface token and parses each reply by hand. The binding
 * is released in a finally block whether or not the calls succeed.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

object AdvertisingInfoManager {

    private const val NAME = "AdvertisingInfoManager"

    class AdInfo(val id: String, val isLimitAdTrackingEnabled: Boolean)

    @Throws(Exception::class)
    fun requestAdvertisingInfo(context: Context): AdInfo {

        /**
         * Reading the binder blocks until onServiceConnected runs, and that callback is delivered
         * on the main thread, so waiting there would never return.
         */
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot be called from the main thread")
        }

        val packageManager = context.packageManager
        /**
         * Throws NameNotFoundException when the Play Store package is missing, so the request
         * fails before any bind is attempted; the returned info is unused.
         */
        packageManager.getPackageInfo("com.android.vending", 0)

        val connection = AdvertisingConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START").apply {
            `package` = "com.google.android.gms"
        }

        /**
         * A false result means no binding exists, so there is nothing to unbind and the method
         * fails with IOException.
         */
        if (!context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            throw IOException("Google Play connection failed")

        try {
            val ai = AdvertisingInterface(connection.binder)
            // If getId fails it yields an empty id, while a failure in the flag call propagates
            // after the finally block unbinds.
            return AdInfo(ai.getId(), ai.isLimitAdTrackingEnabled(true))
        } finally {
            context.applicationContext.unbindService(connection)
        }

    }

    class AdvertisingConnection : ServiceConnection {

        private var retrieved = false

        /**
         * Capacity 1 holds the binder from the connection callback until the getter takes it.
         */
        private var queue = LinkedBlockingQueue<IBinder>(1)

        /** Blocks until the service is connected; may be read only once. */
        val binder: IBinder
            @Throws(InterruptedException::class)
            get() {
                if (retrieved)
                    throw IllegalStateException()
                retrieved = true
                return queue.take()
            }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // put blocks while the slot is full, so a second connection before the take would
                // wait here.
                queue.put(service)
            } catch (e: InterruptedException) {
                LogTracer.e(NAME) { "onServiceConnected -> ${e.message}" }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // N/A
        }

    }

    private class AdvertisingInterface(private val binder: IBinder) : IInterface {

        override fun asBinder(): IBinder {
            return binder
        }

        @Throws(RemoteException::class)
        fun getId(): String {
            var id = ""
            val data = Parcel.obtain()
            val reply = Parcel.obtain()

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                binder.transact(1, data, reply, 0)
                // Rethrows any exception the remote side wrote into the reply before the string is
                // read.
                reply.readException()
                id = reply.readString() ?: ""
            } catch (e: Exception) {
                // Any failure, including one raised by readException, becomes an empty id instead
                // of propagating.
                return ""
            } finally {
                reply.recycle()
                data.recycle()
            }
            return id
        }

        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(defaultHint: Boolean): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                data.writeInt(if (defaultHint) 1 else 0)
                binder.transact(2, data, reply, 0)
                reply.readException()
                // A nonzero reply int means enabled; for example, 1 gives true and 0 gives false.
                return reply.readInt() != 0
            } finally {
                reply.recycle()
                data.recycle()
            }
        }

    }

}
