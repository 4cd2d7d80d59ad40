/*
 * Base activity that inflates its view binding by reflection and sets up a result launcher, a
 * Glide request manager, a loading dialog and an event-bus listener in onCreate. It tears these
 * down in onStop, onDestroy and finish. Events from FlowerEventObserver go through
 * baseEventListener. That listener closes the screen for config, forbidden, unauthorized,
 * inspection and phone-verification actions, and forwards any other action to the subclass's
 * eventObserver. Deferred work goes through postMainLooper, which drops a callback once the screen
 * is unavailable, meaning it is finishing or has no binding. On resume, a one-shot global flag may
 * show a store-review prompt.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class AppBaseActivity<B : ViewBinding> : AppRootActivity() {

    //region [define activity]
    val activityName: String by lazy { javaClass.simpleName }
    /**
     * Read by finish: when its value is non-null, the pair is passed to overridePendingTransition
     * as the enter and exit animations.
     */
    open val activityTransitionType = ActivityTransitionType.NONE
    /**
     * Stays null if reflective inflation in bindViewActivity fails, and is reset to null in
     * onDestroy; available treats null as not usable.
     */
    var binding: B? = null
        protected set
    var weakActivity: WeakReference<AppRootActivity> = WeakReference(this)
        protected set
    //endregion [define activity]

    //region [define for result]
    open val onActivityResultCallBack: ((ActivityResult) -> Unit)? = null
    /**
     * Registered in onCreate only when onActivityResultCallBack is non-null, so it stays null for
     * screens without a callback; unregistered in finish.
     */
    internal var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    //endregion [define for result]

    //region [define glide]
    protected var glider: RequestManager? = null
    //endregion [define glide]

    //region [define me]
    internal var NAME: String = ""
    //endregion [define me]

    //region [define loading dialog]
    var loadingDialog: LoadingDialog? = null
        protected set
    //endregion [define loading dialog]

    //region [define event observer]
    protected open val eventObserver: FlowerEventListener? = null
    /**
     * Registered with FlowerEventObserver in onCreate and removed in onDestroy; it handles
     * session-wide actions itself and forwards only unmatched actions to eventObserver.
     */
    private val baseEventListener: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CONFIG_UPDATE -> finishForMainLooper()
                // Withdraw only logs the NAME field and leaves the screen open.
                FlowerAction.ACTION_NAME_WITHDRAW -> {
                    LogTracer.i { "action => withdraw => ${this@AppBaseActivity.NAME}" }
                }

                FlowerAction.ACTION_NAME_NEED_PHONE_VERIFICATION -> needPhoneVerification()
                FlowerAction.ACTION_NAME_FORBIDDEN -> finishForMainLooper()
                FlowerAction.ACTION_NAME_UNAUTHORIZED -> finishForMainLooper()
                FlowerAction.ACTION_NAME_INSPECTION -> inspection()
                else -> this@AppBaseActivity.eventObserver?.onAction(action = action, extras = extras)
            }
        }
    }
    //endregion [define event observer]

    //region [on create activity]
    override fun onCreate(savedInstanceState: Bundle?) {
        LogTracer.i { "$activityName@onCreate" }
        super.onCreate(savedInstanceState)
        PrefRepository.makeInstance(context = this)
        // set for result
        this.setActivityForResultLauncher()
        // set up common view
        CashButtonSetting.appContext?.let { this.glider = Glide.with(it) }
        // Inflation runs before the loading dialog is built; if it fails, binding stays null and
        // the screen reports itself unavailable from then on.
        this.bindViewActivity()
        this.loadingDialog = LoadingDialog(this@AppBaseActivity)
        // set up event observer
        FlowerEventObserver.addObserveActivity(activity = this, eventListener = this.baseEventListener)
    }

    // main-thread handler used only for posting delayed callbacks
    class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
        }
    }

    protected val leakHandler = LeakHandler()
    //endregion [on create activity]

    //region [release activity - onDestroy, onStop]

    override fun onPause() {
        super.onPause()
        // Zero resource ids suppress the transition animation when the screen pauses.
        runCatching { this.overridePendingTransition(0, 0) }
            .onFailure { LogTracer.e { "onPause::error: $it" } }
    }

    override fun onDestroy() {
        LogTracer.i { "$activityName@onDestroy" }
        super.onDestroy()
        // These steps run after super.onDestroy; an exception is logged rather than rethrown, and
        // it skips the remaining steps in the block.
        runCatching {
            FlowerEventObserver.clearObserveActivity(activity = this@AppBaseActivity)
            this.loadingDialog?.dismiss()
            this.loadingDialog = null
            this.binding = null
        }.exceptionOrNull()?.let { LogTracer.e { "$activityName@onDestroy::exception '$it'" } }
    }

    override fun onStop() {
        super.onStop()
        // Only dismisses the dialog so it can be shown again after a restart; onDestroy is what
        // drops the reference.
        runCatching { if (this.loadingDialog != null) this.loadingDialog?.dismiss() }
            .onFailure { LogTracer.e { "onStop::error: $it" } }
    }
    //endregion [release activity - onDestroy, onStop]

    //region [on resume activity]
    override fun onResume() {
        LogTracer.i { "$activityName@onResume" }
        super.onResume()
        if (this.available) {
            // The flag is cleared before showing, so the prompt appears once even if onResume runs
            // again.
            if (AppConstants.Setting.App.hasCommentPopup) {
                AppConstants.Setting.App.hasCommentPopup = false
                this.showStoreCommentPopup()
            }
        }
    }
    //endregion [on resume activity]

    //region [availability activity]
    val available: Boolean
        get() {
            // Any exception here becomes false, so callers see the screen as unavailable instead
            // of crashing.
            return try {
                (!isFinishing) && (this.binding != null)
            } catch (e: Throwable) {
                LogTracer.e { "getAvailable::error: $e" }
                false
            }
        }
    //endregion [availability activity]

    //region [action base]
    private fun inspection() {
        LogTracer.i { "$activityName@inspection" }
        // The inspection screen itself stays open; every other screen closes on an inspection
        // event.
        if (this !is InspectionActivity) {
            this.finishForMainLooper()
        }
    }

    private fun needPhoneVerification() {
        LogTracer.i { "$activityName@needPhoneVerification" }
        // The verification screen stays open; any other screen closes on this event.
        if (this !is VerifyPhoneNumberActivity) {
            this.finishForMainLooper()
        }
    }
    //endregion [action base]

    //region [init setup activity]
    // inflates the binding class given as the first type argument of the subclass
    private fun bindViewActivity() {
        // Requires the runtime class to extend AppBaseActivity directly with a concrete binding as
        // its first type argument, for example class Main : AppBaseActivity<MainBinding>();
        // otherwise this cast throws ClassCastException, which the catches below do not handle.
        val genericType = this::class.java.genericSuperclass as ParameterizedType
        val binderType = genericType.actualTypeArguments[0]
        try {
            // Calls the binding class's static inflate(LayoutInflater), so the receiver passed to
            // invoke is null.
            @Suppress("UNCHECKED_CAST") val bindingInstance =
                (binderType as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, layoutInflater) as B
            @Suppress("UNCHECKED_CAST") this.binding = bindingInstance
            setContentView(bindingInstance.root)
        } catch (e: InvocationTargetException) {
            // Reflection failures are only printed, which leaves binding null and means
            // setContentView is never called.
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    open fun postMainLooper(delay: Long = 0L, callback: () -> Unit = {}) {
        // Availability is checked when the callback runs, not when it is posted, so a callback
        // delayed past finish or onDestroy is dropped.
        this.leakHandler.postDelayed({
            if (this.available) {
                callback()
            }
        }, delay)
    }

    private fun finishForMainLooper() {
        LogTracer.i { "$activityName@finishForMainLooper" }
        // Once the first posted finish runs, isFinishing is true, so postMainLooper skips later
        // posted finishes and repeated events close the screen at most once.
        this.postMainLooper { this.finish() }
    }

    private fun setActivityForResultLauncher() {
        LogTracer.i { "$activityName@setActivityForResultLauncher" }
        // The callback is read once in onCreate, so an override must hold its value by
        // construction time. Registering here keeps it before the STARTED state, as the Activity
        // Result API requires.
        val callBack = this.onActivityResultCallBack
        if (callBack != null) {
            this.activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (this.available) {
                    callBack.invoke(result)
                }
            }
        }
    }
    //endregion [init setup activity]

    //region [finish activity]
    override fun finish() {
        LogTracer.i { "$activityName@finish" }
        super.finish()
        // The launcher is released after super.finish; a failure is only logged.
        runCatching { this.activityResultLauncher?.unregister() }
            .onFailure { LogTracer.e { "$activityName@finish::exception '$it'" } }

        this.activityTransitionType.value?.let { this.overridePendingTransition(it.first, it.second) }
    }
    //endregion [finish activity]

    //region [store comment]
    private fun showStoreCommentPopup() {
        if (!this.available) {
            return
        }

        val storeSetting = AppConstants.Setting.AppInfo.let {
            val setting = it.storeSetting
            // Without a store setting that has a non-empty URL there is no prompt; this return
            // exits showStoreCommentPopup, not just the let block.
            if (setting == null || setting.url.isEmpty()) {
                return
            }
            setting
        }

        val appName = AppConstants.Setting.AppInfo.let {
            // An empty configured name falls back to partnerAppName().
            it.name.ifEmpty {
                this.partnerAppName()
            }
        }

        // A non-empty configured comment is used as is; a null or empty one falls back to the
        // landing-comment string formatted with appName and a fixed literal.
        val message = CashButtonConfig.cashButtonStoreLandingComment?.let {
            if (it.isEmpty()) {
                this.getString(R.string.zenrovel_string_landing_comment, appName, "캐시버튼")
            } else {
                it
            }
        } ?: this.getString(R.string.zenrovel_string_landing_comment, appName, "캐시버튼")

        // The positive button opens the store URL through StoreOpenCallback; the negative button
        // does nothing.
        MessageDialogHelper.determine(
            activity = this,
            message = message,
            pText = R.string.zenrovel_string_button_comment,
            nText = R.string.zenrovel_string_button_cancel,
            onPositive = StoreOpenCallback(storeSetting.url, this),
            onNegative = CancelCallback,
        ).show()
    }
    //endregion [store comment]
}
