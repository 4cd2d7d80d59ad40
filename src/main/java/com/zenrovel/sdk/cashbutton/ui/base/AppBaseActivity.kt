/*
 * Base activity that finishes itself when certain app-wide broadcasts arrive and can show a
 * one-time store review prompt. In onCreate it sets currentActivity, creates the loading dialog
 * and registers a FlowerReceiver for the filter from Flower.makeFlowerFilter(); onDestroy
 * unregisters it. Each non-empty action received goes to onReceiveFlower, which subclasses may
 * override. Every finish() applies the exit animation from activityTransitionType, and onStop
 * closes any loading dialog still showing.
 */
package com.zenrovel.sdk.cashbutton.ui.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.inspection.InspectionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

internal abstract class AppBaseActivity : AppCompatActivity() {

    /**
     * The same receiver instance must be kept so onDestroy can unregister exactly what onCreate
     * registered.
     */
    private lateinit var flower: BroadcastReceiver

    lateinit var currentActivity: Activity
        protected set

    open val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun finish() {
        super.finish()
        // Runs after super.finish(). The pair is the enter and exit animation resources;
        // subclasses override activityTransitionType to change it, and the default is NONE.
        overridePendingTransition(activityTransitionType.value.first, activityTransitionType.value.second)
    }

    lateinit var loadingDialog: LoadingDialog
        protected set

    /**
     * Built from the application context, so image requests follow the application's lifecycle
     * rather than this activity's.
     */
    protected val glider: RequestManager = Glide.with(CashButtonConfig.appContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.currentActivity = this
        this.loadingDialog = LoadingDialog(this)
        this.flower = FlowerReceiver()
        // Registered here and removed only in onDestroy, so broadcasts still arrive while the
        // activity is stopped.
        this.registerReceiver(flower, Flower.makeFlowerFilter())
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // A failure to unregister is logged and not rethrown, so onDestroy always completes.
            this.unregisterReceiver(flower)
        } catch (e: Exception) {
            LogTracer.e { "${this.javaClass.simpleName} -> onDestroy -> unregisterReceiver -> Exception -> ${e.message}" }
        }
        LogTracer.i { "${this.javaClass.simpleName} -> onDestroy" }
    }

    /**
     * finish() is posted to a Handler on the receiving thread's looper, so it runs after onReceive
     * returns. The inspection and phone verification screens stay open for their own action, and
     * any action not listed here is ignored.
     */
    open fun onReceiveFlower(action: String) {
        when (action) {
            Flower.ACTION_NAME_WITHDRAW -> Handler().post { this.finish() }
            Flower.ACTION_NAME_UNAUTHORIZED -> Handler().post { this.finish() }
            Flower.ACTION_NAME_INSPECTION -> if (this !is InspectionActivity) {
                Handler().post { this.finish() }
            }

            Flower.ACTION_NAME_NEED_PHONE_VERIFICATION -> if (this !is VerifyPhoneNumberActivity) {
                Handler().post {
                    this.finish()
                }
            }

            Flower.ACTION_NAME_FORBIDDEN -> Handler().post { this.finish() }
            Flower.ACTION_NAME_CONFIG_UPDATE -> Handler().post { this.finish() }
        }
    }

    private inner class FlowerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a null action ends here, and an empty action is dropped by the
            // check below.
            val action = intent?.action ?: return
            if (action.isNotEmpty()) {
                onReceiveFlower(action)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val appSetting = AppConstants.Setting.App
        // The flag is cleared before the prompt is shown, so the prompt appears at most once per
        // setting of the flag, in whichever activity resumes first, even if it then shows nothing.
        if (appSetting.hasCommentPopup) {
            appSetting.hasCommentPopup = false
            showStoreCommentPopup()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Errors from dismiss are only logged, so onStop never fails because of the dialog.
            this.loadingDialog.dismiss()
        } catch (e: Exception) {
            LogTracer.e { "loadingDialog -> dismiss -> error -> ${e.message}" }
        }
    }

    private fun showStoreCommentPopup() {
        val appInfo = AppConstants.Setting.AppInfo
        // With no store setting or an empty URL nothing is shown, but the flag has already been
        // cleared.
        val storeSetting = appInfo.storeSetting ?: return
        if (storeSetting.url.isNotEmpty()) {
            // An empty configured name falls back to partnerAppName(), for example "" becomes the
            // partner app's name.
            val appDisplayName = if (appInfo.name.isEmpty()) this.partnerAppName() else appInfo.name
            MessageDialogHelper.determine(
                context = this,
                message = getString(R.string.zenrovel_string_landing_comment, appDisplayName),
                positiveButton = R.string.zenrovel_string_button_comment,
                negativeButton = R.string.zenrovel_string_button_cancel,
                onDetermine = {
                    try {
                        // If no installed app can open the store URL, the error is logged and the
                        // prompt just closes.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeSetting.url)))
                    } catch (e: ActivityNotFoundException) {
                        LogTracer.e { "showStoreCommentPopup -> no app for the store link -> ${e.message}" }
                    }
                },
                onCancel = {}
            ).show()
        }
    }
}
