/*
 * setText(String) animates only a real change: equal text is skipped, and new text starts half the
 * view's height lower and fully transparent, then slides up and fades in over 250 ms.
 */
package com.zenrovel.sdk.cashbutton.core.widget.ticker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view for balances: a new value rolls in from below over the old one.
 */
class TickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setText(text: String) {
        if (text == this.text.toString()) return
        super.setText(text)
        // Before the first layout the height is 0, so the text only fades in.
        translationY = height / 2f
        alpha = 0f
        animate().translationY(0f).alpha(1f).setDuration(250L).start()
    }
}
