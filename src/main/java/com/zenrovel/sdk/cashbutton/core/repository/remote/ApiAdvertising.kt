/*
 * Turns each advertising endpoint into one Envelope request through the private call helper, so
 * every request shares the same version, bearer authorization and the appID and userID pair. Each
 * public method picks only the HTTP method, the path and the response class, and adds its own
 * fields as pairs. The answer comes later through the IEnvelopeCallback, and nothing is returned
 * directly. Several paths come as a GET, POST and PUT set on the same URL: the GET reads, the POST
 * records the user's action, and the PUT variants send back a clickID.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferwallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferwallConversion
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResCheckDirectBanner
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResExternal
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResNoRewardCpc
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallImpression
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallTab
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRandomReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRandomRewardParticipate
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpcClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardExternalCpc
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardInternalCpc
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Advertising calls: offer wall tabs, list, offer detail (impression), click, conversion check,
 * removal and reward, the host's external offer wall, the reward-CPC banners (internal, external,
 * without reward, direct banner) and the random-reward popup. All are made for the signed-in
 * user with the device's advertising ID where the server needs it.
 */
internal object ApiAdvertising {
    /**
     * Shared builder for every call in this object. T is bound to EnvelopeSuccess, so only success
     * types can be asked for. The vararg pairs are the call's own fields; a call with none, such
     * as getOfferwallTabs, sends just appID and userID.
     */
    private fun <T : EnvelopeSuccess> call(
        method: Envelope.MethodType,
        path: String,
        responseClass: Class<T>,
        callback: IEnvelopeCallback<T>,
        vararg data: Pair<String, Any>
    ) {
        // The map starts with appID and userID, read when the call is made, and then putAll adds
        // the caller's pairs, so a pair with the same key replaces them. For example, passing
        // "userID" to "x" would send x instead of the account's userID. The map is typed <String,
        // Any> so that values of any type fit.
        Envelope(
            method = method,
            path = path,
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf<String, Any>("appID" to CashButtonSetting.appID, "userID" to AppConstants.Account.userID).apply { putAll(data) }
        ).enqueue(responseClass, callback)
    }

    /**
     * Takes no fields of its own; the server picks the tabs from appID and userID alone.
     */
    fun getOfferwallTabs(callback: IEnvelopeCallback<ResOfferwallTab>) =
        call(Envelope.MethodType.GET, "/advertising/offerwall/tabs", ResOfferwallTab::class.java, callback)

    /**
     * Same bare request as getOfferwallTabs, on the available-reward path.
     */
    fun getOfferwallsAvailableReward(callback: IEnvelopeCallback<ResOfferWallAvailableReward>) =
        call(Envelope.MethodType.GET, "/advertising/offerwall/available-reward", ResOfferWallAvailableReward::class.java, callback)

    /**
     * GET on the internal CPC path; the adid and placement ID choose the banner to serve.
     */
    fun getInternalRewardCpc(adid: String, placementId: String, callback: IEnvelopeCallback<ResRewardInternalCpc>) =
        call(Envelope.MethodType.GET, "/advertising/cpc/internal", ResRewardInternalCpc::class.java, callback,
            "adid" to adid, "placementID" to placementId)

    /**
     * POST on the same path as getInternalRewardCpc, carrying the chosen cpcID; the answer is a
     * ResRewardCpcClick.
     */
    fun postInternalRewardCpc(cpcId: String, adid: String, callback: IEnvelopeCallback<ResRewardCpcClick>) =
        call(Envelope.MethodType.POST, "/advertising/cpc/internal", ResRewardCpcClick::class.java, callback,
            "cpcID" to cpcId, "adid" to adid)

    /**
     * PUT on the internal CPC path, sending only the clickID beside appID and userID.
     */
    fun putInternalRewardCpc(clickID: String, callback: IEnvelopeCallback<ResVoid>) =
        call(Envelope.MethodType.PUT, "/advertising/cpc/internal", ResVoid::class.java, callback, "clickID" to clickID)

    /**
     * Fetches external reward CPC for the device's advertising ID passed in.
     */
    fun getExternalRewardCpc(deviceAdid: String, callback: IEnvelopeCallback<ResRewardExternalCpc>) =
        call(Envelope.MethodType.GET, "/advertising/cpc/external", ResRewardExternalCpc::class.java, callback, "adid" to deviceAdid)

    /**
     * Reports the campaign by its campaignID together with the same device adid.
     */
    fun postExternalRewardCpc(campaignId: String, deviceAdid: String, callback: IEnvelopeCallback<ResVoid>) =
        call(Envelope.MethodType.POST, "/advertising/cpc/external", ResVoid::class.java, callback,
            "campaignID" to campaignId, "adid" to deviceAdid)

    /**
     * Fetches the CPC without reward; only the adid is added.
     */
    fun getNoRewardCpc(deviceAdid: String, callback: IEnvelopeCallback<ResNoRewardCpc>) =
        call(Envelope.MethodType.GET, "/advertising/cpc/noreward", ResNoRewardCpc::class.java, callback, "adid" to deviceAdid)

    /**
     * Checks one direct banner, chosen by bannerID.
     */
    fun getBannerDirectReward(bannerID: String, callback: IEnvelopeCallback<ResCheckDirectBanner>) =
        call(Envelope.MethodType.GET, "/advertising/banner/direct", ResCheckDirectBanner::class.java, callback, "bannerID" to bannerID)

    /**
     * Sends no bannerID: the body is just appID and userID.
     */
    fun postBannerDirectReward(callback: IEnvelopeCallback<ResVoid>) =
        call(Envelope.MethodType.POST, "/advertising/banner/direct", ResVoid::class.java, callback)

    /**
     * Fetches the random reward for this adid.
     */
    fun getRandomReward(adid: String, callback: IEnvelopeCallback<ResRandomReward>) =
        call(Envelope.MethodType.GET, "/advertising/randomreward", ResRandomReward::class.java, callback, "adid" to adid)

    /**
     * Joins the random reward for one advertiseID; the adid goes with it.
     */
    fun postRandomRewardParticipate(adid: String, advertiseID: String, callback: IEnvelopeCallback<ResRandomRewardParticipate>) =
        call(Envelope.MethodType.POST, "/advertising/randomreward/participate", ResRandomRewardParticipate::class.java, callback,
            "adid" to adid, "advertiseID" to advertiseID)

    /**
     * PUT on the random reward path with the clickID; it pairs with getRandomReward on the same
     * URL.
     */
    fun putRandomReward(clickID: String, callback: IEnvelopeCallback<ResVoid>) =
        call(Envelope.MethodType.PUT, "/advertising/randomreward", ResVoid::class.java, callback, "clickID" to clickID)

    /**
     * Fetches the host's external offer wall with no extra fields.
     */
    fun getExternal(callback: IEnvelopeCallback<ResExternal>) =
        call(Envelope.MethodType.GET, "/advertising/external", ResExternal::class.java, callback)

    /**
     * Unlike the other adid calls, it takes no adid parameter and reads
     * PrefRepository.Account.adid when the call is made, so the stored value at that moment is
     * sent.
     */
    fun getOfferwalls(callback: IEnvelopeCallback<ResOfferWallList>) =
        call(Envelope.MethodType.GET, "/advertising/offerwall", ResOfferWallList::class.java, callback,
            "adid" to PrefRepository.Account.adid)

    /**
     * Records the offer detail view for one advertiseID.
     */
    fun postOfferwallImpression(advertiseID: String, callback: IEnvelopeCallback<ResOfferwallImpression>) =
        call(Envelope.MethodType.POST, "/advertising/offerwall/impression", ResOfferwallImpression::class.java, callback,
            "advertiseID" to advertiseID)

    /**
     * The request object is flattened with toMap into pairs and spread into the vararg, so each of
     * its keys becomes a top-level field. A key named appID or userID would replace the shared
     * ones.
     */
    fun postOfferwallClick(data: ReqOfferwallClick, callback: IEnvelopeCallback<ResOfferwallClick>) =
        call(Envelope.MethodType.POST, "/advertising/offerwall/click", ResOfferwallClick::class.java, callback,
            *data.toMap().toList().toTypedArray())

    /**
     * Flattened the same way as postOfferwallClick; the server answers with an empty ResVoid.
     */
    fun postOfferwallConversion(data: ReqOfferwallConversion, callback: IEnvelopeCallback<ResVoid>) =
        call(Envelope.MethodType.POST, "/advertising/offerwall/conversion", ResVoid::class.java, callback,
            *data.toMap().toList().toTypedArray())

    /**
     * Tells the server the offer with this advertiseID was closed; only advertiseID is added.
     */
    fun postOfferwallClose(advertiseID: String, callback: IEnvelopeCallback<ResVoid>) =
        call(Envelope.MethodType.POST, "/advertising/offerwall/close", ResVoid::class.java, callback,
            "advertiseID" to advertiseID)
}
