package com.zenrovel.sdk.cashbutton.core.entity.faq

/**
 * One question of the FAQ screen (from the bundled faq.json), with its section and answer.
 */
data class FaqEntity(
    val section: String = "",
    val question: String = "",
    val answer: String = ""
)
