/*
 * Shows a completion screen whose header balance refreshes on cash-update events and which is
 * opened through the companion's start. Creation kicks off a cash sync and wires the header close
 * action and the move button. The move button reports RESULT_OK and opens the dashboard on the
 * OFFERWALL tab as a root task. Back presses are ignored.
 */
package com.zenrovel.sdk.cashbutton.ui.common.exchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeCompleteActivityBinding

class ExchangeCompleteActivity : AppBaseActivity<AvtcbLyExchangeCompleteActivityBinding>() {

    /**
     * Cash updates refresh the header balance only while available holds; every other action is
     * only logged.
     */
    override val eventObserver = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    if (available) {
                        LogTracer.i { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" }
                        binding?.avtCpEcaHeader?.refreshBalance()
                    }
                }
                else -> {
                    LogTracer.i { "$activityName -> Flower.Action::${action.name}" }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both callback arguments are ignored, so the header balance changes only through
        // ACTION_NAME_CASH_UPDATE events.
        AppDataStore.Cash.synchronization { _, _ -> }
        binding?.avtCpEcaHeader?.actionClose { finish() }
        binding?.avtCpEcaButtonMove?.setOnClickListener {
            setResult(Activity.RESULT_OK)
            AvtDashBoardMainActivity.start(this, MainParcel(BottomTabMenuType.OFFERWALL), true)
        }
    }

    /**
     * With back swallowed, the screen leaves only through the header close (no result set) or the
     * move button.
     */
    override fun onBackPressed() {
        // empty
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "ExchangeCompleteActivity"

        fun start(activity: Activity, isRootTask: Boolean = false) {
            val intent = Intent(activity, ExchangeCompleteActivity::class.java)
            // The result set here goes to whatever activity started the caller for a result, not
            // to the caller itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            activity.start(intent, ActivityTransitionType.NONE.value, isRootTask)
        }
    }

}
