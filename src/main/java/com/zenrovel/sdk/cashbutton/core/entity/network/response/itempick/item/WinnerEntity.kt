package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item

import org.joda.time.DateTime

/**
 * A pick winner shown in the winners' ticker: who, what they won and when.
 */
data class WinnerEntity(
    val nickname: String = "",
    val rewardText: String = "",
    val createDateTime: DateTime? = null
)
