/*
 * Holds one notice entry from a support response as an immutable value that compares by content.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item

import org.joda.time.DateTime

/**
 * Both timestamps may be null, so callers must handle a notice without a date.
 */
internal data class NoticeItemEntity internal constructor(
    val noticeID: String,
    val subject: String,
    val readCount: Int,
    val displayTop: Boolean,
    val noticeDateTime: DateTime?,
    val lastUpdateDateTime: DateTime?
)
