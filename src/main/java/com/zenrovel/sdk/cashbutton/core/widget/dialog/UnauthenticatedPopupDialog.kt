/*
 * create returns a MessageDialog set up with the unauthenticated message and a single confirm
 * button, both from string resources, for the caller to use.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import com.zenrovel.sdk.cashbutton.R

/**
 * Told to a user whose sign-in the server no longer accepts: a message dialog whose one button
 * closes it.
 */
object UnauthenticatedPopupDialog {

    fun create(context: Activity): MessageDialog {
        return MessageDialog.create(context)
            .message(R.string.zenrovel_string_message_unauthenticated)
            .positive(textRes = R.string.zenrovel_string_button_confirm)
    }
}
