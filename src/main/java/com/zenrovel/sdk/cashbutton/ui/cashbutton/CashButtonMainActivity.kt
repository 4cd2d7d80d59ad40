/*
 * Hosts a CashButtonLayout from an empty FrameLayout screen and opens its dashboard once init
 * reports the layout. The activity finishes when no layout arrives, when the dashboard reaches
 * HIDDEN, or when the layout's back handling reports showPopup as true. Until the layout arrives,
 * back presses go to the default handling; after that they go to the layout.
 */
package com.zenrovel.sdk.cashbutton.ui.cashbutton

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.ICashButtonBackPressedListener
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity

/**
 * The SDK's main screen for a host that draws its own cash button (CashButtonSetting
 * .useCustomCashButton): it holds a CashButtonLayout with its dashboard open, without the floating
 * button (CashButtonLayout skips the button on this activity), and closes when the dashboard does.
 */
class CashButtonMainActivity : AppRootActivity() {

    companion object {
        /**
         * The activity's name, used as the log prefix.
         */
        const val NAME = "CashButtonMainActivity"

        fun start(activity: Activity) {
            val intent = Intent(activity, CashButtonMainActivity::class.java)
            // An instance already in the task is reused and the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value)
        }
    }

    private var cashButtonLayout: CashButtonLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        // The callback can run after onCreate returns; until then cashButtonLayout is null and a
        // back press takes the default path.
        CashButtonLayout.init(this, object : ICashButtonCallback {
            override fun onSuccess(cashButtonView: CashButtonLayout?) {
                LogTracer.i { "$NAME@onSuccess { layout: $cashButtonView }" }
                // Without a layout (SDK not initialised or the button switched off) there is
                // nothing to show.
                cashButtonLayout = cashButtonView ?: return finish()
                // cashButtonView is non-null here, because the elvis operator above has already
                // returned on null.
                cashButtonView.showDashBoard()
            }

            override fun onDashBoardStateChange(stateEntity: CashButtonLayout.State) {
                // However the dashboard gets closed, the screen closes with it.
                if (stateEntity == CashButtonLayout.State.HIDDEN) {
                    finish()
                }
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when (val layout = cashButtonLayout) {
            null -> super.onBackPressed()
            else -> layout.onBackPressed(object : ICashButtonBackPressedListener {
                override fun onBackPressed(showPopup: Boolean) {
                    // When showPopup is false, the screen stays open and nothing more happens
                    // here.
                    if (showPopup) {
                        finish()
                    }
                }
            })
        }
    }
}
