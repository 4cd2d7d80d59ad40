/*
 * Wraps a follow-up action so that emulator detection runs first. Detection runs only when an
 * application context is available and uses the configured detector version. Any Throwable from
 * detection is swallowed before the wrapped callback is invoked.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.CashButtonContextor
import com.zenrovel.sdk.cashbutton.core.common.EmulatorDetectHelper
import com.zenrovel.sdk.cashbutton.support.PlatformExtension

internal class EmulatorDetectStarter(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        try {
            CashButtonContextor.applicationContext?.let {
                val platformExtension = PlatformExtension

                EmulatorDetectHelper().startEmulatorDetect(
                    it,
                    AppConstants.Setting.AppInfo.emulatorDetectorVersion
                )

            }
        } catch (e: Throwable) {
            // a failed emulator check must not block the callback
        }
        // Placed after the try block, so the callback runs whether detection succeeded, threw or
        // was skipped for lack of a context.
        callback()
    }
}
