package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item

import org.joda.time.DateTime

/**
 * A roulette winner shown in the winners' ticker: who, what they won and when.
 */
data class RankingEntity(
    val nickname: String = "",
    val rewardText: String = "",
    val createDateTime: DateTime? = null
)
