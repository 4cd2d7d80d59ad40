/*
 * Shows a coin balance on a button and lets the user claim it, drawing the frame either as a wave
 * fill or as a plain on/off image depending on a global setting. Every assignment to coin runs a
 * full redraw through setButtonStateBind, which first resets all overlay views and then lets
 * checkInnerState paint the inspection or login-required state in place of the balance. cashAction
 * asks AppDataStore to save the coin and blocks further requests until its callback returns.
 * requestRefresh reloads the balance from PrefRepository, which redraws through the same setter.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashbuttonWidgetBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

class CashButtonView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseButtonView<AvtcbLyCashbuttonWidgetBinding>(context, attrs) {

    val cashButtonCoinView: FrameLayout?
        get() = this.binding?.avtCpCwlLyCashbuttonCoin

    var isUseCustomAlpha: Boolean = false

    /**
     * The initializer writes the backing field without running the setter. The setter shows the
     * value with grouping separators in the default locale, so 12345 shows as "12,345".
     */
    var coin: Int = AppDataStore.Coin.balance
        private set(value) {
            field = value
            // This must come before setButtonStateBind, because the non-wave branch picks its
            // images from allowAcquisition, which is true only for a positive balance.
            setAllowAcquisition(this.coin > 0)
            binding?.avtCpCwlTvCoin?.text = String.format("%,d", this.coin)
            setButtonStateBind()
        }
    /**
     * This is false while a save request is in flight, so repeated taps send only one request.
     */
    private var allowRequest: Boolean = true
    val allowAction: Boolean
        get() = (allowAcquisition && allowRequest)

    private var allowAcquisition: Boolean = true
    private fun setAllowAcquisition(value: Boolean) {
        allowAcquisition = value
    }

    /**
     * This is declared above the init block so it already exists when the first redraw sets its
     * level. It starts at level 0, an empty wave.
     */
    var mWaveDrawable: WaveDrawable = getWaveDrawable(resId = R.drawable.avtcb_vd_cashbutton_frame_on, 0)

    /**
     * Assigning coin again here runs the setter, which performs the first redraw.
     */
    init {
        this.coin = AppDataStore.Coin.balance
    }

    /**
     * Inspection is checked before login, so it wins when both apply. This only turns views on and
     * does not clear them, so it relies on setButtonStateBind hiding them first.
     */
    private fun checkInnerState(): Boolean {
        if (CashButtonSetting.inspecting) {
            binding?.avtCpCwlCashbuttonBg?.setImageResource(R.drawable.avtcb_vd_cashbutton_frame_off)
            binding?.avtCpCwlCashbuttonBgCoverFrame?.setBackgroundResource(R.color.avtcb_clr_pale_blue)
            binding?.avtCpCwlLyCashbuttonHole?.visibility = View.VISIBLE
            binding?.avtCpCwlLyCashbuttonCoin?.visibility = View.VISIBLE
            binding?.avtCpCwlTvCoinInspection?.visibility = View.VISIBLE
            return false
        }
        if (CashButtonSetting.loginVerified.not()) {
            binding?.avtCpCwlCashbuttonBg?.setImageResource(R.drawable.avtcb_vd_cashbutton_frame_xx)
            binding?.avtCpCwlCashbuttonBgCoverFrame?.setBackgroundResource(R.color.avtcb_clr_fill_two)
            binding?.avtCpCwlCashbuttonVerifyLogin?.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Drawable levels run from 0 to 10000, and setButtonStateBind maps the balance onto that
     * range.
     */
    private fun getWaveDrawable(resId: Int, level: Int): WaveDrawable {
        val waveDrawable = WaveDrawable(context, resId, true)
        waveDrawable.isIndeterminate = false
        binding?.avtCpCwlCashbuttonBg?.setImageDrawable(waveDrawable)
        binding?.avtCpCwlCashbuttonBgCoverFrame?.setBackgroundResource(R.color.avtcb_clr_azure_two)
        waveDrawable.waveAmplitude = 5
        waveDrawable.waveLength = 200
        waveDrawable.waveSpeed = 1
        waveDrawable.level = level
        return waveDrawable
    }

    private fun setButtonStateBind() {
        LogTracer.i { "CashButtonView -> setButtonStateBind() { isLoginVerify: ${CashButtonSetting.loginVerified}, useCashButtonWaveDrawable: ${useCashButtonWaveDrawable} }" }
        alpha = if (isUseCustomAlpha.not()) 1.0F else AppConstants.Setting.CashButton.alpha
        if (useCashButtonWaveDrawable) {
            mWaveDrawable.level = 0
        } else {
            binding?.avtCpCwlCashbuttonBg?.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
            binding?.avtCpCwlCashbuttonBgCoverFrame?.setBackgroundResource(R.color.avtcb_clr_pale_blue)
        }
        // Every overlay is hidden and faded out before checkInnerState runs, so nothing from an
        // earlier state stays visible.
        binding?.avtCpCwlTvCoin?.visibility = View.GONE
        binding?.avtCpCwlLyCashbuttonHole?.visibility = View.GONE
        binding?.avtCpCwlLyCashbuttonCoin?.visibility = View.GONE
        binding?.avtCpCwlTvCoinInspection?.visibility = View.GONE
        binding?.avtCpCwlCashbuttonVerifyLogin?.visibility = View.GONE
        binding?.avtCpCwlCashbuttonHole?.alpha = 0.0F
        binding?.avtCpCwlCashbuttonCoin?.alpha = 0.0F

        binding?.avtCpCwlCashbuttonCoin?.let { imageView ->
            imageView.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.3f)
        }
        binding?.avtCpCwlCashbuttonCoinOff?.let { imageView ->
            imageView.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_99A6B6, 1.3f)
        }

        if (checkInnerState()) {
            val maximumCash = AppConstants.Setting.App.buttonRefresh.maximumCash
            // For example, a coin of 500 with a maximumCash of 1000 gives a ratio of 0.5.
            val ratio = (coin.toFloat() / maximumCash.toFloat())
            binding?.avtCpCwlTvCoin?.visibility = View.VISIBLE
            binding?.avtCpCwlLyCashbuttonHole?.visibility = View.VISIBLE
            binding?.avtCpCwlLyCashbuttonCoin?.visibility = View.VISIBLE

            if (useCashButtonWaveDrawable) {
                // The hole and coin fade in with the fill, so 500 out of 1000 gives an alpha of
                // 0.5.
                binding?.avtCpCwlCashbuttonHole?.alpha = (coin / maximumCash.toFloat())
                binding?.avtCpCwlCashbuttonCoin?.alpha = (coin / maximumCash.toFloat())
                // a non-empty balance always shows at least a 10% wave
                var finalRatio = ratio
                // For example, 30 out of 1000 gives 0.03, which is raised to 0.1 and gives level
                // 1000. A zero balance stays at level 0.
                if (finalRatio < 0.1F && finalRatio != 0.0F) {
                    finalRatio = 0.1F
                }
                // With 500 out of 1000 the level is 5000, a half-filled wave.
                mWaveDrawable.level = (1000 * 10 * finalRatio).toInt()
            } else {
                // Without the wave, the frame is simply on when there is a balance to claim and
                // off when it is empty.
                binding?.avtCpCwlCashbuttonBg?.setImageResource(
                    if (allowAcquisition) R.drawable.avtcb_vd_cashbutton_frame_on
                    else R.drawable.avtcb_vd_cashbutton_frame_off
                )
                binding?.avtCpCwlCashbuttonBgCoverFrame?.setBackgroundResource(
                    if (allowAcquisition) R.color.avtcb_clr_azure_two
                    else R.color.avtcb_clr_pale_blue
                )
                binding?.avtCpCwlCashbuttonHole?.alpha = if (allowAcquisition) 1.0F else 0.0F
                binding?.avtCpCwlCashbuttonCoin?.alpha = if (allowAcquisition.not()) 0.0F else 1.0F
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * This does nothing while inspecting, while an earlier request is pending, or when the balance
     * is zero. allowRequest is reset only inside the callback.
     */
    fun cashAction(activity: Activity, callback: (Int) -> Unit) {
        if (CashButtonSetting.inspecting) {
            return
        }
        if (allowRequest && allowAcquisition) {
            allowRequest = false
            AppDataStore.Coin.requestSaveCoin(activity) { saveCoin ->
                LogTracer.i { "CashButtonView#${this@CashButtonView.id} -> cashAction() -> coin : ${this.coin}" }

                // A negative result leaves the balance as it was, but it is still passed to the
                // caller's callback.
                if (saveCoin >= 0) {
                    coin = saveCoin
                }
                allowRequest = true
                callback(saveCoin)
            }
        }
    }

    /**
     * This is read on every redraw, so a change to CashButtonSetting takes effect at the next coin
     * update or updateButtonState call.
     */
    val useCashButtonWaveDrawable: Boolean
        get() = CashButtonSetting.useCashButtonWaveDrawable

    fun requestRefresh() {
        // runCatching swallows any exception from either call, leaving coin and the view
        // unchanged. The coin assignment itself runs checkInnerState again as part of the redraw.
        runCatching {
            checkInnerState()
            coin = PrefRepository.Account.coin
        }
        LogTracer.i { "CashButtonView#${this@CashButtonView.id} -> requestRefresh() -> coin : ${this.coin}" }
    }

    /**
     * This redraws with the current coin, for example after the login or inspection flags change.
     */
    fun updateButtonState() {
        setButtonStateBind()
    }

    companion object {
        const val NAME = "CashButtonView"
    }
}
