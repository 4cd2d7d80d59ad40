/*
 * Lists the two names the SDK can use for its points.
 */
package com.zenrovel.sdk.cashbutton.launcher.entity

/**
 * How the SDK names its points (CashButtonSDK.setPointType).
 */
enum class PointType {
    POINT, MILEAGE
}
