/*
 * Each call reads "max" and "interval" from one JSON object and appends the resulting policy to
 * the list the caller supplied.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toIntValue
import org.json.JSONObject

internal class IntervalPolicyParser(
    private val policies: ArrayList<PopADSetting.IntervalPolicy>
) : (JSONObject) -> Unit {
    private fun addIntervalPolicy(item: JSONObject) {
        val interval = PopADSetting.IntervalPolicy(
            max = item.toIntValue("max"),
            interval = item.toIntValue("interval")
        )
        // The caller's list is changed in place, so policies pile up in call order.
        policies.add(interval)
    }

    override fun invoke(item: JSONObject) {
        addIntervalPolicy(item)
    }
}
