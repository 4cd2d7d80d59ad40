/*
 * Reads one roulette's ID, title and plate image, then its play cost through
 * RouletteParticipateItemEntity.listFrom applied to the whole body. All four fields are replaced
 * on each makeBody call.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteParticipateItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import org.json.JSONObject

/**
 * One roulette (GET /roulette/game): its title, plate image and what a play costs.
 */
class ResRouletteGame : EnvelopeSuccess() {
    var rouletteID: String = ""
        private set
    var displayTitle: String = ""
        private set
    var imageUrl: String = ""
        private set
    var participateItems: List<RouletteParticipateItemEntity> = emptyList()
        private set

    override fun makeBody(value: String) {
        JSONObject(value).run {
            this@ResRouletteGame.rouletteID = toStringValue("rouletteID")
            this@ResRouletteGame.displayTitle = toStringValue("displayTitle")
            this@ResRouletteGame.imageUrl = toStringValue("imageUrl")
            // listFrom is given the top-level object, just as RouletteGameEntity passes each list
            // entry, so the participateItems array sits at the top of this reply. An absent array
            // leaves an empty cost list.
            this@ResRouletteGame.participateItems = RouletteParticipateItemEntity.listFrom(this)
        }
    }
}
