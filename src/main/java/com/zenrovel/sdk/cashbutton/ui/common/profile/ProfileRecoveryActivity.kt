/*
 * Shows PrefRepository.Account.providerUserID as the recovery code and copies it to the system
 * clipboard on tap, confirming the copy with a toast. Everything is set up in onCreate. The stored
 * value is read once for display and read again at copy time.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileRecoveryActivityBinding
import com.zenrovel.sdk.cashbutton.support.ContextExtension
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * The profile's recovery code (ProfileActivity's recovery-code row): the stored code, which recovers
 * the account on another device, with a button that copies it.
 */
internal class ProfileRecoveryActivity : AppBaseActivity<AvtcbLyProfileRecoveryActivityBinding>() {

    companion object {
        const val NAME = "ProfileRecoveryActivity"
        const val CODE = "00100"

        fun start(activity: Activity) {
            val intent = Intent(activity, ProfileRecoveryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value)
        }
    }

    override val activityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpPraHeader?.actionBack { finish() }
        // Read when the screen is created, so a later change to the stored value shows only after
        // the screen is reopened.
        binding?.avtCpPraTvRecoveryCode?.text = PrefRepository.Account.providerUserID
        binding?.avtCpPraButtonClipboard?.setOnClickListener {
            // Copies the same code that is shown, as the sign-up's complete step does.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The first argument is the clip's label, not its content; the stored code in the
            // second argument is what gets pasted.
            clipboard.setPrimaryClip(ClipData.newPlainText("회원코드", PrefRepository.Account.providerUserID))
            with(ContextExtension) { showToast("회원코드가 복사 되었습니다.") }
        }
    }
}
