/*
 * Makes the news calls, each a bearer-authorized Envelope with appID plus one field. getNewsList
 * pages through articles by page number, getNews reads one by newsID, and postNewsReward claims
 * its reward. The last two parse the same ResNews type.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNews
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * The news tab: pages of articles, one article, and the reward for reading it.
 */
internal object ApiNews {
    /**
     * page is sent as given as an Int; no range is enforced here.
     */
    fun getNewsList(page: Int, callback: IEnvelopeCallback<ResNewsList>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/news/list",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID, "page" to page)
        ).enqueue(ResNewsList::class.java, callback)
    }

    /**
     * Reads one article by newsID.
     */
    fun getNews(newsID: String, callback: IEnvelopeCallback<ResNews>) {
        Envelope(
            method = Envelope.MethodType.GET,
            path = "/news",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID, "newsID" to newsID)
        ).enqueue(ResNews::class.java, callback)
    }

    /**
     * POST with the same body as getNews; the answer is parsed as ResNews, not ResVoid.
     */
    fun postNewsReward(newsID: String, callback: IEnvelopeCallback<ResNews>) {
        Envelope(
            method = Envelope.MethodType.POST,
            path = "/news/reward",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            data = hashMapOf("appID" to CashButtonSetting.appID, "newsID" to newsID)
        ).enqueue(ResNews::class.java, callback)
    }
}
