/*
 * Starts and releases the AdPopcornSSP ad SDK with the configured app key; a null context makes
 * both calls return without doing anything.
 */
package com.zenrovel.sdk.cashbutton.core.advertise

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.AdPopcornSSP

internal object ADNetworkInitializer {

    private const val SourceName = "ADNetworkInitializer"

    fun initialize(context: Context?, callback: () -> Unit = {}) {
        context ?: return
        if (AdPopcornSSP.isInitialized(context).not()) {
            // Initialization uses the application context, and the callback runs only from the
            // SDK's completion listener.
            AdPopcornSSP.init(context.applicationContext, AppConstants.Setting.Advertise.network.igaWorks.appKey) {
                LogTracer.i {
                    """
                        ${SourceName} -> initialize 'AdPopcornSSP init success' {
                        |   appKey: ${AppConstants.Setting.Advertise.network.igaWorks.appKey}
                        }
                        """.trimIndent()
                }
                callback()
            }
        } else {
            // If the SDK is already initialized, the callback runs at once on the calling thread.
            callback()
        }
    }

    fun unInitialize(context: Context?) {
        context ?: return
        try {
            // destroy is called only when the SDK reports itself initialized.
            if (AdPopcornSSP.isInitialized(context)) {
                AdPopcornSSP.destroy()
            }
        } catch (throwable: Throwable) {
            // failures while releasing the SDK are ignored
        }
    }
}
