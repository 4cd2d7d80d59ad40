/*
 * Shows the signed-in account's profile from PrefRepository.Account and sends each row tap to an
 * editing screen or an action. start() puts a WindowStyleParcel into the intent, and onCreate
 * reads it back to choose between the header and the popup close button, set which feature rows
 * show, and attach the click listeners. onResume calls bindProfile, so values changed in child
 * screens appear when the user returns. Withdrawal goes from a confirm dialog to requestWithdraw,
 * then ApiAccount.putWithDraw; on success the stored accounts are cleared and FlowLogin runs, and
 * its outcome is passed to withdrawAfter.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.support.CommonExtension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.databinding.ProfileActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteFriendMainActivity
import org.joda.time.DateTime

class ProfileActivity : AppBaseActivity<ProfileActivityBinding>(), View.OnClickListener {
    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileActivity"

        fun start(activity: Activity, parcel: WindowStyleParcel) {
            val intent = Intent(activity, ProfileActivity::class.java)
            // With CLEAR_TOP, an existing ProfileActivity in the task has the activities above it
            // removed instead of gaining another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // This key must match the one read by extraParcel in onCreate, or the window style is
            // lost.
            intent.putExtra("parcel:window-style", parcel)
            // Both window styles resolve to no transition animation for now.
            val transition = when (parcel.windowStyle) {
                WindowStyleType.POPUP -> ActivityTransitionType.NONE.value
                WindowStyleType.NORMAL -> ActivityTransitionType.NONE.value
            }
            activity.start(intent, transition)
        }
    }

    override val activityTransitionType = ActivityTransitionType.NONE

    /**
     * Stays null when the extra is missing; onCreate then changes neither the header nor the close
     * button, so the layout's default visibility applies.
     */
    private var parcel: WindowStyleParcel? = null
    /**
     * Reads every field from PrefRepository again on each call rather than caching it, which keeps
     * the screen current after edits made elsewhere.
     */
    private fun bindProfile() {
        binding!!.avtCpPaTvNickname.text =
            PrefRepository.Account.nickname
        binding!!.avtCpPaTvRecoveryCode.text =
            PrefRepository.Account.providerUserID
        binding!!.avtCpPaTvPhoneNumber.text =
            makePhoneNumberFormat(PrefRepository.Account.phoneNumber)
        // An empty stored email shows the hint string instead of a blank row.
        binding!!.avtCpPaTvEmailAddress.text =
            if (PrefRepository.Account.email.isNotEmpty()) PrefRepository.Account.email else getString(
                R.string.zenrovel_string_enter_email_hint
            )
        binding!!.avtCpPaTvGender.text =
            PrefRepository.Account.gender.toNameValue()
        // The raw birth year is set first as a fallback; the try block below replaces it when it
        // parses.
        binding!!.avtCpPaTvAge.text =
            PrefRepository.Account.birthYear
        try {
            val birthYear = PrefRepository.Account.birthYear.toInt()
            val currentYear = DateTime.now().year
            // Counts the birth year as age 1, so a birth year 28 years back gives age 29, which
            // becomes 20 below.
            val age = currentYear - birthYear + 1
            // age rounded down to its decade (e.g. 20, 30)
            val ageGeneration = age / 10 * 10
            // An age under 10 gives ageGeneration 0, which also covers a birth year in the future,
            // so the raw birth year is shown instead of a decade label.
            binding!!.avtCpPaTvAge.text =
                if (ageGeneration > 0) String.format(
                    getString(R.string.zenrovel_string_generation_age),
                    ageGeneration
                )
                else PrefRepository.Account.birthYear
        } catch (e: Exception) {
            binding!!.avtCpPaTvAge.text =
                PrefRepository.Account.birthYear
        }
        // The recovery link row and the withdraw row are both shown only for RECOVERY-provider
        // accounts.
        binding!!.avtCpPaLyAccountLinkRecovery.visibility =
            if (PrefRepository.Account.providerType == UserProviderType.RECOVERY) View.VISIBLE else View.GONE
        binding!!.avtCpPaWrapAccountWithdraw.visibility =
            if (PrefRepository.Account.providerType == UserProviderType.RECOVERY) View.VISIBLE else View.GONE
    }

    private fun requestWithdraw() {
        ApiAccount.putWithDraw(object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                // On failure the stored account is left as it is and only a message appears.
                MessageDialogHelper.confirm(
                    this@ProfileActivity,
                    R.string.zenrovel_string_account_withdraw_fail_message
                ).show()
            }

            override fun onSuccess(success: ResVoid) {
                // Local accounts are cleared before FlowLogin runs, so the login flow starts
                // without the withdrawn account; if getInstance() returns null, the clear is
                // skipped.
                PrefRepository.getInstance()?.clearAccounts()
                FlowLogin(object : FlowLogin.IFlowCallback {
                    override fun onFailure(status: FlowLogin.FlowLoginStatusType) {
                        withdrawAfter(false)
                    }

                    override fun onSuccess() {
                        withdrawAfter(true)
                    }
                }).requestFlow(this@ProfileActivity)
            }
        })
    }

    /**
     * Runs only once the user confirms the completion dialog. A failed re-login also dismisses the
     * cash button. Flower.withdraw and finish run in both cases.
     */
    fun withdrawAfter(success: Boolean) {
        MessageDialogHelper.confirm(this, R.string.zenrovel_string_account_withdraw_complete_message) {
            if (!success) Flower.cashButtonDismiss()
            Flower.withdraw()
            finish()
        }.show()
    }

    override fun onClick(view: View?) {
        // Handles only the views registered in onCreate; any other id falls through with no
        // effect.
        when (view?.id) {
            R.id.avt_cp_pa_tv_nickname -> ProfileNicknameActivity.start(this)
            R.id.avt_cp_pa_tv_recovery_code -> ProfileRecoveryActivity.start(this)
            R.id.avt_cp_pa_tv_phone_number -> ProfilePhoneAuthActivity.start(this)
            R.id.avt_cp_pa_tv_email_address -> ProfileEmailActivity.start(this)
            R.id.avt_cp_pa_tv_gender -> ProfileGenderActivity.start(this)
            R.id.avt_cp_pa_tv_age -> ProfileAgeActivity.start(this)
            R.id.avt_cp_pa_tv_attendance -> AttendanceMissionHelper.show(this)
            R.id.avt_cp_pa_tv_invite_friend -> InviteFriendMainActivity.start(this)
            R.id.avt_cp_pa_tv_account_withdraw -> {
                // Not cancelable, so the user has to press withdraw or cancel; back or an outside
                // tap can't skip the choice.
                with(MessageDialog.create(this)) {
                    cancelable(false)
                    message(R.string.zenrovel_string_account_withdraw_confirm_message)
                    positive(textRes = R.string.zenrovel_string_button_withdraw, event = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            // The dialog closes before the network call starts, and the result is
                            // reported through its own dialog.
                            dialog.dismiss()
                            requestWithdraw()
                        }
                    })
                    negative(textRes = R.string.zenrovel_string_button_cancel, event = object : MessageDialog.IDialogEvent {
                        override fun onCallback(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                    })
                }.show()
            }
            // This row can be tapped only while it is visible, which onCreate allows only when
            // invites are on and isHaruWeatherApp is true.
            R.id.avt_cp_pa_wrap_invite_reward -> FlowerBroadcast.landingExternalPage("page_external_invite_reward")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        parcel = extraParcel("parcel:window-style")
        // A null parcel or window style skips this block.
        parcel?.windowStyle?.let {
            when (it) {
                WindowStyleType.POPUP -> {
                    binding!!.avtCpPaHeader.toVisible(false)
                    binding!!.avtCpPaPopupClose.toVisible(true)
                }
                WindowStyleType.NORMAL -> {
                    binding!!.avtCpPaHeader.toVisible(true)
                    binding!!.avtCpPaPopupClose.toVisible(false)
                }
            }
        }

        // The invite-friend row depends only on the app's invite setting; the reward row also
        // needs isHaruWeatherApp.
        binding!!.avtCpPaWrapInviteFriend.toVisible(AppConstants.Setting.App.invite.useInvite)
        binding!!.avtCpPaWrapInviteReward
            .toVisible(AppConstants.Setting.App.invite.useInvite && CashButtonSetting.isHaruWeatherApp)

        // The popup close button and the header back action both just finish the activity.
        binding!!.avtCpPaPopupClose.setOnClickListener { finish() }
        binding!!.avtCpPaHeader.actionBack { finish() }
        binding!!.avtCpPaTvAge.setOnClickListener(this)
        binding!!.avtCpPaTvGender.setOnClickListener(this)
        binding!!.avtCpPaTvNickname.setOnClickListener(this)
        binding!!.avtCpPaTvAttendance.setOnClickListener(this)
        binding!!.avtCpPaTvPhoneNumber.setOnClickListener(this)
        binding!!.avtCpPaTvInviteFriend.setOnClickListener(this)
        binding!!.avtCpPaTvRecoveryCode.setOnClickListener(this)
        binding!!.avtCpPaTvEmailAddress.setOnClickListener(this)
        binding!!.avtCpPaTvAccountWithdraw.setOnClickListener(this)
        binding!!.avtCpPaWrapInviteReward.setOnClickListener(this)
        // The attendance row's visibility is read once at creation, so a stored change shows only
        // when the activity is created again.
        binding!!.avtCpPaWrapAttendance
            .toVisible(PrefRepository.PopupAttendanceMission.isAttendanceMissionVisibleToProfile)
    }

    override fun onResume() {
        super.onResume()
        // Rebinding here rather than in onCreate picks up values saved by the profile editing
        // screens started from onClick.
        bindProfile()
    }
}
