/*
 * Lists the loader kinds; each loader reports its own kind through loaderType.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

/**
 * Kinds of full-screen ad an ADQueue can try, each made by its own loader.
 */
enum class ADLoaderType {
    INTERSTITIAL_VIDEO,
    INTERSTITIAL,
    INTERSTITIAL_NATIVE,
    INTERSTITIAL_BACKFILL,
    REWARD_VIDEO
}
