/*
 * Shows a title, a description and one button. The button opens the web page built by webMoreUrl
 * from CashButtonSetting.appApiName in whatever app handles ACTION_VIEW. It then finishes this
 * screen whether or not that start worked.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtCmAccountNotExistActivityBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * Shown when the partner app's sign-in is linked to no rewards account (ExternalAccountBehavior
 * finds no linked app): it says so and opens the rewards web page, where an account is made.
 */
internal class CashMoreAccountNotExistActivity : AppBaseActivity<AvtCmAccountNotExistActivityBinding>() {

    companion object {
        const val NAME = "CashMoreAccountNotExistActivity"

        fun start(activity: Activity) {
            val intent = Intent(activity, CashMoreAccountNotExistActivity::class.java)
            // CLEAR_TOP reuses an instance already in the task and closes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(
                intent = intent,
                animType = ActivityTransitionType.NONE.value
            )
        }
    }

    /**
     * No transition, matching the NONE type that start passes.
     */
    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * The web host is named like the SDK's API host with "api" turned into "cashmore", as the
     * pay-point login's callback host is.
     */
    private fun webMoreUrl(): String {
        val apiName = CashButtonSetting.appApiName
        // Every "api" in the name is replaced, so "api-dev" becomes "cashmore-dev"; a null or
        // empty name falls back to the bare prefix.
        val cashMoreApiName = if (apiName.isNullOrEmpty()) "cashmore" else apiName.replace("api", "cashmore")
        return "https://$cashMoreApiName.rewards.example"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCmAneaTvTitle?.setText(R.string.zenrovel_string_cash_more_account_not_exist_title)
        binding?.avtCmAneaTvDescription?.setText(R.string.zenrovel_string_cash_more_account_not_exist_description)
        binding?.avtCmAneaBtGoWebMore?.setOnClickListener {
            try {
                // Throwable is caught because no app may handle the intent, or the address may be
                // rejected.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webMoreUrl())))
            } catch (throwable: Throwable) {
                LogTracer.e { "$NAME -> goWebMore -> Exception { ${throwable.message} }" }
            }
            // finish runs after the attempt either way, so a failed start still closes the screen.
            finish()
        }
    }
}
