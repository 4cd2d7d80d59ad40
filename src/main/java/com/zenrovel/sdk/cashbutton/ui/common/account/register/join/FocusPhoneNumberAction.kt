/*
 * Moves input focus back to the fragment's phone-number field. It does nothing when the binding or
 * field is null.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

internal class FocusPhoneNumberAction(
private val fragment: JoinPhoneVerifyFragment
) : () -> Unit {
private fun focusPhoneNumber() {
    fragment.binding?.avtCpAjpvfEtPhoneNumber?.requestFocus()
}
override fun invoke() {
    this.focusPhoneNumber()
}
}
