/*
 * PURCHASE is the only value; its value field holds the text form.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Which items the use-cash item list asks for.
 */
enum class ItemPickType(val value: String) {
    PURCHASE("purchase")
}
