package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * Invites stay off unless useInvite is set; dailyLimit is required.
 */
data class InviteSetting(
    val dailyLimit: Int, // 일 참여/적립  가능 횟수
    val useInvite: Boolean = false
)
