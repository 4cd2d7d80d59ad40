/*
 * Holds the server-assigned placement ID strings for every screen that shows ads, with one nested
 * data class per screen. Field name suffixes give the slot kind (SSP, native, video, backfill) and
 * its place (popup, linear, interstitial on open or on close).
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * Ad placement IDs per screen (settings "advertise.placement").
 */
data class ADPlacementSetting(
    val inApp: InApp,
    val cashButton: CashButton,
    val cashTicket: CashTicket,
    val rvTicket: RvTicket,
    val cashBox: CashBox,
    val poppopBox: PopPopBox,
    val attendanceBox: AttendanceBox,
    val houseBanner: HouseBanner
) {
    /**
     * The in-app screens have linear slots in two sizes, a reward-CPC slot and ending slots, but
     * no popup or interstitial slots.
     */
    data class InApp(
        val linearSSP100: String,
        val linearNative100: String,
        val linearSSP: String,
        val linearNative: String,
        val cpcReward: String,
        val endingSSP: String,
        val endingNative: String
    )

    data class CashButton(val popupSSP: String, val popupNative: String)

    /**
     * CashTicket, CashBox, PopPopBox and AttendanceBox have the same nine fields but are separate
     * types. A field added to one must be added by hand to each of the others that needs it.
     */
    data class CashTicket(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP100: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    /**
     * Unlike the other ticket and box screens, the video ticket has no popup pair.
     */
    data class RvTicket(
        val linearSSP100: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    data class CashBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP100: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    data class PopPopBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP100: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    data class AttendanceBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP100: String,
        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,
        val interstitialCloseSSP: String,
        val interstitialCloseNative: String
    )

    /**
     * House banners have two linear sizes and one CPC slot.
     */
    data class HouseBanner(val linear50: String, val linear100: String, val cpc: String)
}
