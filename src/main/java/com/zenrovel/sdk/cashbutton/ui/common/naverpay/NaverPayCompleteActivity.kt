/*
 * Completion screen whose only exit is its move button, because back presses are swallowed.
 * Pressing the button sets REQUEST_CODE_FINISH as the result and opens the dashboard on the
 * offerwall tab. Because start adds FLAG_ACTIVITY_FORWARD_RESULT, that result goes to the activity
 * that was waiting on the caller's result. While the screen is open, cash update events refresh
 * the header balance.
 */
package com.zenrovel.sdk.cashbutton.ui.common.naverpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNaverPayCompleteActivityBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

internal class NaverPayCompleteActivity : AppBaseActivity<AvtcbLyNaverPayCompleteActivityBinding>() {

    companion object {
        const val CODE = "00000"
        val NAME: String = NaverPayCompleteActivity::class.java.simpleName
        fun start(activity: Activity, activeAffiliate: Boolean = false) {
            val intent = Intent(activity, NaverPayCompleteActivity::class.java)
            // This hands the caller's pending result target to this screen, so setResult on the
            // move button reaches it instead of the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            activity.start(intent, ActivityTransitionType.NONE.value, activeAffiliate)
        }
    }

    /**
     * Left empty so back does nothing.
     */
    override fun onBackPressed() {

    }

    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    // The balance refreshes only while available is true; every other action falls
                    // into the empty else branch.
                    if (available) {
                        LogTracer.i { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" }

                        binding?.avtCpNpcaHeader?.refreshBalance()
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.avtCpNpcaButtonMove?.setOnClickListener {
            // REQUEST_CODE_FINISH is passed as the result code, and this screen is not finished
            // here.
            setResult(NaverPayMainActivity.REQUEST_CODE_FINISH)
            // MainParcel makes the dashboard open with its OFFERWALL tab selected.
            AvtDashBoardMainActivity.start(
                this@NaverPayCompleteActivity,
                MainParcel(BottomTabMenuType.OFFERWALL),
                true
            )
        }
    }
}
