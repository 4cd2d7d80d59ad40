/*
 * Drives a menu screen inside the dashboard. Once the view binding is ready, every tappable row is
 * sent to this fragment's onClick, which picks a target by view id: another screen, a dialog or an
 * external link. The account area switches between a guest layout and a member layout based on the
 * stored account provider type, and it is rebuilt when a sign-up or profile-update action reaches
 * receiveFlowerObserver. A cash-update action refreshes the header balance. Each resume copies the
 * hidden offerwall items into hiddenItems, and the restore button clears them. Every UI step first
 * checks that a weakly held activity is still alive.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.ChannelTalkAllowDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyMainMoreFragmentBinding
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.channeltalk.ChannelTalkWebViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.contact.ContactListActivity
import com.zenrovel.sdk.cashbutton.ui.common.faq.FaqActivity
import com.zenrovel.sdk.cashbutton.ui.common.license.LicenseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.TermsListActivity

/**
 * Implements View.OnClickListener itself, so a single onClick serves every row that is registered
 * in onCompleteViewBinding.
 */
class MoreMainFragment : MainBaseFragment<AvtcbLyMainMoreFragmentBinding>(), View.OnClickListener {

    /**
     * Nothing is set up unless the parent activity is alive. Inside that check, the binding block
     * and the profile binding run one after the other.
     */
    override fun onCompleteViewBinding() {
        weakParentActivity?.get()?.let { activity ->
            if (activity.isAlive) {
                binding?.let {
                    // The version label is a fixed literal and is not read from build or package
                    // data.
                    it.avtCpMmfTvVersionName.text = "V3.0.4.304"
                    // The localized authenticate text goes through getInAppPointName before it is
                    // displayed.
                    it.avtCpMmfTvAccountGuestAuthenticate.text = getString(R.string.zenrovel_string_start_account_authenticate).getInAppPointName()
                    // Every listener below is this fragment. A new row needs both a registration
                    // here and a matching id branch in onClick, or its clicks end in the empty
                    // else branch.
                    it.avtCpMmfTvAccountGuestName.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfTvAccountGuestAuthenticate.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfTvNotice.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfTvTerms.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfTvLicense.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfTvFaq.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfTvContactReward.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfLySuggestion.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfTvLinkedMyProfile.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfLyAttendanceMission.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfTvContactCashButton.setOnClickListener(this@MoreMainFragment)
                    it.avtCpMmfBtHideOfferwallRestore.setOnClickListener(this@MoreMainFragment)
                    // Both texts are formatted with the same fixed escaped string as their only
                    // argument.
                    it.avtCpMmfTvScreenService.text = getString(R.string.zenrovel_string_screen_service).format("\uce90\uc2dc\ubc84\ud2bc")
                    it.avtCpMmfTvContactCashButton.text = getString(R.string.zenrovel_string_contact_cash_button).format("\uce90\uc2dc\ubc84\ud2bc")
                    //== .setupHeader
                    it.avtCpMmfHeader.actionClose(CloseButtonAction(activity))
                    //== .setupViewStubProfile
                    it.avtCpMmfLyLinkedMyProfile.visibility = if (CashButtonSetting.useModifyProfile) View.VISIBLE else View.GONE
                    // The profile link row and the attendance mission row are mutually exclusive.
                    // When useModifyProfile is true, the profile row shows and the mission row is
                    // hidden; when it is false, the reverse happens.
                    it.avtCpMmfLyAttendanceMission.visibility = if (CashButtonSetting.useModifyProfile) View.GONE else View.VISIBLE
                    // The underline span runs from index 0 to the string's length, so the whole
                    // contact text is underlined.
                    val suggestionText = SpannableString(getString(R.string.zenrovel_string_contact)).apply {
                        setSpan(UnderlineSpan(), 0, this.length, 0)
                    }
                    it.avtCpMmfTvSuggestion.setText(suggestionText)
                }
                // This call sits outside the binding block. If the binding is null, it only logs,
                // because every view update inside it goes through binding?.run.
                viewBaseProfileBind()
            }
        }
    }

    /**
     * Chooses the account layout from PrefRepository.Account.providerType. GUEST shows the guest
     * block. The three member types show the member block with its image and name. Any other type
     * changes neither block. Every path ends with the notification bar log.
     */
    private fun viewBaseProfileBind() {
        val userAccount = PrefRepository.Account
        when (userAccount.providerType) {
            UserProviderType.GUEST -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        binding?.run {
                            avtCpMmfLyAccountGuest.visibility = View.VISIBLE
                            avtCpMmfLyAccountMember.visibility = View.GONE
                        }
                    }
                }
            }
            // The member block is filled only while the activity is alive and the binding exists.
            UserProviderType.KAKAO, UserProviderType.DIRECT, UserProviderType.RECOVERY -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        binding?.run {
                            avtCpMmfLyAccountGuest.visibility = View.GONE
                            avtCpMmfLyAccountMember.visibility = View.VISIBLE
                            with(ViewExtension) {
                                // isShowNickName sets the profile image visibility through
                                // ViewExtension.toVisible. The same flag chooses the name source
                                // below.
                                avtCpMmfIvAccountMemberProfileImage.toVisible(AppConstants.Setting.AppInfo.isShowNickName)
                            }
                            avtCpMmfTvAccountMemberNickname.text = run {
                                // The name comes from one of three sources. If isShowNickName is
                                // true, it is the stored nickname. Otherwise it is the configured
                                // app name. If that app name is empty, it is the partner app name
                                // from the context. For example, isShowNickName false with an
                                // empty app name gives partnerAppName(), and the label is null
                                // when the fragment has no context.
                                var nickname: CharSequence? = if (AppConstants.Setting.AppInfo.isShowNickName) userAccount.nickname else AppConstants.Setting.AppInfo.name
                                //-- fall back to the partner app name when no app name is set
                                if (!AppConstants.Setting.AppInfo.isShowNickName && AppConstants.Setting.AppInfo.name.isEmpty()) {
                                    nickname = context?.partnerAppName()
                                }
                                nickname
                            }
                        }
                    }
                }
            }
            else -> {
                //-- nothing!
            }
        }
        // This is logged on every branch, including unknown provider types and a dead activity.
        LogTracer.i { NotificationBarLogMessage() }
    }


    /**
     * Local copy of the stored hidden offerwall items. onResume reloads it and the restore button
     * resets it to an empty array. It controls both the restore button's background and what a tap
     * on that button does.
     */
    private var hiddenItems: Array<String> = emptyArray()

    /**
     * Switches the restore button between two backgrounds: one when at least one item is hidden,
     * the other when the list is empty. It does nothing when there is no binding.
     */
    private fun hiddenOfferWallRestoreButtonConditionCheck() {
        binding?.run {
            avtCpMmfBtHideOfferwallRestore.setBackgroundResource(
                if (hiddenItems.isNotEmpty()) R.drawable.avtcb_shp_rt_0091ea_r4 else R.drawable.avtcb_shp_rt_ced4db_r4)
        }
    }

    /**
     * super.onResume runs first. Then the cache is reloaded, so changes made to the stored list
     * while the fragment was paused show up in the button and in the restore logic.
     */
    override fun onResume() = super.onResume().also {
        weakActivity?.get()?.let { activity ->
            if (activity.isAlive) {
                hiddenItems = PrefRepository.OfferWall.hiddenItems
                hiddenOfferWallRestoreButtonConditionCheck()
            }
        }
    }

    /**
     * A cash update refreshes only the header balance. Sign-up and profile-update actions rebuild
     * the account area. Any other action is only logged.
     */
    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                LogTracer.i { CashUpdateLogMessage() }
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        binding?.avtCpMmfHeader?.refreshBalance()
                    }
                }
            }
            FlowerAction.ACTION_NAME_SIGN_UP, FlowerAction.ACTION_NAME_PROFILE_UPDATE -> {
                // Any Throwable thrown by the logging or the rebinding is caught here and logged
                // with its message, so it does not leave the observer.
                try {
                    LogTracer.i { ProfileUpdateLogMessage() }
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            viewBaseProfileBind()
                        }
                    }
                } catch (exception: Throwable) {
                    LogTracer.e { ExceptionLogMessage(exception)() }
                }
            }
            else -> {
                LogTracer.i { FlowerActionLogMessage(action)() }
            }
        }
    }

    /**
     * Picks the target by view id. A null view has a null id and falls to the else branch, like
     * any id with no branch. Each target starts only while the activity is alive.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_mmf_tv_notice -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        NoticeListActivity.start(activity)
                    }
                }
            }
            R.id.avt_cp_mmf_tv_terms -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        TermsListActivity.start(activity)
                    }
                }
            }
            R.id.avt_cp_mmf_tv_license -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        LicenseActivity.start(activity)
                    }
                }
            }
            R.id.avt_cp_mmf_tv_faq -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        FaqActivity.start(activity)
                    }
                }
            }
            R.id.avt_cp_mmf_tv_contact_reward -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        ContactListActivity.start(activity)
                    }
                }
            }
            R.id.avt_cp_mmf_tv_linked_my_profile -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        ProfileActivity.start(activity, WindowStyleParcel(WindowStyleType.NORMAL))
                    }
                }
            }
            R.id.avt_cp_mmf_tv_account_guest_authenticate -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        AccountRegisterActivity.start(activity, false)
                    }
                }
            }
            // The guest name opens the same registration screen as the authenticate text, with the
            // same false argument.
            R.id.avt_cp_mmf_tv_account_guest_name -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        AccountRegisterActivity.start(activity, false)
                    }
                }
            }
            // Checks the stored consent flag. When it is false, the allow dialog is shown on the
            // UI thread. Any other value opens the web view screen directly.
            R.id.avt_cp_mmf_ly_suggestion -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        when (PrefRepository.Account.allowLocalUserInfo) {
                            false -> {
                                activity.runOnUiThread {
                                    ChannelTalkAllowDialog.create(activity).show()
                                }
                            }
                            else -> {
                                ChannelTalkWebViewActivity.start(activity)
                            }
                        }
                    }
                }
            }
            R.id.avt_cp_mmf_tv_contact_cash_button -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        // runCatching swallows any failure from parsing the link or from
                        // startActivity, for example when no app can handle ACTION_VIEW. In that
                        // case the tap does nothing.
                        runCatching {
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(getString(R.string.zenrovel_link_cash_button_contact))
                                startActivity(this)
                            }
                        }
                    }
                }
            }
            // Uses the parent activity because this branch needs its offerwall refresh flag and
            // its snackbar. If items are hidden, it clears the stored and cached lists, updates
            // the button background, sets the parent's refresh flag and shows a confirmation. If
            // nothing is hidden, it only shows a notice.
            R.id.avt_cp_mmf_bt_hide_offerwall_restore -> {
                weakParentActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        if (hiddenItems.isNotEmpty()) {
                            // apply assigns the array to hiddenItems and then returns it, so the
                            // stored value and the cached value come from one instance in one
                            // expression.
                            PrefRepository.OfferWall.hiddenItems = emptyArray<String>().apply {
                                hiddenItems = this
                            }
                            hiddenOfferWallRestoreButtonConditionCheck()
                            activity.isRefreshOfferwallList = true
                            activity.showSnackBar(R.string.zenrovel_string_offerwall_hide_restore_toast)
                        } else {
                            activity.showSnackBar(R.string.zenrovel_string_offerwall_hide_restore_nothing_toast)
                        }
                    }
                }
            }
            // The mission helper gets the parent activity. This row is visible only when
            // useModifyProfile is false.
            R.id.avt_cp_mmf_ly_attendance_mission -> {
                weakParentActivity?.get()?.let { activity ->
                    if (activity.isAlive) {
                        AttendanceMissionHelper.show(activity)
                    }
                }
            }
            else -> {
                //-- nothing!
            }
        }
    }

    companion object {

        const val CODE = "00000"
        /**
         * NAME is the prefix of every log message built by the message classes in this package.
         */
        const val NAME = "MoreMainFragment"
        /**
         * Returns a new fragment with no arguments.
         */
        fun createInstance(): MoreMainFragment = MoreMainFragment()
    }
}
