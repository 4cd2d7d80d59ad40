/*
 * Has no text form or parser; the three values are used by name only.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Why a phone number is verified.
 */
enum class VerificationPurposeType {
    DEFALUT, PROFILE_UPDATE, RECOVERY
}
