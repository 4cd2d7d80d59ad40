/*
 * Creates a channeling launcher for one user. Builder turns the ChannelingUser into
 * ZenrovelUserData for the SDK's ChannelingBuilder and takes an optional close-button flag. On a
 * successful build, it creates a LaunchChannelingConfig from its context and the built builder.
 * Every launch method then delegates to that config: button, floating, custom view and plain view.
 * Overloads supply a default ButtonOption where one is needed.
 */
package com.zenrovel.cashbutton.product.button

import android.app.Activity
import android.content.Context
import android.view.View

import com.zenrovel.cashbutton.product.button.config.LaunchChannelingConfig
import com.zenrovel.sdk.cashbutton.builder.ChannelingBuilder
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.launcher.entity.ButtonOption
import com.zenrovel.sdk.cashbutton.launcher.entity.ChannelingUser
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchButtonListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchCustomViewListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchFloatingListener
import com.zenrovel.sdk.cashbutton.launcher.listener.ILaunchViewListener
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class LaunchChannelingBuilder private constructor(private val launchChannelingConfig: LaunchChannelingConfig) {

    companion object {
        private const val SourceName: String = "LaunchChannelingBuilder"
    }

    init {
        LogTracer.i(message = { "Created" }, tag = SourceName)
    }

    /**
     * The two-argument overloads give Java callers a default ButtonOption. Unlike
     * LaunchButtonBuilder, there is no useSystemMargin flag here.
     */
    fun launchButton(ownerActivity: Activity, listener: ILaunchButtonListener) =
        launchButton(ownerActivity, ButtonOption(), listener)

    fun launchCustomView(ownerActivity: Activity, customView: View?, listener: ILaunchCustomViewListener) =
        launchChannelingConfig.launchCustomView(ownerActivity, customView, listener)

    fun launchFloating(ownerActivity: Activity, listener: ILaunchFloatingListener) =
        launchFloating(ownerActivity, ButtonOption(), listener)

    /**
     * launchView and launchCustomView take no ButtonOption and pass straight through to the
     * config.
     */
    fun launchView(ownerActivity: Activity, listener: ILaunchViewListener) =
        launchChannelingConfig.launchView(ownerActivity, listener)

    fun launchButton(ownerActivity: Activity, buttonOption: ButtonOption = ButtonOption(), listener: ILaunchButtonListener) =
        launchChannelingConfig.launchButton(ownerActivity, buttonOption, listener)

    fun launchFloating(ownerActivity: Activity, buttonOption: ButtonOption = ButtonOption(), listener: ILaunchFloatingListener) =
        launchChannelingConfig.launchFloating(ownerActivity, buttonOption, listener)

    /**
     * Delivers the result of Builder.build: the ready LaunchChannelingBuilder on success, or the
     * reason from ChannelingBuilder on failure.
     */
    interface IBuilderListener {
        fun onSuccess(builder: LaunchChannelingBuilder)
        fun onFailure(reason: String)
    }

    class Builder(val context: Context, private val channelingUser: ChannelingUser) {

        /**
         * The ChannelingUser fields are copied into ZenrovelUserData once, when this Builder is
         * constructed. Values are read at that point, not at build.
         */
        private val innerBuilder: ChannelingBuilder.Builder = ChannelingBuilder.Builder(
            context = context,
            channelingUser = ZenrovelUserData(
                userID = channelingUser.userID,
                phoneNumber = channelingUser.phoneNumber,
                nickname = channelingUser.nickname,
                email = channelingUser.email,
                gender = channelingUser.gender,
                birthYear = channelingUser.birthYear,
            )
        )

        fun build(listener: IBuilderListener) {
            innerBuilder.build(builderCallback = object : ChannelingBuilder.IBuilderCallback {
                override fun onBuildCompleted(builder: ChannelingBuilder.Builder) {
                    // The Builder's context goes into LaunchChannelingConfig alongside the built
                    // ChannelingBuilder. An instance exists only after onBuildCompleted.
                    listener.onSuccess(LaunchChannelingBuilder(LaunchChannelingConfig(context, builder)))
                }

                override fun onBuildFailed(reason: String) {
                    listener.onFailure(reason = reason)
                }
            })
        }

        /**
         * Forwards to the inner ChannelingBuilder and returns this for chaining. Call it before
         * build so the flag is in the builder that build uses.
         */
        fun setUseMainCloseButton(useMainCloseButton: Boolean): Builder {
            innerBuilder.setUseMainCloseButton(useMainCloseButton)
            return this
        }
    }
}
