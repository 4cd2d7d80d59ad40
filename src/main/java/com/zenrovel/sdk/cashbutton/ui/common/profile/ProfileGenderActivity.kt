/*
 * Lets the user pick male or female and save that as the account's gender. onCreate wires the back
 * action, the two gender rows and confirm. It then preselects the stored gender through
 * selectGender, the only place that writes the gender field and repaints both rows. Confirm goes
 * to requestGender, which sends the field's value through ApiAccount.putMe. On success the
 * callback writes the value to PrefRepository, notifies Flower and closes the screen; on failure
 * it shows the error as a dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileGenderActivityBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * The profile's gender change (ProfileActivity's gender row): the stored gender is preselected, a
 * tap picks the other one, and confirm saves it on the server and then locally.
 */
internal class ProfileGenderActivity : AppBaseActivity<AvtcbLyProfileGenderActivityBinding>() {

    companion object {
        const val NAME = "ProfileGenderActivity"
        const val CODE = "00100"

        /**
         * Opens the screen with no transition animation; CLEAR_TOP drops whatever sits above an
         * existing instance in the task.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ProfileGenderActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value)
        }
    }

    override val activityTransitionType = ActivityTransitionType.NONE

    /**
     * Holds the current pick. It is NONE until onCreate applies the stored value, and it stays
     * NONE when nothing was ever stored, which keeps confirm disabled.
     */
    private var gender: UserGenderType = UserGenderType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpPgaHeader?.actionBack { finish() }
        binding?.avtCpPgaLyGenderMale?.setOnClickListener { selectGender(UserGenderType.MALE) }
        binding?.avtCpPgaLyGenderFemale?.setOnClickListener { selectGender(UserGenderType.FEMALE) }
        binding?.avtCpPgaButtonConfirm?.setOnClickListener { requestGender() }
        // Runs after the listeners are set, so the first paint takes the same path as a tap; a
        // stored NONE highlights neither row.
        selectGender(PrefRepository.Account.gender)
    }

    /**
     * Both rows are repainted on every call, so picking MALE also switches FEMALE's background,
     * icon and text to the off look, and a pick of NONE turns both off.
     */
    private fun selectGender(selected: UserGenderType) {
        gender = selected
        val isMale = selected == UserGenderType.MALE
        val isFemale = selected == UserGenderType.FEMALE
        binding?.avtCpPgaLyGenderMale?.setBackgroundResource(if (isMale) R.drawable.avtcb_shp_circle_0091ea else R.drawable.avtcb_shp_circle_ced4db)
        binding?.avtCpPgaIvGenderMale?.setImageResource(if (isMale) R.drawable.avtcb_vd_male_on else R.drawable.avtcb_vd_male_off)
        binding?.avtCpPgaTvGenderMale?.setTextColor(Color.parseColor(if (isMale) "#FFFFFF" else "#99A6B6"))
        binding?.avtCpPgaLyGenderFemale?.setBackgroundResource(if (isFemale) R.drawable.avtcb_shp_circle_0091ea else R.drawable.avtcb_shp_circle_ced4db)
        binding?.avtCpPgaIvGenderFemale?.setImageResource(if (isFemale) R.drawable.avtcb_vd_female_on else R.drawable.avtcb_vd_female_off)
        binding?.avtCpPgaTvGenderFemale?.setTextColor(Color.parseColor(if (isFemale) "#FFFFFF" else "#99A6B6"))
        // Confirm is enabled for any real pick, including the gender already stored, so saving an
        // unchanged value still calls the server.
        binding?.avtCpPgaButtonConfirm?.isEnabled = selected != UserGenderType.NONE
    }

    private fun requestGender() {
        // Covers the NONE case, which the disabled button normally prevents; returning before the
        // dialog is shown leaves no loader spinning.
        val selected = gender.takeIf { it != UserGenderType.NONE } ?: return
        loadingDialog?.show()
        ApiAccount.putMe(reqUser = ReqUser(gender = selected), callback = object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // The reply can arrive after the screen was closed or destroyed; then nothing is
                // stored locally, even though the server accepted the change.
                val weak = weakActivity.get() ?: return
                if (!weak.isAlive) return
                // The gender is stored locally only after the server accepts it.
                PrefRepository.Account.gender = selected
                // Flower.profileUpdate is told which screen made the change, through activityName.
                Flower.profileUpdate(this@ProfileGenderActivity.activityName)
                loadingDialog?.dismiss()
                finish()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                val weak = weakActivity.get() ?: return
                if (!weak.isAlive) return
                loadingDialog?.dismiss()
                // On failure the screen stays open with the pick unchanged, so confirm can be
                // pressed again.
                failure.showDialog(weak)
            }
        })
    }
}
