/*
 * Two constants with no fields or behavior of their own.
 */
package com.zenrovel.sdk.cashbutton.builder

/**
 * Which button ChannelingBuilder launches once the user consents: the cash button layout or the
 * floating button.
 */
enum class LaunchButtonType {
    BUTTON, FLOATER
}
