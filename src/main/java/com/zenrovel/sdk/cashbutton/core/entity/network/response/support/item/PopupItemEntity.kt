/*
 * Holds one popup entry from a support response, pairing its title and image with landing fields
 * and a display type.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item

import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType

/**
 * As a data class, equality and copy cover every field, displayType included.
 */
internal data class PopupItemEntity internal constructor(
    val popupID: String,
    val title: String,
    val imageUrl: String,
    val landing: String,
    val landingDetail: String,
    val displayType: PopupNoticeType
)
