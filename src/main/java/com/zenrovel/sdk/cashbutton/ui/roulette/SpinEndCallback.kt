/*
 * Carries on the roulette flow once the plate animation ends: it waits for a ticket sync, then
 * clears the owner's isPlaying flag and shows the result.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette

internal class PlateAnimationListener(
    private val owner: RouletteViewActivity,
    private val rouletteResult: ResParticipateRoulette
) : AnimatorListenerAdapter() {
    /**
     * isPlaying stays true until the sync callback runs, so closing stays blocked meanwhile.
     */
    override fun onAnimationEnd(animation: Animator) {
        // refresh tickets before showing the result
        AppDataStore.Ticket.synchronization {
            owner.isPlaying = false
            owner.showResult(rouletteResult)
        }
    }
}
