/*
 * Runs the invite-a-friend screen. `start()` either forwards to an external page by broadcast or
 * launches this activity, first recording in companion state whether the caller was
 * ProfileActivity; `onCreate` reads that value to pick one of two headers. `onCreate` wires the
 * three buttons, shows the stored invite code and requests invite data through ApiInvite. A
 * successful response loads the image, fades in the copy button and stores the server message in
 * companion state, which `getInviteMessage` later puts into the shared text. Each click first
 * passes through `VerifyAccountLinkHelper.verifyAccount` with an action type, and the button's
 * action runs only in the callback.
 */
package com.zenrovel.sdk.cashbutton.ui.common.invite

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.invite.ResInvite
import com.zenrovel.sdk.cashbutton.support.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.databinding.InviteFriendMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity
import com.bumptech.glide.Glide

internal class InviteFriendMainActivity : AppBaseActivity<InviteFriendMainActivityBinding>(), View.OnClickListener {

    internal companion object {

        const val CODE: String = "00100"
        const val NAME: String = "InviteFriendMainActivity"

        /**
         * Set by start() before launch and read in onCreate. Because it lives in the companion,
         * every instance sees the last caller's value, and a launch that bypasses start() keeps
         * whatever value was left.
         */
        var isStartFromProfile: Boolean = false
        /**
         * Empty until a successful response in requestInviteView, so a share made before that
         * omits the server part. It also survives across instances.
         */
        var inviteServerMessage = ""

        fun start(
            activity: Activity
        ) {
            // With this flag set, no activity is launched and isStartFromProfile is left
            // unchanged; only the broadcast to the external invite page is sent.
            if (CashButtonSetting.isHaruWeatherApp) {
                FlowerBroadcast.landingExternalPage(pageCode = "page_external_invite_friend")
                return
            }
            isStartFromProfile = activity is ProfileActivity
            val intent = Intent(activity, InviteFriendMainActivity::class.java)
            // CLEAR_TOP reuses an instance already in the back stack by clearing the activities
            // above it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            activity.start(
                intent = intent,
                animType = ActivityTransitionType.NONE.value,
                isFinish = false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onClick(v: View?) {
        v ?: return
        // Any unmatched id maps to INVITE_FRIEND; only the three buttons registered in onCreate
        // reach this listener.
        val buttonType = when (v.id) {
            R.id.avt_cp_ifma_button_input_code -> VerifyAccountActionType.INPUT_INVITE_CODE
            R.id.avt_cp_ifma_button_copy_invite_code -> VerifyAccountActionType.COPY_INVITE_CODE
            else -> VerifyAccountActionType.INVITE_FRIEND
        }
        // Whether and when the block below runs is decided inside verifyAccount; this method only
        // supplies the action.
        VerifyAccountLinkHelper.verifyAccount(
            activity = this@InviteFriendMainActivity,
            actionType = buttonType
        ) {
            // The id is checked again inside the callback, and an id other than the three buttons
            // does nothing.
            when (v.id) {
                R.id.avt_cp_ifma_button_input_code -> InviteInputCodeActivity.start(activity = this@InviteFriendMainActivity)
                R.id.avt_cp_ifma_button_copy_invite_code -> {
                    val clipboardManager =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the invite code stored at the moment of the click.
                    val clipboardContent = ClipData.newPlainText(
                        "추천코드",
                        PrefRepository.Account.inviteCode
                    )
                    clipboardManager.setPrimaryClip(clipboardContent)
                }
                R.id.avt_cp_ifma_button_invite_friend -> {
                    val sharingInviteMessage = getInviteMessage()
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, sharingInviteMessage)
                    // The send intent is wrapped in a chooser, so the user picks the target app.
                    try {
                        this@InviteFriendMainActivity.startActivity(
                            Intent.createChooser(
                                intent,
                                "친구 초대하기"
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    fun getInviteMessage(): String {
        // The configured app name is used when non-empty; otherwise partnerAppName() supplies it.
        val appName = AppConstants.Setting.AppInfo.name.ifEmpty { partnerAppName() }

        // A stored custom message takes priority; the built-in text, which includes appName, is
        // used only when that message is empty.
        val exposeMessage = PrefRepository.Invite.customMessage.ifEmpty {
            "$appName" + "의 다양한 기능들과 함께 무료 캐시를 적립하고 실시간 계좌 이체로 현금 출금 하세요."
        }

        val storeSetting = AppConstants.Setting.AppInfo.storeSetting
        val installUrl = "${storeSetting?.url}"

        // Example: with message "M", appName "A", server message "S" and code "X1", the result is
        // "M \n\nAS \n\n" followed by the code label, "X1", a newline and the install line with
        // the store URL.
        return "$exposeMessage \n\n$appName$inviteServerMessage \n\n추천인코드 : ${PrefRepository.Account.inviteCode}\n안드로이드 설치 : $installUrl"
    }

    private fun inviteViewBind() {
        // With an empty code the button shows the "make" label and the code text shows "-";
        // otherwise it shows "copy" and the code itself.
        binding!!.avtCpIfmaButtonCopyInviteCode.text =
            getString(if (PrefRepository.Account.inviteCode.isNotEmpty()) R.string.zenrovel_string_button_copy else R.string.zenrovel_string_button_make)
        binding!!.avtCpIfmaTvInviteCode.text =
            if (PrefRepository.Account.inviteCode.isNotEmpty()) PrefRepository.Account.inviteCode else "-"
    }

    private fun requestInviteView() {
        // The progress bar is shown before the request and hidden only in onSuccess.
        val progressBar: ProgressBar = binding!!.avtCpIfmaProgressbar
        progressBar.toVisible(true)
        ApiInvite.getInvite(object : IEnvelopeCallback<ResInvite> {
            // On failure the error is shown as a toast and the screen closes.
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(this@InviteFriendMainActivity)
                this@InviteFriendMainActivity.finish()
            }

            override fun onSuccess(success: ResInvite) {
                progressBar.toVisible(false)
                // Uses the configured app context when one is set, falling back to this activity's
                // application context.
                Glide.with(CashButtonConfig.appContext ?: applicationContext).load(success.imageUrl)
                    .into(binding!!.avtCpIfmaIvInviteImage)

                with(AnimationExtension) {
                    binding!!.avtCpIfmaButtonCopyInviteCode.fadeIn()
                }
                inviteServerMessage = success.message
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Feature gate: when invites are disabled, the activity finishes before any view setup or
        // request.
        if (!AppConstants.Setting.App.invite.useInvite) {
            finish()
            return
        }
        // Exactly one header is visible: the small one when opened from the profile screen, the
        // full one otherwise.
        binding!!.avtCpIfmaSmallHeader.toVisible(isStartFromProfile)
        binding!!.avtCpIfmaHeader.toVisible(!isStartFromProfile)
        // With no stored code the copy button starts hidden.
        binding!!.avtCpIfmaButtonCopyInviteCode.toVisible(PrefRepository.Account.inviteCode.isNotEmpty())

        binding!!.avtCpIfmaHeader.actionClose { finish() }
        binding!!.avtCpIfmaSmallHeader.actionBack { finish() }

        binding!!.avtCpIfmaButtonInputCode.setOnClickListener(this@InviteFriendMainActivity)
        binding!!.avtCpIfmaButtonInviteFriend.setOnClickListener(this@InviteFriendMainActivity)
        binding!!.avtCpIfmaButtonCopyInviteCode.setOnClickListener(this@InviteFriendMainActivity)
        inviteViewBind()
        requestInviteView()
    }

    override fun onResume() {
        // Rebinding on every resume keeps the code and button label in step with the currently
        // stored invite code, and both headers refresh their balance.
        inviteViewBind()
        binding!!.avtCpIfmaSmallHeader.refreshBalance()
        binding!!.avtCpIfmaHeader.refreshBalance()
        super.onResume()
    }
}
