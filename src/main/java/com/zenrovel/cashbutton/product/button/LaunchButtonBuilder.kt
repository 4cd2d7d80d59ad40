/*
 * Creates a LaunchButtonBuilder only after the SDK's CashButtonBuilder finishes building, then
 * sends every launch call to a LaunchButtonConfig made from that built builder. The constructor is
 * private, so Builder.build is the only way to get an instance. The launch overloads only fill in
 * defaults before delegating.
 */
package com.zenrovel.cashbutton.product.button

import android.app.Activity
import android.content.Context
import android.view.View

import com.zenrovel.cashbutton.product.button.config.LaunchButtonConfig
import com.zenrovel.sdk.cashbutton.builder.CashButtonBuilder
import com.zenrovel.sdk.cashbutton.launcher.entity.ButtonOption
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchCustomViewListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class LaunchButtonBuilder private constructor(private val launchButtonConfig: LaunchButtonConfig) {

    companion object {
        private const val SourceName: String = "LaunchButtonBuilder"
    }

    /**
     * Logs under the LaunchButtonBuilder tag each time an instance is created.
     */
    init {
        LogTracer.i(message = { "Created" }, tag = SourceName)
    }

    /**
     * Java cannot see the Kotlin defaults on the full method. These explicit short overloads give
     * Java callers a default ButtonOption and useSystemMargin false.
     */
    fun launchButton(ownerActivity: Activity, listener: ILaunchButtonListener) =
        launchButton(ownerActivity, false, ButtonOption(), listener)

    fun launchCustomView(ownerActivity: Activity, customView: View?, listener: ILaunchCustomViewListener) =
        launchButtonConfig.launchCustomView(ownerActivity, customView, listener)

    fun launchButton(ownerActivity: Activity, useSystemMargin: Boolean, listener: ILaunchButtonListener) =
        launchButton(ownerActivity, useSystemMargin, ButtonOption(), listener)

    fun launchButton(
        ownerActivity: Activity,
        useSystemMargin: Boolean = false,
        buttonOption: ButtonOption = ButtonOption(),
        listener: ILaunchButtonListener
    ) = launchButtonConfig.launchButton(ownerActivity, useSystemMargin, buttonOption, listener)

    interface IBuilderListener {
        fun onSuccess(builder: LaunchButtonBuilder)
        fun onFailure(reason: String)
    }

    class Builder(private val context: Context) {

        private val innerBuilder: CashButtonBuilder.Builder = CashButtonBuilder.Builder(context)

        fun build(listener: IBuilderListener) {
            innerBuilder.build(builderCallback = object : CashButtonBuilder.IBuilderCallback {
                override fun onBuildCompleted(builder: CashButtonBuilder.Builder) {
                    // The wrapper is created only on success, so a failed build reports just the
                    // reason and produces no LaunchButtonBuilder.
                    listener.onSuccess(LaunchButtonBuilder(LaunchButtonConfig(builder)))
                }

                override fun onBuildFailed(reason: String) {
                    listener.onFailure(reason = reason)
                }
            })
        }
    }
}
