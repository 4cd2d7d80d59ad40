package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * How a user account was made.
 */
enum class UserProviderType {
    GUEST, DIRECT, KAKAO, RECOVERY
}
