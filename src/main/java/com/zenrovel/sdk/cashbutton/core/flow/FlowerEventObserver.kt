/*
 * Routes SDK events from one entry point to two kinds of listener: forever observers on a shared
 * SingleLiveEvent, stored by tag in eventObserverMap, and Activity-bound FlowerEventSeparate
 * instances, stored by Activity class name in flowerEventSeparateMap. Both kinds wrap their
 * FlowerEventListener with makeObserver, so every delivery runs through dataObserver, which turns
 * the action into an onAction call with a purpose-built Bundle. The public postValue decides per
 * action whether to post at once, through a Main-dispatcher coroutine, or at most once per minute.
 * The private postValue then sets the shared event and forwards the same data to each stored
 * separate that is not DESTROYED. An ON_DESTROY lifecycle event removes the forever observer
 * registered under that event's tag.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.flow.define.LifeCycleData
import com.zenrovel.sdk.cashbutton.core.flow.define.SingleLiveEvent
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowActivityLifecycleParcel
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowCashBoxEventCompletedParcel
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowExchangeEventCompletedParcel
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowPostAppPausedParcel
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowRvTicketConditionParcel
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object FlowerEventObserver {

    private const val NAME = "FlowerEventObserver"
    /**
     * Shared event behind foreverObserveData; the private postValue writes it and every observer
     * added through addForeverObserver watches it.
     */
    private val flowerEventData = SingleLiveEvent<FlowerEventData>()
    private val foreverObserveData: LiveData<FlowerEventData> get() = flowerEventData
    /**
     * Keyed by Activity class name; clearObserveActivity stores null instead of removing the key,
     * so values may be null and the logged size does not drop.
     */
    internal val flowerEventSeparateMap = HashMap<String, FlowerEventSeparate?>()
    /**
     * Keyed by tag; clearForeverObserver leaves a null value under the tag, while
     * clearAllForeverObserver empties the map.
     */
    internal val eventObserverMap = HashMap<String, Observer<FlowerEventData>?>()
    /**
     * Extras keys read by dataObserver: the lifecycle text for ACTION_NAME_ACTIVITY_LIFECYCLE and
     * the boolean for ACTION_NAME_POST_APP_PAUSED.
     */
    internal const val FLOWER_EXTRA_NAME_LIFE_CYCLE_DATA = "Flower-landing:life-cycle:data"
    internal const val FLOWER_EXTRA_NAME_POST_APP_PAUSED_DATA = "Flower-landing:post_app_paused:data"

    /**
     * Gate for ACTION_NAME_UNAUTHORIZED: true from the first such post until 60 seconds later, and
     * further unauthorized posts during that time are dropped.
     */
    private var isUnAuthorizedEventSend = false

    // Single observer bound to the Activity lifecycle
    fun addObserveActivity(activity: Activity, eventListener: FlowerEventListener) {
        val key = activity.javaClass.name
        val observerValue = makeObserver(key, eventListener)
        val flowerEvent = FlowerEventSeparate()
        // The cast throws ClassCastException unless the Activity implements LifecycleOwner.
        flowerEvent.observe(activity as LifecycleOwner, observerValue)
        // A second Activity of the same class replaces the first one's map entry, since the key is
        // the class name.
        flowerEventSeparateMap[key] = flowerEvent
        LogTracer.i { "$NAME -> addObserveActivity -> size : ${flowerEventSeparateMap.size}" }
    }

    // Releases the single observer bound to the Activity
    fun clearObserveActivity(activity: Activity) {
        val key = activity.javaClass.name
        // Writes null rather than removing the key; the private postValue skips null entries.
        flowerEventSeparateMap[key] = null
        LogTracer.i { "$NAME -> clearObserveActivity -> size : ${flowerEventSeparateMap.size}" }
    }

    // Keep Forever SingleLiveEvent Observer at Activity or Fragment
    fun addForeverObserver(context: Context, eventListener: FlowerEventListener) {
        // The tag is the class name, so two live instances of the same class share one slot and
        // the later registration replaces the earlier observer.
        addForeverObserver(context.javaClass.name, eventListener)
    }

    // Keep Forever SingleLiveEvent Observer at Activity or Fragment
    fun clearForeverObserver(context: Context) {
        clearForeverObserver(context.javaClass.name)
    }

    // Single Post Event into FlowerEventListener
    fun postValue(actionType: FlowerAction, tag: String = "", extra: Bundle = Bundle()) {
        when (actionType) {
            FlowerAction.ACTION_NAME_UNAUTHORIZED -> {
                // The flag is set on the calling thread before the coroutine starts, so a second
                // call made right away already sees it and is dropped, and the login-verified
                // setting is cleared only once per window.
                if (!isUnAuthorizedEventSend) {
                    isUnAuthorizedEventSend = true
                    CashButtonSetting.updateLoginVerified(false)
                    CoroutineScope(Dispatchers.Main).launch {
                        postValue(
                            FlowerEventData(action = actionType, tag = tag)
                        )
                        // Keeps the gate closed for 60000 ms after the post; the flag is reset
                        // only when this coroutine resumes on the Main dispatcher.
                        delay(60000L)
                        isUnAuthorizedEventSend = false
                    }
                }
            }

            // These two are posted on the calling thread with no dispatch, so they can reach
            // observers before an event of another action that was passed in earlier but is still
            // queued on the Main dispatcher.
            FlowerAction.ACTION_NAME_EXCHANGE_EVENT_COMPLETED, FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE -> {
                postValue(FlowerEventData(action = actionType, tag = tag, extras = extra))
            }

            else -> {
                // Dispatchers.Main queues the post, so it runs later even when called from the
                // main thread; the delay comes after the post, inside this coroutine only.
                CoroutineScope(Dispatchers.Main).launch {
                    postValue(FlowerEventData(action = actionType, tag = tag, extras = extra))
                    delay(250)
                }
            }
        }
    }

    // Keep Forever SingleLiveEvent Observer at Activity or Fragment
    fun addForeverObserver(tag: String, eventListener: FlowerEventListener) {
        val observerValue = makeObserver(tag, eventListener)
        // Removing any observer already under this tag before storing the new one keeps at most
        // one observer per tag on the shared event.
        clearForeverObserver(tag)
        eventObserverMap[tag] = observerValue
        // observeForever ignores lifecycle, so the observer stays until clearForeverObserver or
        // clearAllForeverObserver removes it.
        foreverObserveData.observeForever(observerValue)
        LogTracer.i { "$NAME -> addForeverObserver -> size : ${eventObserverMap.size}" }
    }

    fun clearAllForeverObserver() {
        // Removes every stored observer, skipping null values, then empties the map, unlike
        // clearForeverObserver, which keeps the tag with a null value.
        eventObserverMap.values.forEach { value ->
            value?.let { observer ->
                foreverObserveData.removeObserver(observer)
            }
        }
        eventObserverMap.clear()
    }

    // Removes the forever observer registered under the tag
    fun clearForeverObserver(tag: String) {
        // A tag that was never added or was already cleared yields null, so nothing is removed and
        // the tag still ends up mapped to null.
        eventObserverMap[tag]?.let { observer ->
            foreverObserveData.removeObserver(observer)
        }
        eventObserverMap[tag] = null
        LogTracer.i { "$NAME -> clearForeverObserver -> size : ${eventObserverMap.size}" }
    }

    /**
     * Captures the tag so dataObserver can log which registration received each event; the tag is
     * used only in that log.
     */
    private fun makeObserver(tag: String, listener: FlowerEventListener) =
        Observer<FlowerEventData> { data ->
            dataObserver(data, tag, listener)
        }

    private fun dataObserver(
        data: FlowerEventData,
        observeTag: String,
        listener: FlowerEventListener
    ) {
        LogTracer.i { "$NAME -> dataObserver -> action: ${data.action}, tag: ${data.tag}, observeTag: $observeTag" }
        // Actions not listed fall to the empty else branch and reach no listener.
        when (data.action) {
            // Most actions forward an empty Bundle, so whatever extras the event carried are not
            // passed on.
            FlowerAction.ACTION_NAME_COIN_UPDATE -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_CASH_UPDATE -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_UNAUTHORIZED -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_CONFIG_UPDATE -> listener.onAction(
                data.action,
                Bundle()
            )

            // The three ticket actions share one parcel filled from AppDataStore at delivery time,
            // not from the event's extras, so each listener sees the stored counts as they are
            // when it runs.
            FlowerAction.ACTION_NAME_TICKET_QUANTITY,
            FlowerAction.ACTION_NAME_TICKET_CONDITION,
            FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> listener.onAction(
                data.action,
                Bundle().apply {
                    putParcelable(
                        "parcel:flow-rv-ticket-condition-parcel",
                        FlowRvTicketConditionParcel(
                            AppDataStore.TicketCondition.receivableCount,
                            AppDataStore.RvTicketCondition.receivableCount,
                            AppDataStore.Ticket.quantity
                        )
                    )
                }
            )

            FlowerAction.ACTION_NAME_PROFILE_UPDATE -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_OFFERWALL_LIST_UPDATE -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_MENU_ON_MARK -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_CASH_BUTTON_DISMISS -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_WITHDRAW -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_SIGN_UP -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_INSPECTION -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_NOTIFY_TIPS -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_NEED_PHONE_VERIFICATION -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_FORBIDDEN -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_ATTENDANCE_GUIDE_DISMISS -> listener.onAction(
                data.action,
                Bundle()
            )

            FlowerAction.ACTION_NAME_CASH_BOX_AVAILABLE -> {
                // A missing key reads as false.
                val boxCompleted = data.extras.getBoolean("Flower:extra-box-completed")
                LogTracer.i { "$NAME -> dataObserver -> ACTION_NAME_CASH_BOX_AVAILABLE -> isAvailable: $boxCompleted" }
                listener.onAction(
                    data.action,
                    Bundle().apply {
                        putParcelable(
                            "parcel:flow-box-event-completed-parcel",
                            FlowCashBoxEventCompletedParcel(boxCompleted)
                        )
                    }
                )
            }

            FlowerAction.ACTION_NAME_EXCHANGE_EVENT_COMPLETED -> {
                // A missing flag reads as false and a missing message becomes an empty string, so
                // the parcel never receives null.
                val exchangeCompleted = data.extras.getBoolean("Flower:extra-exchange-completed", false)
                val message = data.extras.getString("Flower:extra-exchange-completed:message") ?: ""
                LogTracer.i { "$NAME -> dataObserver -> ACTION_NAME_EXCHANGE_EVENT_COMPLETED -> isSuccess: $exchangeCompleted, errorMessage: $message" }
                listener.onAction(
                    data.action,
                    Bundle().apply {
                        putParcelable(
                            "parcel:flow-exchange-event-completed-parcel",
                            FlowExchangeEventCompletedParcel(exchangeCompleted, message)
                        )
                    }
                )
            }

            FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE -> {
                printExtraLog(data)
                // If the lifecycle text is missing, the listener is not called and no observer is
                // cleared.
                data.extras.getString(FLOWER_EXTRA_NAME_LIFE_CYCLE_DATA)?.let { eventDataText ->
                    val lifeCycleData = LifeCycleData().apply {
                        parsing(eventDataText)
                    }
                    val activityTag = lifeCycleData.activityTag
                    val lifeCycleEvent = lifeCycleData.lifeCycleEvent
                    listener.onAction(
                        data.action,
                        Bundle().apply {
                            putParcelable(
                                "flow-parcel:activity-lifecycle-parcel",
                                FlowActivityLifecycleParcel(activityTag, lifeCycleEvent)
                            )
                        }
                    )

                    // process clear observer
                    if (lifeCycleEvent == Lifecycle.Event.ON_DESTROY.name) {
                        // The event is matched by the enum name string, and the event's tag is
                        // used rather than observeTag. Every observer receiving this event
                        // therefore clears the same entry; after the first, the lookup finds null
                        // and only writes null again.
                        clearForeverObserver(tag = data.tag)
                    }
                }
            }

            FlowerAction.ACTION_NAME_POST_APP_PAUSED -> {
                // A missing key reads as false; the value is passed on as isAppPaused.
                val isAllowToBind = data.extras.getBoolean(FLOWER_EXTRA_NAME_POST_APP_PAUSED_DATA, false)
                LogTracer.i { "$NAME -> dataObserver -> ACTION_NAME_POST_APP_PAUSED -> isAllow: $isAllowToBind" }
                listener.onAction(
                    data.action,
                    Bundle().apply {
                        putParcelable(
                            "parcel:flow-post-app-paused-parcel",
                            FlowPostAppPausedParcel(isAppPaused = isAllowToBind)
                        )
                    }
                )
            }

            else -> {}
        }
    }

    private fun printExtraLog(data: FlowerEventData) {
        var printKeyValue = ""
        for (key in data.extras.keySet()) {
            // Prepends each pair, so the text lists keys in reverse keySet order: keys a="1" then
            // b="2" give "b:2, a:1, ". Bundle.getString returns null for non-String values, which
            // appear as "key:null".
            printKeyValue = "$key:${data.extras.getString(key)}, $printKeyValue"
        }
        // An empty extras Bundle leaves the string empty, so nothing is logged.
        if (printKeyValue.isNotBlank()) {
            LogTracer.i { "$NAME -> dataObserver extra: $printKeyValue" }
        }
    }

    private fun postValue(data: FlowerEventData) {
        // Writing the shared event is what reaches the forever observers; the rest of the method
        // forwards the same data to the Activity-bound separates.
        flowerEventData.value = data
        // toList copies the values, so changes to the map made while forwarding do not affect this
        // loop.
        val flowerEventSeparates = flowerEventSeparateMap.values.toList()
        LogTracer.i { "$NAME -> postValue -> flowerEventMapSize : ${flowerEventSeparates.size}" }
        val filterOfEventSeparate = ArrayList<FlowerEventSeparate?>().apply {
            flowerEventSeparates.forEach {
                // Example: entries A (RESUMED), B (null) and C (DESTROYED) keep A and B, because a
                // null entry's state is null and not DESTROYED; the safe call below then skips B,
                // so only A receives the data.
                if (it?.state != Lifecycle.State.DESTROYED) {
                    add(it)
                }
            }
        }
        filterOfEventSeparate.forEach {
            it?.postValue(data)
        }
    }
}
