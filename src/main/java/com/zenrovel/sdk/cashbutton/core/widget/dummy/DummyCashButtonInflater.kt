/*
 * Function object used as the lazy initializer for DummyCashButton's binding; invoking it inflates
 * the layout with the button as parent and attaches it.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dummy

import android.content.Context
import android.view.LayoutInflater
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyDummyCashbuttonBinding

internal class DummyCashButtonInflater(
    private val context: Context,
    private val cashButton: DummyCashButton
) : () -> AvtcbLyDummyCashbuttonBinding {
    override fun invoke(): AvtcbLyDummyCashbuttonBinding = AvtcbLyDummyCashbuttonBinding.inflate(
        LayoutInflater.from(context),
        cashButton,
        true
    )
}
