/*
 * Builds the custom layout for an ongoing notification that shows coin, cash, ticket and cash box
 * status, and keeps the data behind it current. onCreate stores a listener, subscribes to flow
 * events and observes two LiveData sources. Incoming events are turned into new entities pushed
 * into the view models; their LiveData then refreshes the cached fields here and calls onUpdate,
 * so the host can call getRemoteViews again. Inspect mode overrides every status icon with its off
 * variant. onDestroy must be called to detach the observers, because they are forever observers.
 */
package com.zenrovel.sdk.cashbutton

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RemoteViews
import androidx.lifecycle.Observer
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getFillPointButtonIconBitmap
import com.zenrovel.sdk.cashbutton.core.extension.getFillPointInspectIconBitmap
import com.zenrovel.sdk.cashbutton.core.extension.getFillPointMarkIconBitmap
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowCashBoxEventCompletedParcel
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.viewmodel.CashBoxViewModel
import com.zenrovel.sdk.cashbutton.core.viewmodel.ResourcesViewModel
import com.zenrovel.sdk.cashbutton.launcher.entity.CashBoxEntity
import com.zenrovel.sdk.cashbutton.launcher.entity.ResourceEntity
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.landing.LandingActivity

/**
 * A singleton, so the cached entities and listener are shared by every caller in the process.
 */
object NotificationConfig {
    /**
     * Lazy, so CashButtonSetting is first read in onCreate or an event, not when the object loads;
     * it must be set up by then.
     */
    private val resourcesViewModel: ResourcesViewModel by lazy {
        CashButtonSetting.resourcesViewModel
    }
    private val boxViewModel: CashBoxViewModel by lazy {
        CashButtonSetting.cashBoxViewModel
    }
    /**
     * Set by onCreate and called after each change of a cached entity.
     */
    private var updateListener: IUpdateListener? = null
    /**
     * Latest values from the view models, read by getRemoteViews and the icon helpers; while null,
     * the counts show 0 and the coin shows "-".
     */
    private var resourceEntity: ResourceEntity? = null
    private var cashBoxEntity: CashBoxEntity? = null
    /**
     * Kept as fields so that onDestroy removes the same observer instances that onCreate
     * registered.
     */
    private val resourceObserver = Observer<ResourceEntity?> { resourceEntity ->
        onResourceChanged(resourceEntity)
    }
    private val boxObserver = Observer<CashBoxEntity?> { cashBoxEntity ->
        onBoxChanged(cashBoxEntity)
    }

    /**
     * The field is stored before onUpdate fires, so a getRemoteViews call made from the listener
     * already sees the new box.
     */
    private fun onBoxChanged(cashBoxEntity: CashBoxEntity?) {
        this.cashBoxEntity = cashBoxEntity
        updateListener?.onUpdate()
    }

    private fun onResourceChanged(resourceEntity: ResourceEntity?) {
        this.resourceEntity = resourceEntity
        updateListener?.onUpdate()
    }

    /**
     * A new RemoteViews is built on every call, so click handlers that are not set this time are
     * absent from the result.
     */
    @JvmStatic
    fun getRemoteViews(context: Context?): RemoteViews {
        LogTracer.i { "NotificationConfig -> getRemoteViews }" }
        LogTracer.i { "NotificationConfig -> getRemoteViews { isInitialized: ${CashButtonSetting.cashButtonStatus} }" }
        // The initialization and login checks only log; the layout is still built either way.
        if (!CashButtonSetting.cashButtonStatus) {
            LogTracer.i { "NotificationConfig -> getRemoteViews -> { Check CashButton Initialized! } " }
        }
        if (!AppConstants.Account.isLogin) {
            LogTracer.i { "NotificationConfig -> getRemoteViews -> { Check CashButton Login! } " }
        }
        // With a null context, the layout is returned without text, images or click handlers.
        val layout = RemoteViews(context?.packageName, R.layout.avtcb_ly_component_notification_service)
        if (context != null) {
            // Adds the inspect text only in inspect mode; otherwise the app name stands alone.
            layout.setTextViewText(R.id.notify_name, "${PrefRepository.AppInfo.name}${makeNotifyContentText(context)}")
            layout.setTextViewText(
                R.id.notify_cash_balance,
                CommonExtension.run {
                    // The format string is filled with a fixed label and the cash amount, then
                    // converted to styled text through toHtml from CommonExtension; null cash
                    // gives "0".
                    context.getString(
                        R.string.zenrovel_string_notify_view_balance,
                        "캐시버튼",
                        (resourceEntity?.cash ?: 0).toString()
                    ).toHtml
                }
            )
            layout.setTextViewText(R.id.notify_cash_box_quantity, "${cashBoxEntity?.boxCount ?: 0}")
            layout.setTextViewText(R.id.notify_ticket_quantity, "${resourceEntity?.ticket ?: 0}")
            // coin is already formatted text from the event listener, so it is shown as is.
            layout.setTextViewText(R.id.notify_coin_balance, "${resourceEntity?.coin ?: "-"}")
            layout.setImageViewResource(R.id.notify_icon, CashButtonSetting.appNotificationIconResID)
            layout.setImageViewResource(R.id.notify_cash_box_image, makeNotifyCashBoxDrawable())
            layout.setImageViewResource(R.id.notify_ticket_image, makeNotifyTicketDrawable())
            layout.setImageViewResource(R.id.notify_icon_background_image, makeNotifyCoinBackgroundDrawable())
            layout.setImageViewResource(R.id.notify_icon_hole_image, makeNotifyCoinHoleDrawable())
            layout.setImageViewResource(R.id.notify_coin_image_cover_frame, makeNotifyCoinCoverFrameDrawable())
            // The coin bitmap and the three coin drawables below all follow the same inspect and
            // balance rules.
            layout.setImageViewBitmap(R.id.notify_coin_image, makeNotifyCoinBitmap(context))
            layout.setImageViewBitmap(
                R.id.notify_cash_unit_image, getFillPointMarkIconBitmap(context, R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF, 0.80f)
            )
            //캐시 박스
            val cashBoxIntent = Intent(context, LandingActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .setAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX)
            // The cash box container gets a click only while the box is available, the same
            // condition that picks the lit cash box icon.
            if (cashBoxEntity?.isAvailable == true) {
                layout.setOnClickPendingIntent(
                    R.id.notify_ly_cash_box_container,
                    PendingIntent.getActivity(context, REQUEST_CODE_LANDING_BOX, cashBoxIntent, pendingIntentUpdateFlag)
                )
            }

            //럭키 티켓
            val ticketIntent = Intent(context, LandingActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .setAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_ROULETTE)

            // Each target gets its own request code and action, so the three PendingIntents stay
            // distinct; FLAG_UPDATE_CURRENT updates an existing matching one instead of creating
            // another.
            layout.setOnClickPendingIntent(
                R.id.notify_ly_cash_ticket_container,
                PendingIntent.getActivity(context, REQUEST_CODE_LANDING_TICKET, ticketIntent, pendingIntentUpdateFlag)
            )

            //캐시 버튼
            val cashbuttonIntent = Intent(context, LandingActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .setAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BUTTON)
            layout.setOnClickPendingIntent(
                R.id.notify_ly_cash_button_container,
                PendingIntent.getActivity(context, REQUEST_CODE_LANDING_CASH, cashbuttonIntent, pendingIntentUpdateFlag)
            )
        }
        if (context == null) {
            LogTracer.i { "NotificationConfig -> getRemoteViews -> context is null }" }
        }
        return layout
    }

    /**
     * FLAG_IMMUTABLE sets mutability explicitly, which Android 12 and later require of apps that
     * target them.
     */
    private val pendingIntentUpdateFlag =
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /**
     * Reads the coin balance from AppDataStore, not from resourceEntity; inspect mode and a
     * balance of 0 both give the grey inspect icon.
     */
    private fun makeNotifyCoinBitmap(context: Context): Bitmap? {
        return when {
            CashButtonSetting.inspecting -> {
                getFillPointInspectIconBitmap(context, R.color.avt_theme_F8F8F8, R.color.avt_theme_99A6B6)
            }
            AppDataStore.Coin.balance > 0 -> {
                getFillPointButtonIconBitmap(context, R.color.avt_theme_FFFFFF, R.color.avt_theme_0091EA)
            }
            else -> {
                getFillPointInspectIconBitmap(context, R.color.avt_theme_F8F8F8, R.color.avt_theme_99A6B6)
            }
        }
    }

    /**
     * Inspect mode always gives the off image; otherwise the on image is used only when the
     * balance is above 0, e.g. 0 gives off and 5 gives on.
     */
    private fun makeNotifyCoinBackgroundDrawable(): Int {
        return when {
            CashButtonSetting.inspecting -> {//인스펙트 모드
                R.drawable.avtcb_vd_notify_coin_off_background
            }
            else -> {
                if (AppDataStore.Coin.balance > 0) {
                    R.drawable.avtcb_vd_notify_coin_on_background
                } else {
                    R.drawable.avtcb_vd_notify_coin_off_background
                }
            }
        }
    }

    private fun makeNotifyCoinHoleDrawable(): Int {
        return when {
            CashButtonSetting.inspecting -> {//인스펙트 모드
                R.drawable.avtcb_vd_notify_coin_off_hole
            }
            else -> {
                if (AppDataStore.Coin.balance > 0) {
                    R.drawable.avtcb_vd_notify_coin_on_hole
                } else {
                    R.drawable.avtcb_vd_notify_coin_off_hole
                }
            }
        }
    }

    private fun makeNotifyCoinCoverFrameDrawable(): Int {
        return when {
            CashButtonSetting.inspecting -> {//인스펙트 모드
                R.drawable.avtcb_vd_notify_coin_off_cover_frame
            }
            else -> {
                if (AppDataStore.Coin.balance > 0) {
                    R.drawable.avtcb_vd_notify_coin_on_cover_frame
                } else {
                    R.drawable.avtcb_vd_notify_coin_off_cover_frame
                }
            }
        }
    }

    /**
     * Returns an empty string outside inspect mode, so the name line stays just the app name.
     */
    private fun makeNotifyContentText(context: Context): String {
        return when {
            CashButtonSetting.inspecting -> {
                context.getString(R.string.zenrovel_string_notify_view_inspect_text)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The ticket count comes from the cached entity, with null treated as 0, so no tickets means
     * the off image.
     */
    private fun makeNotifyTicketDrawable(): Int {
        return when {
            CashButtonSetting.inspecting -> {//인스펙트 모드
                R.drawable.avtcb_vd_notify_ticket_off
            }
            else -> {
                if ((resourceEntity?.ticket ?: 0) > 0) {
                    R.drawable.avtcb_vd_notify_ticket_on
                } else {
                    R.drawable.avtcb_vd_notify_ticket_off
                }
            }
        }
    }

    /**
     * Matches the click condition in getRemoteViews, so the lit icon appears exactly when the
     * container is clickable.
     */
    private fun makeNotifyCashBoxDrawable(): Int {
        return when {
            CashButtonSetting.inspecting -> {//인스펙트 모드
                R.drawable.avtcb_vd_cash_box_button_off
            }
            else -> {
                if (cashBoxEntity?.isAvailable == true) {
                    R.drawable.avtcb_vd_cash_box_button
                } else {
                    R.drawable.avtcb_vd_cash_box_button_off
                }
            }
        }
    }

    /**
     * Call on the main thread, as observeForever requires. The listener is stored first, and the
     * fields are seeded from the current LiveData values. observeForever then delivers any
     * existing value at once, which triggers onUpdate.
     */
    @JvmStatic
    fun onCreate(listener: IUpdateListener) {
        LogTracer.i { "NotificationConfig -> onCreate }" }
        this.updateListener = listener
        FlowerEventObserver.addForeverObserver(NAME, eventListener)
        resourceEntity = resourcesViewModel.resourcesLiveData.value
        cashBoxEntity = boxViewModel.boxLiveData.value
        resourcesViewModel.resourcesLiveData.observeForever(resourceObserver)
        boxViewModel.boxLiveData.observeForever(boxObserver)
    }

    /**
     * Removes the same observer instances and the flow observer under NAME; any exception is
     * logged instead of thrown.
     */
    @JvmStatic
    fun onDestroy() {
        LogTracer.i { "NotificationConfig -> onDestroy }" }
        try {
            FlowerEventObserver.clearForeverObserver(NAME)
            resourcesViewModel.resourcesLiveData.removeObserver(resourceObserver)
            boxViewModel.boxLiveData.removeObserver(boxObserver)
        } catch (e: Throwable) {
            LogTracer.e { "\$NotificationConfig -> unRegisterEventObserver::exception # $e #" }
        }
    }

    /**
     * Called when cached data changes, so the host can rebuild the notification with
     * getRemoteViews.
     */
    interface IUpdateListener {
        fun onUpdate()
    }

    /**
     * Only stores the icon id; it takes effect on the next getRemoteViews call.
     */
    @JvmStatic
    fun setTopIcon(iconResId: Int) {
        CashButtonSetting.appNotificationIconResID = iconResId
    }

    /**
     * Writes new entities into the view models; they return through boxObserver and
     * resourceObserver, never by setting the fields directly.
     */
    private val eventListener: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            LogTracer.i { "NotificationConfig@FlowerEventListener::FlowAction { actionName: '${action.name}' }" }
            when (action) {
                FlowerAction.ACTION_NAME_CASH_BOX_AVAILABLE -> {
                    // A missing parcel is ignored. An available box is stored with count 1,
                    // otherwise with count 0.
                    extras.extraParcel<FlowCashBoxEventCompletedParcel>(
                        "parcel:flow-box-event-completed-parcel"
                    )?.let {
                        boxViewModel.setBox(CashBoxEntity(it.isAvailable, if (it.isAvailable) 1 else 0))
                    }
                }
                // Any of these four actions rebuilds the whole ResourceEntity from AppDataStore,
                // so one event refreshes coin, cash and tickets together.
                FlowerAction.ACTION_NAME_COIN_UPDATE,
                FlowerAction.ACTION_NAME_CASH_UPDATE,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_TICKET_CONDITION -> {
                    // Inspect mode takes precedence over login: it yields a fixed label, an
                    // unverified login yields "-", and otherwise the balance is formatted by
                    // toLocale.
                    val coin = when {
                        CashButtonSetting.inspecting -> "점검중"
                        !CashButtonSetting.loginVerified -> "-"
                        else -> CommonExtension.run { AppDataStore.Coin.balance.toLocale }
                    }
                    // ticket sums both receivable counts, e.g. 2 normal and 1 RV ticket give 3.
                    resourcesViewModel.setResources(
                        ResourceEntity(
                            coin = coin,
                            cash = AppDataStore.Cash.balance,
                            ticket = AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Key under which the flow event observer is added in onCreate and cleared in onDestroy.
     */
    private const val NAME = "NotificationConfig"
    /**
     * Separate request codes for the three landing targets, used by getRemoteViews.
     */
    private const val REQUEST_CODE_LANDING_BOX = 10000
    private const val REQUEST_CODE_LANDING_TICKET = 20000
    private const val REQUEST_CODE_LANDING_CASH = 30000
}
