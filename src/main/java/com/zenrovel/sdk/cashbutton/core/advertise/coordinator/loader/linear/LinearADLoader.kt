/*
 * Loads one AdPopcorn SSP banner for a given placement and reports the outcome to an
 * ILinearADCallback. The constructor builds and configures the banner view once. requestAD
 * initializes the ad network and then calls loadAd. The SDK then calls back into this object's
 * listener methods, which forward success or failure and update the shared usePrivateDns setting.
 * release tears the banner down and nulls it, so a later request or success event reports failure
 * instead.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class LinearADLoader(
    private val context: Context,
    private val appKey: String,
    private val placementID: String,
    private val placementType: LinearADCoordinator.PlacementType,
    private val callback: ILinearADCallback,
    private val adSize: AdSize = AdSize.BANNER_320x100
) : IBannerEventCallbackListener, AdvertiseLoader {

    internal companion object {
        const val NAME = "LinearBanner#Loader"
    }

    /**
     * Reads the banner's own isDisplayed flag, not whether a receive callback has fired; it
     * returns false once release has nulled the banner.
     */
    fun isLoaded(): Boolean = this.linearAD?.isDisplayed ?: false

    /**
     * init and requestAD read the context through this reference; after release clears it,
     * requestAD goes straight to onLoadFailed(false).
     */
    private val weakContext: WeakReference<Context> = WeakReference(context)
    private var linearAD: AdPopcornSSPBannerAd? = null

    init {
        // The context is still held strongly by the constructor parameter, so get() is non-null
        // here.
        this.linearAD = AdPopcornSSPBannerAd(this.weakContext.get()).apply {
            this.setAutoBgColor(false)
            this.setPlacementId(placementID)
            this.adSize = adSize
            this.setPlacementAppKey(appKey)
            this.setBannerAnimType(BannerAnimType.NONE)
            this.setRefreshTime(-1)
            this.networkScheduleTimeout = 8
            // Registering this object routes the SDK's OnBannerAd* events to the overrides below,
            // until release detaches it.
            this.setBannerEventCallbackListener(this@LinearADLoader)
            // in-app placements pass extra settings to the mediated network
            if (placementType == LinearADCoordinator.PlacementType.INAPP) {
                this.setMediationExtras(HashMap<String, Any>().apply {
                    this["MEZZO_IS_USED_BACKGROUND_CHECK"] = false
                    // Age level is 1 when the account is marked age-verified, otherwise 0.
                    this["MEZZO_AGE_LEVEL"] = if (PrefRepository.Account.ageVerified) 1 else 0
                })
            }
        }
    }

    /**
     * Falls back to network id 0 when the banner is null, so logging after release still yields a
     * name.
     */
    private fun getNetworkName() = ADNetworkType.from(this.linearAD?.currentNetwork ?: 0).name

    override fun OnBannerAdClicked() {
        LogTracer.i {
            "${LinearADLoader.NAME} -> OnBannerAdClicked { networkName: ${getNetworkName()} }"
        }
    }

    override fun OnBannerAdReceiveFailed(errorCode: SSPErrorCode?) {
        SSPNetworkHelper.apply {
            // The callback gets the isBlocked result even when errorCode is null, but
            // usePrivateDns is only rewritten for a non-null code.
            this@LinearADLoader.callback.onLoadFailed(this.isBlocked(errorCode))
            errorCode?.run {
                AppConstants.Setting.Advertise.usePrivateDns = this@apply.isBlocked(this)
            }
        }
        LogTracer.i {
            """
            ${LinearADLoader.NAME} -> OnBannerAdReceiveFailed {
            |   code: ${errorCode?.errorCode},
            |   message: ${errorCode?.errorMessage},
            |   networkName: ${getNetworkName()}
            }
            """.trimIndent()
        }
    }

    override fun OnBannerAdReceiveSuccess() {
        this.linearAD?.run {
            // The configured banner view itself is handed to the callback as the loaded ad, and
            // the private DNS flag is cleared on any success.
            this@LinearADLoader.callback.onLoadSuccess(this)
            AppConstants.Setting.Advertise.usePrivateDns = false
            LogTracer.i {
                "${LinearADLoader.NAME} -> OnBannerAdReceiveSuccess::success { networkName: ${getNetworkName()} }"
            }
        } ?: run {
            // Reached when release ran between loadAd and this event.
            this.callback.onLoadFailed(false)
            LogTracer.i {
                "${LinearADLoader.NAME} -> OnBannerAdReceiveSuccess::fail { loader: null, networkName: ${getNetworkName()} } "
            }
        }
    }

    /**
     * Only logs; pause is not forwarded to the banner.
     */
    override fun onPause() {
        LogTracer.i {
            "${LinearADLoader.NAME} -> onPause { networkName: ${getNetworkName()} }"
        }
    }

    /**
     * Only logs; resume is not forwarded to the banner.
     */
    override fun onResume() {
        LogTracer.i {
            "${LinearADLoader.NAME} -> onResume { networkName: ${getNetworkName()} }"
        }
    }

    override fun release() {
        LogTracer.i {
            "${LinearADLoader.NAME} -> release { networkName: ${getNetworkName()} }"
        }
        // The listener is detached before stopAd so that stopping emits no further callbacks here.
        // Any throw skips the remaining steps; for example, if stopAd throws, linearAD stays set.
        // The throw is only logged.
        try {
            AppConstants.Recycle.recursiveRecycle(this.linearAD)
            this.linearAD?.setBannerEventCallbackListener(null)
            this.linearAD?.removeAllViews()
            this.linearAD?.stopAd()
            this.linearAD = null
            this.weakContext.clear()
        } catch (exception: Throwable) {
            LogTracer.e {
                "${LinearADLoader.NAME} -> release::Exception # ${exception.message} #"
            }
        }
    }

    /**
     * Each of the three failure branches reports onLoadFailed(false), with no blocked state. The
     * actual result arrives later through the OnBannerAd* events.
     */
    override fun requestAD() {
        this.weakContext.get()?.apply {
            if (AppConstants.Device.allowAdsApiLevel) {
                ADNetworkInitializer.initialize(this) {
                    // The initializer callback can run after release, so the banner is re-checked
                    // here rather than captured earlier.
                    this@LinearADLoader.linearAD?.run {
                        LogTracer.i {
                            """
                            ${LinearADLoader.NAME} -> requestLoad::success {
                            |   appKey: ${this@LinearADLoader.appKey},
                            |   placementID: ${this@LinearADLoader.placementID},
                            |   networkName: ${getNetworkName()},
                            |   adSize: ${this@LinearADLoader.adSize}
                            }
                            """.trimIndent()
                        }
                        this.loadAd()
                    } ?: run {
                        LogTracer.i {
                            "${LinearADLoader.NAME} -> requestLoad::fail { loader: null, networkName: ${getNetworkName()} }"
                        }
                        this@LinearADLoader.callback.onLoadFailed(false)
                    }
                }
            } else {
                LogTracer.e {
                    "${LinearADLoader.NAME} -> requestLoad::fail { reason: 'apiLevelLimited' }"
                }
                this@LinearADLoader.callback.onLoadFailed(false)
            }
        } ?: run {
            this@LinearADLoader.callback.onLoadFailed(false)
        }
    }
}
