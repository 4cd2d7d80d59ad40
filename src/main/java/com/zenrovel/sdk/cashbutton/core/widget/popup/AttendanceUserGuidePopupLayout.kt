/*
 * Builds an attendance guide popup over a host activity, asks the server whether to show it, and
 * reports the outcome through a Boolean callback. Construction inflates one of two layouts,
 * depending on CashButtonSetting.useCustomCashButton, and wires the close button. It then inserts
 * the popup, still GONE, into parentView; a failure records the guide date and calls
 * callback(false). show() posts a delayed ApiMission.getMissionUserPopup request, and only a
 * response with show set and a non-empty image URL loads the image, fades the popup in and runs
 * bindView(). hide() fades out, detaches from parentView and passes whether the cash button was
 * tapped to callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiMission
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView
import com.zenrovel.sdk.cashbutton.support.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.support.AnimationExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference

/**
 * The popup receives the host activity, the container it inserts itself into and, for the custom
 * layout, a view to snapshot as the button image; callback gets the Boolean passed to hide(), or
 * false when setup fails, the request fails or the server declines to show it.
 */
@SuppressLint("ViewConstructor")
internal class AttendanceUserGuidePopupLayout(
    activity: Activity,
    private var parentView: ViewGroup,
    customView: View? = null,
    val callback: (Boolean) -> Unit = {},
    attrs: AttributeSet? = null
) : FrameLayout(activity, attrs), View.OnClickListener {
    var testCount: Int = 0

    // The activity is held weakly so pending animations and network callbacks do not keep it
    // alive; each handler re-reads it and does nothing once it is cleared or finishing.
    private val weakContext = WeakReference(activity)

    private var mRootView: View? = null
    // Filled from the server response in show(); while empty, tapping the content image does
    // nothing.
    var noticeID: String = ""
    // Set only after the popup was added to parentView without an exception; show() does nothing
    // while this is false.
    var isInitialize: Boolean = false

    init {
        try {
            // Starting GONE keeps the popup hidden after it is added to the parent, until the
            // server response triggers fadeIn().
            this.visibility = GONE
            // Inflating with this as root attaches the layout to the popup and returns the popup
            // itself, so later lookups through mRootView search this view.
            this.mRootView = LayoutInflater.from(this.context).inflate(
                if (CashButtonSetting.useCustomCashButton) R.layout.avtcb_ly_component_custom_attendance_guide_popup
                else R.layout.avtcb_ly_component_attendance_guide_popup,
                this
            )

            if (CashButtonSetting.useCustomCashButton) {
                // The warning is also shown when the layout has no slot for the custom button image.
                customView?.let {
                    LogTracer.e { "CustomCashButtonView!!!" }
                    // The bitmap uses customView's current width and height; createBitmap throws
                    // if either is zero, for example before layout, and the catch below then
                    // reports false.
                    val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    it.draw(canvas)
                    mRootView?.findViewById<ImageView>(R.id.avt_cagp_custom_cashbutton)?.setImageBitmap(bitmap)
                } ?: run {
                    Log.e("CashButtonSetting", "****************************AttendanceUserGuidePopupLayout*************************************")
                    LogTracer.e { "CustomCashButtonView is not set" }
                    LogTracer.e { "please call function => cashButtonLayout.setCustomCashButton(targetView)" }
                    Log.e("CashButtonSetting", "****************************AttendanceUserGuidePopupLayout*************************************")
                }
            } else {
                // In the default layout the embedded CashButtonView is refreshed here and again in
                // bindView() once the popup is shown.
                this.mRootView?.findViewById<CashButtonView>(R.id.avt_cagp_cashbutton)?.requestRefresh()
            }

            this.mRootView?.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_close)?.setOnClickListener(this@AttendanceUserGuidePopupLayout)

            // With 3 children the index is 2, placing the popup just before the current last
            // child; with no children it is -1, which ViewGroup.addView treats as appending.
            parentView.addView(
                this@AttendanceUserGuidePopupLayout,
                if (parentView.childCount < 0) 0 else parentView.childCount - 1
            )
            this.isInitialize = true
        } catch (e: Exception) {
            LogTracer.e { "${NAME} --> ${e.message}" }
            // A setup failure records the guide date just as a server refusal does, then reports
            // false.
            AttendanceMissionHelper.setGuideShowDate()
            this.isInitialize = false
            callback(false)
        }
    }

    // Runs only after a successful response has faded the popup in; it records the show date and
    // binds the content and cash button taps, so these handlers exist only while the popup is
    // shown.
    private fun bindView() {
        AttendanceMissionHelper.setGuideShowDate()

        this@AttendanceUserGuidePopupLayout.mRootView
            ?.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_contents)
            ?.setOnClickListener {
                if (this.noticeID.isNotEmpty()) {
                    this.weakContext.get()?.let {
                        if (!it.isFinishing) {
                            // The view's context is the activity given to the FrameLayout
                            // constructor, so the cast holds; opening the notice also closes the
                            // popup with false.
                            NoticeViewActivity.start(context as Activity, NoticeParcel(this.noticeID))
                            hide(false)
                        }
                    }
                }
            }

        if (!CashButtonSetting.useCustomCashButton) {
            this.weakContext.get()?.let {
                if (!it.isFinishing) {
                    this@AttendanceUserGuidePopupLayout.mRootView?.findViewById<CashButtonView>(R.id.avt_cagp_cashbutton)?.requestRefresh()
                }
            }
        }
        // Both cash button ids are looked up because either layout may be inflated; the missing
        // one resolves to null and is skipped, and a tap on either closes with true.
        this@AttendanceUserGuidePopupLayout.mRootView?.findViewById<CashButtonView>(R.id.avt_cagp_cashbutton)
            ?.setOnClickListener {
                this.weakContext.get()?.let {
                    if (!it.isFinishing) {
                        hide(true)
                    }
                }
            }
        this@AttendanceUserGuidePopupLayout.mRootView?.findViewById<ImageView>(R.id.avt_cagp_custom_cashbutton)
            ?.setOnClickListener {
                this.weakContext.get()?.let {
                    if (!it.isFinishing) {
                        hide(true)
                    }
                }
            }
    }

    // Acts only while the popup is VISIBLE and the activity is alive; otherwise it returns without
    // invoking callback. A close tap calls hide(false), which fades out, removes the popup and
    // reports false.
    fun hide(needButtonAction: Boolean = false) {
        this.weakContext.get()?.let { activity ->
            if (!activity.isFinishing && this@AttendanceUserGuidePopupLayout.visibility == VISIBLE) {
                with(AnimationExtension) { this@AttendanceUserGuidePopupLayout.fadeOut(eventCallback = object : AnimationEventCallback() {
                    override fun onAnimationEnd(animation: Animation?) {
                        runCatching {
                            this@AttendanceUserGuidePopupLayout.weakContext.get()?.let {
                                if (!it.isFinishing && this@AttendanceUserGuidePopupLayout.parentView != null) {
                                    this@AttendanceUserGuidePopupLayout.toVisible(false)
                                    this@AttendanceUserGuidePopupLayout.parentView.removeView(this@AttendanceUserGuidePopupLayout)
                                }
                            }
                        }
                        // This call sits outside runCatching, so callback still runs when
                        // detaching throws or the activity began finishing during the fade.
                        this@AttendanceUserGuidePopupLayout.callback(needButtonAction)
                    }
                }) }
            }
        }
    }

    // Only the close image is registered with this listener; it closes without the button action.
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.avt_cp_cagp_iv_attendance_close -> {
                    this.weakContext.get()?.let {
                        if (!it.isFinishing) {
                            hide(false)
                        }
                    }
                }
            }
        }
    }

    // The delay is in milliseconds before the server request is posted on this view; show(500)
    // waits 500 ms. Nothing is posted unless the guide popup is due and construction succeeded.
    fun show(delay: Long = 0) {
        LogTracer.i { "${NAME} --> avt_cp_base_attendance_guide_popup.show(${delay}) --> ${AttendanceMissionHelper.getHasGuidePopup()} isInitialize: ${this@AttendanceUserGuidePopupLayout.isInitialize}" }
        this.weakContext.get()?.let {
            if (!it.isFinishing) {
                if (AttendanceMissionHelper.getHasGuidePopup() && this@AttendanceUserGuidePopupLayout.isInitialize) {
                    this@AttendanceUserGuidePopupLayout.postDelayed({
                        ApiMission.getMissionUserPopup(object : IEnvelopeCallback<ResMission> {
                            // A failed request records the guide date and reports false, but only
                            // if the activity is still alive.
                            override fun onFailure(failure: EnvelopeFailure) {
                                LogTracer.i { "${NAME} --> ApiMission.getMissionUserPopup() --> ${failure.serverMessage}" }
                                this@AttendanceUserGuidePopupLayout.weakContext.get()?.let { context ->
                                    if (!context.isFinishing) {
                                        AttendanceMissionHelper.setGuideShowDate()
                                        this@AttendanceUserGuidePopupLayout.callback(false)
                                    }
                                }
                            }

                            override fun onSuccess(success: ResMission) {
                                this@AttendanceUserGuidePopupLayout.weakContext.get()?.let {
                                    if (!it.isFinishing) {
                                        LogTracer.i { "${NAME} --> ApiMission.getMissionUserPopup() --> isShow : ${success.show}, has event Image : ${success.popupImgUrl.isNotEmpty()}" }
                                        if (success.show) {
                                            // With show set but an empty image URL, the popup
                                            // stays hidden and callback is not invoked.
                                            if (success.popupImgUrl.isNotEmpty()) {
                                                this@AttendanceUserGuidePopupLayout.mRootView?.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_contents_event_item)
                                                    ?.let { imageView ->
                                                        CashButtonSetting.appContext?.let { appContext ->
                                                            Glide.with(appContext).load(success.popupImgUrl).into(imageView)
                                                        }
                                                    }
                                                this@AttendanceUserGuidePopupLayout.noticeID = success.noticeID
                                                // hide() later acts only if the popup is VISIBLE by
                                                // then.
                                                with(AnimationExtension) { this@AttendanceUserGuidePopupLayout.fadeIn() }
                                                this@AttendanceUserGuidePopupLayout.bindView()
                                            }
                                        } else {
                                            // A server refusal records the guide date and reports
                                            // false, matching the failure path.
                                            AttendanceMissionHelper.setGuideShowDate()
                                            this@AttendanceUserGuidePopupLayout.callback(false)
                                        }
                                    }
                                }
                            }
                        })
                    }, delay)
                }
            }
        }
    }

    companion object {
        /**
         * Prefix for this class's log lines.
         */
        const val NAME = "AttendanceUserGuidePopupLayout"
    }
}
