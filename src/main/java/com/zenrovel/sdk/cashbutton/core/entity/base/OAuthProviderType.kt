/*
 * Has a single value and no text form or parser.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * External sign-in providers.
 */
enum class OAuthProviderType {
    KAKAO
}
