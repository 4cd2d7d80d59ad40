package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType

/**
 * [AppMarketTypeSetter]
 * Zenrovel Internal Use
 */
internal object AppMarketTypeSetter : (String) -> Unit {
    /**
     * An empty market string leaves the current ZenrovelSDK.appMarketType unchanged.
     */
    override fun invoke(appMarket: String) {
        if (appMarket.isNotEmpty()) {
            ZenrovelSDK.appMarketType = AppMarketType.from(appMarket)
        }
    }
}
