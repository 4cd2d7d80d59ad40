/*
 * Runs the gender step of account registration. Two tappable options set a single gender field and
 * restyle themselves, and a Next button hands that choice to the hosting AccountRegisterActivity.
 * State flows one way: onClick writes gender, and only the Next branch reads it, passing it to
 * updateGender before moving on to the age step. Both navigation paths first check that the weakly
 * held activity is still alive and is an AccountRegisterActivity, and do nothing otherwise. A
 * LoadingDialog is built in onCreate and dismissed in onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinGenderFragmentBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

class JoinGenderFragment : AppBaseFragment<AvtcbLyAccountJoinGenderFragmentBinding>(), View.OnClickListener {

    /**
     * Null until onCreate finds a live activity, and stays null if it does not, so every use goes
     * through a safe call.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Starts as NONE, which the Next branch treats as no choice made; only the two gender taps
     * change it.
     */
    private var gender: UserGenderType = UserGenderType.NONE

    override fun onCompleteViewBinding() {
        binding?.avtCpAjgfLyGenderMale?.setOnClickListener(this)
        binding?.avtCpAjgfLyGenderFemale?.setOnClickListener(this)
        binding?.avtCpAjgfButtonNext?.setOnClickListener(this)
        // The prompt string passes through getInAppPointName before display, the same transform
        // used for the warning dialog shown on Next.
        binding?.avtCpAjgfTvGenderTitle?.text = getString(R.string.zenrovel_string_please_select_a_gender).getInAppPointName()
        binding?.avtCpAjgfIvActionBack?.setOnClickListener {
            weakActivity?.get()?.let { activity ->
                if (activity.isAlive() && activity is AccountRegisterActivity) {
                    // Back returns to the nickname step with isNext = false, without saving any
                    // gender choice.
                    activity.moveJoinNickname(isNext = false)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(view: View?) {
        // A null view or an id outside the three listed matches no branch, so the click is
        // ignored.
        when (view?.id) {
            R.id.avt_cp_ajgf_ly_gender_male -> {
                // Each gender branch restyles both options, so after any tap exactly one looks
                // selected; tapping male then female leaves female on and male off.
                binding?.avtCpAjgfLyGenderMale?.setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                binding?.avtCpAjgfIvGenderMale?.setImageResource(R.drawable.avtcb_vd_male_on)
                binding?.avtCpAjgfTvGenderMale?.setTextColor(Color.parseColor("#FFFFFF"))

                binding?.avtCpAjgfLyGenderFemale?.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                binding?.avtCpAjgfIvGenderFemale?.setImageResource(R.drawable.avtcb_vd_female_off)
                binding?.avtCpAjgfTvGenderFemale?.setTextColor(Color.parseColor("#99A6B6"))

                this.gender = UserGenderType.MALE

                // Next is enabled once a gender is picked, but the Next branch still rechecks
                // gender against NONE rather than relying on the button state.
                binding?.avtCpAjgfButtonNext?.isEnabled = true
            }
            R.id.avt_cp_ajgf_ly_gender_female -> {
                binding?.avtCpAjgfLyGenderMale?.setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                binding?.avtCpAjgfIvGenderMale?.setImageResource(R.drawable.avtcb_vd_male_off)
                binding?.avtCpAjgfTvGenderMale?.setTextColor(Color.parseColor("#99A6B6"))

                binding?.avtCpAjgfLyGenderFemale?.setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                binding?.avtCpAjgfIvGenderFemale?.setImageResource(R.drawable.avtcb_vd_female_on)
                binding?.avtCpAjgfTvGenderFemale?.setTextColor(Color.parseColor("#FFFFFF"))

                this.gender = UserGenderType.FEMALE

                binding?.avtCpAjgfButtonNext?.isEnabled = true
            }
            R.id.avt_cp_ajgf_button_next -> {
                weakActivity?.get()?.let { activity ->
                    if (activity.isAlive() && activity is AccountRegisterActivity) {
                        // The choice is stored on the activity with updateGender before
                        // moveJoinAge(isNext = true) is called, so the step change happens after
                        // the gender is handed over.
                        if (gender != UserGenderType.NONE) {
                            activity.updateGender(genderType = gender)
                            activity.moveJoinAge(isNext = true)
                        } else {
                            // With no gender picked, a confirm dialog repeats the prompt and no
                            // navigation happens.
                            MessageDialogHelper
                                .confirm(
                                    activity,
                                    getString(R.string.zenrovel_string_please_select_a_gender).getInAppPointName()
                                )
                                .show()
                        }
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Life Cycle
    // ---------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity reference is gone or not alive, no dialog is created and loadingDialog
        // stays null.
        weakActivity?.get()?.let { activity ->
            if (activity.isAlive()) {
                loadingDialog = LoadingDialog(activity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissal is wrapped so any Throwable from dismiss is logged instead of escaping the
        // lifecycle callback.
        try {
            loadingDialog?.dismiss()
            LogTracer.i { "JoinGenderFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Throwable) {
            LogTracer.e { "JoinGenderFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        // The dialog is closed whenever the fragment stops, not only at destroy; the second
        // dismiss in onDestroy goes through the same guard.
        try {
            loadingDialog?.dismiss()
            LogTracer.i { "JoinGenderFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Throwable) {
            LogTracer.e { "JoinGenderFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "JoinGenderFragment"

        /**
         * Returns a fresh fragment with no arguments, so gender starts as NONE for every instance.
         */
        fun createInstance(): JoinGenderFragment {
            return JoinGenderFragment()
        }
    }
}
