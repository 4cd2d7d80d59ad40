/*
 * Reads whether one roulette play won and what its reward text was.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * The result of one play (POST /roulette/participate): whether it won and what.
 */
class ResParticipateRoulette : EnvelopeSuccess() {
    var isWin: Boolean = false
        private set
    var rewardText: String = ""
        private set

    override fun makeBody(value: String) {
        // The JSONObject is parsed before either field changes, so a malformed body leaves the
        // previous result intact.
        JSONObject(value).run {
            this@ResParticipateRoulette.isWin = toBooleanValue("isWin")
            this@ResParticipateRoulette.rewardText = toStringValue("rewardText")
        }
    }

    /**
     * Prints both fields in string form, as a data class would, since this class is not one.
     */
    override fun toString(): String = "ResParticipateRoulette(isWin=$isWin, rewardText=$rewardText)"
}
