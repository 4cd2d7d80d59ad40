package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * Cash withdrawal to a bank account: points per won, commission and the limit of one transfer.
 */
data class CashWithdrawSetting(
    val exchangeRate: Float,
    val commission: Int,
    val onetimeLimit: Int
)
