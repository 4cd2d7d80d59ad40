/*
 * Collects the helpers behind the benefit feed feature. Two flags derive whether the feature and
 * its pop box are enabled from stored preferences. One helper checks whether a web VIEW intent
 * resolves to a package-named activity. Another opens an inquiry page once the device advertising
 * ID arrives asynchronously. The participation check and the participate request are handed to
 * network tasks whose callbacks report back, and a fixed ratio converts rewards into cash. The
 * methods share no state and need no call order.
 */
package com.zenrovel.sdk.cashbutton.core.zenvitec

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.feed.ResFeedParticipate
import com.zenrovel.sdk.cashbutton.core.entity.parcel.FeedViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.FeedParticipatedEnvelopeTask
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.IDeviceADIDListener
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiFeed
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toBooleanValue
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import org.json.JSONObject

object BenefitBehavior {
    private const val SourceName = "BenefitBehavior"

    val useBenefit: Boolean
        get() {
            // True only when the stored benefit flag is on and all three stored MIDs are
            // non-empty; a single empty MID turns the feature off even with the flag set.
            return if (!PrefRepository.BuzzBenefit.use) false
            else PrefRepository.App.let {
                !(it.nativeMID.isEmpty() || it.feedContentMID.isEmpty() || it.feedShoppingMID.isEmpty())
            }
        }

    val usePopPopBox: Boolean
        get() = when (CashButtonSetting.usePublisher) {
            true -> false
            else -> {
                if (useBenefit) {
                    PrefRepository.PopPopBox.usePopPopBox && PrefRepository.BuzzBenefit.popUnitID.isNotEmpty()
                } else {
                    false
                }
            }
        }

    fun hasDefaultBrowser(context: Context): Boolean {
        val url = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
        // With flags 0 this returns info for the activity the system would pick for the intent, or
        // null when nothing handles it.
        val resolveInfo = url.resolveActivityInfo(context.packageManager, 0)
        resolveInfo?.packageName?.let {
            when (it.lowercase().isNotEmpty()) {
                true -> {
                    LogTracer.i { "$SourceName -> hasDefaultBrowser -> packageName: ${it}" }
                    // Accepts dotted names of two or more segments that each start with a letter:
                    // "com.example.browser" passes, while a single-segment name such as "android"
                    // fails and yields false.
                    val isPackageName = it.matches(Regex("^[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+$"))
                    when (isPackageName) {
                        true -> LogTracer.i { "$SourceName -> hasDefaultBrowser -> default-browser" }
                        else -> LogTracer.e { "$SourceName -> hasDefaultBrowser -> default-browser not setting!" }
                    }
                    return isPackageName
                }

                else -> {
                    LogTracer.e { "$SourceName -> hasDefaultBrowser -> package-name is Empty" }
                    return false
                }
            }
        }
        LogTracer.e { "$SourceName -> hasDefaultBrowser -> package is null" }
        return false
    }

    fun openInquiry(activity: AppRootActivity, callback: (Boolean) -> Unit = {}) {
        // The ADID arrives asynchronously. On failure only a log line is written, and callback is
        // never invoked in that case.
        PlatformDeviceManager.requestDeviceADID(activity, false, listener = object : IDeviceADIDListener {
            override fun onFailure() {
                LogTracer.e { "$SourceName -> openInquiry -> Adid is limitTracking!" }
            }

            override fun onSuccess(adid: String) {
                LogTracer.i { "$SourceName -> openInquiry { requestDeviceADID : ${adid} }" }
                val landingUrl = makeInquiryUrl(
                    unitId = AppConstants.Setting.Advertise.network.zenvitec.feedUnitID,
                    ifa = adid,
                    userId = AppConstants.Account.userID
                )
                LogTracer.i { "$SourceName -> openInquiry { landingUrl : ${landingUrl} }" }
                // An exception from startActivity, such as no activity handling the URL, reports
                // false. If the activity is no longer alive, nothing is started, yet the block
                // completes and true is reported.
                activity.runCatching {
                    if (activity.isAlive()) {
                        startActivity(Intent(Intent.ACTION_VIEW).apply { this.data = Uri.parse(landingUrl) })
                    }
                }.onFailure {
                    LogTracer.e { "$SourceName -> openInquiry { onFailure }" }
                    callback.invoke(false)
                }.onSuccess {
                    LogTracer.i { "$SourceName -> openInquiry { onSuccess }" }
                    callback.invoke(true)
                }
            }
        })
    }

    /**
     * The arguments are inserted without URL encoding, so characters such as '&' in any value
     * would change the query string.
     */
    internal fun makeInquiryUrl(unitId: String, ifa: String, userId: String): String {
        return "https://ad.zenvitec.com/offerwall/inquiry?unit_id=${unitId}&ifa=${ifa}&user_id=${userId}&platform=A"
    }

    fun checkParticipated(participationUrl: String?, callback: (Boolean) -> Unit) {
        LogTracer.i { "$SourceName -> checkParticipated -> { participationUrl: ${participationUrl} }" }
        // A null participation URL is passed to the task as an empty string rather than skipping
        // the request.
        FeedParticipatedEnvelopeTask(
            participationUrl ?: "",
            object : FeedParticipatedEnvelopeTask.ITaskCallback {
                override fun onSuccess(success: String) {
                    LogTracer.i { "$SourceName -> checkParticipated -> { success: ${success} }" }

                    // The response text is parsed as JSON and its "result" field is read as a
                    // boolean. Malformed text makes the JSONObject constructor throw here, so the
                    // callback is not reached.
                    val participated = success?.let {
                        JSONObject(it).toBooleanValue("result")
                    } ?: false
                    LogTracer.i { "$SourceName -> checkParticipated -> { result: ${participated} }" }
                    callback.invoke(participated)
                }

                // A failed request reports false, the same value as "not participated", so callers
                // cannot tell the two apart.
                override fun onFailure(failure: String?) {
                    callback.invoke(false)
                }
            }
        ).execute()
    }

    /**
     * Fixed ratio of 4 cash per reward unit, e.g. 25 gives 100. Int multiplication wraps for
     * rewards above about 536 million.
     */
    fun getRewardExchangeCash(reward: Int): Int = reward * 4

    fun getRewardExchangeCashToString(reward: Int): String =
        getRewardExchangeCash(reward).toLocale

    /**
     * Passes the parcel's ad, device, payload and placement fields to ApiFeed.postParticipate and
     * relays either outcome unchanged to the caller's callback.
     */
    fun requestParticipateFeed(parcel: FeedViewParcel, callback: IEnvelopeCallback<ResFeedParticipate>) {
        ApiFeed.postParticipate(
            adId = parcel.adId,
            deviceAdid = parcel.deviceAdid,
            payload = parcel.payload,
            placementID = parcel.placementID,
            response = object : IEnvelopeCallback<ResFeedParticipate> {
                override fun onFailure(failure: EnvelopeFailure) {
                    callback.onFailure(failure)
                }

                override fun onSuccess(success: ResFeedParticipate) {
                    callback.onSuccess(success)
                }
            }
        )
    }
}
