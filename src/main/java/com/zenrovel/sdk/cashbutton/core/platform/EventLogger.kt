/*
 * Sends visit and ad analytics events to the log API, and allows the offerwall and feed visit
 * events at most one successful post per calendar day. The class-based sendEvent maps a screen
 * class to its event key. It checks the day stamps stored in PrefRepository.Log to decide whether
 * to post. The key-based sendEvent adds the current time to the params, writes a trace line, and
 * posts only when isToday is true. A successful post makes setLogTime store today's stamp for that
 * key, so isSendEventLog returns false for that screen until the day changes.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiLog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.offerwall.OfferWallMainFragment
import org.joda.time.DateTime
import org.json.JSONObject

internal object EventLogger {
    internal const val NAME = "EventLogger"

    private const val LOG_EVENT_NAME_OFFERWALL = "cb_visit_offerwall"
    private const val LOG_EVENT_NAME_FEED = "cb_visit_feed"
    private const val LOG_EVENT_NAME_POP_FEED = "cb_visit_pop_feed"

    const val LOG_EVENT_NAME_POP_AD_REQ = "cb_pop_ad_request"
    const val LOG_EVENT_NAME_POP_AD_SHOW = "cb_pop_ad_show"
    const val LOG_EVENT_NAME_POP_AD_SUCCESS = "cb_pop_ad_success"
    const val LOG_EVENT_NAME_POP_AD_FAILUER = "cb_pop_ad_failed"

    /**
     * Any other class maps to an empty key, but isSendEventLog also returns false for it, so the
     * class-based overload never posts an empty key.
     */
    private fun getEventName(cls: Class<*>) = when (cls) {
        OfferWallMainFragment::class.java -> {
            LOG_EVENT_NAME_OFFERWALL
        }
        FeedMainFragment::class.java -> LOG_EVENT_NAME_FEED
        else -> {
            ""
        }
    }

    private fun isSendEventLog(cls: Class<*>): Boolean {
        // The day is built as a yyyyMMdd number so it can be compared directly with the stored
        // stamps; a new day always differs from the stamp and allows one more post.
        val current = DateTime().toString("yyyyMMdd").toLong()
        return when (cls) {
            OfferWallMainFragment::class.java -> {
                current != PrefRepository.Log.offerWallVisitLogTime
            }
            FeedMainFragment::class.java -> {
                current != PrefRepository.Log.feedVisitLogTime
            }
            else -> {
                false
            }
        }
    }

    fun sendEvent(
        cls: Class<*>,
        callback: (Boolean) -> Unit = {}
    ) {
        sendEvent(
            eventKey = getEventName(cls),
            isToday = isSendEventLog(cls)
        )
    }

    fun sendEvent(
        eventKey: String,
        isToday: Boolean = true,
        params: JSONObject = JSONObject(),
        callback: (Boolean) -> Unit = {}
    ) {
        //logTime 설정
        params.put("event_log_time", System.currentTimeMillis())

        LogTracer.i { "$NAME -> sendEvent($isToday) -> eventKey : $eventKey params : $params" }

        // The trace line above is written even when the post is skipped.
        if (!isToday) {
            return
        }

        // The put above changes the params object the caller passed in, so reusing that object
        // carries the event_log_time key forward.
        ApiLog.postLog(
            eventName = eventKey,
            params = params,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> sendEvent -> onFailure ${failure.serverMessage}" }
                    callback(false)
                }

                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "$NAME -> sendEvent -> onSuccess" }
                    setLogTime(eventKey)
                    callback(true)
                }
            }
        )
    }


    /**
     * Only the three visit keys have stored stamps; the ad event keys match no branch and leave
     * preferences unchanged.
     */
    private fun setLogTime(eventName: String) {
        val logTime = DateTime().toString("yyyyMMdd").toLong()
        when (eventName) {
            LOG_EVENT_NAME_OFFERWALL -> {
                PrefRepository.Log.offerWallVisitLogTime = logTime
            }
            LOG_EVENT_NAME_FEED -> {
                PrefRepository.Log.feedVisitLogTime = logTime
            }
            LOG_EVENT_NAME_POP_FEED -> {
                PrefRepository.Log.popFeedVisitLogTime = logTime
            }
        }
    }
}
