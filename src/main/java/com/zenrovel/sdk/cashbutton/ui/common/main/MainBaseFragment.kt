/*
 * Base for fragments hosted by AvtDashBoardMainActivity. onCreate keeps a weak reference to that
 * host and builds a LoadingDialog from it, and both onStop and onDestroy dismiss that dialog.
 * Subclasses react to events by overriding the empty hooks. onReceiveEvent calls its hook only for
 * one action name and only while weakActivity still holds an Activity, and onResume reports each
 * shown screen by its concrete class.
 */
package com.zenrovel.sdk.cashbutton.ui.common.main

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import java.lang.ref.WeakReference

abstract class MainBaseFragment<B : ViewBinding> : AppBaseFragment<B>() {
    /**
     * Stays null until onCreate runs with a live host; subclasses may replace it, while other code
     * can only read it.
     */
    var loadingDialog: LoadingDialog? = null
        protected set

    @Suppress("unused")
    internal var weakParentActivity: WeakReference<AvtDashBoardMainActivity>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be an AvtDashBoardMainActivity, or the cast throws; the weak reference
        // keeps the fragment from holding its host alive.
        weakParentActivity = WeakReference(activity as AvtDashBoardMainActivity)
        weakParentActivity?.get()?.also { loadingDialog = LoadingDialog(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any Throwable from dismiss is logged and swallowed so the lifecycle callback still
        // completes.
        try {
            loadingDialog?.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (exception: Throwable) {
            LogTracer.e { "${this::class.java.simpleName} -> onDestroy -> dismiss -> error -> ${exception.message}" }
        }
    }

    /**
     * Flower Action Observer
     */
    fun onReceiveEvent(actionName: String) {
        // Every other action name is ignored here, even if a subclass overrides
        // receiveFlowerObserver.
        if (actionName == FlowerBroadcast.ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING) {
            this.weakActivity?.let { activity ->
                if (activity.get() is Activity) {
                    receiveHaruNotificationSetting()
                }
            }
        }
    }

    open fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        // override
    }

    open fun receiveHaruNotificationSetting() {
        // override
    }

    override fun onResume() {
        super.onResume()
        LogTracer.i { "${this::class.java.simpleName} -> onResume()" }
        // One event is sent on every resume, keyed by the concrete subclass, so a return to the
        // fragment counts again.
        EventLogger.sendEvent(this::class.java)
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog?.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (exception: Throwable) {
            LogTracer.e { "${this::class.java.simpleName} -> onStop -> dismiss -> error -> ${exception.message}" }
        }
    }

    val leakHandler = LeakHandler()

    class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
        }
    }
}
