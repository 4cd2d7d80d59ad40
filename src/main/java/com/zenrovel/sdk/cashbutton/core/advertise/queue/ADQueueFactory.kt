/*
 * Builds an ADQueue for one ad moment and fills it with that moment's fallback list of loader
 * types and placement IDs, read from AppConstants.Setting.Advertise. createADQueue picks the list
 * by ADQueueType, and each private makeQueue function returns a fixed, ordered list that ADQueue
 * tries from first to last. When the account's ageVerified flag is false, nothing is added, so the
 * returned queue's requestAD goes straight to callback.onFailed().
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ADQueueFactory {

    /**
     * Read on every createADQueue call, so a change to ageVerified applies to the next queue that
     * is built.
     */
    private fun isVerified(): Boolean =
        PrefRepository.Account.ageVerified

    /**
     * Nothing here starts loading: the caller must call requestAD on the returned queue to start
     * it, and release when done.
     */
    fun createADQueue(activity: Activity, adQueueType: ADQueueType, callback: IADQueueCallback): ADQueue {
        return ADQueue(activity = activity, callback = callback).apply {
            if (isVerified()) {
                add(
                    when (adQueueType) {
                        ADQueueType.TICKET_OPEN -> makeQueueTouchTicketOpen()
                        ADQueueType.TICKET_CLOSE -> makeQueueTouchTicketClose()

                        ADQueueType.RV_TICKET_OPEN -> makeQueueVideoTicketOpen()
                        ADQueueType.RV_TICKET_CLOSE -> makeQueueVideoTicketClose()

                        ADQueueType.CASH_BOX_OPEN -> makeQueueCashBoxOpen()
                        ADQueueType.CASH_BOX_CLOSE -> makeQueueCashBoxClose()

                        ADQueueType.POP_POP_BOX_OPEN -> makeQueuePopPopBoxOpen()
                        ADQueueType.POP_POP_BOX_CLOSE -> makeQueuePopPopBoxClose()

                        ADQueueType.ATTENDANCE_BOX_OPEN -> makeQueueAttendanceBoxOpen()
                        ADQueueType.ATTENDANCE_BOX_CLOSE -> makeQueueAttendanceBoxClose()
                    }
                )
            }
        }
    }

    /**
     * Open lists try four loaders in order: video, then interstitial, native and backfill, each
     * with the cashTicket placement for that slot. Example: if the video loader fails with any
     * code other than 9999, ADQueue tries the interstitialOpenSSP placement next.
     */
    private fun makeQueueTouchTicketOpen(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL_VIDEO, it.placement.cashTicket.interstitialOpenVideo),
                Pair(ADLoaderType.INTERSTITIAL, it.placement.cashTicket.interstitialOpenSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.cashTicket.interstitialOpenNative),
                Pair(ADLoaderType.INTERSTITIAL_BACKFILL, it.placement.cashTicket.interstitialOpenBackfill)
            )
        }

    /**
     * Close lists hold only two entries, interstitial then native, so no video or backfill loader
     * is tried here.
     */
    private fun makeQueueTouchTicketClose(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL, it.placement.cashTicket.interstitialCloseSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.cashTicket.interstitialCloseNative)
            )
        }

    /**
     * Keeps the four-step open order but starts with REWARD_VIDEO. It is the only list that queues
     * that loader type, and its placements come from rvTicket.
     */
    private fun makeQueueVideoTicketOpen(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.REWARD_VIDEO, it.placement.rvTicket.interstitialOpenVideo),
                Pair(ADLoaderType.INTERSTITIAL, it.placement.rvTicket.interstitialOpenSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.rvTicket.interstitialOpenNative),
                Pair(ADLoaderType.INTERSTITIAL_BACKFILL, it.placement.rvTicket.interstitialOpenBackfill)
            )
        }

    private fun makeQueueVideoTicketClose(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL, it.placement.rvTicket.interstitialCloseSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.rvTicket.interstitialCloseNative)
            )
        }

    /**
     * Same four-step open order, using the cashBox placements.
     */
    private fun makeQueueCashBoxOpen(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL_VIDEO, it.placement.cashBox.interstitialOpenVideo),
                Pair(ADLoaderType.INTERSTITIAL, it.placement.cashBox.interstitialOpenSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.cashBox.interstitialOpenNative),
                Pair(ADLoaderType.INTERSTITIAL_BACKFILL, it.placement.cashBox.interstitialOpenBackfill)
            )
        }

    private fun makeQueueCashBoxClose(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL, it.placement.cashBox.interstitialCloseSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.cashBox.interstitialCloseNative)
            )
        }

    /**
     * Same four-step open order, using the poppopBox placements.
     */
    private fun makeQueuePopPopBoxOpen(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL_VIDEO, it.placement.poppopBox.interstitialOpenVideo),
                Pair(ADLoaderType.INTERSTITIAL, it.placement.poppopBox.interstitialOpenSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.poppopBox.interstitialOpenNative),
                Pair(ADLoaderType.INTERSTITIAL_BACKFILL, it.placement.poppopBox.interstitialOpenBackfill)
            )
        }

    private fun makeQueuePopPopBoxClose(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL, it.placement.poppopBox.interstitialCloseSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.poppopBox.interstitialCloseNative)
            )
        }

    /**
     * Same four-step open order, using the attendanceBox placements.
     */
    private fun makeQueueAttendanceBoxOpen(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL_VIDEO, it.placement.attendanceBox.interstitialOpenVideo),
                Pair(ADLoaderType.INTERSTITIAL, it.placement.attendanceBox.interstitialOpenSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.attendanceBox.interstitialOpenNative),
                Pair(ADLoaderType.INTERSTITIAL_BACKFILL, it.placement.attendanceBox.interstitialOpenBackfill)
            )
        }

    private fun makeQueueAttendanceBoxClose(): List<Pair<ADLoaderType, String>> =
        AppConstants.Setting.Advertise.let {
            listOf(
                Pair(ADLoaderType.INTERSTITIAL, it.placement.attendanceBox.interstitialCloseSSP),
                Pair(ADLoaderType.INTERSTITIAL_NATIVE, it.placement.attendanceBox.interstitialCloseNative)
            )
        }

    /**
     * Each moment has an OPEN and a CLOSE variant; in createADQueue, OPEN values map to four-entry
     * lists and CLOSE values to two-entry lists.
     */
    enum class ADQueueType {
        TICKET_OPEN, TICKET_CLOSE,
        RV_TICKET_OPEN, RV_TICKET_CLOSE,
        CASH_BOX_OPEN, CASH_BOX_CLOSE,
        POP_POP_BOX_OPEN, POP_POP_BOX_CLOSE,
        ATTENDANCE_BOX_OPEN, ATTENDANCE_BOX_CLOSE
    }
}
