/*
 * Shows the "more" tab of the main screen: account status, a version label, notification-bar
 * switches and a list of rows leading to other screens or an external link. onViewCreated wires
 * the header's close action and routes each listed row to onClick, which starts the matching
 * screen. viewBaseProfileBind reads PrefRepository on every call to pick the guest or member panel
 * and one of two notification-switch layouts. It runs once when the view is created and again from
 * receiveProfileUpdate. receiveBalanceUpdate only asks the header to refresh its balance.
 */
package com.zenrovel.sdk.cashbutton.ui.more

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ChannelTalkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.contact.ContactListActivity
import com.zenrovel.sdk.cashbutton.ui.faq.FaqActivity
import com.zenrovel.sdk.cashbutton.ui.license.LicenseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.terms.TermsListActivity

class MoreMainFragment : MainBaseFragment(), View.OnClickListener {
    companion object {
        const val NAME = "MoreMainFragment"
        const val CODE = "00000"

        /**
         * Takes no arguments and sets no Bundle, so every instance starts from the same state and
         * reads everything from PrefRepository.
         */
        fun createInstance(): MoreMainFragment {
            return MoreMainFragment()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null root drops any layout params the container would give the root
        // view; the annotation above silences the lint warning for that.
        return inflater.inflate(R.layout.main_more_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing from the header hands control to the hosting activity rather than popping this
        // fragment.
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_mmf_header)
            .actionClose {
                parentActivity.actionClose()
            }
        // Must run after the view exists because viewBaseProfileBind calls requireView().
        this.viewBaseProfileBind()
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_version_name)
            .text = "V1.3.13.33"
        // The guest name and the authenticate button both go to the same onClick branch target,
        // AccountRegisterActivity.
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_account_guest_name)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_account_guest_authenticate)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_notice)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_terms)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_license)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_faq)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_contact_reward)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_suggestion)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_linked_my_profile)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_contact_cash_button)
            .setOnClickListener(this)
    }

    /**
     * Nothing is rebound here; fresh profile data arrives only through receiveProfileUpdate.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun viewBaseProfileBind() {
        val accountPref = PrefRepository.Account
        // The when has no else, so any other provider type leaves both panels as the layout
        // inflated them.
        when (accountPref.providerType) {
            UserProviderType.GUEST ->  {
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_guest).toVisible(true)
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_member).toVisible(false)
            }
            UserProviderType.RECOVERY ->  {
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_guest).toVisible(false)
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_member).toVisible(true)
                // Only the RECOVERY branch fills in the nickname; the guest panel shows no name
                // from prefs.
                requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_account_member_nickname).text = accountPref.nickname
            }
        }
        // This flag decides the layout: two switches backed by NotificationBar prefs, or one
        // switch backed by the account pref.
        if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_notify_service).toVisible(true)
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_full_notify_service).toVisible(true)
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_notify_service).toVisible(false)
            LogTracer.i { "external: -> ${PrefRepository.NotificationBar.useCash} / ${PrefRepository.NotificationBar.useCashNotify}" }
            // Initial states are set before listeners are attached, so the first bind writes no
            // prefs. On a rebind the old listeners are attached, and CompoundButton calls them
            // only when the value actually changes.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked = PrefRepository.NotificationBar.useCash
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_full_notify_service).isChecked = PrefRepository.NotificationBar.useCashNotify
            // Mirrors onto the full switch. Turning this off sets useCash false, then unchecks
            // full, whose listener writes useCashNotify false and calls Flower. Turning it on
            // checks full, whose listener re-checks this switch (already on, so no new callback)
            // and writes useCashNotify true.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).setOnCheckedChangeListener { _, isChecked ->
                PrefRepository.NotificationBar.useCash = isChecked
                requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_full_notify_service).isChecked = isChecked
            }
            // Only checking forces the basic switch on; unchecking leaves it as it is, so the
            // state "basic on, full off" is reachable from here.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_full_notify_service).setOnCheckedChangeListener { _, isChecked ->
                // the full notification needs the basic one switched on
                if (isChecked) {
                    requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked = true
                }
                PrefRepository.NotificationBar.useCashNotify = isChecked
                // Called after every change of this switch, including changes pushed from the
                // basic switch's listener.
                Flower.updatedReceivableBalance()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_notify_service).toVisible(false)
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_full_notify_service).toVisible(false)
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_notify_service).toVisible(true)
            // The single switch starts from the account pref, and its listener writes no pref; it
            // passes the choice to CashNotifyService.requestNotifyService.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked = accountPref.allowNotificationBar
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).setOnCheckedChangeListener { _, isChecked ->
                CashNotifyService.requestNotifyService(parentActivity, isChecked)
            }
        }

    }

    override fun onClick(view: View?) {
        // A null view or an id not listed below does nothing.
        when (view?.id) {
            R.id.avt_cp_mmf_tv_account_guest_authenticate -> {
                AccountRegisterActivity.start(parentActivity, false)
            }
            R.id.avt_cp_mmf_tv_account_guest_name -> {
                AccountRegisterActivity.start(parentActivity, false)
            }
            R.id.avt_cp_mmf_tv_suggestion -> {
                ChannelTalkHelper.open(parentActivity)
            }
            R.id.avt_cp_mmf_tv_contact_cash_button -> {
                // Uses the fragment's own startActivity with an implicit intent, so which app
                // opens the URI from the string resource is left to the system.
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(getString(R.string.zenrovel_link_cash_button_contact))
                    startActivity(this)
                }
            }
            R.id.avt_cp_mmf_tv_notice -> {
                NoticeListActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_contact_reward -> {
                ContactListActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_linked_my_profile -> {
                // The profile screen is always opened with the NORMAL window style from this tab.
                ProfileActivity.start(parentActivity, WindowStyleParcel(WindowStyleType.NORMAL))
            }
            R.id.avt_cp_mmf_tv_terms -> {
                TermsListActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_license -> {
                LicenseActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_faq -> {
                FaqActivity.start(parentActivity)
            }
        }
    }

    override fun receiveBalanceUpdate() {
        // The safe calls skip the refresh when the fragment has no view, such as before
        // onCreateView or after onDestroyView.
        view?.findViewById<HeaderBaseView>(R.id.avt_cp_mmf_header)?.refreshBalance()
    }

    override fun receiveProfileUpdate() {
        // viewBaseProfileBind uses requireView(), which throws IllegalStateException when there is
        // no view; the catch logs the message and drops the update, so the panels keep their
        // previous state.
        try {
            this.viewBaseProfileBind()
        } catch (e: Exception) {
            LogTracer.e { "MoreMainFragment -> receiveProfileUpdate -> Exception { ${e.message}" }
        }
    }
}
