/*
 * Runs the cash button SDK through CashButtonTestHost and its server object, fills the user's
 * button so the server opens a box, and lets FlowEventDispatcher tick while the main looper is
 * idled. The first tick of a day reads the box and stores that day as yyyyMMdd digits, and later
 * ticks on the same day make no further read. A balance sync afterwards must send the host app a
 * broadcast whose parcel says a box is waiting, and the receiver registered at the start catches
 * it.
 */
package com.zenrovel.sdk.cashbutton.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.zenrovel.sdk.cashbutton.core.external.parcel.BroadcastExternalDataParcel
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The pop-pop box as far as the built SDK reaches it: its screen is not in this tree, but the
 * event dispatcher's tick reads the user's box from the server once a day, and the SDK's broadcast
 * to the host app tells whether a box is waiting.
 */
@RunWith(RobolectricTestRunner::class)
class PopPopBoxSyncTest {

    @get:Rule
    val host = CashButtonTestHost()

    @Test
    fun theDispatcherReadsTheBoxOnceADayAndTheHostsBroadcastTellsItIsWaiting() {
        host.showButton()
        // The host app listens to the SDK's broadcast (named for the device and the app).
        var waiting: Boolean? = null
        host.application.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only the parcel's popPopBoxAvailable is kept. A broadcast without the parcel
                // sets waiting to null, not to false.
                waiting = intent.getParcelableExtra<BroadcastExternalDataParcel>("parcel:external:broadcast")?.popPopBoxAvailable
            }
        }, IntentFilter("a1b2c3d4e5f60718:${CashButtonTestHost.APP_ID}:external:broad-cast"))
        // A full cash button opens the box on the server.
        host.server.fillButton(PrefRepository.Account.accessToken, 70)
        // The dispatcher is allowed to run only after the button is full, so its first tick
        // already finds the open box.
        FlowEventDispatcher.allowDispatcher()
        fun boxReads() = host.server.requests().count { it == "GET /poppopbox/user" }
        // Each pass advances the main looper by 10 seconds so the dispatcher ticks. The wait ends
        // once a GET /poppopbox/user was made and AppDataStore marks the box available.
        host.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            boxReads() > 0 && AppDataStore.PopPopBox.isAvailable
        }
        // The sync day is stored as the yyyyMMdd digits read as a Long. A stored value equal to
        // today is what stops a second read.
        assertEquals(DateTime().toString("yyyyMMdd").toLong(), PrefRepository.PopPopBox.poppopBoxSyncTime)
        // Later ticks of the same day leave the box alone.
        val reads = boxReads()
        // Three more 10-second ticks, each followed by a short real sleep so work on other threads
        // can finish, must leave the read count unchanged.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            Thread.sleep(50)
        }
        assertEquals(reads, boxReads())
        // The next balance sync tells the host app that a box is waiting.
        AppDataStore.Coin.synchronization()
        // waitFor polls until the receiver has run with a parcel whose flag is true. A null or
        // false value keeps it waiting.
        host.waitFor { waiting == true }
        assertTrue(PrefRepository.PopPopBox.isAvailable)
    }
}
