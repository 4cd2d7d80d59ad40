/*
 * Sets up the SDK's shared state from the host Application: init loads logger settings, stores the
 * application context, creates the preferences repository, installs a log verifier and loads
 * partner app info, in that order. Every step except the verifier runs inside runCatching, so a
 * failing step is logged and later steps still run. isInitialized reports whether the context was
 * stored.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Application
import android.content.Context
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.ILogVerifier
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.support.logger.LoggerSettings

object CashButtonContextor {
    /**
     * Only init assigns this, because the setter is private; it stays null until that step of init
     * has run.
     */
    internal var applicationContext: Context? = null
        private set

    internal val isInitialized: Boolean
        get() {
            // Logs an error on every read while the context is missing.
            if (applicationContext == null) {
                LogTracer.e { "CashButton@Contextor 'Application Context is null'" }
            }
            return applicationContext != null
        }

    fun init(application: Application) {
        println("CashButton@Contextor#Init => Begin")
        //loading loggerSettings
        runCatching {
            // Loaded before anything else logs; each result message is also wrapped in
            // runCatching, so a throwing logger cannot abort init.
            LoggerSettings.retrieveLog(application)
        }.onFailure { throwable ->
            runCatching { LogTracer.e { "CashButton@Contextor#Init 'Load Failed => Logger' {'$throwable'}" } }
        }.onSuccess {
            runCatching { LogTracer.i { "CashButton@Contextor#Init 'Load Completed => Logger'" } }
        }
        //set applicationContext
        runCatching {
            applicationContext = application
        }.onFailure { throwable ->
            runCatching { LogTracer.e { "CashButton@Contextor#Init 'Load Failed => Application' {'$throwable'}" } }
        }.onSuccess {
            runCatching { LogTracer.i { "CashButton@Contextor#Init 'Load Completed => Application'" } }
        }
        //set prefRepository
        runCatching {
            PrefRepository.makeInstance(application)
        }.onFailure { throwable ->
            runCatching { LogTracer.e { "CashButton@Contextor#Init 'Load Failed => SharedPreferences' {'$throwable'}" } }
        }.onSuccess {
            runCatching { LogTracer.i { "CashButton@Contextor#Init 'Load Completed => SharedPreferences'" } }
        }
        //set logverifier
        LoggerSettings.setLogVerifier(object : ILogVerifier {
            override val allowLogging: Boolean
                get() = CashButtonSetting.allowLogging
        })
        //loading Partner info
        runCatching {
            // Receives the application itself rather than the stored applicationContext.
            CashButtonSetting.updatePartnerInfo(CashButtonBehavior.makePartnerAppInfo(application))
        }.onFailure { throwable ->
            runCatching { LogTracer.e { "CashButton@Contextor#Init 'Load Failed => Partner' {'$throwable'}" } }
        }.onSuccess {
            runCatching { LogTracer.i { "CashButton@Contextor#Init 'Load Completed => Partner'" } }
        }
        println("CashButton@Contextor#Init => Completed")
    }
}
