/*
 * Sets up the cash button SDK through one InitBuilder.Builder. The constructor first gives the
 * application to CashButtonContextor and then creates that builder. Every setter writes into the
 * builder and returns this, mapping public enums and wrapping public listeners onto the SDK's own
 * types on the way. build hands the builder to InitInitConfig and only then reports success. The
 * companion methods call CashButtonConfig directly and need no instance.
 */
package com.zenrovel.cashbutton.product.button

import android.app.Activity
import android.app.Application
import androidx.annotation.DrawableRes

import com.zenrovel.sdk.cashbutton.CashBoxConfig
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonContextor
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.ICashButtonLandingCallback
import com.zenrovel.sdk.cashbutton.ICashButtonSnoozeCallback
import com.zenrovel.sdk.cashbutton.ResourceConfig
import com.zenrovel.sdk.cashbutton.builder.InitBuilder
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.launcher.entity.BuzzAdsPID
import com.zenrovel.sdk.cashbutton.launcher.entity.MarketType
import com.zenrovel.sdk.cashbutton.launcher.entity.PointType
import com.zenrovel.sdk.cashbutton.launcher.entity.ResourceEntity
import com.zenrovel.sdk.cashbutton.launcher.listener.ICashExchangeListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILandingListener
import com.zenrovel.cashbutton.product.button.config.InitConfig

class CashButtonSDK @JvmOverloads constructor(private val application: Application, private val appId: String? = null, private val appSecret: String? = null, private val isAppTestMode: Boolean = false) {
    private val initBuilder: InitBuilder.Builder
    init {
        // This runs before the builder is created, so CashButtonContextor.init has already
        // received the application when InitBuilder.Builder is constructed on the next line.
        CashButtonContextor.init(application)
        initBuilder = InitBuilder.Builder(application, appId, appSecret, isAppTestMode)
    }

    companion object {
        /**
         * These static helpers use CashButtonConfig rather than initBuilder, so they do not depend
         * on any setter called on an instance.
         */
        @JvmStatic fun actionSuggestion(activity: Activity) { CashButtonConfig.actionSuggestion(activity) }
        @JvmStatic fun getCashButtonState() = CashButtonConfig.cashButtonState
        @JvmStatic fun showCashButtonSnoozePopup(activity: Activity,callback: ICashButtonSnoozeCallback) { CashButtonConfig.showCashButtonSnoozePopup(activity,callback) }
    }

    /**
     * Make the setter calls first, because each one writes into the same builder that this passes
     * to InitBuilder.build.
     */
    fun build(listener: IResultListener) {
        initBuilder.build(object : InitBuilder.IBuilderCallback {
            override fun onBuildCompleted(builder: InitBuilder.Builder) {
                // InitConfig.buildTask returns before onSuccess is called. A failed build skips
                // InitConfig and forwards only the reason string.
                InitConfig(builder).buildTask()
                listener.onSuccess()
            }

            override fun onBuildFailed(reason: String) {
                listener.onFailure(reason = reason)
            }
        })
    }

    fun setBuzzAdsPID(pid: BuzzAdsPID? = null): CashButtonSDK {
        initBuilder.setBuzzAdsPID(buzzAdsPID = pid)
        return this
    }

    fun setCashBoxListener(listener: CashBoxConfig.IBoxListener): CashButtonSDK {
        // The public listener is wrapped in a CashBoxConfig.IBoxListener that forwards each call
        // unchanged. The exchange, landing and resource setters below use the same forwarding.
        initBuilder.setCashBoxCallback(object : CashBoxConfig.IBoxListener {
            override fun onFailure(reason: String) {
                listener.onFailure(reason)
            }

            override fun onSuccess(success: Boolean) {
                listener.onSuccess(success)
            }
        })
        return this
    }

    fun setCashExchangeListener(listener: ICashExchangeListener): CashButtonSDK {
        initBuilder.setCashExchangeCallback(object : CashButtonExchangeConfig.IExchangeListener {
            override fun onRequestExchange(transactionID: String) {
                listener.onRequestExchange(transactionID = transactionID)
            }
        })
        return this
    }

    @JvmOverloads
    fun setDashBoardGuideMessage(message: String, backgroundColor: String = "#ffffff", textColor: String = "#000000"): CashButtonSDK {
        initBuilder.setDashBoardGuideMessage(message, backgroundColor, textColor)
        return this
    }

    fun setInviteMessage(message: String): CashButtonSDK {
        initBuilder.setInviteMessage(message)
        return this
    }

    fun setLandingListener(listener: ILandingListener): CashButtonSDK {
        initBuilder.setLandingCallback(object : ICashButtonLandingCallback {
            override fun onLanding(landingCode: String) {
                listener.onLanding(landingCode)
            }
        })
        return this
    }

    fun setMarketType(marketType: MarketType): CashButtonSDK {
        // This when is an expression over an enum, so it must cover every MarketType. Adding a
        // constant there fails to compile until it is mapped here. The same holds for PointType in
        // setPointType.
        val sdkMarketType = when (marketType) {
            MarketType.GooglePlayStore -> AppMarketType.GooglePlayStore
            MarketType.OneStore -> AppMarketType.OneStore
        }
        initBuilder.setMarketType(sdkMarketType)
        return this
    }

    fun setPointCustom(@DrawableRes strokeIconResId: Int, @DrawableRes fillIconResId: Int, @DrawableRes markIconResId: Int, name: String): CashButtonSDK {
        initBuilder.setPointThemeCustom(strokeIconResId, fillIconResId, markIconResId, name)
        return this
    }

    fun setPointMark(@DrawableRes markIconResId: Int, name: String): CashButtonSDK {
        initBuilder.setPointThemeMark(markIconResId, name)
        return this
    }

    fun setPointType(pointType: PointType): CashButtonSDK {
        val sdkPointType = when (pointType) {
            PointType.POINT -> PointThemeType.POINT
            PointType.MILEAGE -> PointThemeType.MILEAGE
        }
        initBuilder.setPointThemeType(sdkPointType)
        return this
    }

    fun setResourceListener(listener: ResourceConfig.IResourceListener): CashButtonSDK {
        initBuilder.setResourcesCallback(object : ResourceConfig.IResourceListener {
            override fun onFailure(reason: String) {
                listener.onFailure(reason)
            }

            override fun onUpdate(resource: ResourceEntity) {
                listener.onUpdate(resource)
            }
        })
        return this
    }

    fun setStoreLandingComment(comment: String): CashButtonSDK {
        initBuilder.setStoreLandingComment(comment = comment)
        return this
    }

    fun setUseDebug(useDebug: Boolean): CashButtonSDK {
        initBuilder.setUseDebug(useDebug = useDebug)
        return this
    }

    fun setUseWaveDrawable(useWaveDrawable: Boolean): CashButtonSDK {
        initBuilder.setUseWaveDrawable(useWaveDrawable)
        return this
    }

    /**
     * Reports the outcome of build: onSuccess comes after InitConfig has run, and onFailure
     * carries the reason from InitBuilder.
     */
    interface IResultListener {
        fun onFailure(reason: String)
        fun onSuccess()
    }
}
