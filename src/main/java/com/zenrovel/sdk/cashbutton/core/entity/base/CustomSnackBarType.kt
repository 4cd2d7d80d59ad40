package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Display lengths of the SDK's snack bar, in milliseconds.
 */
enum class CustomSnackBarType(val value: Int) {
    LENGTH_SHORT(2000),
    LENGTH_LONG(3500)
}
