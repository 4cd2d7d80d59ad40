/*
 * Runs a multi-step account flow inside one activity: a lobby, a join sequence (phone verify,
 * verify code, terms, nickname, gender, age, email, complete) and a recovery sequence (code, phone
 * verify, verify code). Each move method records the current step in joinPosition or
 * recoveryPosition, then swaps the matching fragment into one container. The slide direction comes
 * from its isNext argument. Values gathered across steps are kept here, and code outside can
 * change them only through the update and reset methods, because every setter is private. Back
 * presses read the recorded step to pick the previous screen, and returning to the lobby clears
 * all collected data.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRegisterActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinAgeFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinCompleteFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinEmailFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinGenderFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinNicknameFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinPhoneVerifyCodeFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinPhoneVerifyFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.join.JoinTermsFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery.RecoveryCodeFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery.RecoveryPhoneVerifyCodeFragment
import com.zenrovel.sdk.cashbutton.ui.common.account.register.recovery.RecoveryPhoneVerifyFragment
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

internal class AccountRegisterActivity : AppBaseActivity<AvtcbLyAccountRegisterActivityBinding>() {
    companion object {
        const val CODE = "00100"
        const val NAME = "AccountRegisterActivity"

        /**
         * Opens the activity with no transition animation. With FLAG_ACTIVITY_CLEAR_TOP, if an
         * instance already sits in the task, the activities above it are cleared instead of
         * another copy being stacked.
         */
        fun start(activity: Activity, isFromLogin: Boolean = false) {
            val intent = Intent(activity, AccountRegisterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value)
        }
    }

    /**
     * Current step of each flow, where 0 means not in that flow. Every move method sets both
     * values, so at most one is non-zero and onBackPressed can tell which flow is active.
     */
    private var joinPosition = 0
    private var recoveryPosition = 0

    /**
     * phoneNumber and verificationID are used by both the join and recovery flows, which is why
     * both reset methods clear them.
     */
    var phoneNumber = ""
        private set
    var verificationID = ""
        private set
    var nickname = ""
        private set
    var genderType = UserGenderType.NONE
        private set
    var birthYear = ""
        private set
    var email = ""
        private set

    internal var recoveryCode = ""
        private set

    private fun resetJoin() {
        this.phoneNumber = ""
        this.verificationID = ""
        this.nickname = ""
        this.genderType = UserGenderType.NONE
        this.birthYear = ""
        this.email = ""
    }

    fun resetRecovery() {
        this.phoneNumber = ""
        this.verificationID = ""
        this.recoveryCode = ""
    }

    fun updateRecoveryCode(recoveryCode: String) {
        this.recoveryCode = recoveryCode
    }

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun updateVerificationID(verificationID: String) {
        this.verificationID = verificationID
    }

    fun updateNickname(nickname: String) {
        this.nickname = nickname
    }

    fun updateGender(genderType: UserGenderType) {
        this.genderType = genderType
    }

    fun updateBirthYear(birthYear: String) {
        this.birthYear = birthYear
    }

    fun updateEmail(email: String) {
        this.email = email
    }

    fun getRecoveryCode(): String {
        return this.recoveryCode
    }

    /**
     * Replaces whatever is in the single content container. No back-stack entry is added, so the
     * system back stack never holds the steps; onBackPressed rebuilds the previous screen from the
     * recorded positions instead.
     */
    private fun transactionFragment(fragment: Fragment, isNext: Boolean? = null) {
        val transactionManager = this.supportFragmentManager.beginTransaction()
        // A null isNext skips custom animations, as for the first lobby in onCreate. True slides
        // the new screen in from the right, and false slides it in from the left.
        isNext?.let {
            if (it) {
                transactionManager.setCustomAnimations(R.anim.avtcb_tst_slide_from_right, R.anim.avtcb_tst_slide_to_left)
            } else {
                transactionManager.setCustomAnimations(R.anim.avtcb_tst_slide_from_left, R.anim.avtcb_tst_slide_to_right)
            }
        }
        // commitAllowingStateLoss lets the swap run even after the activity state has been saved,
        // where a plain commit would throw; the change may then be missing if the activity is
        // restored.
        transactionManager
            .replace(R.id.avt_cp_ara_ly_content_view, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * With no argument or NONE the activity just finishes. Any other tab opens the dashboard with
     * that tab wrapped in a MainParcel.
     */
    fun closeActivity(dashboardMenu: BottomTabMenuType? = null) {
        when (val type: BottomTabMenuType = dashboardMenu ?: BottomTabMenuType.NONE) {
            BottomTabMenuType.NONE -> {
                this.finish()
            }
            else -> {
                AvtDashBoardMainActivity.start(this, MainParcel(type), animated = true)
            }
        }
    }

    /**
     * Clears both flows' data and positions before showing the lobby, so anything entered before
     * reaching the lobby is discarded.
     */
    fun moveLobby(isNext: Boolean? = null) {
        this.resetJoin()
        this.resetRecovery()

        this.joinPosition = 0 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position

        transactionFragment(AccountRegisterFragment.createInstance(), isNext)
    }

    fun moveJoinPhoneVerity(isNext: Boolean) {
        this.joinPosition = 1 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position

        transactionFragment(JoinPhoneVerifyFragment.createInstance(), isNext)
    }

    fun moveJoinPhoneVerifyCode(isNext: Boolean) {
        this.joinPosition = 2 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position

        transactionFragment(JoinPhoneVerifyCodeFragment.createInstance(), isNext)
    }

    fun moveJoinTerms(isNext: Boolean) {
        this.joinPosition = 3 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position

        transactionFragment(JoinTermsFragment.createInstance(), isNext)
    }

    fun moveJoinNickname(isNext: Boolean) {
        this.joinPosition = 4 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position

        transactionFragment(JoinNicknameFragment.createInstance(), isNext)
    }

    fun moveJoinGender(isNext: Boolean) {
        this.joinPosition = 5 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position
        
        transactionFragment(JoinGenderFragment.createInstance(), isNext)
    }

    fun moveJoinAge(isNext: Boolean) {
        this.joinPosition = 6 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position

        transactionFragment(JoinAgeFragment.createInstance(), isNext)
    }

    fun moveJoinEmail(isNext: Boolean) {
        this.joinPosition = 7 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position
        
        transactionFragment(JoinEmailFragment.createInstance(), isNext)
    }

    /**
     * Position 8 makes onBackPressed fall back to the default back handling instead of returning
     * to the email step.
     */
    fun moveJoinComplete() {
        this.joinPosition = 8 // 가입 관련 position
        this.recoveryPosition = 0 // 복구 관련 position
        
        transactionFragment(JoinCompleteFragment.createInstance(), isNext = true)
    }

    /**
     * Recovery steps set joinPosition to 0, so onBackPressed, which checks the join position
     * first, falls through to the recovery branch.
     */
    fun moveRecovery(isNext: Boolean) {
        this.joinPosition = 0 // 가입 관련 position
        this.recoveryPosition = 1 // 복구 관련 position
        
        transactionFragment(RecoveryCodeFragment.createInstance(), isNext)
    }

    fun moveRecoveryPhoneVerify(isNext: Boolean) {
        this.joinPosition = 0 // 가입 관련 position
        this.recoveryPosition = 2 // 복구 관련 position

        transactionFragment(RecoveryPhoneVerifyFragment.createInstance(), isNext)
    }

    fun moveRecoveryPhoneVerifyCode(isNext: Boolean) {
        this.joinPosition = 0 // 가입 관련 position
        this.recoveryPosition = 3 // 복구 관련 position

        transactionFragment(RecoveryPhoneVerifyCodeFragment.createInstance(), isNext)
    }

    /**
     * Maps each recorded step to its previous screen with a backward slide. Example: on the gender
     * step joinPosition is 5, so back calls moveJoinNickname(false), which sets it to 4. Back from
     * nickname (4) goes to terms rather than to verify code, and back from verify code (2) goes to
     * phone verify.
     */
    override fun onBackPressed() {
        if (this.joinPosition > 0) {
            when (this.joinPosition) {
                1 -> {
                    this.moveLobby(isNext = false)
                }
                2 -> {
                    this.moveJoinPhoneVerity(isNext = false)
                }
                3 -> {
                    // Back on the terms step asks for confirmation instead of stepping back. On a
                    // positive answer, closeActivity() with no menu finishes the activity;
                    // otherwise the screen and positions stay as they are.
                    MessageDialogHelper.determine(
                        this@AccountRegisterActivity,
                        resId = R.string.zenrovel_string_account_join_cancel_message,
                        onPositive = { this.closeActivity() }
                    ).show()
                }
                4 -> {
                    this.moveJoinTerms(isNext = false)
                }
                5 -> {
                    this.moveJoinNickname(isNext = false)
                }
                6 -> {
                    this.moveJoinGender(isNext = false)
                }
                7 -> {
                    this.moveJoinAge(isNext = false)
                }
                8 -> {
                    super.onBackPressed()
                }
            }
        } else if (this.recoveryPosition > 0) {
            // Recovery unwinds verify code, then phone verify, then code. Its first step goes back
            // to the lobby, which also clears the recovery data.
            when (this.recoveryPosition) {
                1 -> {
                    this.moveLobby(isNext = false)
                }
                2 -> {
                    this.moveRecovery(isNext = false)
                }
                3 -> {
                    this.moveRecoveryPhoneVerify(isNext = false)
                }
            }
        } else if (this.joinPosition == 0 && this.recoveryPosition == 0 ) {
            // Reached only on the lobby, so back leaves through the default handling.
            super.onBackPressed()
        }
    }

    /**
     * Runs on every creation, including recreation with a saved bundle. A new instance starts with
     * both positions at 0, so the flow always restarts at the lobby with no entry animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.moveLobby()
    }
}
