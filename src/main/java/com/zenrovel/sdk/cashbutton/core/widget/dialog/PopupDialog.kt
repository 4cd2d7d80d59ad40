/*
 * Builds and wires the server notice popup: create gives the caller a dialog, or null for a
 * finishing activity, and init fills the title and image from the entity. Each of the three
 * controls dismisses the dialog and then reports exactly one PopupActionType to the caller's
 * IPopupAction. Only the hide control writes to PrefRepository.PopupNotice, always keyed by the
 * entity's popupID.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * A server notice popup (AppDataStore.AppPopups): its image opens the landing (LANDING), "hide"
 * records the popup as its display type says (never again, once, or for today) and closes it
 * (HIDE), close only closes it (DISMISS).
 */
internal class PopupDialog private constructor(
    activity: Activity,
    private val entity: PopupItemEntity,
    private val popupAction: IPopupAction
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    /**
     * The single outcome each control reports; what LANDING and HIDE lead to is up to the
     * IPopupAction the caller passes in.
     */
    enum class PopupActionType {
        DISMISS, LANDING, HIDE
    }

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    companion object {
        /**
         * callback gets the dialog, or null when the activity is finishing.
         */
        fun create(activity: Activity, entity: PopupItemEntity, popupAction: IPopupAction, callback: (PopupDialog?) -> Unit) {
            // isFinishing is checked before the Dialog is built, so a closing activity never gets
            // a dialog; the callback must handle null and show nothing then.
            callback(if (activity.isFinishing) null else PopupDialog(activity, entity, popupAction))
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.avtcb_ly_dialog_popup_notice)
        // Not cancelable, so the back key does not close it; the user has to pick one of the three
        // controls, and each reports an action.
        setCancelable(false)
        findViewById<TextView>(R.id.avt_cp_pd_tv_title)!!.text = entity.title
        val image = findViewById<ImageView>(R.id.avt_cp_pd_iv_image)!!
        // An empty URL skips the load and leaves the image view as the layout has it; the image
        // still works as the landing control.
        if (entity.imageUrl.isNotEmpty()) {
            Glide.with(context).load(entity.imageUrl).into(image)
        }
        image.setOnClickListener {
            // The dialog is dismissed before the callback runs, so it is already closed when the
            // callback reacts, for example by opening the landing.
            dismiss()
            popupAction.onAction(PopupActionType.LANDING)
        }
        findViewById<View>(R.id.avt_cp_pd_bt_hide)!!.setOnClickListener {
            // Each display type maps to its own record call, and all three are keyed by the same
            // popupID.
            when (entity.displayType) {
                PopupNoticeType.NEVER -> PrefRepository.PopupNotice.addAllDays(entity.popupID)
                PopupNoticeType.ONETIME -> PrefRepository.PopupNotice.addOneTime(entity.popupID)
                PopupNoticeType.TODAY -> PrefRepository.PopupNotice.addOneDays(entity.popupID)
            }
            dismiss()
            popupAction.onAction(PopupActionType.HIDE)
        }
        findViewById<View>(R.id.avt_cp_pd_bt_close)!!.setOnClickListener {
            dismiss()
            popupAction.onAction(PopupActionType.DISMISS)
        }
    }
}
