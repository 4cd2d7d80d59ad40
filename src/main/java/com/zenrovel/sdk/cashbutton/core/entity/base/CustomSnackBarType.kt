/*
 * LENGTH_SHORT stays for 2 seconds and LENGTH_LONG for 3.5 seconds.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * How long the SDK's snack bar stays up, in milliseconds.
 */
enum class CustomSnackBarType(val duration: Long) {
    LENGTH_SHORT(2000L),
    LENGTH_LONG(3500L)
}
