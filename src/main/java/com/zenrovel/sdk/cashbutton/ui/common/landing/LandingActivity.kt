/*
 * Works as a pass-through screen that shows no interaction: onCreate inflates the layout,
 * registers two broadcast receivers against this activity, re-broadcasts the launching intent's
 * action within the app's own package, and then finishes straight away. The two receivers are told
 * apart by action: the resources receiver listens for the cash button and cash roulette actions,
 * and the box receiver listens for the cash box action. Registration happens in onCreate and
 * unregistration in onDestroy, so both receivers live only as long as this activity instance.
 */
package com.zenrovel.sdk.cashbutton.ui.common.landing

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.service.CashBoxBroadcastReceiver
import com.zenrovel.sdk.cashbutton.core.service.ResourcesBroadcastReceiver
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyLandingActivityBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

@Suppress("ObsoleteSdkInt")
class LandingActivity : AppCompatActivity() {
    companion object {
        const val NAME = "LandingActivity"
    }

    lateinit var binding: AvtcbLyLandingActivityBinding
    /**
     * Lazy, so each receiver is built once per activity and the same instance reaches both
     * registerReceiver and unregisterReceiver, which must match.
     */
    private val resourcesReceiver: ResourcesBroadcastReceiver by lazy {
        ResourcesBroadcastReceiver()
    }

    private val boxReceiver: CashBoxBroadcastReceiver by lazy {
        CashBoxBroadcastReceiver()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun registerBoxReceiver(context: Context?) {
        LogTracer.i {
            "LandingActivity -> registerBoxReceiver "
        }
        // From API 33 (Tiramisu), RECEIVER_NOT_EXPORTED stops other apps from delivering to this
        // receiver; older versions only have the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(boxReceiver, IntentFilter().apply {
                addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX)
            }, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(boxReceiver, IntentFilter().apply {
                addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX)
            })
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun registerResourcesReceiver(context: Context?) {
        LogTracer.i {
            "LandingActivity -> registerResourcesReceiver "
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(resourcesReceiver, IntentFilter().apply {
                addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BUTTON)
                addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_ROULETTE)
            }, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(resourcesReceiver, IntentFilter().apply {
                addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BUTTON)
                addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_ROULETTE)
            })
        }
    }


    private fun unRegisterBoxReceiver(context: Context?) {
        LogTracer.i {
            "LandingActivity -> unRegisterBoxReceiver "
        }
        // Paired with the registration made in onCreate; unregisterReceiver throws if the receiver
        // is not currently registered.
        context?.unregisterReceiver(boxReceiver)
    }

    private fun unRegisterResourcesReceiver(context: Context?) {
        LogTracer.i {
            "LandingActivity -> unRegisterResourcesReceiver }"
        }
        context?.unregisterReceiver(resourcesReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AvtcbLyLandingActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Both receivers are registered before the broadcast below is sent, so they are already
        // listening when the action is dispatched.
        registerResourcesReceiver(this)
        registerBoxReceiver(this)

        val action: String? = intent?.action
        LogTracer.i {
            "LandingActivity -> onCreate -> { action: $action, packageName: $packageName } "
        }

        // When the action is null or empty, nothing is broadcast and the activity simply closes.
        if (action.isNullOrEmpty().not()) {
            Intent().apply {
                @Suppress("DEPRECATION")
                `package` = packageName
                this.action = action
                sendBroadcast(this)
            }
        }

        // Runs on every path, so this activity never stays on screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in the same order the receivers were registered in onCreate.
        unRegisterResourcesReceiver(this)
        unRegisterBoxReceiver(this)
    }
}
