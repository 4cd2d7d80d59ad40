/*
 * Produces the reward banner setting log line lazily, embedding the setting's JSON text.
 */
package com.zenrovel.sdk.cashbutton.core

import org.json.JSONObject

internal class RewardBannerSettingLog(private val setting: JSONObject) : () -> String {
    override fun invoke(): String = "AppDataStore#RewardCpc -> updateRewardBannerSetting # $setting #"
}
