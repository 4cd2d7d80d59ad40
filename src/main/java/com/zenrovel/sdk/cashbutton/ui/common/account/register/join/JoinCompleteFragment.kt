/*
 * Completes account registration by linking a freshly generated random recovery code to the
 * sign-up details held by the hosting AccountRegisterActivity. It then shows that code and offers
 * buttons to copy it, email it or leave for the dashboard. Once the view binding is ready,
 * requestAccountLink posts the link request behind a loading dialog. On success it stores the
 * returned access token, fetches the profile, fills the local account preferences when no profile
 * exists, and only then wires up the buttons and texts. On failure it shows an error dialog that
 * moves the activity to the lobby.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageTextHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinCompleteFragmentBinding
import com.zenrovel.sdk.cashbutton.support.ContextExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteInputCodeActivity
import java.util.UUID

class JoinCompleteFragment : AppBaseFragment<AvtcbLyAccountJoinCompleteFragmentBinding>(), View.OnClickListener {

    companion object {
        const val NAME = "JoinCompleteFragment"
        const val CODE = "00000"

        fun createInstance(): JoinCompleteFragment = JoinCompleteFragment()
    }

    /**
     * Built in onCreate only when the weak activity reference resolves, so it can stay null; every
     * use is null-safe. It is set to null in onDestroyView, after which show and dismiss calls do
     * nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LoadingDialog needs a live activity; if weakActivity or its referent is gone, no dialog
        // is created for this fragment instance.
        weakActivity?.get()?.let { loadingDialog = LoadingDialog(activity = it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Wrapped in runCatching so a dismiss on a dialog whose window is already gone only logs
        // instead of crashing teardown.
        runCatching {
            loadingDialog?.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        }.onFailure {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${it.message}" }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses first, then drops the reference so the dialog, which holds the activity, is
        // not kept past the view.
        runCatching {
            loadingDialog?.dismiss()
            loadingDialog = null
        }.onFailure {
            LogTracer.e { "AppRootFragment@onDestroyView::error: $it" }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the dialog whenever the fragment stops but keeps the instance, so a later show can
        // reuse it.
        runCatching {
            loadingDialog?.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        }.onFailure {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${it.message}" }
        }
    }

    override fun onCompleteViewBinding() {
        // The listeners and texts are set only inside the success path of requestAccountLink. If
        // linking fails, the buttons stay unwired and the failure dialog takes over. The recovery
        // code text reads providerUserID after the callback may have just written it.
        requestAccountLink {
            // init view
            this.binding?.apply {
                avtCpAjcfButtonClipboard.setOnClickListener(this@JoinCompleteFragment)
                avtCpAjcfButtonEmail.setOnClickListener(this@JoinCompleteFragment)
                avtCpAjcfButtonComplete.setOnClickListener(this@JoinCompleteFragment)
                avtCpAjcfButtonComplete.text = getString(com.zenrovel.sdk.cashbutton.R.string.zenrovel_string_button_go_cash).getInAppPointName()
                avtCpAjcfTvRecoveryCode.text = PrefRepository.Account.providerUserID
            }
            // When invites are enabled, the invite code input screen is opened on top of the
            // registration activity right after the view is filled.
            if (AppConstants.Setting.App.invite.useInvite) {
                weakActivity?.get()?.apply {
                    if (isAlive && this is AccountRegisterActivity) {
                        InviteInputCodeActivity.start(this)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Routes by view id; a null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            com.zenrovel.sdk.cashbutton.R.id.avt_cp_ajcf_button_clipboard -> {
                weakActivity?.get()?.apply {
                    if (isAlive && this is AccountRegisterActivity) {
                        // Copies the stored providerUserID as plain text with a label, then
                        // confirms with a toast.
                        val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("회원코드", PrefRepository.Account.providerUserID)
                        clipboard.setPrimaryClip(clip)
                        with(ContextExtension) { showToast("회원코드가 복사 되었습니다.") }
                    }
                }
            }

            com.zenrovel.sdk.cashbutton.R.id.avt_cp_ajcf_button_email -> {
                weakActivity?.get()?.apply {
                    if (isAlive && this is AccountRegisterActivity) {
                        // ACTION_SENDTO with a bare mailto: URI narrows the chooser to mail apps.
                        // A recipient is added only when a stored email is non-empty, so an empty
                        // email leaves the To field blank.
                        val email = Intent(Intent.ACTION_SENDTO)
                        email.type = "plain/Text"
                        email.data = Uri.parse("mailto:")
                        if (PrefRepository.Account.email.isNotEmpty()) {
                            email.putExtra(Intent.EXTRA_EMAIL, arrayOf(PrefRepository.Account.email))
                        }
                        email.putExtra(Intent.EXTRA_SUBJECT, MessageTextHelper.makeRecoveryCodeEmailSubject(this))
                        email.putExtra(Intent.EXTRA_TEXT, MessageTextHelper.makeRecoveryCodeEmailBody(this))
                        // Going through a chooser, a missing mail app surfaces as
                        // ActivityNotFoundException, which is caught and turned into a toast.
                        try {
                            this@JoinCompleteFragment.startActivity(Intent.createChooser(email, "메일보내기"))
                        } catch (e: ActivityNotFoundException) {
                            with(ContextExtension) { showToast("메일을 보낼 수 있는 앱이 필요합니다.") }
                        }
                    }
                }
            }

            com.zenrovel.sdk.cashbutton.R.id.avt_cp_ajcf_button_complete -> {
                weakActivity?.get()?.apply {
                    if (isAlive && this is AccountRegisterActivity) {
                        // Closes registration and asks the activity to open the dashboard on the
                        // OFFERWALL tab.
                        this.closeActivity(dashboardMenu = BottomTabMenuType.OFFERWALL)
                    }
                }
            }
        }
    }

    /**
     * Runs only while the host is a live AccountRegisterActivity; otherwise nothing is sent and
     * callback never runs. callback is invoked at most once, after the profile lookup.
     */
    private fun requestAccountLink(callback: () -> Unit) {
        weakActivity?.get()?.apply {
            if (isAlive && this is AccountRegisterActivity) {
                val activity: AccountRegisterActivity = this
                loadingDialog?.show()
                // The random UUID in its 36-character hyphenated form serves as the user ID of the
                // link request and, later, as the stored recovery code.
                val recoveryCode = UUID.randomUUID().toString()
                ApiAccount.postLink(link = ReqUserLink(
                    userID = recoveryCode,
                    phoneNumber = activity.phoneNumber,
                    phoneNumberVerified = true,
                    email = activity.email,
                    null,
                    nickname = activity.nickname,
                    gender = activity.genderType,
                    birthyear = activity.birthYear
                ), callback = object : IEnvelopeCallback<ResUserLink> {
                    override fun onSuccess(success: ResUserLink) {
                        // Responses arriving when available is false are dropped before anything
                        // is stored or dismissed.
                        if (available.not()) return
                        // The token is saved before getProfile is called, so the profile lookup
                        // comes after the new token is in preferences.
                        PrefRepository.Account.accessToken = success.accessToken
                        AppDataStore.Account.getProfile { isExist, failure ->
                            if (isExist.not()) {
                                PrefRepository.Account.apply {
                                    this.phoneNumber = activity.phoneNumber
                                    this.phoneNumberVerified = true
                                    this.nickname = activity.nickname
                                    this.birthYear = activity.birthYear
                                    this.email = activity.email
                                    this.providerUserID = recoveryCode
                                    this.providerType = UserProviderType.RECOVERY
                                }
                            }
                            // Runs regardless of the profile result; the failure value is not
                            // inspected. Order is view setup, then the sign-up event, then closing
                            // the loading dialog.
                            callback()
                            Flower.signUp(tag = "JoinCompleteFragment")
                            loadingDialog?.dismiss()
                        }
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        if (available.not()) return
                        loadingDialog?.dismiss()
                        // The error dialog's action sends the activity to the lobby with false,
                        // ending this registration step.
                        failure.showDialog(activity) { activity.moveLobby(false) }
                    }
                })
            }
        }
    }
}
