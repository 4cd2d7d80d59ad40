/*
 * Supplies the SDK init builder with a configuration in which the cash screen is turned off: no
 * publisher, an empty screen unit id, and a behavior object whose lifecycle hooks only log. The
 * on/off switch is the only part that does work. It reads and writes the allow flag held by the
 * screen proxy, which is obtained lazily from the builder's application.
 */
package com.zenrovel.cashbutton.product.button.config

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zenrovel.sdk.cashbutton.CashScreenBehaviorBase
import com.zenrovel.sdk.cashbutton.builder.InitBuilder
import com.zenrovel.sdk.cashbutton.core.proxy.CashScreenProxy
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class InitConfig(builder: InitBuilder.Builder) : InitBuilder<InitConfig>(builder) {

    /**
     * Created on first use, so the proxy is obtained only when isOn or setOn is first called.
     */
    private val proxy by lazy { CashScreenProxy.instance(builder.application) }

    override val usePublisher: Boolean = false

    override val screenConfigUnitId: String = ""

    override val cashScreenBehavior: CashScreenBehaviorBase =
        object : CashScreenBehaviorBase() {
            private val sourceName: String = "[Product#Button] cashScreenBehavior"
            override fun getScreenAvailable(): Boolean = false
            override fun getScreenUnitId(): String = ""

            // Logs and then invokes the callback at once, so callers that continue from the
            // callback still proceed.
            override fun initialize(application: Application, unitID: String, callback: () -> Unit) {
                LogTracer.i(sourceName) { "initialize => nothing to do" }
                callback()
            }

            // Both screenAvailable and the proxy's allow flag must be true; the flag alone does
            // not report the screen as on.
            override fun isOn(): Boolean {
                return screenAvailable && proxy.screenAllow
            }

            override fun setOn(enabled: Boolean) {
                proxy.updateScreenAllow(enabled)
            }

            override fun startCashScreenService(context: Context) {
                LogTracer.i(sourceName) { "startCashScreenService => nothing to do" }
            }

            // The callback is still invoked so that code waiting on the session check moves on.
            override fun checkCashScreenSession(context: Context, callback: () -> Unit) {
                LogTracer.i(sourceName) { "checkCashScreenSession => nothing to do" }
                callback()
            }

            override fun logoutCashScreen(context: Context) {
                LogTracer.i(sourceName) { "logoutCashScreen => nothing to do" }
            }

            override fun stopCashScreenService(context: Context) {
                LogTracer.i(sourceName) { "stopCashScreenService => nothing to do" }
            }

            // Passes false to the callback, so a caller that gates on the overlay permission guide
            // does not continue.
            override fun showOverlayPermissionGuideDialogIfNeeded(callback: (continued: Boolean) -> Unit) {
                LogTracer.i(sourceName) { "logoutCashScreen => nothing to do" }
                callback(false)
            }

            override fun launch(activity: Activity) {
                LogTracer.i(sourceName) { "launch => nothing to do" }
            }
        }
}
