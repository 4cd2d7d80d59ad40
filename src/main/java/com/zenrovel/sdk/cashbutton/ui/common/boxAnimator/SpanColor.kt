/*
 * A text span whose colour is held in a mutable field. updateDrawState copies it onto the paint on
 * every draw, so calling setColor and then redrawing recolours the character without a new layout.
 */
package com.zenrovel.sdk.cashbutton.ui.common.boxAnimator

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * One character's colour in BoxAnimator's text animation; setColor changes it for the next draw.
 */
class SpanColor : CharacterStyle(), UpdateAppearance {

    private var color: Int = 0

    fun setColor(color: Int) {
        this.color = color
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = color
    }
}
