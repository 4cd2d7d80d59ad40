/*
 * Groups three optional string IDs, each null unless passed in.
 */
package com.zenrovel.sdk.cashbutton.launcher.entity

data class BuzzAdsPID(
    val mainPID: String? = null,
    val feedContentPID: String? = null,
    val feedShoppingPID: String? = null
)
