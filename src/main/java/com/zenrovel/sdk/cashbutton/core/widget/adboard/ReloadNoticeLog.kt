/*
 * Log message supplier for reloading the banner after a participation request fails with an error.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

internal object ReloadNoticeLog : () -> String {
    override fun invoke(): String = "NativeBannerViewS2S ->  버즈빌에서 송출하는 참여불가 광고! ( Reload )"
}
