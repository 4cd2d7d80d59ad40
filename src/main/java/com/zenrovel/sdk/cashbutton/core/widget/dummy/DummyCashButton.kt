/*
 * Shows a placeholder view that inflates the dummy cash button layout into itself, then displays
 * the configured maximum cash amount next to a point icon. The binding is created lazily by
 * DummyCashButtonInflater, and init forces it on first access.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dummy

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyDummyCashbuttonBinding

class DummyCashButton constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val vb: AvtcbLyDummyCashbuttonBinding by lazy(DummyCashButtonInflater(context = context, cashButton = this))

    init {
        // The string template renders maximumCash through its toString.
        vb.dummyButtonText.text = "${AppConstants.Setting.App.buttonRefresh.maximumCash}"
        vb.dummyButtonCoin.setFillPointIcon(
            R.color.avt_theme_FFFFFF,
            R.color.avt_theme_0091EA,
            1.2f
        )
    }

    companion object {
        const val NAME = "CashButtonView"
    }
}
