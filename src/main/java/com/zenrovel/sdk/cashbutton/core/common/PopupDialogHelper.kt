/*
 * Shows queued app popups one at a time: requestPopups takes the next entry from the shared
 * AppDataStore.AppPopups queue, and makeShowPopup opens a PopupDialog for it. A dismissal calls
 * requestPopups again, so the queue drains dialog by dialog. The caller's callback fires after an
 * action on its own dialog, or at once if the queue is empty.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.widget.dialog.PopupDialog

internal object PopupDialogHelper {

    private fun makeShowPopup(
        activity: Activity,
        entity: PopupItemEntity,
        callback: () -> Unit
    ) {
        // Rebuilds the entity from its six fields; this instance feeds both the dialog and the
        // landing request.
        val itemEntity = PopupItemEntity(
            entity.popupID,
            entity.title,
            entity.imageUrl,
            entity.landing,
            entity.landingDetail,
            entity.displayType
        )

        PopupDialog.create(
            activity = activity,
            entity = itemEntity,
            popupAction = object : PopupDialog.IPopupAction {
                override fun onAction(actionType: PopupDialog.PopupActionType) {
                    when (actionType) {
                        PopupDialog.PopupActionType.DISMISS -> {
                            requestPopups(activity)
                        }
                        PopupDialog.PopupActionType.LANDING -> {
                            LandingHelper.requestLanding(itemEntity.landing, itemEntity.landingDetail)
                        }
                        else -> {
                            // intentional no-op
                        }
                    }
                    // Runs for every action type, the no-op branch included; popups chained from
                    // DISMISS get the empty default callback instead.
                    callback()
                }
            },
            callback = { popupDialog -> popupDialog?.show()}
        )
    }

    val hasAppPopups: Boolean
        get() = AppDataStore.AppPopups.popupQueues.isNotEmpty()

    fun requestPopups(
        activity: Activity,
        callback: () -> Unit = {}
    ) {
        if (hasAppPopups) {
            val popupEntity = AppDataStore.AppPopups.popupQueues.poll()
            // If poll yields null here, no dialog opens and the callback is not run.
            if (popupEntity != null) {
                makeShowPopup(activity, popupEntity, callback)
            }
        } else {
            callback()
        }
    }
}
