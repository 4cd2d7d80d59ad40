/*
 * POINT and MILEAGE each select a set of names and icons.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * Point names and icons the host app chooses.
 */
enum class PointThemeType {
    POINT, MILEAGE
}
